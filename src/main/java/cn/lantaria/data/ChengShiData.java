/*
 * Gson bean of the city list reply (way.jd.com/jisuapi/carorg): a status code ("10000" on success)
 * and result.result.data, the list of cities. No caller reads a field of a city row.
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
            }
        }
    }
}
