// Stand-in for the AMap SDK, for this project: a camera change built by CameraUpdateFactory, applied by
// AMap to its current camera (Web Mercator math on the map view's size for bounds).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    interface Change { CameraPosition apply(CameraPosition current, int width, int height, float maxZoom); }

    private final Change change;

    CameraUpdate(Change change) { this.change = change; }

    CameraPosition apply(CameraPosition current, int width, int height, float maxZoom) {
        CameraPosition p = change.apply(current, width, height, maxZoom);
        float zoom = Math.max(3f, Math.min(maxZoom, p.zoom));
        return new CameraPosition(p.target, zoom);
    }

    // Web Mercator world coordinates in [0,1].
    static double worldX(double lng) { return (lng + 180.0) / 360.0; }

    static double worldY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    static double lngOf(double x) { return x * 360.0 - 180.0; }

    static double latOf(double y) { return 90.0 - 360.0 * Math.atan(Math.exp((y - 0.5) * 2 * Math.PI)) / Math.PI; }

    static LatLng point(double x, double y) { return new LatLng(latOf(y), lngOf(x)); }
}
