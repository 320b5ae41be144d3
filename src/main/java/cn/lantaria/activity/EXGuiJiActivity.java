/*
 * Lets the user pick how a vehicle's recorded track will be replayed and then opens the matching
 * replay screen. The user chooses a time range, a playback mode and five on/off options; the
 * options are kept in a UserSetting row and highlighted as button pairs by switchBtnBackground. A
 * month calendar shows each day's mileage: initrili works out the current month's range,
 * loadReportDistance posts it to the report server, and the parsed days reach the calendar through
 * rilihandler message 0. Values are shared with other screens through static EXData fields:
 * vehicle id, mileage range, bufaindex and isguijileixing. A broadcast receiver reloads the
 * settings and the time range while the screen is open.
 */
package cn.lantaria.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.lantaria.CircleView.component.MonthView;
import cn.lantaria.CircleView.entity.CalendarInfo;
import cn.lantaria.CircleView.views.CircleCalendarView;
import cn.lantaria.application.GlobalApplication;
import cn.lantaria.data.EXData;
import cn.lantaria.data.LiChengData;
import cn.lantaria.db.UserSettingDB;
import cn.lantaria.layout.TrackActivity;
import cn.lantaria.layout.TrackBaiDuActivity;
import cn.lantaria.layout.TrackOldBaiDuActivity;
import cn.lantaria.model.UserSetting;
import cn.lantaria.util.GsonUtils;
import cn.lantaria.util.HelpUtil;
import cn.lantaria.util.Utils;
import cn.guizhou022.monitor.R;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 轨迹参数
 */
@SuppressLint("SimpleDateFormat")
public class EXGuiJiActivity extends Activity implements CircleCalendarView.Onleftanrightbt {

    /**
     * Set to this activity in onCreate; used for dialogs, toasts and for both registering and
     * unregistering the receiver, so the two calls use the same object.
     */
    private Context context;
    /**
     * Private preferences file "shuangyouxiang"; its int key "bufadata" holds the 0/1 choice of
     * the bufa0/bufa1 pair across launches.
     */
    private SharedPreferences bufapreferences;
    /**
     * Vehicle id from the launching intent's "id" extra, 0 when absent; sent to the replay screen
     * as "vhcId".
     */
    private int vid;
    private String name;
    /**
     * Loaded from UserSettingDB by EXData.uid and EXData.kind. Every toggle changes this object
     * first and then persists only the named column, so it must stay the same instance the
     * handlers see; the receiver replaces it with a fresh read.
     */
    private UserSetting userSetting;

    private CircleCalendarView circleCalendarView;


    private Button allparkbtn, noparkbtn, guiji_gpstime, guiji_recvtime; // 全部轨迹,不包括停车点,时间类型
    private Button onjiupianbtn, offjiupianbtn, onlbsbtn, offlbsbtn; // 轨迹纠偏和LBS开关
    private Button onavbtn, offavbtn;//av开关
    private Button s_date_beginBtn, s_date_endBtn;//开始时间和结束时间选择
    private LinearLayout trackmodelinear;
    private RelativeLayout trackmoresettingrelat;
    private TextView trackmoresettingbtn;
    private LinearLayout trackmoresettingcontent;
    private Button huifangBtn, backBtn;//回放,返回按钮
    private Button mode_leftBtn, mode_centerBtn, mode_rightBtn; // 轨迹/停车点/混合
    private Button date_leftBtn, date_rightBtn; //今天和昨天
    private Button date_beginBtn, date_endBtn; //开始时间和结束时间
    /**
     * Two-way choice whose index (0 or 1) is written to EXData.bufaindex and to bufapreferences;
     * highlighted by switchBtnBackground indices 17 and 18.
     */
    private Button bufa0, bufa1;


    /**
     * Registered at the end of settings setup in onCreate and unregistered in onDestroy only when
     * non-null.
     */
    private InitBroadcasrReceive initBroadcasrReceive;

    /**
     * 0 matches the centre mode button, which starts selected; the left button sets 1 and the
     * right button sets 2. The value picks the replay screen and is sent as the "playBackType"
     * extra.
     */
    private int playBackType = 0; // 轨迹回放类型

    private TextView tv_title;

    /**
     * Handles the "cn.lantaria.vhc.fenzuvhicle.initsetting" action. It re-reads the setting row so
     * that changes saved elsewhere replace the in-memory copy, copies the "starttime" and
     * "endtime" extras into the range buttons, and repaints the toggles. The receiver is
     * registered without a handler, so onReceive runs on the main thread after onCreate has
     * returned, when date_beginBtn and date_endBtn are already assigned.
     */
    class InitBroadcasrReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("nmmmmmmmmmmmm==", "tttttt");

            // The reload has to come before initSetting, which paints the buttons from whatever
            // userSetting holds.
            userSetting = UserSettingDB.getInstance(getApplicationContext()).findUserSettingByUVId(EXData.uid, EXData.kind);

            date_beginBtn.setText(intent.getStringExtra("starttime"));
            date_endBtn.setText(intent.getStringExtra("endtime"));
            initSetting();
        }
    }

    /**
     * Setup order matters here. rilihandler is created before initrili because the mileage
     * callback sends to it. The bufa buttons are found before their first highlight. The toggle
     * buttons are found and userSetting is loaded before initSetting touches them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.ex_activity_gui_ji);
        tv_title = (TextView) findViewById(R.id.tv_title);
        bufapreferences = this.getSharedPreferences("shuangyouxiang", MODE_PRIVATE);
        // Restores the saved bufa choice, 0 when nothing was saved yet, into the shared EXData
        // field.
        EXData.bufaindex = bufapreferences.getInt("bufadata", 0);
        // 获取上个页面传递过来的车辆id
        Intent intent = getIntent();
        context = this;
        vid = intent.getIntExtra("id", 0); // 车辆id
        // Stored as a string because loadReportDistance sends it as the "pids" body parameter.
        EXData.lichengvid = vid + "";

        // Receives message 0 once loadReportDistance has filled list, and hands the day entries to
        // the calendar from this handler.
        rilihandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:// 里程数据加载完成
                        // list holds one CalendarInfo per day of the current month, either the
                        // server's rounded distance or "-" for days the server did not return.
                        circleCalendarView.setCalendarInfos(list);
                        circleCalendarView.setDateClick(new MonthView.IDateClick() {
                            @Override
                            public void onClickOnDate(int year, int month, int day) {
                                // Zero-pads single-digit values so the text matches "yyyy-MM-dd
                                // HH:mm"; month 3 and day 7 become "03" and "07", while 12 stays
                                // "12".
                                String month_string = "" + month;
                                String day_string = "" + day;
                                if (String.valueOf(month).length() <= 1) {
                                    month_string = "0" + month;
                                }
                                if (String.valueOf(day).length() <= 1) {
                                    day_string = "0" + day;
                                }
                                // A tap on a day selects that whole day, 00:00 to 23:59, in the
                                // same format the replay button parses.
                                date_beginBtn.setText(year + "-" + month_string + "-" + day_string + " 00:00");
                                date_endBtn.setText(year + "-" + month_string + "-" + day_string + " 23:59");
                            }
                        });
                        break;

                }
            }
        };

        bufa0 = (Button) findViewById(R.id.bufa0);
        bufa0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Updates the shared index at once and saves it with commit, which writes
                // synchronously, so the next launch restores the same choice at the bufaindex
                // restore step.
                EXData.bufaindex = 0;
                switchBtnBackground(17);
                SharedPreferences.Editor editor = bufapreferences.edit();
                editor.putInt("bufadata", 0);
                editor.commit();
            }
        });
        bufa1 = (Button) findViewById(R.id.bufa1);
        bufa1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EXData.bufaindex = 1;
                switchBtnBackground(18);
                SharedPreferences.Editor editor = bufapreferences.edit();
                editor.putInt("bufadata", 1);
                editor.commit();
            }
        });
        // Paints the restored choice; any saved value other than 0 selects bufa1.
        if (EXData.bufaindex == 0) {
            switchBtnBackground(17);
        } else {
            switchBtnBackground(18);
        }

        // Must run after rilihandler exists, because its HTTP callback posts to that handler.
        initrili();

        name = intent.getStringExtra("name");
        // Adds the vehicle name in parentheses after the title text taken from the layout.
        tv_title.setText(tv_title.getText() + "(" + name + ")");

        userSetting = UserSettingDB.getInstance(getApplicationContext()).findUserSettingByUVId(EXData.uid, EXData.kind);

        allparkbtn = (Button) findViewById(R.id.allparkbtn);
        noparkbtn = (Button) findViewById(R.id.noparkbtn);

        guiji_gpstime = (Button) findViewById(R.id.guiji_gpstime);
        guiji_recvtime = (Button) findViewById(R.id.guiji_recvtime);

        onjiupianbtn = (Button) findViewById(R.id.onjiupianbtn);
        offjiupianbtn = (Button) findViewById(R.id.offjiupianbtn);

        onlbsbtn = (Button) findViewById(R.id.onlbsbtn);
        offlbsbtn = (Button) findViewById(R.id.offlbsbtn);

        s_date_beginBtn = (Button) findViewById(R.id.s_date_beginBtn);
        s_date_endBtn = (Button) findViewById(R.id.s_date_endBtn);

        onavbtn = (Button) findViewById(R.id.onavbtn);
        offavbtn = (Button) findViewById(R.id.offavbtn);

        // 默认关闭轨迹纠偏
        userSetting.setGuijijiupian(0);

        trackmodelinear = (LinearLayout) findViewById(R.id.trackmodelinear);
        trackmoresettingrelat = (RelativeLayout) findViewById(R.id.trackmoresettingrelat);
        trackmoresettingbtn = (TextView) findViewById(R.id.trackmoresettingbtn);
        trackmoresettingcontent = (LinearLayout) findViewById(R.id.trackmoresettingcontent);

        // Saves the forced "off" correction value, so the first initSetting pass finds 0 and
        // highlights offjiupianbtn. Its "default on" branch only runs when the stored value is
        // null.
        UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "guijijiupian");


        // 初始化各项设置参数
        initSetting();
        initBroadcasrReceive = new InitBroadcasrReceive();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.lantaria.vhc.fenzuvhicle.initsetting");
        // Must be matched by the unregisterReceiver in onDestroy on the same context.
        context.registerReceiver(initBroadcasrReceive, filter);

        allparkbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each toggle handler follows the same three steps: repaint the pair, set the
                // field on userSetting, then persist that single column by name. vhcalltrack is 1
                // for "all track" and 0 for "no parking points".
                switchBtnBackground(6);
                userSetting.setVhcalltrack(1);

                // The column name limits the database write to this one field, so the other
                // settings in the row are not rewritten from this object.
                UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(
                        userSetting, "vhcalltrack");
            }
        });
        noparkbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                switchBtnBackground(7);
                userSetting.setVhcalltrack(0);

                UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(
                        userSetting, "vhcalltrack");

            }
        });
        guiji_gpstime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                switchBtnBackground(8);
                // gpstimetrack 0 orders the track by GPS time, and 1 (the receive-time button)
                // orders it by receive time.
                userSetting.setGpstimetrack(0);

                UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(
                        userSetting, "gpstimetrack");
            }
        });
        guiji_recvtime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switchBtnBackground(9);
                userSetting.setGpstimetrack(1);

                UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(
                        userSetting, "gpstimetrack");
            }
        });
        onjiupianbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switchBtnBackground(10);
                // guijijiupian 1 turns track correction on and 0 turns it off; the value persists,
                // but onCreate resets it to 0 on every launch.
                userSetting.setGuijijiupian(1);

                UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(
                        userSetting, "guijijiupian");
            }
        });
        offjiupianbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switchBtnBackground(11);
                userSetting.setGuijijiupian(0);

                UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(
                        userSetting, "guijijiupian");
            }
        });
        onlbsbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switchBtnBackground(12);
                // lbs is 1 when on and 0 when off; each of its two buttons writes its own value,
                // so repeated taps give the same result.
                userSetting.setLbs(1);

                UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(
                        userSetting, "lbs");
            }
        });
        offlbsbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switchBtnBackground(13);
                userSetting.setLbs(0);

                UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(
                        userSetting, "lbs");
            }
        });
        onavbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switchBtnBackground(14);
                // av is 1 when on and 0 when off, highlighted by switchBtnBackground 14 and 15.
                userSetting.setAv(1);

                UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(
                        userSetting, "av");
            }
        });
        offavbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switchBtnBackground(15);
                userSetting.setAv(0);

                UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(
                        userSetting, "av");
            }
        });

        // 返回
        backBtn = (Button) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the screen; the receiver is released in onDestroy.
                finish();
            }
        });

        // 开始回放
        huifangBtn = (Button) findViewById(R.id.huifangBtn);
        huifangBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {



                // 开始时间不能大于结束时间
                if (Utils.getStringToDate(date_beginBtn.getText().toString(),
                        "yyyy-MM-dd HH:mm") > Utils.getStringToDate(date_endBtn.getText()
                        .toString(), "yyyy-MM-dd HH:mm")) {
                    // Both texts are parsed with "yyyy-MM-dd HH:mm" before comparing, and only a
                    // start strictly later than the end is rejected, so equal times pass.
                    HelpUtil.makeText(context, context.getResources().getString(R.string.timeerror));
                    return;
                }

                // The screen depends on mode and map provider: mode 2 opens TrackActivity for
                // provider 0 or TrackBaiDuActivity for provider 1, and modes 0 and 1 both open
                // TrackOldBaiDuActivity (the old replay for both providers).
                Intent intent = null;

                // 混合轨迹模式
                if (playBackType == 2) {
                    if (userSetting.getMapProvider() == 0)
                        intent = new Intent(context, TrackActivity.class);
                    else if (userSetting.getMapProvider() == 1)
                        intent = new Intent(context, TrackBaiDuActivity.class);
                }
                // 停车轨迹模式
                else if (playBackType == 0) {
                    if (userSetting.getMapProvider() == 0)
                        intent = new Intent(context, TrackOldBaiDuActivity.class);
                    else if (userSetting.getMapProvider() == 1)
                        intent = new Intent(context, TrackOldBaiDuActivity.class);
                }
                // 普通轨迹模式
                else {
                    if (userSetting.getMapProvider() == 0)
                        intent = new Intent(context, TrackOldBaiDuActivity.class);
                    else if (userSetting.getMapProvider() == 1)
                        intent = new Intent(context, TrackOldBaiDuActivity.class);
                }
                intent.putExtra("vhcId", vid);
                intent.putExtra("vhcName", name);
                // Seconds are added so the range covers whole minutes; "… 00:00" is sent as "…
                // 00:00:00" and "… 23:59" as "… 23:59:59".
                intent.putExtra("bTime", date_beginBtn.getText().toString() + ":00");
                intent.putExtra("eTime", date_endBtn.getText().toString() + ":59");
                intent.putExtra("playBackType", playBackType);
                // Kept in shared state so that onActivityResult can repaint the mode buttons from
                // it when request 1003 returns.
                EXData.isguijileixing = playBackType;
                startActivityForResult(intent, 1003);
            }
        });

        // 轨迹模式
        mode_leftBtn = (Button) findViewById(R.id.mode_leftBtn);
        // Left button gives mode 1. It starts unselected because the default playBackType is 0,
        // which belongs to the centre button.
        mode_leftBtn.setSelected(false);
        mode_leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchBtnBackground(1);
                playBackType = 1;
            }
        });

        mode_centerBtn = (Button) findViewById(R.id.mode_centerBtn);
        // Starts selected to agree with the initial playBackType of 0.
        mode_centerBtn.setSelected(true);
        mode_centerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchBtnBackground(2);
                playBackType = 0;
            }
        });

        mode_rightBtn = (Button) findViewById(R.id.mode_rightBtn);
        mode_rightBtn.setSelected(false);
        mode_rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchBtnBackground(3);
                playBackType = 2;
            }
        });

        // 今天
        date_leftBtn = (Button) findViewById(R.id.date_leftBtn);
        // "Today" starts selected, which matches the default range set on the begin and end
        // buttons further down.
        date_leftBtn.setSelected(true);
        date_leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchBtnBackground(4);
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date();


                // Builds today's range from the device clock's local date, for example "yyyy-MM-dd
                // 00:00" to "yyyy-MM-dd 23:59".
                date_beginBtn.setText(sf.format(date) + " 00:00");
                date_endBtn.setText(sf.format(date) + " 23:59");
            }
        });

        // 昨天
        date_rightBtn = (Button) findViewById(R.id.date_rightBtn);
        date_rightBtn.setSelected(false);
        date_rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchBtnBackground(5);
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date();
                // Steps back 24 × 60 × 60 × 1000 = 86,400,000 ms from now, then formats only the
                // date of that moment to get yesterday's range.
                date.setTime(date.getTime() - (long) 24 * 60 * 60 * 1000);

                date_beginBtn.setText(sf.format(date) + " 00:00");
                date_endBtn.setText(sf.format(date) + " 23:59");
            }
        });

        // 开始时间
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        // One formatter and one timestamp give both default texts, so begin and end always name
        // the same day at startup.
        Date date = new Date();

        date_beginBtn = (Button) findViewById(R.id.date_beginBtn);
        // Default begin text is today at 00:00; the date dialogs and the replay check both expect
        // this "yyyy-MM-dd HH:mm" form.
        date_beginBtn.setText(sf.format(date) + " 00:00");
        date_beginBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStartDate();
            }
        });
        // The s_ button opens the same dialog, but the chosen value is written only to
        // date_beginBtn.
        s_date_beginBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStartDate();
            }
        });

        // 结束时间
        date_endBtn = (Button) findViewById(R.id.date_endBtn);
        // Default end is today at 23:59, so a replay started without changes covers the whole
        // current day.
        date_endBtn.setText(sf.format(date) + " 23:59");
        date_endBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openEndDate();
            }
        });
        // Like s_date_beginBtn, this only opens the dialog; the result goes to date_endBtn.
        s_date_endBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openEndDate();
            }
        });

        trackmoresettingbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Expands the extra settings once by hiding the header row and showing the
                // content; when the content is already shown, a click changes nothing.
                boolean issow = trackmoresettingcontent.isShown();
                if (!issow) {
                    trackmoresettingrelat.setVisibility(View.GONE);
                    trackmoresettingcontent.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    /**
     * Filled by initrili from the device calendar; currMonth is 1-based (Calendar.MONTH plus 1),
     * so it indexes daysInGregorianMonth as currMonth - 1.
     */
    int currYear = 0;
    int currMonth = 0;
    /**
     * Day count per month, January first; it gives the month's last day for the mileage range and
     * the expected length of the server's day list.
     */
    int[] daysInGregorianMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    /**
     * Per-day entries for the calendar. initrili clears the list, the mileage callback adds to it,
     * and handler message 0 passes it to the view.
     */
    List<CalendarInfo> list = new ArrayList<CalendarInfo>();
    /**
     * Created in onCreate before initrili, because the mileage callback calls sendEmptyMessage on
     * it.
     */
    Handler rilihandler = null;

    /**
     * Range strings are not zero-padded: month 3 gives "Y-3-1" to "Y-3-31". They are stored in
     * EXData, where loadReportDistance reads them.
     */
    public void initrili() {
        Calendar calendar = Calendar.getInstance();
        currYear = calendar.get(Calendar.YEAR);
        currMonth = calendar.get(Calendar.MONTH) + 1;
        daysInGregorianMonth[currMonth - 1] = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        EXData.lichengkaishishijian = currYear + "-" + currMonth + "-1";
        EXData.lichengjieshushijian = currYear + "-" + currMonth + "-" + daysInGregorianMonth[currMonth - 1];

        circleCalendarView = (CircleCalendarView) this.findViewById(R.id.circleMonthView);
        // Makes the calendar view reachable from other classes through the shared EXData field.
        EXData.circleCalendarView = circleCalendarView;
        circleCalendarView.setOnleftanrightbt(this);
        // Clearing before the request keeps a repeat call from appending a second month of entries
        // to old ones.
        list.clear();
        loadReportDistance();
    }


    /**
     * Posts the vehicle id and the month range, widened to 00:00:00 and 23:59:59, to port 89 of
     * EXData.sip under the report_method path segment. On success it keeps the whole response as
     * LiChengData in EXData, then turns drListAll[0].drList into one calendar entry per day. If
     * any parse step throws, the catch stops without sending message 0, so the calendar keeps its
     * earlier data; a failed request does the same.
     */
    public void loadReportDistance() {
        String url = "http://" + EXData.sip + ":89/" + GlobalApplication.getInstance(EXData.globalApplicationContext).report_method + "/phoneVehicleAction_dailyReportByIds.action";
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("pids", EXData.lichengvid);
        params.addBodyParameter("btime", EXData.lichengkaishishijian + " 00:00:00");
        params.addBodyParameter("etime", EXData.lichengjieshushijian + " 23:59:59");
        System.out.println("获取里程统计数据" + url + "?pids=" + EXData.lichengvid + "&btime" + EXData.lichengkaishishijian
                + " 00:00:00&etime=" + EXData.lichengjieshushijian + " 23:59:59");
        http.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json_vhc = responseInfo.result;
                        System.out.println("里程数据" + json_vhc);
                        if (json_vhc != null) {
                            EXData.liChengData = GsonUtils.GsonToBean(json_vhc, LiChengData.class);
                            JSONObject jsonObject = HelpUtil
                                    .getJSONObject(json_vhc);
                            try {
                                JSONArray montharray = jsonObject
                                        .getJSONArray("drListAll");
                                // Only the first element of drListAll is read, because the request
                                // names a single vehicle id.
                                JSONObject tempobj = (JSONObject) montharray
                                        .get(0);
                                JSONArray dayarray = tempobj
                                        .getJSONArray("drList");
                                // A full list is taken in reverse order. With n = 30, i = 29
                                // becomes day 1 and i = 0 becomes day 30, so days are added 1…30
                                // in order and list index equals day minus 1.
                                if (dayarray.length() == daysInGregorianMonth[currMonth - 1]) {
                                    for (int i = dayarray.length() - 1; i >= 0; i--) {
                                        JSONObject daydata_obj = (JSONObject) dayarray.get(i);
                                        // daydis is parsed as a double and rounded to a whole
                                        // number; "12.6" becomes "13".
                                        list.add(new CalendarInfo(currYear, currMonth, 1 + (dayarray.length() - 1) - i, "" + Math.round(Double.parseDouble(daydata_obj.getString("daydis")))));
                                    }
                                } else {
                                    // 先按整月填充"-",再用返回的数据覆盖对应日期
                                    int c = 0;
                                    // With a partial list, every day first gets "-", so each list
                                    // index (day minus 1) exists before the overwrite loop uses
                                    // set.
                                    for (int i = 0; i < daysInGregorianMonth[currMonth - 1]; i++) {
                                        c++;
                                        list.add(new CalendarInfo(currYear, currMonth, c, "-"));
                                    }
                                    for (int i = dayarray.length() - 1; i >= 0; i--) {
                                        JSONObject daydata_obj = (JSONObject) dayarray.get(i);
                                        String daysplited[] = daydata_obj.getString("date").split("-");
                                        // The day number is the last "-"-separated part of the
                                        // entry's date; "…-05" gives 5, which is list index 4.
                                        int day_of_date = Integer.valueOf(daysplited[daysplited.length - 1]);
                                        // Keeps year, month and day from the placeholder at that
                                        // index and replaces only the shown distance text.
                                        list.set(day_of_date - 1, new CalendarInfo(list.get(day_of_date - 1).year, list.get(day_of_date - 1).month, list.get(day_of_date - 1).day, "" + Math.round(Double.parseDouble(daydata_obj.getString("daydis")))));
                                    }
                                }


                                System.out.print("结果=" + list);
                                // Message 0 is the only case the handler in onCreate handles.
                                rilihandler.sendEmptyMessage(0);
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        HelpUtil.makeText(context, getString(R.string.requestback));
                    }
                });

    }

    @Override
    public void onLeftClick(String gee) {
        date_beginBtn.setText(gee + " " + "00:00");
        date_endBtn.setText(gee + " " + "23:59");
    }

    @Override
    public void onRightClick(String gff) {
        date_beginBtn.setText(gff + " " + "00:00");
        date_endBtn.setText(gff + " " + "23:59");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * 初始化各项设置
     */
    public void initSetting() {

        // 第一个轨迹设置
        if (userSetting != null && userSetting.getVhcalltrack() != null) {
            // 如果此设置为1, 则按照全部轨迹开始跟踪
            if (userSetting.getVhcalltrack() == 1) {
                // For each of the five settings, a stored 1 or 0 picks the matching button. Any
                // other non-null value leaves the highlight unchanged and is not overwritten.
                switchBtnBackground(6);
            } else if (userSetting.getVhcalltrack() == 0) {
                switchBtnBackground(7);
            }
        } else {
            // 默认不包括停车点
            userSetting.setVhcalltrack(0);
            // A missing value gets its default written to both the object and the database, so the
            // next load finds it non-null and takes the first branch.
            UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(
                    userSetting, "vhcalltrack");
            switchBtnBackground(7);
        }

        // 第二个lbs设置
        if (userSetting != null && userSetting.getLbs() != null) {
            // 如果此设置为1, 则开启lbs
            if (userSetting.getLbs() == 1) {
                switchBtnBackground(12);
            } else if (userSetting.getLbs() == 0) {
                switchBtnBackground(13);
            }
        } else {
            // 默认关闭lbs
            userSetting.setLbs(0);
            UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(
                    userSetting, "lbs");
            // LBS defaults to off: index 13 selects offlbsbtn.
            switchBtnBackground(13);
        }

        // 第三个时间设置
        if (userSetting != null && userSetting.getGpstimetrack() != null) {
            // 如果此设置为0, gps时间,1:接收时间
            if (userSetting.getGpstimetrack() == 0) {
                switchBtnBackground(8);
            } else if (userSetting.getGpstimetrack() == 1) {
                switchBtnBackground(9);
            }
        } else {
            // 默认为GPS时间
            userSetting.setGpstimetrack(0);
            UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(
                    userSetting, "gpstimetrack");
            // Time ordering defaults to GPS time, index 8.
            switchBtnBackground(8);
        }

        // 第四个轨迹纠偏设置
        if (userSetting != null && userSetting.getGuijijiupian() != null) {
            // 如果此设置为1, 则开启纠偏
            if (userSetting.getGuijijiupian() == 1) {
                switchBtnBackground(10);
            } else if (userSetting.getGuijijiupian() == 0) {
                switchBtnBackground(11);
            }
        } else {
            // 默认开启纠偏
            userSetting.setGuijijiupian(1);
            // This is the only setting that defaults to 1; index 10 selects onjiupianbtn.
            UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(
                    userSetting, "guijijiupian");
            switchBtnBackground(10);
        }

        // 第五个av设置
        if (userSetting != null && userSetting.getAv() != null) {
            // 如果此设置为1, 则开启av
            if (userSetting.getAv() == 1) {
                switchBtnBackground(14);
            } else if (userSetting.getAv() == 0) {
                switchBtnBackground(15);
            }
        } else {
            // 默认关闭av
            userSetting.setAv(0);
            UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(
                    userSetting, "av");
            // AV defaults to off: index 15 selects offavbtn.
            switchBtnBackground(15);
        }
    }

    /**
     * 根据点击按钮更改背景
     *
     * @param index 被点中的按钮
     */
    public void switchBtnBackground(int index) {
        // Each index selects one button of a pair (or of the three mode buttons), marks it
        // selected with white text and gives the others the ex_login_ziti colour. There is no
        // branch for 16, so index 16 or any number outside 1–18 changes nothing.
        Resources res = this.getResources();
        int colorWhite = res.getColor(R.color.white);
        int colorZiTi = res.getColor(R.color.ex_login_ziti);
        // Indices 1–3 are the mode buttons (playBackType 1, 0, 2), and 4–5 are today and
        // yesterday.
        if (index == 1) {
            mode_leftBtn.setSelected(true);
            mode_centerBtn.setSelected(false);
            mode_rightBtn.setSelected(false);
            mode_leftBtn.setTextColor(colorWhite);
            mode_centerBtn.setTextColor(colorZiTi);
            mode_rightBtn.setTextColor(colorZiTi);
        } else if (index == 2) {
            mode_leftBtn.setSelected(false);
            mode_centerBtn.setSelected(true);
            mode_rightBtn.setSelected(false);
            mode_leftBtn.setTextColor(colorZiTi);
            mode_centerBtn.setTextColor(colorWhite);
            mode_rightBtn.setTextColor(colorZiTi);
        } else if (index == 3) {
            mode_leftBtn.setSelected(false);
            mode_centerBtn.setSelected(false);
            mode_rightBtn.setSelected(true);
            mode_leftBtn.setTextColor(colorZiTi);
            mode_centerBtn.setTextColor(colorZiTi);
            mode_rightBtn.setTextColor(colorWhite);
        } else if (index == 4) {
            date_leftBtn.setSelected(true);
            date_rightBtn.setSelected(false);
            date_leftBtn.setTextColor(colorWhite);
            date_rightBtn.setTextColor(colorZiTi);
        } else if (index == 5) {
            date_leftBtn.setSelected(false);
            date_rightBtn.setSelected(true);
            date_leftBtn.setTextColor(colorZiTi);
            date_rightBtn.setTextColor(colorWhite);
        } else if (index == 6) {
            allparkbtn.setSelected(true);
            noparkbtn.setSelected(false);
            allparkbtn.setTextColor(colorWhite);
            noparkbtn.setTextColor(colorZiTi);
        } else if (index == 7) {
            allparkbtn.setSelected(false);
            noparkbtn.setSelected(true);
            allparkbtn.setTextColor(colorZiTi);
            noparkbtn.setTextColor(colorWhite);
        } else if (index == 8) {
            guiji_gpstime.setSelected(true);
            guiji_recvtime.setSelected(false);
            guiji_gpstime.setTextColor(colorWhite);
            guiji_recvtime.setTextColor(colorZiTi);
        } else if (index == 9) {
            guiji_gpstime.setSelected(false);
            guiji_recvtime.setSelected(true);
            guiji_gpstime.setTextColor(colorZiTi);
            guiji_recvtime.setTextColor(colorWhite);
        } else if (index == 10) {
            onjiupianbtn.setSelected(true);
            offjiupianbtn.setSelected(false);
            onjiupianbtn.setTextColor(colorWhite);
            offjiupianbtn.setTextColor(colorZiTi);
        } else if (index == 11) {
            onjiupianbtn.setSelected(false);
            offjiupianbtn.setSelected(true);
            onjiupianbtn.setTextColor(colorZiTi);
            offjiupianbtn.setTextColor(colorWhite);
        } else if (index == 12) {
            onlbsbtn.setSelected(true);
            offlbsbtn.setSelected(false);
            onlbsbtn.setTextColor(colorWhite);
            offlbsbtn.setTextColor(colorZiTi);
        } else if (index == 13) {
            onlbsbtn.setSelected(false);
            offlbsbtn.setSelected(true);
            onlbsbtn.setTextColor(colorZiTi);
            offlbsbtn.setTextColor(colorWhite);
        } else if (index == 14) {
            onavbtn.setSelected(true);
            offavbtn.setSelected(false);
            onavbtn.setTextColor(colorWhite);
            offavbtn.setTextColor(colorZiTi);
        } else if (index == 15) {
            onavbtn.setSelected(false);
            offavbtn.setSelected(true);
            onavbtn.setTextColor(colorZiTi);
            offavbtn.setTextColor(colorWhite);
        } else if (index == 17) {
            bufa0.setSelected(true);
            bufa1.setSelected(false);
            bufa0.setTextColor(colorWhite);
            bufa1.setTextColor(colorZiTi);
        } else if (index == 18) {
            bufa0.setSelected(false);
            bufa1.setSelected(true);
            bufa0.setTextColor(colorZiTi);
            bufa1.setTextColor(colorWhite);
        }
    }

    /**
     * Starts the pickers at the current begin text. It adds ":00" and parses with "yyyy-MM-dd
     * HH:mm:ss"; if parsing throws ParseException, the calendar keeps the current time.
     */
    public void openStartDate() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        final View dateTimeLayout = View.inflate(context, R.layout.date_time_dialog, null);
        final DatePicker datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.date_picker);
        final TimePicker timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.time_picker);
        dialog.setView(dateTimeLayout);

        Calendar calendar = Calendar.getInstance();

        // 当前映射时间
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            calendar.setTime(sf
                    .parse(date_beginBtn.getText().toString() + ":00"));
        } catch (ParseException e) {
        }

        // DatePicker takes a 0-based month, the same as Calendar.MONTH, so no adjustment is needed
        // here; the +1 is applied only when formatting the result.
        datePicker.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

        // 设置时间
        dialog.setPositiveButton(
                context.getResources().getString(R.string.queding),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        StringBuffer sb = new StringBuffer();
                        // Month is shifted back to 1-based and padded to two digits by the format
                        // string: a picker month of 2 is written as "03".
                        sb.append(String.format("%d-%02d-%02d",
                                datePicker.getYear(),
                                datePicker.getMonth() + 1,
                                datePicker.getDayOfMonth()));
                        // Hour and minute are padded by hand: 9 becomes "09" and 10 stays "10".
                        // The result is "yyyy-MM-dd HH:mm", the form the replay check parses.
                        sb.append(" ").append(
                                timePicker.getCurrentHour() > 9 ? timePicker
                                        .getCurrentHour() : "0" + timePicker.getCurrentHour())
                                .append(":")
                                .append((timePicker.getCurrentMinute()) > 9 ? timePicker.getCurrentMinute() : "0" + timePicker.getCurrentMinute());

                        // Only the positive button writes the text; dismissing the dialog leaves
                        // the begin time unchanged.
                        date_beginBtn.setText(sb);
                    }
                });
        dialog.create().show();
    }

    /**
     * Same dialog as openStartDate, but it reads its start value from and writes its result to
     * date_endBtn.
     */
    public void openEndDate() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        final View dateTimeLayout = View.inflate(context, R.layout.date_time_dialog, null);
        final DatePicker datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.date_picker);
        final TimePicker timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.time_picker);
        dialog.setView(dateTimeLayout);

        Calendar calendar = Calendar.getInstance();

        // 当前映射时间
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // The end text also gets ":00" added before parsing, so the picker shows the end's
            // hour and minute; a parse failure falls back to now.
            calendar.setTime(sf.parse(date_endBtn.getText()
                    .toString() + ":00"));
        } catch (ParseException e) {
        }

        datePicker.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

        // 设置时间
        dialog.setPositiveButton(
                context.getResources().getString(R.string.queding),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        StringBuffer sb = new StringBuffer();
                        sb.append(String.format("%d-%02d-%02d",
                                datePicker.getYear(),
                                datePicker.getMonth() + 1,
                                datePicker.getDayOfMonth()));
                        sb.append(" ").append(
                                timePicker.getCurrentHour() > 9 ? timePicker
                                        .getCurrentHour() : "0" + timePicker.getCurrentHour())
                                .append(":")
                                .append((timePicker.getCurrentMinute()) > 9 ? timePicker.getCurrentMinute() : "0" + timePicker.getCurrentMinute());

                        // The end time is written without seconds; the replay button adds ":59"
                        // when launching.
                        date_endBtn.setText(sb);
                    }
                });
        dialog.create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the receiver registered in onCreate, using the same context object.
        if (initBroadcasrReceive != null) {
            context.unregisterReceiver(initBroadcasrReceive);
        }
        if (EXData.circleCalendarView == circleCalendarView) {
            EXData.circleCalendarView = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the replay screen (request 1003) returns, the mode buttons are repainted from
        // EXData.isguijileixing; the playBackType field itself is not changed here.
        if (requestCode == 1003) {
            if (EXData.isguijileixing == 1) {
                switchBtnBackground(1);
            } else if (EXData.isguijileixing == 0) {
                switchBtnBackground(2);
            } else if (EXData.isguijileixing == 2) {
                switchBtnBackground(3);
            }
        }
    }
}
