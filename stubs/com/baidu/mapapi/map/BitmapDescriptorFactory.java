// Stand-in for the Baidu map SDK, for this project (native renderer not available here): makes BitmapDescriptors from app resources (decoded with the context of the last MapView created) or views.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;

public class BitmapDescriptorFactory {
    static Context context;

    public static BitmapDescriptor fromResource(int resId) {
        if (context == null) return null;
        try {
            return new BitmapDescriptor(BitmapFactory.decodeResource(context.getResources(), resId), null);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static BitmapDescriptor fromView(View view) {
        return view == null ? null : new BitmapDescriptor(null, view);
    }
}
