package cn.lantaria.manage.other;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Device types. getDeviceJsonData keeps the device types of the latest NBAPI loadVehicles reply
 * (its "mobileType" array); the vehicle screens call only that.
 */
public class DeviceActivity {
	private static List<String> deviceNames = new ArrayList<String>();

	public static void getDeviceJsonData(JSONObject obj) throws JSONException {
		JSONArray types = obj.getJSONArray("mobileType");
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < types.length(); i++) {
			names.add(types.getJSONObject(i).getString("name"));
		}
		deviceNames = names;
	}
}
