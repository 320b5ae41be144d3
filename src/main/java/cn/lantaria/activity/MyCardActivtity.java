/*
 * The followed (关注) vehicles held in EXData.cardlist, opened from the monitor tab's header.
 * Tapping one sends the broadcast cn.lantaria.map.cardvhc with its vehicle id as "cardid", on
 * which the monitor tab selects and shows that vehicle, and closes the list.
 */
package cn.lantaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.guizhou022.monitor.R;
import cn.lantaria.data.CardData;
import cn.lantaria.data.EXData;

public class MyCardActivtity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ex_activity_simple);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.wodeguanzhu);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final List<CardData> cards = new ArrayList<CardData>(EXData.cardlist);
		List<String> names = new ArrayList<String>();
		for (CardData c : cards) {
			names.add(c.getVidname());
		}
		((TextView) findViewById(R.id.tv_content)).setText(cards.isEmpty() ? getString(R.string.wushuju) : "");
		ListView list = (ListView) findViewById(R.id.lv_simple);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				sendBroadcast(new Intent("cn.lantaria.map.cardvhc").putExtra("cardid", cards.get(position).getVidId()));
				finish();
			}
		});
	}
}
