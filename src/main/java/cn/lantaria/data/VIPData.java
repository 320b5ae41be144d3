/*
 * Gson bean of the VIP replies (synthReports/isvip.jsp, advpopisvip.jsp): for each VIP level,
 * whether it sees ads.
 */
package cn.lantaria.data;

public class VIPData {

    private boolean vip0;
    private boolean vip1;
    private boolean vip2;
    private boolean vip4;

    public boolean isVip0() {
        return vip0;
    }

    public boolean isVip1() {
        return vip1;
    }

    public boolean isVip2() {
        return vip2;
    }

    public boolean isVip4() {
        return vip4;
    }
}
