/* Stand-in for the Pangle (CSJ) ad request, for this project: keeps the settings the app gives its builder. */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private String codeId;
    private boolean supportDeepLink;
    private int adCount = 1, imageWidth, imageHeight;
    private float expressWidth, expressHeight;
    private TTAdLoadType loadType;

    private AdSlot() {}

    /**
     * The builder only stores these settings; this stub gives no getters to read them back, unlike
     * the Pangle SDK's AdSlot, which exposes them.
     */
    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) { slot.codeId = codeId; return this; }
        public Builder setSupportDeepLink(boolean support) { slot.supportDeepLink = support; return this; }
        public Builder setAdCount(int count) { slot.adCount = count; return this; }
        public Builder setExpressViewAcceptedSize(float width, float height) { slot.expressWidth = width; slot.expressHeight = height; return this; }
        public Builder setImageAcceptedSize(int width, int height) { slot.imageWidth = width; slot.imageHeight = height; return this; }
        public Builder setAdLoadType(TTAdLoadType type) { slot.loadType = type; return this; }
        public AdSlot build() { return slot; }
    }
}
