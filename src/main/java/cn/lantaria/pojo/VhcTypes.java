/*
 * Gson bean for one entry of the dictionary "vehicleType" array; no caller reads a field.
 */
package cn.lantaria.pojo;

public class VhcTypes {
}
