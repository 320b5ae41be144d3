/*
 * Lists qualification records, inflating one ex_zizhijieguo view per record and showing ten label
 * and value pairs through ZizhuwenbenView. Callers grow or shrink the shared list with addData and
 * delData. Neither of those calls notifyDataSetChanged, so the caller must do that before the list
 * shows the change. Every null field is shown as an empty string.
 */
package cn.lantaria.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.lantaria.data.ZiZhiJieGuoData;
import cn.lantaria.widget.ZizhuwenbenView;
import cn.guizhou022.monitor.R;

import java.util.ArrayList;
import java.util.List;

public class ZiZhiJieGuoViewAdapter extends BaseAdapter {

    /**
     * After construction this is the caller's own list, so addData and delData change it too, and
     * adding needs a mutable list.
     */
    private List<ZiZhiJieGuoData.DataBean> datas = new ArrayList();
    private Context mContext;

    public ZiZhiJieGuoViewAdapter(Context context, List<ZiZhiJieGuoData.DataBean> list) {
        this.mContext = context;
        this.datas = list;
    }

    /**
     * A null record is ignored rather than stored.
     */
    public void addData(ZiZhiJieGuoData.DataBean dataBean) {
        if (dataBean != null) {
            datas.add(dataBean);
        }
    }

    /**
     * Removes only the last record and does nothing on an empty list.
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

        // A fresh view is inflated on every call and the recycled view argument is ignored, so
        // nothing from an earlier row carries over.
        View inflate = View.inflate(mContext, R.layout.ex_zizhijieguo, null);

        ZizhuwenbenView text1 = inflate.findViewById(R.id.text1);
        ZizhuwenbenView text2 = inflate.findViewById(R.id.text2);
        ZizhuwenbenView text3 = inflate.findViewById(R.id.text3);
        ZizhuwenbenView text4 = inflate.findViewById(R.id.text4);
        ZizhuwenbenView text5 = inflate.findViewById(R.id.text5);
        ZizhuwenbenView text6 = inflate.findViewById(R.id.text6);
        ZizhuwenbenView text7 = inflate.findViewById(R.id.text7);
        ZizhuwenbenView text8 = inflate.findViewById(R.id.text8);
        ZizhuwenbenView text9 = inflate.findViewById(R.id.text9);
        ZizhuwenbenView text10 = inflate.findViewById(R.id.text10);

        // Reads the record at position i, which must be below datas.size().
        ZiZhiJieGuoData.DataBean dataBean = datas.get(i);
        // Each pair sets a fixed label on the left and the record's value on the right. Dates and
        // codes are shown as the strings the record holds, unformatted.
        text1.setLeftTitle("有效期止");
        text1.setRightTitle(dataBean.getCertificateExpireDate() != null ? dataBean.getCertificateExpireDate() : "");
        text2.setLeftTitle("初次发证日期");
        text2.setRightTitle(dataBean.getCertificateFirstIssueDate() != null ? dataBean.getCertificateFirstIssueDate() : "");
        text3.setLeftTitle("发证日期/有效日期");
        text3.setRightTitle(dataBean.getCertificateIssueDate() != null ? dataBean.getCertificateIssueDate() : "");
        text4.setLeftTitle("从业资格类别代码");
        text4.setRightTitle(dataBean.getWorkTypeCode() != null ? dataBean.getWorkTypeCode() : "");
        text5.setLeftTitle("从业资格类别名称");
        text5.setRightTitle(dataBean.getWorkTypeCodeDesc() != null ? dataBean.getWorkTypeCodeDesc() : "");
        text6.setLeftTitle("从业人员户籍地名称");
        text6.setRightTitle(dataBean.getDomicileCodeDesc() != null ? dataBean.getDomicileCodeDesc() : "");
        text7.setLeftTitle("从业人员户籍地代码");
        text7.setRightTitle(dataBean.getDomicileCode() != null ? dataBean.getDomicileCode() : "");
        text8.setLeftTitle("证件类型名称");
        text8.setRightTitle(dataBean.getIdTypeDesc() != null ? dataBean.getIdTypeDesc() : "");
        text9.setLeftTitle("证件号");
        text9.setRightTitle(dataBean.getIdCard() != null ? dataBean.getIdCard() : "");
        text10.setLeftTitle("发证机关");
        text10.setRightTitle(dataBean.getLicenseIssueOrganName() != null ? dataBean.getLicenseIssueOrganName() : "");

        return inflate;
    }


}
