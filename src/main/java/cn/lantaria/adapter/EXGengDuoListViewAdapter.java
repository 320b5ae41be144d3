package cn.lantaria.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.guizhou022.monitor.R;

import java.util.HashMap;
import java.util.List;

/**
 * The "More" tab menu: each row map holds "title" and "id", the drawable that is also the row's
 * icon. Rows take the top/middle/bottom/single layout by place; when a new version is available
 * (boo) the about row says so.
 */
public class EXGengDuoListViewAdapter extends BaseAdapter {
	private Context mContext;
	private boolean boo;
	private List<HashMap<String, Object>> datas;

	public EXGengDuoListViewAdapter(Context context, int kind, boolean boo, List<HashMap<String, Object>> datas) {
		this.mContext = context;
		this.boo = boo;
		this.datas = datas;
	}

	public List<HashMap<String, Object>> getDatas() {
		return datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (datas.size() == 1) {
			view = View.inflate(mContext, R.layout.ex_list_item_single, null);
		} else if (position == 0) {
			view = View.inflate(mContext, R.layout.ex_list_item_top, null);
		} else if (position == datas.size() - 1) {
			view = View.inflate(mContext, R.layout.ex_list_item_bottom, null);
		} else {
			view = View.inflate(mContext, R.layout.ex_list_item_middle, null);
		}
		HashMap<String, Object> row = datas.get(position);
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(row.get("title").toString());
		int icon = Integer.parseInt(row.get("id").toString());
		((ImageView) view.findViewById(R.id.leftImg)).setBackgroundResource(icon);
		if (boo && icon == R.drawable.guanyu) {
			title.append("  " + mContext.getString(R.string.youxinbanben));
		}
		return view;
	}
}
