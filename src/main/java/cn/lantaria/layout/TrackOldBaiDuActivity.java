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
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import cn.lantaria.activity.EXTrackDateliActivity;
import cn.lantaria.activity.EXTrackParkDetailActivity;
import cn.lantaria.activity.NewGuiJiActivity;
import cn.lantaria.application.GlobalApplication;
import cn.lantaria.baiduguiji.BaiduParkPoint;
import cn.lantaria.data.EXData;
import cn.lantaria.data.IncomeGuiJiBean;
import cn.lantaria.data.newIncomeBean;
import cn.lantaria.db.UserSettingDB;
import cn.lantaria.map.MarkerShowBaiDumap;
import cn.lantaria.map.NBAPIService;
import cn.lantaria.model.UserSetting;
import cn.lantaria.pojo.Park;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.quxiantu.AAChartView;
import cn.lantaria.timepicker.JudgeDate;
import cn.lantaria.timepicker.ScreenInfo;
import cn.lantaria.timepicker.WheelMain;
import cn.lantaria.tool.map.EXMapTool;
import cn.lantaria.ui.DialogThread;
import cn.lantaria.ui.UpdateUi;
import cn.lantaria.util.AdInterstitialFullManager;
import cn.lantaria.util.CharUtils;
import cn.lantaria.util.DateUtil;
import cn.lantaria.util.GuiJiLineChartManager;
import cn.lantaria.util.HelpUtil;
import cn.lantaria.util.PhoneEnvUtils;
import cn.lantaria.util.PopWindow;
import cn.lantaria.util.ToastUtils;
import cn.lantaria.util.Utils;
import cn.lantaria.util.UtilData;
import cn.guizhou022.monitor.R;

import com.amap.api.maps.MapsInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.github.mikephil.charting.charts.LineChart;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import io.reactivex.annotations.NonNull;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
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

/*
 * Builds the parameter panel for track playback and sets up the Baidu map view. The panel is
 * inflated from its own layout and has three playback-mode buttons. It also has button pairs that
 * toggle five persisted user settings, each of which starts from the value stored in userSetting.
 * Each toggle writes the new value back to UserSettingDB and sends a broadcast. Before
 * initTrackParamView runs, context, userSetting, startTime and endTime must be set. initMap
 * configures the map once, and setUpMap registers this activity for map load, marker and touch
 * callbacks.
 */
	// 地图
	private UiSettings mUiSettings;


	
	// Root of the inflated parameter panel; every button below is looked up inside it, not in the
	// activity's content view.
	private View TrackParamView;
	private Button allparkbtn,noparkbtn;
	private Button guiji_gpstime,guiji_recvtime;
	private Button onlbsbtn,offlbsbtn,onavbtn,offavbtn;
	//轨迹参数设置
	private Button mode_leftBtn;
	private Button mode_centerBtn;
	private Button mode_rightBtn;
	private LinearLayout trackmodelinear;
	
	public Button huifangBtn;
	
	public Button date_beginBtn;
	public Button date_endBtn;
	private Button  s_date_beginBtn, s_date_endBtn;
	// Day part of startTime, filled only by the runnable posted in initTrackParamView.
	private String date = null;
	

	private MapView mapView = null;
	/**
	 * 轨迹参数设置
	 */
	private void initTrackParamView() {
		new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// Inflated with a null parent, so the root's layout_ attributes from the XML are not
		// applied at this point.
		TrackParamView = LayoutInflater.from(context).inflate(
				R.layout.ex_pop_gui_ji, null);
		huifangBtn = (Button) TrackParamView.findViewById(R.id.huifangBtn);
		date_beginBtn = (Button) TrackParamView.findViewById(R.id.date_beginBtn);
		date_endBtn = (Button) TrackParamView.findViewById(R.id.date_endBtn);
		allparkbtn = (Button) TrackParamView.findViewById(R.id.allparkbtn);
		noparkbtn = (Button) TrackParamView.findViewById(R.id.noparkbtn);
		guiji_gpstime = (Button) TrackParamView.findViewById(R.id.guiji_gpstime);
		guiji_recvtime = (Button) TrackParamView.findViewById(R.id.guiji_recvtime);
		onlbsbtn = (Button) TrackParamView.findViewById(R.id.onlbsbtn);
		offlbsbtn = (Button) TrackParamView.findViewById(R.id.offlbsbtn);
		onavbtn = (Button) TrackParamView.findViewById(R.id.onavbtn);
		offavbtn = (Button) TrackParamView.findViewById(R.id.offavbtn);
		s_date_beginBtn = (Button) TrackParamView.findViewById(R.id.s_date_beginBtn);
		s_date_endBtn = (Button) TrackParamView.findViewById(R.id.s_date_endBtn);
		//轨迹类型
		mode_leftBtn = (Button) TrackParamView.findViewById(R.id.mode_leftBtn);
		trackmodelinear=(LinearLayout) TrackParamView.findViewById(R.id.trackmodelinear);
		// Each mode button sets the highlight, the local playBackType and the shared
		// EXData.isguijileixing, then calls InitTrackLine, so a new mode takes effect at once.
		mode_leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switchBtnBackground(1);
				playBackType=1;
				EXData.isguijileixing = 1;
				InitTrackLine();
			}
		});
		mode_centerBtn = (Button) TrackParamView.findViewById(R.id.mode_centerBtn);
		mode_centerBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switchBtnBackground(2);
				playBackType=0;
				EXData.isguijileixing = 0;
				InitTrackLine();
			}
		});
		mode_rightBtn = (Button) TrackParamView.findViewById(R.id.mode_rightBtn);
		mode_rightBtn.setSelected(false);
		mode_rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switchBtnBackground(3);
				playBackType=2;
				EXData.isguijileixing = 2;
				InitTrackLine();
			}
		});
		// Syncs the selected state of the mode buttons to playBackType. With the default of 0, the
		// center button is selected and background case 2 is applied.
		if (playBackType==0) {
			mode_leftBtn.setSelected(false);
			mode_centerBtn.setSelected(true);
			mode_rightBtn.setSelected(false);
				switchBtnBackground(2);
		} else if (playBackType==1) {
			mode_leftBtn.setSelected(true);
			mode_centerBtn.setSelected(false);
			mode_rightBtn.setSelected(false);
				switchBtnBackground(1);
		}else{
			mode_leftBtn.setSelected(false);
			mode_centerBtn.setSelected(false);
			mode_rightBtn.setSelected(true);
				switchBtnBackground(3);
		}
		huifangBtn.setOnClickListener(this);
		date_beginBtn.setOnClickListener(this);
		date_endBtn.setOnClickListener(this);
		
		s_date_beginBtn.setOnClickListener(this);
		s_date_endBtn.setOnClickListener(this);
		// The value is forced to 0 and saved before the checks below run, so the guijijiupian
		// check further down reads the value set here.
		userSetting.setGuijijiupian(0);
		UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "guijijiupian");

		// The button texts are set later through the xUtils task controller, not inline. The empty
		// catch means that if a conversion throws, the remaining assignments are skipped, and date
		// stays as it was.
		x.task().post(new Runnable() {
			@Override
			public void run() {
				try {
					date_beginBtn.setText(HelpUtil.ConverStrDate(
								startTime, "yyyy-MM-dd HH:mm"));
						date_endBtn.setText(HelpUtil.ConverStrDate(
								endTime, "yyyy-MM-dd HH:mm"));
						date = HelpUtil.ConverStrDate(startTime,
								"yyyy-MM-dd");
				} catch (Exception e) {
				}
			}
		});

		// The same pattern repeats for vhcalltrack, gpstimetrack, guijijiupian, lbs and av. A
		// value of 1 or 0 picks one of a pair of background cases (6/7, 9/8, 10/11, 12/13, 14/15).
		// A null value is replaced by a default and saved under its column name. Example: a null
		// vhcalltrack becomes 0, is saved, and case 7 is applied. Any value other than 0 or 1
		// leaves the background unchanged.
		if (userSetting != null && userSetting.getVhcalltrack()!=null) {
			if (userSetting.getVhcalltrack()==1) {
				switchBtnBackground(6);
			}else if(userSetting.getVhcalltrack()==0){
				switchBtnBackground(7);
			}
		}else {
			userSetting.setVhcalltrack(0);
			UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "vhcalltrack");
			switchBtnBackground(7);
		}
		// Here 0 maps to case 8 and 1 maps to case 9, which matches the guiji_gpstime and
		// guiji_recvtime handlers below.
		if (userSetting != null && userSetting.getGpstimetrack()!=null) {
			if (userSetting.getGpstimetrack()==0) {
				switchBtnBackground(8);
			}else if(userSetting.getGpstimetrack()==1){
				switchBtnBackground(9);
			}
		}else {
			userSetting.setGpstimetrack(0);
			UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "gpstimetrack");
			switchBtnBackground(8);
		}
		if (userSetting != null && userSetting.getGuijijiupian()!=null) {
			if (userSetting.getGuijijiupian()==1) {
				switchBtnBackground(10);
			}else if(userSetting.getGuijijiupian()==0){
				switchBtnBackground(11);
			}
		}else {
			// The default here is 1, unlike the other four settings, which default to 0.
			userSetting.setGuijijiupian(1);
			UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "guijijiupian");
			switchBtnBackground(10);
		}

		if (userSetting != null && userSetting.getLbs()!=null) {
			if (userSetting.getLbs()==1) {
				switchBtnBackground(12);
			}else if(userSetting.getLbs()==0){
				switchBtnBackground(13);
			}
		}else {
			userSetting.setLbs(0);
			UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "lbs");
			switchBtnBackground(13);
		}
		
		if (userSetting != null && userSetting.getAv()!=null) {
			if (userSetting.getAv()==1) {
				switchBtnBackground(14);
			}else if(userSetting.getAv()==0){
				switchBtnBackground(15);
			}
		}else {
			userSetting.setAv(0);
			UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "av");
			switchBtnBackground(15);
		}
		// Every toggle handler follows the same order: highlight the button, store the value in
		// userSetting, persist that single column, then broadcast the fixed action so any receiver
		// registered for it can react to the change.
		allparkbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switchBtnBackground(6);
				userSetting.setVhcalltrack(1);
				UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "vhcalltrack");
				Intent intent = new Intent();
				intent.setAction("cn.lantaria.vhc.fenzuvhicle.initsetting");
				context.sendBroadcast(intent);
			}
		});
		noparkbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switchBtnBackground(7);
				userSetting.setVhcalltrack(0);
				UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "vhcalltrack");
				Intent intent = new Intent();
				intent.setAction("cn.lantaria.vhc.fenzuvhicle.initsetting");
				context.sendBroadcast(intent);
			}
		});
		// GPS-time mode stores 0 in gpstimetrack; the receive-time button below stores 1.
		guiji_gpstime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switchBtnBackground(8);
				userSetting.setGpstimetrack(0);
				UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "gpstimetrack");
				Intent intent = new Intent();
				intent.setAction("cn.lantaria.vhc.fenzuvhicle.initsetting");
				context.sendBroadcast(intent);
			}
		});
		guiji_recvtime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switchBtnBackground(9);
				userSetting.setGpstimetrack(1);
				UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "gpstimetrack");
				Intent intent = new Intent();
				intent.setAction("cn.lantaria.vhc.fenzuvhicle.initsetting");
				context.sendBroadcast(intent);
			}
		});
		// The lbs on and off buttons store 1 and 0, and use background cases 12 and 13.
		onlbsbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switchBtnBackground(12);
				userSetting.setLbs(1);
				UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "lbs");
				Intent intent = new Intent();
				intent.setAction("cn.lantaria.vhc.fenzuvhicle.initsetting");
				context.sendBroadcast(intent);
			}
		});
		offlbsbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switchBtnBackground(13);
				userSetting.setLbs(0);
				UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "lbs");
				Intent intent = new Intent();
				intent.setAction("cn.lantaria.vhc.fenzuvhicle.initsetting");
				context.sendBroadcast(intent);
			}
		});
		// The av on and off buttons store 1 and 0, and use background cases 14 and 15.
		onavbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switchBtnBackground(14);
				userSetting.setAv(1);
				UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "av");
				Intent intent = new Intent();
				intent.setAction("cn.lantaria.vhc.fenzuvhicle.initsetting");
				context.sendBroadcast(intent);
			}
		});
		offavbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switchBtnBackground(15);
				userSetting.setAv(0);
				UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "av");
				Intent intent = new Intent();
				intent.setAction("cn.lantaria.vhc.fenzuvhicle.initsetting");
				context.sendBroadcast(intent);
			}
		});
	}


	// Looks up mapView on every call, but fetches the map and configures it only while aMap is
	// null. The content view must already contain R.id.mapView, or findViewById returns null.
	private void initMap() {
		mapView = (MapView) findViewById(R.id.mapView);
		if (aMap == null) {
			aMap = mapView.getMap();
			mUiSettings = aMap.getUiSettings();
			setUpMap();
		}
	}
	// Relies on aMap and mUiSettings being set, which is why it is called only from inside
	// initMap's null check.
	private void setUpMap() {
		// Rotation and overlooking gestures are turned off, so the map stays flat and north-up
		// while the user pans or zooms.
		mUiSettings.setRotateGesturesEnabled(false); // 禁止手势旋转
		mUiSettings.setOverlookingGesturesEnabled(false);// 禁止手势倾斜
		// This activity receives the map-loaded callback, so any work that needs a finished map
		// must wait for onMapLoaded.
		aMap.setOnMapLoadedCallback(this);
		aMap.setOnMarkerClickListener(this);// 添加点击marker监听事件

		mUiSettings.setCompassEnabled(false);
		// Zoom controls are hidden through the MapView itself, not through UiSettings.
		mapView.showZoomControls(false);
		
		aMap.setMyLocationEnabled(false);// 隐藏定位层

		// Touch events on the map are passed to this activity's onTouch handler.
		aMap.setOnMapTouchListener(this);
	}

/*
 * Lets a user pick a start and end time and replay a vehicle's recorded track on a Baidu map, with
 * play, stop, finish and speed controls and a seek bar. initview binds the views and listeners,
 * sets today's full-day range and then calls trackPlay. The two time fields share one wheel
 * picker, and the static flags timePickerFlag and typeFlag track which field opened it.
 * startQueryData shows a loading dialog, posts a task that clears markers, timer, progress and the
 * static park list, and starts a DialogThread with readDataHandler and that dialog.
 */
	// Chooses the five-argument picker setup (date plus hours and minutes); it is never changed
	// here, so the time wheels are always used.
	private boolean hasTime = true;

	private RadioButton rb_line_track, rb_point_track, rb_all_track;



	// Which field opened the picker: 1 for start, 2 for end. It is reset to 0 only after the end
	// time is confirmed. Being static, the value survives across instances of this activity.
	private static int typeFlag = 0;

	private static int stypeTimeFlag = 0;

	// 0 means no picker session is open and 1 means one is open and waiting for a confirming tap.
	private static int timePickerFlag = 0;

	private static boolean isRun;

	// Reset to 0 by startQueryData before each new query.
	public static int parktime;

	private TextView track_starttime, track_endtime;
	// Once set to 1 it stays 1 for the life of the process, so the tip is shown only on the first
	// start-time tap.
	public static int IS_SHOW_TIPS = 0;// 是否显示时间间隔提示


	private LinearLayout layout_show_twopage;

	private LinearLayout iv_track_play, iv_track_stop, iv_track_finish;

	private Button backBtn, dateilBtn;

	private View time_type_view, timepickerview;



	private Timer timer = null;

	private SeekBar skBar = null;

	private boolean isPuase = false;

	private Dialog dialog = null;

	// Used only after JudgeDate.isDate accepts the text with this same pattern.
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:ss");

	private Marker trackmarker = null;

	private boolean isFilish = false;


	WheelMain wheelMain;



	// Filled by xUtils view injection rather than findViewById. It must be injected before
	// initview, which sets its click listener.
	@ViewInject(R.id.iv_track_beisu)
	private LinearLayout iv_track_beisu;

	// 初始化页面布局
	public void initview() {
		layout_show_twopage = (LinearLayout) super.findViewById(R.id.layout_show_twopage);
		// inflater starts as null and must be assigned before initview runs. These layouts are
		// inflated without a parent, so their children are looked up through these views, not the
		// activity.
		statement_view = inflater.inflate(R.layout.chart_track_showbottom,
				null);
		time_type_view = inflater.inflate(
				R.layout.chart_track_time_type_bottom, null);
		stypeTimeFlag = 1;
		timepickerview = super.findViewById(R.id.timePicker1);
		/* 布局区域跟随手势滑动改变 */
		layout_show_twopage.setOnTouchListener(new MyGestureListener());


		// The time fields and track-type buttons belong to the detached time_type_view, not the
		// activity layout.
		track_starttime = (TextView) time_type_view
				.findViewById(R.id.track_starttime);
		track_endtime = (TextView) time_type_view.findViewById(R.id.track_endtime);
		rb_line_track = (RadioButton) time_type_view.findViewById(R.id.rb_line_track);
		rb_point_track = (RadioButton) time_type_view.findViewById(R.id.rb_point_track);
		rb_all_track = (RadioButton) time_type_view.findViewById(R.id.rb_all_track);

		iv_track_play = (LinearLayout) super.findViewById(R.id.iv_track_play);
		iv_track_stop = (LinearLayout) super.findViewById(R.id.iv_track_stop);
		iv_track_finish = (LinearLayout) super.findViewById(R.id.iv_track_finish);

		backBtn=(Button) findViewById(R.id.backBtn);
		dateilBtn=(Button) findViewById(R.id.dateilBtn);
		// These listeners are replaced by the anonymous ones set below, because a view keeps only
		// its last click listener.
		track_starttime.setOnClickListener(this);
		track_endtime.setOnClickListener(this);

		iv_track_play.setOnClickListener(this);
		iv_track_stop.setOnClickListener(this);
		iv_track_finish.setOnClickListener(this);
		iv_track_beisu.setOnClickListener(this);
		// 选择轨迹类型
		rb_line_track.setOnClickListener(this);
		rb_point_track.setOnClickListener(this);
		rb_all_track.setOnClickListener(this);

		skBar = (SeekBar) super.findViewById(R.id.skBar);
		skBar.setOnSeekBarChangeListener(this);
		backBtn.setOnClickListener(this);
		dateilBtn.setOnClickListener(this);
		// 初始化起始时间
		java.util.Calendar calendar=java.util.Calendar.getInstance();
		// Defaults to today from 00:00 to 23:59. One is added to MONTH because Calendar months
		// start at 0, and nothing is zero-padded, so the fifth day of the third month gives
		// year-3-5 00:00.
		track_starttime.setText(calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH)+" 00:00");
		track_endtime.setText(calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH)+" 23:59");
		// 日期
		track_starttime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first tap opens a picker session and the next tap confirms it.
				if (timePickerFlag == 0) {
					if (IS_SHOW_TIPS == 0) {// 第一次弹出提示时间段
						UpdateUi.showToast(TrackOldBaiDuActivity.this,
								R.string.ctimeTips, Toast.LENGTH_LONG);
						IS_SHOW_TIPS = 1;
					}
					@SuppressWarnings("unused")
					LayoutInflater inflater = LayoutInflater
							.from(TrackOldBaiDuActivity.this);
					ScreenInfo screenInfo = new ScreenInfo(
							TrackOldBaiDuActivity.this);
					wheelMain = new WheelMain(timepickerview, hasTime);
					wheelMain.screenheight = screenInfo.getHeight();
					String time = track_starttime.getText().toString();
					Calendar calendar = Calendar.getInstance();
					// If the text does not match the pattern, the calendar keeps the current time,
					// so the picker starts at now.
					if (JudgeDate.isDate(time, "yyyy-MM-dd hh:ss")) {
						try {
							calendar.setTime(dateFormat.parse(time));
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					int year = calendar.get(Calendar.YEAR);
					int month = calendar.get(Calendar.MONTH);
					int day = calendar.get(Calendar.DAY_OF_MONTH);
					int hours = calendar.get(Calendar.HOUR_OF_DAY);
					int minute = calendar.get(Calendar.MINUTE);
					calendar.get(Calendar.MILLISECOND);
					if (hasTime) {
						wheelMain.initDateTimePicker(year, month, day, hours,
								minute);
					} else {
						wheelMain.initDateTimePicker(year, month, day);
					}
					timepickerview.setVisibility(View.GONE);
					// While timePickerFlag is 1, the end field's first branch is skipped and its
					// confirm branch needs typeFlag 2, so a tap on the end field does nothing.
					timePickerFlag = 1;
					typeFlag = 1;
					track_starttime.setTextColor(R.color.gray);
				} else if (timePickerFlag == 1 && typeFlag == 1) {
					track_starttime.setText(wheelMain.getTime());
					track_starttime.setTextColor(Color.parseColor("#000000"));
					// A picked value ending in 08:30 becomes 08:30:00.
					startTime = track_starttime.getText().toString() + ":00";
					timepickerview.setVisibility(View.GONE);
					timePickerFlag = 0;
					// typeFlag stays 1 here, but the next open depends only on timePickerFlag.
					typeFlag = 1;
				}
			}
		});
		track_endtime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (timePickerFlag == 0) {

					@SuppressWarnings("unused")
					LayoutInflater inflater = LayoutInflater
							.from(TrackOldBaiDuActivity.this);
					ScreenInfo screenInfo = new ScreenInfo(
							TrackOldBaiDuActivity.this);
					wheelMain = new WheelMain(timepickerview, hasTime);
					wheelMain.screenheight = screenInfo.getHeight();
					String time = track_endtime.getText().toString();
					Calendar calendar = Calendar.getInstance();
					if (JudgeDate.isDate(time, "yyyy-MM-dd hh:ss")) {
						try {
							calendar.setTime(dateFormat.parse(time));
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					int year = calendar.get(Calendar.YEAR);
					int month = calendar.get(Calendar.MONTH);
					int day = calendar.get(Calendar.DAY_OF_MONTH);
					int hours = calendar.get(Calendar.HOUR_OF_DAY);
					int minute = calendar.get(Calendar.MINUTE);
					if (hasTime) {
						wheelMain.initDateTimePicker(year, month, day, hours,
								minute);
					} else {
						wheelMain.initDateTimePicker(year, month, day);
					}
					timepickerview.setVisibility(View.GONE);
					timePickerFlag = 1;
					// Marks the end field as the owner, so only a later tap on this field can
					// confirm.
					typeFlag = 2;
					track_endtime.setTextColor(R.color.gray);
				} else if (timePickerFlag == 1 && typeFlag == 2) {
					track_endtime.setText(wheelMain.getTime());
					track_endtime.setTextColor(Color.parseColor("#000000"));
					// Appending ":59" makes the range include the whole last minute.
					endTime = track_endtime.getText().toString() + ":59";
					timepickerview.setVisibility(View.GONE);
					timePickerFlag = 0;
					// Clearing both flags returns the picker to its idle state.
					typeFlag = 0;
				}
			}
		});
		// Runs last, after every view and listener above has been bound.
		trackPlay();
	}


	private void startQueryData() {
		// The dialog is kept in a field and is also handed to the DialogThread below.
		dialog = UpdateUi.createLoadingDialog(this,
				getResources().getString(R.string.dataSumbit));
		dialog.show();
		x.task().post(new Runnable() {

			@Override
			public void run() {
				try {

					endInitTrack();
					// 显示播放图标
					iv_track_play.setVisibility(View.VISIBLE);
					iv_track_stop.setVisibility(View.GONE);
					if (trackmarker != null) {
						trackmarker.remove();
					}
					// Clears the finished and paused state so the next playback starts from the
					// beginning.
					isFilish = false;
					// 暂停标识
					isPuase = false;
					// 任务不等于空把任务取消
					if (timer != null) {
						// A cancelled java.util.Timer cannot schedule tasks again, so it is
						// replaced with a new one. This happens only when a timer already exists.
						timer.cancel();
						timer = null;
						timer = new Timer();
					}
					if (skBar != null) {
						skBar.setProgress(0);
					}
					isRun = false;
					// Track markers are removed one by one, then the whole map is cleared.
					if (MarkerShowBaiDumap.mapTrackMarkers != null && MarkerShowBaiDumap.mapTrackMarkers.size() > 0) {
						for (Marker marker : MarkerShowBaiDumap.mapTrackMarkers) {
							if (marker != null) {
								marker.remove();
							}
						}
					}
					if (aMap != null) {
						aMap.clear();
					}
					// The shared list is emptied, or created if null, so later code can add parks
					// without a null check.
					if (EXData.parks != null) {
						EXData.parks.clear();
					} else {
						EXData.parks = new ArrayList<>();
					}
					parktime = 0;

				} catch (Exception e) {}
			}
		});
		// Started right after the reset task is posted; nothing in this method makes it wait for
		// that task to finish.
		new DialogThread(readDataHandler, dialog).start();

	};

/*
 * Turns a vehicle's history track, delivered as JSON, into a list of Vehicle points and a set of
 * trip figures for the Baidu map track screen. parseJSONTOList walks the "history" array once, in
 * order. It works out top speed, mileage, driving time and fuel use, fills one chart list per
 * sensor, and adds each point that passes the filters to GlobalApplication's vhclist and allPoint.
 * Runs of zero-speed points become parking records in pps and EXData.parks. After the loop, the
 * totals are written as strings into static EXData fields. Because pps, min and parktime are
 * static, every instance of the activity shares them.
 */
	// Kept as an instance field but not read by parseJSONTOList.
	JSONObject jsonObject;
	// Requests the history for vhcId between startTime and endTime and, once parsed, draws and plays it.
	private Handler readDataHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
			NBAPIService.setGpsMobileService(TrackOldBaiDuActivity.this);
			SimpleDateFormat df = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String sumbitUrl = "http://" + EXData.sip + ":89/gpsonline/NBAPI";
			HttpUtils httpUtils = new HttpUtils(120 * 1000);
			RequestParams params = new RequestParams();
			params.addBodyParameter("version", "2");
			params.addBodyParameter("method", "loadHistory");
			params.addBodyParameter("vid", vhcId + "");
			long b = df.parse(startTime).getTime();
			long e = df.parse(endTime).getTime();
			params.addBodyParameter("bTime", b + "");
			params.addBodyParameter("eTime", e + "");
			if(EXData.kind==0){
				params.addBodyParameter("uid", UtilData.id+"");
				params.addBodyParameter("key", UtilData.key);
			}else if(EXData.kind==1){
				params.addBodyParameter("key", UtilData.key);
			}else{
				params.addBodyParameter("key", "experience");
			}
			//是否回放所有点
			if(userSetting!=null&&userSetting.getVhcalltrack()!=null&&userSetting.getVhcalltrack()==1){
				params.addBodyParameter("datatype", "1");
			}else{
				params.addBodyParameter("datatype", "0");
			}
			//时间轴：0设备时间，1服务器时间
			if(userSetting!=null&&userSetting.getGpstimetrack()!=null&&userSetting.getGpstimetrack()==0){
				params.addBodyParameter("timeorder", "0");
			}else{
				params.addBodyParameter("timeorder", "1");
			}
			httpUtils.send(HttpRequest.HttpMethod.POST, sumbitUrl, params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							if(dialog!=null){
								dialog.dismiss();
							}
							GlobalApplication.getInstance().allPoint.clear();
							ToastUtils.show(context, context.getString(R.string.networkTimeout));
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String result = responseInfo.result;
							jsonObject = null;
							try {
								jsonObject = new JSONObject(result);
								if(!jsonObject.getBoolean("success")){
									if(jsonObject.getInt("errorType")==19){
										if(dialog!=null){
											dialog.dismiss();
										}
										ToastUtils.show(context, "超过轨迹回放最大天数设置");
										return;
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if("".equals(result)){
								if(dialog!=null){
									dialog.dismiss();
								}
								ToastUtils.show(context,R.string.noPlaybackData);
							}
							GlobalApplication.getInstance().vhclist.clear();
							GlobalApplication.getInstance().allPoint.clear();
							parseJSONTOList(jsonObject,GlobalApplication.getInstance().allPoint);
							chartHandler.post(new Runnable() {
								@Override
								public void run() {
									initChart();
								}
							});
							if(GlobalApplication.getInstance().allPoint.size()>1){
								handler.sendEmptyMessage(2);
							}
							if(dialog!=null){
								dialog.dismiss();
							}
							if (GlobalApplication.getInstance().allPoint.size() == 0) {
								ToastUtils.show(context,context.getResources().getString(R.string.noPlaybackDataInTime), 0);
								trackoldvhcinfo.setVisibility(View.GONE);
								trackoldvhcinfo.setSelected(false);
							}else{
								// The seek bar is the playback cursor over allPoint.
								skBar.setMax(GlobalApplication.getInstance().allPoint.size());
								skBar.setProgress(0);
								iv_track_play.setVisibility(View.GONE);
								iv_track_stop.setVisibility(View.VISIBLE);
								trackPlay();
								xingShiJiLu(GlobalApplication.getInstance().allPoint);
							}
						}
					});
			} catch (Exception e) {
				if(dialog!=null){
					dialog.dismiss();
				}
			}
			super.handleMessage(msg);
		}
	};


	// Highest oil value seen in the list passed to parseJSONTOList. It is never reset, so it only
	// grows across calls.
	private double theMaxOil = 0;

	
	// 停车点
	public static List<BaiduParkPoint> pps= new ArrayList<BaiduParkPoint>();
	// Length in minutes of the most recent stop long enough to record, made non-negative before it
	// is added to parktime.
	public  static long  min ;
	// totaldistance of the first history point, used as the zero for each later point's day
	// distance.
	private Float dangritotaldistance = 0f;

	
	
	// 温度传感器1
	List<newIncomeBean> list1 = new ArrayList<newIncomeBean>();
	// 温度传感器2
	List<newIncomeBean> list2 = new ArrayList<newIncomeBean>(); 
	// 温度传感器3
	List<newIncomeBean> list3 = new ArrayList<newIncomeBean>();
	// 温度传感器4
	List<newIncomeBean> list4 = new ArrayList<newIncomeBean>();
	// 温度传感器5
	List<newIncomeBean> list5 = new ArrayList<newIncomeBean>();
	// 速度传感器
	List<newIncomeBean> list6 = new ArrayList<newIncomeBean>();
	// 油耗传感器
	List<newIncomeBean> list7 = new ArrayList<newIncomeBean>();
	// Sum of every point's "dis" value, taken before any filter runs. It is not reset between
	// parses.
	double countTotal=0;

	// 轨迹第一个点的接收时间
	String startime = "";
	// 轨迹首尾点的时间差
	long _i = 0L;

	LatLng beginLatLng = null;
	LatLng curLatLng = null;
	Float maxDis = 0.0f;
	LatLng maxLatLng = null;
	LatLng centerLatLng = null;
	
	
	
	
	@SuppressWarnings("static-access")
	private void parseJSONTOList(JSONObject json, List<Vehicle> list) {
		// Clears the shared summary lists first, so a null or failed parse does not leave the
		// previous track's figures behind.
		EXData.pingjunsudu.clear();
		EXData.pingjunyouhao.clear();
		//清空停车数据
		stopCarAllList.clear();
		if(pps!=null)
		{
			pps.clear();
		}
		// With no JSON, the per-point lists and position fields keep their old contents. Only the
		// summary lists, stop list and park points were cleared above.
		if (null == json) {
			if (dialog != null) {
				dialog.dismiss();
			}
			return;
		}
		beginLatLng = null;
		curLatLng = null;
		maxDis = 0.0f;
		maxLatLng = null;
		centerLatLng = null;
		list1.clear();
		list2.clear();
		list3.clear();
		list4.clear();
		list5.clear();
		list6.clear();
		list7.clear();
		
		JSONArray historyJsonArray;
		JSONObject historyJsonObject;
		// phase is the odometer baseline. lc ends up as the distance from that baseline to the
		// latest point, not a sum of steps.
		double phase = 0.0;
		double maxSpeed = 0.0;
		double timetotal = 0.0;
		double lc = 0.0;// 里程
		double firstYouhao = 0.0;
		double youhao = 0.0;
		double ACC=0.0;
		try {
			// 获取总时间历史数据
			historyJsonArray = json.getJSONArray("history");// 总历史
			System.out.println("轨迹数量"+historyJsonArray.length());
			historyJsonObject = new JSONObject();
			for (int i = 0 ; i < historyJsonArray.length(); i++) {
			
				historyJsonObject = historyJsonArray.getJSONObject(i);
				System.out.println("速度"+historyJsonObject.getDouble("veo")+"\n");
				
				if(i==0){
					
					maxSpeed=historyJsonObject.getDouble("veo");
					
				}else if(historyJsonObject.getDouble("veo") > maxSpeed){
					
					maxSpeed = historyJsonObject.getDouble("veo");
				}
			
				
				double starPhase = historyJsonObject.getDouble("totaldistance");
				
				if(i==0){
					
					phase=starPhase;

				}else{
					
					
					// A drop of more than 5 in totaldistance is taken as an odometer reset, so the
					// baseline moves. Example: baseline 1000, then 1200, then 3: 1000 - 3 > 5, so
					// the baseline becomes 3 and lc becomes 0.
					if(phase-starPhase>5){
					
						phase=starPhase;
					}

					lc = starPhase-phase;
					
				}
			
				
			  // Only points faster than 1 add time. The gap is measured back to the previous array
			  // element, even if that element is later dropped by a filter.
			  if(historyJsonObject.getInt("veo")>1){
				if(i != 0){
			 			JSONObject bqJsonObject = historyJsonArray.getJSONObject(i-1);
			 			long begintime;
			 			long endtime;
						//相邻两点间隔超过10分钟的不计入行驶时间
						if(userSetting!=null&& (userSetting.getGpstimetrack()!=null&& userSetting.getGpstimetrack()==0))//0是GPS时间
						{
							begintime=getStringToDate(historyJsonObject.getString("gpst"));   
							endtime=getStringToDate(bqJsonObject.getString("gpst"));
						}
				        else{
				        begintime=getStringToDate(historyJsonObject.getString("recvt"));   
				        endtime=getStringToDate(bqJsonObject.getString("recvt"));
				        }
						// Gaps of 10 minutes (600000 ms) or more are left out as breaks. Example:
						// points 4 minutes apart add 240000 ms, but points 12 minutes apart add
						// nothing.
						if(begintime-endtime<1000*60*10)
						{	
							timetotal = timetotal + begintime - endtime;
						}
				}
			  }
			  //显示速度的
		
			NumberFormat nf = NumberFormat.getInstance();
			nf.setGroupingUsed(false);
		  
			
			// Average speed in distance per hour: lc divided by timetotal turned into hours. A
			// string is appended to EXData.pingjunsudu for every point, not once per track.
			String pjsd =""+nf.format(lc / (timetotal / (1000 * 60 * 60)));
			
			if((""+pjsd).equals("NaN")){
				
				EXData.pingjunsudu.add("0");
			}else{
				EXData.pingjunsudu.add(nf.format(lc / (timetotal / (1000 * 60 * 60))));
			}

			
			//计算方式 第一次油格里面所显示的值-当前最后一次的油量+加油量-漏油量
				
			if(userSetting.getGpstimetrack()==1)//补发
			{
				// historyJsonObject here is the current loop element, because this code is still
				// inside the for loop.
				if(historyJsonObject.getString("state").indexOf("补发")>-1)//补发点
				{
					continue;
				}
			}
			
			//添加是否有加油量
			if(historyJsonObject.getString("state").indexOf("车辆加油(约")>-1){
				
			
				//当前状态是否有加油量
				String youliang=historyJsonObject.getString("state").substring(historyJsonObject.getString("state").indexOf("约")+1,historyJsonObject.getString("state").indexOf("升"));
				ACC+=Double.parseDouble(youliang);
				System.out.println("ppppppp444============="+ACC);
			}
	
			if(historyJsonObject.getString("state").indexOf("漏油报警(约")>-1){
				
				//当前状态是否有漏油量
				String youliang=historyJsonObject.getString("state").substring(historyJsonObject.getString("state").indexOf("约")+1,historyJsonObject.getString("state").indexOf("升"));
		
				ACC-=Double.parseDouble(youliang); 
				System.out.println("ppppppp444============="+ACC);
				
			}
			
			if (i==0) {	
				
			firstYouhao = historyJsonObject.getDouble("oil");
			System.out.println("第一次油耗"+firstYouhao);
			
				
			}else{
				if(i == historyJsonArray.length()-1){
					System.out.println("最后一次油耗"+historyJsonObject.getDouble("oil"));
				}
				// Fuel used is the first oil reading plus net refuels, minus the current reading
				// when that gives a positive result. Example: start 50, refuel 30, now 60, so 80 -
				// 60 = 20. If the sum is not above the current reading, youhao keeps the unreduced
				// sum.
				youhao =ACC+firstYouhao;
				if(youhao>historyJsonObject.getDouble("oil"))
				{
					youhao=youhao-historyJsonObject.getDouble("oil");
				}
				
			}
							Vehicle vhc2 = new Vehicle();
							vhc2.setName(vhcName);
							
							if(EXData.currvhc!=null)
							{
								vhc2.setSim(EXData.currvhc.getSim());
								vhc2.setGname(EXData.currvhc.getGname());
							}
							else {
								vhc2.setSim("");
								vhc2.setGname("");
							}
							Double totalmilg=HelpUtil.convertDoubleKey2(historyJsonObject, "dis");
							// The first point's distance comes from "dis". Later points use their
							// totaldistance minus the first point's totaldistance.
							if(i==0){
								vhc2.setDistance(totalmilg.floatValue());
								System.out.println("当日里程="+totalmilg.floatValue());
								dangritotaldistance=Float.valueOf(historyJsonObject.getString("totaldistance"));
								
							}else{
								
								Float demo=Float.valueOf(historyJsonObject.getString("totaldistance"))-dangritotaldistance;

								vhc2.setDistance(demo);
								System.out.println("当日里程="+demo+"==="+historyJsonObject.getString("totaldistance")+"==="+dangritotaldistance);
							}
							
							countTotal+=totalmilg;
							
							// When getLbs() is 0, points located by LBS or WIFI are dropped from
							// the track.
							int av = userSetting.getLbs();
							
							// 只查看真实数据
							if(av==0)
							{
								// 不需判断，滤掉
								String nowstate =HelpUtil.convertStrKey(historyJsonObject, "state");
								if (nowstate.indexOf("LBS(精度") > -1 || nowstate.indexOf("WIFI(精度") > -1 || nowstate.indexOf("WIFI") > -1) {
									continue;
								}
							}
							// When getAv() is 0, points marked as an invalid fix, or with av 0,
							// are dropped.
							if(userSetting.getAv()==0)
							{
								// 不需判断，滤掉
								String nowstate =HelpUtil.convertStrKey(historyJsonObject, "state");
								int perAv=HelpUtil.convertIntKey(historyJsonObject, "av", 0);
								if (nowstate.indexOf("无效定位") > -1) {
									continue;
								}
								if(perAv==0)
								{
									continue;
								}
							}
							
							vhc2.setAv(1);
							vhc2.setDirect(HelpUtil.convertIntKey(historyJsonObject, "dir", 0));
							vhc2.setGpstime(HelpUtil.convertStrKey(historyJsonObject, "gpst"));
							
							
							
							// lat and lat_xz are stored separately. MarkerShowBaiDumap later gets
							// the map position from the Vehicle.
							Double lat_new=HelpUtil.convertDoubleKey2(historyJsonObject, "lat");
							Double lng_xz=HelpUtil.convertDoubleKey2(historyJsonObject, "lat_xz");
							vhc2.setLat_xz(lng_xz.floatValue());
							vhc2.setLat(lat_new.floatValue());
							
							// lng_new holds the "lng_xz" key and lng_xz1 holds "lng". The setters
							// below pair them correctly despite the names.
							Double lng_new=HelpUtil.convertDoubleKey2(historyJsonObject, "lng_xz");
							Double lng_xz1=HelpUtil.convertDoubleKey2(historyJsonObject, "lng");
							
							// Points with a zero latitude or longitude are dropped before any
							// chart list or global list receives them.
							if(lat_new==0||lng_xz1==0||lat_new==0||lng_xz1==0)
							{
								// 不需判断，滤掉
								continue;
							}
							
		
							vhc2.setLng_xz(lng_new.floatValue());
							vhc2.setLng(lng_xz1.floatValue());
							
							
							vhc2.setInfo(HelpUtil.convertStrKey(historyJsonObject,"posinfo"));
							vhc2.setRecvtime(HelpUtil.convertStrKey(historyJsonObject, "recvt"));
							vhc2.setState(HelpUtil.convertStrKey(historyJsonObject,"state"));
							// Float.valueOf throws NumberFormatException on an empty "temp", and
							// the outer catch then ends the whole parse.
							vhc2.setTemp(Float.valueOf(historyJsonObject.getString("temp")));//老版本
							vhc2.setTemp1(HelpUtil.convertStrKey(historyJsonObject, "temp1"));
							vhc2.setTemp2(HelpUtil.convertStrKey(historyJsonObject, "temp2"));
							vhc2.setTemp3(HelpUtil.convertStrKey(historyJsonObject, "temp3"));
							vhc2.setTemp4(HelpUtil.convertStrKey(historyJsonObject, "temp4"));
							vhc2.setVal1(HelpUtil.convertDoubleKey2(historyJsonObject, "val1"));
							vhc2.setVal2(HelpUtil.convertDoubleKey2(historyJsonObject, "val2"));
					
							vhc2.setP1(HelpUtil.convertDoubleKey2(historyJsonObject, "p1"));
							vhc2.setP2(HelpUtil.convertDoubleKey2(historyJsonObject, "p2"));
							//如果有温度1，则加入传感器数据
							if(!HelpUtil.convertStrKey(historyJsonObject, "temp").equals("")){
								newIncomeBean bi1 = new newIncomeBean();
								bi1.setValue(HelpUtil.quxianCalcTemp(historyJsonObject.getString("temp"), context));
								if(userSetting.getGpstimetrack()==0){
									bi1.setTradeDate(HelpUtil.convertStrKey(historyJsonObject, "gpst"));
								}else{
									bi1.setTradeDate(HelpUtil.convertStrKey(historyJsonObject, "recvt"));
								}
								list1.add(bi1);
							}
							
							//如果有温度2，则加入传感器数据2
							if(!HelpUtil.convertStrKey(historyJsonObject, "temp1").equals("")){
								newIncomeBean bi1 = new newIncomeBean();
								bi1.setValue(HelpUtil.quxianCalcTemp(historyJsonObject.getString("temp1"), context));
								if(userSetting.getGpstimetrack()==0){
									bi1.setTradeDate(HelpUtil.convertStrKey(historyJsonObject, "gpst"));
								}else{
									bi1.setTradeDate(HelpUtil.convertStrKey(historyJsonObject, "recvt"));
								}
								list2.add(bi1);
							}
							
							//如果有温度3，则加入传感器数据3
							if(!HelpUtil.convertStrKey(historyJsonObject, "temp2").equals("")){
								newIncomeBean bi = new newIncomeBean();
								bi.setValue(HelpUtil.quxianCalcTemp(historyJsonObject.getString("temp2"), context));
								if(userSetting.getGpstimetrack()==0){
									bi.setTradeDate(HelpUtil.convertStrKey(historyJsonObject, "gpst"));
								}else{
									bi.setTradeDate(HelpUtil.convertStrKey(historyJsonObject, "recvt"));
								}
								list3.add(bi);
							}
							
							//如果有温度4，则加入传感器数据4
							if(!HelpUtil.convertStrKey(historyJsonObject, "temp3").equals("")){
								newIncomeBean bi = new newIncomeBean();
								bi.setValue(HelpUtil.quxianCalcTemp(historyJsonObject.getString("temp3"), context));
								if(userSetting.getGpstimetrack()==0){
									bi.setTradeDate(HelpUtil.convertStrKey(historyJsonObject, "gpst"));
								}else{
									bi.setTradeDate(HelpUtil.convertStrKey(historyJsonObject, "recvt"));
								}
								list4.add(bi);
							}
							
							//如果有温度5，则加入传感器数据5
							if(!HelpUtil.convertStrKey(historyJsonObject, "temp4").equals("")){
								newIncomeBean bi = new newIncomeBean();
								bi.setValue(HelpUtil.quxianCalcTemp(historyJsonObject.getString("temp4"), context));
								if(userSetting.getGpstimetrack()==0){
									bi.setTradeDate(HelpUtil.convertStrKey(historyJsonObject, "gpst"));
								}else{
									bi.setTradeDate(HelpUtil.convertStrKey(historyJsonObject, "recvt"));
								}
								list5.add(bi);
							}
							vhc2.setOil(HelpUtil.convertDoubleKey2(historyJsonObject, "oil"));
							// The oilMN1 and oilMN2 values set here are replaced straight away by
							// p1 and p2.
							vhc2.setOilMN1(HelpUtil.convertDoubleKey2(historyJsonObject, "oilMN1"));
							vhc2.setOilMN2(HelpUtil.convertDoubleKey2(historyJsonObject, "oilMN2"));
							vhc2.setOilMN1(HelpUtil.convertDoubleKey2(historyJsonObject, "p1"));
							vhc2.setOilMN2(HelpUtil.convertDoubleKey2(historyJsonObject, "p2"));
							vhc2.setOil1(HelpUtil.convertDoubleKey2(historyJsonObject, "oil1"));
							vhc2.setOil2(HelpUtil.convertDoubleKey2(historyJsonObject, "oil2"));
					
							
							
							Float speedold=Float.valueOf(HelpUtil.convertStrKey(historyJsonObject, "veo"));
						
							vhc2.setSpeed(speedold);
							
							newIncomeBean bi = new newIncomeBean();
							bi.setValue(speedold+"");
							if(userSetting.getGpstimetrack()==0){
								bi.setTradeDate(HelpUtil.convertStrKey(historyJsonObject, "gpst"));
							}else{
								bi.setTradeDate(HelpUtil.convertStrKey(historyJsonObject, "recvt"));
							}
						
							list6.add(bi);
							//油耗数据
							newIncomeBean bi1 = new newIncomeBean();
							bi1.setValue(HelpUtil.convertDoubleKey(historyJsonObject, "oil")+"");
							if(userSetting.getGpstimetrack()==0){
								bi1.setTradeDate(HelpUtil.convertStrKey(historyJsonObject, "gpst"));
							}else{
								bi1.setTradeDate(HelpUtil.convertStrKey(historyJsonObject, "recvt"));
							}
							list7.add(bi1);
							// startime is set only when index 0 passes every filter. Otherwise it
							// stays at its previous value for the _i calculation.
							if(i==0){
								startime = historyJsonObject.getString("recvt");
							}
							if(i ==historyJsonArray.length()-1){
								_i = DateUtil.datejiandate(startime, historyJsonObject.getString("recvt"));
							}	
							if (null != selectVehicle) {
								int typ = selectVehicle.getIcon();
								vhc2.setIcon(typ);
							}
							
							vhc2.setTotalDistance(Float.valueOf(historyJsonObject.getString("totaldistance")));
							
							vhc2.setId(vhcId);
							// Points are appended without clearing these global lists here, so the
							// caller must empty them before a new parse.
							GlobalApplication.getInstance().vhclist.add(vhc2);
							GlobalApplication.getInstance().allPoint.add(vhc2);
							
							
							try
							{
								
							// 判断是否画停车
							if(userSetting!=null)
							{
								// Stop detection runs only when getVhcalltrack() is 1. Zero-speed
								// points collect until a moving point closes the run.
								if(userSetting.getVhcalltrack()!=null&&userSetting.getVhcalltrack()==1)
								{
									//判断传进来的点，速度是不是0
									if(vhc2.getSpeed()==0)
									{
										//存入车辆停车判断数组
										stopCarAllList.add(vhc2);
									}
									else
									{
										//当前点如果是由停车变成行程了，则把停车点画出来
										if(stopCarAllList.size()>0)
										{	
											stopCarAllList.add(vhc2);
											//开始时间
											String startTime = stopCarAllList.get(0).getRecvtime().replace("-", "/").replace("-", "/").replace("T", " ");
											String endTime = stopCarAllList.get(stopCarAllList.size()-1).getRecvtime().replace("-", "/").replace("-", "/").replace("T", " ");
											Date begin=new Date(endTime);  
											Date end = new Date(startTime);  
									        // between is the run length in milliseconds, from the
									        // first stopped point to the moving point. m is that
									        // length in whole minutes, for example 5430000 ms
									        // gives 90.
									        int between=(int) (begin.getTime()-end.getTime());//得到两者的毫秒数          
									        
									       int m= between/(60*1000);
											//停车时长符合 停车报警在多少分钟以内的，不显示在地图上
											int stop=m;
											// Runs shorter than EXData.stopAlarmTime minutes are
											// dropped without any record.
											if(stop>=EXData.stopAlarmTime)
											{
												min=stop;
												Vehicle stopStartVhc=stopCarAllList.get(0);
												double day=Math.floor(between/(24*3600*1000));  
												int dayRest=between%(24*3600*1000);
												double hour=Math.floor(dayRest/(3600*1000));  
												int hourRest=dayRest%(3600*1000);
												double minute=Math.floor(hourRest/(60*1000));
												double sec=Math.round(hourRest%(60*1000)/1000); 
												String stopTimeText;
												if(day!=0)
												{
													stopTimeText="停车时间："+day+" 天 "+hour+" 小时 "+minute+" 分钟 "+sec+" 秒";
												}
												else
												{
													stopTimeText=""+hour+" 小时 "+minute+" 分钟 "+sec+" 秒";
												}
												
												// The marker is placed at the moving point that
												// ended the run. vhcstop keeps the first stopped
												// point.
												LatLng latlng=MarkerShowBaiDumap.getLatlng(stopCarAllList.get(stopCarAllList.size()-1));
												System.out.println("停车点经纬度修正前"+vhc2.getLat()+"/"+vhc2.getLng()+"\n停车点经纬度修正后"+(vhc2.getLat().floatValue()+vhc2.getLat_xz().floatValue())+"/"+(vhc2.getLng().floatValue()+vhc2.getLng_xz().floatValue()));
												BaiduParkPoint parkPoint=new BaiduParkPoint();
												parkPoint.setVhcstop(stopCarAllList.get(0));
												parkPoint.setCurrvhc(stopCarAllList.get(stopCarAllList.size()-1));
												parkPoint.setLatlng(latlng);
												pps.add(parkPoint);
												
												Park park=new Park();
												if(min<0)
												{
													park.setParkstarttime(startTime);
													park.setParkendtime(endTime);
													min=Math.abs(min);
												}
												else
												{
													park.setParkstarttime(startTime);
													park.setParkendtime(endTime);
												}
												// parktime accumulates the absolute stop minutes
												// from every recorded run.
												parktime=(int) (parktime+min);
												park.setAddress(stopCarAllList.get(stopCarAllList.size()-1).getPosinfo()==null?vhc2.getInfo():"");
												System.out.println("停车位置"+park.getAddress());
												park.setParkingtime(HelpUtil.minConvertDayHourMin(Double.parseDouble(""+min)));
												EXData.parks.add(park);
											}
											// The run is cleared whether or not it was recorded,
											// so the next stopped point starts a fresh run.
											stopCarAllList.clear();
									        
									}
								}}
							}
							}
							catch(Exception e ){
								
								
							}
						
			
		}
			SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			System.out.println("轨迹数据请求for完成==="+formatter.format(new Date ()));
			
			
			//计算显示时间
			double minutes = timetotal/1000/60/60;
			
			System.out.println("转换成小时"+minutes);
			
			// The whole part of the hours is kept, and the fraction times 60 gives the minutes.
			// Example: 1.5 becomes "1" and 0.5 * 60 = 30.0, so Traveltime is "1时30分".
			String[]jieguo1 = String.valueOf(minutes).split("\\.");
			
			System.out.println("小时:"+jieguo1[0]);
			System.out.println("分钟:"+jieguo1[1]);
			String[]jieguo2 =String.valueOf( Double.valueOf(("0."+jieguo1[1])).doubleValue()*60).split("\\.");//分
	
			
			
			String Traveltime = (jieguo1[0]+"时"+jieguo2[0]+"分");
			
			System.out.println("时间是:"+Traveltime);
			
			String fsong=String.valueOf(timetotal);

			// lc divided by hours gives the average speed; 0 when no driving time was counted.
			double sjjiSpeed = minutes > 0 ? lc / minutes : 0;
			
			//平均油耗 为   油耗/里程
			double ppppp = lc > 0 ? (youhao/lc)*100 : 0;
			
			EXData.allOil=String.valueOf(new BigDecimal(youhao ).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
			EXData.meanOil=String.valueOf(new BigDecimal(ppppp ).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
			EXData.travelTime=Traveltime;
	
			EXData.maxSpeed=String.valueOf(new BigDecimal(maxSpeed).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
			EXData.range=String.valueOf(new BigDecimal(lc).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
			
			if(String.valueOf(new BigDecimal(sjjiSpeed).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()).equals("NaN")){
				EXData.meanSpeed ="0";
			}else{
				EXData.meanSpeed=String.valueOf(new BigDecimal(sjjiSpeed).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
			}
			
			
			System.out.println("时间戳=="+timetotal+"\n"+"平均速度=="+sjjiSpeed+"\n"+"百公里油耗=="+ppppp+"\n"+"行驶里程=="+lc+"油耗量"+youhao+"最大速度"+maxSpeed);

			// Scans the passed list, which this method does not fill, for its largest oil value.
			if (list != null) {
				for (int k = 0; k < list.size(); k++) {
					double oil = list.get(k).getOil();
					if (oil > theMaxOil) {
						theMaxOil = oil;
					}
				}
			}
			
	

		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
		}

	}

/*
 * Plays back a vehicle's stored track on a Baidu map by stepping through the shared point list
 * GlobalApplication.getInstance().allPoint. startPlayBack sets the tick period from speedint,
 * picks a marker sampling step, starts a Timer and draws the parking-stop markers from pps. On
 * each timer tick the seek bar's progress is the cursor into allPoint. The tick draws a marker
 * through addTrackMark, posts the speed, distance and info text to the UI thread through
 * addTrackView, and then advances the progress. When the cursor reaches the last point,
 * endInitTrack stops the timer and messages the handler. addMapPolyline separately draws the whole
 * route and fits the map to it.
 */
	@ViewInject(R.id.trackold_speed)
	public TextView track_speed;
	@ViewInject(R.id.trackold_dis)
	public TextView track_dis;
	// Zoom passed to MarkerShowBaiDumap.animateToVhc for the first point in the all-track branch.
	private int amMapZoomLevel = 12;
	// Marker sampling step used by addTrackMark; only every basen-th point gets a marker. Because
	// the field is static, a value chosen for one track carries over when a later track falls in
	// none of settingbensu's size ranges.
	private static int basen = 1;
	// Cumulative distance shown in the distance label, overwritten on the UI thread with each
	// point's getDistance().
	private double huifangdis = 0;
	@ViewInject(R.id.parkcount)
	private TextView parkcount; // 停车统计
	@ViewInject(R.id.parkduration)
	private TextView parkduration; // 停车时长
	LatLngBounds.Builder newbounds = null;
	List<LatLng> pointsdatas = new ArrayList<LatLng>();

	// The seconds string gets "000" appended, turning epoch seconds into milliseconds, e.g. "1"
	// becomes 1000 ms. Null, empty or the literal "null" gives "", and a null or empty format
	// falls back to yyyy-MM-dd HH:mm:ss.
	public String timeStamp2Date(String seconds, String format) {
		if (seconds == null || seconds.isEmpty() || seconds.equals("null")) {
			return "";
		}
		if (format == null || format.isEmpty()) {
			format = "yyyy-MM-dd HH:mm:ss";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(new Date(Long.valueOf(seconds + "000")));
	}

	// 计算回放时间
	public long getStringToDate(String time) {
		// A new formatter is built on every call. If parsing fails, the stack trace is printed and
		// the preset new Date() is returned, so the result is the current time rather than an
		// error.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		try {
			date = sdf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date.getTime();
	}

	// 设置比例工作
	private void settingbensu() {
		// The sampling step is chosen only for normal or all-track playback. Sizes 200 to 1000
		// give 3, 1001 to 2000 give 5 and over 2000 give 10. Below 200 the previous basen stays.
		if (!isPoint || isAllTrack) {

			if (GlobalApplication.getInstance().allPoint != null
					&& GlobalApplication.getInstance().allPoint.size() > 1000
					&& GlobalApplication.getInstance().allPoint.size() <= 2000) {
				basen = 5;
			} else if (GlobalApplication.getInstance().allPoint != null
					&& GlobalApplication.getInstance().allPoint.size() >= 200
					&& GlobalApplication.getInstance().allPoint.size() <= 1000) {
				basen = 3;
			} else if (GlobalApplication.getInstance().allPoint != null
					&& GlobalApplication.getInstance().allPoint.size() > 2000) {
				basen = 10;
			}
		}
		// All-track mode draws every marker at once in the loop below on the calling thread, while
		// the timer only moves the seek bar and refreshes the labels.
		if (isAllTrack) {
			new Vehicle();
			if (timer == null) {
				timer = new Timer();
			}
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (GlobalApplication.getInstance().allPoint.size() == 1) {
						// 只有一个数据
						final Vehicle vhc = GlobalApplication.getInstance().allPoint
								.get(0);
						x.task().post(new Runnable() {
							@Override
							public void run() {
								track_speed.setText(context
										.getString(R.string.speeds)
										+ ":"
										+ vhc.getSpeed()
										+ "km/h");
								huifangdis = vhc.getDistance().floatValue();
								track_dis
										.setText(context
												.getString(R.string.ex_guiji_huifang)
												+ context
														.getString(R.string.distance)
												+ ":"
												+ HelpUtil.convertDoubleFix(
														huifangdis, 2)
												+ "km");
								trackoldvhcinfo.setText(NBAPIService
										.getMapVhcShowmsg(vhc, huifangdis, 0));
							}
						});
						// A one-point track shows its point once and stops.
						skBar.setProgress(skBar.getProgress() + 1);
						endInitTrack();
					} else {
						if (skBar.getProgress() < GlobalApplication
								.getInstance().allPoint.size() - 1) {
							final Vehicle vhc = GlobalApplication.getInstance().allPoint
									.get(skBar.getProgress());
							x.task().post(new Runnable() {

								@Override
								public void run() {
									track_speed.setText(context
											.getString(R.string.speeds)
											+ ":"
											+ vhc.getSpeed()
											+ "km/h");
									huifangdis = vhc.getDistance().floatValue();
									track_dis
											.setText(context
													.getString(R.string.ex_guiji_huifang)
													+ context
															.getString(R.string.distance)
													+ ":"
													+ HelpUtil
															.convertDoubleFix(
																	huifangdis,
																	2)
													+ "km");
									trackoldvhcinfo
											.setText(NBAPIService
													.getMapVhcShowmsg(vhc,
															huifangdis,
															skBar.getProgress()));
								}
							});
							skBar.setProgress(skBar.getProgress() + 1);
						} else {
							endInitTrack();
						}
					}
				}
			}, 0, EXECUTE_DELAY);
			// Every point goes through addTrackMark, so basen still thins the markers; the map
			// animates to the first point only.
			Vehicle vehicle;

			for (int i = 0; i < GlobalApplication.getInstance().allPoint.size(); i++) {
				vehicle = GlobalApplication.getInstance().allPoint.get(i);
				if (i == 0) {
					MarkerShowBaiDumap.animateToVhc(aMap, vehicle,
							amMapZoomLevel);
				}
				addTrackMark(i, vehicle);
				mapView.postInvalidate();
			}

		} else {
			// The timer is lazily created here, after endInitTrack has nulled it.
			if (timer == null) {
				timer = new Timer();
			}

			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// In single-point mode the static marker is removed before the first track
					// marker, so the stationary icon and the track never overlap.
					if (isPoint && MarkerShowBaiDumap.marker_static != null) {
						MarkerShowBaiDumap.marker_static.remove();
						MarkerShowBaiDumap.marker_static = null;
					}
					if (GlobalApplication.getInstance().allPoint.size() == 1) {
						// 只有一个数据
						Vehicle vehicle = GlobalApplication.getInstance().allPoint
								.get(0);
						addTrackMark(0, vehicle);
						addTrackView(0, vehicle);
						// A one-point track draws once, sets progress to 1 and stops straight
						// away.
						skBar.setProgress(1);
						endInitTrack();
					} else {
						// Progress is the cursor: each tick draws allPoint[progress] and then
						// increments it. For 5 points, ticks draw indices 0 to 3.
						if (skBar.getProgress() < GlobalApplication
								.getInstance().allPoint.size() - 1) {
							Vehicle vehicle = GlobalApplication.getInstance().allPoint
									.get(skBar.getProgress());
							addTrackMark(skBar.getProgress(), vehicle);
							addTrackView(skBar.getProgress(), vehicle);
							skBar.setProgress(skBar.getProgress() + 1);
						} else {
							// When progress is already on the last index, that point is drawn
							// before stopping, so the final position is never skipped.
							if ((GlobalApplication.getInstance().allPoint
									.size() - 1) == skBar.getProgress()) {
								Vehicle vehicle = GlobalApplication
										.getInstance().allPoint
										.get((GlobalApplication.getInstance().allPoint
												.size() - 1));
								addTrackMark(
										(GlobalApplication.getInstance().allPoint
												.size() - 1), vehicle);
								addTrackView(
										(GlobalApplication.getInstance().allPoint
												.size() - 1), vehicle);
							}
							endInitTrack();
						}
					}
				}
			}, 0, EXECUTE_DELAY);
		}
		// Set after scheduling, so a tick that runs at delay 0 may start before isRun is true.
		isRun = true;

		
	}

	// Only the target is set on the MapStatus builder; the arguments are latitude then longitude.
	public void centerView(Double xx, Double yy) {// 根据经纬度移动地图
		MapStatusUpdate mapstatusupdate = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().target(new LatLng(xx, yy))
						.build());
		aMap.setMapStatus(mapstatusupdate);
	}

	// Static tick period in milliseconds, recomputed by startPlayBack before settingbensu
	// schedules the timer.
	private static int EXECUTE_DELAY = 320;

	private void startPlayBack() {
		isFilish = false;
		huifangdis = 0;
		// For example, speedint 2 gives 160 ms and speedint 3 gives 106 ms, because of the int
		// division.
		EXECUTE_DELAY = 320 / speedint;
		// The marker step and timer are set before the stop markers are added, so playback begins
		// while the stops are still being drawn.
		settingbensu();
		// 添加停车点
		if (pps != null && pps.size() > 0) {
			for (BaiduParkPoint vstop : pps) {
				try {
					// A failure on one stop marker is swallowed, so the remaining stops are still
					// drawn.
					MarkerShowBaiDumap.addTrackStopVhcMarker(aMap,
							vstop.getVhcstop(), vstop.getCurrvhc(), vstop.getLatlng());
				} catch (Exception e) {
				}
			}

			x.task().post(new Runnable() {

				@Override
				public void run() {
					try {
						// The count comes from EXData.parks and not from pps, and label text is
						// set inside x.task().post so it runs on the UI thread.
						parkcount.setText(context
								.getString(R.string.vhcstopcount)
								+ ":"
								+ EXData.parks.size()
								+ "次");
						parkduration.setText(context
								.getString(R.string.vhcstoptime)
								+ HelpUtil
								.minConvertDayHourMin(Double
								.parseDouble("" + parktime)));
					} catch (Exception e) {
					}

				}
			});
		}
	}

	// 1: playback ended, show the play button again; 2: load the trip statistics.
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if(iv_track_play != null){
					iv_track_play.setVisibility(View.VISIBLE);
				}
				if(iv_track_stop != null){
					iv_track_stop.setVisibility(View.GONE);
				}
				break;
			case 2:
				loadReportBaiOildv();
				break;
			}
		}
	};

	public void endInitTrack() {
		// Clears isRun, marks the playback finished and paused, and drops the timer so that a new
		// playback creates another one.
		isRun = false;
		isFilish = true;
		isPuase = true;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Message 1 goes to the activity's handler, which is the only notification that playback
		// ended.
		handler.sendEmptyMessage(1);

	}

	public void addTrackMark(int index, Vehicle vehicle) {
		// In normal or all-track mode only index 0, the last index and multiples of basen get
		// markers. For example, with basen 3 and 500 points that is 0, 3, 6 … 498 and 499.
		if (!isPoint || isAllTrack) {
			if (index == 0) {
				// 第一条数据
				
				MarkerShowBaiDumap.addbaiduTrackVhcMarker(aMap, vehicle, false,
						0, null);
			} else {
				if (GlobalApplication.getInstance().allPoint != null
						&& (index + 1) == GlobalApplication.getInstance().allPoint
								.size()) {
					MarkerShowBaiDumap.addbaiduTrackVhcMarker(aMap, vehicle,
							false, 0, null);
				} else {
					if ((index % basen) == 0) {
						MarkerShowBaiDumap.addbaiduTrackVhcMarker(aMap,
								vehicle, false, 0, null);
					}
				}
			}
		} else {
			// 单点回放时每个点都添加标记
			MarkerShowBaiDumap.addbaiduTrackVhcMarker(aMap, vehicle, false,
					0, null);
		}
		// The shown position is the raw coordinate plus its _xz correction, with each null part
		// counted as 0.
		double x = 0, y = 0;
		if (vehicle.getLat() != null) {
			x += vehicle.getLat();
		}
		if (vehicle.getLng() != null) {
			y += vehicle.getLng();
		}
		if (vehicle.getLat_xz() != null) {
			x += vehicle.getLat_xz();
		}
		if (vehicle.getLng_xz() != null) {
			y += vehicle.getLng_xz();
		}
		LatLng latLng = new LatLng(x, y);
		// The map is recentred only when the point leaves the visible bounds, which avoids moving
		// the camera on every tick.
		LatLngBounds latLngBounds = aMap.getMapStatus().bound;
		if (null != latLngBounds && !latLngBounds.contains(latLng)) {
			centerView(latLng.latitude, latLng.longitude);
		}
	}

	public void addTrackView(final int index, final Vehicle vhc) {
		// Posted because it is called from the Timer thread and the views may only be changed on
		// the UI thread.
		x.task().post(new Runnable() {

			@Override
			public void run() {
				track_speed.setText(context.getString(R.string.speeds) + ":"
						+ vhc.getSpeed() + "km/h");
				// huifangdis is written inside the posted runnable, so it changes on the UI
				// thread.
				huifangdis = vhc.getDistance().floatValue();
				track_dis.setText(context.getString(R.string.ex_guiji_huifang)
						+ context.getString(R.string.distance) + ":"
						+ HelpUtil.convertDoubleFix(huifangdis, 2)
						+ "km");
				// The index is passed on to NBAPIService.getMapVhcShowmsg together with the
				// distance.
				trackoldvhcinfo.setText(NBAPIService.getMapVhcShowmsg(vhc,
						huifangdis, index));
			}
		});
	}

	// An empty or null list does nothing. Otherwise pointsdatas and newbounds are rebuilt from
	// scratch, so any earlier route's points are discarded.
	private void addMapPolyline(List<Vehicle> vhclist) {
		if (vhclist == null || vhclist.size() == 0) {
			return;
		} else {
			newbounds = new LatLngBounds.Builder();
			pointsdatas.clear();
			for (Vehicle vhc : vhclist) {
				double x = 0, y = 0;
				if (vhc.getLat() != null) {
					x += vhc.getLat();
				}
				if (vhc.getLng() != null) {
					y += vhc.getLng();
				}
				if (vhc.getLat_xz() != null) {
					x += vhc.getLat_xz();
				}
				if (vhc.getLng_xz() != null) {
					y += vhc.getLng_xz();
				}
				pointsdatas.add(new LatLng(x, y));
				newbounds.include(new LatLng(x, y));
			}
			// A polyline needs at least two points. A single point still goes into the bounds that
			// the camera fits to.
			if (pointsdatas.size() > 1) {
				Log.d("线经纬度", pointsdatas.size() + "");
				PolylineOptions mOverlayOptions = new PolylineOptions()
						.width(10).color(Color.BLUE).dottedLine(false)
						.points(pointsdatas);
				aMap.addOverlay(mOverlayOptions);
			}
			// The camera is fitted to all corrected points before any marker is added.
			MapStatusUpdate msu = MapStatusUpdateFactory
					.newLatLngBounds(newbounds.build());
			aMap.setMapStatus(msu);
			// Start and end markers, flags 1 and 2, are added only for routes with more than one
			// vehicle point.
			if (vhclist.size() > 1) {
				MarkerShowBaiDumap.addbaiduTrackVhcMarker(aMap, vhclist.get(0),
						false, 1, null);
				MarkerShowBaiDumap.addbaiduTrackVhcMarker(aMap,
						vhclist.get(vhclist.size() - 1), false, 2, null);
			}

		}
	}

/*
 * Replays a vehicle's stored track on a Baidu map and plots its speed and oil readings as a line
 * chart. Both the map playback and the chart read the shared point list in
 * GlobalApplication.getInstance().allPoint. Button clicks, seek-bar drags and the timer-driven
 * playback share a small set of flags: timer, isPuase, isFilish and the static isRun. Play, stop
 * and finish handlers flip the play/stop button visibility, create or cancel the Timer and then
 * hand off to settingbensu(). The query button checks the chosen time range and either opens
 * TrackBaiDuActivity or clears the map and reloads through endInitTrack() and startQueryData().
 */
	// Set to true whenever the user drops the seek-bar thumb.
	private static boolean isChangeProgress=false;
	private static boolean isShowTowPage=false;
	
	/**轨迹处理相关 开始*/
	private PopWindow mPopWindow;
	private View mPopView;//弹窗视图
	private View mDownPopView;
	
	/**轨迹处理相关 结束*/
	
	
	private XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
	private XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();  
	// After initChart this holds the oil series, the last one built, and its largest x sets the
	// horizontal pan limit.
	private TimeSeries series=null;
	private GraphicalView chartView=null;  
	
	
	// Rebuilds the renderer and dataset from allPoint, with one speed series and one oil series
	// indexed by point position, then swaps a new line-chart view into chartLayout. Renderers are
	// added in the same order as the series: green for speed, blue for oil.
	private void initChart() {
		List<Vehicle> allPoint=GlobalApplication.getInstance().allPoint;
		renderer = new XYMultipleSeriesRenderer();
		dataset=new XYMultipleSeriesDataset();
		// With no points the new renderer and dataset stay empty, and chartLayout keeps whatever
		// view it had before.
		if(allPoint==null||allPoint.size()==0)
			return;
		
		// Holds the last point with a positive oil reading, so gaps repeat that reading.
		Vehicle oil=null;
		for (int i = 0; i < 2; i++) {
			if(i==0){
				series = new TimeSeries(getString(R.string.veos));
				for (int k = 0; k < allPoint.size(); k++) {
					Vehicle p=allPoint.get(k);
					// The x value is the point's index in the list, not a timestamp.
					series.add(k, p.getSpeed().floatValue());// 添加数据到图中，x,y  
				}
				dataset.addSeries(series); // 将点集添加到这个数据集中  
			}else{
				series = new TimeSeries(getString(R.string.oils));
				for (int k = 0; k < allPoint.size(); k++) {
					Vehicle p=allPoint.get(k);
					// A null, negative or zero reading is replaced by the last positive one, or by
					// 0 if none has appeared yet. For example, readings null, 30, 0, 25 are
					// plotted as 0, 30, 30, 25.
					if(p.getOil()==null){
						if (oil != null) {
							series.add(k,oil.getOil().doubleValue());
						} else
							series.add(k,0);
					} else if (p.getOil()<0 || p.getOil().doubleValue()== 0) {
						if (oil != null)
							series.add(k, oil.getOil().doubleValue());
						else
							series.add(k,0);
					} else {
						oil=p;
						series.add(k,p.getOil().doubleValue()); // 添加数据到图中，x,y  
					}
				}

				dataset.addSeries(series); // 将点集添加到这个数据集中  
			}
		}
		// These fixed y labels run every 100 from -100 to 9900; setYLabels(0) below hides the
		// automatic ones, so these are the only y labels.
		for(int k=-1;k<100;k++){
			renderer.addYTextLabel(k*100, k*100+"");
		}
		int color=getResources().getColor(com.amap.api.navi.R.color.navi_footer_settings_night_selector);
		renderer.setMarginsColor(color);
		
		renderer.setApplyBackgroundColor(false);
		renderer.setBackgroundColor(color);
		renderer.setChartTitle(getString(R.string.chartTitle));  
		
		renderer.setChartTitleTextSize(titleFontSize);
		renderer.setPanEnabled(true, false);  
		
		// Panning is horizontal only, from x -0.05 to the last index plus 10; the y limits are
		// -0.1 and 500.
		renderer.setPanLimits(new double[]{-0.05, series.getMaxX()+10, -0.1, 500});
		
		// The margins are given in dp and converted to pixels, so the chart padding scales with
		// screen density.
		int leftWidth=PhoneEnvUtils.dpTopx(this, 20),rightWidth=PhoneEnvUtils.dpTopx(this, 35),topWidth=PhoneEnvUtils.dpTopx(this, 10),bottomWidth=PhoneEnvUtils.dpTopx(this, 15);
		renderer.setMargins(new int[] { leftWidth, rightWidth, topWidth, bottomWidth });      
		renderer.setXTitle(getString(R.string.timeOnly));  
		renderer.setYTitle(getString(R.string.veoOil));
		renderer.setYAxisMin(0);
		renderer.setXAxisMin(0);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setXLabelsAlign(Paint.Align.LEFT);
		int oilMax=(int)theMaxOil;
		if ((oilMax&100)!=0) {
			oilMax=(((int)(theMaxOil/50))+1)*100;	// 取整到100
		}else {
			oilMax=(int)theMaxOil;
		}
		// The y axis never tops out below 800. For example, theMaxOil of 0 gives oilMax 0, which
		// is raised to 800.
		int yMax=oilMax;
		if(yMax<=800){
			yMax=800;
		}
		renderer.setYAxisMax(yMax);
		// Both branches set xMaxNext to the point count, so all points are in view at first; 250
		// points give an x range of 0 to 250.
		double xMaxNext=100;
		if (allPoint.size() < xMaxNext) {
			xMaxNext=allPoint.size()+0;
		}else {
			xMaxNext=allPoint.size();
		}
		System.out.println("xMax"+xMaxNext);
		renderer.setXAxisMax(xMaxNext); 
		renderer.setAxisTitleTextSize(fontSize);
		renderer.setPointSize((float) 2);  
		renderer.setShowGrid(false);  
		renderer.setShowLabels(true);  
		renderer.setShowCustomTextGrid(true);
		renderer.setLabelsTextSize(fontSize);  
		renderer.setShowLegend(true);  
		renderer.setLegendTextSize(fontSize);  
		renderer.setLabelsColor(Color.BLACK);  
		renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL); //设置坐标轴名、图例、标尺名等在XY轴上的位置关系
		
		// Zero turns off automatic x labels; only the y labels added above are drawn.
		renderer.setXLabels(0);  
		renderer.setYLabels(0);  
		// Click detection is on with a 2-pixel selection buffer, which lets the listener below
		// find the point nearest a tap.
		renderer.setClickEnabled(true);
		renderer.setSelectableBuffer(2);  
		
		
		XYSeriesRenderer speedInfo = new XYSeriesRenderer();  
		speedInfo.setLineWidth((float) 3);
		speedInfo.setColor(Color.GREEN);
		speedInfo.setPointStyle(PointStyle.CIRCLE);
		speedInfo.setFillPoints(true);
		speedInfo.setChartValuesTextSize(fontSize);
		renderer.addSeriesRenderer(speedInfo);
		
		speedInfo = new XYSeriesRenderer();  
		speedInfo.setLineWidth((float) 3);  
		speedInfo.setColor(Color.BLUE);  
		speedInfo.setPointStyle(PointStyle.CIRCLE);  
		
		
		speedInfo.setFillPoints(true);  
		speedInfo.setChartValuesTextSize(fontSize);  
		renderer.addSeriesRenderer(speedInfo);  
		
		chartView= ChartFactory.getLineChartView(this, dataset, renderer);  
		LinearLayout.LayoutParams layoutParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	
		// The old chart view is removed first, so calling initChart again does not stack charts.
		chartLayout.removeAllViews();
		chartView.setBackgroundResource(com.amap.api.navi.R.color.navi_footer_settings_night_selector);
		chartLayout.addView(chartView,layoutParam);
		
		chartLayout.setBackgroundResource(com.amap.api.navi.R.color.navi_footer_settings_night_selector);
		// getCurrentSeriesAndPoint returns null when no point is within the buffer. Otherwise the
		// toast shows the y value of the tap, converted to chart units through scale 0 and
		// formatted with two decimals.
		chartView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {  
				SeriesSelection selection = chartView.getCurrentSeriesAndPoint();
				double[] xy= chartView.toRealPoint(0);
				if (selection == null) {  
					System.out.println("没有选中点");
				} else {  
					System.out.println("X:"+xy[0]+"、Y："+xy[1]);
					Toast.makeText(TrackOldBaiDuActivity.this, String.format("%.2f", xy[1]), Toast.LENGTH_SHORT).show();
				}  
				chartView.repaint(); 
			}  
		});  
	}
	
	public boolean onSingleTapUp(MotionEvent arg0) {
		System.out.println("onProgressChanged");
		return false;
	}

	
	public void onProgressChanged(SeekBar ss, int position, boolean flag) {
		System.out.println("onProgressChanged");
		if(!isRun)
			return;
	}
	
	public void onStartTrackingTouch(SeekBar ss) {
		System.out.println("onStartTrackingTouch");
		if(!isRun)
			return;
		
	}

	
	
	// After a drag, sums the distance of the first `progress` points to show how far the replay
	// has reached, but only while playback is active: a timer exists, it is not finished and it is
	// not paused. For example, progress 3 with point distances 0.5, 1.2 and 0.3 shows 2.00km. If
	// playback was paused, it resumes with a fresh Timer.
	public void onStopTrackingTouch(SeekBar ss) {
		Float sumOil = 0f;
		Float oil = 0f;

		int max = ss.getProgress();

		if (timer != null && !isFilish && !isPuase) {
			double thedis=0.0d;
			huifangdis=0;
			for (int i = 0; i < max; i++) {
				// The size check stops progress values beyond the end of the point list.
				if(GlobalApplication.getInstance().allPoint.size()>i){
					thedis+=GlobalApplication.getInstance().allPoint.get(i).getDistance();}
			}

			huifangdis+=thedis;
			track_dis.setText(context.getString(R.string.ex_guiji_huifang)+context.getString(R.string.distance)+":"+HelpUtil.convertDoubleFix(huifangdis, 2)+"km");
		}

		iv_track_play.setVisibility(View.GONE);
		iv_track_stop.setVisibility(View.VISIBLE);
		skBar.setProgress(max);

		isChangeProgress=true;
		if (isPuase) {
			timer=new Timer();
			isPuase=false;
			settingbensu();
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			// The timer is cancelled before the map is cleared, so no playback tick draws onto the
			// cleared map.
			if (timer != null) {
				timer.cancel();
				timer=null;
			}
			skBar.setProgress(0);
			aMap.clear();
			isShowTowPage=false;
			isRun=false;
			isFilish=false;
			finish();
			overridePendingTransition(0, R.anim.pull_left_in);
			break;

		case R.id.huifangBtn:
			Intent intent0=new Intent();
			// The chosen range is broadcast under this action before it is checked, so receivers
			// get it even when the check below fails.
			intent0.setAction("cn.lantaria.vhc.fenzuvhicle.initsetting");
			intent0.putExtra("starttime",date_beginBtn.getText().toString());    
			intent0.putExtra("endtime",date_endBtn.getText().toString());    
			context.sendBroadcast(intent0); 
			
			// Both buttons hold "yyyy-MM-dd HH:mm" text; a begin time later than the end time
			// shows an error and stops the query.
			long btime1=Utils.getStringToDate(date_beginBtn.getText().toString(), "yyyy-MM-dd HH:mm");
			long etime1=Utils.getStringToDate(date_endBtn.getText().toString(), "yyyy-MM-dd HH:mm");
			if (btime1 > etime1) {
				HelpUtil.makeText(context, context.getResources().getString(
						R.string.timeerror));
				return;
			}

			// ":00" and ":59" are appended so the range covers whole minutes. This activity then
			// finishes and TrackBaiDuActivity takes over.
			if (playBackType == 2) {
				Intent intent = new Intent(context, TrackBaiDuActivity.class);
				intent.putExtra("vhcId", vhcId);
				intent.putExtra("vhcName", vhcName);
				intent.putExtra("bTime", date_beginBtn.getText().toString()+":00");
				intent.putExtra("eTime", date_endBtn.getText().toString()+":59");
				intent.putExtra("playBackType", playBackType);
				context.startActivity(intent);

				finish();
				break;
			}
			// Closing the popups and clearing the second page is posted through xUtils' task
			// manager and runs as a separate task.
			x.task().post(new Runnable() {				
				@Override
				public void run() {
					if (mDownPopView != null) {
						mDownPopView.setVisibility(View.GONE);
					}
					if (mPopWindow != null) {
						mPopWindow.dissmiss();
					}
					if (layout_show_twopage != null) {
						layout_show_twopage.removeAllViews();
					}
				}
			});

			if (aMap!=null) {
				aMap.clear();
			}
			
			// The old track state is ended before the new query starts; the map was already
			// cleared just above.
			endInitTrack();
			startQueryData();
			break;
		case R.id.date_beginBtn:
			openStartDate();
			break;

		case R.id.date_endBtn:
			openEndDate();
			break;
			
		case R.id.dateilBtn:
			wendutongjitu=0;
			aaChartView.setVisibility(View.GONE);
			wendutu.setVisibility(View.GONE);
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.track_downmenu_show);  
	        LinearInterpolator lir = new LinearInterpolator();  
	        animation.setInterpolator(lir);  
	        animation.setAnimationListener(new Animation.AnimationListener() {			
				@Override
				public void onAnimationStart(Animation arg0) {}
				
				@Override
				public void onAnimationRepeat(Animation arg0) {}
				
				@Override
				public void onAnimationEnd(Animation arg0) {
					mPopView.setVisibility(View.VISIBLE);
				}
			});
	        // The popup window is shown anchored to dateilBtn with a vertical offset of 5.
	        mPopWindow.show(dateilBtn,0,5);
			
			break;

		case R.id.iv_track_choose_btn:
			showTrackParam();
			break;

		case R.id.iv_track_beisu:
			showDialog();
			break;
		case R.id.iv_track_play://播放
			// Every play press creates a new Timer. If the last run had finished, progress returns
			// to 0 and, in point mode, the old markers are removed so the replay starts from a
			// clean map.
			timer=new Timer();
			if (isFilish) {
				skBar.setProgress(0);
				
				if (playBackType==1 && MarkerShowBaiDumap.mapTrackMarkers!=null && MarkerShowBaiDumap.mapTrackMarkers.size()>0) {
					for (Marker onePMO:MarkerShowBaiDumap.mapTrackMarkers) {
						if (onePMO!=null) {
							onePMO.remove();
						}
					}
					
				}
			}
			isFilish=false;
			isPuase=false;
			iv_track_play.setVisibility(View.GONE);
			iv_track_stop.setVisibility(View.VISIBLE);
			settingbensu();
			break;
		// Restarts playback from the first point: it clears isRun, replaces the timer, removes the
		// point markers in mode 1 and calls settingbensu().
		case R.id.iv_track_finish://最后一个
			iv_track_play.setVisibility(View.GONE);
			iv_track_stop.setVisibility(View.VISIBLE);
			
			isFilish=false;
			isPuase=false;
			skBar.setProgress(0);
			
			isRun=false;
			if (timer!=null) {
				timer.cancel();
				timer=null;
				timer=new Timer();
			}
			if (playBackType==1 && MarkerShowBaiDumap.mapTrackMarkers!=null && MarkerShowBaiDumap.mapTrackMarkers.size()>0) {
				for (Marker onePMO:MarkerShowBaiDumap.mapTrackMarkers) {
					if (onePMO!=null) {
						onePMO.remove();
					}
				}
				
			}
			settingbensu();
			break;
		// Pausing cancels the timer and sets isPuase, which lets a later seek-bar drop resume
		// playback on its own.
		case R.id.iv_track_stop://暂停
			if (timer != null) {
				timer.cancel();
				timer=null;
			}
			isFilish=false;
			isPuase=true;
			iv_track_play.setVisibility(View.VISIBLE);
			iv_track_stop.setVisibility(View.GONE);
			break;
		case R.id.minzoombtn:			
			aMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
			break;
		case R.id.maxzoombtn:			
			aMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
			break;
			
		case R.id.s_date_beginBtn:
			openStartDate();
			break;
			
		case R.id.s_date_endBtn:
			openEndDate();
			break;
		// Previous and next share the same reset: hide the chart views, show the play button,
		// close the popups, end the current track and clear the map before switching device.
		case R.id.shebeioldbt_prev:
			wendutongjitu=0;
			aaChartView.setVisibility(View.GONE);
			wendutu.setVisibility(View.GONE);
			iv_track_play.setVisibility(View.VISIBLE);
			iv_track_stop.setVisibility(View.GONE);
			x.task().post(new Runnable() {				
				@Override
				public void run() {
					if (mDownPopView != null) {
						mDownPopView.setVisibility(View.GONE);
					}
					if (mPopWindow != null) {
						mPopWindow.dissmiss();
					}
					if (layout_show_twopage != null) {
						layout_show_twopage.removeAllViews();
					}
				}
			});
			endInitTrack();
			
			if (aMap!=null) {
				aMap.clear();
			}
			prevshebei();
			break;
		case R.id.shebeioldbt_next:
			wendutongjitu=0;
			aaChartView.setVisibility(View.GONE);
			wendutu.setVisibility(View.GONE);
			iv_track_play.setVisibility(View.VISIBLE);
			iv_track_stop.setVisibility(View.GONE);
			x.task().post(new Runnable() {				
				@Override
				public void run() {
					if (mDownPopView != null) {
						mDownPopView.setVisibility(View.GONE);
					}
					if (mPopWindow != null) {
						mPopWindow.dissmiss();
					}
					if (layout_show_twopage != null) {
						layout_show_twopage.removeAllViews();
					}
				}
			});
			endInitTrack();
			if (aMap!=null) {
				aMap.clear();
			}
			nextshebei();
			break;
		// Each mode button sets its flags and swaps the three backgrounds, so only the chosen mode
		// shows the selected drawable.
		case R.id.rb_line_track:
			isPoint=false;
			isAllTrack=false;
			rb_line_track.setBackgroundResource(R.drawable.line_track_s);
			rb_point_track.setBackgroundResource(R.drawable.points_track_n);
			rb_all_track.setBackgroundResource(R.drawable.all_track_n);
			break;
		case R.id.rb_point_track:
			isPoint=true;
			isAllTrack=false;
			rb_line_track.setBackgroundResource(R.drawable.line_track_n);
			rb_point_track.setBackgroundResource(R.drawable.points_track_s);
			rb_all_track.setBackgroundResource(R.drawable.all_track_n);
			
			break;
		case R.id.rb_all_track:
			isAllTrack=true;
			isPoint=false;
			rb_line_track.setBackgroundResource(R.drawable.line_track_n);
			rb_point_track.setBackgroundResource(R.drawable.points_track_n);
			rb_all_track.setBackgroundResource(R.drawable.all_track_s);
			break;
		case R.id.guijihuifang_fenxiang:
			// Passes the vehicle id as text along with date, vhcName, startTime and endTime.
			TrackActivity.fenXiangGuiJi(context,String.valueOf(vhcId), date,vhcName,startTime,endTime);
			break;
		case R.id.hiddenvhcstatebtn:
			// The selected state of trackoldvhcinfo serves as the toggle flag, so each press flips
			// both its visibility and its selection.
			if (trackoldvhcinfo.isSelected()) {
				trackoldvhcinfo.setVisibility(View.GONE);
				trackoldvhcinfo.setSelected(false);
			} else {
				trackoldvhcinfo.setVisibility(View.VISIBLE);
				trackoldvhcinfo.setSelected(true);
			}
			break;
		default:
			break;
		}

	}

/*
 * Plays back a vehicle's recorded track on a Baidu map by stepping a SeekBar through the shared
 * point list GlobalApplication.allPoint. Each step runs on a java.util.Timer tick that calls
 * addTrackMark and addTrackView and then advances the bar. The tick period is EXECUTE_DELAY, which
 * is 320 divided by the multiplier picked in the bottom speed dialog; that multiplier is saved to
 * the user settings. A pop-up menu opens the statistics, analysis, park detail and trip record
 * views, each only when the matching shared data is non-empty. Static flags and EXECUTE_DELAY
 * outlive the activity instance, and the back key resets them before leaving.
 */
	// Builds a bottom sheet listing beisulist; the window is configured only after show(), so the
	// custom layout replaces the dialog's default content.
	public void showDialog() {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setContentView(R.layout.beisu_view);
		window.setGravity(Gravity.BOTTOM);
		ListView listview = (ListView) window.findViewById(R.id.beisu_listview);
		listview.setAdapter(new BaseAdapter() {

			@Override
			public View getView(final int position, View view, ViewGroup parent) {
				// A new row is inflated on every call and the recycled view is ignored, which is
				// acceptable for a short list.
				view = LayoutInflater.from(TrackOldBaiDuActivity.this).inflate(R.layout.item_beisu_view, null);
				TextView beisutext = (TextView) view.findViewById(R.id.beisu_text);
				// An entry of 2 is labelled "2.0X".
				beisutext.setText(String.valueOf(beisulist.get(position)) + ".0X");
				beisutext.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Choosing a row updates the label, the field, the stored setting and the
						// tick period together, so they never disagree.
						playspeed.setText(String.valueOf(beisulist.get(position)) + ".0X");
						speedint = beisulist.get(position);
						userSetting.setDiantracebeisu(speedint);
						UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "diantracebeisu");
						// Integer division: 1 gives 320 ms, 2 gives 160 ms, and 3 gives 106 ms,
						// not 106.67.
						EXECUTE_DELAY = 320 / speedint;
						// restart a running playback at the new speed
						if ((timer != null) && (!isFilish) && (!isPuase)) {
							// A java.util.Timer cannot be rescheduled with a new period or reused
							// after cancel(), so the old timer is dropped and a fresh one is
							// created.
							timer.cancel();
							timer = null;
							timer = new Timer();
							timer.schedule(new TimerTask() {

								@Override
								public void run() {
									// The static marker drawn for a single point is removed before
									// the next step is drawn.
									if ((isPoint) && (MarkerShowBaiDumap.marker_static != null)) {
										MarkerShowBaiDumap.marker_static.remove();
										MarkerShowBaiDumap.marker_static = null;
									}
									// A one-point track draws that point, advances the bar once
									// and ends playback.
									if (GlobalApplication.getInstance().allPoint.size() == 1) {
										Vehicle dir = GlobalApplication.getInstance().allPoint.get(0);
										addTrackMark(skBar.getProgress(), dir);
										addTrackView(skBar.getProgress(), dir);
										skBar.setProgress(skBar.getProgress() + 1);
										endInitTrack();
									} else {
										// The bar's progress is the index of the next point. With
										// 5 points, ticks draw indexes 0 to 3 and advance. At
										// progress 4 the last point is drawn by the branch below.
										if (skBar.getProgress() < GlobalApplication.getInstance().allPoint.size() - 1) {
											Vehicle dir = GlobalApplication.getInstance().allPoint.get(skBar.getProgress());
											addTrackMark(skBar.getProgress(), dir);
											addTrackView(skBar.getProgress(), dir);
											skBar.setProgress(skBar.getProgress() + 1);
										} else {
											// Draws the last point only when progress sits exactly
											// on it. Ticks that arrive after that point has been
											// drawn skip this branch and only call endInitTrack.
											if (GlobalApplication.getInstance().allPoint.size() - 1 == skBar.getProgress()) {
												Vehicle dir = GlobalApplication.getInstance().allPoint
														.get(GlobalApplication.getInstance().allPoint.size() - 1);
												addTrackMark(GlobalApplication.getInstance().allPoint.size() - 1, dir);
												addTrackView(GlobalApplication.getInstance().allPoint.size() - 1, dir);
											}
											endInitTrack();
										}
									}
								}
							}, 0L, EXECUTE_DELAY);
						}
						// The dialog closes after any choice, whether or not a playback was
						// restarted.
						dlg.cancel();
					}
				});

				return view;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Integer getItem(int position) {
				return beisulist.get(position);
			}

			@Override
			public int getCount() {
				return beisulist.size();
			}
		});
		// Cancel closes the sheet and leaves speed and settings unchanged.
		TextView cancel = (TextView) window.findViewById(R.id.client_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dlg.cancel();
			}
		});
	}


	// Always creates a new Timer. When points are already loaded it draws the polyline only if no
	// track marker exists yet, then starts playback. An empty list triggers a data query instead.
	public void trackPlay() {
		timer = new Timer();
		if ((GlobalApplication.getInstance().allPoint == null) || (GlobalApplication.getInstance().allPoint.size() != 0)) {
			if (trackmarker == null) {
				addMapPolyline(GlobalApplication.getInstance().allPoint);
			}
			startPlayBack();
		} else {
			startQueryData();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The playback timer and run flags are cleared before any other check. Backing out of
			// an open time picker therefore also stops playback.
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			isShowTowPage = false;
			isRun = false;
			isPuase = false;
			// typeFlag 1 means the start-time picker is open and 2 means the end-time picker. Back
			// commits the wheel's value and returns before super, so the activity stays open.
			if ((timePickerFlag == 1) && (typeFlag == 1)) {
				track_starttime.setText(wheelMain.getTime());
				track_starttime.setTextColor(Color.parseColor("#000000"));
				// Seconds are appended so whole minutes are covered. A picked 08:30 becomes
				// 08:30:00 as a start time and 08:30:59 as an end time.
				startTime = (track_starttime.getText().toString() + ":00");
				timepickerview.setVisibility(View.GONE);
				timePickerFlag = 0;
				typeFlag = 0;
				return false;
			}
			if ((timePickerFlag == 1) && (typeFlag == 2)) {
				track_endtime.setText(wheelMain.getTime());
				track_endtime.setTextColor(Color.parseColor("#000000"));
				endTime = (track_endtime.getText().toString() + ":59");
				timepickerview.setVisibility(View.GONE);
				timePickerFlag = 0;
				typeFlag = 0;
				return false;
			}
			// Only reached when no picker was open. The activity closes with a slide-out
			// animation.
			finish();
			overridePendingTransition(0, R.anim.pull_left_in);
		}
		return super.onKeyDown(keyCode, event);
	}



	private View TotalDownView;

	// Builds the top menu. Each item checks that its shared data is present before opening a view
	// or another screen, and otherwise shows a toast.
	private void initPopWindow() {
		mPopView = LayoutInflater.from(this).inflate(R.layout.track_pop_top, null);
		mPopWindow = new PopWindow(this, mPopView);
		mPopWindow.setAnimationDissmissListener(new PopWindow.AnimationDissmissListener() {

			@Override
			public void onAnimationDissmissStart() {
				Animation animation = AnimationUtils.loadAnimation(TrackOldBaiDuActivity.this, R.anim.track_downmenu_hide);
				animation.setInterpolator(new LinearInterpolator());
				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						mPopView.setVisibility(View.GONE);
					}

				});
			}
		});

		ViewGroup xiangxiLayout = (ViewGroup) mPopView.findViewById(R.id.xiangxiliebiaolinear);
		ViewGroup fenxiLayout = (ViewGroup) mPopView.findViewById(R.id.fenxiquxianlinear);
		ViewGroup xingchengLayout = (ViewGroup) mPopView.findViewById(R.id.xingchengjilulinear);

		ViewGroup tongjiLayout = (ViewGroup) mPopView.findViewById(R.id.xingchengtongjilinear);

		((ViewGroup) mPopView.findViewById(R.id.tingchejilulinear)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ((GlobalApplication.getInstance().vhclist != null) && (GlobalApplication.getInstance().vhclist.size() > 0)) {
					Intent intent = new Intent(context, EXTrackParkDetailActivity.class);
					intent.putExtra("parktimes", HelpUtil.minConvertDayHourMin(Double.valueOf(Double.parseDouble(parktime + ""))));
					intent.putExtra("parkcount", EXData.parks.size() + "次");
					intent.putExtra("vhcname", selectVehicle.getName());
					context.startActivity(intent);
				} else {
					HelpUtil.makeText(context, context.getResources().getString(R.string.wushuju));
				}
			}
		});

		// The detailed list screen opens only when vhclist has entries.
		xiangxiLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ((GlobalApplication.getInstance().vhclist != null) && (GlobalApplication.getInstance().vhclist.size() > 0)) {
					Intent intent = new Intent(TrackOldBaiDuActivity.this, EXTrackDateliActivity.class);
					TrackOldBaiDuActivity.this.startActivity(intent);
				} else {
					HelpUtil.makeText(TrackOldBaiDuActivity.this, getResources().getString(R.string.wutrackdata));
				}

			}
		});

		// Statistics refill TotalDownView from xctongji through initTotalDownText, swap it into
		// layout_show_twopage and slide it in. The menu is dismissed on every path.
		tongjiLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ((GlobalApplication.getInstance().vhclist != null) && (GlobalApplication.getInstance().vhclist.size() > 0)) {
					Animation animation = AnimationUtils.loadAnimation(TrackOldBaiDuActivity.this, R.anim.track_downmenu_show);
					animation.setInterpolator(new LinearInterpolator());
					animation.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation arg0) {

						}

						@Override
						public void onAnimationRepeat(Animation arg0) {

						}

						@Override
						public void onAnimationEnd(Animation arg0) {
							if (mDownPopView != null)
								mDownPopView.setVisibility(View.VISIBLE);
						}

					});

					// If TotalDownView or layout_show_twopage has not been created yet, the click
					// only dismisses the menu.
					if (TotalDownView != null && layout_show_twopage != null) {

						if (GlobalApplication.getInstance().xctongji != null && GlobalApplication.getInstance().xctongji.size() > 0) {
							initTotalDownText();
							layout_show_twopage.removeAllViews();
							layout_show_twopage.addView(TotalDownView);
							Animation animation1 = AnimationUtils.loadAnimation(TrackOldBaiDuActivity.this, R.anim.track_downmenu_show);
							layout_show_twopage.startAnimation(animation1);
						} else {
							HelpUtil.makeText(TrackOldBaiDuActivity.this, getString(R.string.tracknodata));
						}

					}
				} else {
					HelpUtil.makeText(TrackOldBaiDuActivity.this, getString(R.string.tracknodata));
				}
				mPopWindow.dissmiss();
			}
		});

		// Shows statement_view in the same container. It checks only xctongji, not vhclist.
		fenxiLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Animation animation = AnimationUtils.loadAnimation(TrackOldBaiDuActivity.this, R.anim.track_downmenu_show);
				animation.setInterpolator(new LinearInterpolator());
				animation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation arg0) {
					}

					@Override
					public void onAnimationRepeat(Animation arg0) {
					}

					@Override
					public void onAnimationEnd(Animation arg0) {
						if (mDownPopView != null)
							mDownPopView.setVisibility(View.VISIBLE);
					}

				});
				if (statement_view != null && layout_show_twopage != null) {
					if (GlobalApplication.getInstance().xctongji != null && GlobalApplication.getInstance().xctongji.size() > 0) {
						layout_show_twopage.removeAllViews();
						layout_show_twopage.addView(statement_view);
						Animation animation1 = AnimationUtils.loadAnimation(TrackOldBaiDuActivity.this, R.anim.track_downmenu_show);
						layout_show_twopage.startAnimation(animation1);
					} else {
						HelpUtil.makeText(TrackOldBaiDuActivity.this, getString(R.string.tracknodata));
					}
				}
				mPopWindow.dissmiss();

			}
		});

		// Trip records need both vhclist and xcjllist to be non-empty. Vehicle id and time range
		// are then handed over through EXData static fields.
		xingchengLayout.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onClick(View v) {

				if ((GlobalApplication.getInstance().vhclist != null) && (GlobalApplication.getInstance().vhclist.size() > 0)) {
					if ((GlobalApplication.getInstance().xcjllist != null) && (GlobalApplication.getInstance().xcjllist.size() > 0)) {
						HelpUtil.switchActivity(TrackOldBaiDuActivity.this, XingChengJiLuActivity.class);
						SimpleDateFormat startsdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						EXData.guijivhcid = vhcId + "";
						EXData.kaishitime = startTime;
						EXData.jieshutime = endTime;
					} else {
						HelpUtil.makeText(TrackOldBaiDuActivity.this, getString(R.string.tracknodata));
					}

				} else {
					HelpUtil.makeText(TrackOldBaiDuActivity.this, getString(R.string.tracknodata));
				}
				mPopWindow.dissmiss();
			}
		});

	}

	// Text fields inside TotalDownView, written by initTotalDownText.
	private TextView youhaoview, xingshilichengview, pingjunyouhaoview, cankaoyoufeiview, xingshishijianview, pingjunsuduview, qiandianguiji, zhongdianguiji;

	// Must run before initTotalDownText, which writes into these views without null checks.
	private void initTotalDownView() {
		TotalDownView = LayoutInflater.from(this).inflate(R.layout.track_pop_down, null);
		youhaoview = (TextView) TotalDownView.findViewById(R.id.youhaoview);
		xingshilichengview = (TextView) TotalDownView.findViewById(R.id.xingshilichengview);
		pingjunyouhaoview = (TextView) TotalDownView.findViewById(R.id.pingjunyouhaoview);
		cankaoyoufeiview = (TextView) TotalDownView.findViewById(R.id.cankaoyoufeiview);

		xingshishijianview = (TextView) TotalDownView.findViewById(R.id.xingshishijianview);
		pingjunsuduview = (TextView) TotalDownView.findViewById(R.id.pingjunsuduview);

		qiandianguiji = (TextView) TotalDownView.findViewById(R.id.qidian);

		zhongdianguiji = (TextView) TotalDownView.findViewById(R.id.zhongdian);

	}

	// Fills the statistics view from EXData values. xctongji decides only whether the view is
	// shown.
	private void initTotalDownText() {
		if (GlobalApplication.getInstance().xctongji != null && GlobalApplication.getInstance().xctongji.size() > 0) {

			Map<String, Object> map = GlobalApplication.getInstance().xctongji;
			System.out.println(map);
			youhaoview.setText(EXData.allOil + "L");
			xingshilichengview.setText(EXData.range + "km");
			// The ratio only gates the average-oil line. When dis is 0, 0/0 gives NaN, which fails
			// the > 0 test, while a positive value over 0 gives Infinity, which passes.
			double value = HelpUtil.convertMapDoubleKey(map, "oildv") / HelpUtil.convertMapDoubleKey(map, "dis");
			if (value > 0)
				pingjunyouhaoview.setText(EXData.meanOil + "L/100KM");
			// This view shows EXData.maxSpeed.
			cankaoyoufeiview.setText(EXData.maxSpeed + "km/h");
			xingshishijianview.setText(EXData.travelTime);
			// A mean speed string of "NaN" is shown as 0.
			if (EXData.meanSpeed.equals("NaN"))
				EXData.meanSpeed = "0";
			pingjunsuduview.setText(EXData.meanSpeed + "km/h");

			Log.d("起点==", GlobalApplication.getInstance().allPoint.get(0).getInfo() + "");

			// Start and end text come from the first and last entries of allPoint, so allPoint
			// must be non-empty whenever xctongji has data.
			qiandianguiji.setText(GlobalApplication.getInstance().allPoint.get(0).getInfo());

			zhongdianguiji.setText(GlobalApplication.getInstance().allPoint.get(GlobalApplication.getInstance().allPoint.size() - 1).getInfo());

		} else
			HelpUtil.makeText(TrackOldBaiDuActivity.this, getString(R.string.tracknodata));
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	// The map is resumed only while mapView is set. The back key nulls it, so a finishing instance
	// skips this call. The page name logged through MobclickAgent depends on whether EXData.isvip
	// is 0.
	@Override
	protected void onResume() {
		super.onResume();
		if (mapView != null)
			mapView.onResume();
		if (EXData.isvip == 0)
			MobclickAgent.onPageStart("xianguijimianfei");
		else
			MobclickAgent.onPageStart("xianguiji");
	}

/*
 * Drives a screen for reviewing one vehicle's past track between startTime and endTime on a Baidu
 * MapView. The vehicle comes from vhcId, which is changed by picking a search result or stepping
 * through EXData.shebeiId_list, and each change calls startQueryData to query again. xingShiJiLu
 * splits the returned points into trips and summary values and stores them in the shared
 * GlobalApplication maps xcjllist and xctongji. loadReportBaiOildv then adds distance and fuel
 * figures from the server, falling back to a second endpoint. The other methods toggle the
 * settings panel and button highlight states and release the map, timer, dialog and ad resources
 * when the screen is destroyed.
 */
	// onItemClick reads the clicked row from this list by position, so it must match the order of
	// the suggestions shown.
	public List<Vehicle> searchVhcs = new ArrayList<Vehicle>();// 查询车辆
	
	

	private AdInterstitialFullManager mAdInterstitialFullManager;
	@Override
	protected void onPause()
	{
		super.onPause();
		if (mapView != null)
		{
			mapView.onPause();
		}

		// The Umeng page name depends on EXData.isvip, so a page ended here must match the name
		// used when the page was started.
		if (EXData.isvip == 0) // 普通用户免费
		{
			MobclickAgent.onPageEnd("xianguijimianfei");
		} else
		{
			MobclickAgent.onPageEnd("xianguiji");
		}
	}
	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (EXData.fenxiangActivity == this)
		{
			EXData.fenxiangActivity = null;
		}
		if (mapView != null)
		{
			mapView.onDestroy();
		}
		// The timer is cancelled and dropped so no scheduled task outlives the activity.
		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}
		isRun = false;
		isShowTowPage = false;
		if (dialog != null)
		{
			dialog.dismiss();
		}
		if(mAdInterstitialFullManager != null){//销毁插屏广告资源
			mAdInterstitialFullManager.destroy();
		}
	}



	public void renderVhc(Marker mk, View view) {
		mk.getTitle();
	}

	/**
	 * 根据轨迹点计算行程记录和行程统计
	 */

	public void xingShiJiLu(List<Vehicle> lstPoint) {
		// Both shared collections are replaced before parsing, so earlier results are gone even if
		// parsing later fails partway.
		GlobalApplication.getInstance().xcjllist = new ArrayList<Map<String, Object>>();
        GlobalApplication.getInstance().xctongji = new HashMap<String, Object>();
		try {
			SimpleDateFormat ff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// cwmap holds the trip being built; it is null while no trip is open, and cvfo is the
			// point before the current one.
			Map<String, Object> cwmap = null;
			Vehicle cvfo = null;
			String starttimetm = "";
            Float zongsudu = 0f;
            Integer suduint = 0;
            Double zonghy = 0.0;

			for (int i = 0; i < lstPoint.size(); i++) {
				final Vehicle cpoint = lstPoint.get(i);
				if (cwmap == null)
				{
					// A trip opens only at a point with positive speed, and it records that
					// point's time, location, odometer and index.
					if (cpoint.getSpeed() > 0) {
						cwmap = new HashMap<String, Object>();
						cwmap.put("startTime", cpoint.getRecvtime());
						cwmap.put("startLoc", cpoint.getInfo());
						cwmap.put("startTotalDis", cpoint.getTotalDistance());
						cwmap.put("startIndex", i);
					}
				} else {
					if (cvfo != null) {
						// A trip closes only when a stopped point comes more than five minutes
						// after the point before it. For example, a previous point at 10:00:00 and
						// a stopped point at 10:06:00 close the trip, and the trip's end data
						// comes from the 10:00:00 point.
						if (cpoint.getSpeed() < 0.01) {
							Date date1 = ff.parse(cpoint.getRecvtime());
							long tims1 = date1.getTime();
							Date date2 = ff.parse(cvfo.getRecvtime());
							long time2 = date2.getTime();
							// 停车超过5分钟视为一段行程结束
							if (tims1 - time2 > (5 * 60 * 1000)) {
								cwmap.put("endTime", cvfo.getRecvtime());
								cwmap.put("endLoc", cvfo
										.getInfo());
								cwmap.put("endTotalDis", cvfo.getTotalDistance());
								// endIndex is the index of the stopped point, while the end time,
								// place and distance come from the point before it.
								cwmap.put("endIndex", i);
								try {
									// Trips that cover no distance are dropped. If the distance
									// values cannot be read and an exception is thrown, the trip
									// is kept anyway.
									if (HelpUtil.convertMapDouble2Key(cwmap, "endTotalDis") != null && HelpUtil.convertMapDouble2Key(cwmap, "startTotalDis") != null) {

										if (HelpUtil.convertMapDouble2Key(cwmap, "endTotalDis") - HelpUtil.convertMapDouble2Key(cwmap, "startTotalDis") > 0.00001) {
											GlobalApplication.getInstance().xcjllist.add(cwmap);
										}
									}
								} catch (Exception e) {
									GlobalApplication.getInstance().xcjllist.add(cwmap);
								}
								cwmap=null;
							}
						}
					}
				}
				// Only moving points go into the average, so stops do not pull the average speed
				// down.
				if(cpoint.getSpeed()>0)
				{
					suduint=suduint+1;
					zongsudu=zongsudu+cpoint.getSpeed();
				}
                if (i == 0) {
                    starttimetm = cpoint.getRecvtime();
                    cpoint.getTotalDistance();
                }
				if (cvfo != null) {
					// A drop in oil between points is added. A rise smaller than 10 is also added,
					// which lowers the total. A rise of 10 or more is left out. For example, 50→45
					// adds 5, 50→53 adds -3, and 20→60 is ignored.
					Double cycs =cvfo.getOil() - cpoint.getOil();
					if(cycs>0)
					{
                        zonghy = zonghy + cycs;
					}else if(cycs>-10){
                        zonghy = zonghy + cycs;
					}
				}
                // At the last point, a trip that is still open is closed with the previous point's
                // data, using a looser distance threshold of 0.001. The summary time span runs
                // from the first point's recvtime to this point's.
                if (i == lstPoint.size() - 1) {
					if (cwmap != null) {
						cwmap.put("endTime", cvfo.getRecvtime());
						cwmap.put("endLoc", cvfo
								.getInfo());
						cwmap.put("endTotalDis", cvfo.getTotalDistance());
						cwmap.put("endIndex", i);
						try {
							if (HelpUtil.convertMapDouble2Key(cwmap, "endTotalDis") != null && HelpUtil.convertMapDouble2Key(cwmap, "startTotalDis") != null) {

								if (HelpUtil.convertMapDouble2Key(cwmap, "endTotalDis") - HelpUtil.convertMapDouble2Key(cwmap, "startTotalDis") > 0.001) {
									GlobalApplication.getInstance().xcjllist.add(cwmap);
								}
							}
						} catch (Exception e) {
							GlobalApplication.getInstance().xcjllist.add(cwmap);
						}
						cwmap=null;
					}
					Long timeLength=DateUtil.datejiandate(starttimetm,cpoint.getRecvtime());

                    GlobalApplication.getInstance().xctongji.put("vhcname", cpoint.getName());
                    GlobalApplication.getInstance().xctongji.put("timeLength", timeLength);
                    GlobalApplication.getInstance().xctongji.put("speed", zongsudu/suduint);
				}
                cvfo = cpoint;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onTouch(MotionEvent arg0) {
		//回放信息框
		if(layout_show_twopage!=null) {
            if (layout_show_twopage != null) {
                layout_show_twopage.removeAllViews();
            }
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.track_downmenu_hide);
			layout_show_twopage.startAnimation(animation);
		}
	}
	public void loadReportBaiOildv() {

		// Sends the vehicle id wrapped in parentheses as carids. A failed request, a null body or
		// a parse error all fall through to oldReportBaiOildv.
		String url = "http://" + EXData.sip
				+ ":89/exstatic/json/selectVehicleAction_trafficCount.action";
		HttpUtils httpUtils = new HttpUtils(30000);
		RequestParams params = new RequestParams();
		String message = "(" + vhcId + ")";
		params.addBodyParameter("carids", message);
		params.addBodyParameter("btime", startTime);
		params.addBodyParameter("etime", endTime);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {

						oldReportBaiOildv();

					}
					@Override
					public void onSuccess(ResponseInfo<String> rs)
					{
						String str1 = rs.result;
						Log.i("ytr==1==", str1);
						if (str1 == null) {
							oldReportBaiOildv();
							return;
						}
						JSONObject jsonObj = HelpUtil.getJSONObject(str1);
						try {
							JSONArray drlist = jsonObj.getJSONArray("tfList");
							// Each row overwrites the same keys, so with several rows the last one
							// wins. The keys go into the xctongji map that xingShiJiLu replaces,
							// so running xingShiJiLu after this response would discard them.
							for (int i = 0; i < drlist.length(); i++) {
								JSONObject obj = (JSONObject) drlist.get(i);
                                GlobalApplication.getInstance().xctongji.put("dis", obj.getString("distance"));
                                GlobalApplication.getInstance().xctongji.put("oildv", obj.getString("s_oil"));
							}
						} catch (Exception e) {
							oldReportBaiOildv();
						}
					}

				});
	}

	private void oldReportBaiOildv() {
		// Fallback endpoint. Its path includes report_method, it sends the plain id as pids, and
		// it reads drList with the alldistance and oil fields.
		String url = "http://" + EXData.sip + ":89/"+ GlobalApplication.getInstance(getApplicationContext()).report_method+"/phoneVehicleAction_boil.action";
		HttpUtils httpUtils = new HttpUtils(30 * 1000);
		RequestParams params = new RequestParams();
		params.addBodyParameter("pids", vhcId + "");
		params.addBodyParameter("btime", startTime);
		params.addBodyParameter("etime", endTime);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> rs) {
						String str1 = rs.result;
						Log.i("ytr==2==", str1);
						if (str1 == null) {
							return;
						}
						JSONObject jsonObj = HelpUtil.getJSONObject(str1);
						try {
							JSONArray drlist = jsonObj.getJSONArray("drList");
						        for (int i = 0; i < drlist.length(); i++) {
						    	  JSONObject obj=(JSONObject) drlist.get(i);
                                GlobalApplication.getInstance().xctongji.put("dis", obj.getString("alldistance"));
                                GlobalApplication.getInstance().xctongji.put("oildv", obj.getString("oil"));
						     }
						        
						} catch (Exception e) {
						}
					}
					@Override
					public void onFailure(HttpException arg0, String str) {
						ToastUtils.show(TrackOldBaiDuActivity.this,getResources().getString(R.string.requestback));
					}

				});
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
							long arg3) {
		// The chosen vehicle becomes the hint, and the typed text is cleared so the field shows
		// its name without starting a new filter.
		if(searchVhcs!=null && searchVhcs.size()>0)
		{
			selectVehicle=searchVhcs.get(position);
			tv_vhcname_search.setHint(selectVehicle.getName());
			tv_vhcname_search.setText("");
			tv_vhcname_search.clearFocus();

			vhcId =selectVehicle.getId() ;// 轨迹车辆id
			vhcName =selectVehicle.getName();// 轨迹车名称
			// indexOf returns -1 when the id is not in the list. In that case prevshebei does
			// nothing and nextshebei moves to index 0.
			currIndex=EXData.shebeiId_list.indexOf(vhcId);

			//重新查询
			startQueryData();
			HelpUtil.collapseSoftInputMethod(context, view);
		}
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The hint is hidden while the user types and comes back as the selected vehicle's name
		// when focus leaves.
		if (hasFocus) {
			tv_vhcname_search.setHint("");
		} else {
			if(selectVehicle!=null)
			{
				tv_vhcname_search.setHint(selectVehicle.getName());
			}
		}
	}
	public void prevshebei()
	{
		// Steps one vehicle back in EXData.shebeiId_list and stops at index 0. The vehicle object
		// comes from shebei_map, using the id as a string key.
		if(EXData.shebei_map!=null && EXData.shebei_map.size()>0 && EXData.shebeiId_list!=null && EXData.shebeiId_list.size()>0  ) {
			int indexns = currIndex;
			if (indexns > 0) {
                currIndex=indexns-1;
                vhcId =EXData.shebeiId_list.get(currIndex);
                selectVehicle=EXData.shebei_map.get(""+vhcId);
			}else{
				return;
			}
		}else{
			return;
		}
		if (vhcId > 0) {
			// The hint update is posted as a separate task through x.task(), while startQueryData
			// is called right away.
			x.task().post(new Runnable() {
				@Override
				public void run() {
					if (selectVehicle != null) {
						vhcName = selectVehicle.getName();
						tv_vhcname_search.clearFocus();
						tv_vhcname_search.setHint(vhcName);
					}
				}
			});
			startQueryData();
		}
	}

	public void nextshebei()
	{
		if(EXData.shebei_map!=null && EXData.shebei_map.size()>0 && EXData.shebeiId_list!=null && EXData.shebeiId_list.size()>0) {
			int indexns = currIndex;
			// Stepping forward stops at the end of shebeiId_list.
			if(indexns+1>=EXData.shebeiId_list.size())
			{
			    return;
			}
            currIndex=indexns+1;
            vhcId =EXData.shebeiId_list.get(currIndex);
            selectVehicle=EXData.shebei_map.get(""+vhcId);
		}else{
			return;
		}
		if (vhcId > 0) {
			x.task().post(new Runnable() {
				@Override
				public void run() {
					if (selectVehicle != null) {
						vhcName = selectVehicle.getName();
						tv_vhcname_search.clearFocus();
						tv_vhcname_search.setHint(vhcName);
					}
				}
			});
			startQueryData();
		}
	}
	/*
		点击参数设置，显示轨迹参数窗口
         */
	public void showTrackParam(){
		//回放信息框
		Animation mShowAction = AnimationUtils.loadAnimation(context, R.anim.track_downmenu_show);
		mShowAction.setInterpolator(new LinearInterpolator());
		mShowAction.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (mDownPopView != null) {
					mDownPopView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		// The panel holds only the parameter view; it replaces whatever was shown before the show
		// animation starts. The popup window is dismissed in every case.
		if(TrackParamView!= null && layout_show_twopage!=null){
			layout_show_twopage.removeAllViews();
			layout_show_twopage.addView(TrackParamView);
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.track_downmenu_show);
			layout_show_twopage.startAnimation(animation);
		}
		mPopWindow.dissmiss();
	}
	/**
	 * 按钮背景颜色
	 * @param selected 被选中位置
	 */
	@SuppressWarnings("deprecation")
	public void switchBtnBackground(int selected){
		Resources res=getResources();
		int white = res.getColor(R.color.white);
		int blue = res.getColor(R.color.ex_login_ziti);
		// Codes come in pairs: 1–3 are the speed mode buttons, 6/7 the parking filter, 8/9 the
		// time source, 12/13 LBS and 14/15 route correction. The selected button gets white text
		// and the others blue; any other code does nothing.
		if(selected==1){
			mode_leftBtn.setSelected(true);
			mode_centerBtn.setSelected(false);
			mode_rightBtn.setSelected(false);
			mode_leftBtn.setTextColor(white);
			mode_centerBtn.setTextColor(blue);
			mode_rightBtn.setTextColor(blue);
		}
		else if(selected==2){
			mode_leftBtn.setSelected(false);
			mode_centerBtn.setSelected(true);
			mode_rightBtn.setSelected(false);
			mode_leftBtn.setTextColor(blue);
			mode_centerBtn.setTextColor(white);
			mode_rightBtn.setTextColor(blue);
		}
		else if(selected==3){
			mode_leftBtn.setSelected(false);
			mode_centerBtn.setSelected(false);
			mode_rightBtn.setSelected(true);
			mode_leftBtn.setTextColor(blue);
			mode_centerBtn.setTextColor(blue);
			mode_rightBtn.setTextColor(white);
		}else if(selected==6){ 			//全部停车背景
			allparkbtn.setSelected(true);
			noparkbtn.setSelected(false);
			allparkbtn.setTextColor(white);
			noparkbtn.setTextColor(blue);
		}else if(selected==7){ 			//只看有效停车背景
			allparkbtn.setSelected(false);
			noparkbtn.setSelected(true);
			allparkbtn.setTextColor(blue);
			noparkbtn.setTextColor(white);
		}else if(selected==8){ 			//gps时间背景
			guiji_gpstime.setSelected(true);
			guiji_recvtime.setSelected(false);
			guiji_gpstime.setTextColor(white);
			guiji_recvtime.setTextColor(blue);
		}else if(selected==9){ 			//服务器时间背景
			guiji_gpstime.setSelected(false);
			guiji_recvtime.setSelected(true);
			guiji_gpstime.setTextColor(blue);
			guiji_recvtime.setTextColor(white);
		}else if(selected==12){ 		//自动lbs开启背景
			onlbsbtn.setSelected(true);
			offlbsbtn.setSelected(false);
			onlbsbtn.setTextColor(white);
			offlbsbtn.setTextColor(blue);
		}else if(selected==13){ 		//自动lbs关闭背景
			onlbsbtn.setSelected(false);
			offlbsbtn.setSelected(true);
			onlbsbtn.setTextColor(blue);
			offlbsbtn.setTextColor(white);
		}else if(selected==14){ 		//路线自动纠偏开启背景
			onavbtn.setSelected(true);
			offavbtn.setSelected(false);
			onavbtn.setTextColor(white);
			offavbtn.setTextColor(blue);
		}else if(selected==15){ 		//路线自动纠偏关闭背景
			onavbtn.setSelected(false);
			offavbtn.setSelected(true);
			onavbtn.setTextColor(blue);
			offavbtn.setTextColor(white);
		}
	}

	public void openStartDate() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View v = View.inflate(context, R.layout.date_time_dialog, null);
		final DatePicker datePicker = (DatePicker)v.findViewById(R.id.date_picker);
		final TimePicker timePicker = (TimePicker)v.findViewById(R.id.time_picker);
		builder.setView(v);
		Calendar cal=Calendar.getInstance();    // 获取日历
		SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// If startTime cannot be parsed, the calendar keeps the current time, so the pickers
			// open at now.
			cal.setTime(parser.parse(startTime));
		} catch (ParseException e) {
		}
		datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),cal.get(Calendar.DAY_OF_MONTH), null);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));
		builder.setPositiveButton(context.getResources().getString(R.string.queding), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				StringBuffer sb = new StringBuffer();
				// DatePicker months are zero-based, hence the +1. Hour and minute are zero-padded
				// by hand. For example, 7 and 5 give "07:05", so startTime becomes "... 07:05:00"
				// once the seconds are added.
				sb.append(String.format("%d-%02d-%02d",
						datePicker.getYear(),
						datePicker.getMonth() + 1,
						datePicker.getDayOfMonth()))
						.append(" ")
						.append(timePicker.getCurrentHour()>9? timePicker.getCurrentHour():"0"+timePicker.getCurrentHour())
						.append(":")
						.append(timePicker.getCurrentMinute()>9? timePicker.getCurrentMinute():"0"+timePicker.getCurrentMinute());
				date_beginBtn.setText(sb);
				// startTime is rebuilt from the button text, so the button and the query value
				// always agree. endTime is not changed here.
				startTime =  date_beginBtn.getText().toString() +":00";
			}
		});
		builder.create().show();

	}

/*
 * Hosts a historical-track screen that works with a map, a vehicle search box, an end-time picker,
 * a temperature chart and a full-screen ad. The end-time dialog writes endTime and the end button,
 * and the search filter fills searchVhcs, which MyAdapter then renders. Ads follow a fixed order:
 * initListener, then initAdLoader, whose cache callback calls showInterFullAd, which attaches the
 * listener and shows the ad once per successful load. A downward fling on the second page resets
 * the static flags isShowTowPage and timePickerFlag and clears that page.
 */
    // Tag shared by every log call in this class, including those made from the ad callbacks.
    private static String TAG = "TrackOldBaiDuActivity.this";





    private List<List<IncomeGuiJiBean>> shanghai = new ArrayList<List<IncomeGuiJiBean>>();


    // Builds and shows a dialog holding a date picker and a 24-hour time picker, both set from
    // endTime; only the confirm button changes anything, and cancelling leaves endTime and the
    // button text as they were.
    public void openEndDate() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View contextView = View.inflate(context,
                R.layout.date_time_dialog, null);
        //得到控件
        final DatePicker datePicker = (DatePicker) contextView
                .findViewById(R.id.date_picker);
        final TimePicker timePicker = (TimePicker) contextView
                .findViewById(R.id.time_picker);
        builder.setView(contextView);
        Calendar ca = Calendar.getInstance();//初始化当前日历时间
        SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//此处一定要与时间格式字符串一样
        // If endTime does not parse, the exception is swallowed and the pickers start at the
        // current time from Calendar.getInstance.
        try {
            ca.setTime(fm.parse(endTime));
        } catch (ParseException e) {
        }
        // Calendar.MONTH is zero-based, as DatePicker expects, so no adjustment is made here; the
        // +1 is applied only when the text is formatted.
        datePicker.init(ca.get(Calendar.YEAR),
                ca.get(Calendar.MONTH),
                ca.get(Calendar.DAY_OF_MONTH),
                null);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(ca.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(ca.get(Calendar.MINUTE));

        //处理确定按钮点击事件
        builder.setPositiveButton(context.getResources().getString(R.string.queding), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                StringBuffer sb = new StringBuffer();
                // Builds "yyyy-MM-dd HH:mm" with two-digit fields, so hour 7 and minute 5 become
                // "07:05"; the month gets +1 because DatePicker months start at 0.
                sb.append(String.format("%d-%02d-%02d",
                        datePicker.getYear(),
                        datePicker.getMonth() + 1,
                        datePicker.getDayOfMonth()))
                        .append(" ")
                        .append(timePicker.getCurrentHour() > 9 ? timePicker.getCurrentHour() : "0" + timePicker.getCurrentHour())
                        .append(":").append(timePicker.getCurrentMinute() > 9 ? timePicker.getCurrentMinute() : "0" + timePicker.getCurrentMinute());
                date_endBtn.setText(sb);

                // Appending ":59" makes the text match the parse pattern again and puts the end at
                // the last second of the chosen minute, for example "… 07:05" becomes "…
                // 07:05:59".
                endTime = date_endBtn.getText().toString() + ":59";

            }

        });

        builder.create().show();
    }

    /**
     * 绘制温度曲线
     */
    public void wenduquxian() {
        // Clears shanghai, then publishes the seven series lists to EXData and only after that
        // makes the chart visible and draws a spline chart from the CharUtils configuration.
        shanghai.clear();
        List<newIncomeBean> shanghais = new ArrayList<newIncomeBean>();
        List<Integer> co = new ArrayList<Integer>();

        co.add(context.getResources().getColor(R.color.temp));
        co.add(context.getResources().getColor(R.color.temp1));
        co.add(context.getResources().getColor(R.color.temp2));
        co.add(context.getResources().getColor(R.color.temp3));
        co.add(context.getResources().getColor(R.color.temp4));

        EXData.list1 = list1;
        EXData.list2 = list2;
        EXData.list3 = list3;
        EXData.list4 = list4;
        EXData.list5 = list5;
        EXData.list6 = list6;
        EXData.list7 = list7;
        aaChartView.setVisibility(View.VISIBLE);

        aaChartView.aa_drawChartWithChartModel(CharUtils.configureLineChartAndSplineChartStyle("spline"));

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10011 is handled, and it only lowers the EXData.isshauxin flag if it
        // is raised.
        if (requestCode == 10011) {
            if (EXData.isshauxin) {
                EXData.isshauxin = false;
            }
        }
    }


    // Touch listener that passes each event to the activity's gesture_detector; only its fling
    // callback does anything.
    class MyGestureListener implements View.OnTouchListener, GestureDetector.OnGestureListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            TrackOldBaiDuActivity.this.gesture_detector
                    .onTouchEvent(event);
            // Returning false leaves the event unconsumed, so the touched view still handles it.
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            try {
                // A downward swipe hides the second page: e1.getY() - e2.getY() must be below -50,
                // so a start at y=100 and an end at y=200 gives -100 and triggers it, while an
                // upward or short swipe does not.
                if (e1 != null && e2 != null && e1.getY() - e2.getY() < -50) {
                    isShowTowPage = false;
                    timePickerFlag = 0;
                    Animation animation = AnimationUtils.loadAnimation(TrackOldBaiDuActivity.this,
                            R.anim.track_downmenu_hide);
                    layout_show_twopage.startAnimation(animation);
                    if (layout_show_twopage != null) {
                        layout_show_twopage.removeAllViews();
                    }

                }
            } catch (Exception e) {
            }
            // Always reports the fling as consumed, whether or not the second page was hidden; any
            // exception inside is swallowed.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            return false;
        }
    }

    private GMInterstitialFullAdListener mGMInterstitialFullAdListener;
    // Creates the listener that showInterFullAd attaches just before showing, so this must run
    // before any ad is shown; most callbacks only log.
    public void initListener() {
        mGMInterstitialFullAdListener = new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {

                Log.d(TAG, "onInterstitialFullShow");
            }

            @Override
            public void onInterstitialFullShowFail(@NonNull AdError adError) {
                Log.d(TAG, "onInterstitialFullShowFail");
            }

            @Override
            public void onInterstitialFullClick() {
                Log.d(TAG, "onInterstitialFullClick");
            }

            @Override
            public void onInterstitialFullClosed() {
                Log.d(TAG, "onInterstitialFullClosed");
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete");
            }

            @Override
            public void onVideoError() {
                Log.d(TAG, "onVideoError");
            }

            @Override
            public void onSkippedVideo() {
                Log.d(TAG, "onSkippedVideo");
            }

            @Override
            public void onAdOpened() {
                Log.d(TAG, "onAdOpened");

            }

            @Override
            public void onAdLeftApplication() {
                Log.d(TAG, "onAdLeftApplication");

            }

            @Override
            public void onRewardVerify(@NonNull RewardItem rewardItem) {
                // The custom data may be absent; when it is present, only the "gdt" network's
                // transId is logged.
                Map customData = rewardItem.getCustomData();
                if (customData != null) {
                    String adnName = (String) customData.get("adnName");
                    switch (adnName) {
                        case "gdt":
                            Log.d(TAG, "rewardItem gdt: " + customData.get("transId"));
                            break;
                        default:
                            break;
                    }
                }
                Log.d(TAG, "onRewardVerify");
            }
        };
    }

    private boolean mLoadSuccess;
    // Creates the ad manager with a load callback. A successful load increments
    // EXData.benditracecount and persists it under "guijicount", and the cached callback shows the
    // ad right away.
    public void initAdLoader() {
        mAdInterstitialFullManager = new AdInterstitialFullManager(this, new GMInterstitialFullAdLoadCallback() {

            @Override
            public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                // Failure clears mLoadSuccess, so a later showInterFullAd call does nothing until
                // a new load succeeds.
                mLoadSuccess = false;
                Log.e(TAG, "load interaction ad error : " + adError.code + ", " + adError.message);
                mAdInterstitialFullManager.printLoadFailAdnInfo();
            }

            @Override
            public void onInterstitialFullAdLoad() {
                mLoadSuccess = true;
                EXData.benditracecount += 1;
                SharedPreferences.Editor sp_editor = chapingguangGaoSharedPreferences
                        .edit();
                sp_editor.putInt("guijicount", EXData.benditracecount);
                // commit writes synchronously on this callback's thread, so the stored count is up
                // to date before the ad is shown.
                sp_editor.commit();
                Log.e(TAG, "load interaction ad success ! ");
                mAdInterstitialFullManager.printLoadAdInfo();
                mAdInterstitialFullManager.printLoadFailAdnInfo();
            }

            @Override
            public void onInterstitialFullCached() {
                mLoadSuccess = true;
                Log.d(TAG, "onFullVideoCached....缓存成功！");
            showInterFullAd();
            }

        });
    }

    // Shows the ad only when a load has succeeded and the ad reports ready, then clears
    // mLoadSuccess so a single load is shown at most once.
    private void showInterFullAd() {
        if (mLoadSuccess) {
            if (mAdInterstitialFullManager != null && mAdInterstitialFullManager.getGMInterstitialFullAd() != null
                    && mAdInterstitialFullManager.getGMInterstitialFullAd().isReady()) {
                mAdInterstitialFullManager.getGMInterstitialFullAd().setAdInterstitialFullListener(mGMInterstitialFullAdListener);
                mAdInterstitialFullManager.getGMInterstitialFullAd().showAd(this);

                mAdInterstitialFullManager.printSHowAdInfo();
                mLoadSuccess = false;
            }
        }
    }




    // The activity's own gesture callbacks do nothing and consume no events; the fling behaviour
    // lives in MyGestureListener.
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }


    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false lets the map apply its default marker-click handling.
        return false;
    }

    @Override
    public void onInfoWindowClick() {

    }

    @Override
    public void onMapLoaded() {
    }


    // Drop-down adapter for vehicle search: rows come from searchVhcs, and getFilter builds that
    // list from EXData.shebei_map.
    public class MyAdapter extends BaseAdapter implements Filterable {

        @Override
        public int getCount() {

            // A null or empty searchVhcs counts as zero rows, so no row is requested in that case.
            if (searchVhcs != null && searchVhcs.size() > 0) {

                return searchVhcs.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            if (searchVhcs != null && searchVhcs.size() > 0) {

                // The item value is the vehicle name, which is the text a search box receives when
                // a row is picked.
                return searchVhcs.get(position).getName();
            } else {
                return "";
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call, and convertView is not reused.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_autosearch, null);
            TextView tv = (TextView) convertView
                    .findViewById(R.id.jk_autosearch);
            TextView vhcstateTV = (TextView) convertView
                    .findViewById(R.id.jk_vhcstate);


            if (searchVhcs != null && searchVhcs.size() > 0) {
                Vehicle v = searchVhcs
                        .get(position);

                Resources res = context.getResources();

                if (v != null) {
                    final int iconState = EXMapTool.getIconState(v);

                    // State text is chosen in rising priority, with each later rule overriding the
                    // earlier ones: offline or online first, then driving when iconState is 0,
                    // then alarm when an online vehicle's state text contains the alarm string.
                    String state = !v.isOnline() ? context.getString(R.string.vhcoff)
                            : context.getString(R.string.vhconline);
                    if (!v.isOnline()) {
                        vhcstateTV.setTextColor(res.getColor(R.color.gary));
                    }

                    // An offline vehicle with iconState 0 still shows driving text, in the login
                    // text colour rather than gray, because this check does not look at online
                    // status.
                    if (iconState == 0) {//行驶
                        state = context.getString(R.string.vhcdriving);
                        vhcstateTV.setTextColor(res.getColor(R.color.ex_login_ziti));
                    }

                    if (v.isOnline()) {
                        if (v.getState().indexOf(context.getString(R.string.vhcalarm)) > -1) {//报警
                            state = context.getString(R.string.vhcalarm);
                            vhcstateTV.setTextColor(res.getColor(R.color.red));
                        }
                    }


                    // The row shows the name followed by the GPRS value in brackets, for example
                    // "Truck1 [123]".
                    tv.setText(v.getName() + " [" + v.getGprs() + "]");
                    vhcstateTV.setText(state);
                }
            }
            return convertView;
        }

        @Override
        public Filter getFilter() {
            return new Filter() {

                @Override
                protected FilterResults performFiltering(CharSequence prefix) {
                    FilterResults results = new FilterResults();
                    ArrayList<Vehicle> newList = new ArrayList<Vehicle>();
                    int mapSize = EXData.shebei_map.values().size();
                    // The loop keeps going while newList holds 10 or fewer entries, so it stops
                    // after the 11th match or when the map runs out.
                    for (int i = 0; i < mapSize && newList.size() <= 10; i++) {
                        ArrayList<Vehicle> list = new ArrayList<Vehicle>(
                                EXData.shebei_map.values());

                        Vehicle vhc = list.get(i);

                        if (prefix != null
                                && (vhc.getName().toUpperCase()
                                .contains(prefix.toString().toUpperCase()) || vhc
                                .getGprs().toUpperCase()
                                .contains(prefix.toString().toUpperCase()))) {
                            newList.add(list.get(i));
                        }
                    }
                    results.values = newList;
                    results.count = newList.size();

                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint,
                                              FilterResults results) {
                    // Replaces the adapter's list with the filter output; a count above zero
                    // triggers a refresh, and zero marks the data invalid so the drop-down can
                    // close.
                    searchVhcs = (ArrayList<Vehicle>) results.values;
                    if (results.count > 0) {//搜索到车辆,筛选集合数量大于0时
                        notifyDataSetChanged();//刷新
                    } else {
                        notifyDataSetInvalidated();
                    }

                }

            };

        }

    }
}
