// Stand-in for the Baidu map SDK, for this project (native renderer and keyed service not available here): initialisation is accepted and does nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
