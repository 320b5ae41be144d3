// Stand-in for the AMap navigation SDK's resource class, for this project: only the ids the app names. The
// SDK's resources are not in this build, so each id is a framework resource of the type the app's call needs
// (getColor / setBackgroundResource), so that those lookups resolve.
package com.amap.api.navi;

public final class R {
    private R() { }

    public static final class color {
        public static final int amap_navi_color_forbidden_yellow_bg = android.R.color.darker_gray;
        public static final int navi_footer_settings_night_selector = android.R.color.darker_gray;
    }
}
