/*
 * Traffic-violation screen of one vehicle, opened from the monitor tab with "userSetting" and
 * "vehicle". It shows the plate and the chosen traffic authority: "选择城市" opens the city picker
 * ShengShiAcitvity, whose choice (result 1) arrives in EXData.city. The violations are listed with
 * NewWeiZhangAdapter; the app holds no violation request, so the list stays empty.
 */
package cn.lantaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import cn.guizhou022.monitor.R;
import cn.lantaria.adapter.NewWeiZhangAdapter;
import cn.lantaria.data.EXData;
import cn.lantaria.data.Weizhangdata;
import cn.lantaria.pojo.Vehicle;

public class WeiZhangActivity extends Activity {

	private Vehicle vehicle;
	private String cityname = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ex_activity_simple);
		vehicle = (Vehicle) getIntent().getSerializableExtra("vehicle");
		((TextView) findViewById(R.id.tv_title)).setText(R.string.weizhangchaxun);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView city = (TextView) findViewById(R.id.tv_action);
		city.setVisibility(View.VISIBLE);
		city.setText(R.string.xuanzechengshi);
		city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(WeiZhangActivity.this, ShengShiAcitvity.class), 1);
			}
		});
		show();
	}

	private void show() {
		((TextView) findViewById(R.id.tv_content)).setText(getString(R.string.xq_chepai) + (vehicle == null ? "" : vehicle.getName())
				+ "\n" + getString(R.string.chengshi) + cityname);
		((ListView) findViewById(R.id.lv_simple)).setAdapter(new NewWeiZhangAdapter(this,
				new ArrayList<Weizhangdata.ResultBeanX.ResultBean.ListBean>(), cityname));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1 && EXData.city != null) {
			cityname = EXData.city.getProvince() + " " + EXData.city.getCity() + "（" + EXData.city.getLsprefix() + "）";
			show();
		}
	}
}
