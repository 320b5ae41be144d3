// Stand-in for the Baidu panorama SDK, for this project (keyed vendor service not available here): a coordinate pair (x = longitude, y = latitude).
package com.baidu.lbsapi.tools;

public class Point {
    public double x;
    public double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
