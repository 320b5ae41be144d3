// Stand-in for the Baidu map SDK's downloaded offline-map record, for this project: see MKOfflineMap.
package com.baidu.mapapi.map.offline;

public class MKOLUpdateElement {
    public static final int DOWNLOADING = 1;
    public static final int FINISHED = 4;

    public int cityID;
    public String cityName;
    /** Downloaded part, 0 to 100. */
    public int ratio;
    public int status;
}
