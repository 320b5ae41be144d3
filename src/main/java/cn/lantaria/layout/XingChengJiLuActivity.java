/*
 * Trip records of the replayed track: the totals in GlobalApplication.xctongji and one row per trip in
 * GlobalApplication.xcjllist (start/end time and place, mileage from the total-distance readings).
 */
package cn.lantaria.layout;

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
import cn.lantaria.util.HelpUtil;

public class XingChengJiLuActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xingchengjilu);
		findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The totals come from the application instance's map. Each figure after the plate is
		// appended on its own line only when its key is present, so a missing key drops that whole
		// line instead of printing an empty value.
		Map<String, Object> tongji = GlobalApplication.getInstance().xctongji;
		StringBuilder sb = new StringBuilder();
		sb.append(getString(R.string.chepai)).append(tongji.get("vhcname"));
		if (tongji.get("dis") != null) {
			sb.append("\n").append(getString(R.string.xingshilicheng)).append(tongji.get("dis")).append("km");
		}
		if (tongji.get("oildv") != null) {
			sb.append("\n").append(getString(R.string.youhao)).append(tongji.get("oildv")).append("L");
		}
		// The value is read as a Long and divided by 60000.0 before HelpUtil.minConvertDayHourMin
		// formats it. For example, 5400000 becomes 90.0.
		if (tongji.get("timeLength") != null) {
			sb.append("\n").append(getString(R.string.xingshishichang))
					.append(HelpUtil.minConvertDayHourMin(((Long) tongji.get("timeLength")) / 60000.0));
		}
		// The cast requires speed to be stored as a Float. Any other boxed type under this key
		// throws ClassCastException here.
		if (tongji.get("speed") != null) {
			sb.append("\n").append(getString(R.string.pingjunsudu)).append(HelpUtil.convertDoubleFix((Float) tongji.get("speed"), 2)).append("km/h");
		}
		((TextView) findViewById(R.id.tongjiText)).setText(sb);
		// Each trip becomes one row. Its keys top and bottom feed text1 and text2 of the
		// platform's two-line list item.
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, Object> trip : GlobalApplication.getInstance().xcjllist) {
			Map<String, String> row = new HashMap<String, String>();
			// Mileage is the difference of the two total-distance readings, for example 1235.75 −
			// 1200.5 = 35.25 km. It is left out of the top line when either reading comes back
			// null.
			Double start = HelpUtil.convertMapDouble2Key(trip, "startTotalDis");
			Double end = HelpUtil.convertMapDouble2Key(trip, "endTotalDis");
			row.put("top", trip.get("startTime") + " ~ " + trip.get("endTime")
					+ (start != null && end != null ? "  " + HelpUtil.convertDoubleFix(end - start, 2) + "km" : ""));
			row.put("bottom", trip.get("startLoc") + " → " + trip.get("endLoc"));
			rows.add(row);
		}
		((ListView) findViewById(R.id.listView)).setAdapter(new SimpleAdapter(this, rows,
				android.R.layout.simple_list_item_2, new String[] {"top", "bottom"},
				new int[] {android.R.id.text1, android.R.id.text2}));
	}
}
