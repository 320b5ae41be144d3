/* Stand-in for the Umeng share SDK's context helper, for this project: the running application's package name. */
package com.umeng.socialize.utils;

import android.app.Application;

public final class ContextUtil {
    private ContextUtil() {}

    /** The package of the current application (found through ActivityThread), or its process name as a fallback. */
    public static String getPackageName() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) return ((Application) app).getPackageName();
        } catch (ReflectiveOperationException | RuntimeException ignored) {
        }
        return Application.getProcessName();
    }
}
