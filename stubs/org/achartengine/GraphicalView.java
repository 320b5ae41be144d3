/*
 * Stand-in for AChartEngine's chart view, for this project: a plain View that keeps the dataset and
 * renderer it was made with (bar type null for a line chart) and draws nothing; repaint() only
 * invalidates. As nothing is drawn, no point is ever selected.
 */
package org.achartengine;

import android.content.Context;
import android.view.View;
import org.achartengine.chart.BarChart;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class GraphicalView extends View {
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final BarChart.Type barType;

    GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, BarChart.Type barType) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
        this.barType = barType;
    }

    /** Null: no series point lies under the last touch, since none is drawn. */
    public SeriesSelection getCurrentSeriesAndPoint() {
        return null;
    }

    /** The chart origin {x, y}; there is no drawn scale to map a touch through. */
    public double[] toRealPoint(int scaleIndex) {
        return new double[2];
    }

    public void repaint() {
        invalidate();
    }
}
