package cn.lantaria.manage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.lantaria.pojo.Vehicle;
import cn.guizhou022.monitor.R;

/**
 * One vehicle of the vehicle management list, as VehicleManageActivity hands it: plate, SIM,
 * device number, plate colour, vehicle and device type, group and expiry. The app has no
 * vehicle-update request, so the screen shows them and returns no result.
 */
public class VehicleUpdateActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ex_activity_simple);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.cheliangxinxi);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Vehicle v = (Vehicle) getIntent().getSerializableExtra("Vehicle");
		((TextView) findViewById(R.id.tv_content)).setText(getString(R.string.chepaihao) + getIntent().getStringExtra("vehicle_name")
				+ "\n" + getString(R.string.simkahao) + getIntent().getStringExtra("vehicle_sim")
				+ "\n" + getString(R.string.shebeihao) + getIntent().getStringExtra("vehicle_gps")
				+ "\n" + getString(R.string.chepaiyanse) + getIntent().getIntExtra("cyps", 0)
				+ "\n" + getString(R.string.cheliangleixing) + getIntent().getStringExtra("vehicle_vhcType")
				+ "\n" + getString(R.string.shebeileixing) + "：" + getIntent().getStringExtra("vehicle_devType")
				+ "\n" + getString(R.string.suoshufenzu) + getIntent().getStringExtra("vehicle_group_first")
				+ "\n" + getString(R.string.daoqishijian) + (v == null ? "" : v.getOverduetime()));
	}
}
