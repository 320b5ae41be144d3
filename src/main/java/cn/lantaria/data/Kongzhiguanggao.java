/*
 * Gson bean of the advertising configuration reply (synthReports/advconfig.jsp): pop-up interval and
 * duration, counts and on/off flags for the monitor and track screens, and the comma-separated VIP
 * levels that get ads (huoyun, may be null).
 */
package cn.lantaria.data;

public class Kongzhiguanggao {

    private int popinterval;
    private int poptimelong;
    private int monitorcount;
    private int tracecount;
    private boolean monitoropen;
    private boolean traceopen;
    private String huoyun;

    public int getPopinterval() {
        return popinterval;
    }

    public int getPoptimelong() {
        return poptimelong;
    }

    public int getMonitorcount() {
        return monitorcount;
    }

    public int getTracecount() {
        return tracecount;
    }

    public boolean isMonitoropen() {
        return monitoropen;
    }

    public boolean isTraceopen() {
        return traceopen;
    }

    public String getHuoyun() {
        return huoyun;
    }
}
