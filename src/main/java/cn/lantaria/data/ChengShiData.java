/*
 * Gson bean of the city list reply (way.jd.com/jisuapi/carorg): a status code ("10000" on success)
 * and result.result.data, the list of traffic authorities: province, city and plate prefix, as
 * ChengShiAdapter shows them, and the authority's code (carorg) that the violation query names.
 */
package cn.lantaria.data;

import java.util.List;

public class ChengShiData {

    private String code;
    private ResultBeanX result;

    public String getCode() {
        return code;
    }

    public ResultBeanX getResult() {
        return result;
    }

    public static class ResultBeanX {

        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {

            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {
                private String province;
                private String city;
                private String lsprefix;
                private String carorg;

                public String getProvince() {
                    return province;
                }

                public String getCity() {
                    return city;
                }

                public String getLsprefix() {
                    return lsprefix;
                }

                public String getCarorg() {
                    return carorg;
                }
            }
        }
    }
}
