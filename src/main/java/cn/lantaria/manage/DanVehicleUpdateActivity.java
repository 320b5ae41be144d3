/*
 * One vehicle's device record, opened from the monitor tab's device management with "vhcId",
 * "vhcName", "vhcGprs", "sim", "name" (owner) and "phone". The app has no vehicle-update request,
 * so the screen shows them; the plate is unchanged, so EXData.updateChePai stays as the tab left it.
 */
package cn.lantaria.manage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.guizhou022.monitor.R;

public class DanVehicleUpdateActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ex_activity_simple);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.vhcManage);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.tv_content)).setText(getString(R.string.xq_chepai) + getIntent().getStringExtra("vhcName")
				+ "\n" + getString(R.string.shebeihao) + getIntent().getStringExtra("vhcGprs")
				+ "\n" + getString(R.string.simkahao) + getIntent().getStringExtra("sim")
				+ "\n" + getString(R.string.xq_chezhu) + getIntent().getStringExtra("name")
				+ "\n" + getString(R.string.xq_chezhudianhua) + getIntent().getStringExtra("phone"));
	}
}
