/*
 * Shows the app's name followed by its version name under the About title in the shared simple
 * layout; the back button finishes the screen.
 */
package cn.lantaria.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.lantaria.data.EXData;
import cn.guizhou022.monitor.R;

/** About (关于), opened from the More tab: the app's name and version. */
public class EXGaunYuActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ex_activity_simple);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.guanyu);
		((TextView) findViewById(R.id.tv_content)).setText(getString(R.string.app_name) + " " + EXData.getAppVersionName(this));
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
