/* Stand-in for the GroMore (mediation) reward, for this project: the custom data the app reads; never produced, as no ad is served. */
package com.bytedance.msdk.api.reward;

import java.util.Map;

public interface RewardItem {
    Map<String, Object> getCustomData();
}
