// Stand-in for the Baidu map SDK, for this project (native renderer not available here): a circle's settings.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class CircleOptions extends OverlayOptions {
    private LatLng center;
    private int radius, fillColor = 0xFF000000;

    public CircleOptions center(LatLng center) { this.center = center; return this; }
    public CircleOptions radius(int radius) { this.radius = radius; return this; }
    public CircleOptions fillColor(int fillColor) { this.fillColor = fillColor; return this; }

    @Override
    Overlay createOverlay() {
        return new Circle(center, radius, fillColor);
    }
}
