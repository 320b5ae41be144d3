// Stand-in for the AMap SDK, for this project: builds the camera updates the app passes to AMap.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() { }

    public static CameraUpdate changeLatLng(final LatLng target) {
        return new CameraUpdate((cur, w, h, max) -> new CameraPosition(target, cur.zoom));
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate((cur, w, h, max) -> new CameraPosition(cur.target, zoom));
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate((cur, w, h, max) -> new CameraPosition(target, zoom));
    }

    /** Centres the bounds and picks the largest zoom at which they fit the map view less the padding. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate((cur, w, h, max) -> {
            double x1 = CameraUpdate.worldX(bounds.southwest.longitude), x2 = CameraUpdate.worldX(bounds.northeast.longitude);
            double y1 = CameraUpdate.worldY(bounds.southwest.latitude), y2 = CameraUpdate.worldY(bounds.northeast.latitude);
            LatLng center = CameraUpdate.point((x1 + x2) / 2, (y1 + y2) / 2);
            double pw = w > 2 * padding ? w - 2 * padding : Math.max(w, 256);
            double ph = h > 2 * padding ? h - 2 * padding : Math.max(h, 256);
            double dx = Math.abs(x2 - x1), dy = Math.abs(y2 - y1);
            double zx = dx > 0 ? Math.log(pw / (256 * dx)) / Math.log(2) : max;
            double zy = dy > 0 ? Math.log(ph / (256 * dy)) / Math.log(2) : max;
            return new CameraPosition(center, (float) Math.min(zx, zy));
        });
    }
}
