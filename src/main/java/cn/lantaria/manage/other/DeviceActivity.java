package cn.lantaria.manage.other;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device types. The vehicle screens call only getDeviceJsonData, with the NBAPI loadVehicles reply,
 * which carries the device types as its "mobileType" array.
 */
public class DeviceActivity {

	public static void getDeviceJsonData(JSONObject obj) throws JSONException {
		obj.getJSONArray("mobileType");
	}
}
