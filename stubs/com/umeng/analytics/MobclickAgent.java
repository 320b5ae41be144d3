/* Stand-in for the Umeng analytics SDK, for this project: accepts the page start/end calls and records or sends nothing. */
package com.umeng.analytics;

public final class MobclickAgent {
    private MobclickAgent() {}

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
