/*
 * Track detail list: one row per loaded track point (GlobalApplication.vhclist) with its time, speed and place.
 */
package cn.lantaria.activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.guizhou022.monitor.R;
import cn.lantaria.application.GlobalApplication;
import cn.lantaria.pojo.Vehicle;

public class EXTrackDateliActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ex_track_dateli);
		findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The list is read once at creation, so points added to vhclist later only appear when the
		// screen is reopened. An empty list gives no rows and a count of 0.
		List<Vehicle> points = GlobalApplication.getInstance().vhclist;
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Vehicle vhc : points) {
			Map<String, String> row = new HashMap<String, String>();
			// The keys "top" and "bottom" must match the from-array of the SimpleAdapter, which
			// puts them in text1 and text2. Example: speed 60 gives "<recvtime>  <speed
			// label>60km/h".
			row.put("top", vhc.getRecvtime() + "  " + getString(R.string.speed) + vhc.getSpeed() + "km/h");
			// A null or empty place text is replaced by the noPosInfo string, so the second line
			// does not come out empty.
			row.put("bottom", vhc.getInfo() == null || vhc.getInfo().length() == 0 ? getString(R.string.noPosInfo) : vhc.getInfo());
			rows.add(row);
		}
		((TextView) findViewById(R.id.countText)).setText(getString(R.string.gongjilu, rows.size()));
		((ListView) findViewById(R.id.listView)).setAdapter(new SimpleAdapter(this, rows,
				android.R.layout.simple_list_item_2, new String[] {"top", "bottom"},
				new int[] {android.R.id.text1, android.R.id.text2}));
	}
}
