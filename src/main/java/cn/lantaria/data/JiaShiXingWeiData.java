/*
 * One driving-behaviour event (acceleration, deceleration, braking, collision or sharp turn):
 * time, position, heading text, duration, speed and rpm before and after, and the axis accelerations.
 */
package cn.lantaria.data;

public class JiaShiXingWeiData {

    private String jiasuTime;
    private String lng;
    private String lat;
    private String dir;
    private String duration;
    private String preSpeed;
    private String finalSpeed;
    private String preRpm;
    private String finalRpm;
    private String xData;
    private String yData;
    private String zData;

    public String getJiasuTime() {
        return jiasuTime;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }

    public String getDir() {
        return dir;
    }

    public String getDuration() {
        return duration;
    }

    public String getPreSpeed() {
        return preSpeed;
    }

    public String getFinalSpeed() {
        return finalSpeed;
    }

    public String getPreRpm() {
        return preRpm;
    }

    public String getFinalRpm() {
        return finalRpm;
    }

    public String getXData() {
        return xData;
    }

    public String getYData() {
        return yData;
    }

    public String getZData() {
        return zData;
    }
}
