/* Replacement for Matisse's capture settings, for this project: keeps where a photo would be saved and the FileProvider authority; the system picker takes no photos. */
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    private final boolean isPublic;
    private final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
