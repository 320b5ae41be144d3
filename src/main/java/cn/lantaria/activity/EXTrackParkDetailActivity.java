/*
 * Stop records of the replayed track: the vehicle, stop count and total stop time handed by the caller,
 * and one row per stop in EXData.parks.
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
import cn.lantaria.data.EXData;
import cn.lantaria.pojo.Park;

public class EXTrackParkDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ex_track_park_detail);
		findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.vhcnameText)).setText(getString(R.string.chepai) + getIntent().getStringExtra("vhcname"));
		((TextView) findViewById(R.id.parkcountText)).setText(getString(R.string.vhcstopcount) + ":" + getIntent().getStringExtra("parkcount"));
		((TextView) findViewById(R.id.parktimesText)).setText(getString(R.string.vhcstoptime) + getIntent().getStringExtra("parktimes"));
		// The rows come from the shared EXData.parks as it stands now, not from the intent. The
		// header figures above are whatever the caller passed, and a missing extra prints as null
		// after its label.
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Park park : EXData.parks) {
			Map<String, String> row = new HashMap<String, String>();
			// Same keys as the adapter's from-array. It reads as "<start> ~ <end>  <stop time
			// label><parkingtime>".
			row.put("top", park.getParkstarttime() + " ~ " + park.getParkendtime() + "  " + getString(R.string.vhcstoptime) + park.getParkingtime());
			// The address is appended as it is, so a null address shows as "null".
			row.put("bottom", getString(R.string.vhcstopaddress) + park.getAddress());
			rows.add(row);
		}
		((ListView) findViewById(R.id.listView)).setAdapter(new SimpleAdapter(this, rows,
				android.R.layout.simple_list_item_2, new String[] {"top", "bottom"},
				new int[] {android.R.id.text1, android.R.id.text2}));
	}
}
