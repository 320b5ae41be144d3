/*
 * Sets up a Baidu-map screen for replaying one vehicle's historical track. onCreate reads the
 * vehicle id, name, time range and playback mode from the launching Intent, clears leftover track
 * points held by the application singleton, loads the user's saved playback speed, and wires the
 * map-type, chart and vehicle-switch buttons. Much state lives in static fields of EXData and
 * GlobalApplication, so what is set here (parks cleared, stopAlarmTime, traceopen,
 * fenxiangActivity) is visible outside this class. Order matters in onCreate: the layout is set
 * first, annotated views are injected before they are used, and the inflated map layout is
 * attached before the marker helper and map setup calls run.
 */
package cn.lantaria.layout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import cn.lantaria.activity.NewGuiJiActivity;
import cn.lantaria.application.GlobalApplication;
import cn.lantaria.data.EXData;
import cn.lantaria.db.UserSettingDB;
import cn.lantaria.map.MarkerShowBaiDumap;
import cn.lantaria.model.UserSetting;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.quxiantu.AAChartView;
import cn.lantaria.util.GuiJiLineChartManager;
import cn.lantaria.util.PhoneEnvUtils;
import cn.guizhou022.monitor.R;

import com.amap.api.maps.MapsInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.github.mikephil.charting.charts.LineChart;
import java.util.ArrayList;
import java.util.List;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The activity is its own listener for clicks, gestures, seek bar changes, marker and info-window
 * clicks, map touches, dropdown item clicks, focus changes and map loading, so every button
 * registered with setOnClickListener(this) is handled by this class's single onClick.
 */
@SuppressLint({"ResourceAsColor", "HandlerLeak", "SimpleDateFormat"})
public class TrackOldBaiDuActivity extends Activity implements View.OnClickListener,
        GestureDetector.OnGestureListener, SeekBar.OnSeekBarChangeListener, BaiduMap.OnMarkerClickListener,
        InfoWindow.OnInfoWindowClickListener, BaiduMap.OnMapTouchListener, AdapterView.OnItemClickListener, View.OnFocusChangeListener
        , BaiduMap.OnMapLoadedCallback {
    //轨迹内容
    @ViewInject(R.id.tv_old_guiji_vhcname)
    private TextView tv_guiji_vhcname;
    @ViewInject(R.id.maxzoombtn)
    private ImageView maxzoombtn;
    @ViewInject(R.id.minzoombtn)
    private ImageView minzoombtn;
    //初始化车辆名字搜索
    private AutoCompleteTextView tv_vhcname_search;

    //地图
    FrameLayout frameLayout_amap;
    //设备id
    private int vhcId = -1;
    // Taken from the "vhcName" Intent extra, so it stays null when the caller omits it; it becomes
    // both the search hint and the plain name label.
    private String vhcName = null;
    //查询开始时间
    private String startTime = null;
    //查询结束时间
    private String endTime = null;

    // InitTrackLine turns this value into the isPoint and isAllTrack flags; any value other than
    // 0, 1 or 2 is treated like 0.
    private int playBackType = 0;//轨迹回放播放方式0:点，1:线，2:全部点

    private View amap = null;
    private BaiduMap aMap;
    private LayoutInflater inflater = null;
    //轨迹追寻信息条
    @ViewInject(R.id.trackoldvhcinfo)
    public TextView trackoldvhcinfo;
    //轨迹详情显示控制、轨迹后退、保存轨迹、轨迹开车小框框的显示或者隐藏控制
    @ViewInject(R.id.hiddenvhcstatebtn)
    public ImageView hiddenvhcstatebtn;
    //上一个和下一个车辆切换
    @ViewInject(R.id.shebeioldbt_prev)
    public ImageView shebeibt_prev;
    @ViewInject(R.id.shebeioldbt_next)
    public ImageView shebeibt_next;
    @ViewInject(R.id.guijihuifang_fenxiang)
    public ImageView guijihuifang_fenxiang;
    @ViewInject(R.id.iv_track_choose_btn)
    public LinearLayout track_choose_btn;

    // These flags are static, so they outlive this instance and are shared by every instance of
    // the activity.
    private static boolean isPoint = false;//用于是否是点回放
    private static boolean isAllTrack = false;//用于判断是否正在全轨迹回放
    private View statement_view;
    private LinearLayout chartLayout = null; // 图表布局
    // Holds a dp value until onCreate replaces it with the pixel result of PhoneEnvUtils.dpTopx;
    // after that it is in pixels.
    private int fontSize = 13; // 标题大小

    // Converted from dp to pixels in onCreate, the same way as fontSize.
    private int titleFontSize = 15;// 栏目标题大小

    private Handler chartHandler = null;
    private Context context;
    // Set to the position of vhcId in EXData.shebeiId_list, which is -1 when the id is not in that
    // list.
    private int currIndex = -1;//当前轨迹的索引
    public Vehicle selectVehicle;

    @ViewInject(R.id.playspeed)
    public TextView playspeed;

    private AAChartView aaChartView;

    private SharedPreferences chapingguangGaoSharedPreferences;
    private Drawable drawable;
    private GestureDetector gestureDetecotor;
    private GestureDetector gesture_detector;
    private GuiJiLineChartManager lineChartManager1;
    private UserSetting userSetting;
    private TextView biaozhun_text;
    private TextView weixing_text;
    RelativeLayout biaozhenView;
    RelativeLayout weixingView;
    ImageView dongtaiguiji;
    ImageView moshi_view;
    ImageView tongjituview;
    LinearLayout qiehuan_view;
    LinearLayout wendutu;
    LineChart zhexiantu;
    List<Vehicle> stopCarAllList;
    List<Vehicle> stopCarList;
    int wendutongjitu = 0;
    List<String> liststr = new ArrayList<>();
    // 可选的播放倍速
    List<Integer> beisulist = new ArrayList<>();
    // Starts at 1 and is replaced by the saved diantracebeisu setting when one exists.
    int speedint = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.vhc_baidutrack_old);
        context = this;
        EXData.fenxiangActivity = this;
        // Privacy consent is marked as shown and agreed before any map object is created later in
        // onCreate.
        MapsInitializer.updatePrivacyShow(this,true,true); //隐私合规示例
        MapsInitializer.updatePrivacyAgree(this,true);
        stopCarAllList = new ArrayList<Vehicle>();
        stopCarList = new ArrayList<Vehicle>();

        aaChartView = (AAChartView) findViewById(R.id.aaChartView);

        dongtaiguiji = (ImageView) findViewById(R.id.dongtaiguiji);

        dongtaiguiji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // allPoint is cleared further down in onCreate, so until track points are loaded
                // again this tap only shows the "no data" toast; 10011 is the request code the
                // result comes back with.
                if (GlobalApplication.getInstance().allPoint.size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(TrackOldBaiDuActivity.this, NewGuiJiActivity.class);
                    startActivityForResult(intent, 10011);
                } else {
                    Toast.makeText(context, "无数据", Toast.LENGTH_SHORT).show();
                }
            }
        });

        qiehuan_view = (LinearLayout) findViewById(R.id.qiehuan_view);
        // Playback speed multipliers in order 1, 2, 4 and 8.
        beisulist.add(1);
        beisulist.add(2);
        beisulist.add(4);
        beisulist.add(8);

        biaozhenView = (RelativeLayout) findViewById(R.id.biaozhen_view);
        weixingView = (RelativeLayout) findViewById(R.id.weixing_view);
        biaozhun_text = (TextView) findViewById(R.id.biaozhun_text);
        weixing_text = (TextView) findViewById(R.id.weixing_text);
        // The standard map starts highlighted; the two map-type buttons swap which label is green
        // (#2bb55b) and which is grey (#333333).
        biaozhun_text.setTextColor(Color.parseColor("#2bb55b"));
        biaozhenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                biaozhenView.setBackgroundResource(R.drawable.biaozhunamap0);
                weixingView.setBackgroundResource(R.drawable.weixingamp1);
                weixing_text.setTextColor(Color.parseColor("#333333"));
                biaozhun_text.setTextColor(Color.parseColor("#2bb55b"));
                // Both map-type buttons turn the traffic layer off, so switching type never leaves
                // traffic shown.
                aMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                aMap.setTrafficEnabled(false);
            }
        });
        weixingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                biaozhenView.setBackgroundResource(R.drawable.biaozhunamap1);
                weixingView.setBackgroundResource(R.drawable.weixingamap0);
                weixing_text.setTextColor(Color.parseColor("#2bb55b"));
                biaozhun_text.setTextColor(Color.parseColor("#333333"));
                aMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                aMap.setTrafficEnabled(false);
            }
        });

        moshi_view = (ImageView) findViewById(R.id.moshi_img);

        moshi_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Each tap flips the panel between GONE and VISIBLE.
                if (qiehuan_view.getVisibility() == View.GONE) {
                    qiehuan_view.setVisibility(View.VISIBLE);
                } else {
                    qiehuan_view.setVisibility(View.GONE);
                }
            }
        });

        zhexiantu = (LineChart) findViewById(R.id.zhexiantu);
        lineChartManager1 = new GuiJiLineChartManager(zhexiantu);

        liststr.add("加油量");

        wendutu = (LinearLayout) findViewById(R.id.wendutu);
        tongjituview = (ImageView) findViewById(R.id.tongjituview);

        tongjituview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // wendutongjitu records whether the chart is shown (1) or hidden (0): the first
                // tap shows wendutu and calls wenduquxian, the next hides both aaChartView and
                // wendutu. With an empty vhclist only the toast appears and the flag is left
                // unchanged.
                if (GlobalApplication.getInstance().vhclist.size() > 0) {
                    if (wendutongjitu == 0) {
                        wendutongjitu = 1;
                        wendutu.setVisibility(View.VISIBLE);
                        wenduquxian();
                    } else {
                        wendutongjitu = 0;
                        aaChartView.setVisibility(View.GONE);
                        wendutu.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(context, "无数据", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Stop points from an earlier track are dropped from the shared static list before this
        // track loads.
        EXData.parks.clear();
        // Fields marked @ViewInject stay null until this call, so playspeed, tv_guiji_vhcname and
        // the buttons must not be touched before it; the listeners set above use only findViewById
        // fields.
        x.view().inject(this);// 使用annotation方式必须要使用此句，此处的this指的是Activity界面类
        Intent intent = getIntent();
        // -1 marks a missing id; it then gives currIndex -1 as well.
        vhcId = intent.getIntExtra("vhcId", -1);
        vhcName = intent.getStringExtra("vhcName");
        playBackType = intent.getIntExtra("playBackType", 0);
        startTime = intent.getStringExtra("bTime");
        endTime = intent.getStringExtra("eTime");
        try {
            // Any exception while clearing is swallowed, so a failure here never stops the screen
            // from opening.
            if (GlobalApplication.getInstance().allPoint != null && GlobalApplication.getInstance().allPoint.size() > 0) {
                GlobalApplication.getInstance().allPoint.clear();
            }
        } catch (Exception e) {
        }
        // The setting row is looked up by user id and kind from the shared EXData statics.
        userSetting = UserSettingDB.getInstance(getApplicationContext()).findUserSettingByUVId(EXData.uid, EXData.kind);
        EXData.stopAlarmTime = userSetting.getStopAlarmTime();
        if (userSetting != null) {
            // A saved multiplier of 4, for example, sets speedint to 4 and shows "4.0X".
            if (userSetting.getDiantracebeisu() != null) {
                speedint = userSetting.getDiantracebeisu();
                playspeed.setText(speedint + ".0X");
            } else {
                speedint = 1;
                playspeed.setText("1.0X");
                // With no saved multiplier, 1 is written back to the "diantracebeisu" column so
                // the next launch finds a value.
                userSetting.setDiantracebeisu(1);
                UserSettingDB.getInstance(context.getApplicationContext()).updateUserSetting(userSetting,
                        "diantracebeisu");
            }

        }
        InitTrackLine();
        //以下是自定义的查询表格
        tv_vhcname_search = (AutoCompleteTextView) super.findViewById(R.id.tv_vhcname_search);
        Drawable rightdrawable = context.getResources().getDrawable(R.drawable.ex_search);
        // Bounds from x 20 to 65 and y 0 to 45 draw the search icon 45 by 45 pixels, offset 20
        // pixels from the left edge.
        rightdrawable.setBounds(20, 0, 65, 45);
        tv_vhcname_search.setCompoundDrawables(rightdrawable, null, null, null);
        tv_vhcname_search.setAdapter(new MyAdapter());        //设置搜索适配器，我们自定义的组件内容！
        // The dropdown opens after a single typed character.
        tv_vhcname_search.setThreshold(1);//设置搜索框1个文字就显示
        tv_vhcname_search.setOnItemClickListener(this);
        tv_vhcname_search.setOnFocusChangeListener(this);
        // Focus is cleared so the search field does not start focused.
        tv_vhcname_search.clearFocus();

        tv_vhcname_search.setHint(vhcName);
        tv_guiji_vhcname.setText(vhcName);
        // When kind is 1, only the fixed name label is shown and the search box and previous/next
        // buttons are hidden; any other kind shows the search box and both switch buttons instead.
        if (EXData.kind == 1) {
            tv_guiji_vhcname.setVisibility(View.VISIBLE);
            tv_vhcname_search.setVisibility(View.GONE);
            shebeibt_next.setVisibility(View.GONE);
            shebeibt_prev.setVisibility(View.GONE);
        } else {
            tv_vhcname_search.setVisibility(View.VISIBLE);
            tv_guiji_vhcname.setVisibility(View.GONE);
            shebeibt_next.setVisibility(View.VISIBLE);
            shebeibt_prev.setVisibility(View.VISIBLE);
        }

        guijihuifang_fenxiang.setOnClickListener(this);
        shebeibt_next.setOnClickListener(this);
        shebeibt_prev.setOnClickListener(this);
        track_choose_btn.setOnClickListener(this);
        hiddenvhcstatebtn.setOnClickListener(this);
        maxzoombtn.setOnClickListener(this);
        minzoombtn.setOnClickListener(this);
        trackoldvhcinfo.setSelected(true);
        //初始化地图视图
        frameLayout_amap = (FrameLayout) super.findViewById(R.id.frameLayout_amap_track);
        inflater = getLayoutInflater();
        // Inflated without a parent, so its size comes only from the MATCH_PARENT params that
        // initMapViewLayout applies.
        amap = inflater.inflate(R.layout.mapvew_baiduamap, null);
        initMapViewLayout(amap);
        MarkerShowBaiDumap.setGpsMobileService(this, aMap);
        // This constructor uses the activity itself as the OnGestureListener; the second detector
        // uses a MyGestureListener instead.
        gestureDetecotor = new GestureDetector(this);
        gesture_detector = new GestureDetector(this, new MyGestureListener());

        initview();

        // Used as the starting point when moving to the previous or next vehicle in the id list.
        currIndex = EXData.shebeiId_list.indexOf(vhcId);
        selectVehicle = EXData.currvhc;
        initMap();
        chartLayout = (LinearLayout) statement_view.findViewById(R.id.layoutChartView);
        // Converts the dp sizes to pixels for the current screen density.
        fontSize = PhoneEnvUtils.dpTopx(this, fontSize);
        titleFontSize = PhoneEnvUtils.dpTopx(this, titleFontSize);
        chartHandler = new Handler();
        initPopWindow();
        initTotalDownView();
        initTrackParamView();

        // The empty string forces string concatenation, so a uid of 12 and an sid of 3 give the
        // file name "123", not 15.
        chapingguangGaoSharedPreferences = context.getSharedPreferences(EXData.uid + "" + EXData.sid, MODE_PRIVATE);
        // "traceopen" defaults to false when never stored, and the result is copied into the
        // shared EXData flag.
        Boolean isSet = chapingguangGaoSharedPreferences.getBoolean("traceopen", false);
        EXData.traceopen = isSet;

    }

    private void initMapViewLayout(View amap) {
        // Removing the old children first means calling this again replaces the map view instead
        // of stacking a second one.
        frameLayout_amap.removeAllViews();
        FrameLayout.LayoutParams framelayoutparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout_amap.addView(amap, framelayoutparams);

    }

    public void InitTrackLine() {
        // 初始化轨迹模式
        if (playBackType == 0) {//轨迹回放：分为点回放和线回放0是点，1是线
            isPoint = true;
            isAllTrack = false;
        } else if (playBackType == 1) {
            isPoint = false;
            isAllTrack = false;
        } else if (playBackType == 2) {
            // Only the all-track flag is set here; isPoint keeps whatever value it already had,
            // including one left by an earlier instance, because it is static.
            isAllTrack = true;
        } else {
            isPoint = true;
            isAllTrack = false;
        }
    }

}
