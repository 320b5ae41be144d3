/*
 * Rows of the traffic-authority list (ShengShiAcitvity): province and city, and the plate prefix.
 * The row set with setCurrindex is highlighted.
 */
package cn.lantaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.lantaria.data.ChengShiData;
import cn.guizhou022.monitor.R;

import java.util.List;

public class ChengShiAdapter extends BaseAdapter {

	private Context context;
	private List<ChengShiData.ResultBeanX.ResultBean.DataBean> list;
	/**
	 * -1 highlights no row, since positions start at 0.
	 */
	private int currindex = -1;

	public ChengShiAdapter(Context context, List<ChengShiData.ResultBeanX.ResultBean.DataBean> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Does not notify, so the caller must refresh the list before the new highlight appears.
	 */
	public void setCurrindex(int currindex) {
		this.currindex = currindex;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_chengshi, parent, false);
		}
		ChengShiData.ResultBeanX.ResultBean.DataBean data = list.get(position);
		// A null city prints as empty, so the row reads "Province " rather than "Province null".
		String city = data.getCity() == null ? "" : data.getCity();
		((TextView) convertView.findViewById(R.id.chengshi_name)).setText(data.getProvince() + " " + city);
		((TextView) convertView.findViewById(R.id.chengshi_prefix)).setText(data.getLsprefix());
		// Every row sets its background in both cases. Otherwise a recycled view would keep the
		// highlight of the row it showed before.
		convertView.setBackgroundColor(context.getResources().getColor(position == currindex ? R.color.chengshi_selected : R.color.white));
		return convertView;
	}
}
