/*
 * Paged OBD statistics row; the report screens only keep and clear a list of them.
 */
package cn.lantaria.data;

public class obdtongjiData {
}
