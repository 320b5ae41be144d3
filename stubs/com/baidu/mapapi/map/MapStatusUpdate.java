// Stand-in for the Baidu map SDK, for this project: a camera change for BaiduMap.setMapStatus/animateMapStatus.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdate {
    final LatLng target;        // new centre, or null to keep it
    final float zoom;           // new zoom, or NaN to keep it
    final float zoomBy;         // zoom step (zoomIn/zoomOut)
    final LatLngBounds bounds;  // fit these bounds, or null

    MapStatusUpdate(LatLng target, float zoom, float zoomBy, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
        this.bounds = bounds;
    }
}
