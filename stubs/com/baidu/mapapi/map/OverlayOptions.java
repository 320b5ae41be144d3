// Stand-in for the Baidu map SDK, for this project (native renderer not available here): the options BaiduMap.addOverlay turns into an Overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
