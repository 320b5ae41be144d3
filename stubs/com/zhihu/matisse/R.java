/* Replacement for Matisse's resource class, for this project: the theme id the app passes; the system picker uses its own theme, so the value is 0 (none). */
package com.zhihu.matisse;

public final class R {
    private R() {}

    public static final class style {
        private style() {}

        public static final int Matisse_Dracula = 0;
    }
}
