/*
 * Pairs a tradeDate string with a value string, both kept unparsed and null until set.
 */
package cn.lantaria.data;

public class newIncomeBean {

    private String tradeDate;
    private String value;

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
