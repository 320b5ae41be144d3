/*
 * Shows the check request text kept in EXData and sends one answer request when the Answer action
 * is tapped. While open, the screen is registered in EXData.chaGangActivity, and it unregisters on
 * destroy, so other code can reach it. An answer counts as accepted only when the reply parses and
 * its flag is true. The screen then closes; otherwise it stays open so the user can answer again.
 */
package cn.lantaria.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONObject;

import cn.lantaria.data.EXData;
import cn.lantaria.util.HelpUtil;
import cn.lantaria.util.ToastUtils;
import cn.guizhou022.monitor.R;

/**
 * A platform check-post (查岗) request, opened by the host's broadcast: shows the request and
 * answers it with NBAPI queryAck (the reply EXRootActivity.ChaGangxiafa describes).
 */
public class ChaGangActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EXData.chaGangActivity = this;
		setContentView(R.layout.ex_activity_simple);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.chagang);
		((TextView) findViewById(R.id.tv_content)).setText(EXData.chagangString);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView ack = (TextView) findViewById(R.id.tv_action);
		ack.setVisibility(View.VISIBLE);
		ack.setText(R.string.yingda);
		ack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				answer();
			}
		});
	}

	private void answer() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("method", "queryAck");
		// The user id and key from the login identify who is answering.
		params.addBodyParameter("uid", EXData.uid + "");
		params.addBodyParameter("key", EXData.key);
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://" + EXData.sip + ":89/gpsonline/NBAPI?", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						ToastUtils.show(ChaGangActivity.this, getString(R.string.yingdashibai));
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						JSONObject json = HelpUtil.getJSONObject(info.result);
						// This reply is judged by flag, not success; a reply that does not parse
						// counts as a failure.
						if (json != null && json.optBoolean("flag")) {
							ToastUtils.show(ChaGangActivity.this, getString(R.string.yingdachenggong));
							finish();
						} else {
							ToastUtils.show(ChaGangActivity.this, getString(R.string.yingdashibai));
						}
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared only if it still points here, so a newer screen that registered later keeps its
		// place.
		if (EXData.chaGangActivity == this) {
			EXData.chaGangActivity = null;
		}
	}
}
