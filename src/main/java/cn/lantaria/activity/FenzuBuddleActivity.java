/*
 * Stored switches are read once in onCreate and put into the boxes by their index in IDS. After
 * that, each tick rebuilds the whole setting from all boxes, writes it, then posts it. The i-th
 * getter read in onCreate, the i-th entry of IDS and shown(i) in onCheckedChanged must all refer
 * to the same switch.
 */
package cn.lantaria.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import cn.lantaria.data.EXData;
import cn.lantaria.data.FenzuBuddleData;
import cn.guizhou022.monitor.R;

/**
 * Which info lines the group list's vehicle rows show: each switch is stored at once as the
 * group tab reads it (Gson JSON in prefs "shuangyouxiang", key "fenzu_buddle"+uid; all shown
 * until first set) and posted on EventBus for the open tab.
 */
public class FenzuBuddleActivity extends Activity implements CompoundButton.OnCheckedChangeListener {
	/**
	 * Order is the contract: index i is the i-th getter in onCreate and the shown(i) setter in
	 * onCheckedChanged. Adding or moving a switch means changing all three in step, or boxes will
	 * load and save the wrong flags.
	 */
	private static final int[] IDS = { R.id.cb_fenzu, R.id.cb_speed, R.id.cb_dir, R.id.cb_oil, R.id.cb_latlng,
			R.id.cb_todaydis, R.id.cb_alldis, R.id.cb_deviceode, R.id.cb_sim, R.id.cb_recivetime, R.id.cb_gpstime,
			R.id.cb_temp, R.id.cb_doubleoil, R.id.cb_state, R.id.cb_location };
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fenzu_buddle);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		preferences = getSharedPreferences("shuangyouxiang", Activity.MODE_PRIVATE);
		String json = preferences.getString("fenzu_buddle" + EXData.uid, "");
		// A missing key returns the empty default, so nothing is parsed and shown stays null.
		FenzuBuddleData d = json.equals("") ? null : new Gson().fromJson(json, FenzuBuddleData.class);
		boolean[] shown = d == null ? null : new boolean[] { d.getisfenzu(), d.getisIsspeed(), d.getisIsdir(),
				d.getisIsoil(), d.getisIslatlng(), d.getisIstodaydis(), d.getisIsalldis(), d.getisIsdeviceode(),
				d.getisIssim(), d.getisIsrecivetime(), d.getisIsgpstime(), d.getisIstemp(), d.getisIsdoubleoil(),
				d.getisIsstate(), d.getisIslocation() };
		for (int i = 0; i < IDS.length; i++) {
			CheckBox cb = (CheckBox) findViewById(IDS[i]);
			// A null shown (nothing stored yet) checks every box. setChecked runs before the
			// listener is attached, so restoring the state writes nothing and posts no event.
			cb.setChecked(shown == null || shown[i]);
			cb.setOnCheckedChangeListener(this);
		}
	}

	private boolean shown(int i) {
		return ((CheckBox) findViewById(IDS[i])).isChecked();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Whichever box changed, the whole object is rebuilt from all 15 boxes, so buttonView and
		// isChecked are not needed.
		FenzuBuddleData d = new FenzuBuddleData();
		d.setIsfenzu(shown(0));
		d.setIsspeed(shown(1));
		d.setIsdir(shown(2));
		d.setIsoil(shown(3));
		d.setIslatlng(shown(4));
		d.setIstodaydis(shown(5));
		d.setIsalldis(shown(6));
		d.setIsdeviceode(shown(7));
		d.setIssim(shown(8));
		d.setIsrecivetime(shown(9));
		d.setIsgpstime(shown(10));
		d.setIstemp(shown(11));
		d.setIsdoubleoil(shown(12));
		d.setIsstate(shown(13));
		d.setIslocation(shown(14));
		// The key includes the uid, so each account keeps its own choice. commit writes
		// synchronously before the post, so a subscriber that rereads prefs on the event sees the
		// new value.
		preferences.edit().putString("fenzu_buddle" + EXData.uid, new Gson().toJson(d)).commit();
		// Subscribers get the same object that was just stored.
		EventBus.getDefault().post(d);
	}
}
