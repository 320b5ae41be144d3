/*
 * The vehicle's record (VhcDetailActivity, and the monitor tab's menu), loaded from the platform
 * with the NBAPI method loadVehicleInfo: plate, SIM, device and its type, vehicle type, plate
 * colour, group, owner, phone, frame number and expiry.
 */
package cn.lantaria.layout;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

import com.lidroid.xutils.http.RequestParams;

import cn.guizhou022.monitor.R;
import cn.lantaria.util.PlatformRequest;

/**
 * Fills the plain info layout with one labelled line per field of the vehicle record, replacing
 * the name shown while the request runs.
 */
public class VhcInfoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plain_info);
		((TextView) findViewById(R.id.titleTextView)).setText(R.string.cheliangziliao);
		((TextView) findViewById(R.id.contentTextView)).setText(getIntent().getStringExtra("vhcName"));
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// A missing "vhcId" extra reads as 0, and vid 0 is then sent.
		loadVehicleInfo(getIntent().getIntExtra("vhcId", 0));
	}

	private void loadVehicleInfo(int vid) {
		RequestParams rp = PlatformRequest.params("loadVehicleInfo");
		rp.addBodyParameter("vid", vid + "");
		PlatformRequest.send(this, rp, R.string.accessServerFail, R.string.accessServerFail, new PlatformRequest.Answer() {
			@Override
			public void accepted(JSONObject json) {
				// Without a data object the content keeps the vehicle name from onCreate, and no
				// toast is shown.
				JSONObject d = json.optJSONObject("data");
				if (d == null) {
					return;
				}
				// labels and keys are parallel arrays of 11 entries each. The i-th label prefixes
				// the value of the i-th key, so a new field must go into both at the same index.
				int[] labels = {R.string.chepaihao, R.string.l_sim, R.string.l_device, R.string.vi_shebeileixing, R.string.cheliangleixing,
						R.string.chepaiyanse, R.string.l_fenzu, R.string.vi_chezhu, R.string.vi_dianhua, R.string.vi_chejiahao, R.string.daoqishijian};
				String[] keys = {"name", "sim", "gprs", "mobileType", "vehicleType", "color", "group", "owner", "phone", "frameno", "overduetime"};
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < keys.length; i++) {
					// The first line gets no leading newline, so the text starts with the plate
					// label and the value of "name".
					sb.append(i == 0 ? "" : "\n").append(getString(labels[i])).append(d.optString(keys[i]));
				}
				((TextView) findViewById(R.id.contentTextView)).setText(sb);
			}
		});
	}
}
