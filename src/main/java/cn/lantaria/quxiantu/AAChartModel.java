/*
 * What AAChartView draws: a chart type ("line" or "spline"), a title, the x-axis categories and named value series.
 */
package cn.lantaria.quxiantu;

import java.util.ArrayList;
import java.util.List;

public class AAChartModel {

	public static class Series {
		public final String name;
		public final int color;
		public final List<Double> data;

		public Series(String name, int color, List<Double> data) {
			this.name = name;
			this.color = color;
			this.data = data;
		}
	}

	public String chartType = "line";
	public String title = "";
	public List<String> categories = new ArrayList<String>();
	public List<Series> series = new ArrayList<Series>();
}
