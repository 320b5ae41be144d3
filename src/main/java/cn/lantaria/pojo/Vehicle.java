/*
 * One vehicle (device) as the monitor list, the map and the track replay use it; a track point is
 * the same bean. Serializable so screens can pass it as an Intent extra; two vehicles are equal
 * when they have the same non-null id. Position, speed, distance and temperature are boxed so
 * that "not reported" stays null; datecode starts empty because callers test its length.
 */
package cn.lantaria.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * Only equals and hashCode carry logic. Every other method is a plain getter or setter that stores
 * or returns the value as given, unchecked.
 */
public class Vehicle implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed, and the only input to equals and hashCode. A vehicle whose id is null equals only
     * itself, and every such vehicle hashes to 0.
     */
    private Integer id;
    private int gid;
    private int mobileId;
    private int icon;
    private String name;
    private String gprs;
    private String mobile;
    private String sim;
    private String gname;
    private String cardid;
    private String chejiahao;
    private String overduetime;
    /**
     * key, acc, acc2, colorId, clientId, deviceTypeId, vhcTypeId and vedio have setters but no
     * getters. Their values can leave the object only through serialization or by reading fields
     * directly.
     */
    private String key;
    private Float lat;
    private Float lng;
    /**
     * lat_xz and lng_xz are separate from lat and lng; no method here derives one pair from the
     * other.
     */
    private Float lat_xz;
    private Float lng_xz;
    private Float speed;
    private Integer direct;
    private Integer av;
    /**
     * A primitive, so it reads false until set. Unlike the boxed readings, it has no not-reported
     * state.
     */
    private boolean online;
    private String state;
    private String info;
    /**
     * Has a getter but no setter, so it stays null unless it is filled from outside these methods,
     * for example by deserialization.
     */
    private String posinfo;
    private String recvtime;
    private String gpstime;
    /**
     * setDatecode accepts null, which would undo this default and break a caller's length test.
     */
    private String datecode = "";
    private long acc;
    private long acc2;
    /**
     * distance and totalDistance are independent; neither setter updates the other.
     */
    private Float distance;
    private Float totalDistance;
    private Float temp;
    /**
     * temp1 to temp4 are text, unlike the numeric temp, so their format is whatever the setter was
     * given.
     */
    private String temp1;
    private String temp2;
    private String temp3;
    private String temp4;
    /**
     * The oil, val and p readings are boxed Doubles as well, so each can be null when not
     * reported.
     */
    private Double oil;
    private Double oil1;
    private Double oil2;
    private Double oilMN1;
    private Double oilMN2;
    private Double val1;
    private Double val2;
    private Double p1;
    private Double p2;
    private String owner;
    private String phone;
    private int overdueDays;
    private int alarmCount;
    /**
     * Holds the caller's list itself. alarmCount is stored separately and is not kept equal to the
     * list's size.
     */
    private List<String> detailAlarmInfo;
    private int cpys;
    private int colorId;
    private int clientId;
    private int deviceTypeId;
    private String deviceTypeName;
    private int vhcTypeId;
    private String vhcTypeName;
    private String vedio;
    /**
     * Both flags are primitives that stay false until set. Their accessors keep the exact names
     * getisIscard and getIsBtFenzuReuqest, so code that reaches them by name must match those
     * spellings.
     */
    private boolean iscard;
    private boolean isBtFenzuReuqest;

    /**
     * May return null. Compare ids with equals rather than ==, because Integer values outside the
     * small cached range (-128 to 127) are distinct objects; two Integers holding 1001 can fail
     * ==.
     */
    public Integer getId() {
        return id;
    }

    /**
     * Changing the id of a vehicle already held in a HashSet, or used as a HashMap key, changes
     * its hash, so it can no longer be found there. Set the id before inserting.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public int getMobileId() {
        return mobileId;
    }

    public void setMobileId(int mobileId) {
        this.mobileId = mobileId;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGprs() {
        return gprs;
    }

    public void setGprs(String gprs) {
        this.gprs = gprs;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSim() {
        return sim;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public String getCardid() {
        return cardid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public String getChejiahao() {
        return chejiahao;
    }

    public void setChejiahao(String chejiahao) {
        this.chejiahao = chejiahao;
    }

    public String getOverduetime() {
        return overduetime;
    }

    public void setOverduetime(String overduetime) {
        this.overduetime = overduetime;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Returns null when no position was set, and unboxing that into a float throws
     * NullPointerException. The other boxed getters behave the same way.
     */
    public Float getLat() {
        return lat;
    }

    public void setLat(Float lat) {
        this.lat = lat;
    }

    public Float getLng() {
        return lng;
    }

    public void setLng(Float lng) {
        this.lng = lng;
    }

    public Float getLat_xz() {
        return lat_xz;
    }

    public void setLat_xz(Float lat_xz) {
        this.lat_xz = lat_xz;
    }

    public Float getLng_xz() {
        return lng_xz;
    }

    public void setLng_xz(Float lng_xz) {
        this.lng_xz = lng_xz;
    }

    public Float getSpeed() {
        return speed;
    }

    public void setSpeed(Float speed) {
        this.speed = speed;
    }

    public Integer getDirect() {
        return direct;
    }

    public void setDirect(Integer direct) {
        this.direct = direct;
    }

    public Integer getAv() {
        return av;
    }

    public void setAv(Integer av) {
        this.av = av;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getPosinfo() {
        return posinfo;
    }

    public String getRecvtime() {
        return recvtime;
    }

    public void setRecvtime(String recvtime) {
        this.recvtime = recvtime;
    }

    public String getGpstime() {
        return gpstime;
    }

    public void setGpstime(String gpstime) {
        this.gpstime = gpstime;
    }

    public String getDatecode() {
        return datecode;
    }

    public void setDatecode(String datecode) {
        this.datecode = datecode;
    }

    public void setAcc(long acc) {
        this.acc = acc;
    }

    public void setAcc2(long acc2) {
        this.acc2 = acc2;
    }

    public Float getDistance() {
        return distance;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }

    public Float getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(Float totalDistance) {
        this.totalDistance = totalDistance;
    }

    public Float getTemp() {
        return temp;
    }

    public void setTemp(Float temp) {
        this.temp = temp;
    }

    public String getTemp1() {
        return temp1;
    }

    public void setTemp1(String temp1) {
        this.temp1 = temp1;
    }

    public String getTemp2() {
        return temp2;
    }

    public void setTemp2(String temp2) {
        this.temp2 = temp2;
    }

    public String getTemp3() {
        return temp3;
    }

    public void setTemp3(String temp3) {
        this.temp3 = temp3;
    }

    public String getTemp4() {
        return temp4;
    }

    public void setTemp4(String temp4) {
        this.temp4 = temp4;
    }

    public Double getOil() {
        return oil;
    }

    public void setOil(Double oil) {
        this.oil = oil;
    }

    public Double getOil1() {
        return oil1;
    }

    public void setOil1(Double oil1) {
        this.oil1 = oil1;
    }

    public Double getOil2() {
        return oil2;
    }

    public void setOil2(Double oil2) {
        this.oil2 = oil2;
    }

    public Double getOilMN1() {
        return oilMN1;
    }

    public void setOilMN1(Double oilMN1) {
        this.oilMN1 = oilMN1;
    }

    public Double getOilMN2() {
        return oilMN2;
    }

    public void setOilMN2(Double oilMN2) {
        this.oilMN2 = oilMN2;
    }

    public Double getVal1() {
        return val1;
    }

    public void setVal1(Double val1) {
        this.val1 = val1;
    }

    public Double getVal2() {
        return val2;
    }

    public void setVal2(Double val2) {
        this.val2 = val2;
    }

    public Double getP1() {
        return p1;
    }

    public void setP1(Double p1) {
        this.p1 = p1;
    }

    public Double getP2() {
        return p2;
    }

    public void setP2(Double p2) {
        this.p2 = p2;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getOverdueDays() {
        return overdueDays;
    }

    public void setOverdueDays(int overdueDays) {
        this.overdueDays = overdueDays;
    }

    public int getAlarmCount() {
        return alarmCount;
    }

    public void setAlarmCount(int alarmCount) {
        this.alarmCount = alarmCount;
    }

    public List<String> getDetailAlarmInfo() {
        return detailAlarmInfo;
    }

    public void setDetailAlarmInfo(List<String> detailAlarmInfo) {
        this.detailAlarmInfo = detailAlarmInfo;
    }

    public int getCpys() {
        return cpys;
    }

    public void setCpys(int cpys) {
        this.cpys = cpys;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public void setDeviceTypeId(int deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public void setVhcTypeId(int vhcTypeId) {
        this.vhcTypeId = vhcTypeId;
    }

    public String getVhcTypeName() {
        return vhcTypeName;
    }

    public void setVhcTypeName(String vhcTypeName) {
        this.vhcTypeName = vhcTypeName;
    }

    public void setVedio(String vedio) {
        this.vedio = vedio;
    }

    public boolean getisIscard() {
        return iscard;
    }

    public void setIscard(boolean iscard) {
        this.iscard = iscard;
    }

    public boolean getIsBtFenzuReuqest() {
        return isBtFenzuReuqest;
    }

    public void setIsBtFenzuReuqest(boolean isBtFenzuReuqest) {
        this.isBtFenzuReuqest = isBtFenzuReuqest;
    }

    /**
     * Because this uses instanceof, an instance of a subclass with the same id also counts as
     * equal. Two distinct objects with null ids are never equal: two fresh Vehicles compare false,
     * while each still equals itself through the identity check.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Vehicle)) return false;
        return id != null && id.equals(((Vehicle) o).id);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal ids give equal hashes. All null-id vehicles share hash 0,
        // so many of them in one hash set collide in one bucket.
        return id == null ? 0 : id.hashCode();
    }
}
