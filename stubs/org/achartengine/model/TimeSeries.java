/* Stand-in for AChartEngine's time series, for this project: an XYSeries whose x values are times or indexes. */
package org.achartengine.model;

public class TimeSeries extends XYSeries {
    public TimeSeries(String title) {
        super(title);
    }
}
