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
import android.os.Looper;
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
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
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
import cn.lantaria.baiduguiji.BaiduParkPoint;
import cn.lantaria.data.EXData;
import cn.lantaria.data.IncomeGuiJiBean;
import cn.lantaria.data.newIncomeBean;
import cn.lantaria.db.UserSettingDB;
import cn.lantaria.map.MarkerShowBaiDumap;
import cn.lantaria.map.MarkerShowOnmap;
import cn.lantaria.map.NBAPIService;
import cn.lantaria.model.UserSetting;
import cn.lantaria.pojo.Park;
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
import cn.lantaria.util.PhoneEnvUtils;
import cn.lantaria.util.PopWindow;
import cn.lantaria.util.ToastUtils;
import cn.lantaria.util.UtilData;
import cn.lantaria.util.Utils;
import cn.guizhou022.monitor.R;

import com.amap.api.maps.MapsInitializer;
import com.baidu.mapapi.animation.Transformation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapLoadedCallback;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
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
 * The activity registers itself as the listener for most buttons, so onClick dispatches on the
 * view id. The map, marker, info-window and activity-level gesture callbacks are mostly empty or
 * return false. Map touches are handled in onTouch, and search input is handled through
 * onItemClick and onFocusChange.
 */
public class TrackBaiDuActivity extends Activity
		implements OnClickListener,OnGestureListener,OnMapLoadedCallback,OnMarkerClickListener, InfoWindow.OnInfoWindowClickListener,BaiduMap.OnMapTouchListener,OnItemClickListener, OnFocusChangeListener {
	
	/**
	 * Starts at -1 until onCreate reads the "vhcId" extra. It is sent as "vid" in the history
	 * request and replaced when another vehicle is picked through search or prev/next.
	 */
	private int vhcId = -1;
	private String vhcName = null;
	private String startTime = null;
	private String endTime = null;
	private int amMapZoomLevel = 12;
	private BaiduMap aMap;
	public Context context;
	/**
	 * Holds the largest oil reading found by parseJSONTOList and rounds up into the chart's Y
	 * maximum in initChart. parseJSONTOList does not reset it, so it keeps the largest value seen
	 * since the activity was created.
	 */
	private double theMaxOil = 0;
	/**
	 * 0 selects point mode, 1 line mode and 2 dynamic playback; InitTrackLine maps it to the
	 * static flags. The huifangBtn handler reloads in place only for 2 and opens
	 * TrackOldBaiDuActivity for the other values.
	 */
	private int playBackType = 2;
	int stopCarNum = 0;
	private Dialog dialog = null;
	private MapView mapView = null;
	private View amap = null;
	FrameLayout frameLayout_amap;
	private LayoutInflater inflater = null;
	/**
	 * Both chart objects are rebuilt from scratch on every initChart call. These initial instances
	 * are replaced before they are drawn.
	 */
	private XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
	private XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	private TimeSeries series = null;
	private LinearLayout chartLayout = null;
	private GraphicalView chartView = null;
	private GestureDetector gesture_detector; //滑动手势
	//录放控件
	private LinearLayout iv_track_finish;
	private View iv_track_play, iv_track_stop;
	private Button backBtn;
	public Button huifangBtn, date_beginBtn, date_endBtn;
	private Button mode_leftBtn, mode_centerBtn,
	mode_rightBtn, allparkbtn, noparkbtn, guiji_gpstime, guiji_recvtime, onlbsbtn, offlbsbtn,
	s_date_beginBtn, s_date_endBtn, onavbtn, offavbtn;
	private Button dateilBtn;
	private LinearLayout trackmodelinear;
	private int fontSize = 13;
	private int titleFontSize = 15;
	private String date = null;
	private Handler chartHandler = null;
	/**
	 * Holds one corrected LatLng (lat+lat_xz, lng+lng_xz) per record that survives the filters in
	 * parseJSONTOList. It is added in the same step as allPoint, so index i here and in vhcPoints
	 * refer to the same record, and donghua relies on that.
	 */
	private List<LatLng> points = new ArrayList<LatLng>();
	private UiSettings mUiSettings;
    /**
     * Set in startPlayBack to the same list object as GlobalApplication.allPoint, not a copy.
     * Clearing allPoint therefore empties it too.
     */
    public  List<Vehicle> vhcPoints = new ArrayList<Vehicle>();
	/**
	 * Replaced wholesale by the Filter's publishResults. onItemClick and the adapter read
	 * positions from whatever list was published last.
	 */
	public List<Vehicle> searchVhcs = new ArrayList<Vehicle>();
	/**
	 * Holds the index of vhcId in EXData.shebeiId_list, or -1 when it is absent. prevshebei and
	 * nextshebei step it and read the new vehicle id from that list.
	 */
	private int currIndex = -1;                    //当前车辆的位置
	/**
	 * Overwritten on each animation step with the current point's per-day distance, then shown in
	 * track_dis. It is reset to 0 when a route is drawn.
	 */
	private double huifangdis = 0;              //回放里程
	private View TrackParamView, mPopView, mDownPopView, TotalDownView, statement_view;
	private PopWindow mPopWindow;
	private AutoCompleteTextView tv_vhcname_search;
	@ViewInject(R.id.tv_guiji_vhcname) private TextView tv_guiji_vhcname;
	@ViewInject(R.id.parkcount) private TextView parkcount;
	@ViewInject(R.id.parkduration) private TextView parkduration;
	@ViewInject(R.id.track_speed) public TextView track_speed;
	@ViewInject(R.id.track_dis) public TextView track_dis;
	@ViewInject(R.id.iv_track_choose_btn) public LinearLayout track_choose_btn;
	@ViewInject(R.id.shebeibt_next) public ImageView shebeibt_next;
	@ViewInject(R.id.shebeibt_prev) public ImageView shebeibt_prev;
	@ViewInject(R.id.shebeifenyebtnlinear) public LinearLayout shebeifenyebtnlinear;
	@ViewInject(R.id.iv_track_beisu) private LinearLayout iv_track_beisu;
	@ViewInject(R.id.hiddenvhcstatebtn) public ImageView hiddenvhcstatebtn;
	@ViewInject(R.id.rewindbtn) private ImageView rewindbtn;
	@ViewInject(R.id.fastbtn) private ImageView fastbtn;
	@ViewInject(R.id.maxzoombtn) private ImageView maxzoombtn;
	@ViewInject(R.id.minzoombtn) private ImageView minzoombtn;
	@ViewInject(R.id.trackoldvhcinfo) public  TextView trackoldvhcinfo;
	@ViewInject(R.id.playspeed)
	public TextView playspeed;
	public String fenXiangUrl = null;
	@ViewInject(R.id.guiji_fenxiang) private ImageView guiji_fenxiang;
	Boolean stopCarbool = false;
	List<List<Vehicle>> stopCarListObj;
	Vehicle stopCar=null;
	/**
	 * Holds one entry per detected stop, with its start vehicle, end vehicle and marker position.
	 * It is static, filled in parseJSONTOList, drawn in startPlayBack and cleared at the start of
	 * each startQueryData.
	 */
	public static List<BaiduParkPoint> pps=new ArrayList<>();
	/**
	 * Collects the run of zero-speed points plus the first moving point after them.
	 * parseJSONTOList turns that run into a stop and then clears it.
	 */
	List<Vehicle> stopCarAllList;
	List<Vehicle> stopCarList;
	/**
	 * Incremented for each stop recorded in parseJSONTOList. It is not reset between queries and
	 * is only printed.
	 */
	private int countp=0;
	/**
	 * Holds the totaldistance of the first history record. Every later record stores its distance
	 * as its own totaldistance minus this value.
	 */
	private Float dangritotaldistance=0.0f;
	private TextView youhaoview;
	private TextView xingshilichengview;
	private TextView pingjunyouhaoview;
	private TextView cankaoyoufeiview;
	private TextView xingshishijianview;
	private TextView pingjunsuduview;
	private TextView qiandianguiji, zhongdianguiji;
	private TextView  biaozhun_text, weixing_text;
	RelativeLayout biaozhenView,weixingView;
	LinearLayout qiehuan_view;
	ImageView moshi_view;
	//折线图插件
    private AAChartView aaChartView;
    ImageView dongtaiguiji;
    LinearLayout wendutu;
    ImageView tongjituview;
    int wendutongjitu=0;
	LineChart zhexiantu;
	/**
	 * Empty when shown to the user; wenduquxian only clears it.
	 */
	private List<List<IncomeGuiJiBean>> shanghai = new ArrayList<List<IncomeGuiJiBean>>();
	private GuiJiLineChartManager lineChartManager1;
	List<Integer> colors=new ArrayList<Integer>();
	List<String> liststr=new ArrayList<String>();
	/**
	 * list1 to list5 hold the temp, temp1 to temp4 readings, list6 holds speed and list7 holds
	 * oil, each paired with its gps or receive time. They are cleared per parse and handed to
	 * EXData in wenduquxian.
	 */
	List<newIncomeBean> list1=new ArrayList<newIncomeBean>();
	List<newIncomeBean> list2=new ArrayList<newIncomeBean>();
	List<newIncomeBean> list3=new ArrayList<newIncomeBean>();
	List<newIncomeBean> list4=new ArrayList<newIncomeBean>();
	List<newIncomeBean> list5=new ArrayList<newIncomeBean>();
	List<newIncomeBean> list6=new ArrayList<newIncomeBean>();
	List<newIncomeBean> list7=new ArrayList<newIncomeBean>();
	private UserSetting userSetting;
	/**
	 * Holds the playback multipliers offered in showDialog; onCreate adds 1, 2 and 4.
	 */
	List<Integer> beisulist=new ArrayList<Integer>();
	/**
	 * The multiplier sets both EXECUTE_DELAY (6 minus speed) and beishu (300 divided by speed).
	 * For example, 2 gives 4 and 150 ms, and 4 gives 2 and 75 ms.
	 */
	int speedint=1;//播放速度
	/**
	 * Indexes the point that the moving marker is heading to, in both points and vhcPoints. Play
	 * resets it to 0 at either end, and onAnimationEnd advances it.
	 */
	int progressindex=0;//播放进度
	/**
	 * While false, onAnimationEnd stops advancing, so the marker halts after the segment in
	 * flight. Pause clears it and play sets it.
	 */
	boolean isplay=false;
	/**
	 * Cleared when the animation reaches the last point.
	 */
	boolean isrun = false;
	private static String TAG = "TrackBaiDuActivity.this";
	private static String mAdUnitId="YOUR_AD_UNIT_ID";
	//全屏广告
	private TTAdNative mTTAdNative;
	private TTFullScreenVideoAd mttFullVideoAd;
	private boolean mIsExpress = false,mIsLoaded,mHasShowDownloadActive;
	private GMInterstitialFullAdListener mGMInterstitialFullAdListener;
	private AdInterstitialFullManager mAdInterstitialFullManager;
	private SharedPreferences chapingguangGaoSharedPreferences;
	Handler guaanggaohandler;
	Marker mMoveMarker;
	private Drawable movedraw;
	private Bundle mySavedInstanceState;
	public Polyline polyline;
	PolylineOptions polylineOptions;
	double mapzoom=12;
	LatLngBounds.Builder newbounds=null;
	boolean iszanting=true;
	/**
	 * Sets the duration in milliseconds of each marker segment animation. donghua reads it afresh
	 * for every segment, so a speed change applies from the next segment.
	 */
	int beishu=300;
	/**
	 * Set true by InitTrack and false in onDestroy. When false, onAnimationEnd does not start the
	 * next segment, which ends the animation chain.
	 */
	boolean isbofang=false;
	private static boolean moveover;
	public static long min;
	public static long newMin;
	public static Vehicle vhcstop,newVhcstop;
	/**
	 * Holds the total stop minutes for the current query. startQueryData resets it,
	 * parseJSONTOList adds each stop's minutes, and the UI shows it through
	 * HelpUtil.minConvertDayHourMin.
	 */
	public static int parktime;
	private boolean mLoadSuccess;
	private TTNativeExpressAd mTTAd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vhc_baidutrack);
		context = this;
		EXData.fenxiangActivity=this;
		// Records privacy display and consent on the map SDK initializer before any map work runs
		// on this screen.
		MapsInitializer.updatePrivacyShow(context, true, true);
		MapsInitializer.updatePrivacyAgree(context, true);
		stopCarListObj=new ArrayList<>();
		stopCarAllList=new ArrayList<>();
		stopCarList=new ArrayList<>();
		aaChartView=findViewById(R.id.aaChartView);
		dongtaiguiji=findViewById(R.id.dongtaiguiji);
		
		// These are the three multipliers offered in the speed dialog and used to derive beishu.
		beisulist.add(1);
		beisulist.add(2);
		beisulist.add(4);
		
		dongtaiguiji.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The dynamic-track screen opens only when points have been loaded; request code
				// 10011 is the one onActivityResult checks.
				if(GlobalApplication.getInstance().allPoint.size()>0){
					Intent intent=new Intent();
					intent.setClass(TrackBaiDuActivity.this, NewGuiJiActivity.class);
					startActivityForResult(intent, 10011);
				}else{
					Toast.makeText(context, "无数据", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		
		wendutu=findViewById(R.id.wendutu);
		tongjituview=findViewById(R.id.tongjituview);
		tongjituview.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Toggles between 0 and 1. On the way to 1 it shows the panel and redraws through
				// wenduquxian. On the way back it hides both views. With no loaded vehicles it
				// only shows a toast.
				if(GlobalApplication.getInstance().vhclist.size()>0){
					if(wendutongjitu==0){
						wendutongjitu=1;
						wendutu.setVisibility(View.VISIBLE);
						wenduquxian();
					}else{
						wendutongjitu=0;
						aaChartView.setVisibility(View.GONE);
						wendutu.setVisibility(View.GONE);
					}
				}else{
					Toast.makeText(context, "无数据", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		
		zhexiantu=findViewById(R.id.zhexiantu);
		lineChartManager1 = new GuiJiLineChartManager(zhexiantu);
		
		Resources res = getResources();
		
		// Cleared so that stop records from another screen are not shown before this query fills
		// the list again.
		EXData.parks.clear();
		
		// Binds every @ViewInject field of this activity. It must run before tv_guiji_vhcname,
		// shebeibt_next and the other injected views are touched below.
		x.view().inject(this);
		Intent intent = getIntent();
		vhcId = intent.getIntExtra("vhcId", -1);
		vhcName = intent.getStringExtra("vhcName");
		// When the extra is missing the default is -1, which InitTrackLine treats like point mode.
		playBackType = intent.getIntExtra("playBackType", -1);
		// Emptied so that trackPlay, reached through initview, issues a fresh query instead of
		// replaying points left by an earlier screen. Any exception here is ignored.
		try {
				   if (GlobalApplication.getInstance().allPoint != null
				   && GlobalApplication.getInstance().allPoint.size()>0) {
				   GlobalApplication.getInstance().allPoint.clear();
				   }
			} catch (Exception e) {
				   }

		// The per-user setting row for uid and kind. It drives request parameters, point filters,
		// the time axis and the playback speed, and later code calls it without a null check in
		// several places.
		userSetting = UserSettingDB.getInstance(getApplicationContext()).findUserSettingByUVId(EXData.uid,EXData.kind);
		EXData.stopAlarmTime = userSetting.getStopAlarmTime();
		
		InitTrackLine();
		frameLayout_amap = (FrameLayout)super.findViewById(R.id.frameLayout_amap_track);
		
		//切换图层
		inflater = getLayoutInflater();
		amap = inflater.inflate(R.layout.mapvew_baiduamap, null);
		initMapViewLayout(amap);
		MarkerShowBaiDumap.setGpsMobileService(this, aMap);
		gesture_detector = new GestureDetector(this,new MyGestureListener());
		tv_vhcname_search = (AutoCompleteTextView) super.findViewById(R.id.tv_vhcname_search);
		Drawable left = context.getResources().getDrawable(R.drawable.ex_search);
		// setCompoundDrawables uses the drawable's own bounds, so they must be set before the call
		// or the icon has no size.
		left.setBounds(20, 0, 65, 45);    // 设置图片的位置，left, top, right, bottom（0,0表示左上角）
		tv_vhcname_search.setCompoundDrawables(left, null, null, null);
		tv_vhcname_search.setAdapter(new MyAdapter());
		// A threshold of 1 makes the dropdown filter start after the first typed character.
		tv_vhcname_search.setThreshold(1);
		tv_vhcname_search.setOnItemClickListener(this);
		tv_vhcname_search.setOnFocusChangeListener(this);
		tv_vhcname_search.clearFocus();
		tv_vhcname_search.setHint(vhcName);
		tv_guiji_vhcname.setText(vhcName);
		// When kind is 1, only a fixed name label is shown. Search and prev/next switching are
		// hidden because there is no list to move through.
		if(EXData.kind == 1){
			tv_guiji_vhcname.setVisibility(View.VISIBLE);
			tv_vhcname_search.setVisibility(View.GONE);
			shebeibt_next.setVisibility(View.GONE);
			shebeibt_prev.setVisibility(View.GONE);
		}else{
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
		// 默认
		currIndex = EXData.shebeiId_list.indexOf(vhcId);
		// 更换车辆名称
		selectVehicle=EXData.currvhc;
		initview();
		startTime = intent.getStringExtra("bTime");
		endTime = intent.getStringExtra("eTime");
	
		
		initMap();
		
		// statement_view exists only after initview has run, which is why this lookup comes after
		// it.
		chartLayout = (LinearLayout) statement_view.findViewById(R.id.layoutChartView);
		
		fontSize = PhoneEnvUtils.dpTopx(this, fontSize);
		titleFontSize = PhoneEnvUtils.dpTopx(this, titleFontSize);
		chartHandler = new Handler();
		initPopWindow();
		initTotalDownView();
		initTrackParamView();
		// Restores the saved multiplier. For example, a saved 4 shows "4.0X", sets EXECUTE_DELAY
		// to 2 and sets beishu to 75 ms. With no saved value it stores 1 so the setting row always
		// holds one afterwards.
		if(userSetting!=null&&userSetting.getSmoothtracebeisu()!=null){
			speedint=userSetting.getSmoothtracebeisu();
			playspeed.setText(speedint+".0X");
			EXECUTE_DELAY=6-speedint;
			beishu=300/speedint;
		}else{
			speedint=1;
			playspeed.setText("1.0X");
			EXECUTE_DELAY=5;
			beishu=300;
			userSetting.setSmoothtracebeisu(speedint);
			UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "smoothtracebeisu");
		}
		moveover=false;

		biaozhenView=findViewById(R.id.biaozhen_view);
		weixingView=findViewById(R.id.weixing_view);
		biaozhun_text=findViewById(R.id.biaozhun_text);
		weixing_text=findViewById(R.id.weixing_text);
		// Standard map mode starts highlighted; the two click handlers below swap the highlight
		// and the map type.
		biaozhun_text.setTextColor(Color.parseColor("#2bb55b"));
		biaozhenView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				biaozhenView.setBackgroundResource(R.drawable.biaozhunamap0);
				weixingView.setBackgroundResource(R.drawable.weixingamp1);
				weixing_text.setTextColor(Color.parseColor("#333333"));
				biaozhun_text.setTextColor(Color.parseColor("#2bb55b"));
				aMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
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
				aMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
				aMap.setTrafficEnabled(false);
			}
		});
		qiehuan_view=findViewById(R.id.qiehuan_view);
		moshi_view=findViewById(R.id.moshi_img);
		moshi_view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(qiehuan_view.getVisibility()==View.GONE){
					qiehuan_view.setVisibility(View.VISIBLE);
				}else{
					qiehuan_view.setVisibility(View.GONE);
				}
			}
		});
		
		// The preferences file name is uid followed by sid, so each account and server pair keeps
		// its own traceopen flag and ad counter.
		chapingguangGaoSharedPreferences = context.getSharedPreferences(""
				+ EXData.uid + EXData.sid, Context.MODE_PRIVATE);
		EXData.traceopen=chapingguangGaoSharedPreferences.getBoolean("traceopen", false);
	}
	
	/**
	 * Swaps out whatever the frame held for the given layout, stretched to fill both dimensions.
	 */
	private void initMapViewLayout(View mapView) {
		frameLayout_amap.removeAllViews();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		frameLayout_amap.addView(mapView, params);
	}
	/**
	 * Maps playBackType onto the static flags. 0 and unknown values mean points only, 1 clears
	 * both flags, and 2 sets isAllTrack but leaves isPoint as it was.
	 */
	public void InitTrackLine(){
		if (playBackType == 0) {
			isPoint = true;
			isAllTrack = false;
		} else if (playBackType == 1) {
			isPoint = false;
			isAllTrack = false;
		} else if(playBackType == 2) {
			isAllTrack = true;
		} else {
			isPoint = true;
			isAllTrack = false;
		}
	}
	/**
	 * The null check means the map settings and listeners are applied only once per activity
	 * instance.
	 */
	private void initMap() {
		mapView = (MapView) findViewById(R.id.mapView);
		if (aMap == null) {
			aMap = mapView.getMap();
			mUiSettings = aMap.getUiSettings();
			setUpMap();
		}
	}
	/**
	 * Rotation, overlook, compass and zoom controls are turned off, and marker, touch, load and
	 * status listeners are registered. The status listener keeps mapzoom in step while the user
	 * zooms.
	 */
	private void setUpMap() {
		//此处可以设置地图的属性
		mUiSettings.setRotateGesturesEnabled(false);
		mUiSettings.setOverlookingGesturesEnabled(false);
		aMap.setOnMapLoadedCallback(this);
		aMap.setOnMarkerClickListener(this);
		mUiSettings.setCompassEnabled(false);
		mapView.showZoomControls(false);
		aMap.setMyLocationEnabled(false);
		
		aMap.setOnMapTouchListener(this);
		aMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			@Override
			public void onMapStatusChangeStart(MapStatus mapStatus) {

			}

			@Override
			public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

			}

			@Override
			public void onMapStatusChange(MapStatus mapStatus) {
				// Updated during every status change, so mapzoom follows the gesture rather than
				// only its final value.
				mapzoom=mapStatus.zoom;
			}

			@Override
			public void onMapStatusChangeFinish(MapStatus mapStatus) {
			}
		});
	}

	/**
	 * Binds the playback controls and inflates the chart panel. It ends by calling trackPlay, so
	 * the first data load starts from here.
	 */
	public void initview(){
		layout_show_twopage = (LinearLayout) super.findViewById(R.id.layout_show_twopage);
		statement_view=inflater.inflate(R.layout.chart_track_showbottom, null);
	    // A downward fling on the bottom panel hides whatever page it is showing; see
	    // MyGestureListener.onFling.
	    layout_show_twopage.setOnTouchListener(new MyGestureListener());
		iv_track_play=super.findViewById(R.id.iv_track_play);
		iv_track_stop=super.findViewById(R.id.iv_track_stop);
		iv_track_finish=(LinearLayout) super.findViewById(R.id.iv_track_finish);
		backBtn = (Button)findViewById(R.id.backBtn);
		dateilBtn = (Button)findViewById(R.id.dateilBtn);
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
		trackPlay();
	}
	
	/**
	 * 查询历史点
	 */
	private void startQueryData() {
		x.task().post(new Runnable() {
            @Override
            public void run() {
                // The stop list is static, so it must be emptied here or stops from the previous
                // vehicle or range would be drawn again.
                pps.clear();
				if (MarkerShowOnmap.mapTrackMarkers != null
						&& MarkerShowOnmap.mapTrackMarkers.size() > 0) {
					for (Marker m : MarkerShowBaiDumap.mapTrackMarkers) {
						if (m != null) {
							m.remove();
						}
					}
				}
				// 清除缓存车辆轨迹
				if(aMap!=null){
				   // Removes the old route polyline, start/end markers, stop markers and the
				   // moving marker in one call.
				   aMap.clear();
				}
				if(EXData.parks!=null){
					EXData.parks.clear();
				}else{
					EXData.parks=new ArrayList<Park>();
				}
				// Reset so that parktime sums only the stops of the coming query.
				parktime = 0;
            }
        });
		dialog = UpdateUi.createLoadingDialog(TrackBaiDuActivity.this, context.getResources().getString(R.string.dataSumbit));// 得到加载view
        dialog.show();
		new DialogThread(readDataHandler,dialog).start();
	}
	JSONObject jsonObject;
	// 把每一条数据封装成List
	private Handler readDataHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
			NBAPIService.setGpsMobileService(TrackBaiDuActivity.this);
			SimpleDateFormat df = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String sumbitUrl = "http://" + EXData.sip + ":89/gpsonline/NBAPI";
			// Sets a 120-second timeout, since a long range can return a large history.
			HttpUtils httpUtils = new HttpUtils(120 * 1000); 
			RequestParams params = new RequestParams();
			params.addBodyParameter("version", "2");
			params.addBodyParameter("method", "loadHistory");
			params.addBodyParameter("vid", vhcId + "");
			// Both strings need seconds. A value without them fails to parse, and the outer catch
			// then abandons the request.
			long b = df.parse(startTime).getTime();
			long e = df.parse(endTime).getTime();
			params.addBodyParameter("bTime", b + "");
			params.addBodyParameter("eTime", e + "");
			// kind 0 sends uid and key, kind 1 sends only the key, and any other kind sends the
			// literal "experience" as its key.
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
							
							try {
								if (GlobalApplication.getInstance().allPoint != null
										&& GlobalApplication.getInstance().allPoint.size()>0) {
									GlobalApplication.getInstance().allPoint.clear();
								}
							} catch (Exception e) {
							}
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
							System.out.println("轨迹数据"+result);
							// An empty body shows the no-data toast but does not return; parsing
							// already failed above, so the steps below see an empty list.
							if("".equals(result)){
								if(dialog!=null){
									dialog.dismiss();
								}
								
								ToastUtils.show(context,R.string.noPlaybackData);
								
							}
							try {
								// Both global lists are emptied before parsing so they hold only
								// this query's points.
								GlobalApplication.getInstance().vhclist.clear();
								GlobalApplication.getInstance().allPoint.clear();
							} catch (Exception e1) {
								if(dialog!=null){
									dialog.dismiss();
								}
							}
							SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							// Parsing comes first because the chart, the report request (sent only
							// with two or more points), startPlayBack and xingShiJiLu all read the
							// lists it fills.
							parseJSONTOList(jsonObject,GlobalApplication.getInstance().allPoint);
							chartHandler.post(runnableUi);
							if(GlobalApplication.getInstance().allPoint.size()>1){
								handler.sendEmptyMessage(2);
							}
							
							
							// With no points, play is shown and the vehicle info strip is hidden.
							// Otherwise stop is shown, because startPlayBack will begin animating.
							if (GlobalApplication.getInstance().allPoint == null
									|| GlobalApplication.getInstance().allPoint.size() == 0) {
								x.task().post(new Runnable() {
								      @Override
								      public void run() {
								      iv_track_play.setVisibility(View.VISIBLE);
								      iv_track_stop.setVisibility(View.GONE);
								      }
								});
								ToastUtils.show(context,context.getResources().getString(R.string.noPlaybackDataInTime), 0);
								trackoldvhcinfo.setVisibility(View.GONE);
								trackoldvhcinfo.setSelected(false);
							}else{
								x.task().post(new Runnable() {
									@Override
									public void run() {
									iv_track_play.setVisibility(View.GONE);
									iv_track_stop.setVisibility(View.VISIBLE);
									}
								});
								}
							
							System.out.println("停车点有"+countp);
							if(dialog!=null){
								dialog.dismiss();
							}
							
							
							
							// startPlayBack draws and starts the animation. xingShiJiLu then
							// builds trip records and fills xctongji from the same list.
							startPlayBack();
							xingShiJiLu(GlobalApplication.getInstance().allPoint);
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
	/**
	 * These accumulators are reset at the start of each parseJSONTOList, except countTotal, which
	 * keeps adding across calls.
	 */
	double countTotal = 0d;
	String startime = "";
	long trackDurationMillis = 0;
	double startdis=0.0;
	double mileage = 0;//里程
	double totaltime = 0;
	double startoil = 0;
	double addoil=0;
	double oil = 0;
	double pjyouhao=0;
	long atime = 0;
	long btime = 0;
	// 解析JSON
	private void parseJSONTOList(JSONObject json,
			List<Vehicle> list) {
		startdis=0.0;
		mileage = 0;
		totaltime = 0;
		startoil = 0;
		addoil=0;
		oil = 0;
		pjyouhao=0;
		atime = 0;
		btime = 0;
		EXData.pingjunsudu.clear();
		EXData.pingjunyouhao.clear();
		stopCarAllList.clear();
		list1.clear();
		list2.clear();
		list3.clear();
		list4.clear();
		list5.clear();
		list6.clear();
		list7.clear();
		
		// A null json means the body could not be parsed. Points are cleared so startPlayBack
		// returns early.
		if (json == null) {
			if(dialog!=null){
				dialog.dismiss();
			}
			points.clear();
			return;
		}

		Vehicle vhc = null;
		long gps;
		long recv;
		double maxSpeed = 0;

		try {
			JSONArray array = json.getJSONArray("history");
			if(points != null) {
				points.clear();
			}
			// Collects every kept point so InitTrack can fit the whole route on screen, not only
			// its two ends.
			newbounds = new LatLngBounds.Builder();
			for (int i = 0, length = array.length(); i < length; i++) {
				JSONObject robj = array.getJSONObject(i);
				//计算最大时速
				if (i == 0) {
					maxSpeed = robj.getDouble("veo");
				} else {
					if (robj.getDouble("veo") > maxSpeed) {
						maxSpeed = robj.getDouble("veo");
					}	
				}
				//计算里程
				double totaldistance = robj.getDouble("totaldistance");
				if(i==0){
					startdis = totaldistance;
				}else{
					if (startdis - totaldistance > 5) {
						System.out.println("kkkhkjkjkkjk===="+startdis+","+totaldistance+","+(startdis - totaldistance));
						startdis=totaldistance;
					}
					mileage = totaldistance - startdis;
				}
				
				//计算总时间
				if(robj.getInt("veo") > 1){
					if(i==0){
						totaltime +=totaltime;
					//从第二行开始，用当前行的时间减去上一行的时间
					}else{
						JSONObject obj =array.getJSONObject(i - 1);
						if(userSetting!=null&&userSetting.getGpstimetrack()!=null&&userSetting.getGpstimetrack()==0){
							recv = getStringToDate(robj.getString("gpst"));
							gps = getStringToDate(obj.getString("gpst"));
						}else{
							recv = getStringToDate(robj.getString("recvt"));
							gps = getStringToDate(obj.getString("recvt"));
						}
						atime = recv;  //a时间取当前局部变量的时间
						btime = gps;
						if(atime - btime < 10 * 60 * 1000){
							totaltime +=atime - btime;
						}
					}
				}
				NumberFormat numberFormat=NumberFormat.getInstance();//NumberFormat.getInstance()获取当前环境的实例
				numberFormat.setGroupingUsed(false);//不使用逗号型的分隔符
				//平均速度
				if((numberFormat.format(mileage/(totaltime/(1000*60*60)))+"").equals("NaN")){
					EXData.pingjunsudu.add("0");
				}else{
					EXData.pingjunsudu.add(numberFormat.format(mileage/(totaltime/(1000*60*60)))+"");//KM/H
				}
				
				//计算全部油耗
				if (userSetting.getGpstimetrack() == 1 && robj.getString("state").indexOf("补发") > -1) {

				} else {
				//加油
				if (robj.getString("state").indexOf("车辆加油(约") > -1) {
					 double ppp=Double.parseDouble(robj.getString("state").substring(robj.getString("state").indexOf('约')+1,robj.getString("state").indexOf('升')));
					 addoil +=ppp;
					 System.out.println("ppppppp444============="+addoil);
				}
				//漏油
				if (robj.getString("state").indexOf("漏油报警(约") > -1) {
					 double ppp=Double.parseDouble(robj.getString("state").substring(robj.getString("state").indexOf('约')+1,robj.getString("state").indexOf('升')));
					 addoil -=ppp;
					 System.out.println("ppppppp444============="+addoil);
				}

				// Consumption is the first reading plus net refuels minus the current reading when
				// that is positive. For example, a start of 50, refuels of 20 and a current
				// reading of 40 give 30. Otherwise it is set to start plus refuels.
				if(i==0){
					//第一次的油耗
					startoil = robj.getDouble("oil");
					System.out.println("第一次油耗"+startoil);
				}else{
					//最后一次的油耗
					if(i==array.length()-1){
						System.out.println("最后一次油耗"+robj.getDouble("oil"));
					}
					if((startoil+addoil)>robj.getDouble("oil")){
						oil=(startoil+addoil)-robj.getDouble("oil");
					}else{
						oil=(startoil+addoil);
					}
				}
				vhc = new Vehicle();
				vhc.setName(vhcName);
				if (EXData.currvhc != null) {
					vhc.setSim(EXData.currvhc.getSim());
					vhc.setGname(EXData.currvhc.getGname());
				} else {
					vhc.setSim("");
					vhc.setGname("");
				}
				 
				// Record 0 keeps its own "dis" value. Later records store odometer minus the first
				// odometer; for example, 112.5 minus 100.0 gives 12.5 km for the day.
				Double dis = HelpUtil.convertDoubleKey2(robj, "dis");
				 if(i==0){
					 vhc.setDistance(dis.floatValue());
					 dangritotaldistance=Float.valueOf(robj.getString("totaldistance"));
					 }else {
						 Float distotal=Float.valueOf(robj.getString("totaldistance"))-dangritotaldistance;
						 vhc.setDistance(distotal);
						 System.out.println("当日里程"+distotal);
					 }
				
				countTotal += dis;
				// With lbs set to 0, records located by LBS or WIFI are dropped before they reach
				// any list.
				int filterLBS = userSetting.getLbs();
				String state = "";
				if (filterLBS == 0) {
					state = HelpUtil.convertStrKey(robj, "state");
					if (state.indexOf("LBS(精度") > -1 || state.indexOf("WIFI(精度") > -1
							|| state.indexOf("WIFI")>-1) {
						continue;
					}
				}
				int av = userSetting.getAv();
				// 过滤无效定位点
				if (av == 0) {
					state = HelpUtil.convertStrKey(robj, "state");
					int avCustom = HelpUtil.convertIntKey(robj, "av", 0);
					if (state.indexOf("无效定位") > -1) {
						continue;
					}
					if (avCustom == 0) {
						continue;
					}
				}
				vhc.setAv(1);
				vhc.setDirect(HelpUtil.convertIntKey(robj, "dir", 0));
				vhc.setGpstime(HelpUtil.convertStrKey(robj, "gpst"));
				
				Double lat = HelpUtil.convertDoubleKey2(robj, "lat");
				Double lat_xz = HelpUtil.convertDoubleKey2(robj, "lat_xz");
				vhc.setLat_xz(lat_xz.floatValue());
				vhc.setLat(lat.floatValue());
				
				Double lng_xz = HelpUtil.convertDoubleKey2(robj, "lng_xz");
				Double lng = HelpUtil.convertDoubleKey2(robj, "lng");
				// 跳过经纬度为0的点
				if(lat == 0 || lng == 0 || lat == 0 || lng == 0){
					continue;
				}
				vhc.setLng_xz(lng_xz.floatValue());
				vhc.setLng(lng.floatValue());
				
				vhc.setInfo(HelpUtil.convertStrKey(robj, "posinfo"));
				vhc.setRecvtime(HelpUtil.convertStrKey(robj, "recvt"));
				vhc.setState(HelpUtil.convertStrKey(robj, "state"));
				// A temp value that Float.valueOf cannot read, including an empty one, ends the
				// whole parse through the NumberFormatException handler, which clears every list.
				vhc.setTemp(Float.valueOf(robj.getString("temp")));
				vhc.setTemp1(HelpUtil.convertStrKey(robj, "temp1"));
				vhc.setTemp2(HelpUtil.convertStrKey(robj, "temp2"));
				vhc.setTemp3(HelpUtil.convertStrKey(robj, "temp3"));
				vhc.setTemp4(HelpUtil.convertStrKey(robj, "temp4"));
				
				// Each of the five temperature keys feeds its own series only when present. The
				// value goes through HelpUtil.quxianCalcTemp and the time comes from gpst or
				// recvt, following the time axis.
				if(!HelpUtil.convertStrKey(robj, "temp").equals("")){
					newIncomeBean newi=new newIncomeBean();
					newi.setValue(HelpUtil.quxianCalcTemp(robj.getString("temp"),context));
					if(userSetting.getGpstimetrack()==0){
						newi.setTradeDate(HelpUtil.convertStrKey(robj, "gpst"));
					}else{
						newi.setTradeDate(HelpUtil.convertStrKey(robj, "recvt"));
					}
					list1.add(newi);
				}
				if(!HelpUtil.convertStrKey(robj, "temp1").equals("")){
					newIncomeBean newi=new newIncomeBean();
					newi.setValue(HelpUtil.quxianCalcTemp(robj.getString("temp1"),context));
					if(userSetting.getGpstimetrack()==0){
						newi.setTradeDate(HelpUtil.convertStrKey(robj, "gpst"));
					}else{
						newi.setTradeDate(HelpUtil.convertStrKey(robj, "recvt"));
					}
					list2.add(newi);
				}
				if(!HelpUtil.convertStrKey(robj, "temp2").equals("")){
					newIncomeBean newi=new newIncomeBean();
					newi.setValue(HelpUtil.quxianCalcTemp(robj.getString("temp2"),context));
					if(userSetting.getGpstimetrack()==0){
						newi.setTradeDate(HelpUtil.convertStrKey(robj, "gpst"));
					}else{
						newi.setTradeDate(HelpUtil.convertStrKey(robj, "recvt"));
					}
					list3.add(newi);
				}
				if(!HelpUtil.convertStrKey(robj, "temp3").equals("")){
					newIncomeBean newi=new newIncomeBean();
					newi.setValue(HelpUtil.quxianCalcTemp(robj.getString("temp3"),context));
					if(userSetting.getGpstimetrack()==0){
						newi.setTradeDate(HelpUtil.convertStrKey(robj, "gpst"));
					}else{
						newi.setTradeDate(HelpUtil.convertStrKey(robj, "recvt"));
					}
					list4.add(newi);
				}
				if(!HelpUtil.convertStrKey(robj, "temp4").equals("")){
					newIncomeBean newi=new newIncomeBean();
					newi.setValue(HelpUtil.quxianCalcTemp(robj.getString("temp4"),context));
					if(userSetting.getGpstimetrack()==0){
						newi.setTradeDate(HelpUtil.convertStrKey(robj, "gpst"));
					}else{
						newi.setTradeDate(HelpUtil.convertStrKey(robj, "recvt"));
					}
					list5.add(newi);
				}
				
				vhc.setOil(HelpUtil.convertDoubleKey2(robj, "oil"));
				vhc.setOilMN1(HelpUtil.convertDoubleKey2(robj, "oilMN1"));
				vhc.setOilMN2(HelpUtil.convertDoubleKey2(robj, "oilMN2"));
				// The p1 and p2 values replace the oilMN1 and oilMN2 values set on the two lines
				// above.
				vhc.setOilMN1(HelpUtil.convertDoubleKey2(robj, "p1"));
				vhc.setOilMN2(HelpUtil.convertDoubleKey2(robj, "p2"));
				vhc.setOil1(HelpUtil.convertDoubleKey2(robj, "oil1"));
				vhc.setOil2(HelpUtil.convertDoubleKey2(robj, "oil2"));
				Float veoSpeed = Float.valueOf(HelpUtil.convertStrKey(robj, "veo"));
				vhc.setSpeed(veoSpeed);
				// Speed (list6) and oil (list7) get an entry for every kept point, unlike the
				// temperatures, which need a value.
				newIncomeBean newi=new newIncomeBean();
				newi.setValue(""+veoSpeed);//速度
				if(userSetting.getGpstimetrack()==0){
					newi.setTradeDate(HelpUtil.convertStrKey(robj, "gpst"));
				}else{
					newi.setTradeDate(HelpUtil.convertStrKey(robj, "recvt"));
				}
				list6.add(newi);
				newIncomeBean newi1=new newIncomeBean();
				newi1.setValue(""+HelpUtil.convertDoubleKey(robj, "oil"));//油耗
				if(userSetting.getGpstimetrack()==0){
					newi1.setTradeDate(HelpUtil.convertStrKey(robj, "gpst"));
				}else{
					newi1.setTradeDate(HelpUtil.convertStrKey(robj, "recvt"));
				}
				list7.add(newi1);
				
				
				// The duration runs from record 0's recvt to the last record's. Each end is set
				// only if that record got past the filters above.
				if(i==0){
					startime = robj.getString("recvt");
				}
				if(i==length-1){
					trackDurationMillis = DateUtil.datejiandate(startime, robj.getString("recvt"));
				}
				
				if (selectVehicle != null) {
					vhc.setIcon(selectVehicle.getIcon());
				}
				vhc.setTotalDistance(Float.valueOf(robj.getString("totaldistance")));
				vhc.setId(vhcId);
				// The same Vehicle goes into vhclist and allPoint, and its corrected position goes
				// into points and the bounds, keeping all three indexed alike.
				GlobalApplication.getInstance().vhclist.add(vhc);
				GlobalApplication.getInstance().allPoint.add(vhc);
				
				//经纬度修正
				points.add(new LatLng(vhc.getLat()+vhc.getLat_xz(),vhc.getLng()+vhc.getLng_xz()));
				newbounds.include(new LatLng(vhc.getLat()+vhc.getLat_xz(),vhc.getLng()+vhc.getLng_xz()));
				
				// 回放所有点时统计停车点
				try {
				if (userSetting != null
						&& (userSetting.getVhcalltrack() != null
								&& userSetting.getVhcalltrack() == 1)) {
				if(vhc.getSpeed().floatValue() == 0.0F) {
				stopCarAllList.add(vhc);
				} else {
				if(stopCarAllList.size() >0) {
				stopCarAllList.add(vhc);
					
				// The times are rewritten with slashes and spaces so the Date(String) constructor
				// can parse them.
				String gpst1 = stopCarAllList.get(0).getRecvtime().replace("-", "/");
				gpst1= gpst1.replace("-", "/");
				gpst1= gpst1.replace("T", " ");
				String gpst2 = stopCarAllList.get(stopCarAllList.size()-1).getRecvtime().replace("-", "/");
				gpst2= gpst2.replace("-", "/");
				gpst2= gpst2.replace("T", " ");
				int count = (int) (new Date(gpst2).getTime() - new Date(gpst1).getTime());
				int daysec = count / (60 * 1000);
				if (daysec >= EXData.stopAlarmTime) {

				min = daysec;
				Vehicle vhcstop=stopCarAllList.get(0);
				countp++;
				String minstr;
				// Splits the span into days, hours, minutes and seconds. For example, 1530000 ms
				// gives 0 days, 0 hours, 25 minutes and 30 seconds.
				Double days = Math.floor(count / (24 * 3600 * 1000));
				int leave1 = count % (24 * 3600 * 1000);
				double hours = Math.floor(leave1 / (3600 * 1000));
				int leave2 = leave1 % (3600 * 1000);
				double minutes = Math.floor(leave2 / (60 * 1000));
				int leave3 = leave2 % (60 * 1000);
				double seconds = Math.round(leave3 / 1000);
				if (days == 0) {
				minstr = hours + " 小时 " + minutes + " 分钟 " + seconds
				+ " 秒";
				} else {
				minstr = "停车时间：" + days + " 天 " + hours + " 小时 " + minutes
				+ " 分钟 " + seconds + " 秒";
				}
				LatLng latlng = MarkerShowBaiDumap.getLatlng(stopCarAllList.get(stopCarAllList.size()-1));
				System.out.println("停车点经纬度修正前"+vhc.getLat()+"/"+vhc.getLng()+"\n停车点经纬度修正后"+(vhc.getLat() + vhc.getLat_xz())+"/"+(vhc.getLng() + vhc.getLng_xz()));
				// Each stop keeps its first vehicle as the start, the closing moving point as the
				// end, and the end's map position for the marker.
				BaiduParkPoint pa = new BaiduParkPoint();
				pa.setVhcstop(stopCarAllList.get(0));
				pa.setCurrvhc(stopCarAllList.get(stopCarAllList.size()-1));  // 结束点
				pa.setLatlng(latlng);
				pps.add(pa);
				Park park = new Park();
				// A negative span is made positive before it is added to parktime; both branches
				// set the same start and end strings.
				if(min<0){
				min=Math.abs(min);
				
				park.setParkstarttime(gpst1);
				park.setParkendtime(gpst2);
				}else{
				park.setParkstarttime(gpst1);
				park.setParkendtime(gpst2);
				}
				parktime += min;
				// The address is the current record's info when the closing point has no posinfo,
				// and empty otherwise.
				park.setAddress(stopCarAllList.get(stopCarAllList.size()-1).getPosinfo()==null?vhc.getInfo():"");
				System.out.println("停车位置"+park.getAddress());
				park.setParkingtime(HelpUtil.minConvertDayHourMin(Double.parseDouble(min + "")));
				EXData.parks.add(park);
				}
				stopCarAllList.clear();
				}
				}
				}
				} catch (Exception e) {

				}
				}
			}
			SimpleDateFormat df = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			System.out.println("轨迹数据请求for完成==="
					+ df.format(new Date()));
			//总时间(毫秒)转化成小时
			double hours = (totaltime/1000)/60/60;
			System.out.println("转换成小时" + hours);
			String hoursStr = String.valueOf(hours);
			String[] split = hoursStr.split("\\.");
			System.out.println("小时:" + split[0]);//整数部分
			System.out.println("分钟:" + split[1]);//小数部分
			String minuteStr = "0." + split[1];
			double hoursd = Double.valueOf(minuteStr);
			double minute = hoursd * 60;
			String[] split1 = String.valueOf(minute).split("\\.");
			String times = split[0] +"时"+ split1[0] + "分";
			System.out.println("时间是:" + times);
			long basetime = (long) totaltime;
			String oilStr = String.valueOf(totaltime);
			// The average uses the rounded-down drive time. Consumption is per 100 km; for
			// example, 8 L over 100 km gives 8. Both are 0 when their divisor is 0.
			double avg = hours > 0 ? mileage/hours : 0;//平均时速
			double allyouhao = mileage > 0 ? oil/mileage*100 : 0;//100公里总油耗
			System.out.println("点或线轨迹............................111");
			//总油耗
			EXData.allOil=String.valueOf(new BigDecimal(oil).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
			EXData.meanOil=String.valueOf(new BigDecimal(allyouhao).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
			//行驶时间
			EXData.travelTime=times;	
			//最高速度
			EXData.maxSpeed=String.valueOf(new BigDecimal(maxSpeed).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
			//行驶里程
			EXData.range=String.valueOf(new BigDecimal(mileage).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
			// 平均时速
			if(String.valueOf(new BigDecimal(avg).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()).equals("NaN")){
				EXData.meanSpeed="0";
			}else{
				EXData.meanSpeed=String.valueOf(new BigDecimal(avg).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
			}

			// Scans every kept point for the largest oil reading. theMaxOil only ever rises here.
			if(list!=null&&list.size()>0){
				for(int j=0;j<list.size();j++){
					double mOil=list.get(j).getOil();
					if(mOil>theMaxOil){
						theMaxOil=mOil;
					}
				}
			}
			
		} catch (NumberFormatException e) {
			clearParsedPoints(list);
		} catch (JSONException e) {
			clearParsedPoints(list);
		}
	}

	/**
	 * Empties the given list, vhclist and points together so they never disagree after a failed
	 * parse.
	 */
	private void clearParsedPoints(List<Vehicle> list) {
		list.clear();
		GlobalApplication.getInstance().vhclist.clear();
		points.clear();
	}
	
	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" into epoch milliseconds. If parsing fails it returns the
	 * current time, which the caller cannot tell apart from a real value.
	 */
	public long getStringToDate(String dateString) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    Date date = new Date();
	   try {
	       date = dateFormat.parse(dateString);
	   } catch (ParseException e) {
	       e.printStackTrace();
	   }
	   return date.getTime();
	}
	/**
	 * Message 1 resets the play/stop buttons and removes track markers. Message 2 starts the
	 * mileage/oil report request, which is sent only when a query returned more than one point.
	 */
	private Handler handler = new Handler(){  
        @Override  
        public void handleMessage(Message msg) {
        switch (msg.what) {
			case 1:  
				//初始化状态
				if(iv_track_play != null){
					iv_track_play.setVisibility(View.VISIBLE);
				}
				if(iv_track_stop != null){
					iv_track_stop.setVisibility(View.GONE);
				 }
				if (MarkerShowOnmap.mapTrackMarkers != null
						&& MarkerShowOnmap.mapTrackMarkers.size() > 0) {
					for (Marker m : MarkerShowBaiDumap.mapTrackMarkers) {
						if (m != null) {
							m.remove();
						}
					}
				}
				break; 
			case 2:
					loadReportBaiOildv();
         break;
			}
        }  
     };  
	/**
	 * 开始轨迹状态
	 */
	private void startPlayBack() {
		vhcPoints =GlobalApplication.getInstance().allPoint;
		if(points != null && points.size() > 0) {
			LatLngBounds.Builder builder = new LatLngBounds.Builder();  
			builder.include(points.get(0));
			builder.include(points.get(points.size() -1));
			
	    	MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(builder.build());
	    	aMap.animateMapStatus(u);
		}
		
		// guijijiupian chooses among three branches. initTrackParamView stores 0 during onCreate,
		// so the first branch is the one normally taken.
		if(userSetting.getGuijijiupian() != null && userSetting.getGuijijiupian() == 0) {
			if(points != null && points.size() == 0) {
				return;
			}else if(points != null && points.size() > 0) {
				huifangdis = 0;
				LatLng show_end1 =points.get(points.size() - 1);
				// A single point gets neither a polyline nor start/end markers in this branch, but
				// InitTrack still places the moving marker on it.
				if (!points.isEmpty() && points.size() > 1) {
					polylineOptions = new PolylineOptions().points(points).width(10)
							.color(Color.parseColor("#2828FF"));
					Polyline mTracksPolyLine = (Polyline) aMap.addOverlay(polylineOptions);
					MarkerShowBaiDumap.addbaiduTrackVhcMarker(aMap,vhcPoints.get(0),false,1,points.get(0));
					MarkerShowBaiDumap.addbaiduTrackVhcMarker(aMap,vhcPoints.get(vhcPoints.size() -1),false,2,show_end1);
				}
				InitTrack(points);
			}	
		}else if(userSetting.getGuijijiupian() != null && userSetting.getGuijijiupian() == 1) {
			if(points != null && points.size() == 0) {
				return;
			}else if(points != null && points.size() > 0) {
				huifangdis = 0;
				LatLng show_end1 =points.get(points.size() - 0);
				if (!points.isEmpty() && points.size() > 1) {
					polylineOptions = new PolylineOptions().points(points).width(10)
							.color(Color.parseColor("#2828FF"));
					Polyline mTracksPolyLine = (Polyline) aMap.addOverlay(polylineOptions);
					MarkerShowBaiDumap.addbaiduTrackVhcMarker(aMap,vhcPoints.get(0),false,1,points.get(0));
					MarkerShowBaiDumap.addbaiduTrackVhcMarker(aMap,vhcPoints.get(vhcPoints.size() -1),false,2,show_end1);
				}
				InitTrack(points);
			}	
		}else{
			if(points != null && points.size() == 0) {
				return;
			}else if(points != null && points.size() > 0) {
				huifangdis = 0;
				LatLng show_end1 =points.get(points.size() - 1);
				if (!points.isEmpty() && points.size() > 0) {
					polylineOptions = new PolylineOptions().points(points).width(10)
							.color(Color.parseColor("#2828FF"));
					Polyline mTracksPolyLine = (Polyline) aMap.addOverlay(polylineOptions);
					MarkerShowBaiDumap.addbaiduTrackVhcMarker(aMap,vhcPoints.get(0),false,1,points.get(0));
					MarkerShowBaiDumap.addbaiduTrackVhcMarker(aMap,vhcPoints.get(vhcPoints.size() -1),false,2,show_end1);
				}
				InitTrack(points);
			}
		}
		if(pps!=null&&pps.size()>0){
			for (BaiduParkPoint bp : pps) {
				// A stop that fails to draw is skipped so the remaining stop markers still appear.
				try {
					MarkerShowBaiDumap.addTrackStopVhcMarker(aMap, bp.getVhcstop(), bp.getCurrvhc(),
							    bp.getLatlng());
				} catch (Exception e) {
				}
				
			}
			x.task().post(new Runnable() {
  	          
  	          @Override
  	          public void run() {
  	          try {
  	  			parkcount.setText(context.getString(R.string.vhcstopcount)+":"+EXData.parks.size()+"次");
  	  			parkduration.setText(context.getString(R.string.vhcstoptime)+HelpUtil.minConvertDayHourMin(Double.parseDouble(parktime+"")));
  	          } catch (Exception e) {
  	  		}
  	         }
              });
		}
	}
    int vhcluji=0;
    View view1 = null;
	/**
	 * Builds the moving marker with the first point's state icon, fits the map to every kept point
	 * and resets progressindex. After beishu ms it places the marker on the first point and starts
	 * the donghua chain.
	 */
	public void InitTrack(List<LatLng> points){
		vhcluji=0;
		String iconStr="green_0";
		try {
			iconStr =EXMapTool.getbaiduguijiVhcIcon(EXMapTool.getIconState(vhcPoints.get(0)), vhcPoints.get(0),1);
		} catch (Exception e) {
		}
		// A non-zero icon on the vehicle selects the "a_" variant of the same drawable name.
		if(vhcPoints.get(0).getIcon()!= 0) {
			iconStr="a_"+iconStr;
		}
		// The drawable is looked up by name in this package's resources, so the name built above
		// must match a drawable resource.
		int	resId = context.getResources().getIdentifier(iconStr, "drawable", "cn.guizhou022.monitor");
		Drawable drawable = context.getResources().getDrawable(resId);
		View view=LayoutInflater.from(context).inflate(R.layout.guijiqidianzhongdian_marker,null);
		ImageView vhcState=(ImageView) view.findViewById(R.id.vhcState);
		vhcState.setImageDrawable(drawable);
		BitmapDescriptor descriptor = BitmapDescriptorFactory
				.fromView(view);
		MarkerOptions option = new MarkerOptions().flat(true).anchor(0.5f, 0.5f).icon(descriptor).position(points.get(0));
		mMoveMarker = (Marker) aMap.addOverlay(option);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(newbounds.build());
    	aMap.setMapStatus(u);
		progressindex = 0;
		isplay=false;
		android.os.Handler hanndler=new android.os.Handler();
		// A local copy of beishu, so only the initial delay is fixed at this moment; each segment
		// later reads the field again.
		int beishu=this.beishu;
		isbofang = true;
		hanndler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (points.size() > 0) {
					mMoveMarker.setPosition(points.get(progressindex));
					isplay=true;
					donghua();
				}

			}
		}, beishu);
		isRun = true;
	}
	/**
	 * 结束轨迹状态
	 */
    public void endInitTrack(){
		vhcluji=0;
		moveover=true;
		isPause=false;
		isRun = false;
		moveover=false;
		handler.sendEmptyMessage(1);
	}

	Runnable overtimer = new Runnable() {
		@Override
		public void run() {
			endInitTrack();
		}
	};

	Runnable runnableUi = new Runnable() {
		@Override
		public void run() {
			// update chart
			initChart();
		}
	};

	Runnable showUi = new Runnable() {
		@Override
		public void run() {
			layout_show_twopage.removeAllViews();
			statement_view.setBackgroundResource(R.color.navi_footer_settings_night_selector);
			layout_show_twopage.addView(statement_view);
			Animation animation = AnimationUtils.loadAnimation(TrackBaiDuActivity.this, R.anim.statement_view_show);
			layout_show_twopage.startAnimation(animation);
		}
	};

	/**
	 * Builds two series over the point index: speed, and oil with gaps filled from the last
	 * positive reading. For example, oil readings of 30, null, -1 and 28 plot as 30, 30, 30, 28,
	 * and a leading gap plots as 0.
	 */
	private void initChart() {
		List<Vehicle> currtracesList = GlobalApplication.getInstance().allPoint;
		renderer = new XYMultipleSeriesRenderer();
		dataset = new XYMultipleSeriesDataset();
		if (currtracesList == null || currtracesList.size() == 0) {
			return;
		}
		final int seriesLength = 2;// 图标上有两条线，一条速度，一条油耗
		Vehicle currTrack = null;
		for (int i = 0; i < seriesLength; i++) {
			if (i == 0) {
				series = new TimeSeries(getString(R.string.veos));
				
				final int veoSize = currtracesList.size();
				for (int k = 0; k < veoSize; k++) {
					series.add(k, currtracesList.get(k).getSpeed());
				}
			} else {
				series = new TimeSeries(getString(R.string.oils));
				Vehicle tempObj =null;
				final int oilSize = currtracesList.size();
				for (int j = 0; j < oilSize; j++) {
					currTrack = currtracesList.get(j);
					if(currTrack.getOil()==null){
						if(tempObj!=null){
							series.add(j, tempObj.getOil());
						}else{
							series.add(j, 0d);
						}
						continue;
					}
						if(currTrack.getOil()<0
								|| currTrack.getOil() == 0d) {
							if(tempObj!=null){
								series.add(j, tempObj.getOil());
							}else{
								series.add(j, 0d);
							}
						continue;
					}
					series.add(j, currTrack.getOil());
					tempObj = currTrack;
				}
			}
			dataset.addSeries(series);
		}
		// Places labels every 100 units from -100 to 9900; automatic labels are turned off further
		// down.
		for(int i = -1; i < 100; i++){
				renderer.addYTextLabel(i * 100, (i * 100) + "");
		}
		int background = getResources().getColor(R.color.navi_footer_settings_night_selector);
		renderer.setMarginsColor(background);
		renderer.setApplyBackgroundColor(false);
		renderer.setBackgroundColor(background);
		renderer
				.setChartTitle(getString(R.string.chartTitle));
		renderer.setChartTitleTextSize(titleFontSize);
		renderer.setPanEnabled(true, false);
		// After the loop, series refers to the oil series, so the pan limit is based on its last X
		// value.
		renderer.setPanLimits(new double[]{-0.05, series.getMaxX() + 10, -0.1, 500});
		int left = PhoneEnvUtils.dpTopx(this, 20);
		int top = PhoneEnvUtils.dpTopx(this, 35);
		int right = PhoneEnvUtils.dpTopx(this, 10);
		int bottom = PhoneEnvUtils.dpTopx(this, 15);
		renderer.setMargins(new int[] { left, top, right, bottom });
		renderer.setXTitle(getString(R.string.timeOnly));
		renderer
				.setYTitle(getString(R.string.veoOil));
		renderer.setYAxisMin(0);
		renderer.setXAxisMin(0);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setXLabelsAlign(Paint.Align.LEFT);
		// Rounds the largest oil reading up to the next hundred with a floor of 800. For example,
		// 845 becomes 900, and 350 becomes 400 and then 800.
		int maxYtemp = (int) theMaxOil;
		int maxY = maxYtemp;
		if((maxYtemp % 100) != 0) {
			maxY = (maxY/100 + 1) * 100;
		}
		if(maxY <= 800) {
			maxY = 800;
		}
		renderer.setYAxisMax(maxY);
		double max_x = 0.0;
		// Both branches give the point count.
		if(currtracesList.size() < 100) {
			max_x += currtracesList.size();
		}else{
			max_x = currtracesList.size();
		}
		System.out.println("xMax" + max_x);
		renderer.setXAxisMax(max_x);
		renderer.setAxisTitleTextSize(fontSize);
		renderer.setPointSize(2);
		renderer.setShowGrid(false);// 刻度网格线
		renderer.setShowLabels(true);
		renderer.setShowCustomTextGrid(true);
		renderer.setLabelsTextSize(fontSize);
		renderer.setShowLegend(true);
		renderer.setLegendTextSize(fontSize);// 设定图标说明的字体
		renderer.setLabelsColor(Color.BLACK);
		renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
		renderer.setXLabels(0);
		renderer.setYLabels(0);
		renderer.setClickEnabled(true);
		renderer.setSelectableBuffer(2);
		// Renderers pair with series in the order they were added, so green draws speed and blue
		// draws oil.
		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setLineWidth(3);
		r.setColor(Color.GREEN);
		r.setPointStyle(PointStyle.CIRCLE);
		r.setFillPoints(true);
		r.setChartValuesTextSize(fontSize);
		renderer.addSeriesRenderer(r);
		r = new XYSeriesRenderer();
		r.setLineWidth(3);
		r.setColor(Color.BLUE);
		r.setPointStyle(PointStyle.CIRCLE);
		r.setFillPoints(true);
		r.setChartValuesTextSize(fontSize);
		renderer.addSeriesRenderer(r);
		chartView = ChartFactory.getLineChartView(this, dataset, renderer);
		android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		chartLayout.removeAllViews();
		chartView.setBackgroundResource(R.color.navi_footer_settings_night_selector);
		chartLayout.addView(chartView, layoutParams);
		chartLayout.setBackgroundResource(R.color.navi_footer_settings_night_selector);
		
		chartView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap shows the Y value at the touch point to two decimals, but only when a
				// series point is under it.
				SeriesSelection seriesSelection = chartView.getCurrentSeriesAndPoint();
				double[] xy = chartView.toRealPoint(0);
				if (seriesSelection != null) {
					Toast.makeText(TrackBaiDuActivity.this, String.format("%.2f", xy[1]),
							Toast.LENGTH_SHORT).show();
					
				}
				chartView.repaint();
			}
		});
		
	}

	/**
	 * These statics are shared by every instance of the activity. onDestroy resets isPause and
	 * isShowTowPage for the next instance.
	 */
	private static int EXECUTE_DELAY = 5;
	private LinearLayout layout_show_twopage;
	private static boolean isShowTowPage = true;
	private static int timePickerFlag = 0;
	private static int typeFlag = 0;
	public static int IS_SHOW_TIPS;
	private static boolean isPoint = false;
	private static boolean isAllTrack = false;
	private static boolean isPause = false;
	private static boolean isRun;
	
	public Vehicle selectVehicle;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 10011 && EXData.isshauxin){
			EXData.isshauxin=false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.iv_track_beisu:
			showDialog();
			break;
		case R.id.guiji_fenxiang: // 轨迹分享
			TrackActivity.fenXiangGuiJi(context,
					String.valueOf(vhcId), date, vhcName,
					startTime, endTime);
			break;
		// Does nothing until a route and marker exist. Playback starts over from the first point
		// when the index is at the start or the end; otherwise it resumes from the current index.
		// The first donghua call then moves to the point the marker already sits on.
		case R.id.iv_track_play: // 播放
			if (points.isEmpty() || mMoveMarker == null) {
				break;
			}

			iv_track_play.setVisibility(View.GONE);
			iv_track_stop.setVisibility(View.VISIBLE);
			
			if (progressindex >= points.size()- 1 || progressindex == 0) {
				progressindex = 0;
				mMoveMarker.setPosition(points.get(progressindex));
			}
			isplay=true;
			donghua();
			break;
		// Clearing isplay lets the segment in flight finish and stops onAnimationEnd from
		// advancing.
		case R.id.iv_track_stop: // 暂停
			iv_track_play.setVisibility(View.VISIBLE);
			iv_track_stop.setVisibility(View.GONE);
			isplay = false;
			isPause=true;
			break;
		case R.id.backBtn: // 后退
			aMap.clear();
			isShowTowPage = true;
			finish();
			overridePendingTransition(0, R.anim.pull_left_in);
			break;
		case R.id.dateilBtn: //轨迹详细
			wendutongjitu=0;
			aaChartView.setVisibility(View.GONE);
			wendutu.setVisibility(View.GONE);
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.track_downmenu_show);
			animation.setInterpolator(new LinearInterpolator());
			animation.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {
				}
				@Override
				public void onAnimationRepeat(Animation arg0) {
				}
				@Override
				public void onAnimationEnd(Animation arg0) {
					mPopView.setVisibility(View.VISIBLE);
				}
			});
			mPopWindow.show(dateilBtn, 0, 5);
			break;
		// Broadcasts the chosen times and checks that the start is not later than the end. Mode 2
		// reloads on this screen from the startTime and endTime fields, which the date dialogs
		// keep in step. Other modes open TrackOldBaiDuActivity with ":00" and ":59" added to the
		// minute-precision texts and close this screen.
		case R.id.huifangBtn: //回放轨迹
			Intent setTimeIntent = new Intent();
			setTimeIntent.setAction("cn.lantaria.vhc.fenzuvhicle.initsetting");
			setTimeIntent.putExtra("starttime", date_beginBtn.getText().toString()+"");
			setTimeIntent.putExtra("endtime",date_endBtn.getText().toString()+"");
			this.context.sendBroadcast(setTimeIntent);
			
			long b = Utils.getStringToDate(date_beginBtn.getText().toString(),"yyyy-MM-dd HH:mm");
			long e = Utils.getStringToDate(date_endBtn.getText().toString(),"yyyy-MM-dd HH:mm");
			if (b > e) {
				HelpUtil.makeText(context, context.getResources().getString(R.string.timeerror));
			} else {
				if (playBackType != 2) {
					Intent startPlay = new Intent(context,TrackOldBaiDuActivity.class);
					startPlay.putExtra("vhcId", vhcId);
					startPlay.putExtra("vhcName", vhcName);
					startPlay.putExtra("bTime", date_beginBtn.getText()+ ":00");
					startPlay.putExtra("eTime", date_endBtn.getText()+ ":59");
					startPlay.putExtra("playBackType", playBackType);
					this.context.startActivity(startPlay);
					finish();
				} else {
					//当是播放轨迹的时候，执行以下动作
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
					startQueryData();
					
				}
			}
			break;
		case R.id.date_beginBtn: //开始时间
		case R.id.s_date_beginBtn:
			openStartDate();
			break;
		case R.id.date_endBtn: //结束时间
		case R.id.s_date_endBtn:
			openEndDate();
			break;
		// Both prev and next hide the charts and panels and show play before switching vehicle,
		// because a new query will replace the route.
		case R.id.shebeibt_next: // 下一个设备
			wendutongjitu=0;
			aaChartView.setVisibility(View.GONE);
			wendutu.setVisibility(View.GONE);
			iv_track_play.setVisibility(View.VISIBLE);
			iv_track_stop.setVisibility(View.GONE);
			isPause=false;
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
			nextshebei();
			break;
		case R.id.shebeibt_prev: // 上一个设备
			wendutongjitu=0;
			aaChartView.setVisibility(View.GONE);
			wendutu.setVisibility(View.GONE);
			iv_track_play.setVisibility(View.VISIBLE);
			iv_track_stop.setVisibility(View.GONE);
			isPause=false;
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
			prevshebei();
			break;
		case R.id.iv_track_choose_btn:
			  showTrackParam();
		   break;
		case R.id.hiddenvhcstatebtn:
			 if (trackoldvhcinfo.isSelected()) {
				 trackoldvhcinfo.setVisibility(View.GONE);
			     trackoldvhcinfo.setSelected(false);
			 } else {
				 trackoldvhcinfo.setVisibility(View.VISIBLE);
				 trackoldvhcinfo.setSelected(true);
			  }
			break;
		// Restarts from the first point: the old marker is removed and InitTrack creates and
		// starts a new one.
		case R.id.iv_track_finish:
			vhcluji=0;
			iv_track_play.setVisibility(View.GONE);
			iv_track_stop.setVisibility(View.VISIBLE);
			
			isRun = false;
			isPause = false;
			mMoveMarker.remove();
			InitTrack(points);
			break;
		case R.id.maxzoombtn:
			  aMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
		     break;
		case R.id.minzoombtn:
				 aMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
				  break;
		default:
			break;
		}
	}
	
	/**
	 * A bottom dialog lists the multipliers. Picking one saves it, updates the label and sets
	 * EXECUTE_DELAY and beishu; for example, 2.0X gives 4 and 150 ms. The new beishu applies from
	 * the next segment.
	 */
	public void showDialog(){
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setContentView(R.layout.beisu_view);
		window.setGravity(Gravity.BOTTOM);
		ListView beisu_listview=(ListView)window.findViewById(R.id.beisu_listview);
		beisu_listview.setAdapter(new BaseAdapter() {
			
			@Override
			public View getView(final int position, View arg1, ViewGroup arg2) {
				View mView = LayoutInflater.from(TrackBaiDuActivity.this).inflate(R.layout.item_beisu_view, null);
				TextView beisutext=(TextView) mView.findViewById(R.id.beisu_text);
				beisutext.setText(String.valueOf(beisulist.get(position))+".0X");
				beisutext.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {						
						playspeed.setText(String.valueOf(beisulist.get(position))+".0X");
						speedint=beisulist.get(position);
						userSetting.setSmoothtracebeisu(speedint);
						UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "smoothtracebeisu");
						EXECUTE_DELAY=6-speedint;
						beishu=300/speedint;
						dlg.cancel();
					}
				});
				return mView;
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
	 	TextView clcoseBeisuOnclick=(TextView) window.findViewById(R.id.client_cancel);
	 	clcoseBeisuOnclick.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dlg.cancel();
			}
		});
	}
	
	/**
	 * 重置轨迹
	 */
	public void trackPlay() {
		if (GlobalApplication.getInstance().allPoint != null
		&& GlobalApplication.getInstance().allPoint.size()==0) {
		startQueryData();
		} else {
					startPlayBack();
			}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isShowTowPage = true;
			if (timePickerFlag == 1 && typeFlag == 1) {
				timePickerFlag = 0;
				typeFlag = 0;
				return false;
		    }else if (timePickerFlag == 1 && typeFlag == 2) {
		 		timePickerFlag = 0;
		 		typeFlag = 0;
		 		return false;
		 	}else {
		 		finish();
		 		overridePendingTransition(0, R.anim.pull_left_in);
		 	}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * The popup menu has five entries. Stop records, detail list and trip records check that
	 * points exist. Trip statistics and the analysis curve also need xctongji, which xingShiJiLu
	 * fills. The three entries that show panels close the popup afterwards.
	 */
	private void initPopWindow() {
		mPopView = LayoutInflater.from(this).inflate(R.layout.track_pop_top,null);
		mPopWindow = new PopWindow(this, mPopView);
		mPopWindow.setAnimationDissmissListener(new PopWindow.AnimationDissmissListener() {
			@Override
			public void onAnimationDissmissStart() {
				Animation animation = AnimationUtils.loadAnimation(TrackBaiDuActivity.this, R.anim.track_downmenu_hide);
				animation.setInterpolator(new LinearInterpolator());
				animation.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {
					}
					@Override
					public void onAnimationRepeat(Animation arg0) {
					}
					@Override
					public void onAnimationEnd(Animation arg0) {
						mPopView.setVisibility(View.GONE);
					}
				});
			}
		});
		ViewGroup show_xiangxiliebiao=(ViewGroup) mPopView.findViewById(R.id.xiangxiliebiaolinear);//详情列表
		ViewGroup show_fenxiquxian=(ViewGroup) mPopView.findViewById(R.id.fenxiquxianlinear);//分析曲线
		ViewGroup show_xingchengjilu=(ViewGroup) mPopView.findViewById(R.id.xingchengjilulinear);//行程记录
		ViewGroup show_xingchengtongji=(ViewGroup) mPopView.findViewById(R.id.xingchengtongjilinear);//行程统计
		ViewGroup show_tingchejilu=(ViewGroup) mPopView.findViewById(R.id.tingchejilulinear);//停车记录
		// 停车记录
		show_tingchejilu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (GlobalApplication.getInstance().vhclist != null
						&& GlobalApplication.getInstance().vhclist.size() > 0) {
					Intent intent_huanjing = new Intent(TrackBaiDuActivity.this,
							EXTrackParkDetailActivity.class);
					// Sends the stop total already formatted through minConvertDayHourMin and the
					// count with "次" appended.
					intent_huanjing.putExtra("parktimes",
							HelpUtil.minConvertDayHourMin(Double.parseDouble(parktime+"")));
					intent_huanjing.putExtra("parkcount", EXData.parks.size()
							+ "次");
					intent_huanjing.putExtra("vhcname", selectVehicle.getName());
					startActivity(intent_huanjing);
				} else {
					HelpUtil.makeText(TrackBaiDuActivity.this, getResources()
							.getString(R.string.wushuju));
				}

			}
		});
		//详细数据
		show_xiangxiliebiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (GlobalApplication.getInstance().vhclist != null
						&& GlobalApplication.getInstance().vhclist.size() > 0) { 
					Intent intent_huanjing = new Intent(
							TrackBaiDuActivity.this, EXTrackDateliActivity.class);
					startActivity(intent_huanjing);
				} else {
					HelpUtil.makeText(TrackBaiDuActivity.this, getResources()
							.getString(R.string.wutrackdata));
				}

			}
		});
		//行程统计
		show_xingchengtongji.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (GlobalApplication.getInstance().vhclist != null
						&& GlobalApplication.getInstance().vhclist.size() > 0) {
					Animation animation = AnimationUtils.loadAnimation(TrackBaiDuActivity.this, R.anim.track_downmenu_show);
					animation.setInterpolator(new LinearInterpolator());
					animation.setAnimationListener(new AnimationListener() {
						@Override
						public void onAnimationStart(Animation arg0) {
						}
						@Override
						public void onAnimationRepeat(Animation arg0) {
						}
						@Override
						public void onAnimationEnd(Animation arg0) {
								if (mDownPopView != null) {
									mDownPopView.setVisibility(View.VISIBLE);
								}
						}
					});
					if (TotalDownView != null
							&& layout_show_twopage != null) {
						
						if (GlobalApplication.getInstance().xctongji!=null&&GlobalApplication.getInstance().xctongji.size()>0) {
							initTotalDownText();
							layout_show_twopage.removeAllViews();
							layout_show_twopage.addView(TotalDownView);
							Animation slide_up = AnimationUtils.loadAnimation(TrackBaiDuActivity.this, R.anim.track_downmenu_show);
							layout_show_twopage.startAnimation(slide_up);//运行动画
						} else {
							HelpUtil.makeText(TrackBaiDuActivity.this,
									getString(R.string.tracknodata));
						}

					}
				} else {
					HelpUtil.makeText(TrackBaiDuActivity.this,
							getString(R.string.tracknodata));
				}
				mPopWindow.dissmiss();
			}});
		//轨迹分析曲线
		show_fenxiquxian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Animation animation = AnimationUtils.loadAnimation(TrackBaiDuActivity.this, R.anim.track_downmenu_show);
				animation.setInterpolator(new LinearInterpolator());
				animation.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {
					}
					@Override
					public void onAnimationRepeat(Animation arg0) {
					}
					@Override
					public void onAnimationEnd(Animation arg0) {
							if (mDownPopView != null) {
								mDownPopView.setVisibility(View.VISIBLE);
							}
					   }
				});
				//分析曲线
				if (statement_view != null
						&& layout_show_twopage != null) {
					if (GlobalApplication.getInstance().xctongji!=null&&GlobalApplication.getInstance().xctongji.size()>0) {
						layout_show_twopage.removeAllViews();
						layout_show_twopage.addView(statement_view);
						Animation slide_up = AnimationUtils.loadAnimation(TrackBaiDuActivity.this, R.anim.track_downmenu_show);
						layout_show_twopage.startAnimation(slide_up);//运行动画
					} else {
						HelpUtil.makeText(TrackBaiDuActivity.this,
								getString(R.string.tracknodata));
					}

				}
				mPopWindow.dissmiss();
			}
		});
		//行程记录
		show_xingchengjilu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (GlobalApplication.getInstance().vhclist != null
						&& GlobalApplication.getInstance().vhclist.size() > 0) {
					// The EXData vehicle id and time range are set right after the switchActivity
					// call.
					if (GlobalApplication.getInstance().xcjllist != null
							&& GlobalApplication.getInstance().xcjllist.size() > 0) {
						HelpUtil.switchActivity(TrackBaiDuActivity.this,
								XingChengJiLuActivity.class);
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						EXData.guijivhcid=vhcId+"";
						EXData.kaishitime=startTime;
						EXData.jieshutime=endTime;
					} else {
						HelpUtil.makeText(TrackBaiDuActivity.this,
								getString(R.string.tracknodata));
					}
				} else {
					HelpUtil.makeText(TrackBaiDuActivity.this,
							getString(R.string.tracknodata));
				}
				mPopWindow.dissmiss();
			}
		});
	}
    
	
	/**
	 * Inflates the statistics panel once and keeps its text views for initTotalDownText to fill.
	 */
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
	/**
	 * Builds the parameter panel. Each setting gets a default when null, is saved and is shown
	 * through switchBtnBackground. Each option button saves its value and broadcasts the
	 * initsetting action. The new value takes effect on the next query, because readDataHandler
	 * and parseJSONTOList read userSetting each time.
	 */
	private void initTrackParamView() {
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm");
		TrackParamView = LayoutInflater.from(this).inflate(R.layout.ex_pop_gui_ji,null);
		x.view().inject(TrackParamView);
		
		huifangBtn=(Button) TrackParamView.findViewById(R.id.huifangBtn);
		date_beginBtn=(Button) TrackParamView.findViewById(R.id.date_beginBtn);
		date_endBtn=(Button) TrackParamView.findViewById(R.id.date_endBtn);
		allparkbtn=(Button) TrackParamView.findViewById(R.id.allparkbtn);
		noparkbtn=(Button) TrackParamView.findViewById(R.id.noparkbtn);
		guiji_gpstime=(Button) TrackParamView.findViewById(R.id.guiji_gpstime);
		guiji_recvtime=(Button) TrackParamView.findViewById(R.id.guiji_recvtime);
		onlbsbtn=(Button) TrackParamView.findViewById(R.id.onlbsbtn);
		offlbsbtn=(Button) TrackParamView.findViewById(R.id.offlbsbtn);
		s_date_beginBtn=(Button) TrackParamView.findViewById(R.id.s_date_beginBtn);
		s_date_endBtn=(Button) TrackParamView.findViewById(R.id.s_date_endBtn);
		onavbtn=(Button) TrackParamView.findViewById(R.id.onavbtn);
		offavbtn=(Button) TrackParamView.findViewById(R.id.offavbtn);
		// 轨迹类型
		mode_leftBtn = (Button) TrackParamView.findViewById(R.id.mode_leftBtn);// 轨迹
		trackmodelinear=(LinearLayout) TrackParamView.findViewById(R.id.trackmodelinear);
		mode_leftBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switchBtnBackground(1);
				playBackType = 1;
				EXData.isguijileixing=1;
				InitTrackLine();
			}
		});
		mode_centerBtn = (Button) TrackParamView.findViewById(R.id.mode_centerBtn);// 点
		mode_centerBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switchBtnBackground(2);
				playBackType = 0;
				EXData.isguijileixing=0;
				InitTrackLine();
			}
		});
		// 默认
		mode_rightBtn = (Button) TrackParamView.findViewById(R.id.mode_rightBtn);// 动态轨迹
		mode_rightBtn.setSelected(false);
		mode_rightBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switchBtnBackground(3);
				playBackType = 2;
				EXData.isguijileixing=2;
				InitTrackLine();
			}
		});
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
		// guijijiupian is stored as 0 on every launch, so the later null check always sees 0. That
		// check calls switchBtnBackground(11), and switchBtnBackground has no branch for 10 or 11.
		userSetting.setGuijijiupian(0);
		// 保存
		UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting,"guijijiupian");
		x.task().post(new Runnable() {
            @Override
            public void run() {
            try {
            	// The buttons show minute precision; date keeps only the day and is passed to the
            	// share call.
            	date_beginBtn.setText(HelpUtil.ConverStrDate(startTime, "yyyy-MM-dd HH:mm"));
            	date_endBtn.setText(HelpUtil.ConverStrDate(endTime, "yyyy-MM-dd HH:mm"));
            	date = HelpUtil.ConverStrDate(startTime, "yyyy-MM-dd");
            } catch (Exception e) {
    		}
          }
        });
		if(userSetting!=null&&userSetting.getVhcalltrack()!=null){
			if(userSetting.getVhcalltrack()==1){//1回放所有点
				switchBtnBackground(6);
			}else if(userSetting.getVhcalltrack()==0){//0不回放所有点
				switchBtnBackground(7);
			}
		}else{
			userSetting.setVhcalltrack(0);
			UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "vhcalltrack");
			switchBtnBackground(7);
		}
		
		if(userSetting!=null&&userSetting.getGpstimetrack()!=null){
			if(userSetting.getGpstimetrack()==0){//0设备时间轴
				switchBtnBackground(8);
			}else if(userSetting.getGpstimetrack()==1){//1服务器时间轴
				switchBtnBackground(9);
			}
		}else{
			userSetting.setGpstimetrack(0);
			UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "gpstimetrack");
			switchBtnBackground(8);
		}
		
		if(userSetting!=null&&userSetting.getGuijijiupian()!=null){
			if(userSetting.getGuijijiupian()==1){
				switchBtnBackground(10);
			}else if(userSetting.getGuijijiupian()==0){
				switchBtnBackground(11);
			}
		}else{
			userSetting.setGuijijiupian(1);
			UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "guijijiupian");
			switchBtnBackground(10);
		}
		
		if(userSetting!=null&&userSetting.getLbs()!=null){
			if(userSetting.getLbs()==1){
				switchBtnBackground(12);
			}else if(userSetting.getLbs()==0){
				switchBtnBackground(13);
			}
		}else{
			userSetting.setLbs(0);
			UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "lbs");
			switchBtnBackground(13);
		}
		if(userSetting!=null&&userSetting.getAv()!=null){
			if(userSetting.getAv()==1){
				switchBtnBackground(14);
			}else if(userSetting.getAv()==0){
				switchBtnBackground(15);
			}
		}else{
			userSetting.setAv(0);
			UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "av");
			switchBtnBackground(15);
		}
		
		allparkbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switchBtnBackground(6);
				userSetting.setVhcalltrack(1);
				UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "vhcalltrack");
				Intent setTimeIntent = new Intent();
				setTimeIntent.setAction("cn.lantaria.vhc.fenzuvhicle.initsetting");
				context.sendBroadcast(setTimeIntent);
			}
		});
		noparkbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switchBtnBackground(7);
				userSetting.setVhcalltrack(0);
				UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "vhcalltrack");
				Intent setTimeIntent = new Intent();
				setTimeIntent.setAction("cn.lantaria.vhc.fenzuvhicle.initsetting");
				context.sendBroadcast(setTimeIntent);
			}
		});
		guiji_gpstime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switchBtnBackground(8);
				userSetting.setGpstimetrack(0);
				UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "gpstimetrack");
				Intent setTimeIntent = new Intent();
				setTimeIntent.setAction("cn.lantaria.vhc.fenzuvhicle.initsetting");
				context.sendBroadcast(setTimeIntent);
			}
		});
		guiji_recvtime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switchBtnBackground(9);
				userSetting.setGpstimetrack(1);
				UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "gpstimetrack");
				Intent setTimeIntent = new Intent();
				setTimeIntent.setAction("cn.lantaria.vhc.fenzuvhicle.initsetting");
				context.sendBroadcast(setTimeIntent);
			}
		});

		//打开lbs
		onlbsbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switchBtnBackground(12);
				userSetting.setLbs(1);
				UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "lbs");
				Intent setTimeIntent = new Intent();
				setTimeIntent.setAction("cn.lantaria.vhc.fenzuvhicle.initsetting");
				context.sendBroadcast(setTimeIntent);
			}
		});
		//关闭lbs
		offlbsbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switchBtnBackground(13);
				userSetting.setLbs(0);
				UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "lbs");
				Intent setTimeIntent = new Intent();
				setTimeIntent.setAction("cn.lantaria.vhc.fenzuvhicle.initsetting");
				context.sendBroadcast(setTimeIntent);
			}
		});
		//打开AV
		onavbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switchBtnBackground(14);
				userSetting.setAv(1);
				UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "av");
				Intent setTimeIntent = new Intent();
				setTimeIntent.setAction("cn.lantaria.vhc.fenzuvhicle.initsetting");
				context.sendBroadcast(setTimeIntent);
			}
		});
		//关闭AV
		offavbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switchBtnBackground(15);
				userSetting.setAv(0);
				UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "av");
				Intent setTimeIntent = new Intent();
				setTimeIntent.setAction("cn.lantaria.vhc.fenzuvhicle.initsetting");
				context.sendBroadcast(setTimeIntent);
			}
		});
	}
	/**
	 * Fills the statistics panel from the EXData strings set by parseJSONTOList. Mean consumption
	 * appears only when the report's oildv divided by dis is positive. The max-speed text goes
	 * into cankaoyoufeiview, and the start and end addresses come from the first and last points.
	 */
	private void initTotalDownText() {
		if (GlobalApplication.getInstance().xctongji!=null&&GlobalApplication.getInstance().xctongji.size()>0) {
			 Map<String, Object> xctongji = GlobalApplication.getInstance().xctongji;
			 youhaoview.setText(EXData.allOil+"L");
			 xingshilichengview.setText(EXData.range+"km");
			 if (HelpUtil.convertMapDoubleKey(xctongji, "oildv")/HelpUtil.convertMapDoubleKey(xctongji, "dis") > 0) {
				 pingjunyouhaoview.setText(EXData.meanOil
				   	    +"L/100KM");
			 }
                 cankaoyoufeiview.setText(
                 EXData.maxSpeed
                  +"km/h");
			 xingshishijianview.setText(
					 EXData.travelTime);

			 if(EXData.meanSpeed.equals("NaN")){
			 EXData.meanSpeed="0";
			 }
		 	 pingjunsuduview.setText(EXData.meanSpeed+"km/h");
		 	 Log.d("起点==", vhcPoints.get(0).getInfo()+"");
		 	 qiandianguiji.setText(vhcPoints.get(0).getInfo());
		 	 zhongdianguiji.setText(vhcPoints.get(vhcPoints.size() -1).getInfo());
	   	   } else {
	   		HelpUtil.makeText(TrackBaiDuActivity.this,
					getString(R.string.tracknodata));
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
		// MapView needs its resume, pause and destroy forwarded from the activity. The analytics
		// page name depends on EXData.isvip.
		super.onResume();
		if (mapView != null) {
			mapView.onResume();
		}
		if(EXData.isvip == 0){
			MobclickAgent.onPageStart("pinghuaguijimianfei");
    	} else {
    		MobclickAgent.onPageStart("pinghuaguiji");
    	}

	}
	@Override
	protected void onPause() {
		super.onPause();
		if (mapView != null) {
			mapView.onPause();
		}
		if(EXData.isvip == 0){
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
		if (EXData.fenxiangActivity == this) {
			EXData.fenxiangActivity = null;
		}
		if (mapView != null) {
			mapView.onDestroy();
		}
		isPause = false;
		isShowTowPage = true;
		if(dialog!=null){
			dialog.dismiss();
		}
		isbofang = false;
		if (mAdInterstitialFullManager != null) {
			mAdInterstitialFullManager.destroy();
		}
	}
	/**
	 * Feeds touches to the detector and returns false so the views still get their own events.
	 * Only a downward fling does anything.
	 */
	class MyGestureListener implements OnTouchListener,OnGestureListener{

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			gesture_detector.onTouchEvent(event);
			return false;
		}

		@Override
		public boolean onDown(MotionEvent arg0) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float arg2,
				float arg3) {
			int gestureYStart = 50;

			// A fling that moves down by more than 50 px hides the panel. For example, a start Y
			// of 100 and end Y of 200 gives -100, which is below -50.
			if (e1.getY() - e2.getY() < -gestureYStart) { // 向下的手势
				isShowTowPage = false;
				timePickerFlag = 0;
				Animation slide_down = AnimationUtils.loadAnimation(
						TrackBaiDuActivity.this, R.anim.track_downmenu_hide);
				layout_show_twopage.startAnimation(slide_down);// 运行动画
				if (layout_show_twopage != null) {
					layout_show_twopage.removeAllViews();
				}
			}

			return true;
		}

		@Override
		public void onLongPress(MotionEvent arg0) {
		}

		@Override
		public boolean onScroll(MotionEvent arg0, MotionEvent arg1,
				float arg2, float arg3) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent arg0) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent arg0) {
			return false;
		}

	}

	@Override
	public void onInfoWindowClick() {
		
	}

	/**
	 * Returning false leaves marker taps to the map's default handling.
	 */
	@Override
	public boolean onMarkerClick(Marker arg0) {
		return false;
	}

	@Override
	public void onMapLoaded() {
		
	}
	/**
	 * 统计行程记录
	 */
	
	public void xingShiJiLu(List<Vehicle> list) {
		GlobalApplication.getInstance().xcjllist = new ArrayList<Map<String, Object>>();
		GlobalApplication.getInstance().xctongji=new HashMap<>();
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Float limits_speeds=0.0f;

			Map<String, Object> map = null;
			Vehicle preVehicle = null;
			String starttime = "";
			Float startlicheng = 0f;
			Integer xcspeedcount = 0;// 速度统计总个数
			Float xcspeedcounttotal = 0f;// 速度统计个数总和
			Double xcsdyouhao = 0.0;// 速度曲线总油耗
			for(int i = 0;i < list.size();i ++) {
				Vehicle vehicle = list.get(i);
				// 检测车辆速度是大于0
				if (map == null) {
					// A trip cannot open on the point that closed the last one, since that point's
					// speed is below 0.01.
					if (vehicle.getSpeed() > 0) {
						map = new HashMap<String, Object>();
						map.put("startTime", vehicle.getRecvtime());
						map.put("startLoc", vehicle.getInfo());
						//记录初始化里程
						map.put("startTotalDis",vehicle.getTotalDistance());
						//记录开始的Index
						map.put("startIndex",i);
					}
					// 速度低于0.01km/h且与上一个点相隔5分钟以上时，作为行程分界
				} else if (preVehicle !=null && vehicle.getSpeed() < 0.01 && (sdf.parse(vehicle.getRecvtime()).getTime()-sdf.parse(preVehicle.getRecvtime()).getTime())>(1000*60*5)) {

					map.put("endTime", preVehicle.getRecvtime());
					map.put("endLoc", preVehicle.getInfo());
					//记录截至行驶里程
					map.put("endTotalDis",preVehicle.getTotalDistance());
					//记录结束的Index
					map.put("endIndex",i);
					try {
						if (HelpUtil.convertMapDouble2Key(map, "endTotalDis") != null
								&& HelpUtil.convertMapDouble2Key(map,
										"startTotalDis") != null
								&& HelpUtil.convertMapDouble2Key(
										map, "endTotalDis")
										- HelpUtil.convertMapDouble2Key(
												map, "startTotalDis") > 0.00001) {
							GlobalApplication.getInstance().xcjllist.add(map);
						}

					} catch (Exception e) {
						GlobalApplication.getInstance().xcjllist.add(map);
					}

					// 记录完轨迹后，防止新的记录再次添加，map需要释放
					map = null;
				}
			if (vehicle.getSpeed() > 0) {
				xcspeedcount += 1;// 车辆速度个数
				xcspeedcounttotal += vehicle.getSpeed();// 车辆速度总和
			}

			if (i == 0) {
				starttime = vehicle.getRecvtime();// 车辆当日开始第一个点的时间
				startlicheng = vehicle.getTotalDistance();// 车辆当日开始的里程

		    }
			if (preVehicle != null) {
				// Sums drops in oil between consecutive points, plus rises smaller than 10.
				Double temoil = preVehicle.getOil()-vehicle.getOil();// 前一个点与当前点的油量差
				if (temoil > 0) {
					xcsdyouhao += temoil;// 车辆消耗油
				} else if (temoil > -10) {
					xcsdyouhao += temoil;
				}
			}
				//最后一个点
				if (i == list.size() - 1) {
					
					// 如果MAP中含有数据，
					if (map != null) {
						map.put("endTime", preVehicle.getRecvtime());
						map.put("endLoc", preVehicle.getInfo());
						//记录截至行驶里程
						map.put("endTotalDis",preVehicle.getTotalDistance());
						//记录结束的Index
						map.put("endIndex",i);
						try {
							if (HelpUtil.convertMapDouble2Key(map, "endTotalDis") != null
									&& HelpUtil.convertMapDouble2Key(map,
											"startTotalDis") != null
									&& HelpUtil.convertMapDouble2Key(
											map, "endTotalDis")
											- HelpUtil.convertMapDouble2Key(
													map, "startTotalDis") > 0.001) {
								GlobalApplication.getInstance().xcjllist.add(map);
							}

						} catch (Exception e) {
							GlobalApplication.getInstance().xcjllist.add(map);
						}

						// 记录完轨迹后，防止新的记录再次添加
						map = null;
					}
					Long timeslap = DateUtil.datejiandate(starttime,
							vehicle.getRecvtime());// 行驶时长
					GlobalApplication.getInstance().xctongji.put("vhcname", vehicle.getName());
					GlobalApplication.getInstance().xctongji.put("timeLength",timeslap);
					// Averages only the points with speed above 0. With no such points the Float
					// division gives NaN.
					GlobalApplication.getInstance().xctongji.put("speed", xcspeedcounttotal / xcspeedcount);
				}
				preVehicle = vehicle;
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}
	@Override
	public void onTouch(MotionEvent motionEvent) {
		if (layout_show_twopage != null) {
			if (layout_show_twopage != null) {
				layout_show_twopage.removeAllViews();
			}
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.track_downmenu_hide);
			layout_show_twopage.startAnimation(animation);
		}
	}
	
	
	/**
	 * 加载里程和油耗统计
	 */
	public void loadReportBaiOildv() {
		String loadReportUrl = "http://" + EXData.sip + ":89/exstatic/json/selectVehicleAction_trafficCount.action";
		HttpUtils httpUtils = new HttpUtils(30 * 1000);
		RequestParams params = new RequestParams();
		params.addBodyParameter("carids", "(" + vhcId + ")");
		params.addBodyParameter("btime", startTime);
		params.addBodyParameter("etime", endTime);
		// The GET-style URL is only printed; the request itself is the POST below.
		String get = loadReportUrl+"?carids=("+vhcId+")"+"&btime="+startTime+"&etime="+endTime;
		System.out.print("=============="+get);
		httpUtils.send(HttpRequest.HttpMethod.POST, loadReportUrl, params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException e, String s) {
						oldReportBaiOildv();
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						Log.i("2rt==1==", result);
						System.out.println(result);
						if (result != null) {
							JSONObject jobj = HelpUtil.getJSONObject(result);
							try {
								JSONArray array = jobj.getJSONArray("tfList");
								for (int i = 0, length = array.length(); i < length; i++) {
									JSONObject robj = (JSONObject) array.get(i);
									GlobalApplication.getInstance().xctongji.put("dis", robj.getString("distance"));
									GlobalApplication.getInstance().xctongji.put("oildv", robj.getString("s_oil"));
								}
							} catch (Exception e) {
								oldReportBaiOildv();
							}
						}else{
							oldReportBaiOildv();
						}
					}
				});
		
	}
	/**
	 * Fallback report through report_method's path, using pids instead of carids. It writes
	 * alldistance and oil from drList into the same keys. A failure shows a toast, and parse
	 * errors are ignored.
	 */
	private void oldReportBaiOildv() {
		String loadReportUrl = "http://" + EXData.sip + ":89/"
				+ GlobalApplication.getInstance(getApplicationContext()).report_method + "/phoneVehicleAction_boil.action";
		HttpUtils httpUtils = new HttpUtils(30 * 1000);
		RequestParams params = new RequestParams();
		params.addBodyParameter("pids", vhcId + "");
		params.addBodyParameter("btime", startTime);
		params.addBodyParameter("etime", endTime);
		httpUtils.send(HttpRequest.HttpMethod.POST, loadReportUrl, params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException e, String s) {
						ToastUtils.show(TrackBaiDuActivity.this, getResources().getString(R.string.requestback));
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						Log.i("2rt==2==", result);
						System.out.println(result);
						if (result != null) {
							JSONObject jobj = HelpUtil.getJSONObject(result);
							try {
								JSONArray array = jobj.getJSONArray("drList");
								for (int i = 0, length = array.length(); i < length; i++) {
									JSONObject robj = (JSONObject) array.get(i);
									GlobalApplication.getInstance().xctongji.put("dis", robj.getString("alldistance"));
									GlobalApplication.getInstance().xctongji.put("oildv", robj.getString("oil"));
								}
							} catch (Exception e) {
							}
						}
					}
				});
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if (searchVhcs != null && searchVhcs.size() > 0) {
			Vehicle currVechile = searchVhcs.get(position);
			tv_vhcname_search.setHint(currVechile.getName());
			vhcId = currVechile.getId();
			vhcName = currVechile.getName();
			selectVehicle = currVechile;
			// 开始查询
			currIndex = EXData.shebeiId_list.indexOf(vhcId);
			startQueryData();
			HelpUtil.collapseSoftInputMethod(context, view);
		}
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// 此处为得到焦点时的处理内容
			tv_vhcname_search.setHint("");
		} else {
			// 此处为失去焦点时的处理内容
			if(selectVehicle != null) {
				tv_vhcname_search.setHint(selectVehicle.getName());
			}
		}
	}
	   /**
	    * Each row shows name plus GPRS and a state label. Offline or online is set first, driving
	    * (icon state 0) overrides it, and an alarm in an online vehicle's state overrides both.
	    * The last match also sets the colour.
	    */
	   public class MyAdapter extends BaseAdapter implements Filterable {
	
			@Override
			public int getCount() {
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
				View view = LayoutInflater.from(context).inflate(
						R.layout.item_autosearch, null);
				TextView jk_autosearch = (TextView) view.findViewById(R.id.jk_autosearch);
				TextView jk_vhcstate = (TextView) view.findViewById(R.id.jk_vhcstate);
				if (searchVhcs != null && searchVhcs.size() > 0) {
					Vehicle vhc = searchVhcs.get(position);
					Resources res = context.getResources();
					if (vhc != null) {
						int driving = EXMapTool.getIconState(vhc);
						String stateStr = "";
						if(!vhc.isOnline()) {
							stateStr = context.getString(R.string.vhcoff);
						}else{
							stateStr = context.getString(R.string.vhconline);
						}
						if(!vhc.isOnline()) {
							jk_vhcstate.setTextColor(res.getColor(R.color.gary));
						}
				       if (driving == 0) {
				    	 stateStr = context.getString(R.string.vhcdriving);
				    	 jk_vhcstate.setTextColor(res.getColor(R.color.ex_login_ziti));
				       }
				       if(vhc.isOnline() && vhc.getState().indexOf(context.getString(R.string.vhcalarm)) > -1) {
				    	   stateStr = context.getString(R.string.vhcalarm);
				    	   jk_vhcstate.setTextColor(res.getColor(R.color.red));
				       }
						jk_autosearch.setText(vhc.getName() + " [" + vhc.getGprs()+ "]");
						jk_vhcstate.setText(stateStr);
					}
				}
				return view;
			}
	
			@Override
			public Filter getFilter() {
				// Matching runs in performFiltering; publishResults swaps searchVhcs and refreshes
				// or invalidates the list by result count.
				return new Filter() {
					@Override
					protected void publishResults(CharSequence constraint,
							FilterResults results) {
						searchVhcs = (ArrayList) results.values;
						if (results.count > 0) {
							notifyDataSetChanged();
						} else {
							notifyDataSetInvalidated();
						}
					}
	
					@Override
					protected FilterResults performFiltering(
							CharSequence constraint) {
						FilterResults results = new FilterResults();
						// 按名称或GPRS号匹配，最多取11条
						ArrayList<Vehicle> searchVhcs = new ArrayList<>();
						// Matches name or GPRS case-insensitively as a substring. The size check
						// runs before each candidate, so at most 11 matches are returned.
						int len = EXData.shebei_map.values().size();
						for (int i = 0; i < len; i++) {
							if (searchVhcs.size() > 10) {
								break;
							}
							ArrayList<Vehicle> allVhcs = new ArrayList<Vehicle>(
									EXData.shebei_map.values());
							Vehicle v = allVhcs.get(i);
							if (constraint != null
									&& (v.getName()
											.toUpperCase()
											.contains(
													constraint.toString()
															.toUpperCase()) || v
											.getGprs()
											.toUpperCase()
											.contains(
													constraint.toString()
															.toUpperCase()))) {
								searchVhcs.add(allVhcs.get(i));
							}
						}
						results.values = searchVhcs;
						results.count = searchVhcs.size();
						return results;
					}
				};
			}
		}
	   
	    /**
	     * Replaces the bottom panel with the parameter view, slides it in and closes the popup
	     * menu.
	     */
	    public void showTrackParam(){
	    	 Animation animation = AnimationUtils.loadAnimation(TrackBaiDuActivity.this, R.anim.track_downmenu_show);
				animation.setInterpolator(new LinearInterpolator());
				animation.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {
					}
					@Override
					public void onAnimationRepeat(Animation arg0) {
					}
					@Override
					public void onAnimationEnd(Animation arg0) {
						if (mDownPopView != null) {
							mDownPopView.setVisibility(View.VISIBLE);
						}
					}
				});
				if (TrackParamView != null
						&& layout_show_twopage != null) {
					layout_show_twopage.removeAllViews();
					layout_show_twopage.addView(TrackParamView);
					Animation slide_up = AnimationUtils.loadAnimation(TrackBaiDuActivity.this, R.anim.track_downmenu_show);
					layout_show_twopage.startAnimation(slide_up);//运行动画
				}
				mPopWindow.dissmiss();
	    }
	    /**
	     * Steps back one place when currIndex is above 0. The vehicle is looked up by the id as a
	     * string key, the name is updated through x.task(), and a query runs only for a positive
	     * id.
	     */
	    public void prevshebei(){
	    	if(EXData.shebei_map != null && EXData.shebei_map.size() > 0 
	    			&& EXData.shebeiId_list != null && EXData.shebeiId_list.size() > 0) {
	    		if(currIndex > 0) {
		    		currIndex -= 1;
		    		vhcId = EXData.shebeiId_list.get(currIndex);
		    		final Vehicle vhc = EXData.shebei_map.get(vhcId + "");
		    		if(vhcId>0) {
		    			x.task().post(new Runnable() {
			                @Override
			                public void run() {
			    				if (vhc != null){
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
	     * Steps forward while a next index exists. From -1 it moves to 0, and at the last index it
	     * does nothing.
	     */
	    public void nextshebei(){
	    	if(EXData.shebei_map != null && EXData.shebei_map.size() > 0 
	    			&& EXData.shebeiId_list != null && EXData.shebeiId_list.size() > 0) {
	    		if(currIndex + 1 < EXData.shebeiId_list.size()) {
		    		currIndex += 1;
		    		vhcId = EXData.shebeiId_list.get(currIndex);
		    		final Vehicle vhc = EXData.shebei_map.get(vhcId + "");
		    		if(vhcId>0) {
		    			x.task().post(new Runnable() {
			                @Override
			                public void run() {
			    				if (vhc != null){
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
	     * Handles pairs of choices: 1 to 3 for the track mode, 6/7 for all points, 8/9 for the
	     * time axis, 12/13 for LBS and 14/15 for AV. The chosen button is selected and white and
	     * its partners use the normal colour; other numbers change nothing.
	     */
	    public void switchBtnBackground(int number) {
	    	Resources res = getResources();
			int selectTextColor = res.getColor(R.color.white);
			int normalTextColor = res.getColor(R.color.ex_login_ziti);
			if (number == 1) {
				mode_leftBtn.setSelected(true);
				mode_centerBtn.setSelected(false);
				mode_rightBtn.setSelected(false);
				mode_leftBtn.setTextColor(selectTextColor);
				mode_centerBtn.setTextColor(normalTextColor);
				mode_rightBtn.setTextColor(normalTextColor);
			}else if (number == 2) {
				mode_leftBtn.setSelected(false);
				mode_centerBtn.setSelected(true);
				mode_rightBtn.setSelected(false);
 				mode_leftBtn.setTextColor(normalTextColor);
				mode_centerBtn.setTextColor(selectTextColor);
				mode_rightBtn.setTextColor(normalTextColor);
			}else if (number == 3) {
				mode_leftBtn.setSelected(false);
				mode_centerBtn.setSelected(false);
				mode_rightBtn.setSelected(true);
				mode_leftBtn.setTextColor(normalTextColor);
				mode_centerBtn.setTextColor(normalTextColor);
				mode_rightBtn.setTextColor(selectTextColor);
			} else if (number == 6) {
				allparkbtn.setSelected(true);
				noparkbtn.setSelected(false);
				allparkbtn.setTextColor(selectTextColor);
				noparkbtn.setTextColor(normalTextColor);
			} else if (number == 7) {
				allparkbtn.setSelected(false);
				noparkbtn.setSelected(true);
				allparkbtn.setTextColor(normalTextColor);
				noparkbtn.setTextColor(selectTextColor);
			}
			else if (number == 8) {
				guiji_gpstime.setSelected(true);
				guiji_recvtime.setSelected(false);
				guiji_gpstime.setTextColor(selectTextColor);
				guiji_recvtime.setTextColor(normalTextColor);
			}
			else if (number == 9) {
				guiji_gpstime.setSelected(false);
				guiji_recvtime.setSelected(true);
				guiji_gpstime.setTextColor(normalTextColor);
				guiji_recvtime.setTextColor(selectTextColor);
			}
			else if (number == 12) {
				onlbsbtn.setSelected(true);
				offlbsbtn.setSelected(false);
				onlbsbtn.setTextColor(selectTextColor);
				offlbsbtn.setTextColor(normalTextColor);
			}
			else if (number == 13) {
				onlbsbtn.setSelected(false);
				offlbsbtn.setSelected(true);
				onlbsbtn.setTextColor(normalTextColor);
				offlbsbtn.setTextColor(selectTextColor);
			}
			else if (number == 14) {
				onavbtn.setSelected(true);
				offavbtn.setSelected(false);
				onavbtn.setTextColor(selectTextColor);
				offavbtn.setTextColor(normalTextColor);
			}
			else if (number == 15) {
				onavbtn.setSelected(false);
				offavbtn.setSelected(true);
				onavbtn.setTextColor(normalTextColor);
				offavbtn.setTextColor(selectTextColor);
			}
	    }
	    /**
	     * Opens pickers seeded from startTime, or from the current time if it cannot be parsed. On
	     * confirm it writes a zero-padded minute value such as "07:05" to the button, and
	     * startTime gets ":00" added.
	     */
	    public void openStartDate() {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			final View view = View.inflate(context, R.layout.date_time_dialog,null);
			final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
			final TimePicker timePicker = (TimePicker) view.findViewById(R.id.time_picker);
			builder.setView(view);
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				cal.setTime(sdf.parse(startTime));
			} catch (ParseException e) {
			}
			datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),cal.get(Calendar.DAY_OF_MONTH), null);
			timePicker.setIs24HourView(true);
			timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));
			builder.setPositiveButton(context.getResources().getString(R.string.queding),new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				StringBuffer sb = new StringBuffer();
				sb.append(String.format("%d-%02d-%02d",datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()))
				.append(" ").append(
						timePicker.getCurrentHour() > 9 ? timePicker.getCurrentHour()
								: ("0" + timePicker.getCurrentHour()))
						.append(":").append(
								timePicker.getCurrentMinute() > 9 ? timePicker.getCurrentMinute()
										: ("0" + timePicker.getCurrentMinute()));
				
				date_beginBtn.setText(sb);
				startTime = date_beginBtn.getText().toString()+":00";
				}
			});
			builder.create().show();
		}
	    /**
	     * Same as openStartDate but for the end, with ":59" added so the last selected minute is
	     * included.
	     */
	    public void openEndDate() {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			final View view = View.inflate(context, R.layout.date_time_dialog,null);
			final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
			final TimePicker timePicker = (TimePicker) view.findViewById(R.id.time_picker);

			builder.setView(view);
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				cal.setTime(sdf.parse(endTime));
			} catch (ParseException e) {
			}
			datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),cal.get(Calendar.DAY_OF_MONTH), null);
			timePicker.setIs24HourView(true);
			timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));
			builder.setPositiveButton(context.getResources().getString(R.string.queding),new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				StringBuffer sb = new StringBuffer();
				sb.append(String.format("%d-%02d-%02d",datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()))
				.append(" ").append(
						timePicker.getCurrentHour() > 9 ? timePicker.getCurrentHour()
								: ("0" + timePicker.getCurrentHour()))
						.append(":").append(
								timePicker.getCurrentMinute() > 9 ? timePicker.getCurrentMinute()
										: ("0" + timePicker.getCurrentMinute()));
				date_endBtn.setText(sb);
				endTime = date_endBtn.getText().toString()+":59";
				}
			});
			builder.create().show();
		}
	    /**
	     * Publishes the seven series to EXData before drawing, then shows the chart view with the
	     * spline model built by CharUtils.
	     */
	    public  void wenduquxian(){
	    	shanghai.clear();
	    	//开始绘制曲线
			EXData.list1=list1;
			EXData.list2=list2;
			EXData.list3=list3;
			EXData.list4=list4;
			EXData.list5=list5;
			EXData.list6=list6;
			EXData.list7=list7;
			aaChartView.setVisibility(View.VISIBLE);
					aaChartView.aa_drawChartWithChartModel(CharUtils.configureLineChartAndSplineChartStyle("spline"));
	    }

	/**
	 * Animates the marker toward points[progressindex] over beishu ms. At the start it swaps the
	 * icon for that point's state and recentres when the point is off screen. At the end, if
	 * playing and not at the last point, it advances the index, updates the speed, distance and
	 * info text on the main looper, and calls itself again while isbofang holds.
	 */
	public void donghua(){
			Transformation transformation = new Transformation(points.get(progressindex));
			transformation.setInterpolator(new LinearInterpolator());
			Log.d("倍数", beishu+"");
			transformation.setDuration(beishu);
			transformation.setAnimationListener(new com.baidu.mapapi.animation.Animation.AnimationListener() {
				@Override
				public void onAnimationStart() {
						try {
							if(progressindex < points.size()) {
								getAngle(mMoveMarker.getPosition(), points.get(progressindex));
								
								String iconStr = "green_0";
								try {
									iconStr = EXMapTool.getbaiduguijiVhcIcon(EXMapTool.getIconState(vhcPoints.get(progressindex)), vhcPoints.get(progressindex), 1);
								} catch (Exception e) {
								}
								if(vhcPoints.get(progressindex).getIcon()!= 0) {
									iconStr="a_"+iconStr;
								}
								int	resId = context.getResources().getIdentifier(iconStr, "drawable", "cn.guizhou022.monitor");
								Drawable drawable = context.getResources().getDrawable(resId);
								View view=LayoutInflater.from(context).inflate(R.layout.guijiqidianzhongdian_marker,null);
								ImageView vhcState=(ImageView) view.findViewById(R.id.vhcState);
								vhcState.setImageDrawable(drawable);
								BitmapDescriptor descriptor = BitmapDescriptorFactory
										.fromView(view);
								mMoveMarker.setIcon(descriptor);
								
								LatLngBounds bounds = aMap.getMapStatus().bound;//获取可视区域
								if(bounds != null) { //调整地图屏幕
									if(!bounds.contains(points.get(progressindex))) {
									centerView(points.get(progressindex).latitude,points.get(progressindex).longitude);
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
				}
				@Override
				public void onAnimationRepeat() {
				}
				
				@Override
				public void onAnimationEnd() {
					if (points.size() > 0 && vhcPoints.size() > 0) {
						if (progressindex < points.size() - 1 && isplay) {
							progressindex++;
							
							
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									
									track_speed.setText(context.getString(R.string.speeds) + ":" + vhcPoints.get(progressindex).getSpeed() + "km/h");
									huifangdis = vhcPoints.get(progressindex).getDistance();
									track_dis.setText(context.getString(R.string.ex_guiji_huifang) +context.getString(R.string.distance) + ":" + HelpUtil.convertDoubleFix(huifangdis,2) + "km");
									trackoldvhcinfo.setText(NBAPIService.getMapVhcShowmsg(vhcPoints.get(progressindex), huifangdis,progressindex));
								}
							});
						
							if(progressindex==points.size()-1){
								isrun=false;
							}
							if(isbofang){
							donghua();
							}
						}
					}
				}
				

				@Override
				public void onAnimationCancel() {
					
				}
				
			});
			mMoveMarker.setAnimation(transformation);
			
			mMoveMarker.startAnimation();
	}
	/**
	 * Turns the segment slope into an angle in degrees. Same longitude gives 0 going north and 180
	 * otherwise; zero slope gives -90 going east and 90 going west. For example, (0,0) to (1,1)
	 * gives 45 − 90 = −45, and (0,0) to (−1,−1) adds 180 to give 135.
	 */
	private double getAngle(LatLng fromPoint, LatLng toPoint) {
		double slope = getSlope(fromPoint, toPoint);
		if (slope == Double.MAX_VALUE) {
			if (toPoint.latitude > fromPoint.latitude) {// 向上
				return 0;
			} else {// 向下
				return 180;
			}
		}
		if (slope == 0.0) {
			if (toPoint.longitude > fromPoint.longitude) {
				return -90;
			} else {
				return 90;
			}
		}
		float deltAngle = 0;
		if ((toPoint.latitude - fromPoint.latitude) * slope < 0) {
			deltAngle = 180;
		}
		double radio = Math.atan(slope);
		double angle = 180 * (radio / Math.PI) + deltAngle - 90;
		return angle;
	}
	/**
	 * Latitude change over longitude change. It returns Double.MAX_VALUE for equal longitudes so
	 * getAngle can catch the vertical case before dividing.
	 */
	private double getSlope(LatLng fromPoint, LatLng toPoint) {
		if (toPoint.longitude == fromPoint.longitude) {
			return Double.MAX_VALUE;
		}
		double slope = ((toPoint.latitude - fromPoint.latitude) / (toPoint.longitude - fromPoint.longitude));
		return slope;

	}
	//将目的点设置为地图中心点
	public void centerView(Double Double1, Double Double2) {
	 MapStatus mapStatus = new MapStatus.Builder().target(new LatLng(Double1, Double2)).build();
	 MapStatusUpdate mapUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
	 
	 aMap.setMapStatus(mapUpdate);
	}
	public void initListener() {
		 // Listener for the interstitial ad. Every callback only logs; the reward callback also
		 // logs the transId when the ad network name is "gdt".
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
			Map<String,Object> customData= rewardItem.getCustomData();
			if(customData!=null){
			String adnName=(String)customData.get("adnName");
			switch (adnName){
			case "gdt":
			Log.d(TAG, "rewardItem gdt: "+customData.get("transId"));
			 break;
			 }
			 }
			Log.d(TAG, "onRewardVerify");
		 }
		 };
		 }
		
		/**
		 * Creates the ad manager. A successful load increments EXData.benditracecount and saves it
		 * as "guijicount" in the per-account preferences. Once the ad is cached it is shown right
		 * away through showInterFullAd.
		 */
		public void initAdLoader() {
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
		    	EXData.benditracecount=EXData.benditracecount+1;
				SharedPreferences.Editor editor=chapingguangGaoSharedPreferences.edit();
				editor.putInt("guijicount", EXData.benditracecount);
				editor.commit();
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
		
		/**
		 * Shows the ad only when a load succeeded and the ad reports ready. It then resets
		 * mLoadSuccess, so each load is shown at most once.
		 */
		private void showInterFullAd() {
			if (mLoadSuccess) {
			if (mAdInterstitialFullManager
			!= null && mAdInterstitialFullManager.getGMInterstitialFullAd() != null &&
			mAdInterstitialFullManager.getGMInterstitialFullAd().isReady()) {
			mAdInterstitialFullManager.getGMInterstitialFullAd().setAdInterstitialFullListener(mGMInterstitialFullAdListener);
			mAdInterstitialFullManager.getGMInterstitialFullAd().showAd(this);
			mAdInterstitialFullManager.printSHowAdInfo();
			mLoadSuccess = false;
			}
			}
		}

	/**
	 * The activity-level gesture methods consume nothing; swipe handling on the panel goes through
	 * MyGestureListener.
	 */
	@Override
	public boolean onDown(MotionEvent motionEvent) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent motionEvent) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent motionEvent) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent motionEvent) {

	}

	@Override
	public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
		return false;
	}
}
