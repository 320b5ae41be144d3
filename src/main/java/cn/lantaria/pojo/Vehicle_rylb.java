/*
 * Gson bean for one entry of the dictionary "rylb" array (fuel types); no caller reads a field.
 */
package cn.lantaria.pojo;

public class Vehicle_rylb {
}
