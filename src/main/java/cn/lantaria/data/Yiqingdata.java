/*
 * Epidemic analysis data held in EXData.yiqingdata; no caller reads a member.
 */
package cn.lantaria.data;

public class Yiqingdata {
}
