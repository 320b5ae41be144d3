/*
 * Element type of the track screens' per-series chart lists; they only create and clear those lists.
 */
package cn.lantaria.data;

public class IncomeGuiJiBean {
}
