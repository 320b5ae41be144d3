/*
 * ADAS alarms of one vehicle in a time range, opened from a row of the ADAS alarm statistics with
 * "vhcids", "vName", "btime" and "etime". It asks the same statistics request for that vehicle and
 * lists its alarms; each row opens where the alarm happened (FuZhuWeiZhiActivity) and its photos
 * (LiuLanTuPianActivity, which pages through EXData.fuzhuphotodata).
 */
package cn.lantaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.lantaria.data.EXData;
import cn.lantaria.data.FuZhuBaojingTongJiData;
import cn.lantaria.util.GsonUtils;
import cn.lantaria.util.ToastUtils;
import cn.guizhou022.monitor.R;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

public class FuZhuBaoJingTJActivity extends Activity {

    /**
     * Kept only to pass on to the location screen that a row opens.
     */
    private String vName;
    private AlarmAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuzhubaojingtj);
        Intent i = getIntent();
        vName = i.getStringExtra("vName");
        ((TextView) findViewById(R.id.titleTextView)).setText(vName);
        ((TextView) findViewById(R.id.tv_time)).setText(i.getStringExtra("btime") + " ~ " + i.getStringExtra("etime"));
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter is attached empty and filled only in onSuccess, so the list stays blank
        // until the response arrives or fails.
        adapter = new AlarmAdapter();
        ((ListView) findViewById(R.id.listview)).setAdapter(adapter);

        // Time range and vehicle ids are taken straight from the extras; type is sent empty and
        // outInto as 0.
        RequestParams params = new RequestParams();
        params.addBodyParameter("btime", i.getStringExtra("btime"));
        params.addBodyParameter("etime", i.getStringExtra("etime"));
        params.addBodyParameter("vhcids", i.getStringExtra("vhcids"));
        params.addBodyParameter("type", "");
        params.addBodyParameter("outInto", "0");
        // The host is EXData.sip with port 89 fixed in the URL.
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://" + EXData.sip + ":89/exstatic/json/pageAction_adasDrivNew.action", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String msg) {
                ToastUtils.show(FuZhuBaoJingTJActivity.this, getString(R.string.requestback));
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                // A null result or a missing listData leaves the adapter empty. The alarms of
                // every row are flattened into one list, in response order.
                FuZhuBaojingTongJiData data = GsonUtils.GsonToBean(info.result, FuZhuBaojingTongJiData.class);
                if (data != null && data.getListData() != null) {
                    for (FuZhuBaojingTongJiData.ListDataBean row : data.getListData()) {
                        // Rows with no alarm list are skipped rather than ending the loop.
                        if (row.getAlarms() != null) adapter.addAll(row.getAlarms());
                    }
                }
                // This check comes after the loop, so the notmessage toast covers both an
                // unreadable response and one with no alarms. Example: rows holding 3 and 0 alarms
                // give 3 list items and no toast.
                if (adapter.getCount() == 0) ToastUtils.show(FuZhuBaoJingTJActivity.this, getString(R.string.notmessage));
            }
        });
    }

    /**
     * getView is overridden and always inflates item_fuzhubaojingtj, so the 0 resource passed to
     * super never provides a row.
     */
    private class AlarmAdapter extends ArrayAdapter<FuZhuBaojingTongJiData.AlarmsBean> {

        AlarmAdapter() {
            super(FuZhuBaoJingTJActivity.this, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused. Both click listeners are set again on every call, so a
            // reused row acts on its new alarm and not the old one.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_fuzhubaojingtj, parent, false);
            }
            // Final so both listeners capture the alarm at this position.
            final FuZhuBaojingTongJiData.AlarmsBean a = getItem(position);
            ((TextView) convertView.findViewById(R.id.fuzhutj_text)).setText(a.getTime() + "  " + a.getType() + "\n" + a.getPosinfo());
            convertView.findViewById(R.id.fuzhutj_weizhi).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the alarm's coordinates and place text together with the title value
                    // vName.
                    startActivity(new Intent(FuZhuBaoJingTJActivity.this, FuZhuWeiZhiActivity.class).putExtra("vName", vName)
                            .putExtra("lat", a.getLat()).putExtra("lng", a.getLng()).putExtra("weizhi", a.getPosinfo()));
                }
            });
            convertView.findViewById(R.id.fuzhutj_tupian).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or an empty photo list ends here with a toast, and no viewer opens.
                    if (a.getPhotos() == null || a.getPhotos().isEmpty()) {
                        ToastUtils.show(FuZhuBaoJingTJActivity.this, getString(R.string.meiyoutupian));
                        return;
                    }
                    // The photos go through the shared field that the viewer reads, not the
                    // intent. That field must be set before startActivity, and it is replaced with
                    // a fresh copy on each tap.
                    EXData.fuzhuphotodata = new ArrayList<String>(a.getPhotos());
                    startActivity(new Intent(FuZhuBaoJingTJActivity.this, LiuLanTuPianActivity.class));
                }
            });
            return convertView;
        }
    }
}
