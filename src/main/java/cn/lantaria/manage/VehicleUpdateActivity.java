/*
 * Fills the form from intent extras. The plate, SIM and device number go in as text. The two type
 * spinners are preselected by matching the extra names against the dictionary names, and the
 * colour spinner by matching the cyps id. save sends the id extra and the current values, adding
 * the type and colour ids only when their spinner has a selection. Nothing local is changed; the
 * caller is told to reload once the platform accepts.
 */
package cn.lantaria.manage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.lantaria.data.EXData;
import cn.lantaria.pojo.Color;
import cn.lantaria.pojo.MobileType;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.pojo.VhcType;
import cn.lantaria.util.PlatformRequest;
import cn.lantaria.util.ToastUtils;
import cn.lantaria.util.UtilData;
import cn.guizhou022.monitor.R;

/**
 * One vehicle of the vehicle management list, as VehicleManageActivity hands it: plate, SIM and
 * device number, vehicle and device type and plate colour (from the dictionaries of the last vehicle
 * load) can be edited and are saved on the platform (NBAPI updateVehicle); result 100 makes the
 * caller reload. Group and expiry are shown. A view-only user (the caller's "查看") gets no save.
 */
public class VehicleUpdateActivity extends Activity {
	private List<VhcType> vhcTypes;
	private List<MobileType> mobileTypes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_vehicle_update);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The Vehicle extra is used only for its expiry text. A null extra leaves that part of the
		// text empty.
		Vehicle v = (Vehicle) getIntent().getSerializableExtra("Vehicle");
		((EditText) findViewById(R.id.et_vhc_name)).setText(getIntent().getStringExtra("vehicle_name"));
		((EditText) findViewById(R.id.et_vhc_sim)).setText(getIntent().getStringExtra("vehicle_sim"));
		((EditText) findViewById(R.id.et_vhc_gps)).setText(getIntent().getStringExtra("vehicle_gps"));
		vhcTypes = new ArrayList<VhcType>(UtilData.vehicle_type.values());
		mobileTypes = new ArrayList<MobileType>(UtilData.mobileType.values());
		List<String> names = new ArrayList<String>();
		for (VhcType t : vhcTypes) names.add(t.getVhcType());
		Spinner vt = (Spinner) findViewById(R.id.sp_vhc_type);
		vt.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names));
		// indexOf gives -1 when the name is absent or the extra is null, and Math.max turns that
		// into 0. So an unknown type preselects the first item.
		vt.setSelection(Math.max(0, names.indexOf(getIntent().getStringExtra("vehicle_vhcType"))));
		names = new ArrayList<String>();
		for (MobileType t : mobileTypes) names.add(t.getName());
		Spinner mt = (Spinner) findViewById(R.id.sp_dev_type);
		mt.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names));
		mt.setSelection(Math.max(0, names.indexOf(getIntent().getStringExtra("vehicle_devType"))));
		// The colour is matched by id, not by name. Without the extra, cyps is 0, so the item with
		// id 0 is chosen if one exists, otherwise item 0. If ids repeat, the last match wins.
		int cyps = getIntent().getIntExtra("cyps", 0);
		names = new ArrayList<String>();
		int color = 0;
		for (Color c : EXData.colorlist) {
			if (c.getId() == cyps) color = names.size();
			names.add(c.getName());
		}
		Spinner cp = (Spinner) findViewById(R.id.sp_vhc_color);
		cp.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names));
		cp.setSelection(color);
		String group = getIntent().getStringExtra("vehicle_group_first");
		((TextView) findViewById(R.id.tv_content)).setText(getString(R.string.suoshufenzu) + (group == null ? "" : group)
				+ "\n" + getString(R.string.daoqishijian) + (v == null ? "" : v.getOverduetime()));
		// The save button is hidden only when isvip is 0 and utype is -1 or 10. For example, isvip
		// 0 with utype 5 keeps the button. A GONE view cannot be tapped, so the listener attached
		// below then never fires.
		if (EXData.isvip == 0 && (EXData.utype.intValue() == -1 || EXData.utype.intValue() == 10)) {
			findViewById(R.id.btn_save).setVisibility(View.GONE);
		}
		findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	private void save() {
		String name = ((EditText) findViewById(R.id.et_vhc_name)).getText().toString().trim();
		int vt = ((Spinner) findViewById(R.id.sp_vhc_type)).getSelectedItemPosition();
		int mt = ((Spinner) findViewById(R.id.sp_dev_type)).getSelectedItemPosition();
		int cp = ((Spinner) findViewById(R.id.sp_vhc_color)).getSelectedItemPosition();
		// Only the plate is required; an empty SIM or device number is sent as an empty string.
		if (name.length() == 0) {
			ToastUtils.show(this, getString(R.string.qingtianxiechepai));
			return;
		}
		RequestParams params = PlatformRequest.params("updateVehicle");
		// The id extra is read as a Serializable and turned into text by string concatenation.
		params.addBodyParameter("id", getIntent().getSerializableExtra("vehicle_Id") + "");
		params.addBodyParameter("carName", name);
		params.addBodyParameter("sim", ((EditText) findViewById(R.id.et_vhc_sim)).getText().toString().trim());
		params.addBodyParameter("gprs", ((EditText) findViewById(R.id.et_vhc_gps)).getText().toString().trim());
		// A spinner with no selection gives -1, which skips that parameter instead of indexing the
		// list.
		if (vt >= 0) params.addBodyParameter("vehicleTypeId", vhcTypes.get(vt).getId() + "");
		if (mt >= 0) params.addBodyParameter("mobileId", mobileTypes.get(mt).getId() + "");
		if (cp >= 0) params.addBodyParameter("cpys", EXData.colorlist.get(cp).getId() + "");
		PlatformRequest.send(this, params, R.string.accessServerFail, R.string.networkTimeout, new PlatformRequest.Answer() {
			@Override
			public void accepted(JSONObject obj) {
				// Result 100 is the only effect of success here; the edited values are not copied
				// into any local vehicle.
				setResult(100);
				finish();
			}
		});
	}
}
