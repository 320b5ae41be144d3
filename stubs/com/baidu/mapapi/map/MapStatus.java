// Stand-in for the Baidu map SDK, for this project: a map camera state (centre, zoom, visible bounds).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatus {
    public final float zoom;          // NaN when a Builder left it unset
    public final LatLng target;       // null when a Builder left it unset
    public final LatLngBounds bound;  // set on the statuses BaiduMap.getMapStatus returns

    MapStatus(float zoom, LatLng target, LatLngBounds bound) {
        this.zoom = zoom;
        this.target = target;
        this.bound = bound;
    }

    public static class Builder {
        private float zoom = Float.NaN;
        private LatLng target;

        public Builder zoom(float zoom) { this.zoom = zoom; return this; }
        public Builder target(LatLng target) { this.target = target; return this; }
        public MapStatus build() { return new MapStatus(zoom, target, null); }
    }
}
