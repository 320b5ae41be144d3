// Replaces xUtils 3 for this project: options of x.image().loadDrawable; the fade-in flag only matters when
// an image is bound to a view, which the app never asks for, so it is just kept.
package org.xutils.image;

public class ImageOptions {
    private final boolean fadeIn;

    private ImageOptions(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }

    public static class Builder {
        private boolean fadeIn;

        public Builder() {}

        public Builder setFadeIn(boolean fadeIn) {
            this.fadeIn = fadeIn;
            return this;
        }

        public ImageOptions build() {
            return new ImageOptions(fadeIn);
        }
    }
}
