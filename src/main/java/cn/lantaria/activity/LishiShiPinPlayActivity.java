/*
 * One recorded video file chosen in LishishipinActivity: the terminal, the channel and the file's
 * type, time window, duration and size. The app holds no playback request or player for it.
 */
package cn.lantaria.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.lantaria.data.LishishipinData;
import cn.guizhou022.monitor.R;

public class LishiShiPinPlayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plain_info);
		LishishipinData data = (LishishipinData) getIntent().getSerializableExtra("obj");
		((TextView) findViewById(R.id.titleTextView)).setText(R.string.lishishipin);
		((TextView) findViewById(R.id.contentTextView)).setText(getString(R.string.shebeihao) + getIntent().getStringExtra("vehiclegprs")
				+ "\n" + getString(R.string.tongdao) + getIntent().getIntExtra("tongdao", 1)
				+ "\n" + data.getFiletypestr() + "  " + data.getStreamstr() + "  " + data.getStoragestr()
				+ "\n" + data.getStarttime() + " ~ " + data.getEndtime()
				+ "\n" + data.getShipinshichang() + "  " + data.getShipindaxiao());
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
