/*
 * CAN/OBD readings of a new-energy vehicle (battery, motor, gear, cell voltage and temperature
 * extremes); boxed so a reading that was not reported stays null.
 */
package cn.lantaria.pojo;

/**
 * Every field is boxed or a String, and each setter stores its argument unchecked, null included,
 * so passing null clears a reading.
 */
public class CanOBD {

    /**
     * A getter returns null for any reading that has not been set, so callers must null-check
     * before unboxing.
     */
    private Integer Can_electric;
    /**
     * Float fields hold fractional values, while the Integer fields keep whole numbers only.
     */
    private Float Can_venterVoltage;
    private Integer Can_moTemp;
    private Integer Can_contralTemp;
    private Float Can_venterCurrent;
    /**
     * Can_dangWei and Can_acc are kept as raw Strings, so any interpretation of their text is left
     * to the reader.
     */
    private String Can_dangWei;
    private String Can_acc;
    /**
     * Can_maxVolNum, Can_maxVolBNum and Can_maxVol are three separate Float fields with no link
     * between them, so one may be null while the other two hold values.
     */
    private Float Can_maxVolNum;
    private Float Can_maxVolBNum;
    private Float Can_maxVol;
    private Float Can_minVolNum;
    private Float Can_minVolBNum;
    private Float Can_minVol;
    /**
     * The six temperature fields mirror the voltage fields but are Integer rather than Float, so a
     * value converted from a fractional reading must be rounded by the caller before its setter
     * runs.
     */
    private Integer Can_maxTempNum;
    private Integer Can_maxTempBNum;
    private Integer Can_maxTemp;
    private Integer Can_minTempNum;
    private Integer Can_minTempBNum;
    private Integer Can_minTemp;

    public Integer getCan_electric() {
        return Can_electric;
    }

    /**
     * Each setter names its parameter v and assigns it directly, with no range check.
     */
    public void setCan_electric(Integer v) {
        Can_electric = v;
    }

    public Float getCan_venterVoltage() {
        return Can_venterVoltage;
    }

    public void setCan_venterVoltage(Float v) {
        Can_venterVoltage = v;
    }

    public Integer getCan_moTemp() {
        return Can_moTemp;
    }

    public void setCan_moTemp(Integer v) {
        Can_moTemp = v;
    }

    public Integer getCan_contralTemp() {
        return Can_contralTemp;
    }

    public void setCan_contralTemp(Integer v) {
        Can_contralTemp = v;
    }

    public Float getCan_venterCurrent() {
        return Can_venterCurrent;
    }

    public void setCan_venterCurrent(Float v) {
        Can_venterCurrent = v;
    }

    public String getCan_dangWei() {
        return Can_dangWei;
    }

    public void setCan_dangWei(String v) {
        Can_dangWei = v;
    }

    public String getCan_acc() {
        return Can_acc;
    }

    public void setCan_acc(String v) {
        Can_acc = v;
    }

    public Float getCan_maxVolNum() {
        return Can_maxVolNum;
    }

    public void setCan_maxVolNum(Float v) {
        Can_maxVolNum = v;
    }

    public Float getCan_maxVolBNum() {
        return Can_maxVolBNum;
    }

    public void setCan_maxVolBNum(Float v) {
        Can_maxVolBNum = v;
    }

    public Float getCan_maxVol() {
        return Can_maxVol;
    }

    public void setCan_maxVol(Float v) {
        Can_maxVol = v;
    }

    public Float getCan_minVolNum() {
        return Can_minVolNum;
    }

    public void setCan_minVolNum(Float v) {
        Can_minVolNum = v;
    }

    public Float getCan_minVolBNum() {
        return Can_minVolBNum;
    }

    public void setCan_minVolBNum(Float v) {
        Can_minVolBNum = v;
    }

    public Float getCan_minVol() {
        return Can_minVol;
    }

    public void setCan_minVol(Float v) {
        Can_minVol = v;
    }

    public Integer getCan_maxTempNum() {
        return Can_maxTempNum;
    }

    public void setCan_maxTempNum(Integer v) {
        Can_maxTempNum = v;
    }

    public Integer getCan_maxTempBNum() {
        return Can_maxTempBNum;
    }

    public void setCan_maxTempBNum(Integer v) {
        Can_maxTempBNum = v;
    }

    public Integer getCan_maxTemp() {
        return Can_maxTemp;
    }

    public void setCan_maxTemp(Integer v) {
        Can_maxTemp = v;
    }

    public Integer getCan_minTempNum() {
        return Can_minTempNum;
    }

    public void setCan_minTempNum(Integer v) {
        Can_minTempNum = v;
    }

    public Integer getCan_minTempBNum() {
        return Can_minTempBNum;
    }

    public void setCan_minTempBNum(Integer v) {
        Can_minTempBNum = v;
    }

    public Integer getCan_minTemp() {
        return Can_minTemp;
    }

    public void setCan_minTemp(Integer v) {
        Can_minTemp = v;
    }
}
