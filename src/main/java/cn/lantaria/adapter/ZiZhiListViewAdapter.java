/*
 * Shows a list of strings as rows whose layout depends on position. A single item uses the single
 * layout. Otherwise the first row uses top, the last uses bottom and the rest use middle. Each of
 * the first seven rows also gets its own left image, xc1 to xc7. addData and delData change the
 * caller's list but do not notify the view.
 */
package cn.lantaria.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.guizhou022.monitor.R;

import java.util.ArrayList;
import java.util.List;

public class ZiZhiListViewAdapter extends BaseAdapter {

	private List<String> datas = new ArrayList<>();
	private Context mContext;

	public ZiZhiListViewAdapter(Context mContext, List<String> datas) {
		this.mContext = mContext;
		this.datas = datas;
	}


	/**
	 * A null string is skipped.
	 */
	public void addData(String s) {
		if (s != null) {
			datas.add(s);
		}
	}

	/**
	 * Drops only the last item and ignores an empty list.
	 */
	public void delData() {
		if (datas.size() > 0) {
			datas.remove(datas.size() - 1);
		}
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int i) {
		return datas.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		View inflate;
		// Example: with three items, row 0 is top, row 2 is bottom and row 1 is middle; with one
		// item, row 0 uses the single layout.
		if (datas.size() > 1) {
			if (i == 0) {
				inflate = View.inflate(mContext, R.layout.ex_list_item_top, null);
			} else if (i == datas.size() - 1) {
				inflate = View.inflate(mContext, R.layout.ex_list_item_bottom, null);
			} else {
				inflate = View.inflate(mContext, R.layout.ex_list_item_middle, null);
			}
		} else {
			inflate = View.inflate(mContext, R.layout.ex_list_item_single, null);
		}

		TextView title = inflate.findViewById(R.id.title);
		title.setText(datas.get(i));
		ImageView leftImg = inflate.findViewById(R.id.leftImg);
		// Rows from index 7 on get no background set here, so they keep whatever their layout
		// defines.
		if(i == 0){
			leftImg.setBackgroundResource(R.drawable.xc1);
		} else if(i == 1){
			leftImg.setBackgroundResource(R.drawable.xc2);
		}else if(i == 2){
			leftImg.setBackgroundResource(R.drawable.xc3);
		}else if(i == 3){
			leftImg.setBackgroundResource(R.drawable.xc4);
		}else if(i == 4){
			leftImg.setBackgroundResource(R.drawable.xc5);
		}else if(i == 5){
			leftImg.setBackgroundResource(R.drawable.xc6);
		}else if(i == 6){
			leftImg.setBackgroundResource(R.drawable.xc7);
		}
		return inflate;
	}


}
