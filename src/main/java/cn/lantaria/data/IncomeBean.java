/*
 * Element type of EXData.IncomeBeanlist (chart data); no caller reads a member.
 */
package cn.lantaria.data;

public class IncomeBean {
}
