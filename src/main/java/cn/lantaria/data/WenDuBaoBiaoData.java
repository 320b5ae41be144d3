/*
 * Temperature report held in EXData.wenDuBaoBiaoData; no caller reads a member.
 */
package cn.lantaria.data;

public class WenDuBaoBiaoData {
}
