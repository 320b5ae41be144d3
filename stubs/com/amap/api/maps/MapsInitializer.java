// Stand-in for the AMap SDK, for this project: keeps the privacy consent flags the app reports.
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {
    private static boolean privacyShown, privacyAgreed;

    private MapsInitializer() { }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) { privacyShown = isContains && isShow; }
    public static void updatePrivacyAgree(Context context, boolean isAgree) { privacyAgreed = isAgree; }
}
