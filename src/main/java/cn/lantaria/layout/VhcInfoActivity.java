/*
 * The vehicle's record (VhcDetailActivity, and the monitor tab's menu), loaded from the platform
 * with the NBAPI method loadVehicleInfo: plate, SIM, device and its type, vehicle type, plate
 * colour, group, owner, phone, frame number and expiry.
 */
package cn.lantaria.layout;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.guizhou022.monitor.R;
import cn.lantaria.ui.UpdateUi;
import cn.lantaria.util.HelpUtil;
import cn.lantaria.util.PlatformRequest;
import cn.lantaria.util.ToastUtils;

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
		loadVehicleInfo(getIntent().getIntExtra("vhcId", 0));
	}

	private void loadVehicleInfo(int vid) {
		final Dialog dialog = UpdateUi.createLoadingDialog(this, getString(R.string.dataSumbit));
		dialog.show();
		RequestParams rp = PlatformRequest.params("loadVehicleInfo");
		rp.addBodyParameter("vid", vid + "");
		PlatformRequest.post(rp, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dialog.dismiss();
				JSONObject json = HelpUtil.getJSONObject(responseInfo.result);
				JSONObject d = json == null ? null : json.optJSONObject("data");
				if (d == null || !json.optBoolean("success")) {
					ToastUtils.show(VhcInfoActivity.this, json == null ? getString(R.string.accessServerFail) : json.optString("msg"));
					return;
				}
				int[] labels = {R.string.chepaihao, R.string.l_sim, R.string.l_device, R.string.vi_shebeileixing, R.string.cheliangleixing,
						R.string.chepaiyanse, R.string.l_fenzu, R.string.vi_chezhu, R.string.vi_dianhua, R.string.vi_chejiahao, R.string.daoqishijian};
				String[] keys = {"name", "sim", "gprs", "mobileType", "vehicleType", "color", "group", "owner", "phone", "frameno", "overduetime"};
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < keys.length; i++) {
					sb.append(i == 0 ? "" : "\n").append(getString(labels[i])).append(d.optString(keys[i]));
				}
				((TextView) findViewById(R.id.contentTextView)).setText(sb);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dialog.dismiss();
				ToastUtils.show(VhcInfoActivity.this, getString(R.string.accessServerFail));
			}
		});
	}
}
