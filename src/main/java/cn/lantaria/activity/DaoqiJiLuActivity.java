/*
 * Lists vehicles taken from shared EXData state. onCreate builds daoqiList once from every entry
 * of EXData.soonovertime, followed by every value of the EXData.overtime map, and hands that list
 * to GuoQiJiLuAdapter. Later changes to EXData are not copied in after creation.
 */
package cn.lantaria.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import cn.lantaria.adapter.GuoQiJiLuAdapter;
import cn.lantaria.data.EXData;
import cn.lantaria.pojo.Vehicle;
import cn.guizhou022.monitor.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DaoqiJiLuActivity extends Activity {

	private ListView chagangjilu;
	Context context;
	GuoQiJiLuAdapter guoQiJiLuAdapter;

	List<Vehicle> daoqiList = new ArrayList<Vehicle>();
	private Button backBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daoqi_ji_lu);
		context = this;
		// The list is a field, so it is cleared before refilling; a vehicle found in both sources
		// appears twice.
		daoqiList.clear();
		for (int i = 0; i < EXData.soonovertime.size(); i++) {
			daoqiList.add(EXData.soonovertime.get(i));
		}
		// The map's values come after all soonovertime entries and keep the map's own iteration
		// order.
		Collection<Vehicle> vl = EXData.overtime.values();
		for (Vehicle v : vl) {
			daoqiList.add(v);
		}

		chagangjilu = (ListView) findViewById(R.id.chagangjilu);
		backBtn = (Button) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DaoqiJiLuActivity.this.finish();
			}
		});
		// The adapter receives the list that was just filled.
		guoQiJiLuAdapter = new GuoQiJiLuAdapter(context, daoqiList);
		chagangjilu.setAdapter(guoQiJiLuAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics page tracking under "daoqijilu", paired with onPageEnd in onPause.
		MobclickAgent.onPageStart("daoqijilu");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("daoqijilu");
	}

}
