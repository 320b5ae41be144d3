/* Stand-in for AChartEngine's series renderer, for this project: keeps the colour and value text size the app sets. */
package org.achartengine.renderer;

public class SimpleSeriesRenderer {
    private int color;
    private float chartValuesTextSize = 10;

    public void setColor(int color) { this.color = color; }
    public void setChartValuesTextSize(float size) { chartValuesTextSize = size; }
}
