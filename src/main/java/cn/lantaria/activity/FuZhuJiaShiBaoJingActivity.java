/*
 * Shows driver-assistance alarm statistics for the selected vehicles between a begin time and an
 * end time, one row per vehicle. onCreate fills the time buttons with today's bounds and starts
 * the first load; each later time pick or vehicle pick clears the rows, resets obdpage to 1 and
 * calls loadReportDistance again. The response is parsed into FuZhuBaojingTongJiData and stored in
 * the shared EXData.fuZhuBaojingTongJiData. Tapping a row reads that shared data by position and
 * opens the per-vehicle statistics screen with the same time window. The two button texts are the
 * only store of the time window, so every request and detail launch reads them.
 */
package cn.lantaria.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import cn.lantaria.adapter.FuZhuBaoJingAdapter;
import cn.lantaria.adapter.OBDTreeAdapter;
import cn.lantaria.data.EXData;
import cn.lantaria.data.FuZhuBaojingTongJiData;
import cn.lantaria.data.TongJiTuData;
import cn.lantaria.tool.PieData;
import cn.lantaria.ui.UpdateUi;
import cn.lantaria.util.HelpUtil;
import cn.lantaria.util.ToastUtils;
import cn.guizhou022.monitor.R;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also implements the chart selection callbacks, which do nothing here.
 */
public class FuZhuJiaShiBaoJingActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, OnChartValueSelectedListener {
    public static final int COUNT = 1;
    public static final String YYYYMMDDHHMMSS = "yyyy-MM-dd HH:mm:ss";
    private Dialog dialog;
    private Button btn_beginTime;
    private Button btn_endTime;
    private TextView rightBtn;
    private Button backBtn;
    private OBDTreeAdapter adapter = null;
    private String vhcIds;
    private ListView listview;
    List<FuZhuBaojingTongJiData.ListDataBean> listData;
    private Context context;
    /**
     * The fields below through zuIds are only assigned at declaration or in onCreate in the code
     * shown.
     */
    private Integer days = 0;
    private int REQUEST_REGION_PICK = 5;
    /**
     * Page marker: loadReportDistance shows the loading dialog only while it is 1, and every
     * reload path sets it back to 1 before calling.
     */
    private int obdpage = 1;
    private int obdrow = 10;
    FuZhuBaoJingAdapter fuZhuBaoJingAdapter;
    LinearLayout bili;
    private List<PieData> pieData;
    private double quarterlyData;
    private boolean isLast = false;
    private int quarterlyAdd = 0;
    private double one = 1.0;
    TongJiTuData tongJiTuData;
    private ArrayList<String> xValues;
    TextView titleTextView;
    int viewindex = 0;
    private String zuIds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset so the first loadReportDistance call creates and shows the loading dialog.
        obdpage = 1;

        setContentView(R.layout.activity_fzjsbj);
        xValues = new ArrayList<String>();
        context = this;
        // Comma-separated IDs are not checked here; the string is passed unchanged as the vhcids
        // request parameter.
        vhcIds = this.getIntent().getStringExtra("vhcIds");// 获取车辆的ID
        listData = new ArrayList<>();
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        listview = (ListView) findViewById(R.id.listview);
        listview.setOnItemClickListener(this);
        // Publishes this instance through a shared static so other code can reach the live screen.
        EXData.ADSBaoJingActivity = this;
        // 头部返回按钮
        backBtn = (Button) findViewById(R.id.btn_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FuZhuJiaShiBaoJingActivity.this.finish();
            }
        });

        pieData = new ArrayList<PieData>();

        rightBtn = (TextView) findViewById(R.id.rightBtn);
        rightBtn.setOnClickListener(this);
        // When EXData.kind is 1 the vehicle-picker entry is hidden, so vhcIds stays as passed in
        // the launch intent.
        if (EXData.kind == 1) {
            if (rightBtn.getVisibility() == View.VISIBLE) {
                rightBtn.setVisibility(View.GONE);
            }
        }

        // 起始时间
        btn_beginTime = (Button) findViewById(R.id.btn_beginTime);
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        // Button text holds only "yyyy-MM-dd HH:mm"; seconds ":00" are appended wherever the text
        // is parsed or sent.
        btn_beginTime.setText(df2.format(date) + " 00:00");
        btn_beginTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //构建时间选择器
                AlertDialog.Builder builder = new AlertDialog.Builder(FuZhuJiaShiBaoJingActivity.this);
                View innerView = View.inflate(FuZhuJiaShiBaoJingActivity.this, R.layout.date_time_dialog, null);
                final DatePicker datePicker = (DatePicker) innerView.findViewById(R.id.date_picker);
                final TimePicker timePicker = (TimePicker) innerView.findViewById(R.id.time_picker);
                builder.setView(innerView);
                Calendar selectColendar = Calendar.getInstance();
                SimpleDateFormat f = new SimpleDateFormat(YYYYMMDDHHMMSS);
                try {
                    // Appending ":00" makes the text match the seconds-bearing pattern; on a parse
                    // failure the picker keeps the current time.
                    selectColendar.setTime(f.parse(btn_beginTime.getText().toString() + ":00"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Calendar.MONTH is zero-based, matching what DatePicker.init expects, so no
                // adjustment is made here.
                datePicker.init(selectColendar.get(Calendar.YEAR), selectColendar.get(Calendar.MONTH),
                        selectColendar.get(Calendar.DAY_OF_MONTH), null);
                timePicker.setIs24HourView(true);
                timePicker.setCurrentHour(selectColendar.get(Calendar.HOUR_OF_DAY));
                timePicker.setCurrentMinute(selectColendar.get(Calendar.MINUTE));
                builder.setPositiveButton(getResources().getString(R.string.queding), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Month gets +1 back from the picker's zero-based value, and hour and
                        // minute are zero-padded by hand: hour 7 becomes "07", 12 stays "12", so
                        // the result fits "yyyy-MM-dd HH:mm".
                        StringBuffer sb = new StringBuffer().append(String.format("%d-%02d-%02d", datePicker.getYear(),
                                datePicker.getMonth() + 1, datePicker.getDayOfMonth())).append(" ").append(timePicker.getCurrentHour() > 9 ? timePicker.getCurrentHour() : "0" + timePicker.getCurrentHour())
                                .append(":").append(timePicker.getCurrentMinute() > 9 ? timePicker.getCurrentMinute() : "0" + timePicker.getCurrentMinute());
                        btn_beginTime.setText(sb);
                        // Clears rows and resets the page so the reload starts from scratch and
                        // shows the loading dialog.
                        listData.clear();
                        obdpage = 1;
                        loadReportDistance();

                    }
                });

                //设置对话框
                builder.create().show();
            }
        });
        // 结束时间
        btn_endTime = (Button) findViewById(R.id.btn_endTime);
        // The end time defaults to 23:59 and gets ":59" seconds when parsed or sent, so the window
        // covers the whole final minute.
        btn_endTime.setText(df2.format(date) + " 23:59");
        btn_endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //构建时间选择器
                AlertDialog.Builder builder = new AlertDialog.Builder(FuZhuJiaShiBaoJingActivity.this);
                View innerView = View.inflate(FuZhuJiaShiBaoJingActivity.this, R.layout.date_time_dialog, null);
                final DatePicker datePicker = (DatePicker) innerView.findViewById(R.id.date_picker);
                final TimePicker timePicker = (TimePicker) innerView.findViewById(R.id.time_picker);
                builder.setView(innerView);
                Calendar selectColendar = Calendar.getInstance();
                SimpleDateFormat f = new SimpleDateFormat(YYYYMMDDHHMMSS);
                try {
                    // Same parse as the begin picker, but with ":59" seconds; the seconds do not
                    // affect the picker fields.
                    selectColendar.setTime(f.parse(btn_endTime.getText().toString() + ":59"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                datePicker.init(selectColendar.get(Calendar.YEAR), selectColendar.get(Calendar.MONTH),
                        selectColendar.get(Calendar.DAY_OF_MONTH), null);
                timePicker.setIs24HourView(true);
                timePicker.setCurrentHour(selectColendar.get(Calendar.HOUR_OF_DAY));
                timePicker.setCurrentMinute(selectColendar.get(Calendar.MINUTE));
                builder.setPositiveButton(getResources().getString(R.string.queding), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StringBuffer sb = new StringBuffer().append(String.format("%d-%02d-%02d", datePicker.getYear(),
                                datePicker.getMonth() + 1, datePicker.getDayOfMonth())).append(" ").append(timePicker.getCurrentHour() > 9 ? timePicker.getCurrentHour() : "0" + timePicker.getCurrentHour())
                                .append(":").append(timePicker.getCurrentMinute() > 9 ? timePicker.getCurrentMinute() : "0" + timePicker.getCurrentMinute());
                        btn_endTime.setText(sb);
                        listData.clear();
                        obdpage = 1;
                        loadReportDistance();

                    }
                });
                //设置对话框
                builder.create().show();
            }
        });

        fuZhuBaoJingAdapter = new FuZhuBaoJingAdapter(context, listData);
        listview.setAdapter(fuZhuBaoJingAdapter);
        loadReportDistance();
    }

    // 加载辅助驾驶报警统计数据
    public void loadReportDistance() {
        // Rows are cleared before the request, so the list shows nothing until a response arrives.
        listData.clear();
        // Only the first page shows the dialog; the callbacks below dismiss this same field.
        if (obdpage == 1) {
            dialog = UpdateUi.createLoadingDialog(context, "正在处理数据,请稍候…");
            dialog.show();
        }
        // The host comes from EXData.sip; the request is a POST with form body parameters.
        String url = "http://" + EXData.sip + ":89/exstatic/json/pageAction_adasDrivNew.action";

        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        // 添加请求参数
        params.addBodyParameter("btime", btn_beginTime.getText().toString() + ":00");
        params.addBodyParameter("etime", btn_endTime.getText().toString() + ":59");
        params.addBodyParameter("vhcids", vhcIds);
        params.addBodyParameter("type", "");
        params.addBodyParameter("outInto", "0");
        System.out.println("ADS==" + url + "?btime=" + btn_beginTime.getText().toString() + ":00&etime=" + btn_endTime.getText().toString() + ":59&vhcids=" + vhcIds + "&type=&outInto=0");
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dialog.dismiss();
                ToastUtils.show(FuZhuJiaShiBaoJingActivity.this, getResources().getString(R.string.requestback));

            }

            @Override
            public void onSuccess(ResponseInfo<String> arInfo) {
                String jsonString = arInfo.result;
                System.out.println("辅助驾驶报警统计" + jsonString);
                JSONObject json = null;
                if (jsonString != null) {
                    Gson gson = new Gson();
                    try {
                        json = HelpUtil.getJSONObject(jsonString);
                        // The value is discarded, but getInt throws if "count" is missing, which
                        // skips to the catch without filling the list.
                        json.getInt("count");

                        JSONArray orderInfoJson = json.getJSONArray("listData");
                        // Binds the just-cleared list first, so an empty or failing response
                        // leaves the list empty.
                        fuZhuBaoJingAdapter.setFuZhuBaoJingAdapter(listData);

                        // An empty listData array ends the load here with a "no data" toast; the
                        // shared EXData result is left as it was.
                        if (orderInfoJson.length() == 0) {
                            dialog.dismiss();
                            Toast.makeText(FuZhuJiaShiBaoJingActivity.this, getResources().getString(R.string.notmessage), Toast.LENGTH_LONG).show();
                            return;
                        }

                        // Gson maps the whole response, and the result replaces the shared copy
                        // that onItemClick indexes into.
                        EXData.fuZhuBaojingTongJiData = gson.fromJson(jsonString, FuZhuBaojingTongJiData.class);
                        fuZhuBaoJingAdapter.setFuZhuBaoJingAdapter(EXData.fuZhuBaojingTongJiData.getListData());

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.show(FuZhuJiaShiBaoJingActivity.this, getResources().getString(R.string.requestback));
                    }


                }
                // Reached after success or a caught parse error, so the dialog always closes once
                // the response is handled.
                dialog.dismiss();


            }
        });
    }

    // 获取系统当前时间
    public static String todaysCalendar(int dateKinds, int days2) {
        // 得到时间
        Date dt = new Date();
        // 打印时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        System.out.println("当前日期" + sdf.format(dt));

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dt);
        calendar.add(Calendar.DAY_OF_MONTH, -days2);

        // 当天
        String year1 = "";
        if (dateKinds == 0) {
            SimpleDateFormat Day = new SimpleDateFormat("yyyy-MM-dd");
            year1 = Day.format(calendar.getTime());
        } else {
            SimpleDateFormat Day = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            year1 = Day.format(calendar.getTime());
        }

        return year1;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything leaves the options menu empty.
        return true;
    }


    /**
     * Only the rightBtn ID is handled; it opens the vehicle picker and waits for its result under
     * REQUEST_REGION_PICK.
     */
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.rightBtn:
                Intent intent = new Intent();
                intent.setClass(this, XuancheActivity.class);
                startActivityForResult(intent, REQUEST_REGION_PICK);
                break;
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 1 from that picker is acted on; other codes leave vhcIds and the
        // list unchanged.
        if (requestCode == REQUEST_REGION_PICK && resultCode == 1) {
            System.out.println("回调了");
            vhcIds = data.getStringExtra("vhcIds");// 车id
            listData.clear();
            obdpage = 1;
            // An empty or missing selection shows a prompt for two seconds instead of sending a
            // request.
            if (vhcIds != null && vhcIds.length() > 0) {

                loadReportDistance();
            } else {
                ToastUtils.show(context, context.getString(R.string.xuanceshebei), 2000);
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent();
        intent.setClass(this, FuZhuBaoJingTJActivity.class);
        // Position indexes the shared parsed result, so it must line up with the list the adapter
        // was given in loadReportDistance.
        intent.putExtra("vhcids", EXData.fuZhuBaojingTongJiData.getListData().get(position).getVid() + "");
        intent.putExtra("vName", EXData.fuZhuBaojingTongJiData.getListData().get(position).getVname());
        // Passes the same window, with seconds added, so the detail screen queries the identical
        // range.
        intent.putExtra("btime", btn_beginTime.getText().toString() + ":00");
        intent.putExtra("etime", btn_endTime.getText().toString() + ":59");
        startActivity(intent);
    }

    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // Unchecked cast: the caller's declared type must match the real view, or a
        // ClassCastException follows at the assignment.
        return (T) findViewById(id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end calls are paired across onResume and onPause so analytics counts the
        // visible time of this screen.
        MobclickAgent.onPageStart("fuzhujiashibaojing");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("fuzhujiashibaojing");
    }

    @Override
    protected void onDestroy() {
        if (EXData.ADSBaoJingActivity == this) {
            EXData.ADSBaoJingActivity = null;
        }
        super.onDestroy();
    }
}
