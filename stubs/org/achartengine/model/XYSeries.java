/* Stand-in for AChartEngine's XY series, for this project: keeps its title and the (x, y) points added, in order. */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {
    private final String title;
    private final List<double[]> points = new ArrayList<double[]>();
    private double maxX = -Double.MAX_VALUE;

    public XYSeries(String title) {
        this.title = title;
    }

    public synchronized void add(double x, double y) {
        points.add(new double[] {x, y});
        maxX = Math.max(maxX, x);
    }

    /** The largest x added; -Double.MAX_VALUE while the series is empty. */
    public synchronized double getMaxX() {
        return maxX;
    }
}
