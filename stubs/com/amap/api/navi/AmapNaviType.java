// Stand-in for the AMap navigation SDK, for this project: the travel mode of a navigation request.
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER
}
