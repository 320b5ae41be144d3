/*
 * Plays the video of one alarm message from the address passed in, with the vehicle in the title
 * and the address shown as text. The MediaController supplies the playback controls. start is
 * called at once, so playback begins as soon as the video is ready. The back button finishes the
 * screen.
 */
package cn.lantaria.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import cn.guizhou022.monitor.R;

/** Plays the video of an ADAS (安全辅助驾驶) alarm message: extras "vName" (vehicle) and "vedio" (video address). */
public class ADSVedioActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ads_vedio);
		((TextView) findViewById(R.id.ads_title)).setText(getString(R.string.ads_shipin) + "(" + getIntent().getStringExtra("vName") + ")");
		String vedio = getIntent().getStringExtra("vedio");
		((TextView) findViewById(R.id.ads_address)).setText(vedio);
		VideoView video = (VideoView) findViewById(R.id.ads_video);
		video.setMediaController(new MediaController(this));
		video.setVideoURI(Uri.parse(vedio));
		video.start();
		findViewById(R.id.ads_backBtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
