/*
 * Qualification (资质) query, opened from the monitor tab's header without extras. The user enters
 * a name and an ID number and picks a query from the list (ZiZhiListViewAdapter): the practitioner
 * qualification lists the records held in EXData.ziZhiJieGuoData with ZiZhiJieGuoViewAdapter; the
 * road transport certificate opens DaoLuYunShuJieguoActivity with "name" and "idNo". The app holds
 * no query request, so only results already held are shown.
 */
package cn.lantaria.activity.zizhichaxun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import cn.guizhou022.monitor.R;
import cn.lantaria.activity.zizhichaxun.daoluyunshuzheng.DaoLuYunShuJieguoActivity;
import cn.lantaria.adapter.ZiZhiJieGuoViewAdapter;
import cn.lantaria.adapter.ZiZhiListViewAdapter;
import cn.lantaria.data.EXData;
import cn.lantaria.data.ZiZhiJieGuoData;
import cn.lantaria.util.ToastUtils;

public class ZiZhiChaXunActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zizhichaxun);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final EditText name = (EditText) findViewById(R.id.zizhi_name);
		final EditText idNo = (EditText) findViewById(R.id.zizhi_idno);
		final ListView jieguo = (ListView) findViewById(R.id.zizhi_jieguo);
		ListView list = (ListView) findViewById(R.id.zizhi_list);
		list.setAdapter(new ZiZhiListViewAdapter(this, new ArrayList<String>(Arrays.asList(
				getString(R.string.congyezige), getString(R.string.daoluyunshuzheng)))));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 1) {
					startActivity(new Intent(ZiZhiChaXunActivity.this, DaoLuYunShuJieguoActivity.class)
							.putExtra("name", name.getText().toString()).putExtra("idNo", idNo.getText().toString()));
					return;
				}
				ArrayList<ZiZhiJieGuoData.DataBean> rows = new ArrayList<ZiZhiJieGuoData.DataBean>();
				if (EXData.ziZhiJieGuoData.getData() != null) {
					rows.addAll(EXData.ziZhiJieGuoData.getData());
				}
				jieguo.setAdapter(new ZiZhiJieGuoViewAdapter(ZiZhiChaXunActivity.this, rows));
				if (rows.isEmpty()) {
					ToastUtils.show(ZiZhiChaXunActivity.this, getString(R.string.wushuju));
				}
			}
		});
	}
}
