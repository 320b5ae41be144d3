/*
 * The vehicle's information (VhcDetailActivity, and the monitor tab's menu). No request for it exists in the app, so it shows its title and the vehicle it was handed.
 */
package cn.lantaria.layout;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.guizhou022.monitor.R;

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
	}
}
