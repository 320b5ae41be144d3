// Stand-in for the Baidu map SDK, for this project (native renderer not available here): a map point of interest (callback parameter only; never produced here).
package com.baidu.mapapi.map;

public class MapPoi {
}
