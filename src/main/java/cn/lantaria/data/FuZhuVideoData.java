/*
 * ADAS alarm videos held in EXData.fuZhuVideoData; no caller reads a member.
 */
package cn.lantaria.data;

public class FuZhuVideoData {
}
