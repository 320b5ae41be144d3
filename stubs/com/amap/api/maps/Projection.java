// Stand-in for the AMap SDK, for this project: the visible region computed from the camera and the map
// view's size (Web Mercator, 256-pixel tiles).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public class Projection {
    private final CameraPosition camera;
    private final int width, height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public VisibleRegion getVisibleRegion() {
        double scale = 256 * Math.pow(2, camera.zoom);
        double cx = CameraUpdate.worldX(camera.target.longitude), cy = CameraUpdate.worldY(camera.target.latitude);
        double hw = width / 2.0 / scale, hh = height / 2.0 / scale;
        return new VisibleRegion(new LatLngBounds(
                CameraUpdate.point(cx - hw, Math.min(1, cy + hh)), CameraUpdate.point(cx + hw, Math.max(0, cy - hh))));
    }
}
