/*
 * Binds JiaShiXingWeiData records to list rows. An integer mode passed at construction picks which
 * set of localized labels frames the same fields. getView first maps the record's Chinese
 * direction text to a localized resource string, then concatenates the label and value pairs
 * chosen by the mode into one text block. Modes 1 through 5 produce text. Any other mode, a null
 * direction or a failing getter leaves the row's text empty. Row views are recycled through a
 * ViewHolder kept in the view tag.
 */
package cn.lantaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.lantaria.data.JiaShiXingWeiData;
import cn.guizhou022.monitor.R;

import java.util.List;

public class JiaShiXingWeiAdapter extends BaseAdapter {
    /**
     * Kept beyond the constructor because getView resolves every label and direction string
     * through it on each call.
     */
    private Context context;
    private List<JiaShiXingWeiData> JiaShiXingWeiDatas;
    LayoutInflater layoutInflater;
    /**
     * The display mode, fixed for the adapter's lifetime. It is compared with == against int
     * literals, which unboxes it, so a null value throws inside getView's try block and the rows
     * come out empty.
     */
    private Integer id;
    /**
     * The list is stored by reference and is not copied, so later changes by the caller show up on
     * the next count or getView call.
     */
    public JiaShiXingWeiAdapter(Context context, List<JiaShiXingWeiData> JiaShiXingWeiDatas, Integer id){

        this.context = context;
        this.JiaShiXingWeiDatas = JiaShiXingWeiDatas;
        layoutInflater=LayoutInflater.from(context);
        this.id=id;
    }
    @Override
    public int getCount() {
        return JiaShiXingWeiDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return JiaShiXingWeiDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions and do not stay with an item across reordering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder=null;
        if(null==convertView){
            // First use of a row: inflate with a null parent, so the root layout parameters are
            // dropped, then cache the text view in a holder set as the tag.
            convertView=layoutInflater.inflate(R.layout.item_jiashixingwei,null);
            holder = new ViewHolder();
            holder.tv_jiashixingwei=(TextView)convertView.findViewById(R.id.tv_jiashixingwei);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        try {
            JiaShiXingWeiData seletedOrderBean = JiaShiXingWeiDatas.get(position);

            // Starts empty, so a mode outside 1 to 5 falls through every branch and sets an empty
            // text.
            String result = "";
            // Replace the direction text with the localized string
            String dir=seletedOrderBean.getDir();
            // Each test looks at the current value of dir, which an earlier match may already have
            // replaced, so a later match overrides an earlier one. For example, 东北方向 contains 东北
            // but none of the four 正 patterns, so it is replaced at the northeast check. A null
            // direction throws here and ends in the catch below.
            if(dir.indexOf("正北")>-1){
                dir=context.getString(R.string.north);
            }
            if(dir.indexOf("正东")>-1){
                dir=context.getString(R.string.east);
            }
            if(dir.indexOf("正南")>-1){
                dir=context.getString(R.string.south);
            }
            if(dir.indexOf("正西")>-1){
                dir=context.getString(R.string.west);
            }
            if(dir.indexOf("东北")>-1){
                dir=context.getString(R.string.northeast);
            }
            if(dir.indexOf("东南")>-1){
                dir=context.getString(R.string.southeast);
            }
            if(dir.indexOf("西南")>-1){
                dir=context.getString(R.string.southwest);
            }
            if(dir.indexOf("西北")>-1){
                dir=context.getString(R.string.northwest);
            }
            if(dir.indexOf("停止")>-1){
                dir=context.getString(R.string.stop);
            }
            // Every mode shows the same getters in the same order. The time comes first on its own
            // line. Then come pairs joined by two tabs: longitude with latitude, direction with
            // duration, pre-change with final speed, pre-change with final rpm, and X with Y. Z
            // closes the block. The time always comes from getJiasuTime, whatever the mode.
            if(id==1){
                result = context.getString(R.string.jiasushijian)+seletedOrderBean.getJiasuTime()
                        + "\n"+context.getString(R.string.lng)+seletedOrderBean.getLng()
                        + "\t\t"+context.getString(R.string.lat)+seletedOrderBean.getLat()
                        + "\n"+context.getString(R.string.dir)+dir
                        + "\t\t"+context.getString(R.string.jiasuchixushijian)+seletedOrderBean.getDuration()
                        + "\n"+context.getString(R.string.jiasuqiansudu)+seletedOrderBean.getPreSpeed()
                        + "\t\t"+context.getString(R.string.bianhuahousudu)+seletedOrderBean.getFinalSpeed()
                        + "\n"+context.getString(R.string.bianhuaqianzhunasu)+seletedOrderBean.getPreRpm()
                        + "\t\t"+context.getString(R.string.bianhuahouzhunasu)+seletedOrderBean.getFinalRpm()
                        + "\n"+context.getString(R.string.xzhoujiasudu)+seletedOrderBean.getXData()
                        + "\t\t"+context.getString(R.string.yzhoujiasudu)+seletedOrderBean.getYData()
                        + "\n"+context.getString(R.string.zzhoujiasudu)+seletedOrderBean.getZData();
            }else if(id==2){
                // Same fields and layout as mode 1. Only the leading time label, the duration
                // label and the pre-change speed label differ; the after-change speed, rpm and
                // axis labels are shared.
                result = context.getString(R.string.jiansushijian)+seletedOrderBean.getJiasuTime()
                        + "\n"+context.getString(R.string.lng)+seletedOrderBean.getLng()
                        + "\t\t"+context.getString(R.string.lat)+seletedOrderBean.getLat()
                        + "\n"+context.getString(R.string.dir)+dir
                        + "\t\t"+context.getString(R.string.jiansuchixunshijian)+seletedOrderBean.getDuration()
                        + "\n"+context.getString(R.string.jiansuqiansudu)+seletedOrderBean.getPreSpeed()
                        + "\t\t"+context.getString(R.string.bianhuahousudu)+seletedOrderBean.getFinalSpeed()
                        + "\n"+context.getString(R.string.bianhuaqianzhunasu)+seletedOrderBean.getPreRpm()
                        + "\t\t"+context.getString(R.string.bianhuahouzhunasu)+seletedOrderBean.getFinalRpm()
                        + "\n"+context.getString(R.string.xzhoujiasudu)+seletedOrderBean.getXData()
                        + "\t\t"+context.getString(R.string.yzhoujiasudu)+seletedOrderBean.getYData()
                        + "\n"+context.getString(R.string.zzhoujiasudu)+seletedOrderBean.getZData();
            }else if(id==3){
                // Mode 3 keeps the shared labels and swaps in its own time, duration and
                // pre-change speed labels.
                result = context.getString(R.string.shacheshijian)+seletedOrderBean.getJiasuTime()
                        + "\n"+context.getString(R.string.lng)+seletedOrderBean.getLng()
                        + "\t\t"+context.getString(R.string.lat)+seletedOrderBean.getLat()
                        + "\n"+context.getString(R.string.dir)+dir
                        + "\t\t"+context.getString(R.string.shachechixunshijian)+seletedOrderBean.getDuration()
                        + "\n"+context.getString(R.string.shacheqiansudu)+seletedOrderBean.getPreSpeed()
                        + "\t\t"+context.getString(R.string.bianhuahousudu)+seletedOrderBean.getFinalSpeed()
                        + "\n"+context.getString(R.string.bianhuaqianzhunasu)+seletedOrderBean.getPreRpm()
                        + "\t\t"+context.getString(R.string.bianhuahouzhunasu)+seletedOrderBean.getFinalRpm()
                        + "\n"+context.getString(R.string.xzhoujiasudu)+seletedOrderBean.getXData()
                        + "\t\t"+context.getString(R.string.yzhoujiasudu)+seletedOrderBean.getYData()
                        + "\n"+context.getString(R.string.zzhoujiasudu)+seletedOrderBean.getZData();
            }else if(id==4){
                // Mode 4 follows the same pattern, with its own time, duration and pre-change
                // speed labels.
                result = context.getString(R.string.pengzhuangshijian)+seletedOrderBean.getJiasuTime()
                        + "\n"+context.getString(R.string.lng)+seletedOrderBean.getLng()
                        + "\t\t"+context.getString(R.string.lat)+seletedOrderBean.getLat()
                        + "\n"+context.getString(R.string.dir)+dir
                        + "\t\t"+context.getString(R.string.pengzhuangchixunshijian)+seletedOrderBean.getDuration()
                        + "\n"+context.getString(R.string.pengzhuangqiansudu)+seletedOrderBean.getPreSpeed()
                        + "\t\t"+context.getString(R.string.bianhuahousudu)+seletedOrderBean.getFinalSpeed()
                        + "\n"+context.getString(R.string.bianhuaqianzhunasu)+seletedOrderBean.getPreRpm()
                        + "\t\t"+context.getString(R.string.bianhuahouzhunasu)+seletedOrderBean.getFinalRpm()
                        + "\n"+context.getString(R.string.xzhoujiasudu)+seletedOrderBean.getXData()
                        + "\t\t"+context.getString(R.string.yzhoujiasudu)+seletedOrderBean.getYData()
                        + "\n"+context.getString(R.string.zzhoujiasudu)+seletedOrderBean.getZData();
                result = context.getString(R.string.pengzhuangshijian)+seletedOrderBean.getJiasuTime()
                        + "\n"+context.getString(R.string.lng)+seletedOrderBean.getLng()
                        + "\t\t"+context.getString(R.string.lat)+seletedOrderBean.getLat()
                        + "\n"+context.getString(R.string.dir)+dir
                        + "\t\t"+context.getString(R.string.pengzhuangchixunshijian)+seletedOrderBean.getDuration()
                        + "\n"+context.getString(R.string.pengzhuangqiansudu)+seletedOrderBean.getPreSpeed()
                        + "\t\t"+context.getString(R.string.bianhuahousudu)+seletedOrderBean.getFinalSpeed()
                        + "\n"+context.getString(R.string.bianhuaqianzhunasu)+seletedOrderBean.getPreRpm()
                        + "\t\t"+context.getString(R.string.bianhuahouzhunasu)+seletedOrderBean.getFinalRpm()
                        + "\n"+context.getString(R.string.xzhoujiasudu)+seletedOrderBean.getXData()
                        + "\t\t"+context.getString(R.string.yzhoujiasudu)+seletedOrderBean.getYData()
                        + "\n"+context.getString(R.string.zzhoujiasudu)+seletedOrderBean.getZData();

            }else if(id==5){
                // Mode 5 again uses its own time, duration and pre-change speed labels, and keeps
                // the shared rest.
                result = context.getString(R.string.jizhuangwanshijian)+seletedOrderBean.getJiasuTime()
                        + "\n"+context.getString(R.string.lng)+seletedOrderBean.getLng()
                        + "\t\t"+context.getString(R.string.lat)+seletedOrderBean.getLat()
                        + "\n"+context.getString(R.string.dir)+dir
                        + "\t\t"+context.getString(R.string.jizhuangwanchixunshijian)+seletedOrderBean.getDuration()
                        + "\n"+context.getString(R.string.jizhuangwanqiandusu)+seletedOrderBean.getPreSpeed()
                        + "\t\t"+context.getString(R.string.bianhuahousudu)+seletedOrderBean.getFinalSpeed()
                        + "\n"+context.getString(R.string.bianhuaqianzhunasu)+seletedOrderBean.getPreRpm()
                        + "\t\t"+context.getString(R.string.bianhuahouzhunasu)+seletedOrderBean.getFinalRpm()
                        + "\n"+context.getString(R.string.xzhoujiasudu)+seletedOrderBean.getXData()
                        + "\t\t"+context.getString(R.string.yzhoujiasudu)+seletedOrderBean.getYData()
                        + "\n"+context.getString(R.string.zzhoujiasudu)+seletedOrderBean.getZData();
            }


            // Reached with an empty string when the mode matched no branch, which clears any text
            // left on a recycled view.
            holder.tv_jiashixingwei.setText(result);
        }catch(Exception ex){
            // Any exception from the direction mapping, a getter, a resource lookup or unboxing a
            // null mode blanks the row instead of leaving old text from a recycled view.
            holder.tv_jiashixingwei.setText("");
        }
        return convertView;
    }

    class ViewHolder{
        public TextView tv_jiashixingwei;
    }
}
