/*
 * One vehicle's device record, opened from the monitor tab's device management with "vhcId",
 * "vhcName", "vhcGprs", "sim", "name" (owner) and "phone": each can be edited and is saved on the
 * platform (NBAPI updateVehicle). The saved values go into the tab's vehicle (EXData.shebei_map), and
 * a changed plate sets EXData.updateChePai so that the tab redraws the vehicle's marker.
 */
package cn.lantaria.manage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.http.RequestParams;

import org.json.JSONObject;

import cn.guizhou022.monitor.R;
import cn.lantaria.data.EXData;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.util.PlatformRequest;
import cn.lantaria.util.ToastUtils;

public class DanVehicleUpdateActivity extends Activity {
	private static final int[] FIELDS = {R.id.et_vhc_name, R.id.et_vhc_gps, R.id.et_vhc_sim, R.id.et_owner, R.id.et_phone};
	private static final String[] EXTRAS = {"vhcName", "vhcGprs", "sim", "name", "phone"};
	private static final String[] PARAMS = {"carName", "gprs", "sim", "owner", "phone"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dan_vehicle_update);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		for (int i = 0; i < FIELDS.length; i++) {
			((EditText) findViewById(FIELDS[i])).setText(getIntent().getStringExtra(EXTRAS[i]));
		}
		findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	private void save() {
		final String[] values = new String[FIELDS.length];
		for (int i = 0; i < FIELDS.length; i++) {
			values[i] = ((EditText) findViewById(FIELDS[i])).getText().toString().trim();
		}
		if (values[0].length() == 0) {
			ToastUtils.show(this, getString(R.string.qingtianxiechepai));
			return;
		}
		RequestParams params = PlatformRequest.params("updateVehicle");
		params.addBodyParameter("id", getIntent().getSerializableExtra("vhcId") + "");
		for (int i = 0; i < PARAMS.length; i++) {
			params.addBodyParameter(PARAMS[i], values[i]);
		}
		PlatformRequest.send(this, params, R.string.accessServerFail, R.string.networkTimeout, new PlatformRequest.Answer() {
			@Override
			public void accepted(JSONObject obj) {
				Vehicle v = EXData.shebei_map.get(getIntent().getSerializableExtra("vhcId") + "");
				if (v != null) {
					if (!values[0].equals(v.getName())) EXData.updateChePai = true;
					v.setName(values[0]);
					v.setGprs(values[1]);
					v.setMobile(values[2]);
					v.setOwner(values[3]);
					v.setPhone(values[4]);
				}
				ToastUtils.show(DanVehicleUpdateActivity.this, getString(R.string.baocunchenggong));
				finish();
			}
		});
	}
}
