/*
 * One slice of a statistics pie chart; the ADAS statistics screen only keeps a list of them.
 */
package cn.lantaria.tool;

public class PieData {
}
