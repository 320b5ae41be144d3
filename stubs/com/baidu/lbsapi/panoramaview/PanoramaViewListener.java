// Stand-in for the Baidu panorama SDK, for this project (keyed vendor service not available here): the panorama view's callbacks.
package com.baidu.lbsapi.panoramaview;

public interface PanoramaViewListener {
    void onLoadPanoramaBegin();
    void onLoadPanoramaEnd(String json);
    void onLoadPanoramaError(String error);
    void onDescriptionLoadEnd(String json);
    void onMessage(String message, int type);
    void onCustomMarkerClick(String key);
    void onMoveStart();
    void onMoveEnd();
}
