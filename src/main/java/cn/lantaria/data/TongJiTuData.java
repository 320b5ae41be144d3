/*
 * Chart data of the ADAS alarm statistics; the screen only declares a field of this type.
 */
package cn.lantaria.data;

public class TongJiTuData {
}
