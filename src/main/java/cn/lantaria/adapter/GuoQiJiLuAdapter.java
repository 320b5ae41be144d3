/*
 * Lists vehicles with their expiry status. Each row shows name, group, owner, phone and expiry
 * time, and the first EXData.soonovertime.size() rows are labelled as soon to expire in orange
 * while all later rows are labelled as expired in red. Rows are recycled through a ViewHolder kept
 * in the view tag, and the list must put the soon-to-expire vehicles first.
 */
package cn.lantaria.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.lantaria.data.EXData;
import cn.lantaria.pojo.Vehicle;
import cn.guizhou022.monitor.R;

import java.util.List;

public class GuoQiJiLuAdapter extends BaseAdapter {

	private Context context = null;
	private LayoutInflater inflater = null;
	private List<Vehicle> date = null;

	public GuoQiJiLuAdapter(Context context, List<Vehicle> date) {
		this.context = context;
		this.date = date;
	}

	/**
	 * Replaces the list and redraws. setItems replaces it without notifying, so its callers must
	 * call notifyDataSetChanged themselves.
	 */
	public void setChaGangJiLuAdapter(List<Vehicle> listdate) {
		this.context = context;
		date = listdate;
		notifyDataSetChanged();
	}

	public List<Vehicle> getDate() {
		return date;
	}

	public void setItems(List<Vehicle> items) {
		this.date = items;
	}

	@Override
	public int getCount() {
		return date.size();
	}

	@Override
	public Object getItem(int position) {
		return date.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a newly inflated row looks up its six TextViews; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_guoqi, null);
			holder = new ViewHolder();
			holder.text0 = (TextView) convertView.findViewById(R.id.text0);
			holder.text1 = (TextView) convertView.findViewById(R.id.text1);
			holder.text2 = (TextView) convertView.findViewById(R.id.text2);
			holder.text3 = (TextView) convertView.findViewById(R.id.text3);
			holder.text4 = (TextView) convertView.findViewById(R.id.text4);
			holder.text5 = (TextView) convertView.findViewById(R.id.text5);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (holder != null) {
			convertView.setClickable(false);

			holder.text0.setText(context.getResources().getString(R.string.vhcId)+ date.get(position).getName());
			// Status comes from position alone: with soonovertime holding 3 vehicles, rows 0 to 2
			// read 即将过期 and rows from 3 onward read 已过期.
			if(position<EXData.soonovertime.size()){
				holder.text1.setText("即将过期");
				holder.text1.setTextColor(Color.parseColor("#FFA500"));
			}else{
				holder.text1.setText("已过期");
				holder.text1.setTextColor(Color.parseColor("#EE0000"));
			}
			holder.text2.setText(context.getResources().getString(R.string.obdfenzu)+date.get(position).getGname());
			holder.text3.setText(context.getResources().getString(R.string.czxm)+date.get(position).getOwner());
			holder.text4.setText(context.getResources().getString(R.string.czdh)+date.get(position).getPhone());
			holder.text5.setText(context.getResources().getString(R.string.overTimeview)+date.get(position).getOverduetime());
		}
		return convertView;
	}

	class ViewHolder {
		public TextView text0;
		public TextView text1;
		public TextView text2;
		public TextView text3;
		public TextView text4;
		public TextView text5;

		/**
		 * Gives all six TextViews the same id.
		 */
		void setId(int id) {
			text0.setId(id);
			text1.setId(id);
			text2.setId(id);
			text3.setId(id);
			text4.setId(id);
			text5.setId(id);
		}
	}
}
