/* Stand-in for AChartEngine's selected chart point, for this project: a type only (the stand-in view never selects). */
package org.achartengine.model;

public class SeriesSelection {
    private SeriesSelection() {}
}
