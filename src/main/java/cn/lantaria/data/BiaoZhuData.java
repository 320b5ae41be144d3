/*
 * Gson beans of the annotation tree (loadMarkerTreeInUser): a group (DataBean: id, name, whether
 * the user may edit it) and one annotation of it (MarkersBean: id, name, remark, icon, position).
 * Only the nested beans are read by callers (EXData.ObjTomarker).
 */
package cn.lantaria.data;

public class BiaoZhuData {

    public static class DataBean {

        private Integer id;
        private String name;
        private boolean op;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isOp() {
            return op;
        }

        public static class MarkersBean {

            private int id;
            private String name;
            private String remark;
            private String icon;
            private Double lat;
            private Double lng;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getRemark() {
                return remark;
            }

            public String getIcon() {
                return icon;
            }

            public Double getLat() {
                return lat;
            }

            public Double getLng() {
                return lng;
            }
        }
    }
}
