// Stand-in for the AMap trace SDK, for this project (no keyed trace service here): the shared client the app
// obtains and keeps; it offers nothing else.
package com.amap.api.trace;

import android.content.Context;

public class LBSTraceClient {
    private static LBSTraceClient instance;

    private LBSTraceClient() { }

    public static synchronized LBSTraceClient getInstance(Context context) {
        if (instance == null) instance = new LBSTraceClient();
        return instance;
    }
}
