/*
 * The display and track settings of one login (user id + login kind), one row of UserSettingDB.
 * Field names are the database column names. Every field has a non-null default, because callers
 * read most of them without a null check. Serializable so screens can pass it as the
 * "userSetting" extra.
 */
package cn.lantaria.model;

import java.io.Serializable;

public class UserSetting implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Key of the row: user (or vehicle) id and login kind; set by UserSettingDB. */
    private Integer uid;
    private int kind;

    /** 0 AMap, 1 Baidu (the only map tab the app has). */
    private int mapProvider = 1;
    /** 0 normal, 1 satellite, 2 traffic. */
    private int mapType = 0;
    /** Alarm sound: 0 normal, 1 silent, 2 none. */
    private int msgMode = 0;
    /** Refresh interval in seconds (5..60). */
    private int interval = 10;
    /** Fuel price. */
    private double youjia = 0;
    /** Minutes a vehicle must stand still to count as a stop. */
    private Integer stopAlarmTime = 30;
    private boolean showSheBeiName = true;
    private boolean showBiaoZhu = true;
    private boolean showOtherSheBei = true;
    /** Buttons of the vehicle info bubble, one bit each (0x1..0x200); all shown by default. */
    private int showInfoBtns = 0x3FF;
    /** Alarm types to show, one bit each; all by default. */
    private int showAlarmBtns = -1;
    /** Track options, each 0 or 1. */
    private Integer vhcalltrack = 0;
    private Integer gpstimetrack = 0;
    private Integer lbs = 0;
    private Integer av = 0;
    private Integer guijijiupian = 0;
    /** Replay speed factors (divisors in the track screens, so never 0). */
    private Integer smoothtracebeisu = 1;
    private Integer diantracebeisu = 1;
    /** Lines of the vehicle info window, 0 = show. */
    private Integer shebeitime = 0;
    private Integer state = 0;
    private Integer speed = 0;
    private Integer oil = 0;
    private Integer temp = 0;
    private Integer mil = 0;
    private Integer latlng = 0;
    private Integer location = 0;
    private Integer fenzu = 0;
    private Integer shebeiid = 0;
    private Integer sim = 0;
    private Integer totaldis = 0;

    public Integer getUid() {
        return uid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getMapProvider() {
        return mapProvider;
    }

    public void setMapProvider(int mapProvider) {
        this.mapProvider = mapProvider;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public int getMsgMode() {
        return msgMode;
    }

    public void setMsgMode(int msgMode) {
        this.msgMode = msgMode;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public double getYoujia() {
        return youjia;
    }

    public void setYoujia(double youjia) {
        this.youjia = youjia;
    }

    public Integer getStopAlarmTime() {
        return stopAlarmTime;
    }

    public void setStopAlarmTime(Integer stopAlarmTime) {
        this.stopAlarmTime = stopAlarmTime;
    }

    public boolean getShowSheBeiName() {
        return showSheBeiName;
    }

    public void setShowSheBeiName(boolean showSheBeiName) {
        this.showSheBeiName = showSheBeiName;
    }

    public boolean getShowBiaoZhu() {
        return showBiaoZhu;
    }

    public void setShowBiaoZhu(boolean showBiaoZhu) {
        this.showBiaoZhu = showBiaoZhu;
    }

    public boolean getShowOtherSheBei() {
        return showOtherSheBei;
    }

    public void setShowOtherSheBei(boolean showOtherSheBei) {
        this.showOtherSheBei = showOtherSheBei;
    }

    public int getShowInfoBtns() {
        return showInfoBtns;
    }

    public void setShowInfoBtns(int showInfoBtns) {
        this.showInfoBtns = showInfoBtns;
    }

    public int getShowAlarmBtns() {
        return showAlarmBtns;
    }

    public void setShowAlarmBtns(int showAlarmBtns) {
        this.showAlarmBtns = showAlarmBtns;
    }

    public Integer getVhcalltrack() {
        return vhcalltrack;
    }

    public void setVhcalltrack(Integer vhcalltrack) {
        this.vhcalltrack = vhcalltrack;
    }

    public Integer getGpstimetrack() {
        return gpstimetrack;
    }

    public void setGpstimetrack(Integer gpstimetrack) {
        this.gpstimetrack = gpstimetrack;
    }

    public Integer getLbs() {
        return lbs;
    }

    public void setLbs(Integer lbs) {
        this.lbs = lbs;
    }

    public Integer getAv() {
        return av;
    }

    public void setAv(Integer av) {
        this.av = av;
    }

    public Integer getGuijijiupian() {
        return guijijiupian;
    }

    public void setGuijijiupian(Integer guijijiupian) {
        this.guijijiupian = guijijiupian;
    }

    public Integer getSmoothtracebeisu() {
        return smoothtracebeisu;
    }

    public void setSmoothtracebeisu(Integer smoothtracebeisu) {
        this.smoothtracebeisu = smoothtracebeisu;
    }

    public Integer getDiantracebeisu() {
        return diantracebeisu;
    }

    public void setDiantracebeisu(Integer diantracebeisu) {
        this.diantracebeisu = diantracebeisu;
    }

    public Integer getShebeitime() {
        return shebeitime;
    }

    public Integer getState() {
        return state;
    }

    public Integer getSpeed() {
        return speed;
    }

    public Integer getOil() {
        return oil;
    }

    public Integer getTemp() {
        return temp;
    }

    public Integer getMil() {
        return mil;
    }

    public Integer getLatlng() {
        return latlng;
    }

    public Integer getLocation() {
        return location;
    }

    public Integer getFenzu() {
        return fenzu;
    }

    public Integer getShebeiid() {
        return shebeiid;
    }

    public void setShebeiid(Integer shebeiid) {
        this.shebeiid = shebeiid;
    }

    public Integer getSim() {
        return sim;
    }

    public void setSim(Integer sim) {
        this.sim = sim;
    }

    public Integer getTotaldis() {
        return totaldis;
    }

    public void setShebeitime(Integer shebeitime) {
        this.shebeitime = shebeitime;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setSpeed(Integer speed) {
        this.speed = speed;
    }

    public void setOil(Integer oil) {
        this.oil = oil;
    }

    public void setTemp(Integer temp) {
        this.temp = temp;
    }

    public void setMil(Integer mil) {
        this.mil = mil;
    }

    public void setLatlng(Integer latlng) {
        this.latlng = latlng;
    }

    public void setLocation(Integer location) {
        this.location = location;
    }

    public void setFenzu(Integer fenzu) {
        this.fenzu = fenzu;
    }

    public void setTotaldis(Integer totaldis) {
        this.totaldis = totaldis;
    }
}
