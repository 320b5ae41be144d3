/*
 * Multi-channel live video of the selected device, opened from the monitor tab's video menu with
 * "vhc_mobileId", "vehiclegprs" and "datecode"; the tab has set EXData.shipinlushu to the channel
 * count and cleared the EXData video lists. For each channel the screen asks the terminal through
 * sendCmd for live video (JT/T 1078 0x9101: to the video server of the settings, that channel,
 * audio and video, main stream) and, once the platform accepts, plays the channel's stream from
 * that server in its own VideoView.
 */
package cn.lantaria.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import cn.guizhou022.monitor.R;
import cn.lantaria.data.EXData;
import cn.lantaria.util.ShiPinUtil;

public class ShiPinDuoLuActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shipinduolu);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.shishishipin);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final String gprs = getIntent().getStringExtra("vehiclegprs");
		String mobileId = getIntent().getStringExtra("vhc_mobileId");
		((TextView) findViewById(R.id.tv_content)).setText(getString(R.string.shebeihao) + gprs);
		LinearLayout list = (LinearLayout) findViewById(R.id.shipin_list);
		final String[] server = ShiPinUtil.shipinServer(this);
		for (int i = 1; i <= EXData.shipinlushu; i++) {
			TextView name = new TextView(this);
			name.setText(getString(R.string.tongdao) + i);
			name.setPadding(12, 12, 12, 4);
			final VideoView video = new VideoView(this);
			list.addView(name);
			list.addView(video, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (200 * getResources().getDisplayMetrics().density)));
			EXData.disList.add(name);
			EXData.SurfaceViewList.add(video);
			final int tongdao = i;
			ShiPinUtil.sendCmd(this, gprs, mobileId, ShiPinUtil.frame("9101", gprs, mobileId, ShiPinUtil.serverBody(server) + String.format("%02x", i) + "0000"),
					new Runnable() {
						@Override
						public void run() {
							video.setVideoURI(ShiPinUtil.streamUri(server, gprs, tongdao));
							video.start();
						}
					});
		}
	}
}
