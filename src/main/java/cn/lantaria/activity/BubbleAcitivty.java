package cn.lantaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.lantaria.data.EXData;
import cn.lantaria.db.UserSettingDB;
import cn.lantaria.model.UserSetting;
import cn.guizhou022.monitor.R;

/**
 * 气泡设置: which lines the vehicle info bubble shows. Each line is a flag of the setting (0 shown,
 * 1 hidden) that EXMapTool.InitWindowInfo and NBAPIService.getMapVhcShowmsg read; leaving stores
 * the flags and returns the setting under result code 10000. The monitor tab starts it without
 * the "userSetting" extra, and then the login's stored setting is edited.
 */
public class BubbleAcitivty extends Activity {

	/** The flags in the order of the qipaoziduan list, the order the bubble shows them in. */
	private static final String[] COLUMNS = { "fenzu", "mil", "speed", "shebeiid", "sim", "shebeitime", "oil", "temp",
			"latlng", "totaldis", "state", "location" };

	private UserSetting userSetting;
	private ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bubble);
		userSetting = (UserSetting) getIntent().getSerializableExtra("userSetting");
		if (userSetting == null) {
			userSetting = UserSettingDB.getInstance(getApplicationContext()).findUserSettingByUVId(EXData.uid, EXData.kind);
		}
		list = (ListView) findViewById(R.id.qipao_list);
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice,
				getResources().getStringArray(R.array.qipaoziduan)));
		Integer[] flags = { userSetting.getFenzu(), userSetting.getMil(), userSetting.getSpeed(), userSetting.getShebeiid(),
				userSetting.getSim(), userSetting.getShebeitime(), userSetting.getOil(), userSetting.getTemp(),
				userSetting.getLatlng(), userSetting.getTotaldis(), userSetting.getState(), userSetting.getLocation() };
		for (int i = 0; i < flags.length; i++) {
			list.setItemChecked(i, Integer.valueOf(0).equals(flags[i]));
		}
		findViewById(R.id.qipao_backBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
	}

	private Integer flag(int i) {
		return list.isItemChecked(i) ? 0 : 1;
	}

	private void back() {
		userSetting.setFenzu(flag(0));
		userSetting.setMil(flag(1));
		userSetting.setSpeed(flag(2));
		userSetting.setShebeiid(flag(3));
		userSetting.setSim(flag(4));
		userSetting.setShebeitime(flag(5));
		userSetting.setOil(flag(6));
		userSetting.setTemp(flag(7));
		userSetting.setLatlng(flag(8));
		userSetting.setTotaldis(flag(9));
		userSetting.setState(flag(10));
		userSetting.setLocation(flag(11));
		for (String column : COLUMNS) {
			UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, column);
		}
		setResult(10000, new Intent().putExtra("userSetting", userSetting));
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
