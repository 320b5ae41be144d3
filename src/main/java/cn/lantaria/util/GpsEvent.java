package cn.lantaria.util;

/** NBAPI request fragments, appended after "NBAPI?version=". */
public class GpsEvent {
	public static String loadVehicleTreeInUser = "2&method=loadVehicleTreeInUser";
}
