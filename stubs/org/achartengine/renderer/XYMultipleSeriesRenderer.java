/*
 * Stand-in for AChartEngine 1.1.0's chart renderer, for this project: keeps the series renderers,
 * text labels, titles, colours, margins, axis ranges and display settings the app sets; nothing draws them.
 */
package org.achartengine.renderer;

import android.graphics.Paint;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {
    /**
     * AChartEngine's Orientation also has VERTICAL; only HORIZONTAL is defined here, so a vertical
     * layout cannot be requested.
     */
    public enum Orientation { HORIZONTAL }

    private final List<SimpleSeriesRenderer> seriesRenderers = new ArrayList<SimpleSeriesRenderer>();
    private final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
    private final Map<Double, String> yTextLabels = new TreeMap<Double, String>();
    private String chartTitle = "", xTitle = "", yTitle = "";
    private float chartTitleTextSize = 15, axisTitleTextSize = 12, labelsTextSize = 10, legendTextSize = 12;
    private float chartValuesTextSize = 10, pointSize = 3, xLabelsAngle;
    private int marginsColor, backgroundColor, labelsColor, xLabels = 5, yLabels = 5, selectableBuffer = 15;
    private int[] margins = {20, 30, 10, 20};
    private boolean applyBackgroundColor, panXEnabled = true, panYEnabled = true, showGrid, showLabels = true;
    private boolean showCustomTextGrid, showLegend = true, fitLegend, displayChartValues, clickEnabled;
    private double[] panLimits;
    /**
     * AChartEngine keeps axis ranges per scale index, with setXAxisMin(min) and the other
     * single-argument setters acting on scale 0; this stub keeps one value per bound and has no
     * per-scale setters.
     */
    private double xAxisMin = Double.MAX_VALUE, xAxisMax = -Double.MAX_VALUE;
    private double yAxisMin = Double.MAX_VALUE, yAxisMax = -Double.MAX_VALUE;
    private double barSpacing;
    private Paint.Align xLabelsAlign = Paint.Align.CENTER, yLabelsAlign = Paint.Align.CENTER;
    private Orientation orientation = Orientation.HORIZONTAL;

    public void addSeriesRenderer(SimpleSeriesRenderer r) { seriesRenderers.add(r); }
    public void addTextLabel(double x, String text) { xTextLabels.put(x, text); }
    public void addYTextLabel(double y, String text) { yTextLabels.put(y, text); }

    public void setMarginsColor(int color) { marginsColor = color; }
    public void setApplyBackgroundColor(boolean apply) { applyBackgroundColor = apply; }
    public void setBackgroundColor(int color) { backgroundColor = color; }
    public void setMargins(int[] margins) { this.margins = margins; }

    public void setChartTitle(String title) { chartTitle = title; }
    public void setChartTitleTextSize(float size) { chartTitleTextSize = size; }
    public void setXTitle(String title) { xTitle = title; }
    public void setYTitle(String title) { yTitle = title; }
    public void setAxisTitleTextSize(float size) { axisTitleTextSize = size; }

    public void setPanEnabled(boolean x, boolean y) { panXEnabled = x; panYEnabled = y; }
    public void setPanLimits(double[] limits) { panLimits = limits; }

    public void setXAxisMin(double min) { xAxisMin = min; }
    public void setXAxisMax(double max) { xAxisMax = max; }
    public void setYAxisMin(double min) { yAxisMin = min; }
    public void setYAxisMax(double max) { yAxisMax = max; }

    public void setXLabelsAlign(Paint.Align align) { xLabelsAlign = align; }
    public void setYLabelsAlign(Paint.Align align) { yLabelsAlign = align; }
    public void setXLabels(int count) { xLabels = count; }
    public void setYLabels(int count) { yLabels = count; }
    public void setXLabelsAngle(float angle) { xLabelsAngle = angle; }
    public void setLabelsTextSize(float size) { labelsTextSize = size; }
    public void setLabelsColor(int color) { labelsColor = color; }

    public void setPointSize(float size) { pointSize = size; }
    public void setShowGrid(boolean show) { showGrid = show; }
    public void setShowLabels(boolean show) { showLabels = show; }
    public void setShowCustomTextGrid(boolean show) { showCustomTextGrid = show; }
    public void setShowLegend(boolean show) { showLegend = show; }
    public void setLegendTextSize(float size) { legendTextSize = size; }
    public void setFitLegend(boolean fit) { fitLegend = fit; }

    public void setDisplayChartValues(boolean display) { displayChartValues = display; }
    public void setChartValuesTextSize(float size) { chartValuesTextSize = size; }

    public void setClickEnabled(boolean enabled) { clickEnabled = enabled; }
    public void setSelectableBuffer(int buffer) { selectableBuffer = buffer; }
    public void setBarSpacing(double spacing) { barSpacing = spacing; }
    public void setOrientation(Orientation orientation) { this.orientation = orientation; }
}
