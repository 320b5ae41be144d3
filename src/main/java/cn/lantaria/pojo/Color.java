/*
 * Gson bean for one entry of the dictionary "color" array (plate colours); no caller reads a field.
 */
package cn.lantaria.pojo;

public class Color {
}
