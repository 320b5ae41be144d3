// Stand-in for the Baidu panorama SDK, for this project (keyed vendor service not available here): initialisation is accepted; the permission listener is never called.
package com.baidu.lbsapi;

import android.content.Context;

public class BMapManager {
    public BMapManager(Context context) {
    }

    public boolean init(MKGeneralListener listener) {
        return true;
    }
}
