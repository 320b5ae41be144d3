// Stand-in for the Baidu map SDK, for this project (native renderer not available here): an overlay kept by its BaiduMap until remove() or BaiduMap.clear().
package com.baidu.mapapi.map;

public abstract class Overlay {
    BaiduMap map;

    public void remove() {
        if (map != null) map.removeOverlay(this);
    }
}
