/* Stand-in for AChartEngine's bar chart, for this project: only the bar type the app passes to ChartFactory. */
package org.achartengine.chart;

public class BarChart {
    private BarChart() {}

    public enum Type { DEFAULT }
}
