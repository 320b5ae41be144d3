// Stand-in for the AMap SDK, for this project: the settings of a polyline to add; read by Polyline.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    final List<LatLng> points = new ArrayList<LatLng>();
    float width = 10f;
    int color = 0xff000000;
    boolean gradient, visible = true;

    public PolylineOptions addAll(Iterable<LatLng> ps) { for (LatLng p : ps) points.add(p); return this; }
    public PolylineOptions width(float w) { width = w; return this; }
    public PolylineOptions color(int c) { color = c; return this; }
    public PolylineOptions useGradient(boolean g) { gradient = g; return this; }
    public PolylineOptions visible(boolean v) { visible = v; return this; }
}
