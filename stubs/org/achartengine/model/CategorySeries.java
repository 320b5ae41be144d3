/* Stand-in for AChartEngine's category series, for this project: keeps the values added and turns them into an XYSeries at x = 1, 2, ... */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class CategorySeries {
    private final String title;
    private final List<Double> values = new ArrayList<Double>();

    public CategorySeries(String title) {
        this.title = title;
    }

    public synchronized void add(double value) {
        values.add(value);
    }

    public synchronized XYSeries toXYSeries() {
        XYSeries xy = new XYSeries(title);
        for (int i = 0; i < values.size(); i++) xy.add(i + 1, values.get(i));
        return xy;
    }
}
