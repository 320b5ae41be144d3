package cn.lantaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

import cn.lantaria.LoginActivity;
import cn.lantaria.data.EXData;
import cn.lantaria.util.UtilData;
import cn.guizhou022.monitor.R;

/**
 * Log out (注销登录), opened from the More tab without a result: does what the host's logout
 * (result 10003) does — stops the push service, clears the session and opens the login screen
 * with "islogin", clearing the task so the host closes too.
 */
public class UserManagerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ex_activity_simple);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.zhuxiaodenglu);
		((TextView) findViewById(R.id.tv_content)).setText(EXData.name);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView logout = (TextView) findViewById(R.id.tv_action);
		logout.setVisibility(View.VISIBLE);
		logout.setText(R.string.zhuxiaodenglu);
		logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				logout();
			}
		});
	}

	private void logout() {
		EXData.shebei_marker_baidumap = new HashMap<>();
		EXData.shebei_marker_map = new HashMap<>();
		UtilData.isDialogShowed = false;
		if (EXData.kind > -1) {
			stopService(new Intent().setClassName(this, "cn.lantaria.service.UdpService"));
		}
		EXData.clearData();
		UtilData.clearData();
		Intent it = new Intent(this, LoginActivity.class);
		it.putExtra("islogin", true);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(it);
		finish();
	}
}
