/*
 * Builds three spinners, from UtilData.vehicle_type, UtilData.mobileType and EXData.colorlist, and
 * a single-choice list from EXData.overduetimelist. The first two dictionaries are held as lists
 * so that spinner positions index them directly. save rejects the form unless a plate and every
 * choice are present, fills a Vehicle from the selections, and posts the same values. Only when
 * the reply is accepted does it set the returned id on the vehicle and store it.
 */
package cn.lantaria.manage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.lidroid.xutils.http.RequestParams;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.lantaria.adapter.EXOverduetimeAdapter;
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
 * Add a vehicle (started by VehicleManageActivity for result 99): plate, SIM and device number,
 * vehicle and device type and plate colour from the dictionaries of the last vehicle load, and the
 * service period from EXData.overduetimelist. The vehicle is added on the platform (NBAPI addVehicle) and, under the
 * id the platform gives it, into UtilData.vehicle_op, which the caller shows on result 99.
 */
public class VehicleAddActivity extends Activity {
	/**
	 * Snapshots of the dictionary values taken once in onCreate. The spinner adapters are built
	 * from these lists in the same order, so position i in a spinner is item i here.
	 */
	private List<VhcType> vhcTypes;
	private List<MobileType> mobileTypes;
	/**
	 * Position chosen in the service-period list. It stays -1 until the user taps a row, and while
	 * it is -1 save refuses.
	 */
	private int overdue = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_vehicle_add);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// A Collection from values() has no indexed access, so it is copied into a list that save
		// can read with get(position).
		vhcTypes = new ArrayList<VhcType>(UtilData.vehicle_type.values());
		mobileTypes = new ArrayList<MobileType>(UtilData.mobileType.values());
		List<String> names = new ArrayList<String>();
		for (VhcType t : vhcTypes) names.add(t.getVhcType());
		((Spinner) findViewById(R.id.sp_vhc_type)).setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names));
		names = new ArrayList<String>();
		for (MobileType t : mobileTypes) names.add(t.getName());
		((Spinner) findViewById(R.id.sp_dev_type)).setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names));
		names = new ArrayList<String>();
		for (Color c : EXData.colorlist) names.add(c.getName());
		((Spinner) findViewById(R.id.sp_vhc_color)).setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names));
		final ListView overdueList = (ListView) findViewById(R.id.lv_overduetime);
		overdueList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		overdueList.setAdapter(new EXOverduetimeAdapter(getLayoutInflater(), EXData.overduetimelist));
		overdueList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Single-choice mode plus setItemChecked marks the tapped row, and overdue
				// remembers its position for save.
				overdue = position;
				overdueList.setItemChecked(position, true);
			}
		});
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
		// A spinner with no items reports -1 from getSelectedItemPosition, so an empty dictionary
		// also stops the save here.
		if (name.length() == 0 || vt < 0 || mt < 0 || cp < 0 || overdue < 0) {
			ToastUtils.show(this, getString(R.string.qingtianxie));
			return;
		}
		final Vehicle v = new Vehicle();
		v.setName(name);
		v.setSim(((EditText) findViewById(R.id.et_vhc_sim)).getText().toString().trim());
		v.setGprs(((EditText) findViewById(R.id.et_vhc_gps)).getText().toString().trim());
		// Ids and names are read from the snapshot lists at the spinner positions, and the plate
		// colour is stored by its id.
		v.setVhcTypeId(vhcTypes.get(vt).getId());
		v.setVhcTypeName(vhcTypes.get(vt).getVhcType());
		v.setDeviceTypeId(mobileTypes.get(mt).getId());
		v.setDeviceTypeName(mobileTypes.get(mt).getName());
		v.setOverduetime(EXData.overduetimelist.get(overdue).getValue());
		v.setCpys(EXData.colorlist.get(cp).getId());
		RequestParams params = PlatformRequest.params("addVehicle");
		params.addBodyParameter("carName", name);
		params.addBodyParameter("sim", v.getSim());
		params.addBodyParameter("gprs", v.getGprs());
		params.addBodyParameter("vehicleTypeId", vhcTypes.get(vt).getId() + "");
		params.addBodyParameter("mobileId", mobileTypes.get(mt).getId() + "");
		params.addBodyParameter("cpys", v.getCpys() + "");
		params.addBodyParameter("overduetime", v.getOverduetime());
		PlatformRequest.send(this, params, R.string.accessServerFail, R.string.networkTimeout, new PlatformRequest.Answer() {
			@Override
			public void accepted(JSONObject obj) {
				// optInt gives 0 when the reply has no id, and the vehicle is then stored under
				// the key "0".
				v.setId(obj.optInt("id"));
				UtilData.vehicle_op.put(String.valueOf(v.getId()), v);
				// Result 99 is set only on success. Leaving by the back button gives the caller
				// the default cancelled result.
				setResult(99);
				finish();
			}
		});
	}
}
