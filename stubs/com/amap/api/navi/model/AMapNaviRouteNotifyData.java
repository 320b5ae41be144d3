// Stand-in for the AMap navigation SDK, for this project: a type the app only names (no navigation engine here).
package com.amap.api.navi.model;

public class AMapNaviRouteNotifyData {
}
