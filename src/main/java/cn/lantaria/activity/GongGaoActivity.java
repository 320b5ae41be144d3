/*
 * A loading dialog is shown before the request and dismissed by either callback. On success each
 * element of the response's data array becomes a map of title, content and time; those maps fill
 * notices and then the adapter. A tap reads notices by position, so the list and the adapter share
 * one order.
 */
package cn.lantaria.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.lantaria.ui.UpdateUi;
import cn.lantaria.util.HelpUtil;
import cn.lantaria.util.PlatformRequest;
import cn.lantaria.util.ToastUtils;
import cn.guizhou022.monitor.R;

/** Platform notices (公告), opened from the More tab: the account's notices from the platform (NBAPI loadNotices), newest first; a tap shows one's text. */
public class GongGaoActivity extends Activity {
	/**
	 * Shared by the adapter and the click listener; a row's position is its index here.
	 */
	private final List<HashMap<String, String>> notices = new ArrayList<HashMap<String, String>>();
	private ListView list;
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gong_gao);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		list = (ListView) findViewById(R.id.lv_gonggao);
		// There is no adapter until onSuccess, so no click can arrive before notices is filled.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HashMap<String, String> notice = notices.get(position);
				new AlertDialog.Builder(GongGaoActivity.this).setTitle(notice.get("title"))
						.setMessage(notice.get("time") + "\n\n" + notice.get("content")).setPositiveButton(R.string.queding, null).show();
			}
		});
		// Stays up until a callback dismisses it; onDestroy also dismisses it in case the screen
		// closes first.
		dialog = UpdateUi.createLoadingDialog(this, getString(R.string.dataSumbit));
		dialog.show();
		RequestParams params = PlatformRequest.params("loadNotices");
		PlatformRequest.post(params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						dialog.dismiss();
						JSONObject json = HelpUtil.getJSONObject(info.result);
						// When no array comes back the loop does not run, notices stays empty and
						// the gg_wu toast follows.
						JSONArray data = HelpUtil.convertArrayKey(json, "data");
						for (int i = 0; data != null && i < data.length(); i++) {
							HashMap<String, String> notice = new HashMap<String, String>();
							for (String k : new String[] { "title", "content", "time" }) {
								// optString gives an empty string for an absent field, so every
								// map holds all three keys.
								notice.put(k, data.optJSONObject(i).optString(k));
							}
							notices.add(notice);
						}
						// The toast does not stop the adapter from being set; an empty adapter
						// simply shows no rows.
						if (notices.isEmpty()) {
							ToastUtils.show(GongGaoActivity.this, R.string.gg_wu);
						}
						// Each row shows only title and time; content appears only in the dialog
						// opened by a tap.
						list.setAdapter(new SimpleAdapter(GongGaoActivity.this, notices, android.R.layout.simple_list_item_2,
								new String[] { "title", "time" }, new int[] { android.R.id.text1, android.R.id.text2 }));
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dialog.dismiss();
						ToastUtils.show(GongGaoActivity.this, R.string.networkTimeout);
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
