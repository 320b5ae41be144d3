/*
 * Holds the track screens' MPAndroidChart line chart (the zhexiantu view).
 */
package cn.lantaria.util;

import com.github.mikephil.charting.charts.LineChart;

public class GuiJiLineChartManager {

	private final LineChart lineChart;

	public GuiJiLineChartManager(LineChart lineChart) {
		this.lineChart = lineChart;
	}
}
