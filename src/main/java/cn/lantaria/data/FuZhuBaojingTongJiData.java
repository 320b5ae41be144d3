/*
 * Gson bean of the ADAS alarm statistics reply: one row per vehicle (id and name).
 */
package cn.lantaria.data;

import java.util.List;

public class FuZhuBaojingTongJiData {

    private List<ListDataBean> listData;

    public List<ListDataBean> getListData() {
        return listData;
    }

    public static class ListDataBean {

        private int vid;
        private String vname;

        public int getVid() {
            return vid;
        }

        public String getVname() {
            return vname;
        }
    }
}
