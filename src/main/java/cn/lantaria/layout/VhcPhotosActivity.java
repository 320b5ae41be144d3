/*
 * The vehicle's photos (VhcDetailActivity, and the monitor tab for result 10002 with a "photo"). No
 * request for a vehicle's photos exists in the app, so it shows the vehicle it was handed and that
 * no photo is held; it returns no photo.
 */
package cn.lantaria.layout;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.guizhou022.monitor.R;

public class VhcPhotosActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plain_info);
		((TextView) findViewById(R.id.titleTextView)).setText(R.string.cheliangzhaopian);
		((TextView) findViewById(R.id.contentTextView)).setText(getIntent().getStringExtra("vhcName") + "\n"
				+ getString(R.string.shebeihao) + getIntent().getStringExtra("vhcGprs") + "\n" + getString(R.string.zanwuzhaopian));
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
