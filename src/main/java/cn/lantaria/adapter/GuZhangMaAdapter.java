/*
 * Feeds a list widget with one row per GuZhangMaData entry, showing each entry as a single
 * multi-line text block. The caller's list is kept by reference and read on every count and
 * lookup. Rows reuse recycled views through a ViewHolder stored in the view's tag.
 */
package cn.lantaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.lantaria.data.GuZhangMaData;
import cn.guizhou022.monitor.R;

import java.util.List;

public class GuZhangMaAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference rather than copied, so getCount and getView see whatever the caller's list
     * holds at the moment they run.
     */
    private List<GuZhangMaData> GuZhangMaDatas;
    LayoutInflater layoutInflater;

    public GuZhangMaAdapter(Context context, List<GuZhangMaData> GuZhangMaDatas){

       this.context = context;
        this.GuZhangMaDatas = GuZhangMaDatas;
        layoutInflater=LayoutInflater.from(context);

    }
    @Override
    public int getCount() {
        return GuZhangMaDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return GuZhangMaDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so an id does not follow its item if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder=null;
        if(null==convertView){
            // Inflating with a null parent means the layout's root layout parameters are not
            // applied. The holder is put in the tag so that reuse of this view skips the
            // findViewById lookup.
            convertView=layoutInflater.inflate(R.layout.item_jiashixingwei,null);
            holder = new ViewHolder();
            holder.tv_jiashixingwei=(TextView)convertView.findViewById(R.id.tv_jiashixingwei);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        try {
            GuZhangMaData seletedOrderBean = GuZhangMaDatas.get(position);

            // Builds four lines, each a fixed label followed by a getter's value. String
            // concatenation prints a null value as the text "null".
            String result = "所属分组:"+seletedOrderBean.getGname()
                    + "\n故障码发送时间:"+seletedOrderBean.getFailTime()
                    +"\n故障码:"+seletedOrderBean.getFailCode()
                    +"\n故障码个数:"+seletedOrderBean.getFailNum();
            holder.tv_jiashixingwei.setText(result);
        }catch(Exception ex){

        }
        return convertView;
    }

    class ViewHolder{
        public TextView tv_jiashixingwei;
    }
}
