/*
 * Binds each Weizhangdata ListBean to an item_weizhang row, filling text views with its score,
 * price, content, legalnum, address and time. Rows are recycled, with their views cached in a
 * ViewHolder stored in the view tag. The record list comes from the constructor and is indexed
 * directly by position.
 */
package cn.lantaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.lantaria.data.Weizhangdata;
import cn.guizhou022.monitor.R;

import java.util.ArrayList;
import java.util.List;

public class NewWeiZhangAdapter extends BaseAdapter {

	/**
	 * The constructor's list replaces this empty default and is held by reference, so changes the
	 * caller makes to it appear on the next refresh.
	 */
	private List<Weizhangdata.ResultBeanX.ResultBean.ListBean> weizhang = new ArrayList<>();
	private Context context;
	private String cityname;
	private int currindex;

	public NewWeiZhangAdapter(Context context,
							  List<Weizhangdata.ResultBeanX.ResultBean.ListBean> weizhang, String
								   cityname) {
		super();
		this.weizhang = weizhang;
		this.context = context;
		this.cityname = cityname;
	}

	public int getCount() {
		return weizhang.size();
	}

	public Object getItem(int position) {
		return weizhang.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	public int getCurrindex() {
		return currindex;
	}

	public void setCurrindex(int currindex) {
		this.currindex = currindex;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		LayoutInflater inflater = LayoutInflater.from(context);
		// A row is inflated only when nothing is recycled; otherwise the cached holder is reused,
		// and every field bound below is set again for the new position.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_weizhang, null);
			holder.jifen = (TextView) convertView.findViewById(R.id.jifen);
			holder.fakuan  = (TextView) convertView.findViewById(R.id.fakuan);
			holder.state  = (TextView) convertView.findViewById(R.id.state);
			holder.weizhangxingwei  = (TextView) convertView.findViewById(R.id.weizhangxingwei);
			holder.weizhangdaima  = (TextView) convertView.findViewById(R.id.weizhangdaima);
			holder.weizhangcity  = (TextView) convertView.findViewById(R.id.weizhangcity);
			holder.weizhangaddr  = (TextView) convertView.findViewById(R.id.weizhangaddr);
			holder.wztime =(TextView) convertView.findViewById(R.id.wztime);
			// 并将控件的引用交给convertView
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Weizhangdata.ResultBeanX.ResultBean.ListBean data= weizhang.get(position);
		// The empty-string prefix turns each value into text whatever its type.
		holder.jifen.setText(""+data.getScore());
		holder.fakuan.setText(""+data.getPrice());
		holder.weizhangxingwei.setText(""+data.getContent());
		holder.weizhangdaima.setText(""+data.getLegalnum());
		// The address is set as is. The time must be non-null, since every dot is removed from it,
		// e.g. "12.30" becomes "1230".
		holder.weizhangaddr.setText(data.getAddress());
		holder.wztime.setText(data.getTime().replace(".",""));
		return convertView;
	}
	

	class ViewHolder {
		public TextView jifen;
		public TextView fakuan;
		public TextView state;
		public TextView weizhangxingwei;
		public TextView weizhangdaima;
		public TextView weizhangcity;
		public TextView weizhangaddr;
		public TextView wztime;
	}
}
