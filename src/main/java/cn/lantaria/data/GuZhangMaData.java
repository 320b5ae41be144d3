/*
 * One row of the alarm-type statistics shown by GuZhangMaAdapter: group, time, code and count.
 */
package cn.lantaria.data;

public class GuZhangMaData {

    private String gname;
    private String failTime;
    private String failCode;
    private int failNum;

    public String getGname() {
        return gname;
    }

    public String getFailTime() {
        return failTime;
    }

    public String getFailCode() {
        return failCode;
    }

    public int getFailNum() {
        return failNum;
    }
}
