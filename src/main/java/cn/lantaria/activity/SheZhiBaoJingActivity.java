/*
 * The UserSetting extra is read and each alarm type whose bit is set gets ticked. Leaving by the
 * back button or the back key writes the ticks into the same mask and returns the setting.
 */
package cn.lantaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.lantaria.model.UserSetting;
import cn.guizhou022.monitor.R;

/**
 * 报警提醒: which alarm types notify. Type i of the baojingleixing list is bit 1 << i of the setting's
 * showAlarmBtns; leaving returns the setting under result code 10001.
 */
public class SheZhiBaoJingActivity extends Activity {

	private UserSetting userSetting;
	private ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_she_zhi_bao_jing);
		userSetting = (UserSetting) getIntent().getSerializableExtra("userSetting");
		list = (ListView) findViewById(R.id.baojing_list);
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice,
				getResources().getStringArray(R.array.baojingleixing)));
		for (int i = 0; i < list.getCount(); i++) {
			// Example: showAlarmBtns 5 (binary 101) ticks types 0 and 2.
			list.setItemChecked(i, (userSetting.getShowAlarmBtns() & (1 << i)) != 0);
		}
		findViewById(R.id.baojing_backBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
	}

	private void back() {
		// Starts from the stored mask, so bits beyond the list length are kept; only bits 0 to
		// count-1 are set or cleared. Example: 5 with type 1 ticked and type 2 unticked gives 3.
		int bits = userSetting.getShowAlarmBtns();
		for (int i = 0; i < list.getCount(); i++) {
			bits = list.isItemChecked(i) ? bits | (1 << i) : bits & ~(1 << i);
		}
		userSetting.setShowAlarmBtns(bits);
		setResult(10001, new Intent().putExtra("userSetting", userSetting));
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through back() so the result is set; the default handling would finish
		// with no setting returned.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
