/*
 * Plays one recorded video file chosen in LishishipinActivity ("vehiclegprs", "tongdao", "obj" the
 * file, "mobileId"): it asks the terminal through sendCmd to play the file back (JT/T 1078 0x9201:
 * to the video server of the settings, the file's channel, media, stream and storage type, normal
 * playback, its time window) and, once the platform accepts, plays the stream from that server.
 */
package cn.lantaria.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import cn.lantaria.data.LishishipinData;
import cn.lantaria.util.ShiPinUtil;
import cn.guizhou022.monitor.R;

public class LishiShiPinPlayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lishishipin_play);
		LishishipinData data = (LishishipinData) getIntent().getSerializableExtra("obj");
		final String gprs = getIntent().getStringExtra("vehiclegprs");
		final int tongdao = getIntent().getIntExtra("tongdao", 1);
		((TextView) findViewById(R.id.titleTextView)).setText(R.string.lishishipin);
		((TextView) findViewById(R.id.contentTextView)).setText(getString(R.string.shebeihao) + gprs
				+ "\n" + getString(R.string.tongdao) + tongdao
				+ "\n" + data.getFiletypestr() + "  " + data.getStreamstr() + "  " + data.getStoragestr()
				+ "\n" + data.getStarttime() + " ~ " + data.getEndtime()
				+ "\n" + data.getShipinshichang() + "  " + data.getShipindaxiao());
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final String[] server = ShiPinUtil.shipinServer(this);
		// 音视频类型: 0 audio and video, 1 audio, 2 video; the file's type is 1 audio, 2 video, 3 both.
		String body = ShiPinUtil.serverBody(server) + String.format("%02x%02x%02x%02x", tongdao, data.getFiletype() % 3, data.getStream(), data.getStorage())
				+ "0000" + ShiPinUtil.bcdTime(data.getStarttime()) + ShiPinUtil.bcdTime(data.getEndtime());
		final VideoView video = (VideoView) findViewById(R.id.shipin_video);
		video.setMediaController(new MediaController(this));
		ShiPinUtil.sendCmd(this, gprs, getIntent().getStringExtra("mobileId"), ShiPinUtil.frame("9201", gprs, getIntent().getStringExtra("mobileId"), body), new Runnable() {
			@Override
			public void run() {
				video.setVideoURI(ShiPinUtil.streamUri(server, gprs, tongdao));
				video.start();
			}
		});
	}
}
