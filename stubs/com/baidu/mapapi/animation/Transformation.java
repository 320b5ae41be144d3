// Stand-in for the Baidu map SDK, for this project: a marker move through the given points (the marker ends at the last one).
package com.baidu.mapapi.animation;

import com.baidu.mapapi.model.LatLng;

public class Transformation extends Animation {
    private final LatLng[] values;

    public Transformation(LatLng... values) {
        this.values = values;
    }

    public LatLng[] getValues() { return values; }
}
