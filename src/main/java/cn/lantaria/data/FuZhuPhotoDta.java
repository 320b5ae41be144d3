/*
 * ADAS alarm photos held in EXData.fuZhuPhotoDta; no caller reads a member.
 */
package cn.lantaria.data;

public class FuZhuPhotoDta {
}
