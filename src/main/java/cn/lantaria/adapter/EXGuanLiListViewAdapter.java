/*
 * Feeds a list of menu entries, each a map holding a "title" value, into a ListView. Each row gets
 * a layout chosen by its place in the list (top, middle, bottom or single) and a fixed icon chosen
 * by its index. Callers append or pop entries through addData and delData, and getCount and
 * getView then read that same list. Neither mutator calls notifyDataSetChanged, so callers must
 * refresh the list after changing it.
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
import java.util.HashMap;
import java.util.List;

/**
 * 管理 listview
 *
 */
public class EXGuanLiListViewAdapter extends BaseAdapter {
    /**
     * Backing list shared with getDatas callers; rows are drawn in its order.
     */
    private List<HashMap<String, Object>> datas = new ArrayList<HashMap<String, Object>>();
    private Context mContext;

    public EXGuanLiListViewAdapter(Context context) {
        mContext = context;
    }

    /**
     * add a data
     */
    public void addData(HashMap<String, Object> data) {
        if (data != null) {
            this.datas.add(data);
        }
    }

    /**
     * del a data
     */
    public void delData() {
        // Removes only the last entry; on an empty list it does nothing.
        if (this.datas.size() > 0) {
            this.datas.remove(this.datas.size()-1);
        }
    }

    /**
     * @return the list of items
     */
    public List<HashMap<String, Object>> getDatas() {
        // Returns the live list rather than a copy, so outside edits change the rows.
        return this.datas;
    }

    @Override
    public int getCount() {
        int s = this.datas.size();
        return s;
    }

    @Override
    public Object getItem(int position) {
        return this.datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // With three entries, position 0 gets the top layout, 1 the middle and 2 the bottom; a
        // single entry uses the single layout. convertView is never reused, so each call inflates
        // a fresh row.
        if (this.datas.size() > 1) {
            if (position == 0) {
                view = View.inflate(mContext, R.layout.ex_list_item_top, null);
            } else if (position == this.datas.size() - 1) {
                view = View.inflate(mContext, R.layout.ex_list_item_bottom, null);
            } else {
                view = View.inflate(mContext, R.layout.ex_list_item_middle, null);
            }
        } else {
            view = View.inflate(mContext, R.layout.ex_list_item_single, null);
        }
        TextView itemTitle = (TextView) view.findViewById(R.id.title);
        // Each entry must hold a non-null "title", or toString throws.
        itemTitle.setText(datas.get(position).get("title").toString());

        ImageView leftImg = (ImageView) view.findViewById(R.id.leftImg);
		// Icons are fixed by index for positions 0 to 4 only; any later row keeps whatever the
		// layout sets.
		if(position==0)
			leftImg.setBackgroundResource(R.drawable.ex_guanli_kehu);
		else if(position==1)
			leftImg.setBackgroundResource(R.drawable.ex_guanli_fenzu);
		else if(position==2)
			leftImg.setBackgroundResource(R.drawable.ex_guanli_shebei);
		else if(position==3)
			leftImg.setBackgroundResource(R.drawable.ex_guanli_yonghu);
		else if(position==4)
			leftImg.setBackgroundResource(R.drawable.ex_guanli_mima);

        return view;
    }
}
