/*
 * Replays one vehicle's recorded positions for a chosen time window on an AMap map. A query first
 * clears old overlays, then readDataHandler sends a loadHistory request, and parseJSONTOList turns
 * the JSON history into Vehicle points in GlobalApplication's allPoint and vhclist, plus a
 * parallel LatLng list, stop records, chart series and summary values in EXData. startPlayBack
 * draws stops, start and end markers and a TraceOverlay, and InitTrack drives a SmoothMoveMarker
 * whose move callback refreshes the speed and distance bar until endInitTrack resets the play
 * buttons. Stored UserSetting values shape both the request and the parse filters, and the
 * parameter panel writes them back to UserSettingDB. State is shared through static flags and
 * EXData/GlobalApplication fields, so the order load, parse, draw, play matters.
 */
package cn.lantaria.layout;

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
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import cn.lantaria.activity.EXTrackDateliActivity;
import cn.lantaria.activity.EXTrackParkDetailActivity;
import cn.lantaria.activity.NewGuiJiActivity;
import cn.lantaria.application.GlobalApplication;
import cn.lantaria.data.EXData;
import cn.lantaria.data.IncomeGuiJiBean;
import cn.lantaria.data.newIncomeBean;
import cn.lantaria.db.UserSettingDB;
import cn.lantaria.map.MarkerShowOnmap;
import cn.lantaria.map.NBAPIService;
import cn.lantaria.model.UserSetting;
import cn.lantaria.pojo.Park;
import cn.lantaria.pojo.ParkPoint;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.quxiantu.AAChartView;
import cn.lantaria.tool.map.EXMapTool;
import cn.lantaria.ui.DialogThread;
import cn.lantaria.ui.UpdateUi;
import cn.lantaria.util.AdInterstitialFullManager;
import cn.lantaria.util.CharUtils;
import cn.lantaria.util.DateUtil;
import cn.lantaria.util.GuiJiLineChartManager;
import cn.lantaria.util.HelpUtil;
import cn.lantaria.util.MD5;
import cn.lantaria.util.MapAbout;
import cn.lantaria.util.PhoneEnvUtils;
import cn.lantaria.util.PopWindow;
import cn.lantaria.util.ToastUtils;
import cn.lantaria.util.UtilData;
import cn.lantaria.util.Utils;
import cn.guizhou022.monitor.R;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.AMap.OnMapTouchListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceOverlay;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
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
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
 * <p>
 * 车辆轨迹回放
 * </p>
 */

public class TrackActivity extends Activity
        implements OnClickListener, OnGestureListener, OnMapLoadedListener, OnMarkerClickListener, OnInfoWindowClickListener, OnMapTouchListener, OnItemClickListener, OnFocusChangeListener {
    /**
     * Log tag used by the interstitial ad callbacks in initListener and initAdLoader; other log
     * calls in the class pass their own literal tags.
     */
    private static String TAG = "TrackActivity.this";
    public static int IS_SHOW_TIPS;
    public Context context;
    /**
     * Vehicle id sent as the vid request parameter; -1 until read from the intent, then replaced
     * by prevshebei, nextshebei or a search pick before each new query.
     */
    private int vhcId = -1;
    private String vhcName = null;
    /**
     * Both bounds are expected as "yyyy-MM-dd HH:mm:ss", because readDataHandler parses them with
     * that pattern; the date pickers rebuild them from "yyyy-MM-dd HH:mm" plus ":00" for the start
     * and ":59" for the end.
     */
    private String startTime = null;
    private String endTime = null;
    /**
     * Static, so one list serves every instance; parseJSONTOList appends a ParkPoint per detected
     * stop, startQueryData clears it before each load, and startPlayBack draws a stop marker for
     * each entry.
     */
    public static List<ParkPoint> pps = new ArrayList<ParkPoint>();
    //页面中的ui组件
    private Button backBtn, dateilBtn;
    public Button huifangBtn;
    private View iv_track_play, iv_track_stop;
    private LinearLayout iv_track_finish;
    private Drawable movedraw;
    public Button date_beginBtn;
    public Button date_endBtn;
    private Button s_date_beginBtn;
    private Button s_date_endBtn;
    @ViewInject(R.id.shebeibt_prev)
    public ImageView shebeibt_prev;
    @ViewInject(R.id.shebeibt_next)
    public ImageView shebeibt_next;
    @ViewInject(R.id.iv_track_choose_btn)
    public LinearLayout track_choose_btn;
    @ViewInject(R.id.track_speed)
    public TextView track_speed;
    @ViewInject(R.id.track_dis)
    public TextView track_dis;
    @ViewInject(R.id.rewindbtn)
    private ImageView rewindbtn;
    @ViewInject(R.id.fastbtn)
    private ImageView fastbtn;
    @ViewInject(R.id.parkcount)
    private TextView parkcount;
    @ViewInject(R.id.parkduration)
    private TextView parkduration;
    @ViewInject(R.id.maxzoombtn)
    private ImageView maxzoombtn;
    @ViewInject(R.id.minzoombtn)
    private ImageView minzoombtn;
    @ViewInject(R.id.trackoldvhcinfo)
    public TextView trackoldvhcinfo;
    @ViewInject(R.id.iv_track_beisu)
    private LinearLayout iv_track_beisu;

    @ViewInject(R.id.hiddenvhcstatebtn)
    public ImageView hiddenvhcstatebtn;
    @ViewInject(R.id.guiji_fenxiang)
    private ImageView guiji_fenxiang;
    @ViewInject(R.id.tv_guiji_vhcname)
    private TextView tv_guiji_vhcname;
    /**
     * 地图浏览模式及轨迹参数按钮
     */
    private Button mode_leftBtn, mode_centerBtn, mode_rightBtn, allparkbtn, noparkbtn, guiji_gpstime, guiji_recvtime,
            onlbsbtn, offlbsbtn, onavbtn, offavbtn;

    private AMap aMap;
    private UiSettings mUiSettings;
    private LBSTraceClient mlbstraceclient;
    private Bundle mySavedInstanceState;
    /**
     * Static playback flags: InitTrackLine sets isPoint and isAllTrack from playBackType,
     * InitTrack sets isRun, endInitTrack clears isRun and isPause, and the play and stop buttons
     * toggle isPause.
     */
    private static boolean isPoint, isAllTrack, isPause, isRun;
    /**
     * One-shot guard: the move callback schedules overtimer only while this is false, and
     * endInitTrack puts it back to false so the next playback can schedule it again.
     */
    private static boolean moveover = false;
    /**
     * onKeyDown consumes the back key and clears both flags when timePickerFlag is 1 and typeFlag
     * is 1 or 2; onFling resets timePickerFlag to 0.
     */
    private static int typeFlag;
    private static int timePickerFlag;
    private int amMapZoomLevel = 12;
    /**
     * Largest oil reading across allPoint, found at the end of parseJSONTOList; it is not reset
     * between loads, so it keeps the maximum over every load in this instance and scales the
     * chart's y axis.
     */
    private double theMaxOil = 0;
    /**
     * Playback mode: 0 and 1 select point styles in InitTrackLine, 2 selects the full track; the
     * replay button reloads in place only for 2 and otherwise hands off to TrackOldBaiDuActivity.
     */
    private int playBackType = 2;
    @ViewInject(R.id.shebeifenyebtnlinear)
    public LinearLayout shebeifenyebtnlinear;

    int stopCarNum = 0;
    private Dialog dialog = null;

    private TextureMapView mapView = null;
    private View amap = null;
    private LayoutInflater inflater = null;
    private String date = null;
    private Handler chartHandler = null;
    private SmoothMoveMarker smoothMarker;
    /**
     * Corrected coordinates (lat plus lat_xz, lng plus lng_xz), appended in the same step as each
     * allPoint entry, so index i here and in allPoint and vhcPoints refer to the same record.
     */
    private List<LatLng> points = new ArrayList<LatLng>();
    /**
     * Assigned the allPoint list itself in startPlayBack, so it reads the same entries the parse
     * filled; the move callback indexes it by marker index plus vhcluji.
     */
    public List<Vehicle> vhcPoints = new ArrayList<Vehicle>();

    public List<Vehicle> searchVhcs = new ArrayList<Vehicle>();

    private TraceOverlay traceoverlay;
    private GestureDetector gesture_detector;

    /**
     * Position of vhcId inside EXData.shebeiId_list, -1 when absent; prevshebei only moves it down
     * while it is above 0, and nextshebei moves it up while a following entry exists.
     */
    private int currIndex = -1;
    public Vehicle selectVehicle;
    public static Vehicle newVhcstop, vhcstop;
    private PopWindow mPopWindow;
    private View mPopView, mDownPopView, TotalDownView, TrackParamView, statement_view;
    private LinearLayout layout_show_twopage;
    private LinearLayout trackmodelinear;
    private AutoCompleteTextView tv_vhcname_search;
    private TextView youhaoview, xingshilichengview, pingjunyouhaoview, cankaoyoufeiview, xingshishijianview, pingjunsuduview;
    private TextView qiandianguiji, zhongdianguiji;
    private SharedPreferences chapingguangGaoSharedPreferences;
    /**
     * Distance shown in the track_dis text during playback, copied from the current point's
     * getDistance value.
     */
    private double huifangdis = 0;
    /**
     * Integer zoom used by the zoom buttons; zoom out stops at 3 and zoom in stops at the map's
     * maximum level.
     */
    private int aMapZoom = 3;
    private TTNativeExpressAd mTTAd;
    private static String mAdUnitId = "YOUR_AD_UNIT_ID";
    LineChart zhexiantu;
    private GuiJiLineChartManager lineChartManager1;
    public String fenXiangUrl = null;

    /**
     * Run of consecutive zero-speed points being collected by parseJSONTOList; it is closed and
     * cleared at the first moving point that follows.
     */
    List<List<Vehicle>> stopCarListObj;
    List<Vehicle> stopCarAllList;
    List<Vehicle> stopCarList;
    Boolean stopCarbool = false;
    /**
     * Static stop totals: parktime sums the minutes of every accepted stop, min holds the latest
     * stop's minutes; startQueryData resets parktime to 0 before a reload.
     */
    public static int parktime;
    public static long min, newMin;
    Vehicle stopCar = null;
    /**
     * Step factor for smooth playback, equal to 6 minus the chosen multiplier: 1x gives 5, 2x
     * gives 4, 4x gives 2. The marker's total duration is points times this value times 0.1, so
     * 300 points take 150 at 1x and 60 at 4x.
     */
    private static int EXECUTE_DELAY = 5;//轨迹回放倍速
    /**
     * Counts stops found by parseJSONTOList and is printed after a load; nothing in the load path
     * sets it back to zero.
     */
    private int countp = 0;

    private View view1;
    public Polyline polyline;
    ImageView moshi_view, dongtaiguiji, tongjituview;
    LinearLayout qiehuan_view;
    /**
     * Odometer reading of the first history record; each later point's distance is its
     * totaldistance minus this value.
     */
    private Float dangritotaldistance = 0f;
    private RelativeLayout biaozhenView, weixingView;
    private TextView biaozhun_text, weixing_text;
    JSONObject jsonObject;
    FrameLayout frameLayout_amap;
    private static boolean isShowTowPage = true;
    int wendutongjitu = 0;
    @ViewInject(R.id.playspeed)
    public TextView playspeed;
    /**
     * list1 to list5 hold the temp to temp4 curves, list6 speed and list7 oil, each entry pairing
     * a value with the gpst or recvt time; wenduquxian publishes them to EXData before drawing the
     * chart.
     */
    private List<List<IncomeGuiJiBean>> shanghai = new ArrayList<>(); //数据集合列表
    List<Integer> colors = new ArrayList<>();
    List<String> liststr = new ArrayList<>();
    LinearLayout wendutu;
    AAChartView aaChartView;
    List<newIncomeBean> list1 = new ArrayList<>();
    List<newIncomeBean> list2 = new ArrayList<>();
    List<newIncomeBean> list3 = new ArrayList<>();
    List<newIncomeBean> list4 = new ArrayList<>();
    List<newIncomeBean> list5 = new ArrayList<>();
    List<newIncomeBean> list6 = new ArrayList<>();
    List<newIncomeBean> list7 = new ArrayList<>();
    /**
     * Playback multipliers offered by the speed dialog; a picked entry also feeds EXECUTE_DELAY as
     * 6 minus the multiplier.
     */
    List<Integer> beisulist = new ArrayList<>();
    /**
     * Current multiplier, restored from the stored smoothtracebeisu value and shown as text such
     * as "2.0X".
     */
    int speedint = 1;

    //新插屏聚合广告
    private boolean mIsExpress = false;
    private GMInterstitialFullAdListener mGMInterstitialFullAdListener;
    private AdInterstitialFullManager mAdInterstitialFullManager;
    private TTFullScreenVideoAd mttFullVideoAd;
    private TTAdNative mTTAdNative;
    private boolean mIsLoaded = false;
    /**
     * Set when an interstitial loads or caches and cleared after it is shown, so each loaded ad is
     * shown at most once by showInterFullAd.
     */
    private boolean mLoadSuccess;
    private boolean mHasShowDownloadActive = false;
    private UserSetting userSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity's setup order matters: the view layout is set first, then the map privacy
        // flags, injected views, intent values, map, panels and finally the stored playback speed.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.vhc_track);
        context = this;
        // Registers this activity as the share target; onDestroy clears the reference only if it
        // still points at this instance.
        EXData.fenxiangActivity = this;
        // The AMap privacy show and agree flags are set here, before initMap creates the map view.
        MapsInitializer.updatePrivacyShow(context, true, true);
        MapsInitializer.updatePrivacyAgree(context, true);
        stopCarListObj = new ArrayList<List<Vehicle>>();
        stopCarAllList = new ArrayList<Vehicle>();
        stopCarList = new ArrayList<Vehicle>();
        aaChartView = (AAChartView) findViewById(R.id.aaChartView);
        dongtaiguiji = (ImageView) findViewById(R.id.dongtaiguiji);
        beisulist.add(1);
        beisulist.add(2);
        beisulist.add(4);
        // Opens NewGuiJiActivity with request code 10011 only when allPoint already holds points;
        // onActivityResult looks for that code.
        dongtaiguiji.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (GlobalApplication.getInstance().allPoint.size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(TrackActivity.this, NewGuiJiActivity.class);
                    startActivityForResult(intent, 10011);
                } else {
                    Toast.makeText(context, "无数据", Toast.LENGTH_SHORT).show();
                }
            }
        });
        wendutu = (LinearLayout) findViewById(R.id.wendutu);
        tongjituview = (ImageView) findViewById(R.id.tongjituview);
        // Toggles the temperature chart: wendutongjitu 0 means hidden, so a tap shows the
        // container and draws it with wenduquxian; a second tap hides both views.
        tongjituview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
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
        zhexiantu = (LineChart) findViewById(R.id.zhexiantu);
        lineChartManager1 = new GuiJiLineChartManager(zhexiantu);
        Resources resources = getResources();
        // Stop records from a previous screen are dropped before any new load adds to
        // EXData.parks.
        EXData.parks.clear();
        // Binds every @ViewInject field; it must run before those views are touched, such as
        // tv_guiji_vhcname and the prev and next buttons a few steps below.
        x.view().inject(this);
        Intent intent = this.getIntent();
        vhcId = intent.getIntExtra("vhcId", -1);
        vhcName = intent.getStringExtra("vhcName");
        // A missing extra yields -1, which InitTrackLine treats like point mode without changing
        // EXData.gujitype.
        playBackType = intent.getIntExtra("playBackType", -1);
        // Emptying allPoint forces trackPlay, reached through initview, to start a fresh query
        // instead of redrawing stale points.
        try {
            if (GlobalApplication.getInstance().allPoint != null && GlobalApplication.getInstance().allPoint.size() > 0) {
                GlobalApplication.getInstance().allPoint.clear();
            }
        } catch (Exception e) {
        }
        // The user's stored track options; many later steps call methods on it directly, so it
        // must be found here.
        userSetting = UserSettingDB.getInstance(getApplicationContext()).findUserSettingByUVId(EXData.uid, EXData.kind);
        EXData.stopAlarmTime = userSetting.getStopAlarmTime();
        // Must follow the playBackType read above, since the line style flags are derived from it.
        InitTrackLine();
        frameLayout_amap = super.findViewById(R.id.frameLayout_amap_track);
        // 获取界面中的地图容器
        inflater = getLayoutInflater();
        amap = inflater.inflate(R.layout.mapvew_amap, null);
        initMapViewLayout(amap);
        gesture_detector = new GestureDetector(this, new MyGestureListener());
        tv_vhcname_search = super.findViewById(R.id.tv_vhcname_search);

        Drawable leftDrawable = context.getResources().getDrawable(R.drawable.ex_search);
        // Scales the search icon into a 45-pixel-wide, 45-pixel-high box starting 20 pixels from
        // the left.
        leftDrawable.setBounds(20, 0, 65, 45);
        tv_vhcname_search.setCompoundDrawables(leftDrawable, null, null, null);
        tv_vhcname_search.setAdapter(new TrackActivity.MyAdapter());
        // Filtering starts after the first typed character, so suggestions appear immediately.
        tv_vhcname_search.setThreshold(1);
        tv_vhcname_search.setOnItemClickListener(this);
        tv_vhcname_search.setOnFocusChangeListener(this);
        tv_vhcname_search.clearFocus();
        tv_vhcname_search.setHint(vhcName);
        tv_guiji_vhcname.setText(vhcName);
        // kind 1 shows only the fixed vehicle name and hides search and prev/next switching; other
        // kinds allow choosing among vehicles.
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
        maxzoombtn.setOnClickListener(this);
        minzoombtn.setOnClickListener(this);
        iv_track_beisu.setOnClickListener(this);
        guiji_fenxiang.setOnClickListener(this);
        trackoldvhcinfo.setSelected(true);
        hiddenvhcstatebtn.setOnClickListener(this);
        // indexOf returns -1 when the vehicle is not in the list, which blocks prevshebei and
        // makes nextshebei start at the first entry.
        currIndex = EXData.shebeiId_list.indexOf(vhcId);
        selectVehicle = EXData.currvhc;
        // initview starts the query now, but readDataHandler is a main-thread handler, so it
        // cannot run its request until onCreate returns; by then startTime, endTime and aMap below
        // are set.
        initview();


        startTime = intent.getStringExtra("bTime");
        endTime = intent.getStringExtra("eTime");

        initMap();
        MarkerShowOnmap.setGpsMobileService(TrackActivity.this, aMap);

        // statement_view is inflated by initview, so this lookup has to come after it.
        chartLayout = (LinearLayout) statement_view.findViewById(R.id.layoutChartView);
        // Converts the default text sizes from dp to pixels for the achartengine renderer.
        fontSize = PhoneEnvUtils.dpTopx(this, fontSize);
        titleFontSize = PhoneEnvUtils.dpTopx(this, titleFontSize);

        // Created on the main thread so the chart-building runnable posted from the network
        // callback runs there.
        chartHandler = new Handler();

        initPopWindow();

        initTotalDownView();

        // Builds the parameter panel, which also writes default option values to UserSettingDB.
        initTrackParamView();
        try {
            mlbstraceclient = LBSTraceClient.getInstance(getApplicationContext());
        } catch (Exception e) {
        }
        // A stored multiplier m restores the label and sets EXECUTE_DELAY to 6 - m, e.g. 4 gives
        // 2; without one, 1x and a delay of 5 are used and 1 is stored.
        if (userSetting != null && userSetting.getSmoothtracebeisu() != null) {
            speedint = userSetting.getSmoothtracebeisu();
            playspeed.setText(speedint + ".0X");
            EXECUTE_DELAY = 6 - speedint;
        } else {
            speedint = 1;
            playspeed.setText("1.0X");
            EXECUTE_DELAY = 5;
            userSetting.setSmoothtracebeisu(speedint);
            UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "smoothtracebeisu");
        }
        // Static, so it is cleared here in case a previous instance left it set.
        moveover = false;

        biaozhenView = (RelativeLayout) findViewById(R.id.biaozhen_view);
        weixingView = (RelativeLayout) findViewById(R.id.weixing_view);

        biaozhun_text = (TextView) findViewById(R.id.biaozhun_text);
        weixing_text = (TextView) findViewById(R.id.weixing_text);
        // Standard map mode is the initial choice, so its label starts highlighted.
        biaozhun_text.setTextColor(Color.parseColor("#2bb55b"));

        // Switches to the normal map type, swaps the two tile backgrounds and highlights this
        // label; traffic stays off.
        biaozhenView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                biaozhenView.setBackgroundResource(R.drawable.biaozhunamap0);
                weixingView.setBackgroundResource(R.drawable.weixingamp1);
                weixing_text.setTextColor(Color.parseColor("#333333"));
                biaozhun_text.setTextColor(Color.parseColor("#2bb55b"));
                aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                aMap.setTrafficEnabled(false);
            }
        });

        weixingView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                biaozhenView.setBackgroundResource(R.drawable.biaozhunamap1);
                weixingView.setBackgroundResource(R.drawable.weixingamap0);

                weixing_text.setTextColor(Color.parseColor("#2bb55b"));
                biaozhun_text.setTextColor(Color.parseColor("#333333"));

                aMap.setMapType(AMap.MAP_TYPE_SATELLITE);// 卫星地图模式
                aMap.setTrafficEnabled(false);
            }
        });
        qiehuan_view = (LinearLayout) findViewById(R.id.qiehuan_view);
        moshi_view = (ImageView) findViewById(R.id.moshi_img);

        // Shows or hides the map type chooser each time the mode icon is tapped.
        moshi_view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (qiehuan_view.getVisibility() == View.GONE) {
                    qiehuan_view.setVisibility(View.VISIBLE);


                } else {

                    qiehuan_view.setVisibility(View.GONE);
                }
            }
        });
        // Preferences are per account, named from EXData.uid followed by EXData.sid; the stored
        // traceopen flag defaults to false.
        chapingguangGaoSharedPreferences = context.getSharedPreferences(EXData.uid + "" + EXData.sid + "", 0);
        EXData.traceopen = chapingguangGaoSharedPreferences.getBoolean("traceopen", false);

    }

    private void initMapViewLayout(View layout) {
        // Any previous map layout is removed first so the container holds exactly one full-size
        // child.
        frameLayout_amap.removeAllViews();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout_amap.addView(layout, lp);

    }

    /**
     * <p>
     * 初始化轨迹线的类型
     * </p>
     */
    public void InitTrackLine() {
        // 0 sets point mode, 1 clears both point and full-track flags, 2 sets full track and
        // leaves isPoint as it was; each of these also records the type in EXData.gujitype.
        if (playBackType == 0) {
            isPoint = true;
            isAllTrack = false;
            EXData.gujitype = 0;
        } else if (playBackType == 1) {
            isPoint = false;
            isAllTrack = false;
            EXData.gujitype = 1;
        } else if (playBackType == 2) {
            isAllTrack = true;
            EXData.gujitype = 2;
        } else {
            isPoint = true;
            isAllTrack = false;
        }
    }

    /**
     * <p>
     * 初始化地图
     * </p>
     */
    private void initMap() {
        mapView = (TextureMapView) findViewById(R.id.mapView);
        // The map view's onCreate must run before getMap is called; mySavedInstanceState is passed
        // as it stands.
        mapView.onCreate(mySavedInstanceState);
        // Guards against installing the listeners and UI settings a second time when aMap already
        // exists.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();// 实例化UiSettings类。

            setUpMap();
        }
    }

    /**
     * <p>
     * 设置一些amap的属性
     * </p>
     */
    private void setUpMap() {
        // This activity serves as the map's load, marker click, info window click and touch
        // listener; a touch anywhere on the map closes the bottom panel.
        aMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
        aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
        aMap.setOnInfoWindowClickListener(this);// 设置点击infoWindow事件监听器
        // The adapter hides the window and supplies no view for it.
        aMap.setInfoWindowAdapter(infoWindowAdapter);// 设置自定义InfoWindow样式
        mUiSettings.setCompassEnabled(false);// 设置指南针
        mUiSettings.setScaleControlsEnabled(true);// 设置比例尺
        mUiSettings.setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        mUiSettings.setZoomControlsEnabled(false);// 设置缩放按钮是否显示
        //定位蓝点

        aMap.setMyLocationEnabled(false);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。

        aMap.setOnMapTouchListener((AMap.OnMapTouchListener) this);

        // Rotation is turned off so the map stays north-up during playback.
        aMap.getUiSettings().setRotateGesturesEnabled(false);//禁止旋转手势
        aMap.getUiSettings().setScaleControlsEnabled(true);//比例尺
    }

    /**
     * <p>
     * 初始化页面布局的view
     * </p>
     */
    public void initview() {
        layout_show_twopage = super.findViewById(R.id.layout_show_twopage);
        // The chart panel is inflated once here and reused; onCreate reads its chart container
        // right after initview.
        statement_view = inflater.inflate(R.layout.chart_track_showbottom, null);
        // Downward flings on the bottom panel close it through MyGestureListener.
        layout_show_twopage.setOnTouchListener(new MyGestureListener());

        iv_track_play = super.findViewById(R.id.iv_track_play);
        iv_track_stop = super.findViewById(R.id.iv_track_stop);
        iv_track_finish = (LinearLayout) super.findViewById(R.id.iv_track_finish);

        backBtn = (Button) findViewById(R.id.backBtn);
        dateilBtn = (Button) findViewById(R.id.dateilBtn);

        iv_track_play.setOnClickListener(this);
        iv_track_stop.setOnClickListener(this);
        iv_track_finish.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        dateilBtn.setOnClickListener(this);

        shebeibt_prev.setOnClickListener(this);
        shebeibt_next.setOnClickListener(this);
        track_choose_btn.setOnClickListener(this);
        fastbtn.setOnClickListener(this);
        rewindbtn.setOnClickListener(this);
        // Starts loading, or redraws existing points, for the vehicle from the intent.
        trackPlay();
    }

    /**
     * Clears the map on the main thread, then shows a loading dialog and hands readDataHandler to
     * a DialogThread with it; the request itself happens in readDataHandler.
     */
    private void startQueryData() {
        x.task().post(new Runnable() {
            @Override
            public void run() {
                // Old marker and overlay are removed only when both exist, and both references are
                // nulled so startPlayBack and InitTrack build new ones.
                if (smoothMarker != null && traceoverlay != null) {
                    if (smoothMarker.getMarker() != null) {
                        smoothMarker.getMarker().hideInfoWindow();
                    }
                    smoothMarker.destroy();
                    smoothMarker = null;
                    traceoverlay.remove();
                    traceoverlay = null;
                }
                // Stops from the previous vehicle or time range are dropped so they are not
                // redrawn.
                pps.clear();
                if (MarkerShowOnmap.mapTrackMarkers != null && MarkerShowOnmap.mapTrackMarkers.size() > 0) {
                    for(Marker marker : MarkerShowOnmap.mapTrackMarkers){
                        if (marker != null) {
                            marker.hideInfoWindow();
                            marker.remove();
                        }
                    }
                }
                // aMap.clear removes every remaining overlay, including stop markers drawn for the
                // previous result.
                if (aMap != null) {
                    aMap.clear();
                }
                if (EXData.parks != null) {
                    EXData.parks.clear();
                } else {
                    EXData.parks = new ArrayList<Park>();
                }
                // The stop-duration total restarts with each query.
                parktime = 0;

            }
        });

        dialog = UpdateUi.createLoadingDialog(TrackActivity.this, getResources().getString(R.string.dataSumbit));
        dialog.show();
        new DialogThread(readDataHandler, dialog).start();
    }

    /**
     * Builds and sends the history request; any exception before sending, such as an unparsable
     * startTime or endTime, only closes the dialog.
     */
    private Handler readDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                NBAPIService.setGpsMobileService(TrackActivity.this);
                SimpleDateFormat time1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String url = "http://" + EXData.sip + ":89/gpsonline/NBAPI";
                // Allows up to 2 minutes (120000 ms) for the history response.
                HttpUtils utils = new HttpUtils(2 * 60 * 1000);
                RequestParams params = new RequestParams();
                params.addBodyParameter("version", "2");
                params.addBodyParameter("method", "loadHistory");
                params.addBodyParameter("vid", "" + vhcId);
                // Both bounds are sent as epoch milliseconds parsed in the device's time zone.
                params.addBodyParameter("bTime", "" + time1.parse(startTime).getTime());
                params.addBodyParameter("eTime", "" + time1.parse(endTime).getTime());
                // kind 0 sends the user id with its key, kind 1 sends the key only, any other kind
                // sends the literal key "experience".
                if (EXData.kind == 0) {
                    params.addBodyParameter("uid", "" + UtilData.id);
                    params.addBodyParameter("key", UtilData.key);
                } else if (EXData.kind == 1) {
                    params.addBodyParameter("key", UtilData.key);
                } else {
                    params.addBodyParameter("key", "experience");
                }
                // datatype 1 is sent only when the vhcalltrack option is 1; that same option turns
                // on stop detection during parsing.
                if (userSetting != null && userSetting.getVhcalltrack() != null && userSetting.getVhcalltrack() == 1) {
                    params.addBodyParameter("datatype", "1");
                } else {
                    params.addBodyParameter("datatype", "0");
                }
                // timeorder 0 goes with GPS-time ordering (gpstimetrack 0); any other or missing
                // value sends 1.
                if (userSetting != null && userSetting.getGpstimetrack() != null && userSetting.getGpstimetrack() == 0) {
                    params.addBodyParameter("timeorder", "0");
                } else {
                    params.addBodyParameter("timeorder", "1");
                }
                utils.send(HttpRequest.HttpMethod.POST, url, params,
                        new RequestCallBack<String>() {

                            @Override
                            public void onFailure(HttpException arg0, String arg1) {

                                // On failure, cached points are cleared so a later trackPlay
                                // fetches again rather than replaying old data.
                                if (dialog != null)
                                    dialog.dismiss();

                                try {
                                    if (GlobalApplication.getInstance().allPoint != null
                                            && GlobalApplication.getInstance().allPoint.size() > 0) {
                                        GlobalApplication.getInstance().allPoint.clear();
                                    }
                                } catch (Exception e) {

                                }
                                ToastUtils.show(context,
                                        context.getString(R.string.networkTimeout));
                            }

                            @Override
                            public void onSuccess(
                                    ResponseInfo<String> responseInfo) {
                                String jsonStr = responseInfo.result;

                                try {
                                    // Reset to null first so the catch block can tell a body that
                                    // failed to parse from one that parsed but lacked a field.
                                    jsonObject = null;
                                    jsonObject = new JSONObject(jsonStr);
                                    Boolean runsuccess = jsonObject.getBoolean("success");
                                    if (!runsuccess) {
                                        int errorType = jsonObject.getInt("errorType");
                                        // errorType 19 means the window exceeds the allowed number
                                        // of playback days; other error types fall through to
                                        // parsing.
                                        if (errorType == 19) {
                                            if (dialog != null)
                                                dialog.dismiss();
                                            ToastUtils.show(context,
                                                    "超过轨迹回放最大天数设置");
                                            return;
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Only a body that could not be parsed stops here; a parsed
                                    // body missing success or errorType continues to
                                    // parseJSONTOList.
                                    if (jsonObject == null) {
                                        if (dialog != null)
                                            dialog.dismiss();
                                        ToastUtils.show(context,
                                                R.string.noPlaybackData);
                                        return;
                                    }
                                }

                                System.out.println("轨迹数据" + jsonStr);

                                SimpleDateFormat sdfinfo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                System.out.println("轨迹数据请求===" + sdfinfo.format(new Date()));
                                if ("".equals(jsonStr)) {
                                    if (dialog != null)
                                        dialog.dismiss();
                                    ToastUtils.show(context,
                                            R.string.noPlaybackData);
                                }

                                try {

                                    // Both shared lists are emptied because parseJSONTOList
                                    // appends to them.
                                    GlobalApplication.getInstance().vhclist.clear();
                                    GlobalApplication.getInstance().allPoint.clear();

                                } catch (Exception e2) {
                                    if (dialog != null)
                                        dialog.dismiss();
                                }
                                SimpleDateFormat sdfinfo_1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                System.out.println("轨迹数据请求for开始===" + sdfinfo_1.format(new Date()));
                                // Fills allPoint, vhclist, points, pps, EXData.parks, the chart
                                // lists and the EXData summary strings.
                                parseJSONTOList(jsonObject, GlobalApplication.getInstance().allPoint);


                                // The achartengine chart is built on the main thread from the
                                // freshly parsed points.
                                chartHandler.post(runnableUi);

                                // Mileage and oil totals are fetched only when at least two points
                                // survived parsing.
                                if (GlobalApplication.getInstance().allPoint.size() > 1) {
                                    handler.sendEmptyMessage(2);
                                }
                                // No usable points: the play icon returns, the vehicle info bar is
                                // hidden and deselected, and any old moving marker is destroyed.
                                if (GlobalApplication.getInstance().allPoint == null
                                        || GlobalApplication.getInstance().allPoint.size() == 0) {
                                    x.task().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            iv_track_play.setVisibility(View.VISIBLE);
                                            iv_track_stop.setVisibility(View.GONE);
                                        }

                                    });
                                    ToastUtils.show(context,
                                            context.getResources().getString(R.string.noPlaybackDataInTime), 0);

                                    /*****重置vhcInfo*****/
                                    trackoldvhcinfo.setVisibility(View.GONE);
                                    trackoldvhcinfo.setSelected(false);
                                    if (smoothMarker != null) {
                                        if (smoothMarker.getMarker() != null) {
                                            smoothMarker.getMarker().hideInfoWindow();
                                        }
                                        smoothMarker.destroy();
                                        smoothMarker = null;
                                    }
                                } else {
                                    x.task().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            iv_track_play.setVisibility(View.GONE);
                                            iv_track_stop.setVisibility(View.VISIBLE);

                                        }

                                    });
                                }

                                System.out.println("停车点有" + countp);
                                if (dialog != null)
                                    dialog.dismiss();
                                SimpleDateFormat sdfinfo_2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                System.out.println("轨迹数据完成===" + sdfinfo_2.format(new Date()));
                                // Drawing runs before xingShiJiLu, which rebuilds the trip list
                                // and the xctongji map from allPoint.
                                startPlayBack();
                                xingShiJiLu(GlobalApplication.getInstance().allPoint);

                            }
                        });

            } catch (Exception e) {
                if (dialog != null)
                    dialog.dismiss();
            }
            super.handleMessage(msg);
        }
    };

    private double countTotal = 0.0;
    String startime = "";
    long elapsedTime = 0;
    double startdis = 0;
    double mil = 0;
    double totaltime = 0;
    double startoil = 0;
    double addoil = 0;
    double oil = 0;
    double pjyouhao = 0;

    long atime = 0, btime = 0;
    int vhcluji = 0;

    /**
     * <p>
     * 解析回放详情的json数据，<br>
     * 并统计里程、平均速度、行驶时间、平均油耗等信息
     * </p>
     */
    private void parseJSONTOList(JSONObject jsonObj, List<Vehicle> aList) {
        // Walks the history array once, keeping running totals over every raw record (max speed,
        // mileage, moving time, average speed) and then filtering records before turning the
        // survivors into Vehicle points; stop runs are detected only when the vhcalltrack option
        // is 1. After the loop it writes the summary strings to EXData and updates theMaxOil. A
        // NumberFormatException or JSONException ends the method early, leaving the lists holding
        // what was added before it.
        JSONObject object;
        System.out.println("json" + jsonObj);
        startdis = 0;
        mil = 0;
        totaltime = 0;
        startoil = 0;
        addoil = 0;
        oil = 0;
        pjyouhao = 0;
        atime = 0;
        btime = 0;
        EXData.pingjunsudu.clear();
        EXData.pingjunyouhao.clear();
        stopCarAllList.clear();
        // Max speed is taken over all raw records, including ones later skipped by the filters.
        double maxspeed = 0;

        list1.clear();
        list2.clear();
        list3.clear();
        list4.clear();
        list5.clear();
        list6.clear();
        list7.clear();

        try {
            JSONArray jsonArray = jsonObj.getJSONArray("history");
            if (points != null) {
                points.clear();
            }

            int arrLength = jsonArray.length();
            JSONObject jsonob1 = new JSONObject();
            NumberFormat numberFormat = NumberFormat.getInstance();
            // 设置是否使用分组
            numberFormat.setGroupingUsed(false);
            for (int i = 0; i < arrLength; i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                if (i == 0) {
                    maxspeed = json.getDouble("veo");
                } else if (json.getDouble("veo") > maxspeed) {
                    maxspeed = json.getDouble("veo");
                }

                // Mileage is the odometer minus the first reading; if a reading drops by more than
                // 5 below the base, the base moves to it. Example: base 1000, later 1012 gives 12;
                // a reading of 3 then resets the base to 3 and mileage to 0.
                double pdmil = json.getDouble("totaldistance");
                if (i == 0) {
                    startdis = pdmil;
                } else {
                    if (startdis - pdmil > 5) {
                        startdis = pdmil;
                    }
                    mil = pdmil - startdis;
                }

                // Moving time adds the gap to the previous raw record only when veo, truncated to
                // int, is above 1 and the gap is under 10 minutes. Example: records 30 s apart add
                // 30000 ms; a 15-minute gap adds nothing.
                if (json.getInt("veo") > 1) {
                    if (i == 0) {
                        totaltime = totaltime;
                    } else {
                        object = jsonArray.getJSONObject(i - 1);
                        // GPS time is used when gpstimetrack is 0, receive time otherwise; the
                        // same choice stamps every chart entry below.
                        if (userSetting != null && userSetting.getGpstimetrack() != null && userSetting.getGpstimetrack() == 0) {
                            atime = getStringToDate(json.getString("gpst"));
                            btime = getStringToDate(object.getString("gpst"));
                        } else {
                            atime = getStringToDate(json.getString("recvt"));
                            btime = getStringToDate(object.getString("recvt"));
                        }
                        if ((atime - btime) < 10 * 60 * 1000) {//十分钟以内
                            totaltime = totaltime + (atime - btime);//毫秒
                        }
                    }
                }

                // Running average speed in km/h is mileage divided by hours (ms / 3600000); 0/0
                // prints "NaN" and is stored as "0". Example: 12 km over 1800000 ms gives 24. One
                // entry is added per raw record, before any filtering.
                if (("" + numberFormat.format(mil / (totaltime / 3600000))).equals("NaN")) {
                    EXData.pingjunsudu.add("0");
                } else {
                    EXData.pingjunsudu.add("" + numberFormat.format(mil / (totaltime / 3600000)));//3600000按照毫秒来算
                }

                // With receive-time ordering, records whose state contains 补发 are skipped after
                // the totals above but before oil and point handling.
                if (userSetting.getGpstimetrack() == 1 && json.getString("state").indexOf("补发") > -1) {
                    continue;
                }
                // Refuel amounts are read between '约' and '升' in the state text and added to
                // addoil. Example: "车辆加油(约30.5升)" adds 30.5.
                if (json.getString("state").indexOf("车辆加油(约") > -1) {
                    String addoilstr = json.getString("state").substring(json.getString("state").indexOf('约') + 1,
                            json.getString("state").indexOf('升'));
                    double pp = Double.parseDouble(addoilstr);
                    addoil += pp;
                    System.out.println("ppppppp444=============" + addoil);

                }
                // Leak alarms use the same text pattern, but their amount is subtracted from
                // addoil.
                if (json.getString("state").indexOf("漏油报警(约") > -1) {
                    String loibaoalarm = json.getString("state").substring(json.getString("state").indexOf('约') + 1,
                            json.getString("state").indexOf('升'));
                    double pp = Double.parseDouble(loibaoalarm);
                    addoil = addoil - pp;
                    System.out.println("ppppppp444=============" + addoil);
                }
                // Consumption is start level plus net refuel minus the current level. Example:
                // start 80, refuel 30, current 60 gives 50; when the current level is not below
                // start plus refuel, oil takes start plus refuel itself.
                if (i == 0) {
                    startoil = json.getDouble("oil");
                    System.out.println("第一次油耗" + startoil);
                } else {
                    if (i == jsonArray.length() - 1) {
                        System.out.println("最后一次油耗" + json.getDouble("oil"));
                    }
                    if ((startoil + addoil) > json.getDouble("oil")) {
                        oil = (startoil + addoil) - json.getDouble("oil");
                    } else {
                        oil = (startoil + addoil);
                    }
                }
                Vehicle entry = new Vehicle();
                entry.setName(vhcName);
                //有可能第一次进来接收不到车辆对象
                if (EXData.currvhc != null) {
                    entry.setSim(EXData.currvhc.getSim());
                    entry.setGname(EXData.currvhc.getGname());
                } else {
                    entry.setSim("");
                    entry.setGname("");
                }

                Double mil_2 = HelpUtil.convertDoubleKey2(json, "dis");
                // The first point's distance is its own dis field; every later point's distance is
                // its odometer minus the first odometer. Example: first 1000.0, later 1012.5 gives
                // 12.5.
                if (i == 0) {
                    entry.setDistance(mil_2.floatValue());

                    dangritotaldistance = Float.valueOf(json.getString("totaldistance"));
                } else {
                    Float mil22 = Float.valueOf(json.getString("totaldistance")) - dangritotaldistance;
                    entry.setDistance(mil22);
                    System.out.println("当日里程" + mil22);

                }
                // countTotal sums the dis field across loads, since parseJSONTOList does not reset
                // it.
                countTotal += mil_2;

                int lbs = userSetting.getLbs();

                //判断是否显示LBS数据,同时过滤无效的的定位
                if (lbs == 0) {
                    String state = HelpUtil.convertStrKey(json, "state");
                    if (state.indexOf("LBS(精度") > -1 || state.indexOf("WIFI(精度") > -1 || state.indexOf("WIFI") > -1) {
                        continue;
                    }
                }
                // With the av option off (0), records whose state contains 无效定位 or whose av is 0
                // are skipped; every kept record is stored with av 1.
                if (userSetting.getAv() == 0) {
                    String state = HelpUtil.convertStrKey(json, "state");
                    int av = HelpUtil.convertIntKey(json, "av", 0);
                    if (state.indexOf("无效定位") > -1) {
                        continue;
                    }
                    if (av == 0) {
                        continue;
                    }

                }
                entry.setAv(1);
                entry.setDirect(HelpUtil.convertIntKey(json, "dir", 0));
                entry.setGpstime(HelpUtil.convertStrKey(json, "gpst"));
                Double lat = HelpUtil.convertDoubleKey2(json, "lat");
                entry.setLat_xz(HelpUtil.convertDoubleKey2(json, "lat_xz").floatValue());
                entry.setLat(lat.floatValue());
                Double LongXz = HelpUtil.convertDoubleKey2(json, "lng_xz");
                Double Long = HelpUtil.convertDoubleKey2(json, "lng");

                //隐藏其他无效定位
                if (lat == 0 || Long == 0 || lat == 0 || Long == 0) {
                    continue;
                }
                entry.setLng_xz(LongXz.floatValue());
                entry.setLng(Long.floatValue());

                entry.setInfo(HelpUtil.convertStrKey(json, "posinfo"));
                entry.setRecvtime(HelpUtil.convertStrKey(json, "recvt"));
                entry.setState(HelpUtil.convertStrKey(json, "state"));
                // temp is stored only when present; an empty string leaves the Vehicle's
                // temperature unset.
                if (!HelpUtil.convertStrKey(json, "temp").equals("")) {
                    entry.setTemp(Float.valueOf(json.getString("temp")));
                }
                entry.setTemp1(HelpUtil.convertStrKey(json, "temp1"));
                entry.setTemp2(HelpUtil.convertStrKey(json, "temp2"));
                entry.setTemp3(HelpUtil.convertStrKey(json, "temp3"));
                entry.setTemp4(HelpUtil.convertStrKey(json, "temp4"));
                // Each temperature channel gets a chart entry only when its field is non-empty, so
                // list1 to list5 can be shorter than allPoint and need not line up with it by
                // index.
                if (!HelpUtil.convertStrKey(json, "temp").equals("")) {
                    newIncomeBean b = new newIncomeBean();
                    b.setValue(HelpUtil.quxianCalcTemp(json.getString("temp"), context));
                    if (userSetting.getGpstimetrack() == 0) {
                        b.setTradeDate(HelpUtil.convertStrKey(json, "gpst"));
                    } else {
                        b.setTradeDate(HelpUtil.convertStrKey(json, "recvt"));
                    }
                    list1.add(b);
                }
                if (!HelpUtil.convertStrKey(json, "temp1").equals("")) {
                    newIncomeBean b2 = new newIncomeBean();
                    b2.setValue(HelpUtil.quxianCalcTemp(json.getString("temp1"), context));
                    if (userSetting.getGpstimetrack() == 0) {
                        b2.setTradeDate(HelpUtil.convertStrKey(json, "gpst"));
                    } else {
                        b2.setTradeDate(HelpUtil.convertStrKey(json, "recvt"));
                    }
                    list2.add(b2);
                }
                if (!HelpUtil.convertStrKey(json, "temp2").equals("")) {
                    newIncomeBean b3 = new newIncomeBean();
                    b3.setValue(HelpUtil.quxianCalcTemp(json.getString("temp2"), context));
                    if (userSetting.getGpstimetrack() == 0) {
                        b3.setTradeDate(HelpUtil.convertStrKey(json, "gpst"));
                    } else {
                        b3.setTradeDate(HelpUtil.convertStrKey(json, "recvt"));
                    }
                    list3.add(b3);
                }
                if (!HelpUtil.convertStrKey(json, "temp3").equals("")) {
                    newIncomeBean b4 = new newIncomeBean();
                    b4.setValue(HelpUtil.quxianCalcTemp(json.getString("temp3"), context));
                    if (userSetting.getGpstimetrack() == 0) {
                        b4.setTradeDate(HelpUtil.convertStrKey(json, "gpst"));
                    } else {
                        b4.setTradeDate(HelpUtil.convertStrKey(json, "recvt"));
                    }
                    list4.add(b4);
                }
                if (!HelpUtil.convertStrKey(json, "temp4").equals("")) {
                    newIncomeBean b5 = new newIncomeBean();
                    b5.setValue(HelpUtil.quxianCalcTemp(json.getString("temp4"), context));
                    if (userSetting.getGpstimetrack() == 0) {
                        b5.setTradeDate(HelpUtil.convertStrKey(json, "gpst"));
                    } else {
                        b5.setTradeDate(HelpUtil.convertStrKey(json, "recvt"));
                    }
                    list5.add(b5);
                }
                entry.setOil(HelpUtil.convertDoubleKey2(json, "oil"));
                // oilMN1 and oilMN2 are set twice; the p1 and p2 values are the ones that remain,
                // since they are set last.
                entry.setOilMN1(HelpUtil.convertDoubleKey2(json, "oilMN1"));
                entry.setOilMN2(HelpUtil.convertDoubleKey2(json, "oilMN2"));
                entry.setOilMN1(HelpUtil.convertDoubleKey2(json, "p1"));
                entry.setOilMN2(HelpUtil.convertDoubleKey2(json, "p2"));
                entry.setOil1(HelpUtil.convertDoubleKey2(json, "oil1"));
                entry.setOil2(HelpUtil.convertDoubleKey2(json, "oil2"));


                // A non-numeric veo throws NumberFormatException, which the outer catch turns into
                // an early return.
                Float veo = Float.valueOf(HelpUtil.convertStrKey(json, "veo"));
                entry.setSpeed(veo);
                newIncomeBean b6 = new newIncomeBean();
                b6.setValue(veo + "");
                if (userSetting.getGpstimetrack() == 0) {
                    b6.setTradeDate(HelpUtil.convertStrKey(json, "gpst"));
                } else {
                    b6.setTradeDate(HelpUtil.convertStrKey(json, "recvt"));
                }
                list6.add(b6);
                newIncomeBean b7 = new newIncomeBean();
                b7.setValue(HelpUtil.convertDoubleKey2(json, "oil") + "");
                if (userSetting.getGpstimetrack() == 0) {
                    b7.setTradeDate(HelpUtil.convertStrKey(json, "gpst"));
                } else {
                    b7.setTradeDate(HelpUtil.convertStrKey(json, "recvt"));
                }
                list7.add(b7);
                // startime comes from the first raw record; elapsedTime is computed only if the
                // last raw record gets this far past the filters.
                if (i == 0) {
                    startime = json.getString("recvt");
                }
                if (i == arrLength - 1) {
                    elapsedTime = DateUtil.datejiandate(startime, json.getString("recvt"));
                }
                if (selectVehicle != null) {
                    entry.setIcon(selectVehicle.getIcon());
                }
                entry.setTotalDistance(Float.valueOf(json.getString("totaldistance")));
                entry.setId(vhcId);
                // The same entry object goes into vhclist and allPoint, and its corrected
                // coordinate into points, keeping the three aligned by index.
                GlobalApplication.getInstance().vhclist.add(entry);


                GlobalApplication.getInstance().allPoint.add(entry);
                points.add(new LatLng(entry.getLat() + entry.getLat_xz(), entry.getLng() + entry.getLng_xz()));
                try {
                    // Stop detection runs only with the vhcalltrack option set to 1; otherwise the
                    // loop continues to the next record here.
                    if (userSetting == null || userSetting.getVhcalltrack() == null || userSetting.getVhcalltrack() != 1) {
                        continue;
                    }
                    // Zero-speed points are collected; the first moving point after them is
                    // appended to close the run, and the run's duration runs from its first to its
                    // last receive time.
                    if (entry.getSpeed().floatValue() == 0) {
                        stopCarAllList.add(entry);
                    } else {
                        if (stopCarAllList != null && stopCarAllList.size() > 0) {
                            stopCarAllList.add(entry);
                            // Receive times are rewritten for java.util.Date's string parser:
                            // every '-' becomes '/' and 'T' becomes a space, so
                            // yyyy-MM-ddTHH:mm:ss turns into yyyy/MM/dd HH:mm:ss.
                            String start = stopCarAllList.get(0).getRecvtime().replace("-", "/").replace("-", "/").replace("T", " ");
                            String end = stopCarAllList.get(stopCarAllList.size() - 1).getRecvtime().replace("-", "/").replace("-", "/").replace("T", " ");

                            Date dateEnd = new Date(end);
                            Date dateBegin = new Date(start);
                            // The gap is held as an int of milliseconds, so runs up to about 24.8
                            // days fit.
                            int diff = (int) (dateEnd.getTime() - dateBegin.getTime());//毫秒
                            int minutes = diff / (1000 * 60);

                            // Only runs of at least EXData.stopAlarmTime minutes, read from the
                            // user setting in onCreate, become stops.
                            if (minutes >= EXData.stopAlarmTime) {
                                min = minutes;
                                if (stopCarAllList.get(0) != null) {
                                    countp++;
                                    String starttime = "";
                                    // Splits the gap into day, hour, minute and second parts.
                                    // Example: 3725000 ms gives 0 days, 1 hour, 2 minutes, 5
                                    // seconds.
                                    double day = Math.floor(diff / (1000 * 60 * 60 * 24));
                                    double hour = Math.floor((diff % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60));
                                    double m = Math.floor((diff % (1000 * 60 * 60)) / (1000 * 60));
                                    double s = Math.round((diff % (1000 * 60)) / (1000));
                                    if (day != 0) {
                                        starttime = "停车时间：" + day + " 天 " + hour + " 小时 " + m + " 分钟 " + s + " 秒";
                                    } else {
                                        starttime = "" + hour + " 小时 " + m + " 分钟 " + s + " 秒";
                                    }

                                    // The marker position comes from the last point of the run,
                                    // the moving point that ended the stop.
                                    LatLng latlng = MarkerShowOnmap.getLatlng(stopCarAllList.get(stopCarAllList.size() - 1));
                                    System.out.println("停车点经纬度修正前" + entry.getLat() + "/" + entry.getLng()
                                            + "\n" +
                                            "停车点经纬度修正后" + (entry.getLat() + entry.getLat_xz()) + "/" + (entry.getLng() + entry.getLng_xz()));
                                    // Each stop keeps its first stationary point and the point
                                    // that ended it, plus the marker position, for startPlayBack.
                                    ParkPoint pp = new ParkPoint();
                                    pp.setVhcstop(stopCarAllList.get(0));
                                    pp.setCurrvhc(stopCarAllList.get(stopCarAllList.size() - 1));
                                    pp.setLatlng(latlng);
                                    pps.add(pp);

                                    Park park = new Park();
                                    // A negative duration is stored as its absolute value; the
                                    // start and end times are recorded the same way in both
                                    // branches.
                                    if (min < 0) {
                                        park.setParkstarttime(start);
                                        park.setParkendtime(end);
                                        min = Math.abs(min);
                                    } else {
                                        park.setParkstarttime(start);
                                        park.setParkendtime(end);
                                    }
                                    // Adds the stop's minutes to the screen total shown next to
                                    // the stop count.
                                    parktime += min;
                                    // The address is empty when the last point has posinfo and
                                    // falls back to the current entry's info text when it does
                                    // not.
                                    park.setAddress(stopCarAllList.get(stopCarAllList.size() - 1).getPosinfo() == null ? entry.getInfo() : "");
                                    System.out.println("停车位置" + park.getAddress());
                                    park.setParkingtime(HelpUtil.minConvertDayHourMin(Double.parseDouble(min + "")));
                                    EXData.parks.add(park);

                                }
                            }
                        }
                        // The run is cleared after every moving point, whether or not it was long
                        // enough to count.
                        try {
                            stopCarAllList.clear();
                        } catch (Exception e) {
                        }

                    }
                } catch (Exception e) {
                }

            }

            SimpleDateFormat sdfinfo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            System.out.println("轨迹数据请求for完成===" + sdfinfo.format(new Date()));
            // Moving time is turned into hours and printed as whole hours and minutes. Example:
            // 5400000 ms gives 1.5, split into "1" and "5", and 0.5 × 60 gives "1时30分".
            double hour1 = totaltime / 1000 / 60 / 60;
            System.out.println("转换成小时" + hour1);
            String betweenhour = String.valueOf(hour1);
            String[] betweenhouronly = betweenhour.split("\\.");
            System.out.println("小时:" + betweenhouronly[0]);

            System.out.println("分钟:" + betweenhouronly[1]);
            String[] minute = String.valueOf(Double.valueOf("0." + betweenhouronly[1]) * 60).split("\\.");

            String realtime = betweenhouronly[0] + "时" + minute[0] + "分";
            System.out.println("时间是:" + realtime);

            String showtime = String.valueOf(totaltime);

            // Trip average speed is mileage over moving hours, 0 when no moving time was counted.
            double xczhongsu = hour1 > 0 ? (mil / hour1) : 0;
            // Average consumption in litres per 100 km. Example: 50 L over 400 km gives 12.5.
            double currentoil = mil > 0 ? (oil / mil) * 100 : 0;

            System.out.println("点或线轨迹............................111");
            // setScale(2, 4) rounds half-up to two decimals; mode 4 is BigDecimal.ROUND_HALF_UP.
            EXData.allOil = "" + new BigDecimal(oil).setScale(2, 4).doubleValue();
            EXData.meanOil = "" + new BigDecimal(currentoil).setScale(2, 4).doubleValue();
            EXData.travelTime = "" + realtime;
            EXData.maxSpeed = "" + new BigDecimal(maxspeed).setScale(2, 4).doubleValue();
            EXData.range = "" + new BigDecimal(mil).setScale(2, 4).doubleValue();

            if (("" + new BigDecimal(xczhongsu).setScale(2, 4).doubleValue()).equals("NaN")) {
                EXData.meanSpeed = "0";
            } else {
                EXData.meanSpeed = "" + new BigDecimal(xczhongsu).setScale(2, 4).doubleValue();
            }
            System.out.println("平均速度=====" + EXData.meanSpeed);
            // Scans the surviving points for the highest oil reading to size the chart's y axis.
            if (aList != null) {
                for (int i = 0; i < aList.size(); i++) {
                    double oil = aList.get(i).getOil();
                    if (oil > theMaxOil) {
                        theMaxOil = oil;
                    }
                }
            }

        } catch (NumberFormatException e) {
            return;
        } catch (JSONException e) {
            return;
        }


    }

    //  日期转时间戳
    public long getStringToDate(String dateString) {
        // Parses "yyyy-MM-dd HH:mm:ss" to epoch milliseconds; on a ParseException it returns the
        // current time, so a bad value gives a gap against "now" rather than an error.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //将时间字符串转换为Date类型
        Date date = new Date();
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //从Date类型中获取时间戳
        long time = date.getTime();
        return time;
    }

    /**
     * <p>
     * 画出轨迹标志和各种停车点
     * </p>
     */
    private void startPlayBack() {

        // Draws stop markers, moves the camera to the first and last points, loads the
        // TraceOverlay and start and end markers, then starts smooth playback through InitTrack.
        if (traceoverlay == null) {
            traceoverlay = new TraceOverlay(aMap);
        }
        // Points at the same list object as allPoint, so the playback info reads exactly the
        // parsed entries.
        vhcPoints = GlobalApplication.getInstance().allPoint;
        // Stop markers are added one by one; a failure on one is ignored, and the count and
        // total-duration labels are then set on the main thread.
        if (pps != null && pps.size() > 0) {
            for (ParkPoint pp : pps) {
                try {
                    MarkerShowOnmap.addTrackStopVhcMarker(aMap, pp.getVhcstop(), pp.getCurrvhc(), pp.getLatlng());
                } catch (Exception e) {
                }
            }
            x.task().post(new Runnable() {

                @Override
                public void run() {
                    try {
                        parkcount.setText(context.getString(R.string.vhcstopcount) + ":" + EXData.parks.size() + "次");
                        parkduration.setText(context.getString(R.string.vhcstoptime) + HelpUtil.minConvertDayHourMin(Double.valueOf(Double.parseDouble(parktime + ""))));
                    } catch (Exception e) {
                    }
                }
            });

        }
        if (points != null && points.size() > 0) {
            // Frames only the first and last points, so the camera jump does not cover every turn
            // of the route.
            LatLngBounds startendbound = new LatLngBounds.Builder().include(points.get(0)).include(points.get(points.size() - 1)).build();
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(startendbound, 0));
        }
        // initTrackParamView stores guijijiupian 0 on every start, so this branch runs unless the
        // setting changes afterwards.
        if (userSetting.getGuijijiupian() != null && userSetting.getGuijijiupian() == 0) {
            //传递轨迹点，创建Traceoverlay

            traceoverlay.setTraceStatus(2);
            traceoverlay.add(points);
            // With no points the overlay is left empty and playback does not start.
            if (points != null && points.size() == 0) {
                return;
            }
            huifangdis = 0;
            if (traceoverlay != null) {
                traceoverlay.setProperCamera(points);
            }
            LatLng latLng = points.get(points.size() - 1);

            if (!points.isEmpty() && points.size() > 0) {
                // Start marker uses type 1 and end marker type 2, each paired with its Vehicle and
                // corrected coordinate.
                MarkerShowOnmap.addTrackVhcMarker(aMap, vhcPoints.get(0), false, 1, points.get(0));
                MarkerShowOnmap.addTrackVhcMarker(aMap, vhcPoints.get(vhcPoints.size() - 1), false, 2, latLng);
            }
            InitTrack(points);
        } else if (userSetting.getGuijijiupian() != null && userSetting.getGuijijiupian() == 1) {
            //传递轨迹点，创建Traceoverlay

            traceoverlay.setTraceStatus(2);
            traceoverlay.add(points);
            if (points != null && points.size() == 0) {
                return;
            }
            huifangdis = 0;
            if (traceoverlay != null) {
                traceoverlay.setProperCamera(points);
                traceoverlay.zoopToSpan();
            }
            LatLng latLng = points.get(points.size() - 1);
            if (!points.isEmpty() && points.size() > 1) {
                MarkerShowOnmap.addTrackVhcMarker(aMap, vhcPoints.get(0), false, 1, points.get(0));
                MarkerShowOnmap.addTrackVhcMarker(aMap, vhcPoints.get(vhcPoints.size() - 1), false, 2, latLng);
            }

            InitTrack(points);
        } else {
            //传递轨迹点，创建Traceoverlay

            traceoverlay.setTraceStatus(2);
            traceoverlay.add(points);
            if (points != null && points.size() == 0) {
                return;
            }
            huifangdis = 0;
            if (traceoverlay != null) {
                traceoverlay.setProperCamera(points);
            }
            LatLng latLng = points.get(points.size() - 1);

            if (!points.isEmpty() && points.size() > 0) {
                MarkerShowOnmap.addTrackVhcMarker(aMap, vhcPoints.get(0), false, 1, points.get(0));
                MarkerShowOnmap.addTrackVhcMarker(aMap, vhcPoints.get(vhcPoints.size() - 1), false, 2, latLng);
            }
            InitTrack(points);
        }

    }

    /**
     * <p>
     * 初始化轨迹
     * </p>
     *
     * @param points2
     */
    public void InitTrack(final List<LatLng> points2) {
        // Creates the moving marker when none exists, gives it the route and a duration from
        // EXECUTE_DELAY, and starts it; with an existing marker only its points are replaced. The
        // move callback keeps the marker on screen, refreshes the icon and info bar, and schedules
        // endInitTrack after 60% progress.
        vhcluji = 0;
        // startPlayBack nulls nothing itself; callers that want a fresh run (restart, play after
        // end, new query) destroy or clear smoothMarker first.
        if (smoothMarker == null) {
            smoothMarker = new SmoothMoveMarker(aMap);

            if (view1 == null) {
                view1 = getLayoutInflater().inflate(R.layout.item_vhc_marker, null);
                ImageView vhcState = (ImageView) view1.findViewById(R.id.vhcState);
                // A vehicle with a custom icon gets the alternate green icon, otherwise the
                // standard green one.
                if (selectVehicle != null && selectVehicle.getIcon() != 0) {
                    vhcState.setBackgroundResource(R.drawable.a_green_0);
                } else {
                    vhcState.setBackgroundResource(R.drawable.green_0);
                }
                TextView vhcName = (TextView) view1.findViewById(R.id.vhcName);
                vhcName.setVisibility(View.GONE);
            }
            smoothMarker.setDescriptor(BitmapDescriptorFactory.fromView(view1));
            smoothMarker.setPoints(points2);

            // 设置滑动的总时间
            smoothMarker.setTotalDuration((int) (points2.size() * EXECUTE_DELAY * 0.1));
            smoothMarker.startSmoothMove();
            // A single point cannot animate: if it is off screen, its speed and distance are
            // shown, the camera pans to it and playback ends immediately.
            if (points2 != null && points2.size() == 1) {//兼容当时段车辆数据只有一个的情况
                if (!MapAbout.isOnMapmarker(aMap, points2.get(0))) {
                    Vehicle vhc = vhcPoints.get(0);
                    x.task().post(new Runnable() {

                        @Override
                        public void run() {

                            track_speed.setText(context.getString(R.string.speeds) + ":" + vhc.getSpeed() + "km/h");
                            huifangdis = vhc.getDistance();
                            track_dis.setText(context.getString(R.string.ex_guiji_huifang) + context.getString(R.string.distance) + ":" + HelpUtil.convertDoubleFix(huifangdis, 2) + "km");
                            trackoldvhcinfo.setText(NBAPIService.getMapVhcShowmsg(vhc, huifangdis, 0));
                        }
                    });
                    aMap.animateCamera(CameraUpdateFactory.changeLatLng(points2.get(0)));
                    endInitTrack();
                }
            } else {
                // With the info bar selected and several points, the first point's icon, speed and
                // distance are shown before the marker moves.
                if(trackoldvhcinfo.isSelected()){
                    if(vhcPoints.size() > 1){
                        Vehicle vhc = vhcPoints.get(0);
                        x.task().post(new Runnable() {

                            @Override
                            public void run() {

                                if (smoothMarker != null) {
                                    String iconName = EXMapTool.getVhcIcon1(EXMapTool.getIconState(vhc), vhc, 0);
                                    // Looks the icon up by resource name in the app package; an
                                    // unknown name yields 0.
                                    int iconId = context.getResources().getIdentifier(iconName, "drawable", "cn.guizhou022.monitor");
                                    view1 = getLayoutInflater().inflate(R.layout.item_vhc_marker, null);
                                    ImageView vhcState = (ImageView) view1.findViewById(R.id.vhcState);
                                    vhcState.setBackgroundResource(iconId);
                                    TextView vhcName = (TextView) view1.findViewById(R.id.vhcName);
                                    vhcName.setVisibility(View.GONE);
                                    smoothMarker.setDescriptor(BitmapDescriptorFactory.fromView(view1));
                                    track_speed.setText(context.getString(R.string.speeds) + ":" + vhc.getSpeed() + "km/h");
                                    huifangdis = vhc.getDistance();
                                    track_dis.setText(context.getString(R.string.ex_guiji_huifang) + context.getString(R.string.distance) + ":" + HelpUtil.convertDoubleFix(huifangdis, 2) + "km");
                                    trackoldvhcinfo.setText(NBAPIService.getMapVhcShowmsg(vhc, huifangdis, smoothMarker.getIndex()));

                                }

                            }
                        });
                    }
                }
            }
            smoothMarker.setMoveListener(new SmoothMoveMarker.MoveListener() {

                @Override
                public void move(final double arg0) {

                    // The camera follows only when the marker leaves the visible area, which
                    // avoids recentring on every step.
                    if (smoothMarker != null && !MapAbout.isOnMapmarker(aMap, smoothMarker.getPosition())) {
                        aMap.animateCamera(CameraUpdateFactory.changeLatLng(smoothMarker.getPosition()));
                    }
                    try {
                        // The marker's index counts from the start of its current point list;
                        // adding vhcluji maps it back into vhcPoints after a speed change has
                        // trimmed that list.
                        if (vhcPoints != null && smoothMarker != null && smoothMarker.getIndex() + vhcluji < vhcPoints.size()) {
                            final Vehicle vhcinfo = vhcPoints.get(smoothMarker.getIndex() + vhcluji);

                            x.task().post(new Runnable() {

                                @Override
                                public void run() {
                                    if (smoothMarker != null) {
                                        String iconName = EXMapTool.getVhcIcon1(EXMapTool.getIconState(vhcinfo), vhcinfo, 0);
                                        int iconId = context.getResources().getIdentifier(iconName, "drawable", "cn.guizhou022.monitor");
                                        view1 = getLayoutInflater().inflate(R.layout.item_vhc_marker, null);
                                        ImageView vhcState = (ImageView) view1.findViewById(R.id.vhcState);
                                        vhcState.setBackgroundResource(iconId);
                                        TextView vhcName = (TextView) view1.findViewById(R.id.vhcName);
                                        vhcName.setVisibility(View.GONE);
                                        smoothMarker.setDescriptor(BitmapDescriptorFactory.fromView(view1));
                                        track_speed.setText(context.getString(R.string.speeds) + ":" + vhcinfo.getSpeed() + "km/h");
                                        huifangdis = vhcinfo.getDistance();
                                        track_dis.setText(context.getString(R.string.ex_guiji_huifang) + context.getString(R.string.distance) + ":" + HelpUtil.convertDoubleFix(huifangdis, 2) + "km");

                                        trackoldvhcinfo.setText(NBAPIService.getMapVhcShowmsg(vhcinfo, huifangdis, smoothMarker.getIndex()));
                                    }

                                }
                            });
                            x.task().post(new Runnable() {

                                @Override
                                public void run() {
                                    if (smoothMarker != null) {
                                        // 处理索引未涵盖结束点
                                        double jindu = (double) smoothMarker.getIndex() / points2.size();
                                        if (!moveover && jindu >= 0.60) {
                                            moveover = true;
                                            x.task().postDelayed(overtimer, 10000);
                                        }
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } else if (smoothMarker != null) {
            smoothMarker.setPoints(points2);
        }
        // Marks playback active; the play button recreates the marker only while this is false.
        isRun = true;
    }

    /**
     * Ends playback 10 seconds after 60% progress; scheduled only once per run by the moveover
     * check.
     */
    Runnable overtimer = new Runnable() {
        @Override
        public void run() {
            endInitTrack();
        }
    };

    /**
     * <p>
     * 轨迹回放结束处理
     * </p>
     */
    public void endInitTrack() {
        // Resets the index offset and flags; moveover ends false so the next run can schedule
        // overtimer again, and message 1 restores the play icon and removes track markers.
        vhcluji = 0;
        moveover = true;
        isPause = false;
        isRun = false;
        moveover = false;
        handler.sendEmptyMessage(1);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 follows the end of playback; message 2 follows a load with two or more
            // points and fetches mileage and oil totals.
            switch (msg.what) {
                case 1:
                    if (iv_track_play != null) {
                        iv_track_play.setVisibility(View.VISIBLE);
                    }
                    if (iv_track_stop != null) {
                        iv_track_stop.setVisibility(View.GONE);
                    }
                    //隐藏轨迹回放marker
                    if (MarkerShowOnmap.mapTrackMarkers != null && MarkerShowOnmap.mapTrackMarkers.size() > 0) {
                        for(Marker marker : MarkerShowOnmap.mapTrackMarkers){
                            if (marker != null) {
                                marker.hideInfoWindow();
                                marker.remove();
                            }
                        }
                    }
                    break;
                case 2:
                    loadReportBaiOildv();
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Posted to chartHandler after parsing so initChart runs on the main thread.
     */
    Runnable runnableUi = new Runnable() {

        @Override
        public void run() {

            //更新界面的更新只能给UI线程，另外一个Thread无法更新
            initChart();

        }

    };

    /**
     * Puts the chart panel into the bottom container and animates it in.
     */
    Runnable showUi = new Runnable() {

        @Override
        public void run() {

            //更新界面的更新只能给UI线程，另外一个Thread无法更新
            layout_show_twopage.removeAllViews();
            statement_view.setBackgroundResource(com.amap.api.navi.R.color.navi_footer_settings_night_selector);
            layout_show_twopage.addView(statement_view);
            Animation animation = AnimationUtils.loadAnimation(TrackActivity.this, R.anim.statement_view_show);
            layout_show_twopage.startAnimation(animation);

        }

    };

    /**
     * <p>
     * 轨迹图时间画折线图
     * </p>
     */
    private void initChart() {
        // Builds a two-series achartengine line chart (speed then oil) indexed by point position
        // and places it in chartLayout.
        List<Vehicle> ps2 = GlobalApplication.getInstance().allPoint;

        renderer = new XYMultipleSeriesRenderer();
        dataset = new XYMultipleSeriesDataset();

        if (ps2 != null && ps2.size() != 0) {
            Vehicle prev = null;
            for (int i = 0; i < 2; i++) {
                if (i == 0) {
                    series = new TimeSeries(getString(R.string.veos));
                    for (int j = 0; j < ps2.size(); j++) {
                        Vehicle entry = ps2.get(j);
                        series.add(j, entry.getSpeed());
                    }
                    dataset.addSeries(series);
                } else {
                    series = new TimeSeries(getString(R.string.oils));
                    for (int j = 0; j < ps2.size(); j++) {
                        Vehicle entry = ps2.get(j);
                        // Missing or non-positive oil readings repeat the last valid reading, or 0
                        // before any. Example: 50, null, 0, 48 plot as 50, 50, 50, 48.
                        if (entry.getOil() == null) {
                            if (prev != null) {
                                series.add(j, prev.getOil());
                            } else {
                                series.add(j, 0.0d);
                            }
                            continue;
                        }
                        if (entry.getOil() < 0 || entry.getOil() == 0) {
                            if (prev != null) {
                                series.add(j, prev.getOil());
                            } else {
                                series.add(j, 0.0d);
                            }
                            continue;
                        }
                        series.add(j, entry.getOil());
                        prev = entry;
                    }
                    dataset.addSeries(series);
                }
            }

            // Custom y labels every 100 from -100 to 9900.
            for (int i = (-1); i < (100); i++) {
                renderer.addYTextLabel(i * 100, (i * 100) + "");
            }

            int axesColor = getResources().getColor(com.amap.api.navi.R.color.navi_footer_settings_night_selector);
            renderer.setMarginsColor(axesColor);
            renderer.setApplyBackgroundColor(false);
            renderer.setBackgroundColor(axesColor);
            renderer.setChartTitle(getString(R.string.chartTitle));
            renderer.setChartTitleTextSize(titleFontSize);
            renderer.setPanEnabled(true, false);
            // series is the oil series at this point, the last one added, so its max x sets the
            // pan limit plus 10.
            renderer.setPanLimits(new double[]{-0.05, series.getMaxX() + 10, -0.1, 500});
            int topMargin = PhoneEnvUtils.dpTopx(this, 20.0F);
            int leftMargin = PhoneEnvUtils.dpTopx(this, 35.0F);
            int bottomMargin = PhoneEnvUtils.dpTopx(this, 10.0F);
            int rightMargin = PhoneEnvUtils.dpTopx(this, 15.0F);
            renderer.setMargins(new int[]{topMargin, leftMargin, bottomMargin, rightMargin});
            renderer.setXTitle(getString(R.string.timeOnly));
            renderer.setYTitle(getString(R.string.veoOil));
            renderer.setYAxisMin(0);
            renderer.setXAxisMin(0);
            renderer.setYLabelsAlign(Paint.Align.RIGHT);
            renderer.setXLabelsAlign(Paint.Align.LEFT);

            int maxoil = (int) theMaxOil;

            int yRange = 0;
            // When maxoil shares any bit with 0x64, the range becomes (maxoil / 50 + 1) × 100,
            // otherwise maxoil; either way at least 800. Example: 450 shares bit 64, giving 1000;
            // 0 gives 800.
            if ((maxoil & 0x64) != 0) {
                yRange = (((maxoil / 50) + 1)) * 100;
            } else {
                yRange = maxoil;
            }
            if (yRange <= 800) {
                yRange = 800;
            }
            renderer.setYAxisMax(yRange);
            double xMax = 0;
            // Both branches set the x range to the point count.
            if (ps2.size() < 100) {
                xMax += ps2.size();
            } else {
                xMax = ps2.size();
            }
            System.out.println("xMax" + xMax);
            renderer.setXAxisMax(xMax);
            renderer.setAxisTitleTextSize(fontSize);
            renderer.setPointSize(2f);
            renderer.setShowGrid(false);
            renderer.setShowLabels(true);
            renderer.setShowCustomTextGrid(true);
            renderer.setLabelsTextSize(fontSize);
            renderer.setShowLegend(true);
            renderer.setLegendTextSize(fontSize);
            renderer.setLabelsColor(Color.BLACK);
            renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
            renderer.setXLabels(0);
            renderer.setYLabels(0);
            renderer.setClickEnabled(true);// 设置图表是否允许点击
            renderer.setSelectableBuffer(2);// 设置点的缓冲半径值（以像素为单位）


            // Series renderers must match the order the series were added: green for speed, blue
            // for oil.
            for (int j = 0; j < 2; j++) {
                XYSeriesRenderer rende = new XYSeriesRenderer();
                rende.setLineWidth(3);
                if (j == 0) {
                    rende.setColor(Color.GREEN);
                } else {
                    rende.setColor(Color.BLUE);
                }
                rende.setPointStyle(PointStyle.CIRCLE);
                rende.setFillPoints(true);
                rende.setChartValuesTextSize(fontSize);

                renderer.addSeriesRenderer(rende);
            }

            chartView = ChartFactory.getLineChartView(this, dataset, renderer);

            LinearLayout.LayoutParams rg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            chartLayout.removeAllViews();
            chartView.setBackgroundResource(com.amap.api.navi.R.color.navi_footer_settings_night_selector);
            chartLayout.addView(chartView, rg);
            chartLayout.setBackgroundResource(com.amap.api.navi.R.color.navi_footer_settings_night_selector);
            chartView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // When a series point was hit, shows the y value at the touch on scale 0 with
                    // two decimals.
                    SeriesSelection seriesSelection = chartView.getCurrentSeriesAndPoint();
                    int seriseIndex = 0;
                    double[] xy = chartView.toRealPoint(seriseIndex);

                    if (seriesSelection != null) {
                        Toast.makeText(TrackActivity.this, String.format("%.2f", xy[1]), Toast.LENGTH_SHORT).show();
                    }
                    chartView.repaint();

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //关闭所有地图标注物
            case R.id.backBtn:
                // Clears all map overlays and resets isShowTowPage before closing with the
                // slide-out animation.
                aMap.clear();
                isShowTowPage = true;
                this.finish();
                overridePendingTransition(0, R.anim.pull_left_in);
                break;
            case R.id.dateilBtn:
                wendutongjitu = 0;
                aaChartView.setVisibility(View.GONE);
                wendutu.setVisibility(View.GONE);
                Animation animation = AnimationUtils.loadAnimation(TrackActivity.this, R.anim.track_downmenu_show);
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
                        mPopView.setVisibility(View.VISIBLE);

                    }
                });
                // Opens the top menu anchored on the detail button with gravity value 0x00000005.
                mPopWindow.show(dateilBtn, 0, 0x00000005);
                break;
            case R.id.guiji_fenxiang:
                fenXiangGuiJi(context, String.valueOf(vhcId), date, vhcName, startTime, endTime);
                break;

            case R.id.huifangBtn:
                Intent intent2 = new Intent();
                // Broadcasts the chosen window to listeners of the initsetting action before
                // checking it.
                intent2.setAction("cn.lantaria.vhc.fenzuvhicle.initsetting");
                intent2.putExtra("starttime", date_beginBtn.getText().toString());
                intent2.putExtra("endtime", date_endBtn.getText().toString());
                context.sendBroadcast(intent2);
                // Both button texts are compared as "yyyy-MM-dd HH:mm"; a start after the end
                // shows an error and stops.
                if (Utils.getStringToDate(date_beginBtn.getText().toString(), "yyyy-MM-dd HH:mm") > Utils.getStringToDate(date_endBtn.getText().toString(), "yyyy-MM-dd HH:mm")) {
                    HelpUtil.makeText(context, context.getResources().getString(R.string.timeerror));
                    return;
                }
                if (playBackType == 2) {
                    x.task().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mDownPopView != null)
                                mDownPopView.setVisibility(View.GONE);
                            if (mPopWindow != null)
                                mPopWindow.dissmiss();
                            if (layout_show_twopage != null)
                                layout_show_twopage.removeAllViews();
                        }
                    });
                    // In full-track mode the panels close, the current playback ends, and
                    // startQueryData reloads with startTime and endTime already updated by the
                    // pickers.
                    endInitTrack();

                    System.out.println("重新播放");
                    if (MarkerShowOnmap.marker_static != null) {
                        MarkerShowOnmap.marker_static.remove();
                        MarkerShowOnmap.marker_static = null;
                    }

                    startQueryData();
                } else {

                    // Other modes open TrackOldBaiDuActivity with whole-minute bounds, ":00" on
                    // the start and ":59" on the end, and close this screen.
                    Intent intent1 = new Intent(context, TrackOldBaiDuActivity.class);
                    intent1.putExtra("vhcId", vhcId);
                    intent1.putExtra("vhcName", vhcName);
                    intent1.putExtra("bTime", date_beginBtn.getText().toString() + ":00");
                    intent1.putExtra("eTime", date_endBtn.getText().toString() + ":59");
                    intent1.putExtra("playBackType", playBackType);
                    context.startActivity(intent1);
                    finish();
                }

                break;
            case R.id.minzoombtn:
                if (aMap.getCameraPosition() != null) {
                    // The current zoom is truncated to int before stepping. Example: 12.6 becomes
                    // 12 and zooms to 11; at 3 nothing happens.
                    aMapZoom = (int) aMap.getCameraPosition().zoom;
                }
                if (aMapZoom > 3) {
                    aMapZoom--;
                    aMap.animateCamera(CameraUpdateFactory.zoomTo(aMapZoom));
                }
                break;
            case R.id.maxzoombtn:
                if (aMap.getCameraPosition() != null) {
                    aMapZoom = (int) aMap.getCameraPosition().zoom;
                }
                if (aMapZoom < aMap.getMaxZoomLevel()) {
                    aMapZoom++;
                    aMap.animateCamera(CameraUpdateFactory.zoomTo(aMapZoom));
                }
                break;
            case R.id.iv_track_beisu:
                showDialog();
                break;
            case R.id.hiddenvhcstatebtn:
                // Toggling visibility also toggles the selected state, which InitTrack checks
                // before showing the first point's info.
                if (trackoldvhcinfo.isSelected()) {
                    trackoldvhcinfo.setVisibility(View.GONE);
                    trackoldvhcinfo.setSelected(false);
                } else {
                    trackoldvhcinfo.setVisibility(View.VISIBLE);
                    trackoldvhcinfo.setSelected(true);
                }

                break;
            case R.id.iv_track_choose_btn:
                showTrackParam();

                break;
            case R.id.date_beginBtn:
                openStartDate();
                break;
            case R.id.date_endBtn:

                openEndDate();
                break;

            case R.id.s_date_beginBtn:

                openStartDate();
                break;
            case R.id.s_date_endBtn:

                openEndDate();
                break;
            case R.id.shebeibt_prev:

                // Before switching vehicles, the charts and panels close and the play icon shows;
                // prevshebei then reloads.
                wendutongjitu = 0;
                aaChartView.setVisibility(View.GONE);
                wendutu.setVisibility(View.GONE);
                iv_track_play.setVisibility(View.VISIBLE);
                iv_track_stop.setVisibility(View.GONE);
                isPause = false;
                x.task().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mDownPopView != null)
                            mDownPopView.setVisibility(View.GONE);
                        if (mPopWindow != null)
                            mPopWindow.dissmiss();
                        if (layout_show_twopage != null)
                            layout_show_twopage.removeAllViews();
                    }
                });
                prevshebei();

                break;
            case R.id.shebeibt_next:
                wendutongjitu = 0;
                aaChartView.setVisibility(View.GONE);
                wendutu.setVisibility(View.GONE);
                iv_track_play.setVisibility(View.VISIBLE);
                iv_track_stop.setVisibility(View.GONE);
                isPause = false;
                x.task().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mDownPopView != null)
                            mDownPopView.setVisibility(View.GONE);
                        if (mPopWindow != null)
                            mPopWindow.dissmiss();
                        if (layout_show_twopage != null)
                            layout_show_twopage.removeAllViews();
                    }
                });

                nextshebei();
                break;
            case R.id.iv_track_finish://重新播放按钮点击事件
                // Restart destroys the marker so InitTrack builds a new one from the first point,
                // with vhcluji back at 0.
                vhcluji = 0;
                iv_track_play.setVisibility(View.GONE);
                iv_track_stop.setVisibility(View.VISIBLE);
                if (smoothMarker != null) {
                    if (smoothMarker.getMarker() != null) {
                        smoothMarker.getMarker().hideInfoWindow();
                    }
                    smoothMarker.destroy();
                    smoothMarker = null;
                }
                isRun = false;
                isPause = false;
                InitTrack(points);
                break;

            case R.id.iv_track_play://播放按钮点击事件
                iv_track_play.setVisibility(View.GONE);
                iv_track_stop.setVisibility(View.VISIBLE);

                // A paused marker resumes; if playback already ended, a still-existing marker is
                // destroyed and rebuilt from the full route.
                if (isPause) {
                    if (smoothMarker != null) {
                        smoothMarker.startSmoothMove();
                    }
                }
                isPause = false;
                if (!isRun) {
                    if (smoothMarker != null) {
                        smoothMarker.destroy();
                        smoothMarker = null;
                        InitTrack(points);
                    }

                }
                break;

            case R.id.iv_track_stop://暂停按钮点击事件
                iv_track_play.setVisibility(View.VISIBLE);
                iv_track_stop.setVisibility(View.GONE);
                // Stops the marker only when not already paused, then marks the playback paused.
                if (!isPause) {
                    if (smoothMarker != null) {
                        smoothMarker.stopMove();
                    }
                }
                isPause = true;

                break;
            default:
                break;
        }

    }

    public void showDialog() {

        // show() runs first so the custom layout set on the window replaces the content the dialog
        // installs when shown; the window fills the width at the bottom.
        final AlertDialog dlg = new AlertDialog.Builder(TrackActivity.this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setContentView(R.layout.beisu_view);
        window.setGravity(Gravity.BOTTOM);

        ListView beisu_listview = (ListView) window.findViewById(R.id.beisu_listview);
        beisu_listview.setAdapter(new BaseAdapter() {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View view = LayoutInflater.from(TrackActivity.this).inflate(R.layout.item_beisu_view, null);
                final TextView beisu_text = (TextView) view.findViewById(R.id.beisu_text);
                beisu_text.setText(beisulist.get(position) + ".0X");
                beisu_text.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        playspeed.setText(beisulist.get(position) + ".0X");
                        speedint = beisulist.get(position);

                        userSetting.setSmoothtracebeisu(speedint);
                        UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "smoothtracebeisu");
                        // A pick stores the multiplier, recomputes EXECUTE_DELAY and, if a marker
                        // exists, continues from the next point at the new duration.
                        EXECUTE_DELAY = 6 - speedint;
                        if (smoothMarker != null) {
                            smoothMarker.stopMove();
                            // vhcluji accumulates the offset into the full list. Example: 100
                            // points, stop at index 29 gives offset 30 and a 70-point sublist; a
                            // later stop at its index 10 gives 30 + 10 + 1 = 41.
                            vhcluji = vhcluji + smoothMarker.getIndex() + 1;
                            // Duration is still computed from the full point count, not the
                            // remaining sublist.
                            smoothMarker.setTotalDuration((int) (points.size() * EXECUTE_DELAY * 0.1));
                            List<LatLng> list = points.subList(vhcluji, points.size());
                            smoothMarker.setPoints(list);
                            smoothMarker.startSmoothMove();
                        }
                        dlg.cancel();
                    }
                });

                return view;
            }

            @Override
            public int getCount() {
                return beisulist.size();
            }

            @Override
            public Integer getItem(int position) {
                return beisulist.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }
        });

        TextView beisuclose = (TextView) window.findViewById(R.id.client_cancel);
        beisuclose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }

    /**
     * <p>
     * 轨迹播放
     * </p>
     */
    public void trackPlay() {
        // Any static marker left from another screen is removed before loading or drawing.
        System.out.println("重新播放");
        if (MarkerShowOnmap.marker_static != null) {
            MarkerShowOnmap.marker_static.remove();
            MarkerShowOnmap.marker_static = null;
        }
        // An empty allPoint triggers a server query; otherwise the already-parsed points are
        // drawn.
        if (GlobalApplication.getInstance().allPoint != null && GlobalApplication.getInstance().allPoint.size() == 0) {
            startQueryData();
        } else {
            startPlayBack();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isShowTowPage = true;
            // While a picker state is flagged, back only clears the flags and is consumed.
            if (timePickerFlag == 1 && typeFlag == 1) {
                timePickerFlag = 0;
                typeFlag = 0;
                return false;
            }
            if (timePickerFlag == 1 && typeFlag == 2) {
                timePickerFlag = 0;
                typeFlag = 0;
                return false;
            }
            // Otherwise the moving marker and overlay are removed before the screen closes.
            if (smoothMarker != null) {
                smoothMarker.destroy();
            }
            if (traceoverlay != null) {
                traceoverlay.remove();
            }
            this.finish();
            overridePendingTransition(0, R.anim.pull_left_in);

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * <p>
     * 初始化popwindow界面之上按钮
     * </p>
     */
    private void initPopWindow() {
        // Builds the top menu with five entries; its dismiss callback only prepares a hide
        // animation for the menu view.
        mPopView = LayoutInflater.from(this).inflate(R.layout.track_pop_top, null);
        mPopWindow = new PopWindow(this, mPopView);
        ViewGroup xiangxiliebiao = mPopView.findViewById(R.id.xiangxiliebiaolinear);
        ViewGroup fenxiquxian = mPopView.findViewById(R.id.fenxiquxianlinear);
        ViewGroup xingchengjilu = mPopView.findViewById(R.id.xingchengjilulinear);
        ViewGroup xingchengtongji = mPopView.findViewById(R.id.xingchengtongjilinear);
        ViewGroup tingchejilu = mPopView.findViewById(R.id.tingchejilulinear);
        mPopWindow.setAnimationDissmissListener(new PopWindow.AnimationDissmissListener() {
            @Override
            public void onAnimationDissmissStart() {
                Animation animation = AnimationUtils.loadAnimation(TrackActivity.this, R.anim.track_downmenu_hide);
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


        tingchejilu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the stop list with the total duration, the count and the selected
                // vehicle's name, when any points were loaded.
                if (GlobalApplication.getInstance().vhclist != null && GlobalApplication.getInstance().vhclist.size() > 0) {
                    Intent intent = new Intent(TrackActivity.this, EXTrackParkDetailActivity.class);
                    intent.putExtra("parktimes", HelpUtil.minConvertDayHourMin(Double.valueOf(Double.parseDouble(parktime + ""))));
                    intent.putExtra("parkcount", EXData.parks.size() + "次");
                    intent.putExtra("vhcname", selectVehicle.getName());
                    TrackActivity.this.startActivity(intent);
                } else {
                    HelpUtil.makeText(TrackActivity.this, TrackActivity.this.getResources().getString(R.string.wushuju));
                }

            }
        });

        xiangxiliebiao.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Opens the point list when vhclist has entries, otherwise shows a no-data
                // message.
                if (GlobalApplication.getInstance().vhclist != null && GlobalApplication.getInstance().vhclist.size() > 0) {
                    Intent intent = new Intent(TrackActivity.this, EXTrackDateliActivity.class);
                    TrackActivity.this.startActivity(intent);
                } else {
                    HelpUtil.makeText(TrackActivity.this, TrackActivity.this.getResources().getString(R.string.wutrackdata));
                }


            }
        });
        xingchengtongji.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (GlobalApplication.getInstance().vhclist != null && GlobalApplication.getInstance().vhclist.size() > 0) {
                    Animation animation = AnimationUtils.loadAnimation(TrackActivity.this, R.anim.track_downmenu_show);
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
                            if (mDownPopView != null)
                                mDownPopView.setVisibility(View.VISIBLE);

                        }
                    });

                    // Shows the trip summary panel only when xctongji was filled by xingShiJiLu.
                    if (TotalDownView != null && layout_show_twopage != null) {
                        if (GlobalApplication.getInstance().xctongji != null && GlobalApplication.getInstance().xctongji.size() > 0) {
                            initTotalDownText();
                            layout_show_twopage.removeAllViews();
                            layout_show_twopage.addView(TotalDownView);
                            Animation animation1 = AnimationUtils.loadAnimation(TrackActivity.this, R.anim.track_downmenu_show);
                            layout_show_twopage.startAnimation(animation1);
                        } else {
                            HelpUtil.makeText(TrackActivity.this, TrackActivity.this.getString(R.string.tracknodata));
                        }
                    }
                } else {
                    HelpUtil.makeText(TrackActivity.this, TrackActivity.this.getString(R.string.tracknodata));
                }

                mPopWindow.dissmiss();
            }
        });
        fenxiquxian.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Animation animation = AnimationUtils.loadAnimation(TrackActivity.this, R.anim.track_downmenu_show);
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
                        if (mDownPopView != null)
                            mDownPopView.setVisibility(View.VISIBLE);

                    }
                });

                // Shows the speed and oil chart panel when trip statistics exist.
                if (statement_view != null && layout_show_twopage != null) {
                    if (GlobalApplication.getInstance().xctongji != null && GlobalApplication.getInstance().xctongji.size() > 0) {
                        layout_show_twopage.removeAllViews();
                        layout_show_twopage.addView(statement_view);
                        Animation animation1 = AnimationUtils.loadAnimation(TrackActivity.this, R.anim.track_downmenu_show);
                        layout_show_twopage.startAnimation(animation1);
                    } else {
                        //如果没有数据
                        HelpUtil.makeText(TrackActivity.this, TrackActivity.this.getString(R.string.tracknodata));
                    }
                }

                mPopWindow.dissmiss();
            }
        });

        xingchengjilu.setOnClickListener(

                new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Opens the trip list only when both loaded points and detected trips
                        // exist; the vehicle id and time window are stored in EXData for it.
                        if (GlobalApplication.getInstance().vhclist != null && GlobalApplication.getInstance().vhclist.size() > 0) {
                            if (GlobalApplication.getInstance().xcjllist != null && GlobalApplication.getInstance().xcjllist.size() > 0) {
                                HelpUtil.switchActivity(TrackActivity.this, XingChengJiLuActivity.class);
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                EXData.guijivhcid = "" + vhcId;
                                EXData.kaishitime = startTime;
                                EXData.jieshutime = endTime;
                            } else {
                                HelpUtil.makeText(TrackActivity.this, TrackActivity.this.getString(R.string.tracknodata));
                            }
                        } else {
                            HelpUtil.makeText(TrackActivity.this, TrackActivity.this.getString(R.string.tracknodata));
                        }

                        mPopWindow.dissmiss();
                    }
                });

    }

    private void initTotalDownView() {
        // Inflates the trip summary panel once and keeps its text views for initTotalDownText.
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

    /**
     * <p>
     * 初始化轨迹修改布局界面
     * </p>
     */
    private void initTrackParamView() {
        // Builds the parameter panel: mode buttons, time buttons, and option pairs whose selection
        // mirrors the stored UserSetting values. Each option tap stores the new value and
        // broadcasts the initsetting action; the value takes effect on the next query, since the
        // request and the parse filters read it.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        TrackParamView = LayoutInflater.from(this).inflate(R.layout.ex_pop_gui_ji, null);
        x.view().inject(TrackParamView);
        huifangBtn = (Button) TrackParamView.findViewById(R.id.huifangBtn);
        date_beginBtn = (Button) TrackParamView.findViewById(R.id.date_beginBtn);
        date_endBtn = (Button) TrackParamView.findViewById(R.id.date_endBtn);
        allparkbtn = (Button) TrackParamView.findViewById(R.id.allparkbtn);
        noparkbtn = (Button) TrackParamView.findViewById(R.id.noparkbtn);
        guiji_gpstime = (Button) TrackParamView.findViewById(R.id.guiji_gpstime);
        guiji_recvtime = (Button) TrackParamView.findViewById(R.id.guiji_recvtime);
        onlbsbtn = (Button) TrackParamView.findViewById(R.id.onlbsbtn);
        offlbsbtn = (Button) TrackParamView.findViewById(R.id.offlbsbtn);
        s_date_beginBtn = (Button) TrackParamView.findViewById(R.id.s_date_beginBtn);
        s_date_endBtn = (Button) TrackParamView.findViewById(R.id.s_date_endBtn);
        onavbtn = (Button) TrackParamView.findViewById(R.id.onavbtn);
        offavbtn = (Button) TrackParamView.findViewById(R.id.offavbtn);

        mode_leftBtn = (Button) TrackParamView.findViewById(R.id.mode_leftBtn);//地图模式按钮
        trackmodelinear = (LinearLayout) TrackParamView.findViewById(R.id.trackmodelinear);//地图模式按钮
        // Left button selects playBackType 1, centre 0 and right 2; each recomputes the line flags
        // through InitTrackLine.
        mode_leftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                switchBtnBackground(1);
                //设置当前地图模式
                playBackType = 1;
                EXData.isguijileixing = 1;
                InitTrackLine();
            }
        });
        mode_centerBtn = (Button) TrackParamView.findViewById(R.id.mode_centerBtn);
        mode_centerBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                switchBtnBackground(2);
                //设置当前地图模式
                playBackType = 0;
                EXData.isguijileixing = 0;
                InitTrackLine();
            }
        });
        mode_rightBtn = (Button) TrackParamView.findViewById(R.id.mode_rightBtn);
        mode_rightBtn.setSelected(false);
        mode_rightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                switchBtnBackground(3);
                //设置当前地图模式
                playBackType = 2;
                EXData.isguijileixing = 2;
                InitTrackLine();
            }
        });
        // Highlights the button for the current mode; -1 and 2 both highlight the right-hand one.
        if (playBackType == 0) {
            mode_leftBtn.setSelected(false);
            mode_centerBtn.setSelected(true);
            mode_rightBtn.setSelected(false);
            switchBtnBackground(2);
        } else if (playBackType == 1) {
            mode_leftBtn.setSelected(true);
            mode_centerBtn.setSelected(false);
            mode_rightBtn.setSelected(false);
            switchBtnBackground(1);
        } else {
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
        // guijijiupian is stored as 0 on every panel build, so the 0 branch of startPlayBack is
        // used afterwards.
        userSetting.setGuijijiupian(0);
        UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "guijijiupian");
        // The buttons show startTime and endTime without seconds; date keeps the day alone for the
        // share text.
        x.task().post(new Runnable() {
            @Override
            public void run() {
                try {
                    date_beginBtn.setText(HelpUtil.ConverStrDate(startTime, "yyyy-MM-dd HH:mm"));
                    date_endBtn.setText(HelpUtil.ConverStrDate(endTime, "yyyy-MM-dd HH:mm"));

                    date = HelpUtil.ConverStrDate(startTime, "yyyy-MM-dd");
                } catch (Exception e) {
                }
            }
        });

        // Missing option values are given defaults and stored: no full stops (0), GPS time (0),
        // LBS off (0), invalid fixes hidden (0).
        if (userSetting != null && userSetting.getVhcalltrack() != null) {
            if (userSetting.getVhcalltrack() == 1) {
                switchBtnBackground(6);
            } else if (userSetting.getVhcalltrack() == 0) {
                switchBtnBackground(7);
            }
        } else {
            userSetting.setVhcalltrack(0);
            UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "vhcalltrack");
            switchBtnBackground(7);
        }
        if (userSetting != null && userSetting.getGpstimetrack() != null) {
            if (userSetting.getGpstimetrack() == 0) {
                switchBtnBackground(8);
            } else if (userSetting.getGpstimetrack() == 1) {
                switchBtnBackground(9);
            }
        } else {
            userSetting.setGpstimetrack(0);
            UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "gpstimetrack");
            switchBtnBackground(8);
        }

        if (userSetting != null && userSetting.getGuijijiupian() != null) {
            if (userSetting.getGuijijiupian() == 1) {
                switchBtnBackground(10);
            } else if (userSetting.getGuijijiupian() == 0) {
                switchBtnBackground(11);
            }
        } else {
            userSetting.setGuijijiupian(1);
            UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "guijijiupian");
            switchBtnBackground(10);
        }
        if (userSetting != null && userSetting.getLbs() != null) {
            if (userSetting.getLbs() == 1) {
                switchBtnBackground(12);
            } else if (userSetting.getLbs() == 0) {
                switchBtnBackground(13);
            }
        } else {
            userSetting.setLbs(0);
            UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "lbs");
            switchBtnBackground(13);
        }
        if (userSetting != null && userSetting.getAv() != null) {
            if (userSetting.getAv() == 1) {
                switchBtnBackground(14);
            } else if (userSetting.getAv() == 0) {
                switchBtnBackground(15);
            }
        } else {
            userSetting.setAv(0);
            UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "av");
            switchBtnBackground(15);
        }

        // Full stop mode (1) sends datatype 1 and turns on stop detection during parsing.
        allparkbtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                switchBtnBackground(6);
                userSetting.setVhcalltrack(1);
                UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "vhcalltrack");
                Intent intent = new Intent();
                intent.setAction("cn.lantaria.vhc.fenzuvhicle.initsetting");
                context.sendBroadcast(intent);
            }
        });
        noparkbtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                switchBtnBackground(7);
                userSetting.setVhcalltrack(0);
                UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "vhcalltrack");
                Intent intent = new Intent();
                intent.setAction("cn.lantaria.vhc.fenzuvhicle.initsetting");
                context.sendBroadcast(intent);
            }
        });
        // GPS time (0) sets timeorder 0 and times moving periods and chart entries by gpst;
        // receive time (1) uses recvt and skips records marked 补发.
        guiji_gpstime.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                switchBtnBackground(8);
                userSetting.setGpstimetrack(0);
                UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "gpstimetrack");
                Intent intent = new Intent();
                intent.setAction("cn.lantaria.vhc.fenzuvhicle.initsetting");
                context.sendBroadcast(intent);
            }
        });
        guiji_recvtime.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                switchBtnBackground(9);
                userSetting.setGpstimetrack(1);
                UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "gpstimetrack");
                Intent intent = new Intent();
                intent.setAction("cn.lantaria.vhc.fenzuvhicle.initsetting");
                context.sendBroadcast(intent);
            }
        });
        // LBS on (1) keeps network-based fixes that the parse would otherwise skip.
        onlbsbtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                switchBtnBackground(12);
                userSetting.setLbs(1);
                UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "lbs");
                Intent intent = new Intent();
                intent.setAction("cn.lantaria.vhc.fenzuvhicle.initsetting");
                context.sendBroadcast(intent);
            }
        });
        offlbsbtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                switchBtnBackground(13);
                userSetting.setLbs(0);
                UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "lbs");
                Intent intent = new Intent();
                intent.setAction("cn.lantaria.vhc.fenzuvhicle.initsetting");
                context.sendBroadcast(intent);
            }
        });
        // av on (1) keeps records marked invalid or with av 0.
        onavbtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                switchBtnBackground(14);
                userSetting.setAv(1);
                UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "av");
                Intent intent = new Intent();
                intent.setAction("cn.lantaria.vhc.fenzuvhicle.initsetting");
                context.sendBroadcast(intent);
            }
        });
        offavbtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                switchBtnBackground(15);
                userSetting.setAv(0);
                UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "av");
                Intent intent = new Intent();
                intent.setAction("cn.lantaria.vhc.fenzuvhicle.initsetting");
                context.sendBroadcast(intent);
            }
        });
    }


    /**
     * <p>
     * popwindow布局
     * </p>
     */
    private void initTotalDownText() {

        // Fills the summary panel from the EXData strings and the first and last loaded points.
        if (GlobalApplication.getInstance().xctongji != null && GlobalApplication.getInstance().xctongji.size() > 0) {
            Map<String, Object> shebeiMap = GlobalApplication.getInstance().xctongji;

            youhaoview.setText("" + EXData.allOil + "L");
            xingshilichengview.setText("" + EXData.range + "km");
            // Average consumption is shown only when the fetched oildv divided by dis is positive.
            if (HelpUtil.convertMapDoubleKey(shebeiMap, "oildv") / HelpUtil.convertMapDoubleKey(shebeiMap, "dis") > 0) {
                pingjunyouhaoview.setText("" + EXData.meanOil + "L/100KM");
            }
            cankaoyoufeiview.setText("" + EXData.maxSpeed + "km/h");
            xingshishijianview.setText(EXData.travelTime);

            // A "NaN" average speed is shown as 0.
            if (EXData.meanSpeed.equals("NaN")) {
                EXData.meanSpeed = "0";
            }
            pingjunsuduview.setText(EXData.meanSpeed + "km/h");

            Log.d("起点==", this.vhcPoints.get(0).getInfo() + "");
            // Start and end places come from the first and last entries of vhcPoints, the same
            // list as allPoint.
            qiandianguiji.setText(this.vhcPoints.get(0).getInfo());
            zhongdianguiji.setText(this.vhcPoints.get(this.vhcPoints.size() - 1).getInfo());
        } else {
            HelpUtil.makeText(TrackActivity.this, TrackActivity.this.getString(R.string.tracknodata));
        }

    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view follows the activity lifecycle; page statistics use one name for isvip 0
        // and another otherwise.
        if (mapView != null) {
            mapView.onResume();
        }
        if (EXData.isvip == 0) {
            MobclickAgent.onPageStart("pinghuaguijimianfei"); //统计页面(页面名称)
        } else {
            MobclickAgent.onPageStart("pinghuaguiji"); //统计页面(页面名称)
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the map view and closes the statistics page opened in onResume, chosen by the
        // same isvip test.
        if (mapView != null) {
            mapView.onPause();
        }
        if (EXData.isvip == 0) {
            MobclickAgent.onPageEnd("pinghuaguijimianfei");
        } else {
            MobclickAgent.onPageEnd("pinghuaguiji");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared reference only if no newer instance replaced it.
        if (EXData.fenxiangActivity == this) {
            EXData.fenxiangActivity = null;
        }
        // The map view is destroyed and nulled, and the moving marker is stopped before
        // destruction so no move callback follows.
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        isPause = false;
        if (smoothMarker != null) {
            smoothMarker.stopMove();
            smoothMarker.destroy();
        }
        if (traceoverlay != null) {
            traceoverlay.remove();
        }
        isShowTowPage = true;
        if (dialog != null)
            dialog.dismiss();

        if (mAdInterstitialFullManager != null) {
            mAdInterstitialFullManager.destroy();
        }
    }

    @Override
    public void onInfoWindowClick(Marker arg0) {//点击弹出框事件
        // Tapping an info window only closes it.
        arg0.hideInfoWindow();
    }


    /**
     * Shows the marker's attached object as text in the info bar; returning false leaves the map's
     * default marker handling in place.
     */
    @Override
    public boolean onMarkerClick(Marker arg0) {
        arg0.hideInfoWindow();
        String objectmarkerinfo = "";
        try {
            if (arg0.getObject() != null) {
                objectmarkerinfo = arg0.getObject().toString();
            }
        } catch (Exception e) {
        }

        if (objectmarkerinfo.length() > 0) {
            trackoldvhcinfo.setText(objectmarkerinfo);
        }
        return false;
    }

    /**
     * Both methods hide the marker's window and supply no view.
     */
    AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {

        public android.view.View getInfoWindow(Marker marker) {
            final View view = getInfoWindowView(marker);
            return view;
        }

        public android.view.View getInfoContents(Marker marker) {
            final View view = getInfoWindowView(marker);
            return view;
        }

    };

    // 隐藏信息窗口，不使用自定义布局
    private View getInfoWindowView(Marker marker) {
        marker.hideInfoWindow();
        return null;
    }

    /**
     * <p>
     * 统计行程记录和行程概况
     * </p>
     */
    public void xingShiJiLu(List<Vehicle> aList) {
        // Splits the points into trips and stores them in xcjllist, then stores the vehicle name,
        // total time and average moving speed in xctongji. A trip starts at a moving point and
        // ends when a stationary point arrives more than 5 minutes after the one before it. Any
        // exception stops the scan, keeping what was stored so far.
        GlobalApplication.getInstance().xcjllist = new ArrayList<>();
        GlobalApplication.getInstance().xctongji = new HashMap<>();
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Double totalOil = 0.0;
            Float speedSum = 0.0F;
            int i = 0;
            Integer movingCount = 0;
            String firstTime = "";
            Map<String, Object> trip = null;
            Vehicle prev = null;
            while (i < aList.size()) {
                Vehicle current = aList.get(i);
                if (trip == null) {
                    //开始行驶，新建一段行程
                    if (current.getSpeed() > 0.0F) {
                        trip = new HashMap<>();
                        trip.put("startTime", current.getRecvtime());
                        trip.put("startLoc", current.getInfo());
                        trip.put("startTotalDis", current.getTotalDistance());
                        trip.put("startIndex", i);
                    }
                } else if (prev != null && current.getSpeed().floatValue() < 0.01
                        && format.parse(current.getRecvtime()).getTime()
                        - format.parse(prev.getRecvtime()).getTime() > 300000L) {
                    //停止超过5分钟，结束当前行程
                    trip.put("endTime", prev.getRecvtime());
                    trip.put("endLoc", prev.getInfo());
                    trip.put("endTotalDis", prev.getTotalDistance());
                    trip.put("endIndex", i);
                    try {
                        // Trips covering more than 0.00001 on the odometer are kept; if the
                        // odometer values cannot be read the trip is kept anyway.
                        if (HelpUtil.convertMapDouble2Key(trip, "endTotalDis") != null
                                && HelpUtil.convertMapDouble2Key(trip, "startTotalDis") != null
                                && HelpUtil.convertMapDouble2Key(trip, "endTotalDis")
                                - HelpUtil.convertMapDouble2Key(trip, "startTotalDis") > 1e-05) {
                            GlobalApplication.getInstance().xcjllist.add(trip);
                        }
                    } catch (Exception e) {
                        GlobalApplication.getInstance().xcjllist.add(trip);
                    }
                    trip = null;
                }
                // Average speed counts only moving points; when none moved, the float division
                // gives NaN.
                if (current.getSpeed() > 0.0F) {
                    movingCount = movingCount.intValue() + 1;
                    speedSum = speedSum + current.getSpeed();
                }
                if (i == 0) {
                    firstTime = current.getRecvtime();
                    current.getTotalDistance();
                }
                if (prev != null) {
                    // Drops add to totalOil; rises under 10 subtract from it, and rises of 10 or
                    // more are ignored. Example: 50→48 adds 2, 48→49 subtracts 1, 49→80 is
                    // skipped.
                    Double oilDiff = prev.getOil() - current.getOil();
                    if (oilDiff > 0.0) {
                        totalOil = totalOil + oilDiff;
                    } else if (oilDiff > -10.0) {
                        totalOil = totalOil + oilDiff;
                    }
                }
                // On the last point any open trip is closed at the previous point and kept if it
                // covers more than 0.001, then the summary values are stored.
                if (i == aList.size() - 1) {
                    if (trip != null) {
                        trip.put("endTime", prev.getRecvtime());
                        trip.put("endLoc", prev.getInfo());
                        trip.put("endTotalDis", prev.getTotalDistance());
                        trip.put("endIndex", i);
                        try {
                            if (HelpUtil.convertMapDouble2Key(trip, "endTotalDis") != null
                                    && HelpUtil.convertMapDouble2Key(trip, "startTotalDis") != null
                                    && HelpUtil.convertMapDouble2Key(trip, "endTotalDis")
                                    - HelpUtil.convertMapDouble2Key(trip, "startTotalDis") > 0.001) {
                                GlobalApplication.getInstance().xcjllist.add(trip);
                            }
                        } catch (Exception e) {
                            GlobalApplication.getInstance().xcjllist.add(trip);
                        }
                        trip = null;
                    }
                    Long timeLength = DateUtil.datejiandate(firstTime, current.getRecvtime());
                    GlobalApplication.getInstance().xctongji.put("vhcname", current.getName());
                    GlobalApplication.getInstance().xctongji.put("timeLength", timeLength);
                    GlobalApplication.getInstance().xctongji.put("speed", speedSum / movingCount.intValue());
                }
                i++;
                prev = current;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards panel touches to the gesture detector and returns false so the panel still receives
     * them; only onFling acts.
     */
    class MyGestureListener implements OnGestureListener, OnTouchListener {

        public boolean onTouch(View v, MotionEvent event) {
            gesture_detector.onTouchEvent(event);
            return false;
        }

        public boolean onDown(MotionEvent e) {
            return false;
        }

        public void onShowPress(MotionEvent e) {

        }

        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        public void onLongPress(MotionEvent e) {

        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling whose end is more than 50 pixels below its start closes the bottom panel.
            if ((e1.getY() - e2.getY()) < -50) {
                isShowTowPage = false;
                timePickerFlag = 0;
                Animation animation = AnimationUtils.loadAnimation(TrackActivity.this, R.anim.track_downmenu_hide);
                layout_show_twopage.startAnimation(animation);
                if (layout_show_twopage != null)
                    layout_show_twopage.removeAllViews();
            }
            return true;
        }
    }

    @Override
    public void onMapLoaded() {
    }

    private XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
    private XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
    private TimeSeries series = null;
    private LinearLayout chartLayout = null;
    private GraphicalView chartView = null;
    private int fontSize = 13;
    private int titleFontSize = 15;

    /**
     * Fetches the window's mileage and oil totals into xctongji; each row in tfList overwrites the
     * same keys, so the last row wins. A failed request, a null body or any error reading the list
     * falls back to oldReportBaiOildv.
     */
    public void loadReportBaiOildv() {
        String url = "http://" + EXData.sip + ":89/exstatic/json/selectVehicleAction_trafficCount.action";
        HttpUtils utils = new HttpUtils(30000);
        RequestParams params = new RequestParams();
        params.addBodyParameter("carids", "(" + vhcId + ")");
        params.addBodyParameter("btime", startTime);
        params.addBodyParameter("etime", endTime);
        // Built only for the debug print; the request sends the same values as body parameters.
        String url2 = url + "?carids=(" + vhcId + ")" + "&btime=" + startTime + "&etime=" + endTime;
        System.out.print("==============" + url2);
        utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                //如果主接口出现故障，自动选择云计算小接口——计算
                oldReportBaiOildv();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String jsonStr = responseInfo.result;
                Log.i("2rt==1==", jsonStr);
                System.out.println(jsonStr);
                if (jsonStr != null) {

                    JSONObject jsonObj = HelpUtil.getJSONObject(jsonStr);
                    try {
                        JSONArray jsonArray = jsonObj.getJSONArray("tfList");
                        JSONObject json = null;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            json = (JSONObject) jsonArray.get(i);
                            //总耗油
                            GlobalApplication.getInstance().xctongji.put("dis", json.getString("distance"));
                            GlobalApplication.getInstance().xctongji.put("oildv", json.getString("s_oil"));
                        }
                    } catch (Exception e) {

                        oldReportBaiOildv();
                    }

                } else {
                    //如果主接口出现故障，自动选择云计算小接口——计算
                    oldReportBaiOildv();
                }

            }

        });
    }

    /**
     * Fallback source for the same totals, read from alldistance and oil in drList; a failed
     * request shows a message and read errors are ignored.
     */
    private void oldReportBaiOildv() {
        String url = "http://" + EXData.sip + ":89/" + GlobalApplication.getInstance(getApplicationContext()).report_method + "/phoneVehicleAction_boil.action";
        HttpUtils utils = new HttpUtils(30000);
        RequestParams params = new RequestParams();
        params.addBodyParameter("pids", "" + vhcId);
        params.addBodyParameter("btime", startTime);
        params.addBodyParameter("etime", endTime);

        utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                //主接口地址未请求通
                ToastUtils.show(TrackActivity.this, TrackActivity.this.getResources().getString(R.string.requestback));
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String jsonStr = responseInfo.result;
                Log.i("2rt==2==", jsonStr);
                System.out.println(jsonStr);
                if (jsonStr != null) {

                    JSONObject jsonObj = HelpUtil.getJSONObject(jsonStr);
                    try {
                        JSONArray jsonArray = jsonObj.getJSONArray("drList");
                        JSONObject json = null;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            json = (JSONObject) jsonArray.get(i);
                            //总耗油
                            GlobalApplication.getInstance().xctongji.put("dis", json.getString("alldistance"));
                            GlobalApplication.getInstance().xctongji.put("oildv", json.getString("oil"));
                        }
                    } catch (Exception e) {
                    }

                }

            }

        });
    }

    @Override
    public boolean onDown(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent arg0) {

    }

    @Override
    public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent arg0) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {
        return false;
    }

    @Override
    public void onTouch(MotionEvent arg0) {
        // Any touch on the map clears the bottom panel and plays its hide animation.
        if (layout_show_twopage != null) {
            if (layout_show_twopage != null)
                layout_show_twopage.removeAllViews();
            Animation animation = AnimationUtils.loadAnimation(TrackActivity.this, R.anim.track_downmenu_hide);
            layout_show_twopage.startAnimation(animation);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Picking a suggestion switches to that vehicle, updates currIndex so prev and next
        // continue from it, reloads with the current time window and hides the keyboard.
        if (searchVhcs != null && searchVhcs.size() > 0) {
            Vehicle wVo = this.searchVhcs.get(position);
            tv_vhcname_search.setHint(wVo.getName());
            this.vhcId = wVo.getId();
            this.vhcName = wVo.getName();
            this.selectVehicle = wVo;
            this.currIndex = EXData.shebeiId_list.indexOf(vhcId);
            startQueryData();
            HelpUtil.collapseSoftInputMethod(context, view);

        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The hint is cleared while typing and restored to the selected vehicle's name afterwards.
        if (hasFocus) {
            tv_vhcname_search.setHint("");
        } else {
            if (selectVehicle != null) {
                tv_vhcname_search.setHint(selectVehicle.getName());
            }
        }
    }

    /**
     * <p>
     * 车辆搜索联想适配器，按名称或GPRS号匹配
     * </p>
     */
    public class MyAdapter extends BaseAdapter implements Filterable {

        @Override
        public int getCount() {
            // Rows come from searchVhcs, which the filter replaces with each new result.
            if (searchVhcs != null && searchVhcs.size() > 0) {
                return searchVhcs.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (searchVhcs != null && searchVhcs.size() > 0) {
                return searchVhcs.get(position).getName();
            }
            return "";
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_autosearch, null);
            TextView jk_autosearch = (TextView) view.findViewById(R.id.jk_autosearch);
            TextView jk_vhcstate = (TextView) view.findViewById(R.id.jk_vhcstate);
            if (searchVhcs != null && searchVhcs.size() > 0) {
                Vehicle wVo = searchVhcs.get(position);
                Resources res = context.getResources();
                if (wVo != null) {
                    // Status text priority: offline is grey, icon state 0 shows driving, and an
                    // online vehicle whose state contains the alarm text shows the alarm in red.
                    int sflag = EXMapTool.getIconState(wVo);
                    String state = !wVo.isOnline() ? context.getString(R.string.vhcoff) : context.getString(R.string.vhconline);
                    if (!wVo.isOnline()) {
                        jk_vhcstate.setTextColor(res.getColor(R.color.gary));
                    }
                    if (sflag == 0) {
                        state = context.getString(R.string.vhcdriving);
                        jk_vhcstate.setTextColor(res.getColor(R.color.ex_login_ziti));
                    }
                    if (wVo.isOnline() && wVo.getState().indexOf(context.getString(R.string.vhcalarm)) > -1) {
                        state = context.getString(R.string.vhcalarm);
                        jk_vhcstate.setTextColor(res.getColor(R.color.red));
                    }
                    // Each row shows the name followed by the GPRS number in brackets.
                    jk_autosearch.setText(wVo.getName() + " [" + wVo.getGprs() + "]");
                    jk_vhcstate.setText(state);
                }
            }
            return view;
        }

        @Override
        public Filter getFilter() {
            return new Filter() {

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the main thread with the filter's result; an empty result marks the
                    // list invalid.
                    searchVhcs = (ArrayList<Vehicle>) results.values;
                    if (results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    ArrayList<Vehicle> FilteredArrList = new ArrayList<Vehicle>();

                    int len = EXData.shebei_map.values().size();
                    for (int i = 0; i < len; i++) {
                        if (FilteredArrList.size() > 10) {
                            break;
                        }
                        List<Vehicle> shebeiList = new ArrayList<Vehicle>(EXData.shebei_map.values());
                        Vehicle wVo = shebeiList.get(i);
                        if (constraint != null && (wVo.getName().toUpperCase().contains(constraint.toString().toUpperCase())
                                || wVo.getGprs().toUpperCase().contains(constraint.toString().toUpperCase()))) {
                            FilteredArrList.add(shebeiList.get(i));
                        }
                    }

                    results.values = FilteredArrList;
                    results.count = FilteredArrList.size();
                    return results;
                }

            };
        }
    }

    public void showTrackParam() {
        // Shows the parameter panel in the bottom container and closes the top menu.
        Animation animation = AnimationUtils.loadAnimation(TrackActivity.this, R.anim.track_downmenu_show);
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
                if (mDownPopView != null)
                    mDownPopView.setVisibility(View.VISIBLE);

            }
        });

        if (TrackParamView != null) {
            if (layout_show_twopage != null) {
                layout_show_twopage.removeAllViews();
                layout_show_twopage.addView(TrackParamView);
                Animation animation1 = AnimationUtils.loadAnimation(TrackActivity.this, R.anim.track_downmenu_show);
                layout_show_twopage.startAnimation(animation1);
            }
        }
        mPopWindow.dissmiss();
    }


    /**
     * Moves to the previous vehicle in shebeiId_list and reloads for the same time window; at
     * index 0 or -1 nothing changes.
     */
    public void prevshebei() {
        //前一辆车
        if (EXData.shebei_map != null && EXData.shebei_map.size() > 0 && EXData.shebeiId_list != null && EXData.shebeiId_list.size() > 0) {
            if (currIndex > 0) {
                currIndex--;
                this.vhcId = EXData.shebeiId_list.get(currIndex);
                // Vehicles are looked up in shebei_map by the id as a string; the name and hint
                // are updated only when the lookup finds one.
                final Vehicle vhc = EXData.shebei_map.get("" + vhcId);
                if (this.vhcId > 0) {
                    x.task().post(new Runnable() {
                        @Override
                        public void run() {
                            if (vhc != null) {
                                vhcName = vhc.getName();
                                tv_vhcname_search.setHint(vhcName);
                                tv_guiji_vhcname.setText(vhcName);
                            }
                        }
                    });
                    startQueryData();
                }
            }

        }

    }


    /**
     * Moves to the next vehicle and reloads; from -1 it starts at the first entry, and at the last
     * entry nothing changes.
     */
    public void nextshebei() {
        //下一辆车
        if (EXData.shebei_map != null && EXData.shebei_map.size() > 0 && EXData.shebeiId_list != null && EXData.shebeiId_list.size() > 0) {
            if ((currIndex + 1) < EXData.shebeiId_list.size()) {
                currIndex++;
                this.vhcId = EXData.shebeiId_list.get(currIndex);
                final Vehicle vhc = EXData.shebei_map.get("" + vhcId);
                if (vhcId > 0) {
                    x.task().post(new Runnable() {
                        @Override
                        public void run() {
                            if (vhc != null) {
                                vhcName = vhc.getName();
                                tv_vhcname_search.setHint(vhcName);
                                tv_guiji_vhcname.setText(vhcName);
                            }
                        }
                    });
                    startQueryData();
                }
            }
        }
    }

    /**
     * Selects one button of a pair or trio and colours it white, the others in the normal text
     * colour; 1–3 are map modes, 6/7 stops, 8/9 time source, 12/13 LBS, 14/15 invalid fixes, and
     * other codes change nothing.
     */
    public void switchBtnBackground(int count) {
        Resources resource = getResources();
        int whiteColor = resource.getColor(R.color.white);
        int ziti = resource.getColor(R.color.ex_login_ziti);
        if (count == 1) {
            mode_leftBtn.setSelected(true);
            mode_centerBtn.setSelected(false);
            mode_rightBtn.setSelected(false);
            mode_leftBtn.setTextColor(whiteColor);
            mode_centerBtn.setTextColor(ziti);
            mode_rightBtn.setTextColor(ziti);
        } else if (count == 2) {
            mode_leftBtn.setSelected(false);
            mode_centerBtn.setSelected(true);
            mode_rightBtn.setSelected(false);
            mode_leftBtn.setTextColor(ziti);
            mode_centerBtn.setTextColor(whiteColor);
            mode_rightBtn.setTextColor(ziti);
        } else if (count == 3) {
            mode_leftBtn.setSelected(false);
            mode_centerBtn.setSelected(false);
            mode_rightBtn.setSelected(true);
            mode_leftBtn.setTextColor(ziti);
            mode_centerBtn.setTextColor(ziti);
            mode_rightBtn.setTextColor(whiteColor);
        } else if (count == 6) {
            allparkbtn.setSelected(true);
            noparkbtn.setSelected(false);
            allparkbtn.setTextColor(whiteColor);
            noparkbtn.setTextColor(ziti);
        } else if (count == 7) {
            allparkbtn.setSelected(false);
            noparkbtn.setSelected(true);
            allparkbtn.setTextColor(ziti);
            noparkbtn.setTextColor(whiteColor);
        } else if (count == 8) {
            guiji_gpstime.setSelected(true);
            guiji_recvtime.setSelected(false);
            guiji_gpstime.setTextColor(whiteColor);
            guiji_recvtime.setTextColor(ziti);
        } else if (count == 9) {
            guiji_gpstime.setSelected(false);
            guiji_recvtime.setSelected(true);
            guiji_gpstime.setTextColor(ziti);
            guiji_recvtime.setTextColor(whiteColor);
        } else if (count == 12) {
            onlbsbtn.setSelected(true);
            offlbsbtn.setSelected(false);
            onlbsbtn.setTextColor(whiteColor);
            offlbsbtn.setTextColor(ziti);
        } else if (count == 13) {
            onlbsbtn.setSelected(false);
            offlbsbtn.setSelected(true);
            onlbsbtn.setTextColor(ziti);
            offlbsbtn.setTextColor(whiteColor);
        } else if (count == 14) {
            onavbtn.setSelected(true);
            offavbtn.setSelected(false);
            onavbtn.setTextColor(whiteColor);
            offavbtn.setTextColor(ziti);
        } else if (count == 15) {
            onavbtn.setSelected(false);
            offavbtn.setSelected(true);
            onavbtn.setTextColor(ziti);
            offavbtn.setTextColor(whiteColor);
        }
    }

    /**
     * <p>
     * 选择开始时间
     * </p>
     */
    public void openStartDate() {
        // Seeds the pickers from startTime, or from the current time when it does not parse, and
        // on confirm writes a zero-padded start with ":00" seconds. Example: hour 7, minute 5
        // gives "07:05" and startTime ending "07:05:00".
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View textEntryView = View.inflate(context, R.layout.date_time_dialog, null);
        final DatePicker datePicker = (DatePicker) textEntryView.findViewById(R.id.date_picker);
        final TimePicker timePicker = (TimePicker) textEntryView.findViewById(R.id.time_picker);
        builder.setView(textEntryView);
        final Calendar cd = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            cd.setTime(format.parse(startTime));
        } catch (ParseException e) {
        }
        datePicker.init(cd.get(Calendar.YEAR), cd.get(Calendar.MONTH), cd.get(Calendar.DAY_OF_MONTH), null);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(cd.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(cd.get(Calendar.MINUTE));
        builder.setPositiveButton(context.getResources().getString(R.string.queding), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                StringBuffer sb = new StringBuffer();
                sb.append(String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth())).append(" ")
                        .append((timePicker.getCurrentHour() > 9) ? timePicker.getCurrentHour() : "0" + timePicker.getCurrentHour())
                        .append(":")
                        .append((timePicker.getCurrentMinute() > 9) ? timePicker.getCurrentMinute() : ("0" + timePicker.getCurrentMinute()));
                date_beginBtn.setText(sb);
                startTime = date_beginBtn.getText().toString() + ":00";
            }
        });
        builder.create().show();
    }

    /**
     * <p>
     * 结束时间选择
     * </p>
     */
    public void openEndDate() {
        // Same as the start picker but for endTime, which gets ":59" so the last chosen minute is
        // included.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View textEntryView = View.inflate(context, R.layout.date_time_dialog, null);
        final DatePicker datePicker = (DatePicker) textEntryView.findViewById(R.id.date_picker);
        final TimePicker timePicker = (TimePicker) textEntryView.findViewById(R.id.time_picker);
        builder.setView(textEntryView);
        final Calendar cd = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            cd.setTime(format.parse(endTime));
        } catch (ParseException e) {
        }
        datePicker.init(cd.get(Calendar.YEAR), cd.get(Calendar.MONTH), cd.get(Calendar.DAY_OF_MONTH), null);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(cd.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(cd.get(Calendar.MINUTE));

        builder.setPositiveButton(context.getResources().getString(R.string.queding), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                StringBuffer sb = new StringBuffer();
                sb.append(String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth())).append(" ")
                        .append((timePicker.getCurrentHour() > 9) ? timePicker.getCurrentHour() : "0" + timePicker.getCurrentHour())
                        .append(":")
                        .append((timePicker.getCurrentMinute() > 9) ? timePicker.getCurrentMinute() : ("0" + timePicker.getCurrentMinute()));
                date_endBtn.setText(sb);
                endTime = date_endBtn.getText().toString() + ":59";
            }
        });
        builder.create().show();

    }

    /*****
     * 分享轨迹功能入口
     *********/
    public static void fenXiangGuiJi(Context context, String vid, String day, String vhcname, String starttime,
                                     String endtime) {
        // Spaces in the time bounds are sent as %20; in the shareTime pattern "%20" contains no
        // pattern letters, so it is copied as written.
        starttime = starttime.replace(" ", "%20");
        endtime = endtime.replace(" ", "%20");
        String Url;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd%20HH:mm:ss");
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String datetime = format.format(new Date()).trim();
        String datetime1 = format1.format(new Date()).trim();
        // The key is the MD5 of the fixed prefix str followed by the current time as "yyyy-MM-dd
        // HH:mm:ss".
        String str = "SHARE_SALT_PLACEHOLDER_";
        MD5 md5 = new MD5();
        String temp = str + datetime1;
        String temp_md5 = md5.md5String(temp);
        System.out.println("Key===" + temp_md5);

        // Share text is the vehicle name and day, then the playback share link on EXData.sip
        // carrying the vehicle, times and key; it is offered through the system share chooser as
        // plain text.
        Url = vhcname + "\n" + day + "轨迹回放分享:\nhttp://" + EXData.sip + ":89/mygpsonline/playShare.jsp?carid=" + vid + "&shareTime=" + datetime + "&playTime=" + day + "&key="
                + temp_md5 + "&startTime=" + starttime + "&endTime=" + endtime;
        System.out.println("Url=" + Url);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        //设置extra字段，即内容
        intent.putExtra(Intent.EXTRA_TEXT, Url);
        //设置type字段，即内容的形式
        intent.setType("text/plain");
        //跳转
        context.startActivity(Intent.createChooser(intent, "以下方式分享到"));

    }

    /**
     * 温度曲线
     */
    public void wenduquxian() {
        // Assigns the seven series lists to EXData (the same list objects) and then draws the
        // spline chart.
        shanghai.clear();
        List<IncomeGuiJiBean> guijiList = new ArrayList<>();
        List<IncomeGuiJiBean> gujiList1 = new ArrayList<>();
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
        // A return from request 10011 clears the EXData.isshauxin flag if it was set.
        if (requestCode == 10011 && EXData.isshauxin) {
            EXData.isshauxin = false;
        }

    }

    public void initListener() {
        // Builds the interstitial listener used by showInterFullAd; every callback only logs, and
        // reward verification also logs a transaction id for one network name.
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

                Map<String, Object> customData = rewardItem.getCustomData();
                if (null != customData) {
                    String adnName = (String) customData.get("adnName");
                    switch (adnName) {
                        case "gdt":
                            Log.d(TAG, "rewardItem gdt: " + customData.get("transId"));
                            break;
                    }
                }
                Log.d(TAG, "onRewardVerify");
            }
        };
    }

    public void initAdLoader() {
        // Creates the ad manager; a loaded ad increments EXData.benditracecount and stores it as
        // guijicount in the per-account preferences, and a cached ad is shown right away.
        mAdInterstitialFullManager = new AdInterstitialFullManager(this, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                mLoadSuccess = false;
                Log.e(TAG, "load interaction ad error : " + adError.code + ", " + adError.message);
                mAdInterstitialFullManager.printLoadFailAdnInfo();
            }

            @Override
            public void onInterstitialFullAdLoad() {
                mLoadSuccess = true;
                Log.e(TAG, "load interaction ad success ! ");
                EXData.benditracecount = EXData.benditracecount + 1;
                SharedPreferences.Editor spf = chapingguangGaoSharedPreferences.edit();
                spf.putInt("guijicount", EXData.benditracecount);
                spf.commit();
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
    /**
     * 展示穿山甲全屏广告
     */
    private void showInterFullAd() {
        // Shows the ad only when it loaded and reports ready, then clears mLoadSuccess so the same
        // load is not shown twice.
        if (mLoadSuccess && null != mAdInterstitialFullManager && null != mAdInterstitialFullManager.getGMInterstitialFullAd() && mAdInterstitialFullManager.getGMInterstitialFullAd().isReady()) {
            mAdInterstitialFullManager.getGMInterstitialFullAd().setAdInterstitialFullListener(mGMInterstitialFullAdListener);
            mAdInterstitialFullManager.getGMInterstitialFullAd().showAd(TrackActivity.this);
            mAdInterstitialFullManager.printSHowAdInfo();
            mLoadSuccess = false;
        }
    }
}
