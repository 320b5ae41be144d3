// Stand-in for the Baidu map SDK's offline-map city record, for this project: see MKOfflineMap.
package com.baidu.mapapi.map.offline;

public class MKOLSearchRecord {
    public int cityID;
    public String cityName;
    /** Size of the city's map in bytes. */
    public long size;
}
