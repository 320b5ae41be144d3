/*
 * Builds the track curve chart model from EXData.list1..list7 (temperature, temperatures 1-4, speed, oil),
 * which the track screens fill just before drawing; series without a value are left out.
 */
package cn.lantaria.util;

import java.util.ArrayList;
import java.util.List;

import android.graphics.Color;

import cn.lantaria.data.EXData;
import cn.lantaria.data.newIncomeBean;
import cn.lantaria.quxiantu.AAChartModel;

/**
 * Every list in EXData.list1..list7 must be non-null, because each one is iterated without a
 * check.
 */
public class CharUtils {

	public static AAChartModel configureLineChartAndSplineChartStyle(String chartType) {
		AAChartModel model = new AAChartModel();
		model.chartType = chartType;
		model.title = "温度/速度/油量曲线";
		// names and colors line up by index with the seven lists added below.
		String[] names = {"温度", "温度1", "温度2", "温度3", "温度4", "速度", "油量"};
		int[] colors = {Color.RED, Color.MAGENTA, Color.rgb(255, 140, 0), Color.rgb(0, 128, 128), Color.GRAY,
				Color.BLUE, Color.rgb(0, 150, 0)};
		List<List<newIncomeBean>> lists = new ArrayList<List<newIncomeBean>>();
		lists.add(EXData.list1);
		lists.add(EXData.list2);
		lists.add(EXData.list3);
		lists.add(EXData.list4);
		lists.add(EXData.list5);
		lists.add(EXData.list6);
		lists.add(EXData.list7);
		for (int i = 0; i < lists.size(); i++) {
			List<Double> data = new ArrayList<Double>();
			for (newIncomeBean bean : lists.get(i)) {
				try {
					// A value that does not parse as a number is skipped, and it adds no category
					// either.
					data.add(Double.valueOf(bean.getValue()));
				} catch (Exception e) {
					continue;
				}
				// The categories grow only when a series gets more parsed values than there are
				// categories. For example, if list1 gives 3 values and list6 gives 5, the labels
				// 0-2 come from list1's dates and 3-4 from list6's.
				if (model.categories.size() < data.size()) {
					model.categories.add(bean.getTradeDate());
				}
			}
			// Because empty series are left out, a series' position in model.series need not match
			// its index in names.
			if (!data.isEmpty()) {
				model.series.add(new AAChartModel.Series(names[i], colors[i], data));
			}
		}
		return model;
	}
}
