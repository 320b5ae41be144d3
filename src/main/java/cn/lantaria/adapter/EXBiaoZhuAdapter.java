/*
 * Lists map markers, one newly inflated row per position, with the marker name as title, a fixed
 * marker icon and a second line chosen by type. setList and setType replace the rows or the mode
 * and redraw at once. getList hands back the same list the adapter draws from.
 */
package cn.lantaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lantaria.pojo.MapMarker;
import cn.guizhou022.monitor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The markers of one marker group (type 0) or of a search (type 2, which also shows each
 * marker's group): name and remark per row.
 */
public class EXBiaoZhuAdapter extends BaseAdapter {
	private Context context;
	/**
	 * setList takes any List, while the constructor requires an ArrayList.
	 */
	private List<MapMarker> list;
	private int type;

	public EXBiaoZhuAdapter(Context context, ArrayList<MapMarker> list, int type) {
		this.context = context;
		this.list = list;
		this.type = type;
	}

	public List<MapMarker> getList() {
		return list;
	}

	public void setList(List<MapMarker> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void setType(int type) {
		this.type = type;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.ex_list_item_common, null);
		MapMarker m = list.get(position);
		((TextView) view.findViewById(R.id.title)).setText(m.getName());
		TextView remark = (TextView) view.findViewById(R.id.textView1);
		// Type 2 shows the marker's group name when it has one and falls back to the remark. Any
		// other type shows the remark, and a null remark prints as empty.
		remark.setText(type == 2 && m.getGname() != null ? m.getGname() : (m.getRemark() == null ? "" : m.getRemark()));
		((ImageView) view.findViewById(R.id.leftImg)).setBackgroundResource(R.drawable.biaozhunamap0);
		return view;
	}
}
