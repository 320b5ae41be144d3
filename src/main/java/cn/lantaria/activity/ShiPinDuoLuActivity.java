/*
 * Multi-channel live video of the selected device, opened from the monitor tab's video menu with
 * "vhc_mobileId", "vehiclegprs" and "datecode"; the tab has set EXData.shipinlushu to the channel
 * count. The app holds no live-video request or player, so the screen lists the device and its
 * channels.
 */
package cn.lantaria.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.guizhou022.monitor.R;
import cn.lantaria.data.EXData;

public class ShiPinDuoLuActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ex_activity_simple);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.shishishipin);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.tv_content)).setText(getString(R.string.shebeihao) + getIntent().getStringExtra("vehiclegprs"));
		List<String> channels = new ArrayList<String>();
		for (int i = 1; i <= EXData.shipinlushu; i++) {
			channels.add(getString(R.string.tongdao) + i);
		}
		((ListView) findViewById(R.id.lv_simple)).setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, channels));
	}
}
