/* Stand-in for AChartEngine's point style, for this project: the style the app sets on its series renderers. */
package org.achartengine.chart;

public enum PointStyle { CIRCLE }
