// Stand-in for the Baidu location SDK, for this project (keyed vendor service not available here): the location callbacks.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
