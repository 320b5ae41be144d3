package cn.lantaria.manage.other;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.guizhou022.monitor.R;

/**
 * Device types. getDeviceJsonData keeps the device types of the latest NBAPI loadVehicles reply
 * (its "mobileType" array); the screen lists their names.
 */
public class DeviceActivity extends Activity {
	private static List<String> deviceNames = new ArrayList<String>();

	public static void getDeviceJsonData(JSONObject obj) throws JSONException {
		JSONArray types = obj.getJSONArray("mobileType");
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < types.length(); i++) {
			names.add(types.getJSONObject(i).getString("name"));
		}
		deviceNames = names;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ex_activity_simple);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.shebeileixing);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((ListView) findViewById(R.id.lv_simple)).setAdapter(
				new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, deviceNames));
	}
}
