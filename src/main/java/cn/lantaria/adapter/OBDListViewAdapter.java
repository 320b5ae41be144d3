/*
 * Shows a list of title rows whose background layout depends on position: a single-row layout when
 * there is at most one row, and otherwise top, middle and bottom layouts for the first, inner and
 * last rows. Rows are appended with addData, removed from the end with delData, or replaced with
 * setDatas; none of these refresh the list themselves.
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

public class OBDListViewAdapter extends BaseAdapter {
    private List<HashMap<String,Object>> datas = new ArrayList<>();
    private Context mContext;

    public OBDListViewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void addData(HashMap<String,Object> data){
        // Null maps are ignored.
        if(data != null)
            this.datas.add(data);
    }

    public void delData(){
        // Removes only the last row and does nothing when the list is empty.
        if(datas.size()>0)
            datas.remove(datas.size()-1);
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

    public List<HashMap<String, Object>> getDatas() {
        return datas;
    }

    public void setDatas(List<HashMap<String, Object>> datas) {
        this.datas = datas;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // The layout depends on the current size, e.g. with 3 rows position 0 gets top, 1 gets
        // middle and 2 gets bottom. convertView is never reused, so each row always gets the
        // layout that matches its place.
        switch (datas.size()){
            case 0:
            case 1:
                view = View.inflate(mContext,R.layout.ex_list_item_single,null);
                break;
            default:
                if(position==0){
                    view = View.inflate(mContext,R.layout.ex_list_item_top,null);
                }else if(position==datas.size()-1){
                    view = View.inflate(mContext,R.layout.ex_list_item_bottom,null);
                }else{
                    view = View.inflate(mContext,R.layout.ex_list_item_middle,null);
                }
                break;
        }
        TextView tv = view.findViewById(R.id.title);
        // Each map needs a non-null "title", and all spaces are removed from it, e.g. "Engine
        // Speed" shows as "EngineSpeed".
        tv.setText(datas.get(position).get("title").toString().replace(" ",""));

        ImageView imageView = view.findViewById(R.id.leftImg);
        // The left image is hidden whichever of the four layouts was inflated.
        imageView.setVisibility(View.GONE);

        return view;
    }
}
