/* Stand-in for the Pangle (CSJ) load type, for this project: the one value the app sets. */
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType { LOAD }
