// Stand-in for the Baidu panorama SDK, for this project (keyed vendor service not available here): the key-check callback.
package com.baidu.lbsapi;

public interface MKGeneralListener {
    void onGetPermissionState(int state);
}
