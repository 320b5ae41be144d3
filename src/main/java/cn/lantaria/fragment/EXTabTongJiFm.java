package cn.lantaria.fragment;

import java.text.SimpleDateFormat;
import java.util.Date;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.guizhou022.monitor.R;
import cn.lantaria.activity.ADSBaoJingPMTJActivity;
import cn.lantaria.activity.DaiSuMingXiTJActivity;
import cn.lantaria.activity.DaoqiJiLuActivity;
import cn.lantaria.activity.FuZhuJiaShiBaoJingActivity;
import cn.lantaria.layout.StatementAlarmActivity;

/**
 * The statistics tab: opens the report screens. Each report starts with no vehicle chosen (and
 * the idle-speed detail with today's range); the report's own picker chooses the vehicles.
 */
public class EXTabTongJiFm extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ex_tab_tongji, container, false);
		ListView list = (ListView) view.findViewById(R.id.tongji_list);
		list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.tongji_items)));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				startActivity(report(position));
			}
		});
		return view;
	}

	/** The report screen of the list's row, with the extras it reads. */
	private Intent report(int position) {
		switch (position) {
		case 0:
			return new Intent(getActivity(), StatementAlarmActivity.class);
		case 1:
			return new Intent(getActivity(), FuZhuJiaShiBaoJingActivity.class).putExtra("vhcIds", "");
		case 2:
			return new Intent(getActivity(), ADSBaoJingPMTJActivity.class).putExtra("vhcIds", "");
		case 3:
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			return new Intent(getActivity(), DaiSuMingXiTJActivity.class).putExtra("vhcid", "")
					.putExtra("btime", today + " 00:00:00").putExtra("etime", format.format(new Date()))
					.putExtra("inTimes", "").putExtra("maxTimes", "");
		default:
			return new Intent(getActivity(), DaoqiJiLuActivity.class);
		}
	}
}
