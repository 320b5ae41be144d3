/*
 * Gson bean of the ADAS alarm statistics reply: one row per vehicle (id, name, alarm count, count
 * per alarm type and the alarms themselves with time, place and photos).
 */
package cn.lantaria.data;

import java.util.List;
import java.util.Map;

public class FuZhuBaojingTongJiData {

    private List<ListDataBean> listData;

    public List<ListDataBean> getListData() {
        return listData;
    }

    public static class ListDataBean {

        private int vid;
        private String vname;
        private int alarmCount;
        private Map<String, Integer> typeCounts;
        private List<AlarmsBean> alarms;

        public int getVid() {
            return vid;
        }

        public String getVname() {
            return vname;
        }

        public int getAlarmCount() {
            return alarmCount;
        }

        public Map<String, Integer> getTypeCounts() {
            return typeCounts;
        }

        public List<AlarmsBean> getAlarms() {
            return alarms;
        }
    }

    /** One ADAS alarm of the vehicle. */
    public static class AlarmsBean {

        private String time;
        private String type;
        private double lat;
        private double lng;
        private String posinfo;
        private List<String> photos;

        public String getTime() {
            return time;
        }

        public String getType() {
            return type;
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

        public List<String> getPhotos() {
            return photos;
        }
    }
}
