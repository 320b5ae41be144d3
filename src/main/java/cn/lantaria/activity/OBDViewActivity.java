/*
 * OBD readings of a device of type 251, opened from the monitor tab with the vehicle id as a String
 * "vhcId". It loads the vehicle's latest record with the tab's own loadOBD request and lists each
 * reading as a "name：value" row through OBDListViewAdapter.
 */
package cn.lantaria.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import cn.guizhou022.monitor.R;
import cn.lantaria.adapter.OBDListViewAdapter;
import cn.lantaria.data.EXData;
import cn.lantaria.util.HelpUtil;
import cn.lantaria.util.ToastUtils;

public class OBDViewActivity extends Activity {

	private OBDListViewAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ex_activity_simple);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.vhcobd);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Attached empty; loadOBD adds rows when the response comes.
		adapter = new OBDListViewAdapter(this);
		((ListView) findViewById(R.id.lv_simple)).setAdapter(adapter);
		// Read as a String extra; an id put in as an int would come back null here.
		loadOBD(getIntent().getStringExtra("vhcId"));
	}

	private void loadOBD(String vid) {
		RequestParams rp = new RequestParams();
		// Only the first element of the returned data array is used below.
		rp.addBodyParameter("version", EXData.version + "");
		rp.addBodyParameter("method", "loadOBD");
		rp.addBodyParameter("uid", EXData.uid + "");
		rp.addBodyParameter("vid", vid);
		rp.addBodyParameter("key", EXData.key);
		rp.addBodyParameter("offsetTime", "0");
		rp.addBodyParameter("length", "1");
		rp.addBodyParameter("type", "0");
		// Posted to NBAPI on port 89 of EXData.sip.
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://" + EXData.sip + ":89/gpsonline/NBAPI", rp, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				JSONObject json = HelpUtil.getJSONObject(responseInfo.result);
				// An unreadable body and a success flag that is not true both give the load-failed
				// toast; optBoolean returns false when the key is absent.
				if (json == null || !json.optBoolean("success")) {
					ToastUtils.show(OBDViewActivity.this, getString(R.string.loadVhcOBDFail));
					return;
				}
				// A missing or empty data array, or a first element that is not an object, gives
				// the no-data toast instead of rows.
				JSONObject obd = json.optJSONArray("data") == null ? null : json.optJSONArray("data").optJSONObject(0);
				if (obd == null) {
					ToastUtils.show(OBDViewActivity.this, getString(R.string.noOBDData));
					return;
				}
				// Each key of the record becomes one row, in the order keys() yields them.
				// Example: {"speed":40} gives the row "speed：40".
				for (Iterator<String> it = obd.keys(); it.hasNext();) {
					String k = it.next();
					HashMap<String, Object> row = new HashMap<String, Object>();
					row.put("title", k + "：" + obd.opt(k));
					// Rows are added without clearing, so the list shows one load only because it
					// starts empty. The list redraws once, after the loop.
					adapter.addData(row);
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtils.show(OBDViewActivity.this, getString(R.string.loadVhcOBDFail));
			}
		});
	}
}
