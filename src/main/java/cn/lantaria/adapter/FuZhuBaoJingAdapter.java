/*
 * One row per vehicle of the ADAS alarm statistics: name, alarm count and the count per type.
 */
package cn.lantaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.lantaria.data.FuZhuBaojingTongJiData;
import cn.guizhou022.monitor.R;

import java.util.List;
import java.util.Map;

/**
 * Each row shows the vehicle name and a count text built from the total plus one line per alarm
 * type.
 */
public class FuZhuBaoJingAdapter extends BaseAdapter {

    private Context context;
    /**
     * Rows in display order; may be null, which getCount turns into an empty list rather than a
     * crash.
     */
    private List<FuZhuBaojingTongJiData.ListDataBean> list;

    public FuZhuBaoJingAdapter(Context context, List<FuZhuBaojingTongJiData.ListDataBean> list) {
        this.context = context;
        this.list = list;
    }

    /** Replaces the rows and redraws. */
    public void setFuZhuBaoJingAdapter(List<FuZhuBaojingTongJiData.ListDataBean> list) {
        // Keeps the caller's list itself, not a copy, so later edits to it appear at the next
        // redraw; passing null empties the view.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
            // Inflated only when there is no recycled row; passing parent with false takes its
            // layout params without attaching the view twice.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fuzhubaojing, parent, false);
        }
        FuZhuBaojingTongJiData.ListDataBean b = list.get(position);
        // The count text starts with the baojingcishu label and then the total, e.g. the label
        // followed by 12.
        StringBuilder sb = new StringBuilder(context.getString(R.string.baojingcishu)).append(b.getAlarmCount());
        // Vehicles without typeCounts show only the total; otherwise each type adds a line, so
        // {A=3} puts "A: 3" under the total, in the map's own iteration order.
        if (b.getTypeCounts() != null) {
            for (Map.Entry<String, Integer> e : b.getTypeCounts().entrySet()) {
                sb.append("\n").append(e.getKey()).append(": ").append(e.getValue());
            }
        }
        ((TextView) convertView.findViewById(R.id.fuzhu_vname)).setText(b.getVname());
        ((TextView) convertView.findViewById(R.id.fuzhu_count)).setText(sb);
        return convertView;
    }
}
