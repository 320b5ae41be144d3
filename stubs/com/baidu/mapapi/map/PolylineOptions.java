// Stand-in for the Baidu map SDK, for this project (native renderer not available here): a polyline's settings.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions extends OverlayOptions {
    private List<LatLng> points = new ArrayList<LatLng>();
    private int color = 0xFF000000, width = 5;
    private boolean dotted;

    public PolylineOptions points(List<LatLng> points) { this.points = points; return this; }
    public PolylineOptions color(int color) { this.color = color; return this; }
    public PolylineOptions width(int width) { this.width = width; return this; }
    public PolylineOptions dottedLine(boolean dotted) { this.dotted = dotted; return this; }

    @Override
    Overlay createOverlay() {
        return new Polyline(new ArrayList<LatLng>(points), color, width, dotted);
    }
}
