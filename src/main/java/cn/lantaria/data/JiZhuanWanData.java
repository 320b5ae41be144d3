/*
 * One sharp-turn (急转弯) record: time, position, heading, duration, turn direction, lowest speed
 * and the three axis accelerations.
 */
package cn.lantaria.data;

public class JiZhuanWanData {

    /**
     * All ten values are text as sent; coordinates need parsing, e.g. Double.parseDouble(lat),
     * before use as numbers.
     */
    private String createtime;
    private String lng;
    private String lat;
    private String dir;
    private String duration;
    /**
     * dirRange and lowSpeed are separate keys from dir and are kept as text too.
     */
    private String dirRange;
    private String lowSpeed;
    /**
     * Gson matches these by field name, so the JSON keys are xData, yData and zData even though
     * the getters read getXData and so on.
     */
    private String xData;
    private String yData;
    private String zData;

    public String getCreatetime() {
        return createtime;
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

    public String getDirRange() {
        return dirRange;
    }

    public String getLowSpeed() {
        return lowSpeed;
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
