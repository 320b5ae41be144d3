// Replaces xUtils 2 for this project: the app only creates a BitmapUtils (FirstActivity) and never uses it,
// so it just keeps the application context.
package com.lidroid.xutils;

import android.content.Context;

public class BitmapUtils {
    private final Context context;

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
