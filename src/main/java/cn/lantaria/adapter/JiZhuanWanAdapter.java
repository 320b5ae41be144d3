/*
 * Binds a list of JiZhuanWanData records to list rows, rendering each record's time, position,
 * direction, duration, range, low speed and three axis readings as one text block. It inflates the
 * same row layout and text view id as the other adapters in this package. Recycled rows carry a
 * ViewHolder in their tag, which saves the view lookup on reuse.
 */
package cn.lantaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.lantaria.data.JiZhuanWanData;
import cn.guizhou022.monitor.R;

import java.util.List;

public class JiZhuanWanAdapter extends BaseAdapter {


    private Context context;
    /**
     * Stored by reference, so the row count and the items shown follow the caller's list as it is
     * when each method is called.
     */
    private List<JiZhuanWanData> JiZhuanWanDatas;
    LayoutInflater layoutInflater;
    public JiZhuanWanAdapter(Context context, List<JiZhuanWanData> JiZhuanWanDatas){

        this.context = context;
        this.JiZhuanWanDatas = JiZhuanWanDatas;
        layoutInflater=LayoutInflater.from(context);

    }
    @Override
    public int getCount() {
        return JiZhuanWanDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return JiZhuanWanDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are only meaningful for the current ordering of
        // the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder=null;
        if(null==convertView){
            // A null parent means the root layout parameters from the layout file are ignored. The
            // holder created below is attached as the tag for later reuse.
            convertView=layoutInflater.inflate(R.layout.item_jiashixingwei,null);
            holder = new ViewHolder();
            holder.tv_jiashixingwei=(TextView)convertView.findViewById(R.id.tv_jiashixingwei);
            convertView.setTag(holder);
        }else{
            // Reuse path: the holder saved when the view was inflated gives the text view
            // directly.
            holder=(ViewHolder)convertView.getTag();
        }
        try {
            JiZhuanWanData seletedOrderBean = JiZhuanWanDatas.get(position);
            // The time sits alone on the first line. After that, values come in pairs on the same
            // line, separated by two tabs: longitude with latitude, direction with duration, range
            // with low speed, and X with Y. The Z reading ends the block on its own line.
            String result = "急转弯时间:"+seletedOrderBean.getCreatetime()
                    + "\n经度:"+seletedOrderBean.getLng()
                    + "\t\t纬度:"+seletedOrderBean.getLat()
                    + "\n方向:"+seletedOrderBean.getDir()
                    + "\t\t急转弯持续时间:"+seletedOrderBean.getDuration()
                    + "\n急转弯方向:"+seletedOrderBean.getDirRange()
                    + "\t\t最低速度:"+seletedOrderBean.getLowSpeed()
                    + "\nX轴加速度:"+seletedOrderBean.getXData()
                    + "\t\tY轴加速度:"+seletedOrderBean.getYData()
                    + "\nZ轴加速度:"+seletedOrderBean.getZData();
            holder.tv_jiashixingwei.setText(result);
        }catch(Exception ex){

        }
        return convertView;
    }

    class ViewHolder{
        public TextView tv_jiashixingwei;
    }
}
