/*
 * Shows a vehicle's CAN/OBD readings, passed in as a JSON string extra, under a title with the
 * vehicle name. onCreate parses the string, and initText copies the JSON values into a CanOBD
 * object and then writes each one to its TextView. Missing values get fallbacks, and the two
 * temperature extremes are shown only inside a fixed range. Both the back button and the back key
 * close the screen, and resume and pause report page start and end to MobclickAgent under the name
 * obd.
 */
package cn.lantaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.lantaria.pojo.CanOBD;
import cn.guizhou022.monitor.R;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class CanOBDActivity extends Activity implements View.OnClickListener {

	private int vhcId;
	private String vhcName;
	/**
	 * Set only when the extra parses as JSON; initText reads every value from it.
	 */
	private JSONObject OBDObj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_can_obd);

		Intent intent = getIntent();
		// Defaults to -1 when the extra is missing.
		vhcId = intent.getIntExtra("vhcId", -1);
		vhcName = intent.getStringExtra("vhcName");
		try {
			OBDObj = new JSONObject(intent.getStringExtra("OBDJsonObj"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		TextView vhcOBDTitle = (TextView) findViewById(R.id.vhcOBD_title);
		vhcOBDTitle.setText(getString(R.string.vhcobd) + "(" + vhcName + ")");

		View backButton = findViewById(R.id.button_back);
		backButton.setOnClickListener(this);

		initText();
	}

	public void initText() {
		CanOBD obd = new CanOBD();

		/**
		 * 车辆信息
		 */
		try {
			// Each setter has its own try block, so a missing or mistyped key leaves only that
			// field as CanOBD had it; getDouble values are narrowed to float.
			try { obd.setCan_electric(OBDObj.getInt("soc")); } catch (Exception e) { e.printStackTrace(); }
			try { obd.setCan_venterVoltage((float) OBDObj.getDouble("vol")); } catch (Exception e) { e.printStackTrace(); }
			try { obd.setCan_moTemp(OBDObj.getInt("MortorTemp")); } catch (Exception e) { e.printStackTrace(); }
			try { obd.setCan_contralTemp(OBDObj.getInt("ControlTemp")); } catch (Exception e) { e.printStackTrace(); }
			try { obd.setCan_venterCurrent((float) OBDObj.getDouble("ElectricityCurrent")); } catch (Exception e) { e.printStackTrace(); }
			try { obd.setCan_dangWei(OBDObj.getString("KeyPosition")); } catch (Exception e) { e.printStackTrace(); }
			try { obd.setCan_acc(OBDObj.getString("Gears")); } catch (Exception e) { e.printStackTrace(); }
			try { obd.setCan_maxVolNum((float) OBDObj.getDouble("HightVolNum")); } catch (Exception e) { e.printStackTrace(); }
			try { obd.setCan_maxVolBNum((float) OBDObj.getDouble("HightVolMonomer")); } catch (Exception e) { e.printStackTrace(); }
			try { obd.setCan_maxVol((float) OBDObj.getDouble("HightVol")); } catch (Exception e) { e.printStackTrace(); }
			try { obd.setCan_minVolNum((float) OBDObj.getDouble("LowVolNum")); } catch (Exception e) { e.printStackTrace(); }
			try { obd.setCan_minVolBNum((float) OBDObj.getDouble("LowVolMonomer")); } catch (Exception e) { e.printStackTrace(); }
			try { obd.setCan_minVol((float) OBDObj.getDouble("lowVol")); } catch (Exception e) { e.printStackTrace(); }

			try { obd.setCan_maxTempNum(OBDObj.getInt("HightTempNum")); } catch (Exception e) { e.printStackTrace(); }
			try { obd.setCan_maxTempBNum(OBDObj.getInt("HightTempMonomer")); } catch (Exception e) { e.printStackTrace(); }
			try { obd.setCan_maxTemp(OBDObj.getInt("HightTemp")); } catch (Exception e) { e.printStackTrace(); }
			try { obd.setCan_minTempNum(OBDObj.getInt("LowTempNum")); } catch (Exception e) { e.printStackTrace(); }
			try { obd.setCan_minTempBNum(OBDObj.getInt("LowTempMonomer")); } catch (Exception e) { e.printStackTrace(); }
			try { obd.setCan_minTemp(OBDObj.getInt("lowTemp")); } catch (Exception e) { e.printStackTrace(); }
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// soc
		TextView OBD_electricPercent = (TextView) findViewById(R.id.can_electricPercent);

		TextView OBD_venterVoltage = (TextView) findViewById(R.id.can_venterVoltage);
		TextView OBD_moTemp = (TextView) findViewById(R.id.can_moTemp);
		TextView OBD_contralTemp = (TextView) findViewById(R.id.can_contralTemp);
		TextView OBD_venterCurrent = (TextView) findViewById(R.id.can_venterCurrent);
		TextView OBD_dangWei = (TextView) findViewById(R.id.can_dangWei);
		TextView OBD_acc = (TextView) findViewById(R.id.can_acc);

		TextView OBD_maxVolNum = (TextView) findViewById(R.id.can_maxVolNum);
		TextView OBD_maxVolBNum = (TextView) findViewById(R.id.can_maxVolBNum);
		TextView OBD_maxVol = (TextView) findViewById(R.id.can_maxVol);
		TextView OBD_minVolNum = (TextView) findViewById(R.id.can_minVolNum);
		TextView OBD_minVolBNum = (TextView) findViewById(R.id.can_minVolBNum);
		TextView OBD_minVol = (TextView) findViewById(R.id.can_minVol);

		TextView OBD_maxTempNum = (TextView) findViewById(R.id.can_maxTempNum);
		TextView OBD_maxTempBNum = (TextView) findViewById(R.id.can_maxTempBNum);
		TextView OBD_maxTemp = (TextView) findViewById(R.id.can_maxTemp);
		TextView OBD_minTempNum = (TextView) findViewById(R.id.can_minTempNum);
		TextView OBD_minTempBNum = (TextView) findViewById(R.id.can_minTempBNum);
		TextView OBD_minTemp = (TextView) findViewById(R.id.can_minTemp);

		// A null getter result is replaced by a zero fallback before the value is turned into text
		// by appending an empty string.
		OBD_electricPercent.setText((obd.getCan_electric() != null ? obd.getCan_electric() : 0.0F) + "");
		OBD_venterVoltage.setText((obd.getCan_venterVoltage() != null ? obd.getCan_venterVoltage() : 0) + "");
		OBD_moTemp.setText((obd.getCan_moTemp() != null ? obd.getCan_moTemp() : 0.0F) + "");
		OBD_contralTemp.setText((obd.getCan_contralTemp() != null ? obd.getCan_contralTemp() : 0.0F) + "");
		OBD_venterCurrent.setText((obd.getCan_venterCurrent() != null ? obd.getCan_venterCurrent() : 0) + "");
		OBD_dangWei.setText((obd.getCan_dangWei() != null ? obd.getCan_dangWei() : 0.0F) + "");
		OBD_acc.setText((obd.getCan_acc() != null ? obd.getCan_acc() : 0.0F) + "");

		// These six use String.format with one decimal place in the default locale, so a stored
		// 3.46 shows as 3.5; the int 0 fallback is promoted to float by the ternary and prints as
		// 0.0.
		OBD_maxVolNum.setText(String.format("%.1f", obd.getCan_maxVolNum() != null ? obd.getCan_maxVolNum() : 0));
		OBD_maxVolBNum.setText(String.format("%.1f", obd.getCan_maxVolBNum() != null ? obd.getCan_maxVolBNum() : 0));
		OBD_maxVol.setText(String.format("%.1f", obd.getCan_maxVol() != null ? obd.getCan_maxVol() : 0));
		OBD_minVolNum.setText(String.format("%.1f", obd.getCan_minVolNum() != null ? obd.getCan_minVolNum() : 0));
		OBD_minVolBNum.setText(String.format("%.1f", obd.getCan_minVolBNum() != null ? obd.getCan_minVolBNum() : 0));
		OBD_minVol.setText(String.format("%.1f", obd.getCan_minVol() != null ? obd.getCan_minVol() : 0));

		OBD_maxTempNum.setText((obd.getCan_maxTempNum() != null ? obd.getCan_maxTempNum() : 0) + "");
		OBD_maxTempBNum.setText((obd.getCan_maxTempBNum() != null ? obd.getCan_maxTempBNum() : 0) + "");
		// The maximum temperature is shown only when it is non-null and strictly between -127 and
		// 127; for example 126 shows as 126, while 127, -127 or a missing value leave the field
		// blank.
		if (obd.getCan_maxTemp() != null && obd.getCan_maxTemp() < 127 && obd.getCan_maxTemp() > -127) {
			OBD_maxTemp.setText((obd.getCan_maxTemp() != null ? obd.getCan_maxTemp() : 0) + "");
		} else {
			OBD_maxTemp.setText("");
		}
		OBD_minTempNum.setText((obd.getCan_minTempNum() != null ? obd.getCan_minTempNum() : 0) + "");
		OBD_minTempBNum.setText((obd.getCan_minTempBNum() != null ? obd.getCan_minTempBNum() : 0) + "");
		// Same rule as the maximum temperature: only values from -126 to 126 are displayed.
		if (obd.getCan_minTemp() != null && obd.getCan_minTemp() < 127 && obd.getCan_minTemp() > -127) {
			OBD_minTemp.setText((obd.getCan_minTemp() != null ? obd.getCan_minTemp() : 0) + "");
		} else {
			OBD_minTemp.setText("");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_back:
			finish();
			break;
		}

	}

	/**
	 * 返回键监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes with the top_to_bottom_other exit animation, and the event is
		// still passed to super.onKeyDown afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.top_to_bottom_other);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause, so every page start for obd has a matching end.
		MobclickAgent.onPageStart("obd");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("obd");
	}
}
