/*
 * The vehicle's drivers (VhcDetailActivity, and the monitor tab's menu), loaded from the platform
 * with the NBAPI method loadVehicleDrivers: name, phone, licence number, licence class and its
 * expiry of each. A vehicle without drivers gets a toast.
 */
package cn.lantaria.layout;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lidroid.xutils.http.RequestParams;

import cn.guizhou022.monitor.R;
import cn.lantaria.util.PlatformRequest;
import cn.lantaria.util.ToastUtils;

/**
 * Uses the plain info layout it shares with VhcInfoActivity: a title, the vehicle name as
 * placeholder text, and then the driver list once the platform answers.
 */
public class VhcDriverActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plain_info);
		((TextView) findViewById(R.id.titleTextView)).setText(R.string.jiashiyuanziliao);
		((TextView) findViewById(R.id.contentTextView)).setText(getIntent().getStringExtra("vhcName"));
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// A missing "vhcId" extra reads as 0, so the request then asks for vid 0.
		loadVehicleDrivers(getIntent().getIntExtra("vhcId", 0));
	}

	private void loadVehicleDrivers(int vid) {
		RequestParams rp = PlatformRequest.params("loadVehicleDrivers");
		rp.addBodyParameter("vid", vid + "");
		// The same string resource is passed for both failure messages that PlatformRequest.send
		// takes.
		PlatformRequest.send(this, rp, R.string.accessServerFail, R.string.accessServerFail, new PlatformRequest.Answer() {
			@Override
			public void accepted(JSONObject json) {
				JSONArray drivers = json.optJSONArray("data");
				// A missing or empty data array leaves the content showing only the vehicle name
				// set in onCreate, plus the toast.
				if (drivers == null || drivers.length() == 0) {
					ToastUtils.show(VhcDriverActivity.this, getString(R.string.vd_zanwu));
					return;
				}
				// Concatenating "" keeps a missing "vhcName" extra from reaching the StringBuilder
				// constructor as null; the text then starts with "null".
				StringBuilder sb = new StringBuilder(getIntent().getStringExtra("vhcName") + "");
				for (int i = 0; i < drivers.length(); i++) {
					JSONObject d = drivers.optJSONObject(i);
					// Each driver adds a blank line and then five labelled lines, and optString
					// gives empty text for absent keys. For example, two drivers give the name,
					// then two blocks of five lines.
					sb.append("\n\n").append(getString(R.string.vd_xingming)).append(d.optString("name"))
							.append("\n").append(getString(R.string.vi_dianhua)).append(d.optString("phone"))
							.append("\n").append(getString(R.string.vd_jiashizheng)).append(d.optString("licence"))
							.append("\n").append(getString(R.string.vd_zhunjia)).append(d.optString("licenceType"))
							.append("\n").append(getString(R.string.vd_youxiaoqi)).append(d.optString("validTo"));
				}
				((TextView) findViewById(R.id.contentTextView)).setText(sb);
			}
		});
	}
}
