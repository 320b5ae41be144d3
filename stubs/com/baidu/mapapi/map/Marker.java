// Stand-in for the Baidu map SDK, for this project (native renderer not available here): a marker's state; startAnimation moves it to the animation's last point after the animation's duration (on the main looper) and calls its listener.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.animation.Transformation;
import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private Animation animation;
    private int runs;  // counts started animations, so a superseded one ends as cancelled

    Marker() {
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public BitmapDescriptor getIcon() { return icon; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
    public void setAnimation(Animation animation) { this.animation = animation; }

    public void startAnimation() {
        final Animation a = animation;
        if (a == null) return;
        final int run = ++runs;
        final Animation.AnimationListener l = a.getAnimationListener();
        final Handler h = new Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) l.onAnimationStart();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (run != runs || map == null) {
                            if (l != null) l.onAnimationCancel();
                            return;
                        }
                        if (a instanceof Transformation) {
                            LatLng[] v = ((Transformation) a).getValues();
                            if (v != null && v.length > 0) position = v[v.length - 1];
                        }
                        if (l != null) l.onAnimationEnd();
                    }
                }, Math.max(0, a.getDuration()));
            }
        });
    }
}
