/* Stand-in for AChartEngine's line series renderer, for this project: keeps the line width, point style and fill the app sets. */
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer extends SimpleSeriesRenderer {
    private float lineWidth = 1;
    private PointStyle pointStyle;
    private boolean fillPoints;

    public void setLineWidth(float width) { lineWidth = width; }
    public void setPointStyle(PointStyle style) { pointStyle = style; }
    public void setFillPoints(boolean fill) { fillPoints = fill; }
}
