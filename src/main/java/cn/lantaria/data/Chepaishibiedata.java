/*
 * Plate-recognition result held in EXData.chepaishibiedata; no caller reads a member.
 */
package cn.lantaria.data;

public class Chepaishibiedata {
}
