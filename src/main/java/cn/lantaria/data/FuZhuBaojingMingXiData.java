/*
 * ADAS alarm detail held in EXData.fuZhuBaojingMingXiData; no caller reads a member.
 */
package cn.lantaria.data;

public class FuZhuBaojingMingXiData {
}
