/*
 * Element type of EXData.wenduFenxiData (temperature analysis); no caller reads a member.
 */
package cn.lantaria.data;

public class wenduFenxiData {
}
