/*
 * Lists marker groups with each group's name, its marker count and a fixed group icon. Rows come
 * in through setDatas or setList, and the highlighted row through setSelectItem, and each setter
 * redraws at once. The caller supplies the inflater, and every getView inflates a new row.
 */
package cn.lantaria.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lantaria.pojo.MarkerGroup;
import cn.guizhou022.monitor.R;

import java.util.ArrayList;
import java.util.List;

/** Marker groups: name and marker count per row; the long-pressed (selected) row is highlighted. */
public class EXBiaoZhuFenZuAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<MarkerGroup> list = new ArrayList<MarkerGroup>();
	/**
	 * -1 leaves every row transparent.
	 */
	private int selectItem = -1;

	public EXBiaoZhuFenZuAdapter(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	public void setDatas(ArrayList<MarkerGroup> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void setList(List<MarkerGroup> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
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
		View view = inflater.inflate(R.layout.ex_list_item_common, null);
		// The count is the size of the group's marker list, so a group holding 4 markers shows
		// "4". getList must not be null.
		MarkerGroup g = list.get(position);
		((TextView) view.findViewById(R.id.title)).setText(g.getName());
		((TextView) view.findViewById(R.id.countnumber)).setText(String.valueOf(g.getList().size()));
		((ImageView) view.findViewById(R.id.leftImg)).setBackgroundResource(R.drawable.ex_guanli_fenzu);
		// Only the position equal to selectItem turns light grey, so a position past the end
		// highlights nothing.
		view.setBackgroundColor(position == selectItem ? Color.LTGRAY : Color.TRANSPARENT);
		return view;
	}
}
