/*
 * Gson bean for one entry of the dictionary "hpzl" array (plate types); no caller reads a field.
 */
package cn.lantaria.pojo;

public class Vehicle_hpzl {
}
