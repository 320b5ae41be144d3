// Stand-in for the AMap navigation SDK, for this project: a route page request (start, way points, end, mode).
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;
import java.util.List;

public class AmapNaviParams {
    final Poi start, end;
    private final List<Poi> wayPoints;
    private final AmapNaviType type;

    public AmapNaviParams(Poi start, List<Poi> wayPoints, Poi end, AmapNaviType type) {
        this.start = start;
        this.wayPoints = wayPoints;
        this.end = end;
        this.type = type;
    }

    public Poi getStart() { return start; }
    public Poi getEnd() { return end; }
}
