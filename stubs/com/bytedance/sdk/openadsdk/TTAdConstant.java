/* Stand-in for the Pangle (CSJ) constants, for this project: the scene the app names when showing a full-screen video. */
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    enum RitScenes { GAME_GIFT_BONUS }
}
