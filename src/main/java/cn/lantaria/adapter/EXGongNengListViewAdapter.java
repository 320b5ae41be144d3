package cn.lantaria.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.guizhou022.monitor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The monitor tab's per-vehicle function menu: one row per entry, showing its "title". The entry's
 * "id" (a string resource id) is read back by the caller on a click.
 */
public class EXGongNengListViewAdapter extends BaseAdapter {

    private List<HashMap<String, Object>> datas = new ArrayList<HashMap<String, Object>>();
    private Context mContext;

    public EXGongNengListViewAdapter(Context context) {
        mContext = context;
    }

    public void addData(HashMap<String, Object> data) {
        if (data != null) {
            this.datas.add(data);
        }
    }

    /** The live list of entries. */
    public List<HashMap<String, Object>> getDatas() {
        return this.datas;
    }

    @Override
    public int getCount() {
        return this.datas.size();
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
        View view = convertView != null ? convertView : View.inflate(mContext, R.layout.ex_list_item_common, null);
        ((TextView) view.findViewById(R.id.title)).setText(datas.get(position).get("title").toString());
        view.findViewById(R.id.leftImg).setVisibility(View.GONE);
        return view;
    }
}
