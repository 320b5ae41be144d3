/*
 * Gson bean for the vehicleAction_getExternalData.action reply (extra vehicle data); no caller reads a field.
 */
package cn.lantaria.data;

public class AddData {
}
