// Stand-in for the AMap trace SDK, for this project: draws the added track points as one polyline on the
// map and moves the map camera to fit the points.
package com.amap.api.trace;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.List;

public class TraceOverlay {
    private final AMap map;
    private final List<LatLng> points = new ArrayList<LatLng>();
    private Polyline polyline;
    private int traceStatus;

    public TraceOverlay(AMap map) { this.map = map; }

    public void add(List<LatLng> more) {
        if (more == null) return;
        points.addAll(more);
        if (polyline != null) polyline.remove();
        polyline = map.addPolyline(new PolylineOptions().addAll(points));
    }

    public void setProperCamera(List<LatLng> ps) { fit(ps); }

    public void zoopToSpan() { fit(points); }

    public void setTraceStatus(int status) { traceStatus = status; }

    public void remove() {
        if (polyline != null) polyline.remove();
        polyline = null;
    }

    private void fit(List<LatLng> ps) {
        if (ps == null || ps.isEmpty()) return;
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        for (LatLng p : ps) b.include(p);
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 50));
    }
}
