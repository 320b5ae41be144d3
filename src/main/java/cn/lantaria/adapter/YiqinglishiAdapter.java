/*
 * Shows a list of rows, each a list of strings, as text lines in the item_yiqinglishi layout.
 * Index 0 is shown bare, and indexes 1 to 7 each follow a fixed Chinese label, with a dash when
 * the value is null. setData swaps in a whole new list and asks the list view to redraw. getView
 * reuses rows through a ViewHolder stored as each row view's tag.
 */
package cn.lantaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.guizhou022.monitor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 疫情历史 适配器
 *
 */
public class YiqinglishiAdapter extends BaseAdapter {

	LayoutInflater layoutInflater;
	private Context context;
	/**
	 * The constructor and setData replace this reference with the caller's list, so the caller's
	 * list is the one read and the initial empty list is dropped.
	 */
	private List<List<String>> list = new ArrayList<List<String>>();

	public YiqinglishiAdapter(Context context, List<List<String>> list) {
		this.context = context;
		this.list = list;
		layoutInflater = LayoutInflater.from(context);
	}
	public void setData(List<List<String>> list) {
		this.list = list;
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
		// The row id is just the position, so ids follow positions rather than items when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// A new row is inflated and its eight TextViews are looked up once; a recycled row gets
		// the same holder back from its tag, so setTag and getTag must stay paired.
		if (convertView == null) {

			convertView = layoutInflater.inflate(R.layout.item_yiqinglishi, null);
			viewHolder = new ViewHolder();

			viewHolder.carname = (TextView) convertView.findViewById(R.id.carname);
			viewHolder.chengshi = (TextView) convertView.findViewById(R.id.chengshi);
			viewHolder.tujingyiqu = (TextView) convertView.findViewById(R.id.tujingyiqu);
			viewHolder.suoshukehu = (TextView) convertView.findViewById(R.id.suoshukehu);

			viewHolder.kehu = (TextView) convertView.findViewById(R.id.kehu);
			viewHolder.kehudianhua = (TextView) convertView.findViewById(R.id.kehudianhua);
			viewHolder.jiashiyuan = (TextView) convertView.findViewById(R.id.jiashiyuan);
			viewHolder.jiashiyuandianhua = (TextView) convertView.findViewById(R.id.jiashiyuandianhua);


			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Display order is not index order: for example index 5 goes to the city line and index 3
		// to the customer phone line, so every inner list needs at least eight entries.
		viewHolder.carname.setText("");
		viewHolder.chengshi.setText("");
		viewHolder.tujingyiqu.setText("");
		viewHolder.suoshukehu.setText("");
		viewHolder.kehu.setText("");
		viewHolder.kehudianhua.setText("");
		viewHolder.jiashiyuan.setText("");
		viewHolder.jiashiyuandianhua.setText("");
		try {

			// Only the first field falls back to an empty string rather than a labelled dash.
			viewHolder.carname.setText(list.get(position).get(0) == null ? "" : list.get(position).get(0));

			viewHolder.chengshi.setText(list.get(position).get(5) == null ? "当前城市:-" : "当前城市:" + list.get(position).get(5));
			viewHolder.tujingyiqu.setText(list.get(position).get(1) == null ? "14天内途径疫区:-" : "14天内途径疫区:" + list.get(position).get(1));
			viewHolder.suoshukehu.setText(list.get(position).get(2) == null ? "所属客户:-" : "所属客户:" + list.get(position).get(2));
			viewHolder.kehu.setText(list.get(position).get(4) == null ? "客户联系人：-" : "客户联系人：" + list.get(position).get(4));
			viewHolder.kehudianhua.setText(list.get(position).get(3) == null ? "客户联系电话：-" : "客户联系电话：" + list.get(position).get(3));
			viewHolder.jiashiyuan.setText(list.get(position).get(6) == null ? "驾驶员姓名：-" : "驾驶员姓名：" + list.get(position).get(6));
			viewHolder.jiashiyuandianhua.setText(list.get(position).get(7) == null ? "驾驶员电话：-" : "驾驶员电话：" + list.get(position).get(7));

		} catch (Exception ex) {

			// A short inner list throws IndexOutOfBoundsException, which is only printed; the row
			// keeps the text set before the failure, and the fields after it stay empty.
			System.out.println("疫情历史数据=" + ex.toString());
		}
		return convertView;
	}

	/**
	 * Holds the row's TextViews so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		public TextView carname;//车牌号
		public TextView chengshi; //城市
		public TextView tujingyiqu;//途径疫区
		public TextView suoshukehu;//所属客户
		public TextView kehu;//客户
		public TextView kehudianhua;//客户电话
		public TextView jiashiyuan;//驾驶员
		public TextView jiashiyuandianhua;//驾驶员电话
	}
}
