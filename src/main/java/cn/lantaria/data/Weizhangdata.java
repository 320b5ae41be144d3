/*
 * Gson bean of a traffic-violation reply, in the provider's shape {code, result:{result:{list:[…]}}}:
 * each ListBean is one violation as NewWeiZhangAdapter shows it.
 */
package cn.lantaria.data;

import java.util.List;

public class Weizhangdata {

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

            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                private String score;
                private String price;
                private String content;
                private String legalnum;
                private String address;
                private String time;

                public String getScore() {
                    return score;
                }

                public String getPrice() {
                    return price;
                }

                public String getContent() {
                    return content;
                }

                public String getLegalnum() {
                    return legalnum;
                }

                public String getAddress() {
                    return address;
                }

                public String getTime() {
                    return time;
                }
            }
        }
    }
}
