/*
 * One row per idle-speed period: vehicle, begin and end time with minutes, and the place.
 */
package cn.lantaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.lantaria.data.DaiSuData;
import cn.guizhou022.monitor.R;

import java.util.List;

public class DaiSuMingXiAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null until data arrives, and getCount treats null as zero rows.
     */
    private List<DaiSuData.AfListBean> list;

    public DaiSuMingXiAdapter(Context context, List<DaiSuData.AfListBean> list) {
        this.context = context;
        this.list = list;
    }

    /** Replaces the rows; the caller notifies. */
    public void setDaiSuAdapter(List<DaiSuData.AfListBean> list) {
        // Accepts null, which getCount then reads as an empty list.
        this.list = list;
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
            // Inflates only when no recycled row is supplied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_daisumingxi, parent, false);
        }
        // The time text is the begin label and time, two spaces, the end label and time, then on a
        // new line the duration label and getTimes.
        DaiSuData.AfListBean b = list.get(position);
        ((TextView) convertView.findViewById(R.id.daisu_vname)).setText(b.getVname());
        ((TextView) convertView.findViewById(R.id.daisu_time)).setText(context.getString(R.string.daisukaishi) + b.getBtime()
                + "  " + context.getString(R.string.daisujieshu) + b.getEtime() + "\n" + context.getString(R.string.daisushichang) + b.getTimes());
        ((TextView) convertView.findViewById(R.id.daisu_posinfo)).setText(b.getPosinfo());
        return convertView;
    }
}
