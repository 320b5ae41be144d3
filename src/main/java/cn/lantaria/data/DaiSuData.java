/*
 * Gson bean of the idle-speed (怠速) detail reply: pageAllCount and one row per idle period.
 */
package cn.lantaria.data;

import java.util.List;

public class DaiSuData {

    private int pageAllCount;
    private List<AfListBean> afList;

    public int getPageAllCount() {
        return pageAllCount;
    }

    public List<AfListBean> getAfList() {
        return afList;
    }

    /** One idle period of a vehicle: begin/end time, minutes, where it stood. */
    public static class AfListBean {

        private int vid;
        private String vname;
        private String btime;
        private String etime;
        private double times;
        private double lat;
        private double lng;
        private String posinfo;

        public int getVid() {
            return vid;
        }

        public String getVname() {
            return vname;
        }

        public String getBtime() {
            return btime;
        }

        public String getEtime() {
            return etime;
        }

        public double getTimes() {
            return times;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public String getPosinfo() {
            return posinfo;
        }
    }
}
