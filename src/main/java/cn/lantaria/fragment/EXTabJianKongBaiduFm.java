/*
 * Runs a monitoring page built on a Baidu map. onCreate registers two broadcast receivers and
 * creates an HttpUtils client. It also opens a preferences file named after the user and resets
 * two daily counters when the stored date falls on another day. Location fixes from the Baidu
 * listener are drawn on the map and copied into static EXData fields, which the rest of the app
 * reads. Receivers react to card-id and message intents by selecting a vehicle or by refreshing
 * the badge count. Map data is only loaded once the map-loaded callback fires, and that callback
 * calls initData.
 */
package cn.lantaria.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.lantaria.activity.EXRootActivity;
import cn.lantaria.adapter.EXGongNengListViewAdapter;
import cn.lantaria.data.EXData;
import cn.lantaria.model.UserSetting;
import cn.lantaria.pojo.MapMarker;
import cn.lantaria.pojo.SheFangBean;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.service.BadgeView;
import cn.lantaria.tool.cameraUtil.CameraUtil;
import cn.lantaria.tool.sliding.SlidingMenu;
import cn.lantaria.update.AppUpdateProgressDialog;
import cn.lantaria.util.AdInterstitialFullManager;
import cn.lantaria.util.QuanXianDialog;
import cn.lantaria.util.Utils;
import cn.lantaria.widget.Wheel1;
import cn.guizhou022.monitor.R;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;
import cn.lantaria.activity.MyCardActivtity;
import cn.lantaria.activity.YiQingFenXiActivity;
import cn.lantaria.activity.zizhichaxun.ZiZhiChaXunActivity;
import cn.lantaria.db.UserSettingDB;
import cn.lantaria.layout.support.MessageActivty;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.umeng.analytics.MobclickAgent;
import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import cn.lantaria.tool.map.EXBaiduMapTool;
import cn.lantaria.ui.UpdateUi;
import cn.lantaria.util.ToastUtils;
import cn.lantaria.util.UdpClientSocket;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MarkerOptions;
import com.umeng.socialize.utils.ContextUtil;
import java.util.TimerTask;
import org.xutils.x;
import android.app.Notification;
import android.app.NotificationChannel;
import android.os.Build;
import android.view.MotionEvent;
import android.widget.ListView;
import cn.lantaria.activity.EXGuiJiActivity;
import cn.lantaria.activity.LiveActivity;
import cn.lantaria.activity.SimSelectActivity;
import cn.lantaria.activity.VhcDetailActivity;
import cn.lantaria.activity.WeiZhangActivity;
import cn.lantaria.application.GlobalApplication;
import cn.lantaria.data.OrderViewActivty;
import cn.lantaria.layout.VhcDriverActivity;
import cn.lantaria.layout.VhcInfoActivity;
import cn.lantaria.layout.VhcPhotosActivity;
import cn.lantaria.pay.SimRenewActivity;
import cn.lantaria.pay.SmsRenewActivity;
import cn.lantaria.pojo.Msgs;
import cn.lantaria.util.HelpUtil;
import cn.lantaria.util.JsonUitl;
import cn.lantaria.util.UtilData;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import java.util.HashMap;
import android.support.v4.app.FragmentActivity;
import cn.lantaria.data.SheFangData;
import cn.lantaria.pojo.Group;
import cn.lantaria.pojo.MarkerGroup;
import cn.lantaria.pojo.Order;
import cn.lantaria.pojo.OrderParams;
import com.baidu.mapapi.map.InfoWindow;
import org.json.JSONArray;
import org.json.JSONObject;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View.OnClickListener;
import cn.lantaria.activity.BaiDuJieJingActivity;
import cn.lantaria.activity.OBDViewActivity;
import cn.lantaria.activity.BubbleAcitivty;
import cn.lantaria.activity.SheZhiQiPaoActivity;
import cn.lantaria.util.DownShowDialog;
import java.io.File;
import android.os.Process;
import cn.lantaria.pojo.VhcPhoto;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.Overlay;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import cn.lantaria.activity.EXMarkerAddActivity;
import cn.lantaria.activity.CanOBDActivity;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.utils.DistanceUtil;
import java.util.Iterator;
import org.json.JSONException;
import cn.lantaria.manage.DanVehicleUpdateActivity;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import cn.lantaria.data.AddData;
import cn.lantaria.data.CardData;
import cn.lantaria.tool.GsonUtil;
import com.google.gson.reflect.TypeToken;
import io.reactivex.annotations.NonNull;
import cn.lantaria.data.GongZuoTime;
import cn.lantaria.util.GsonUtils;
import cn.lantaria.util.MD5;
import cn.lantaria.widget.GuanZhuDialog;
import java.text.SimpleDateFormat;
import cn.lantaria.activity.AnzhuangInfoActivity;
import cn.lantaria.activity.LishishipinActivity;
import cn.lantaria.activity.ShiPinDuoLuActivity;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import java.util.Map;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import cn.lantaria.tool.map.EXMapTool;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.baidu.mapapi.map.MapPoi;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;

// 基于百度地图的监控页面
public class EXTabJianKongBaiduFm extends Fragment implements View.OnClickListener,
BaiduMap.OnMarkerClickListener,BaiduMap.OnMapStatusChangeListener,BaiduMap.OnMapLongClickListener,
BaiduMap.OnMapClickListener,BaiduMap.OnMarkerDragListener{

    /**
     * Registered in onCreate for the "GuangGao" action; its only effect is to print the current
     * EXData.isguanggao2 flag.
     */
    public class JiankongBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("vip结果7==" + EXData.isguanggao2);
        }
    }

    /**
     * Turns a broadcast card id into a vehicle selection. The id arrives as a string and is parsed
     * with Integer.valueOf, so a missing or non-numeric extra throws NumberFormatException inside
     * onReceive.
     */
    class CardVhcBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String cardid = intent.getStringExtra("cardid");
            // Only the account with kind 0 and loginshowtype 1 goes through getbaojingVhice. Every
            // other account sets the group-switch flag and opens the device info instead. Both
            // paths clear qiehuanmarker before the call.
            if (EXData.kind == 0 && EXData.loginshowtype == 1) {
                EXData.qiehuanmarker = false;
                getbaojingVhice(Integer.valueOf(cardid));
            } else {
                EXData.isfenzuqiehuanjiankong = true;
                EXData.qiehuanmarker = false;
                showSheBeiInfo(Integer.valueOf(cardid));
            }
        }
    }

    /**
     * Listener kept in baiduListener and created together with the fragment, so it exists before
     * any LocationClient is set up.
     */
    public class BaiduLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // 地图已销毁时不再处理定位结果
            if (location != null && mapView != null) {
                // Accuracy comes from the fix radius, while the direction is always a fixed 100
                // degrees rather than the device heading.
                MyLocationData data = new MyLocationData.Builder().accuracy(location.getRadius()).direction(100.0F)
                        .latitude(location.getLatitude()).longitude(location.getLongitude()).build();
                mBaiduMap.setMyLocationData(data);
                // Stores the fix globally so that other screens can read the user's current
                // position without their own location client.
                EXData.baidudangqianLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                try {
                    // The position is also kept as JSON. If serialization fails, the exception is
                    // swallowed and zblatlng keeps its previous value.
                    EXData.zblatlng = new Gson().toJson(EXData.baidudangqianLatLng);
                } catch (Exception e) {
                }
                // Returning here ends only the handled case; a null location or a destroyed map
                // falls through and nothing happens.
                return;
            }
        }

        /**
         * Empty handler, so POI results are ignored.
         */
        public void onReceivePoi(BDLocation location) {
        }
    }

    /**
     * Registered in onCreate for the msgbroadcastdetail action. Type 1 opens a single vehicle; any
     * other type, including a missing extra that reads as -1, counts as a message update.
     */
    public class NewsBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With type 1 but no vhcId, the default -1 skips the call, so nothing is shown.
            if (intent.getIntExtra("type", -1) == 1) {
                int vhcId = intent.getIntExtra("vhcId", -1);
                if (vhcId != -1) {
                    ((EXRootActivity) getActivity()).showSheBei(vhcId);
                }
            } else {
                // Forwards an update broadcast, then redraws the badge from the shared
                // EXData.count. Any exception is swallowed, for example a null activity after
                // detach.
                try {
                    Intent updateIntent = new Intent();
                    updateIntent.setAction("cn.lantaria.chache.msgbroadcastupdate");
                    getActivity().sendBroadcast(updateIntent);
                    int count = EXData.count;
                    MsgBadgeView(count);
                } catch (Exception e) {
                }
            }
        }
    }

    private AlertDialog dlg; 
    private AlertDialog dlgd;
    private Dialog dialog;
    private boolean isdangqian=false;
    ImageView fangda,suoxiao;
    LinearLayout suofangview;
    public Timer autoRefreshTimer;
    private static int SHOW_MAX_SHEBEI = 150;//最大显示设备个数
    private static int SHOW_MAX_BIAOZHU = 50;//最大显示标注
    private static int SHOW_INIT_SHEBEI = 100;//初始化显示个数
    IntentFilter iFilter;
    JiankongBroadcastReceiver bReceiver;
    public LocationClient mLocClient;
    /**
     * Created as a field so the same instance can be handed to a location client and later removed
     * from it.
     */
    public BaiduLocationListenner baiduListener = new BaiduLocationListenner();
    public Boolean isFirstLoc = true;
    private String str_latlng = "";
    @ViewInject(R.id.text_latlng)
    private TextView text_latlng;

    SharedPreferences preferences;
    private static int REQUEST_CODE;
    public static final int REQUEST_CALL_PERMISSION = 10111;
    public static final String ROUTE_PLAN_NODE = "routePlanNode";
    private static PolylineOptions currpolylineoptions;
    private static Polyline currzuizong;
    Button button_daohang;//导航
    private Button button_zhuizong;//追踪
    Button button_queren;
    Button button_quxiao;
    private Button markerbtn_daohang;
    public TextView locationBtn;
    private LatLng centerlatlnt;
    private LatLng lefttoplatlnt;
    public static final int STOPSHAKE = 1;
    public static final int HIDESHEBEILINEAR = 0;
    private List<SheFangBean> sfbs;
    public int shefangindex = -1;
    private LinearLayout julibtnlinear;
    private LinearLayout shebeifenyebtnlinear;
    private Button shebeibt_next;
    private Button shebeibt_prev;
    private View shebeiInfoWindow;
    private Vibrator mVibrator;// 震动
    private Handler mainHandler;
    private NotificationManager nm;
    public Vehicle selectVehicle;
    private static EXTabJianKongBaiduFm fragment;
    private Broadcast broadcast;
    private CardVhcBroadcast cardVhcBroadcast;
    private Wheel1 selectview;
    private TextView ex_gongneng;// 功能(更多)
    public SlidingMenu ex_tab_jiankong;
    public EXGongNengListViewAdapter listViewAdapter;
    private static String TAG;
    private Button tablukuang;
    private Button tabmap;
    private Button tabweixing;
    private Button bt_shebei;//设备定位
    private Button bt_dangqian;//当前定位
    private Button rightBtn;
    private Button simka;
    private String simString="";
    private TextView julitext;
    private TextView marker_message;
    TextView hide_tv;
    private String groupname;
    private int gid = 0;
    private LatLng latlng = null;//当前位置变量
    private Circle circle = null;
    private List<Circle> list = new ArrayList<>();
    private Marker marker = null;
    private ArrayList<Vehicle> mFilterData;
    private List<Vehicle> soonovertime = new ArrayList<>();
    private List<Vehicle> overtime = new ArrayList<>();
    private int DAOHANG_STATE = 0;
    private int ZHUIZONG_STATE = 0;
    private ArrayList<Marker> ZHUIZONG_Marker = new ArrayList<>();
    private ArrayList<Polyline> ZHUIZONG_Line = new ArrayList<>();
    private RelativeLayout rl_daohang = null;
    private TextView countTime = null;
    private TextView countlu = null;
    private int currIndex = -1;
    private Marker currmarker = null;
    private float maxzoom = 0.0F;
    private com.amap.api.maps.model.LatLng slat;
    private com.amap.api.maps.model.LatLng elat;

    private TextView marqueeView1;

    private SharedPreferences chapingguangGaoSharedPreferences;
    private NewsBroadcast newsbroadcast;
    private HttpUtils http;
    /**
     * Runs on the thread that created the fragment. Message 0 hides the device paging bar, and
     * message 1 is accepted but does nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case STOPSHAKE:
                    break;
                case HIDESHEBEILINEAR:
                    // The paging bar can still be null when a message arrives before the view is
                    // built, so the null check avoids a crash.
                    if (shebeifenyebtnlinear != null) {
                        shebeifenyebtnlinear.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    private PopupWindow popupWindow;
    private View popupWindow_view;
    LinearLayout wodeguanzhu;

    Button guanzhubt;
    PopupWindow pop;
    LinearLayout tishi;
    LinearLayout qiehuan_view;
    boolean qiehuanview = true;
    LinearLayout tixingview,caozuo;
    LinearLayout tbsm;
    RelativeLayout lukuangView, weixingView, biaozhenView;
    private TextView lukuang_text, weixing_text, biaozhun_text;
    ImageView moshi_view, guanzhuimg,zizhiImg,tuanyouimg;
    public TextView tv_title;
    TextView marker_lanlat;
    public AutoCompleteTextView sousuoTxt;
    EditText textinput;
    Button showqipao;
    float mapZoom;//地图缩放值
    float bilizoom = 0.0F;
    LatLng southwest;//西南角的坐标
    LatLng northeast;//东北角的坐标
    LatLngBounds latLngBounds1 = null;
    private double rightlat = 0.0;
    private double rightlng = 0.0;
    private double leftlat = 0.0;
    private double leftlng = 0.0;
    RelativeLayout fenxiangview;
    private View fenxiangcontentView;
    Button fenxiangqueding,fenxiangquxiao,shangyiye,xiayiye;
    private int fenxiangindex = 0;
    private String fenxiangshichang = "1";
    Button sharebtn;
    private Button tixing;
    ImageView tbshuomingimg; // 图标说明
    Button tubiaoshuoming;
    String tubiao = null;
    RelativeLayout alarm_rel;
    BadgeView badgeView = null;
    QuanXianDialog quanxiandialog = null;
    public UserSetting userSetting;
    public MapView mapView = null;
    private BaiduMap mBaiduMap;
    MapMarker mapmarker = null;
    private int type = 0;
    List<Integer> shezhihouvids = new ArrayList<>();
    private AppUpdateProgressDialog updatedialog = null;

    // 地图加载完成后再初始化数据
    BaiduMap.OnMapLoadedCallback callback = new BaiduMap.OnMapLoadedCallback() {
        @Override
        public void onMapLoaded() {
            initData();
        }
    };

    private static String mAdUnitId = "YOUR_AD_UNIT_ID";
    private TTFullScreenVideoAd mttFullVideoAd;
    private boolean mLoadSuccess;
    private TTAdNative mTTAdNative;
    /**
     * 原生广告
     */
    private TTNativeExpressAd mTTAd;
    private boolean mIsExpress = false;
    private boolean mIsLoaded = false;
    private boolean mHasShowDownloadActive = false;
    Handler guaanggaohandler;

    /**
     * 插屏广告管理类
     */
    private AdInterstitialFullManager mAdInterstitialFullManager;
    private GMInterstitialFullAdListener mGMInterstitialFullAdListener;
    public static boolean isok;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        System.out.println("AAAAAAAAAA____onAttach");
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inject call is given the activity, so injection works on the activity instance
        // rather than on this fragment.
        ViewUtils.inject(getActivity());
        // The context must be set first: every later step in onCreate, including receiver
        // registration and the preferences lookup, uses it.
        context = getActivity();
        EXData.context=context;
        // 注册广播接收者
        iFilter = new IntentFilter();
        iFilter.addAction("GuangGao");
        bReceiver = new JiankongBroadcastReceiver();
        // Receivers are registered on the activity context at creation, so broadcasts are
        // delivered even before the view exists.
        context.registerReceiver(bReceiver, iFilter);
        TAG = EXTabJianKongBaiduFm.class.getSimpleName();
        EXData.packagename=context.getPackageName();
        http = new HttpUtils();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.lantaria.chache.msgbroadcastdetail");
        newsbroadcast = new NewsBroadcast();
        getActivity().registerReceiver(newsbroadcast, intentFilter);
        // The file name joins uid and sid with no separator; for example, uid 12 and sid 3 give
        // the name "123". Mode 0 makes the file private to the app.
        chapingguangGaoSharedPreferences =context.getSharedPreferences(EXData.uid+""+EXData.sid, 0);
        EXData.monitoropen =chapingguangGaoSharedPreferences.getBoolean("monitoropen", false);

        // A missing key reads as 0, and that value is then compared with the current time to
        // decide whether a new day has started.
        shijiandate = chapingguangGaoSharedPreferences.getLong("bendidate", 0);
        Date date = new Date();
        Log.d("时间戳",""+date.getTime());
        if (Utils.sameDay(shijiandate, date.getTime())) {
            Log.d("时间戳同一天",date.getTime()+"");

        }else {
            // 跨天时记录新日期并清零当天计数
            Log.d("时间戳不是同一天",date.getTime()+"");
            // commit writes synchronously, so the reset counters are stored before onCreate
            // returns and later reads see 0.
            SharedPreferences.Editor editor = chapingguangGaoSharedPreferences.edit();
            editor.putLong("bendidate",date.getTime());
            editor.putInt("jiankongcount", 0);
            editor.putInt("guijicount", 0);
            editor.commit();
        }
    }

    /**
     * Caps the displayed number at two digits: 42 shows "42" and 150 shows "99+". Any count of 0
     * or less hides the badge, although a negative value is still written as text. Nothing happens
     * when badgeView has not been created.
     */
    private void MsgBadgeView(int count) {
        BadgeView badge = this.badgeView;
        if (badge != null) {
            if (count <= 99) {
                badge.setText("" + count);
            } else {
                badge.setText("99+");
            }
            if (count > 0) {
                this.badgeView.setVisibility(View.VISIBLE);
            } else {
                this.badgeView.setVisibility(View.GONE);
            }
        }
    }

    private long shijiandate;

    private Context context;
    private static final int REQEST_CODE_CAMERA=100;
    private static final int REQEST_CODE_ALBUM=101;

    private AlertDialog paizhaodlg;

    // 拍照弹窗：client_update 打开相机，client_del 打开相册
    View.OnClickListener paizhaolistener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id != R.id.client_del) {
                if (id == R.id.client_update) {
                    // Starts the camera with request code 100 and the album with 101, so
                    // onActivityResult can tell the two results apart by code.
                    startActivityForResult(CameraUtil.getCameraIntent(), REQEST_CODE_CAMERA);
                    paizhaodlg.cancel();
                }
            } else {
                startActivityForResult(CameraUtil.getAlbumIntent(), REQEST_CODE_ALBUM);
                paizhaodlg.cancel();
            }
        }
    };

/*
 * Builds the vehicle monitoring screen on a Baidu map. A sliding menu holds left and right panels
 * around a centre view whose buttons zoom the map, switch between normal, satellite and traffic
 * display, step through devices, open other activities and collect a sharing duration.
 * onCreateView inflates and wires every view, then passes the right and centre views to initRight
 * and initCenter after the view fields have been assigned. The lifecycle callbacks keep the shared
 * EXData flags current, pair analytics page start and end by VIP state, forward resume and pause
 * to the MapView, and open the refresh timer on resume.
 */

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Free users start the "baidujiankongmianfei" page once per view creation, while VIP users
		// start "baidujiankong" in onResume. onPause ends whichever page matches the current VIP
		// state.
		if(EXData.isvip == 0){
			MobclickAgent.onPageStart("baidujiankongmianfei");
		}

		// Duration choices for the wheel, ending with a custom-entry label.
		ArrayList<String> items1 = new ArrayList<String>();
		items1.add("1");
		items1.add("2");
		items1.add("5");
		items1.add("8");
		items1.add("12");
		items1.add("24");
		items1.add("36");
		items1.add("48");
		items1.add("自定义");
		
		popupWindow = new PopupWindow();
		// 分享时长选择视图
		fenxiangcontentView = LayoutInflater.from(context).inflate(
				R.layout.massge__shcool_register, null);
		selectview = (Wheel1) fenxiangcontentView.findViewById(R.id.select_view);
		selectview.setVisibility(View.VISIBLE);
		selectview.setOffset(2);
		selectview.setItems(items1);
		// With fenxiangindex at 0, the wheel opens on "1".
		selectview.setSeletion(fenxiangindex);
		
		
		// The empty-string prefix turns the numeric uid into the String needed for both the file
		// name and the key.
		preferences = getActivity().getSharedPreferences(""+EXData.uid, Context.MODE_PRIVATE);
		try {
			tubiao = preferences.getString("" + EXData.uid, "");
		} catch (Exception e) {
		}
		
		// userSetting is public and may already be set, so the database is queried only when it is
		// still null. The query uses the current uid and kind.
		if (userSetting == null) {
			userSetting = UserSettingDB.getInstance(getActivity().getApplicationContext())
					.findUserSettingByUVId(EXData.uid, EXData.kind);
		}
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 左右滑菜单
		ex_tab_jiankong = (SlidingMenu) inflater.inflate(
				R.layout.ex_tab_jiankong, container, false);
		// Integer division rounds the width down to a multiple of 5. For example, 1082 / 5 = 216,
		// and 216 * 5 = 1080.
		ex_tab_jiankong.setAlignScreenWidth(dm.widthPixels / 5 * 5);
		
		// 左菜单列表
		View leftView = inflater.inflate(R.layout.ex_tab_jiankong_left, null);
		ex_tab_jiankong.setLeftView(leftView, 10);

		// 右菜单列表
		View rightView = inflater.inflate(R.layout.ex_tab_jiankong_right, null);
		ex_tab_jiankong.setRightView(rightView);

		// 中间地图页面
		View centerView = inflater.inflate(R.layout.ex_tab_jiankong_center,
				null);
		
		fenxiangview = (RelativeLayout)centerView.findViewById(R.id.fenxiangview);
		textinput = (EditText)centerView.findViewById(R.id.textinput);
		fenxiangquxiao = (Button)centerView.findViewById(R.id.fx_quxiao);
		fenxiangquxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fenxiangview.setVisibility(View.GONE);		
			}
		});
		fenxiangqueding = (Button)centerView.findViewById(R.id.fx_queding);
		fenxiangqueding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Blank or whitespace-only input shows a toast and keeps the panel open.
				if (textinput.getText().toString().trim().length() == 0 ) {
					Toast.makeText(context, "请输入分享时长", Toast.LENGTH_SHORT).show();
					return;
				}
				hideSoftKeyboard(getActivity());
				fenxiangview.setVisibility(View.GONE);
				// The trimmed number is multiplied by 24 and stored as text, so 3 becomes "72".
				// This replaces the default "1" before fenXiangWeizhi is called.
				int m = Integer.parseInt(textinput.getText().toString().trim())*24;
				fenxiangshichang = ""+m;
				fenXiangWeizhi();
			}
		});
		
		alarm_rel = (RelativeLayout)centerView.findViewById(R.id.alarm_rel);
		badgeView = (BadgeView)centerView.findViewById(R.id.alarmnun_text);
		alarm_rel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), MessageActivty.class);
				// The activity is started through the host activity with request code 10010, so
				// the result reaches the activity's onActivityResult.
				getActivity().startActivityForResult(intent,10010);
			}
		});
	
		zizhiImg = (ImageView)centerView.findViewById(R.id.zizhi_img);
		zizhiImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();// 创建Intent对象
				intent.setClass(getActivity(), ZiZhiChaXunActivity.class);
				getActivity().startActivity(intent);
			}
		});
		
		tuanyouimg = (ImageView)centerView.findViewById(R.id.tuanyou_img);
		tuanyouimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();// 创建Intent对象
				intent.setClass(getActivity(), YiQingFenXiActivity.class);
				getActivity().startActivity(intent);
				
			}
		});
		
		suofangview = (LinearLayout)centerView.findViewById(R.id.suofangview);
		suofangview.setVisibility(View.VISIBLE);
		
		tixingview = (LinearLayout)centerView.findViewById(R.id.tixingview);
		marqueeView1 = (TextView) centerView.findViewById(R.id.marqueeView1);
		
		shangyiye = (Button)centerView.findViewById(R.id.shangyiye);
		xiayiye = (Button)centerView.findViewById(R.id.xiayiye);		
		shangyiye.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				prevshebei();
			}
		});
		xiayiye.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				nextshebei();
			}
		});
		
		caozuo = (LinearLayout)centerView.findViewById(R.id.caozuo);
		
		fangda = (ImageView)centerView.findViewById(R.id.fangda);
		fangda.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Adds one level to the current zoom, for example 12.0 to 13.0, and animates to
				// it.
				mapZoom = mBaiduMap.getMapStatus().zoom;
				// 放大一级
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(
						new MapStatus.Builder().zoom(mapZoom += 1.0f).build()));
			}
		});
		
		suoxiao = (ImageView)centerView.findViewById(R.id.suoxiao);
		suoxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Same as zooming in but subtracts one level, for example 12.0 to 11.0.
				mapZoom = mBaiduMap.getMapStatus().zoom;
				// 缩小一级
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(
						new MapStatus.Builder().zoom(mapZoom -= 1.0f).build()));
			}
		});
		
		biaozhun_text = (TextView)centerView.findViewById(R.id.biaozhun_text);
		weixing_text = (TextView)centerView.findViewById(R.id.weixing_text);
		lukuang_text = (TextView)centerView.findViewById(R.id.lukuang_text);
		
		// The standard option starts highlighted, matching the map's default normal type before
		// any button is pressed.
		biaozhun_text.setTextColor(Color.parseColor("#2bb55b"));
		
		weixingView = (RelativeLayout)centerView.findViewById(R.id.weixing_view);
		biaozhenView = (RelativeLayout)centerView.findViewById(R.id.biaozhen_view);
		lukuangView = (RelativeLayout)centerView.findViewById(R.id.lukuang_view);
		
		lukuangView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Traffic option: the map stays on the normal type with the traffic layer on. This
				// button is highlighted green and the other two are set to their grey text and
				// backgrounds.
				biaozhenView.setBackgroundResource(R.drawable.biaozhunamap1);
				weixingView.setBackgroundResource(R.drawable.weixingamp1);
				lukuangView.setBackgroundResource(R.drawable.lukuangamap0);

				lukuang_text.setTextColor(Color.parseColor("#2bb55b"));
				weixing_text.setTextColor(Color.parseColor("#333333"));
				biaozhun_text.setTextColor(Color.parseColor("#333333"));

				mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
				mBaiduMap.setTrafficEnabled(true);
			}
		});
		// Satellite option: traffic is switched off so only the satellite imagery shows. The
		// highlight moves to this button.
		weixingView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				biaozhenView.setBackgroundResource(R.drawable.biaozhunamap1);
				weixingView.setBackgroundResource(R.drawable.weixingamap0);
				lukuangView.setBackgroundResource(R.drawable.lukuangamp1);

				lukuang_text.setTextColor(Color.parseColor("#333333"));
				weixing_text.setTextColor(Color.parseColor("#2bb55b"));
				biaozhun_text.setTextColor(Color.parseColor("#333333"));

				mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
				mBaiduMap.setTrafficEnabled(false);

			}
		});
		// Standard option: normal type with traffic off, which restores the starting state.
		biaozhenView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				biaozhenView.setBackgroundResource(R.drawable.biaozhunamap0);
				weixingView.setBackgroundResource(R.drawable.weixingamp1);
				lukuangView.setBackgroundResource(R.drawable.lukuangamp1);

				lukuang_text.setTextColor(Color.parseColor("#333333"));
				weixing_text.setTextColor(Color.parseColor("#333333"));
				biaozhun_text.setTextColor(Color.parseColor("#2bb55b"));

				mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
				mBaiduMap.setTrafficEnabled(false);

			}
		});
		
		tbshuomingimg = (ImageView)centerView.findViewById(R.id.tbshuomingimg);
		guanzhuimg = (ImageView)centerView.findViewById(R.id.guanzhuimg);
		tbshuomingimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Toggles the tbsm panel. The tishi view below toggles the same panel, so either
				// control shows or hides it.
				if (tbsm.getVisibility() == View.GONE) {
					tbsm.setVisibility(View.VISIBLE);
				} else {
					tbsm.setVisibility(View.GONE);
				}
			}
		});
		
		showqipao = (Button)centerView.findViewById(R.id.showqipao);
		showqipao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both flags are cleared before the device calls. getShebeiIndex runs before
				// showSheBeiInfo for the same vehicle id. When no vehicle has been picked yet, a
				// loading message is shown instead.
				isdangqian = false;
				qiehuanview = false;
				if(selectVehicle != null){
					getShebeiIndex(selectVehicle.getId());
					showSheBeiInfo(selectVehicle.getId());
				}else{
					String zhengzaijiazai = getResources().getString(R.string.zhengzaijiazai);
					Toast.makeText(getActivity(), zhengzaijiazai, Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		guanzhuimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
					Intent intent = new Intent(getActivity(), MyCardActivtity.class);// 创建Intent对象
					getActivity().startActivity(intent);
			}
		});
		
		qiehuan_view = (LinearLayout)centerView.findViewById(R.id.qiehuan_view);
		moshi_view = (ImageView)centerView.findViewById(R.id.moshi_view);
		moshi_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (qiehuan_view.getVisibility() == View.GONE) {
					qiehuan_view.setVisibility(View.VISIBLE);
				} else {
					qiehuan_view.setVisibility(View.GONE);
				}
			}
		});
		
		tishi = (LinearLayout)centerView.findViewById(R.id.tishi);
		
		// Kind 1 hides the caozuo controls and shows tishi. Any other kind does the reverse.
		if (EXData.kind == 1) {
			caozuo.setVisibility(View.GONE);
			tishi.setVisibility(View.VISIBLE);
		} else {
			caozuo.setVisibility(View.VISIBLE);
			tishi.setVisibility(View.GONE);
		}
		
		tbsm = (LinearLayout) centerView.findViewById(R.id.tbsm);
		wodeguanzhu = (LinearLayout)centerView.findViewById(R.id.wodeguanzhu);
		// wodeguanzhu is always hidden when the view is created.
		if(wodeguanzhu.getVisibility() ==  View.VISIBLE){
			wodeguanzhu.setVisibility(View.GONE);
		}
		tishi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (tbsm.getVisibility() == View.GONE) {
					tbsm.setVisibility(View.VISIBLE);
				} else {
					tbsm.setVisibility(View.GONE);
				}
			}
		});
		// The centre view is attached to the sliding menu before initRight and initCenter run on
		// the right and centre views.
		ex_tab_jiankong.setCenterView(centerView);
		// 初始化侧边滑动显示
		initRight(rightView);
		initCenter(centerView, savedInstanceState);
		// The vibrator service is requested from the application context rather than the activity.
		mVibrator = (Vibrator) getActivity().getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		return ex_tab_jiankong;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		System.out.println("AAAAAAAAAA____onActivityCreated");
	}

	@Override
	public void onStart() {
		super.onStart();
		// The visible vehicle id string is cleared, and isshowFm is marked true until onStop
		// resets it.
		EXData.visualvids = "";
		Log.d("打印", "onStart");
		EXData.isshowFm = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		if(EXData.isvip != 0){
			MobclickAgent.onPageStart("baidujiankong");
		}
		// The badge shows messages and broadcasts together, for example 2 + 3 = 5.
		MsgBadgeView(EXData.msgcount+EXData.broadcastcount);
		try {

			suofangview.setVisibility(View.VISIBLE);
			tubiao = preferences.getString("" + EXData.uid, "");
			// && binds tighter than ||, so the else-if reads (kind 0 and loginshowtype 1) or
			// provider 1 or tubiao "1". For example, kind 0, loginshowtype 0, provider 1 and
			// tubiao "" fails the first test but hides the view through provider 1. Any exception
			// here, such as from a null userSetting, is swallowed and leaves the visibility as it
			// was.
			if (EXData.kind == 0 && EXData.loginshowtype == 0 && userSetting.getMapProvider() == 1 && tubiao.equals("0")) {
				tixingview.setVisibility(View.VISIBLE);

			} else if (EXData.kind == 0 && EXData.loginshowtype == 1 || userSetting.getMapProvider() == 1 || tubiao.equals("1")) {
				tixingview.setVisibility(View.GONE);

			}
			// Kind 1 always hides the view, overriding both branches above.
			if (EXData.kind == 1) {
				tixingview.setVisibility(View.GONE);
			}
		} catch (Exception e) {

		}
		// Runs outside the try, so the map resumes even if the visibility checks threw.
		mapView.onResume();
		EXData.visualvids = "";
		// A timer is opened only when none is held, so resuming with a live timer does not start
		// another.
		if (autoRefreshTimer == null) {
			openAutoRefreshTimer();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with mapView.onResume in onResume.
		mapView.onPause();
		if(EXData.isvip == 0){
			MobclickAgent.onPageEnd("baidujiankongmianfei");
		}else{
			MobclickAgent.onPageEnd("baidujiankong");
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d("打印", "onStop");
		// Clears the flag set in onStart while the fragment is stopped.
		EXData.isshowFm = false;
		System.out.println("AAAAAAAAAA____onStop");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		System.out.println("AAAAAAAAAA____onDestroyView");
	}

/*
 * Shows tracked vehicles on a Baidu map, follows the phone's own position, and lets the user
 * search, select and re-centre on a vehicle. initCenter wires up the view: it calls initBaidu to
 * create the map and location client, then registers broadcast receivers and button, search and
 * map-type handlers. Once the map reports it has loaded, initData runs. The selected vehicle is
 * kept both in selectVehicle and in the shared EXData.currvhc, and vehicle markers are kept in
 * EXData.shebei_marker_baidumap. onDestroy undoes what these steps set up: receivers, the map
 * view, location updates, the refresh timer and the ad manager.
 */

    /**
     * Releases what initCenter and initBaidu acquired. The receivers and the timer are
     * null-checked because they may never have been created, while the map view and location
     * client are used without a check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.i("ghhjjjj========","grg5555");
        if(bReceiver!=null){
            // bReceiver is unregistered through context, whereas the other three receivers are
            // unregistered through getActivity().
            context.unregisterReceiver(bReceiver);
        }
        mapView.onDestroy();
        mBaiduMap.clear();
        mLocClient.stop();
        if (autoRefreshTimer != null) {
            autoRefreshTimer.cancel();
        }
        if (broadcast != null) {
            getActivity().unregisterReceiver(broadcast);
        }
        if (newsbroadcast != null) {
            getActivity().unregisterReceiver(newsbroadcast);
        }
        if (cardVhcBroadcast != null) {
            getActivity().unregisterReceiver(cardVhcBroadcast);
        }
        if (null != mAdInterstitialFullManager){
            mAdInterstitialFullManager.destroy();
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        System.out.println("AAAAAAAAAA____onDetach");
    }

    /**
     * Refresh starts only when EXData.shebei_map already holds vehicles. The first run and the
     * period both use the interval in seconds times 1000; an interval of 30 gives the first load
     * after 30000 ms and then one every 30000 ms.
     */
    public void openAutoRefreshTimer() {
        if (EXData.shebei_map.size() > 0) {
            autoRefreshTimer = new Timer();
            autoRefreshTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    // TimerTask.run executes on the Timer's own background thread, not the UI
                    // thread.
                    Log.i("345====",""+userSetting.getInterval());

                    loadVehiclesByRangeInUser();
                }
            }, userSetting.getInterval() * 1000, userSetting.getInterval() * 1000);

        }
    }

    /**
     * The view must already contain the layout ids used below, and context and userSetting must be
     * set, because initBaidu and the search setup use them straight away.
     */
    public void initCenter(View v, Bundle savedInstanceState) {
        mapView = (MapView) v.findViewById(R.id.bmapView);
        mapView.showZoomControls(false);
        initBaidu(mapView);
        rl_daohang = (RelativeLayout) v.findViewById(R.id.rl_daohang);
        countTime = (TextView) v.findViewById(R.id.countTime);
        countlu = (TextView) v.findViewById(R.id.countlu);
        InitBroadcast();
        InitCardCast();

        bt_dangqian = (Button) v.findViewById(R.id.bt_dangqian);
        // The button toggles on isdangqian. The first press centres on the phone's last location
        // fix, and the next press centres on the selected vehicle and shows its details.
        bt_dangqian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (isdangqian == false) {
                    isdangqian = true;
                    // getLocationData is null until the location listener has supplied a fix, so
                    // without it the handler checks permission and location service instead.
                    if (mBaiduMap.getLocationData() != null) {
                        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(mBaiduMap.getLocationData().latitude, mBaiduMap.getLocationData().longitude));
                        mBaiduMap.animateMapStatus(u);
                    } else {
                        // Checks coarse location permission for this process; the result is only
                        // used together with Utils.isLocServiceEnable in the next line.
                        int meiyounuofangwenquanxian =  PermissionChecker.checkPermission(getActivity(),Manifest.permission.ACCESS_COARSE_LOCATION,
                                android.os.Process.myPid(), android.os.Process.myUid(), ContextUtil.getPackageName());
                        if(Utils.isLocServiceEnable(getActivity())&&meiyounuofangwenquanxian==PermissionChecker.PERMISSION_GRANTED){
                                if (mBaiduMap.getLocationData() != null) {
                                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(mBaiduMap.getLocationData().latitude, mBaiduMap.getLocationData().longitude));
                                    mBaiduMap.animateMapStatus(u);
                                }
                        }else{
                        // When location is off or not granted, permission is requested with
                        // request code 200 only if it is still missing, so a granted permission
                        // with the service off asks nothing.
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            //没有手机定位权限
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 200);
                        }
                        }
                        // This toast is shown whenever no location fix existed at the moment of
                        // the press, including after the permission request.
                        String dingweipower=getResources().getString(R.string.dingweipower);
                        Toast.makeText(getActivity(), dingweipower, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    isdangqian = false;
                    if (selectVehicle != null) {
                        // The vehicle's correction fields are added to its raw coordinates; with
                        // lat 26.5 and getLat_xz 0.006 the map centres on latitude 26.506.
                        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(selectVehicle.getLat() + selectVehicle.getLat_xz(), selectVehicle.getLng() + selectVehicle.getLng_xz()));
                        mBaiduMap.animateMapStatus(u);
                        showSheBeiInfo(selectVehicle.getId());
                    }
                }
            }
        });

        bt_shebei = (Button) v.findViewById(R.id.bt_shebei);
        // Shows the selected vehicle's details and then sends a UDP command for it. With no
        // vehicle yet, it shows a loading toast and skips the send.
        bt_shebei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectVehicle != null) {
                    getShebeiIndex(selectVehicle.getId());
                    showSheBeiInfo(selectVehicle.getId());
                } else {
                  String zhengzaijiazai=getResources().getString(R.string.zhengzaijiazai);
                    Toast.makeText(getActivity(), zhengzaijiazai, Toast.LENGTH_SHORT).show();
                }
                x.task().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // selectVehicle is checked again inside the posted task because the
                            // field can change between the click and the task running.
                            if (selectVehicle != null) {
                                UdpClientSocket udpClientSocket = new UdpClientSocket();
                                String str_comd = "*EXCMD,DATA,008," + selectVehicle.getId() + "#";
                                // Any exception from building or sending the packet is caught
                                // below and dropped, so a failed send produces no message.
                                udpClientSocket.send(EXData.sip, 6767, str_comd.getBytes());

                            }

                        } catch (Exception e) {

                        }
                    }
                });
            }
        });

        rightBtn = (Button) v.findViewById(R.id.rightBtn);
        // The button is hidden right after its click handler is set, so the manual reload is only
        // reachable if something makes the button visible again.
        rightBtn.setVisibility(View.GONE);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show(context, context.getString(R.string.dataSumbit));
                loadVehiclesByRangeInUser();
            }
        });


        tv_title = (TextView) v.findViewById(R.id.tv_title);
        sousuoTxt = (AutoCompleteTextView) v.findViewById(R.id.sousuoTxt);
        Drawable drawable = context.getResources().getDrawable(R.drawable.ex_search);
        // The search icon is drawn 45 by 45 pixels and shifted 20 pixels in from the left edge (20
        // to 65 across, 0 to 45 down).
        drawable.setBounds(20, 0, 65, 45);
        sousuoTxt.setCompoundDrawables(drawable, null, null, null);
        v.findViewById(R.id.yuyinsousuoBtn).setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sousuoTxt.getLayoutParams();
        // The right margin of 40 dp is converted to pixels so the gap is the same on every screen
        // density.
        params.setMargins(10, 0, UpdateUi.dip2px(context, 40), 0);
        sousuoTxt.setLayoutParams(params);
        sousuoTxt.setAdapter(new MyAdapter());
        // Suggestions appear after a single typed character.
        sousuoTxt.setThreshold(1);

        sousuoTxt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            //焦点变化事件
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint is cleared on focus so the user types into an empty box, and on focus
                // loss it goes back to the selected vehicle's name.
                if (hasFocus) {
                    sousuoTxt.setHint("");
                } else {
                    if (selectVehicle != null) {
                        sousuoTxt.setHint(selectVehicle.getName());
                    }

                }
            }
        });

        sousuoTxt.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {

                Vehicle vehicle = mFilterData.get(position);
                // Tracking is cancelled only for map provider 0, while tracking is active (state
                // 1), and only if a different vehicle was picked. Picking the same vehicle again
                // keeps tracking on.
                if (userSetting.getMapProvider() == 0) {
                    if ((ZHUIZONG_STATE == 1) && (selectVehicle.getId().intValue() != vehicle.getId().intValue())) {
                        cancelZhuiZong();
                    }
                }

                selectVehicle = vehicle;


                if (selectVehicle != null) {
                    EXData.currvhc = selectVehicle;
                }


               // Markers are keyed by the vehicle id as a string. The old marker for this id is
               // removed before the new one is stored, so each vehicle has at most one marker on
               // the map.
               Marker lastmarker = EXData.shebei_marker_baidumap.get("" + vehicle.getId());
               if (lastmarker != null) {
                   lastmarker.remove();
               }
                MarkerOptions markerOptions = EXBaiduMapTool.addVhcMarker(getActivity(), selectVehicle, userSetting.getShowSheBeiName());
                Marker marker = (Marker) (mBaiduMap.addOverlay(markerOptions));
                EXData.shebei_marker_baidumap.put("" + selectVehicle.getId(), marker);
                int xuanzhongid = selectVehicle.getId();
                showSheBeiInfo(xuanzhongid);
                // The chosen name becomes the hint and the typed text is cleared, so the box shows
                // the selection without starting a new filter.
                sousuoTxt.setHint(vehicle.getName());
                sousuoTxt.setText("");
                // isSHowKeyboard returns true only if the keyboard was visible; the keyboard is
                // then hidden here and focus is dropped.
                if (isSHowKeyboard(context, sousuoTxt)) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(sousuoTxt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                sousuoTxt.clearFocus();
            }
        });

        // With kind 1 the screen shows a fixed title instead of the search box, and the paging
        // buttons below are hidden as well.
        if (EXData.kind == 1) {
            tv_title.setVisibility(View.VISIBLE);
            sousuoTxt.setVisibility(View.GONE);
        }


        shebeibt_prev = (Button) v.findViewById(R.id.shebeibt_prev);
        shebeibt_next = (Button) v.findViewById(R.id.shebeibt_next);
        shebeifenyebtnlinear = (LinearLayout) v.findViewById(R.id.shebeifenyebtnlinear);
        julibtnlinear = (LinearLayout) v.findViewById(R.id.julibtnlinear);
        julitext = (TextView) v.findViewById(R.id.juli);


        // The paging buttons are optional in the layout. When present and kind is not 1, their
        // clicks go to this fragment's own onClick.
        if (shebeibt_prev != null && shebeibt_next != null) {
            if (EXData.kind != 1) {
                shebeibt_prev.setOnClickListener(this);
                shebeibt_next.setOnClickListener(this);
            } else {
                shebeibt_prev.setVisibility(View.GONE);
                shebeibt_next.setVisibility(View.GONE);
            }
        }

        tabmap = (Button) v.findViewById(R.id.tabmap);
        tabweixing = (Button) v.findViewById(R.id.tabweixing);
        tablukuang = (Button) v.findViewById(R.id.tablukuang);

        // The map tab starts selected; the selected tab gets white text and the others green_btbg,
        // and every tab handler below keeps that scheme.
        tabmap.setSelected(true);
        tabweixing.setSelected(false);
        tablukuang.setSelected(false);
        Resources resources = getResources();
        tabmap.setTextColor(resources.getColor(R.color.white));
        tabweixing.setTextColor(resources.getColor(R.color.green_btbg));
        tablukuang.setTextColor(resources.getColor(R.color.green_btbg));

        tabmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 is Baidu's normal map and 2 is satellite. The traffic tab uses the normal
                // map with the traffic layer on, and the other two tabs switch that layer off.
                mBaiduMap.setMapType(1);
                mBaiduMap.setTrafficEnabled(false);
                tabmap.setSelected(true);
                tabweixing.setSelected(false);
                tablukuang.setSelected(false);
                tabmap.setTextColor(resources.getColor(R.color.white));
                tabweixing.setTextColor(resources.getColor(R.color.green_btbg));
                tablukuang.setTextColor(resources.getColor(R.color.green_btbg));
            }
        });

        tabweixing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaiduMap.setMapType(2);
                mBaiduMap.setTrafficEnabled(false);
                tabmap.setSelected(false);
                tabweixing.setSelected(true);
                tablukuang.setSelected(false);
                tabmap.setTextColor(resources.getColor(R.color.green_btbg));
                tabweixing.setTextColor(resources.getColor(R.color.white));
                tablukuang.setTextColor(resources.getColor(R.color.green_btbg));
            }
        });

        tablukuang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaiduMap.setMapType(1);
                mBaiduMap.setTrafficEnabled(true);
                tabmap.setSelected(false);
                tabweixing.setSelected(false);
                tablukuang.setSelected(true);
                tabmap.setTextColor(resources.getColor(R.color.green_btbg));
                tabweixing.setTextColor(resources.getColor(R.color.green_btbg));
                tablukuang.setTextColor(resources.getColor(R.color.white));

            }
        });
    }

    /**
     * hideSoftInputFromWindow returns true only when it actually hid a visible keyboard. In that
     * case the keyboard is shown again, so the call reports whether the keyboard was up without
     * changing it.
     */
    public boolean isSHowKeyboard(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.hideSoftInputFromWindow(v.getWindowToken(), 0)) {
            imm.showSoftInput(v, 0);
            return true;
        }
        return false;
    }


    /**
     * Must run before any other use of mBaiduMap or mLocClient, because both are created here.
     */
    public void initBaidu(MapView mapView) {
        mapView.setVisibility(View.VISIBLE);
        mBaiduMap = mapView.getMap();
        Log.i("ghhjjjj========12","12");

        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(getActivity().getApplicationContext());
        mLocClient.registerLocationListener(baiduListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Requests a location fix every 5000 ms, that is every five seconds, in bd09ll
        // coordinates, which match the map's own coordinates.
        option.setScanSpan(5000);
        mLocClient.setLocOption(option);
        mLocClient.start();

        mBaiduMap.setOnMapLoadedCallback(callback);
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapLongClickListener(this);
        mBaiduMap.setOnMapClickListener(this);

        // Map type 2 only enables the traffic layer and leaves the map on its default type. Any
        // value other than 0, 1 or 2 leaves the map unchanged.
        if (userSetting.getMapType() == 0) {//普通地图
            mBaiduMap.setMapType(1);


        } else if (userSetting.getMapType() == 1) {//卫星地图
            mBaiduMap.setMapType(2);

        } else if (userSetting.getMapType() == 2) {//实况交通
            mBaiduMap.setTrafficEnabled(true);
        }

        mBaiduMap.setOnMapStatusChangeListener(this);


    }

    /**
     * Listens for the "cn.lantaria.map.maptype" action on the activity. onDestroy unregisters it, so
     * it must be called only once per fragment, or the first receiver stays registered.
     */
    public void InitBroadcast() {

        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.lantaria.map.maptype");
        broadcast = new Broadcast();
        getActivity().registerReceiver(broadcast, filter);

    }

/*
 * Drives the vehicle monitoring map screen on a Baidu map. initData picks how vehicles and markers
 * are loaded from EXData.kind and EXData.loginshowtype. initRight builds the right-hand function
 * menu and mainHandler, and item clicks open per-vehicle screens for selectVehicle. State is
 * shared through static EXData fields and through mainHandler's message codes: 0 refreshes groups
 * and markers and starts polling, 3 shows the selected name, 4 refreshes marker groups, 6 posts
 * the expiry reminder and 7 calls UserDis. initRight must run before initData, because initData's
 * loginshowtype 1 branch posts to mainHandler, which only initRight creates.
 */

	/**
	 * Loads only while both the device tree and the marker tree are empty, so later calls after a
	 * successful load change nothing but the map settings. kind -1 loads the user's vehicle tree,
	 * kind 0 picks a card list by loginshowtype, and any other kind, for example 1, monitors the
	 * single vehicle EXData.vid.
	 */
	public void initData() {
		// Publishes the map through EXData so other code draws on the same instance; rotate
		// gestures are turned off before any markers are added.
		EXData.baiduMap = mBaiduMap;
		mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);

		if ((EXData.shebei_tree_data.size() == 0 && EXData.biaozhu_tree_data.size() == 0)) {

			if (EXData.kind == -1) {

				loadVehicleTreeInUser();

			} else if (EXData.kind == 0 && EXData.loginshowtype == 0) {

				if (tubiao.equals("0")) {
					tixingview.setVisibility(View.VISIBLE);
				}

				getCardVehiclelist();

			} else if (EXData.kind == 0 && EXData.loginshowtype == 1) {

				// For loginshowtype 1 the device id list is emptied and both stepping buttons get
				// grey backgrounds before the ids are fetched again.
				tixingview.setVisibility(View.GONE);

				if (EXData.shebeiId_list != null) {
					EXData.shebeiId_list.clear();
				}

				shebeibt_prev.setBackgroundResource(R.drawable.map_left_hui);
				shebeibt_next.setBackgroundResource(R.drawable.map_right_hui);
				getvhcids();
				getCardVehiclelist();

				// Queues 6 before 0, so the expiry reminder is handled before the group refresh,
				// the marker load and the polling timer start.
				x.task().autoPost(new Runnable() {

					@Override
					public void run() {
						mainHandler.sendEmptyMessage(6);
						mainHandler.sendEmptyMessage(0);
					}
				});

			} else {
				// Builds a placeholder vehicle with only its id and stores it under the id as a
				// string, e.g. vid 123 under "123", the same key form used with
				// selectVehicle.getId() + "".
				Vehicle vehicle = new Vehicle();
				vehicle.setId(EXData.vid);
				EXData.shebei_map.put(vehicle.getId() + "", vehicle);
				// 开启自动轮询
				openAutoRefreshTimer();

				loadVehiclesByRangeInUser();
			}
		}

	}

	public void initRight(View view) {

		// The menu title view is also published through EXData so other screens can change it.
		ex_gongneng = (TextView) view.findViewById(R.id.ex_gongneng);
		EXData.exGongNeng = ex_gongneng;
		/** 返回按钮 **/
		Button backBtn = (Button) view.findViewById(R.id.backBtn);
		// With no selected vehicle it only returns to the map; otherwise it looks the vehicle up in
		// shebei_map, so its id must be present there. After a plate number change the marker is
		// redrawn first and the flag is cleared, so the redraw happens once per change.
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (selectVehicle == null) {
					ex_tab_jiankong.showCenterView();
					return;
				}
				// 车牌号更新后重新标注
				if (EXData.updateChePai) {
					Vehicle vehicle = EXData.shebei_map.get(selectVehicle.getId() + "");
					addSheBeiToMap(context, vehicle);
					showSheBeiInfo(vehicle.getId());
					EXData.updateChePai = false;
				} else {
					Vehicle vehicle = EXData.shebei_map.get(selectVehicle.getId() + "");
					showSheBeiInfo(vehicle.getId());
				}

				ex_tab_jiankong.showCenterView();
			}
		});

		listViewAdapter = new EXGongNengListViewAdapter(getActivity());
		ListView ex_gongnengListView = (ListView) view.findViewById(R.id.ex_gongnengListView);
		ex_gongnengListView.setAdapter(listViewAdapter);

		// Four fixed entries come first: track playback, send command, violation query and
		// details. kind 0 adds device management, and kind 0 or 1 adds SIM query. kind 1 ends with
		// five rows and kind 0 with six, before any renewal rows.
		HashMap<String, Object> map_st1 = new HashMap<String, Object>();
		map_st1.put("title", getResources().getString(R.string.guijihuifang));
		map_st1.put("id", R.string.guijihuifang);
		listViewAdapter.addData(map_st1);
		HashMap<String, Object> map_st3 = new HashMap<String, Object>();
		map_st3.put("title", getResources().getString(R.string.fasongmingling));
		map_st3.put("id", R.string.fasongmingling);
		listViewAdapter.addData(map_st3);

		HashMap<String, Object> map_st5 = new HashMap<String, Object>();
		map_st5.put("title", getResources().getString(R.string.weizhangselect));
		map_st5.put("id", R.string.weizhangselect);
		listViewAdapter.addData(map_st5);

		HashMap<String, Object> map_st6 = new HashMap<String, Object>();
		map_st6.put("title", getResources().getString(R.string.vhcdetail));
		map_st6.put("id", R.string.vhcdetail);
		listViewAdapter.addData(map_st6);

		if (EXData.kind == 0) {
			HashMap<String, Object> map_st7 = new HashMap<String, Object>();
			map_st7.put("title", getResources().getString(R.string.vhcManage));
			map_st7.put("id", R.string.vhcManage);
			listViewAdapter.addData(map_st7);
		}

		if (EXData.kind == 0 || EXData.kind == 1) {
			HashMap<String, Object> simselect = new HashMap<String, Object>();
			simselect.put("title", getResources().getString(R.string.simselect));
			simselect.put("id", R.string.simselect);
			listViewAdapter.addData(simselect);
		}

		GlobalApplication.getInstance();
		listViewAdapter.notifyDataSetChanged();
		ex_gongnengListView.setItemsCanFocus(false);
		ex_gongnengListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			Intent intent = null;

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
				if (selectVehicle != null) {
					// The clicked position indexes the adapter's data list directly, and the
					// stored resource id is turned back into an int through toString.
					HashMap<String, Object> row = listViewAdapter.getDatas().get(position);
					int id = Integer.parseInt(row.get("id").toString());
					itemClick(intent, id);
				} else {
					ToastUtils.show(context, context.getString(R.string.wushuju));
				}
			}
		});

		/* 建立Handler */
		mainHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				super.handleMessage(msg);
				// Messages are handled on the thread whose looper this Handler was created on, so
				// posts from loaders and timer tasks arrive here in the order they were sent.
				switch (msg.what) {

				case 0: {
					// 更新表分组
					final EXRootActivity m = (EXRootActivity) getActivity();
					// The activity may be detached or its group fragment not yet built; either
					// case skips the refresh instead of failing.
					if (m != null && null != m.fenzuFm) {
						m.fenzuFm.refreshSheBeiFenZu();
					}

					loadMarkerTreeInUser(0);
					// Polling starts only on the first message 0; later refreshes reuse the
					// running timer.
					if (autoRefreshTimer == null) {
						openAutoRefreshTimer();
					}

					break;
				}
				case 1: {
					if (userSetting.getMapProvider() == 0) {
						Marker marker = EXData.shebei_marker_baidumap.get(selectVehicle.getId() + "");
					}
					break;
				}
				case 3: {
					// Shows the selected vehicle's name as the search hint; the title changes only
					// for kind 1, and the right button appears only for kind 0.
					sousuoTxt.setHint(selectVehicle.getName());
					sousuoTxt.clearFocus();
					if (EXData.kind == 1) {
						tv_title.setText(selectVehicle.getName());
					}
					if (EXData.kind == 0) {
						rightBtn.setVisibility(View.VISIBLE);
					}
					break;
				}
				case 4: {
					final EXRootActivity m = (EXRootActivity) getActivity();
					if (m != null && null != m.fenzuFm) {
						m.fenzuFm.refreshBiaoZhuFenZu();
					}
					break;
				}

				case 6: {
					// The static flag is set once a reminder goes out, so later message 6 posts do
					// nothing while it stays true.
					if (GlobalApplication.soonovertimeboo) {

					} else {
						if ((soonovertime != null && soonovertime.size() > 0)
								|| (overtime != null && overtime.size() > 0)) {
							// With 2 vehicles about to expire and 1 expired, the text reads
							// "您有2辆车即将过期,1辆车已经过期".
							String txt = "您有" + soonovertime.size() + "辆车即将过期," + overtime.size() + "辆车已经过期";
							NotificationManager mNotificationManager = (NotificationManager) context
									.getSystemService(Context.NOTIFICATION_SERVICE);
							// 如果大于8.0，需要创建NotificationChannel
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
								// From Android 8.0 a notification must name a channel, so the
								// channel is created before building; on older versions a helper
								// posts the same text.
								String CHANNEL_ONE_ID = "guoqi_01";
								String CHANNEL_ONE_NAME = "车辆过期提醒";
								NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
										CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
								Log.i(LiveActivity.TAG, notificationChannel.toString());
								mNotificationManager.createNotificationChannel(notificationChannel);

								Notification notification = new Notification.Builder(context)
										.setChannelId(CHANNEL_ONE_ID).setContentTitle("车辆过期提醒").setContentText(txt)
										// 设置通知的图标
										.setSmallIcon(R.drawable.gps1)
										.build();
								// The fixed notification id 1 makes a new reminder replace the
								// earlier one instead of stacking.
								mNotificationManager.notify(1, notification);

							} else {

								HelpUtil.showNotificationByParam(context, txt);
							}
							GlobalApplication.getInstance();
							GlobalApplication.soonovertimeboo = true;

							// The reminder is also stored as a broadcast message with vhcid -1;
							// uid is the user id for kind 0 and the vehicle id otherwise.
							Msgs model = new Msgs();
							model.setVhcid(-1);
							model.setTime(HelpUtil.ConverDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
							model.setVhcnumber("");
							model.setContent(txt);
							model.setMsgtype("BROADCAST");
							if (EXData.kind == 0) {
								model.setUid(EXData.uid);
							} else {
								model.setUid(EXData.vid);
							}
							try {
								DbUtils db = DbUtils.create(context, "msg.db");
								db.configAllowTransaction(true);
								db.configDebug(true);
								// Earlier rows with vhcid -1 are deleted before saving, so at most
								// one reminder row stays; any database error is swallowed and the
								// reminder is still shown.
								WhereBuilder builder = WhereBuilder.b("vhcid", "=", -1);
								db.delete(Msgs.class, builder);
								db.save(model);
							} catch (Exception e) {
							}
						}
					}
					break;
				}

				case 7:
					UserDis();
					break;
				default:
					break;
				}
			}
		};

	}

	public void getPayFunState() {

		// Posts method=getPayFunState to the NBAPI endpoint on port 89 of EXData.sip, with a 10
		// second timeout.
		String jingweiUrl = "http://" + EXData.sip + ":89/gpsonline/" + "NBAPI";
		HttpUtils http = new HttpUtils(10000);
		RequestParams params = new RequestParams();
		params.addBodyParameter("method", "getPayFunState");
		http.send(HttpRequest.HttpMethod.POST, jingweiUrl, params,

				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						// Renewal rows are added on failure, on a null body, on a parse error and
						// when "pay" is true; only an explicit false leaves them out. EXData.pay
						// is set only when parsing succeeds.
						addSimrenew();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						if (result != null) {
							try {
								EXData.pay = HelpUtil.getJSONObject(result).getBoolean("pay");
								if (EXData.pay) {
									addSimrenew();
								}
							} catch (Exception e) {
								addSimrenew();
							}

						} else {
							addSimrenew();
						}
					}
				});
	}

	/**
	 * Adds the SIM and SMS renewal rows only for kind 0; nothing checks for existing rows, so a
	 * second call adds them again.
	 */
	public void addSimrenew() {
		HashMap<String, Object> map_st4 = new HashMap<String, Object>();
		if (EXData.kind == 0) {
			map_st4.put("title", context.getResources().getString(R.string.simrenew));
			map_st4.put("id", R.string.simrenew);
			listViewAdapter.addData(map_st4);

			map_st4 = new HashMap<String, Object>();
			map_st4.put("title", context.getResources().getString(R.string.smsrenew));
			map_st4.put("id", R.string.smsrenew);
			listViewAdapter.addData(map_st4);
			listViewAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * The intent argument is replaced in every case, so callers may pass null. Each case reads
	 * selectVehicle, which the click listener has already checked for null.
	 */
	public void itemClick(Intent intent, int id) {
		switch (id) {

		/** 车辆信息 **/
		case R.string.cheliangziliao:
			intent = new Intent(getActivity(), VhcInfoActivity.class);
			intent.putExtra("vhcId", selectVehicle.getId());
			intent.putExtra("vhcName", selectVehicle.getName());
			getActivity().startActivity(intent);
			break;

		/** 驾驶员信息 **/
		case R.string.jiashiyuanziliao:
			intent = new Intent(getActivity(), VhcDriverActivity.class);
			intent.putExtra("vhcId", selectVehicle.getId());
			intent.putExtra("vhcName", selectVehicle.getName());
			getActivity().startActivity(intent);
			break;

		/** 设备图库 **/
		case R.string.shebeituku:
			intent = new Intent(getActivity(), VhcPhotosActivity.class);
			intent.putExtra("vhcId", selectVehicle.getId());
			intent.putExtra("vhcGprs", selectVehicle.getGprs());
			intent.putExtra("vhcName", selectVehicle.getName());
			// Started through the activity, so result 10002 goes to the activity's
			// onActivityResult, not to this fragment.
			getActivity().startActivityForResult(intent, 10002);
			break;

		/** 轨迹回放 **/
		case R.string.guijihuifang:
			intent = new Intent(getActivity(), EXGuiJiActivity.class);
			intent.putExtra("id", selectVehicle.getId());
			intent.putExtra("name", selectVehicle.getName());
			getActivity().startActivity(intent);
			break;

		/** 发送命令 **/
		case R.string.fasongmingling:
			// Without storage read permission, the permission is only requested and the command
			// screen does not open; the user has to tap the entry again.
			if (ActivityCompat.checkSelfPermission(context,
					"android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
				verifyStoragePermissions();
			} else {
				intent = new Intent(getActivity(), OrderViewActivty.class);
				intent.putExtra("vhcId", selectVehicle.getId());
				// The vehicle id is also stored in UtilData for the command screen's code to read.
				UtilData.vhcOrderId = selectVehicle.getId();
				intent.putExtra("vhc_mobileId", selectVehicle.getMobileId());
				intent.putExtra("vhc_gprs", selectVehicle.getGprs());
				intent.putExtra("vhc_name", selectVehicle.getName());
				// Each coordinate is sent as the raw value plus its correction offset as a float,
				// e.g. 26.5 + 0.003 gives 26.503.
				intent.putExtra("vhc_lat",
						selectVehicle.getLat().floatValue() + selectVehicle.getLat_xz().floatValue());
				intent.putExtra("vhc_lng",
						selectVehicle.getLng().floatValue() + selectVehicle.getLng_xz().floatValue());
				getActivity().startActivityForResult(intent, REQUEST_CODE);
			}
			break;

		/** 流量 **/
		case R.string.simselect:
			// For kind 0, utype values other than -1 and 10 open the SIM screen only for 0, 1 and
			// 2; any other value does nothing. utype -1 or 10 depends on the JsonUitl.is check and
			// otherwise shows the permission toast. For kind 1, EXData.simPermissions decides.
			if (EXData.kind == 0) {

				if (EXData.utype != -1 && EXData.utype != 10) {

					if (EXData.utype == 0 || EXData.utype == 1 || EXData.utype == 2) {

						intent = new Intent(getActivity(), SimSelectActivity.class);
						intent.putExtra("vehicle", selectVehicle);
						context.startActivity(intent);

					}
				} else {

					if (JsonUitl.is(991030)) {

						intent = new Intent(getActivity(), SimSelectActivity.class);
						intent.putExtra("vehicle", selectVehicle);
						context.startActivity(intent);
					} else {
						ToastUtils.show(context, getResources().getString(R.string.powersim));
					}

				}
			} else if (EXData.kind == 1) {
				if (EXData.simPermissions) {
					intent = new Intent(getActivity(), SimSelectActivity.class);
					intent.putExtra("vehicle", selectVehicle);
					context.startActivity(intent);
				} else {
					ToastUtils.show(context, getResources().getString(R.string.powersim));
				}

			}

			break;
		/** 流量续费 **/
		case R.string.simrenew:

			intent = new Intent(getActivity(), SimRenewActivity.class);
			intent.putExtra("vehicle", selectVehicle);
			context.startActivity(intent);
			break;
		/** 短信续费 **/
		case R.string.smsrenew:
			// Same vehicle extra as the SIM renewal, plus huoqu set to true.
			intent = new Intent(context, SmsRenewActivity.class);
			intent.putExtra("vehicle", selectVehicle);
			intent.putExtra("huoqu", true);
			context.startActivity(intent);
			break;
		/** 违章查询 **/
		case R.string.weizhangselect:

			intent = new Intent(context, WeiZhangActivity.class);
			intent.putExtra("userSetting", userSetting);
			intent.putExtra("vehicle", selectVehicle);
			context.startActivity(intent);
			break;
		/** 设备管理 **/
		case R.string.vhcManage:
			sheBeiGuanLi();
			break;

		/** 设备详细信息 **/
		case R.string.vhcdetail:

			intent = new Intent(context, VhcDetailActivity.class);
			intent.putExtra("vehicle", selectVehicle);
			context.startActivity(intent);
			break;

		}
	}

	/*---------------------------- edittxt搜索框的弹框 ----------------------------------------------------- */
	/** 初始化弹出框 **/
	protected void initPopuptWindow() {

		// The popup takes the search box's current width, which is 0 before layout, and a height
		// of 400 pixels, and is created without focus so typing stays in the search box.
		popupWindow = new PopupWindow(popupWindow_view, sousuoTxt.getWidth(), 400, false);

		// Any touch on the popup content hides it and consumes the event, so nothing underneath
		// receives it.
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 点击弹出框内容时隐藏popupWindow
				popupWindow.setFocusable(false);
				popupWindow.dismiss();

				return true;
			}
		});
		sousuoTxt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Losing focus dismisses the popup and clears the field, so the next
				// getPopupWindow call builds a fresh one.
				if (!hasFocus && popupWindow != null) {
					popupWindow.dismiss();
					popupWindow = null;
				}
			}
		});
	}

	/** 关闭已有的popupWindow，没有则初始化 **/
	private void getPopupWindow() {
		// Works as a toggle: an existing popup is only dismissed and the field is kept, so until
		// focus loss clears it, repeated calls keep dismissing instead of rebuilding.
		if (null != popupWindow) {
			popupWindow.dismiss();
			return;
		} else {
			initPopuptWindow();
		}
	}

	/*---------------------------- edittxt搜索框的弹框 ----------------------------------------------------- */


	public void loadVehicleTreeInUser() {
		EXData.shefangVehicle.clear();
		EXData.shefangVhcId.clear();
		EXData.bdShefangCircle.clear();
		if (isAdded()) {
			dialog = UpdateUi.createLoadingDialog(getActivity(), getResources().getString(R.string.dataSumbit));
			dialog.show();
		}

		String url = "http://" + EXData.sip + ":89/gpsonline/NBAPI";
		HttpUtils http = new HttpUtils(60 * 1000);
		RequestParams params = new RequestParams();
		if (EXData.kind == -1) {
			params.addBodyParameter("method", "experience");
		} else {
			params.addBodyParameter("version", EXData.version + "");
			params.addBodyParameter("method", "loadVehicleTreeInUser");
			params.addBodyParameter("uid", EXData.uid + "");
			params.addBodyParameter("key", EXData.key + "");
		}
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> objectResponseInfo) {
				String str = objectResponseInfo.result;
				System.out.println("所有设备" + str);
				EXData.onlinevhccount.clear();
				if (str != null) {
					final JSONObject jsonObject = HelpUtil.getJSONObject(str);
					try {
						if (jsonObject.getBoolean("success")) {
							final JSONArray jsonArray = jsonObject.getJSONArray("groups");
							if (EXData.shebeiId_list != null && EXData.shebeiId_list.size() > 0) {
								EXData.shebeiId_list.clear();
							}
							EXData.allmFilterData.clear();
							x.task().run(new Runnable() {
								@Override
								public void run() {
									try {
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject object = jsonArray.getJSONObject(i);
											int gid = object.getInt("id");
											String gname = object.getString("name");
											JSONArray vehicles = object.getJSONArray("vehicles");
											int onlines = 0;
											int total = 0;
											if (EXData.kind == -1) {
												onlines = vehicles.length();
												total = vehicles.length();
											} else {
												onlines = object.getInt("onlines");
												total = object.getInt("total");
											}

                                            for (int kk = 0; kk < vehicles.length(); kk++) {
                                                JSONObject vehicleJsonObj = (JSONObject) vehicles.get(kk);
                                                Vehicle vehicle = new Vehicle();
                                                vehicle.setOwner(vehicleJsonObj.getString("owner"));
                                                vehicle.setPhone(vehicleJsonObj.getString("phone"));
                                                EXData.allmFilterData.put(String.valueOf(vehicleJsonObj.getInt("id")), vehicle);


                                                /**
                                                 * 判断是否设置了设防半径
                                                 * 半径不超过5km，并且经纬度大于0
                                                 */
                                                double lat_ = vehicleJsonObj.getDouble("lat");
                                                double lng_ = vehicleJsonObj.getDouble("lng");
                                                if(vehicleJsonObj.has("stopDefDis")){
                                                    int dis_ = vehicleJsonObj.getInt("stopDefDis");
                                                    if(dis_ > 0 && dis_ <= 5000 && lat_ > 0 && lng_ > 0){
                                                        SheFangData sheFangData = new SheFangData();
                                                        sheFangData.setVhcId(vehicleJsonObj.getInt("id"));
                                                        sheFangData.setDis(dis_);

                                                        double stopDefLat = vehicleJsonObj.getDouble("stopDefLat");
                                                        double lat_xz = vehicleJsonObj.getDouble("lat_xz");
                                                        sheFangData.setLat(stopDefLat + lat_xz);
                                                        double stopDefLng = vehicleJsonObj.getDouble("stopDefLng");
                                                        double lng_xz = vehicleJsonObj.getDouble("lng_xz");
                                                        sheFangData.setLng(stopDefLng+lng_xz);

                                                        EXData.shefangVehicle.add(sheFangData);
                                                        EXData.shefangVhcId.add(vehicleJsonObj.getInt("id"));
                                                    }
                                                }
                                            }

                                            Group group = new Group();
                                            Group dataGroup = new Group();
                                            group.setId(gid);
                                            dataGroup.setId(gid);
                                            group.setName(gname);
                                            dataGroup.setName(gname);
                                            group.setOnlines(onlines);
                                            dataGroup.setOnlines(onlines);
                                            group.setTotal(total);
                                            dataGroup.setTotal(total);
                                            for (int j = 0; j < total; j++) {
                                                final FragmentActivity activity = getActivity();
                                                if (activity == null) {
                                                    break;
                                                }
                                                final JSONObject o = vehicles.getJSONObject(j);
                                                final Vehicle vhc = EXData.jsonObjToVhc(o,
                                                        group);
                                                int overdueDays = HelpUtil.convertIntKey(o, "overdueDays");
                                                vhc.setOverdueDays(overdueDays);
                                                group.getList().add(vhc);
                                                dataGroup.getList().add(vhc);
                                                EXData.shebei_map
                                                        .put(vhc.getId() + "", vhc);
                                                UtilData.vehicle__map.put(vhc.getId() + "", vhc);
                                                if (EXData.shebeiId_list
                                                        .indexOf(vhc.getId()) == -1) {
                                                    EXData.allcar = EXData.allcar + 1;// 车辆总数加1
                                                }
                                                EXData.shebeiId_list.add(vhc.getId());
                                                if (vhc.isOnline()) {// 在线车数量加1
                                                    EXData.onlinevhccount
                                                            .add(vhc.getId());
                                                    EXData.onlinecar = EXData.onlinecar + 1;
                                                } else {
                                                    HelpUtil.removeInteger(
                                                            EXData.onlinevhccount,
                                                            vhc.getId());
                                                    EXData.offlinecar = EXData.offlinecar + 1;
                                                }
                                                if (overdueDays < 11 && overdueDays > 0) {
                                                    soonovertime.add(vhc);
                                                    group.setOvervhcs(group.getOvervhcs() + 1);
                                                    dataGroup.setOvervhcs(dataGroup.getOvervhcs() + 1);
                                                    EXData.overvhccount.add(vhc.getId());
                                                    EXData.overdaycar = EXData.overdaycar + 1;
                                                } else if (overdueDays <= 0) {
                                                    overtime.add(vhc);
                                                    group.setOvervhcs(group.getOvervhcs() + 1);
                                                    dataGroup.setOvervhcs(dataGroup.getOvervhcs() + 1);
                                                    EXData.overvhccount.add(vhc.getId());
                                                    EXData.overdaycar = EXData.overdaycar + 1;
                                                }
                                                if (selectVehicle == null) {
                                                    if (vhc.getLat() > 0 && vhc.getLng() > 0) {
                                                        addSheBeiToMap(activity, vhc);
                                                        MapStatusUpdate u = MapStatusUpdateFactory
                                                                .newLatLng(new LatLng(vhc.getLat(), vhc.getLng()));
                                                        mBaiduMap.animateMapStatus(u);
                                                        selectVehicle = vhc;
                                                        EXData.currvhc = selectVehicle;
                                                        mainHandler.sendEmptyMessage(3);
                                                    }
                                                } else {
                                                    if (userSetting.getShowOtherSheBei()) {
                                                        if (EXData.shebei_marker_baidumap.values().size() < SHOW_INIT_SHEBEI) {
                                                            addSheBeiToMap(activity, vhc);
                                                        }
                                                    }
                                                }
                                            }
                                            EXData.shebei_tree_data.add(group);
                                            EXData.getShebei_tree_datagroup.add(dataGroup);
                                        }
                                        EXData.soonovertime = soonovertime;
                                        EXData.overtime.clear();
                                        for (Vehicle v : overtime) {
                                            EXData.overtime.put(v.getId(), v);
                                        }
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                initMarqueeView6("【到期提醒】您有" + soonovertime.size() + "辆车即将过期," + overtime.size() + "辆车已经过期");
                                                Circles(); // once the parse has filled EXData.shefangVehicle
                                            }
                                        });

                                        x.task().run(new Runnable() {
                                            @Override
                                            public void run() {
                                                mainHandler.sendEmptyMessage(6);
                                                mainHandler.sendEmptyMessage(0);
                                            }
                                        });

                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        EXData.isyidongditu = true;

									if (EXData.kind == 0) {
										EXData.timestamp = jsonObject.getLong("timestamp");
									}

									if (EXData.kind > -1) {
										// 得到车的数量
										UtilData.TOTAL_VEHICLE = UtilData.vehicle__map.size();
										JSONArray cmd = jsonObject.getJSONArray("cmd");
										for (int m = 0; m < cmd.length(); m++) {
											JSONObject c = cmd.getJSONObject(m);
											JSONArray params = c.getJSONArray("params");
											int params_count = params.length();
											Order order1 = new Order();
											int idi = c.getInt("id");
											int mobile_id = c.getInt("mobileId");
											int mask = c.getInt("mask");
											String pass = c.getString("pass");
											String mean = c.getString("mean");
											String description = c.getString("description");
											order1.setMobileId(mobile_id);

											order1.setId(idi);
											order1.setMean(mean);
											order1.setPass(pass);
											order1.setMask(mask);
											order1.setDescription(description);
											order1.setParamsCount(params_count);
											List<OrderParams> params_order_list = new ArrayList<OrderParams>();
											for (int j = 0; j < params_count; j++) {
												OrderParams orderparams = new OrderParams();
												JSONObject p = params.getJSONObject(j);
												String name = p.getString("name");
												String size = p.getString("size");
												String type = p.getString("type");
												String value = "";
												if (p.has("value")) {
													value = p.getString("value");
												}
												if ("password".equals(type)) {
													orderparams.setNeedPwd(false);
												} else {
													orderparams.setNeedPwd(true);
												}
												orderparams.setParamsName(name);
												orderparams.setSize(size);
												orderparams.setType(type);
												orderparams.setValue(value);
												orderparams.setParamsId(j);
												params_order_list.add(orderparams);
											}
											order1.setParamsList(params_order_list);
											UtilData.order_show.put(String.valueOf(idi), order1);
										}
									}
									}catch (Exception e){
										//异常时关闭加载框
										if (dialog != null) {
											dialog.dismiss();
										}
									}
								}
							});
							Log.i("ffffffvvvv===", EXData.allcar + "," + EXData.onlinecar);
							Utils.qiehuanbofang();
						}
					} catch (Exception e) {
						if (dialog != null) {
							dialog.dismiss();
						}
						e.printStackTrace();
					}
				}
			}
		});

	}


	public void addSheBeiToMap(Context context, Vehicle vhc) {
		Marker o = EXData.shebei_marker_baidumap.get("" + vhc.getId());
		MarkerOptions markerOptions = EXBaiduMapTool.addVhcMarker(context, vhc, userSetting.getShowSheBeiName());
		if (o != null) {
			o.setTitle(markerOptions.getTitle());
			o.setIcon(markerOptions.getIcon());
			if (markerOptions.getPosition() != null) {
				o.setPosition(markerOptions.getPosition());
			}
			if (mBaiduMap != null && shebeiInfoWindow != null) {
				if (selectVehicle != null && selectVehicle.getId().intValue() == vhc.getId().intValue()) {
					mBaiduMap.showInfoWindow(new InfoWindow(shebeiInfoWindow, o.getPosition(), 0));
				}
			}
		} else {
			o = (Marker) mBaiduMap.addOverlay(markerOptions);
			EXData.shebei_marker_baidumap.put("" + vhc.getId(), o);
		}
		if (ZHUIZONG_STATE == 1) {
			if (selectVehicle != null) {
				if (vhc.getId().intValue() == selectVehicle.getId()) {
					if (ZHUIZONG_Marker.size() > 0) {
						UserDis();
						Marker lastmarker = ZHUIZONG_Marker.get(ZHUIZONG_Marker.size() - 1);
						if (currzuizong != null) {
							currzuizong.remove();
						}
						if (EXData.baidudangqianLatLng != null) {
							List<LatLng> currlatLngs = new ArrayList<LatLng>();
							currlatLngs.add(EXData.baidudangqianLatLng);
							currlatLngs.add(o.getPosition());
							if (currpolylineoptions == null) {
								currpolylineoptions = new PolylineOptions();
								currpolylineoptions.points(currlatLngs);
								currpolylineoptions.color(Color.GREEN);
							} else {
								currpolylineoptions.points(currlatLngs);
							}
							currzuizong = (Polyline) mBaiduMap.addOverlay(currpolylineoptions);
						}

						PolylineOptions polylineOptions = new PolylineOptions();
						List<LatLng> latLngs = new ArrayList<LatLng>();
						latLngs.add(lastmarker.getPosition());
						latLngs.add(o.getPosition());
						polylineOptions.points(latLngs);
						polylineOptions.color(Color.RED);
						Polyline polyline = (Polyline) mBaiduMap.addOverlay(polylineOptions);
						ZHUIZONG_Line.add(polyline);
						MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(o.getPosition());
						mBaiduMap.animateMapStatus(u);
					}
				}
			}
		}
	}

	/**
	 * 标注
	 */
	public void loadMarkerTreeInUser(final int mid) {
		EXData.biaozhu_tree_data.clear();
		EXData.biaozhu_tree_datagroup.clear();
		if (mid > 0 && marker != null) {
			marker.remove();
		}
		String url = "http://" + EXData.sip + ":89/gpsonline/NBAPI";
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("version", EXData.version + "");
		params.addBodyParameter("method", "loadMarkerTreeInUser");
		params.addBodyParameter("uid", EXData.uid + "");
		params.addBodyParameter("key", EXData.key);
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> objectResponseInfo) {
				String str = objectResponseInfo.result;
				if (str != null) {
					JSONObject jsonObject = HelpUtil.getJSONObject(str);
					try {
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject o = jsonArray.getJSONObject(i);
							MarkerGroup markerGroup = new MarkerGroup();
							MarkerGroup markerGroup_qq = new MarkerGroup();
							markerGroup.setId(o.getInt("id"));
							markerGroup_qq.setId(o.getInt("id"));
							markerGroup.setName(o.getString("name"));
							markerGroup_qq.setName(o.getString("name"));
							markerGroup.setOperate(o.getBoolean("op"));
							markerGroup_qq.setOperate(o.getBoolean("op"));
							JSONArray markers = o.getJSONArray("markers");
							for (int j = 0; j < markers.length(); j++) {
								FragmentActivity activity = getActivity();
								if (activity == null) {
									break;
								}
								JSONObject markerJsonObj = markers.getJSONObject(j);
								MapMarker mapmarker = EXData.markerJsonToObj(markerJsonObj, markerGroup);
								markerGroup_qq.getList().add(mapmarker);
								markerGroup.getList().add(mapmarker);
								EXData.biaozhu_map.put(mapmarker.getId() + "", mapmarker);
								// 显示到地图上
								Marker oo = EXData.biaozhu_marker_baidumap.get("" + mapmarker.getId());
								if (oo != null) {
									oo.remove();
								}
								if (mid == mapmarker.getId()) {
									Marker mm = EXBaiduMapTool.addMarkerForMarker(activity, mBaiduMap, mapmarker);
									EXData.biaozhu_marker_baidumap.put("" + mapmarker.getId(), mm);
								} else {
									if (userSetting.getShowBiaoZhu()) {
										if (EXData.biaozhu_marker_baidumap.size() < SHOW_MAX_BIAOZHU) {
											Marker mm = EXBaiduMapTool.addMarkerForMarker(activity, mBaiduMap,
													mapmarker);
											EXData.biaozhu_marker_baidumap.put("" + mapmarker.getId(), mm);
										}
									}
								}
							}
							EXData.biaozhu_tree_data.add(markerGroup);
							EXData.biaozhu_tree_datagroup.add(markerGroup_qq);
						}
						if (mid > 0) {
							mainHandler.sendEmptyMessage(4);
						}
					} catch (Exception e) {

					}
				}
			}
		});
	}



    public void loadVehiclesByRangeInUser() {
        if (selectVehicle != null) {
            mainHandler.sendEmptyMessage(1);
            if (ZHUIZONG_STATE == 1) {
                MarkerOptions markerOptions = EXBaiduMapTool.addZhuiZongMarker(getActivity(), selectVehicle, false);
                this.marker = (Marker) mBaiduMap.addOverlay(markerOptions);
                ZHUIZONG_Marker.add(this.marker);
            }
        } else if (EXData.kind != 1) {
            return;
        }

        String SEVER_URL = "http://" + EXData.sip + ":89/gpsonline/NBAPI";

        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        if (EXData.kind == 0 && selectVehicle != null) {
            params.addBodyParameter("version", "3");
            params.addBodyParameter("method", "loadVehiclesByRangeInUser");
            params.addBodyParameter("uid", "" + EXData.uid);
            params.addBodyParameter("key", EXData.key);
            params.addBodyParameter("timestamp", "" + EXData.timestamp);
            params.addBodyParameter("vid", "" + selectVehicle.getId());
            if (mBaiduMap == null || centerlatlnt == null || lefttoplatlnt == null) {
                params.addBodyParameter("lng", "" + 108.8888);
                params.addBodyParameter("lat", "" + 34.4444);
            } else {
                params.addBodyParameter("lng", "" + centerlatlnt.longitude);
                params.addBodyParameter("lat", "" + centerlatlnt.latitude);
            }
            double r = 100e6;
            params.addBodyParameter("radius", r + "");

            if (EXData.shebei_map != null && EXData.shebei_map.size() < 10) {
                params.addBodyParameter("maxnum", "100");
            } else if (this.maxzoom <= 6) {
                params.addBodyParameter("maxnum", "100");
            } else if (this.maxzoom > 6 && this.maxzoom <= 11) {
                params.addBodyParameter("maxnum", "500");
            } else {
                params.addBodyParameter("maxnum", "1000");
            }
        } else if (EXData.kind == 1) {
            params.addBodyParameter("version", EXData.version + "");
            params.addBodyParameter("method", "loadVehiclesInVehicle");
            params.addBodyParameter("vid", EXData.vid + "");
            params.addBodyParameter("key", EXData.key);
            params.addBodyParameter("timestamp", EXData.timestamp + "");
        } else if (EXData.kind == -1 && selectVehicle != null) {
            params.addBodyParameter("version", EXData.version + "");
            params.addBodyParameter("method", "loadVehiclesInVehicle");
            params.addBodyParameter("vid", selectVehicle.getId() + "");
            params.addBodyParameter("key", "experience");
            params.addBodyParameter("timestamp", EXData.timestamp + "");

            System.out.println("所有刷新数据是" + SEVER_URL + "?version=" + EXData.version + "&method=loadVehiclesInVehicle&vid=" + selectVehicle.getId() + "&key=experience&timestamp=" + EXData.timestamp);
        }

        http.send(HttpRequest.HttpMethod.POST, SEVER_URL, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                GlobalApplication.activitylist.size();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    if (GlobalApplication.activitylist.size() > 1) {
                        String result = arg0.result;
                        if (result != null) {
                            final JSONObject obj = HelpUtil.getJSONObject(result);
                            JSONArray devicelist = obj.getJSONArray("data");
                            for (int i = 0; i < devicelist.length(); i++) {
                                final FragmentActivity activity = getActivity();
                                if (activity == null) {
                                    break;
                                }
                                JSONObject jsonshebei = devicelist.getJSONObject(i);
                                Vehicle vhc = EXData.jsonObjToVhcByKind(jsonshebei, EXData.kind);

                                if (EXData.kind != 1) {
                                    sheFangUpdata(jsonshebei.getInt("stopDefDis"), jsonshebei.getDouble("stopDefLat") + jsonshebei.getDouble("lat_xz"), jsonshebei.getDouble("stopDefLng") + jsonshebei.getDouble("lng_xz"), jsonshebei.getInt("id"));
                                } else {
                                    int dis = jsonshebei.getInt("stopDefDis");
                                    if (EXData.shefangVhcId.size() == 0) {
                                        if (dis > 0 && dis <= 5000) {
                                            SheFangData sf = new SheFangData();
                                            sf.setVhcId(jsonshebei.getInt("id"));
                                            sf.setDis(dis);

                                            sf.setLat((jsonshebei.getDouble("stopDefLat") + jsonshebei.getDouble("lat_xz")));
                                            sf.setLng((jsonshebei.getDouble("stopDefLng") + jsonshebei.getDouble("lng_xz")));
                                            EXData.shefangVehicle.add(sf);
                                            EXData.shefangVhcId.add(jsonshebei.getInt("id"));
                                        }

                                    } else {
                                        sheFangUpdata(jsonshebei.getInt("stopDefDis"), jsonshebei.getDouble("stopDefLat") + jsonshebei.getDouble("lat_xz"), jsonshebei.getDouble("stopDefLng") + jsonshebei.getDouble("lng_xz"), jsonshebei.getInt("id"));
                                    }
                                }


                                if (vhc != null) {
                                    if (vhc.isOnline()) {
                                        if (EXData.onlinevhccount.indexOf(vhc.getId()) == -1) {
                                            HelpUtil.addOnlineId(EXData.onlinevhccount, vhc.getId());
                                        }
                                    } else {
                                        HelpUtil.removeInteger(EXData.onlinevhccount, vhc.getId());
                                    }
                                }

                                if (selectVehicle == null) {
                                    if (vhc.getLat() > 0 && vhc.getLng() > 0) {
                                        addSheBeiToMap(activity, vhc);
                                        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(vhc.getLat().floatValue(), vhc.getLng().floatValue()));
                                        mBaiduMap.animateMapStatus(msu);

                                        selectVehicle = vhc;
                                        EXData.currvhc = selectVehicle;
                                        mainHandler.sendEmptyMessage(3);
                                    }
                                } else {
                                    if (selectVehicle.getId().intValue() == vhc.getId().intValue()) {
                                        if (!isdangqian) {
                                            addSheBeiToMap(activity, vhc);
                                            if (EXData.kind == 1 || ZHUIZONG_STATE == 1) {
                                                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(vhc.getLat().floatValue(), vhc.getLng().floatValue()));
                                                mBaiduMap.animateMapStatus(msu);
                                            }
                                            selectVehicle = vhc;
                                            showSheBeiInfo(vhc.getId());
                                        }
                                    } else {
                                        if (userSetting.getShowOtherSheBei()) {//当没有选中该车辆时，若用户设置取消地图显示其他车，则不显示，否则全部显示
                                            if (((EXData.shebei_marker_baidumap.get(vhc.getId() + "") != null) || EXData.shebei_marker_baidumap.size() < SHOW_MAX_SHEBEI)) {
                                                addSheBeiToMap(activity, vhc);
                                                if (EXData.kind == 1) {
                                                    MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(vhc.getLat().floatValue(), vhc.getLng().floatValue()));
                                                    mBaiduMap.animateMapStatus(msu);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            Intent intent = new Intent();
                            intent.setAction("cn.lantaria.vhc.fenzu.refresh");
                            getActivity().sendBroadcast(intent);
                            EXData.timestamp = obj.getLong("timestamp");

                            //发送接警通知主界面刷新
                            Intent intent3 = new Intent();
                            intent3.setAction("cn.lantaria.vhc.jiejing.refresh");
                            intent3.putExtra("lat", selectVehicle.getLat().doubleValue() + selectVehicle.getLat_xz().doubleValue());
                            intent3.putExtra("lng", selectVehicle.getLng().doubleValue() + selectVehicle.getLng_xz().doubleValue());
                            getActivity().sendBroadcast(intent3);
                            //发送导航数据
                            Intent intent4 = new Intent();
                            intent4.setAction("cn.lantaria.map.daohang");
                            intent4.putExtra("lat", selectVehicle.getLat().doubleValue() + selectVehicle.getLat_xz().doubleValue());
                            intent4.putExtra("lng", selectVehicle.getLng().doubleValue() + selectVehicle.getLng_xz().doubleValue());
                            getActivity().sendBroadcast(intent4);
                        }
                    }
                } catch (Exception e) {
                    // errors while handling the response are ignored
                }
            }
        });
    }

/*
 * Shows a Baidu map fragment for vehicle monitoring and fills a tapped vehicle's info-window view
 * through renderVhc. renderVhc wires each button in that view to an action on the selected
 * vehicle: it opens other activities or calls helpers declared elsewhere in the class. It also
 * shows or hides buttons by EXData.kind, other EXData flags and the userSetting button bitmask.
 * selectVehicle and userSetting must be set before renderVhc runs. onActivityResult turns a camera
 * or gallery result into an image file path and passes it to method.
 */

	/**
	 * The marker title up to the first '&' is the vehicle key, with every 's' removed. For
	 * example, "s12&x" gives "s12", then "12". A title without '&' makes indexOf return -1, and
	 * substring then throws.
	 */
	public void renderVhc(Marker marker0, View view) {
		String title = marker0.getTitle();
		final String idString = title.substring(0, title.indexOf("&"));
		String id = idString.replaceAll("s", "");
		// When no vehicle is selected, no buttons are bound at all; the title parse above has
		// already run by this point.
		if (selectVehicle == null) {// 判断汽车是否存在
			return;
		}
		shichang();
		// SIM卡号变化时重新获取SIM卡余量
		if(!TextUtils.equals(simString, selectVehicle.getMobile())){
			simString = selectVehicle.getMobile();
			// Placeholder text stays in place until simKa completes; simKa is handed to xUtils'
			// task controller rather than run inline here.
			EXData.simString = "已用:获取中 剩余:获取中 过期:获取中";
			x.task().run(new Runnable() {
				@Override
				public void run() {
					simKa();
				}
			});
		}
		// 关注按钮
		guanzhubt = (Button) view.findViewById(R.id.guanzhubtn);
		// 判断是否关注
		if (selectVehicle.getisIscard()) {
			guanzhubt.setBackgroundResource(R.drawable.guanwei);
		} else {
			guanzhubt.setBackgroundResource(R.drawable.weiguanzhu);
		}
		// 关注按钮的点击事件
		guanzhubt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// These two log lines only compare drawable constant states; they have no effect
				// on behaviour.
				Log.i("rgg1=", guanzhubt.getBackground().getCurrent().getConstantState()+"");
				Log.i("rgg=", getResources().getDrawable(R.drawable.weiguanzhu).getConstantState()+"");

				if(!selectVehicle.getisIscard()){
					addguanzhu(guanzhubt);
				}
				else{
					// 取消关注
					cancleguanzhu(guanzhubt);
				}

			}
		});
		if(EXData.kind==0)
		guanzhubt.setVisibility(View.VISIBLE);
		else
			guanzhubt.setVisibility(View.GONE);
		// 给窗口赋值使车辆信息显示出来
		EXBaiduMapTool.InitWindowInfo(context, selectVehicle, view, userSetting);
		/*
		 * 只有领任务按钮 start
		 */

		if (EXData.kind == 0) {
			// The task button appears only in account kind 0; each render replaces its listener
			// with one bound to the current selection.
			locationBtn = (TextView) view.findViewById(R.id.locationBtn);
			if(locationBtn.getVisibility()==View.GONE)
			locationBtn.setVisibility(View.VISIBLE);
			// 领任务
			locationBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ToastUtils.show(context,
							context.getString(R.string.dataSumbit));
					DanloadVehiclesByRangeInUser();
				}
			});
		}
		/* end */
		/*
		 * 查看详细的分享按钮
		 */

		sharebtn = (Button) view.findViewById(R.id.sharebtn);
		sharebtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				  fenxiangquanxian(sharebtn);
			}
		});
		/* end */
		/*
		 * 气泡配置按钮
		 */
		Button bubblebtn = (Button)view.findViewById(R.id.bubblebtn);
		bubblebtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Started through the host activity, so the result goes to the activity's
				// onActivityResult, not to this fragment's. The details and settings screens share
				// request code 10000.
				Intent intent = new Intent(getActivity(), BubbleAcitivty.class);
				getActivity().startActivityForResult(intent, 10000);
			}
		});
		/*
		 * 查看详情按钮 start
		 */
		Button xiangxibtn;
		xiangxibtn = (Button) view.findViewById(R.id.button_xiangxi);
		xiangxibtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, VhcDetailActivity.class);
				intent.putExtra("vehicle", selectVehicle);
				getActivity().startActivityForResult(intent, 10000);
			}
		});
		/* end */
		// 设备管理 start
		Button guanlibtn = (Button) view.findViewById(R.id.button_guanli);
		guanlibtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				sheBeiGuanLi();
			}
		});
		/* end */

		/*
		 * 轨迹按钮 start
		 */
		Button guijibtn = (Button) view.findViewById(R.id.button_guiji);
		guijibtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Looks up the vehicle in EXData.shebei_map by the key parsed from the marker
				// title, which was captured when the view was rendered.
				Vehicle veh = EXData.shebei_map.get(id);
				Intent intent = new Intent(getActivity(), EXGuiJiActivity.class);
				intent.putExtra("id", veh.getId());
				intent.putExtra("name", veh.getName());
				getActivity().startActivity(intent);
			}
		});
		/*
		 * end
		 */

		/*
		 * 下发命令按钮 start
		 */
		Button mingling = (Button) view.findViewById(R.id.button_mingling);
		mingling.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// Without storage read permission it only asks for it and opens nothing, so the
				// user must tap again after granting.
				if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

					// We don't have permission so prompt the user
					EXTabJianKongBaiduFm.this.verifyStoragePermissions();

				} else {
					// 打开下发命令的活动
					Intent intent = new Intent(getActivity(),
							OrderViewActivty.class);
					intent.putExtra("vhcId", selectVehicle.getId());
					// Also stored in UtilData.vhcOrderId, so other code can see which vehicle the
					// command screen is for.
					UtilData.vhcOrderId = selectVehicle.getId();
					intent.putExtra("vhc_mobileId",
							selectVehicle.getMobileId());
					intent.putExtra("vhc_gprs",
							selectVehicle.getGprs());
					intent.putExtra("vhc_name",
							selectVehicle.getName());
					// Sent as a float: raw latitude plus correction, the same offset sum used for
					// navigation and street view.
					intent.putExtra("vhc_lat", selectVehicle.getLat().floatValue()
							+ selectVehicle.getLat_xz().floatValue());
					intent.putExtra("vhc_lng", selectVehicle.getLng().floatValue()
							+ selectVehicle.getLng_xz().floatValue());
					getActivity().startActivityForResult(intent, REQUEST_CODE);
				}
			}
		});
		/*
		 * end
		 */

		/*
		 * 车辆图库按钮 start
		 */
		Button tuku=(Button)view.findViewById(R.id.button_tuku);
		tuku.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						VhcPhotosActivity.class);
				intent.putExtra("vhcId", selectVehicle.getId());
				intent.putExtra("vhcGprs", selectVehicle.getGprs());
				intent.putExtra("vhcName", selectVehicle.getName());
				getActivity().startActivityForResult(intent, 10002);
			}
		});
		/*
		 * end
		 */
		/*
		 * OBD数据显示的按钮 start
		 */
		Button OBDbtn;
		OBDbtn = (Button) view.findViewById(R.id.button_obd);
		OBDbtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Devices with mobile id 251 open the OBD screen directly; every other device goes
				// through loadOBDBySheBei.
				if (selectVehicle.getMobileId() == 251) {

					System.out.println("MobileId=="+selectVehicle.getMobileId());

					// 打开OBD数据显示的活动
					Intent intent = new Intent(getActivity(),
							OBDViewActivity.class);
					intent.putExtra("vhcId", selectVehicle.getId()+"");
					getActivity().startActivity(intent);

				} else {
					loadOBDBySheBei();
				}
			}
		});
		/*
		 * end
		 */

		// 导航按钮 start
				Button button_daohang=(Button)view.findViewById(R.id.button_daohang);
				button_daohang.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// Sets the static flag before the null check.
						EXTabJianKongBaiduFm.isok = true;
						if (selectVehicle == null) {// 判断汽车是否存在
							return;
						}
						// With no location fix yet, it calls checkLocationPermission instead of
						// navigating; otherwise it routes from the device position to the vehicle
						// position.
						if (mBaiduMap.getLocationData() == null) {
							checkLocationPermission();
						} else {
							slat = new com.amap.api.maps.model.LatLng(mBaiduMap.getLocationData().latitude, mBaiduMap.getLocationData().longitude);
							elat = new com.amap.api.maps.model.LatLng(selectVehicle.getLat()+selectVehicle.getLat_xz(), selectVehicle.getLng()+selectVehicle.getLng_xz());
							autonAvi(slat,elat);
						}
					}
				});
				/* end */
		/*
		 * 获取sim卡流量的按钮 start
		 */
		simka = (Button) view.findViewById(R.id.button_simka);
		simka.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 判断权限 start
				if (EXData.kind == 0) {// 个人空间
					if (EXData.utype != -1 && EXData.utype != 10){ // 非一般用户权限
						if (EXData.utype == 0 || EXData.utype == 1
								|| EXData.utype == 2) {
							// 管理员查询SIM卡余量
							Intent intent = new Intent(
									getActivity(),
									SimSelectActivity.class);
							intent.putExtra("vehicle", selectVehicle);
							context.startActivity(intent);
						}
					} else {	// 一般用户权限
						if (JsonUitl.is(991030)) {
							Intent intent = new Intent(getActivity(),
									SimSelectActivity.class);
							intent.putExtra("vehicle", selectVehicle);
							context.startActivity(intent);
						} else {
							String tuuu=context.getResources().getString(R.string.powersim);
							ToastUtils.show(context, tuuu);
						}
					}
				} else if (EXData.kind == 1) { // 共享空间
					if (EXData.simPermissions) {
						Intent intent = new Intent(
								getActivity(),
								SimSelectActivity.class);
						intent.putExtra("vehicle", selectVehicle);
						context.startActivity(intent);
					} else {
						String tuuu=context.getResources().getString(R.string.powersim);
						ToastUtils.show(context, tuuu);
					}
				}
				/* end */
			}
		});
		/* end */

		/*
		 * 实时追踪
		 */
		button_zhuizong = (Button) view.findViewById(R.id.button_zhuizong);
		button_zhuizong.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tracking state is read when the button is tapped: 0 means off, so the tap
				// opens tracking; any other value cancels it.
				if (ZHUIZONG_STATE == 0) {
					// 目前状态为0 表示没有开启实时追踪
					// 应该开启实时追踪
					openZhuiZong();
				} else {

					// 目前状态为1 表示开启了实时追踪
					// 应该取消实时追踪
					cancelZhuiZong();
				}
			}
		});
		/* end */

		/*
		 * 街景按钮 start
		 */
		Button jiejingbtn = (Button) view.findViewById(R.id.button_jiejing);
		jiejingbtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), BaiDuJieJingActivity.class);
				intent.putExtra("lat", (double) (selectVehicle.getLat()+selectVehicle.getLat_xz()));
				intent.putExtra("lng", (double) (selectVehicle.getLng()+selectVehicle.getLng_xz()));
				intent.putExtra("vhcName", selectVehicle.getName());
				getActivity().startActivity(intent);
			}
		});
		/* end */
		/**
		 * 
		 * 车辆呼叫，调用手机的拨号功能
		 */

		Button hujiaobt = (Button) view.findViewById(R.id.button_hujiao);
		hujiaobt.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// A null or whitespace-only phone number shows a toast; otherwise call receives a
				// "tel:" URI.
				if (selectVehicle.getPhone() == null
						|| selectVehicle.getPhone().trim().equals("")) {
					Toast.makeText(getActivity(),
							getActivity().getString(R.string.konghaoma),
							Toast.LENGTH_SHORT).show();

				} else {
					call("tel:" + selectVehicle.getPhone());
				}
			}
		});

		/**
		 * 气泡显示设置按钮
		 */
		Button shezhibt=(Button) view.findViewById(R.id.button_shezhi);
		shezhibt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SheZhiQiPaoActivity.class);
				intent.putExtra("userSetting", userSetting);
				getActivity().startActivityForResult(intent, 10000);
			}
		});

			/* end */

		/**
		 * 拍照按钮
		 */

		Button paizhao = (Button) view.findViewById(R.id.button_paizhao);
		paizhao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				paizhaodlg = DownShowDialog.showDialog(context,
						paizhaolistener, "拍照", "相册");
			}
		});

		// 更多按钮
		Button duoding = (Button) view.findViewById(R.id.button_gengduo);
		duoding.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setDialog();
			}
		});

		// 视频对讲按钮

				Button shipin = (Button) view.findViewById(R.id.button_shipin);
				shipin.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						setshipinDialog();
					}
				});
		// A value of 0 shows the video button, and any other value hides it; simValue below works
		// the same way for the SIM button.
		if (EXData.shipinValue == 0) {
			shipin.setVisibility(View.VISIBLE);
		} else {
			shipin.setVisibility(View.GONE);
		}
		// simka流量显示
		if (EXData.simValue == 0) {
			simka.setVisibility(View.VISIBLE);
		} else {
			simka.setVisibility(View.GONE);
		}

		if(EXData.kind == 0){
			paizhao.setVisibility(View.GONE);
		}else {
			paizhao.setVisibility(View.GONE);
		}

		/*
		 * 权限控制显示 start
		 */
		if(EXData.kind == 1){
			tixingview.setVisibility(View.GONE);
		}
		// 确定显示内容
		// 显示轨迹按钮
		if ((userSetting.getShowInfoBtns() & 0x1) == 1) {
			guijibtn.setVisibility(View.VISIBLE);
		} else {
			guijibtn.setVisibility(View.GONE);
		}

		// 显示命令按钮
		if ((userSetting.getShowInfoBtns() & 0x2) == 2) {
			mingling.setVisibility(View.VISIBLE);
		} else {
			mingling.setVisibility(View.GONE);
		}

		// 显示相册按钮
		if ((userSetting.getShowInfoBtns() & 0x4) == 4) {
			tuku.setVisibility(View.VISIBLE);
		} else {
			tuku.setVisibility(View.GONE);
		}

		// 显示OBD按钮
		if ((userSetting.getShowInfoBtns() & 0x8) == 8) {
			OBDbtn.setVisibility(View.VISIBLE);
		} else {
			OBDbtn.setVisibility(View.GONE);
		}

		// 显示导航按钮
		if ((userSetting.getShowInfoBtns() & 0x10) == 16) {
			button_daohang.setVisibility(View.VISIBLE);
		} else {
			button_daohang.setVisibility(View.GONE);
		}
		// 显示追踪按钮
		if ((userSetting.getShowInfoBtns() & 0x20) == 32) {
			button_zhuizong.setVisibility(View.VISIBLE);
		} else {
			button_zhuizong.setVisibility(View.GONE);
		}
		// 显示街景按钮
		if ((userSetting.getShowInfoBtns() & 0x40) == 64) {
			jiejingbtn.setVisibility(View.VISIBLE);
		} else {
			jiejingbtn.setVisibility(View.GONE);
		}
		// 显示呼叫按钮
		if ((userSetting.getShowInfoBtns() & 0x80) == 128) {
			hujiaobt.setVisibility(View.VISIBLE);
		} else {
			hujiaobt.setVisibility(View.GONE);
		}
		// 显示设备管理按钮
		if ((userSetting.getShowInfoBtns() & 0x100) == 256) {
			guanlibtn.setVisibility(View.VISIBLE);
		} else {
			guanlibtn.setVisibility(View.GONE);
		}
		// 显示详情按钮
		if ((userSetting.getShowInfoBtns() & 0x200) == 512) {
			xiangxibtn.setVisibility(View.VISIBLE);
		} else {
			xiangxibtn.setVisibility(View.GONE);
		}
		/* end */

	}


	/**
	 * 此处为获得从不同的返回结果
	 * 
	 * */
	@Override
	public void onActivityResult(int arg0, int arg1, Intent dataintent) {
		// arg0 is the request code and arg1 the result code; anything other than RESULT_OK is
		// ignored. abiaoString carries the image path through each case.
		String abiaoString = null;
		Activity activity = getActivity();
		if (arg1 == activity.RESULT_OK) {
			switch (arg0) {
			case 100://拍照启动相机
				// DownShowDialog.getImage is given the camera output path and the name
				// "lantaria.JPEG". A null result or a missing file gives a toast instead of calling
				// method.
				abiaoString = DownShowDialog.getImage(
						CameraUtil.getRealFilePath(), "lantaria.JPEG");
				if (abiaoString == null || !new File(abiaoString).exists()) {
					UpdateUi.showToast(getActivity(), "提示:没有找到图片");
				} else {
					method(abiaoString);
				}
				break;
			case 101://相册启动
				// A gallery result without an Intent is dropped without any message.
				if (dataintent != null) {
					try {
						Uri uri = dataintent.getData();
						// Resolves the gallery Uri to a file path and calls getImage only when
						// that path is non-empty. Any exception along the way resets the path to
						// null, which leads to the "not found" toast below.
						abiaoString = CameraUtil.urifilePath(uri, getActivity());
						if (abiaoString != null && !abiaoString.equals("")) {
							abiaoString = DownShowDialog.getImage(abiaoString, "lantaria.JPEG");
						}
					} catch (Exception e) {
						abiaoString = null;
					}
					if (abiaoString == null || !new File(abiaoString).exists()) {
						UpdateUi.showToast(getActivity(), "提示:没有找到图片");
					} else {
						method(abiaoString);
					}
				}
				break;
			}
		}
	}

/*
 * Drives the Baidu map view of a vehicle-monitoring tab. It fills marker info windows, redraws
 * vehicle and annotation markers from the shared EXData maps, uploads an image for the selected
 * vehicle, and draws circular zones around vehicles as map overlays. Many methods read
 * selectVehicle, which showSheBeiInfo normally sets, and they need mBaiduMap, userSetting, http,
 * context and sousuoTxt to be assigned first. Zone state lives in three EXData lists
 * (shefangVehicle, shefangVhcId, bdShefangCircle) that are kept index-aligned, so one position in
 * each describes one vehicle's zone. The navigation buttons build start and end points and hand
 * them to autonAvi.
 */


	/**
	 * Starts locating again once the location permission (request 200) has been granted.
	 */
	public void initLocation() {
		if (mLocClient != null) {
			mLocClient.start();
		}
	}

	/**
	 * Asks for coarse location only when location services are off or the permission check fails,
	 * and then only if ContextCompat also reports the permission missing; with services off but
	 * permission granted, nothing is requested.
	 */
	public void checkLocationPermission(){
		// 是否有权限
		int checkCallPhonePermission = PermissionChecker.checkPermission(
				getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION,
				Process.myPid(), Process.myUid(),
				getActivity().getPackageName());

		if (!Utils.isLocServiceEnable(getActivity())
				|| checkCallPhonePermission != PermissionChecker.PERMISSION_GRANTED) {
			// 未授权
			int permission_l = ContextCompat
					.checkSelfPermission(
							getActivity(),
							Manifest.permission.ACCESS_COARSE_LOCATION);

			if (permission_l != PackageManager.PERMISSION_GRANTED) {
				// 未授权，发起授权请求
				ActivityCompat.requestPermissions(
						getActivity(),
						new String[] { Manifest.permission.ACCESS_COARSE_LOCATION },
						200);
			}
		}
	}

	// 上传图片
	private void method(String imagePath) {
		// Sends a multipart body with the vehicle's gprs value as imei, its mobile and the image
		// file, then shows a loading dialog, reusing one built earlier; the request callbacks
		// dismiss it.
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("imei", selectVehicle.getGprs());
		requestParams.addBodyParameter("mobile", selectVehicle.getMobile());
		requestParams.addBodyParameter("image", new File(imagePath));
		String url = "http://" + UtilData.address
				+ ":89/mygpsonline/pub/upImgAction_upload.action";
		visitMethod(url, requestParams);
		if (dialog != null) {
			dialog.show();
		} else {
			dialog = UpdateUi
					.createLoadingDialog(
							getActivity(),
							getResources().getString(R.string.dataSumbit));
			dialog.show();
		}

	}

	// 发给服务器
	private void visitMethod(String url, RequestParams requestParams) {
		// Both callbacks dismiss the dialog. A null result skips parsing but still dismisses it.
		http.send(HttpRequest.HttpMethod.POST, url, requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						ToastUtils.show(context, "请求失败");
						if (dialog != null) {
							dialog.dismiss();
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> reponse) {
						String result = reponse.result;
						if (null != result) {
							JSONObject json = HelpUtil.getJSONObject(result);
							try {
								// Any exception while reading flag, such as a missing key, goes to
								// the catch branch and is reported as a failure.
								boolean flag = json.getBoolean("flag");
								if (flag) {
									ToastUtils.show(context, "上传成功");
								} else {
									ToastUtils.show(context, "请求失败");
								}
							} catch (Exception e) {
								ToastUtils.show(context, "请求失败");
							}
						}

						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});
	}

	/**
	 * 渲染marker的布局
	 * @param marker
	 * @param view
	 * @param num 0为标注信息窗，其他为经纬度信息窗
	 */
	public void renderMarker(final Marker marker, View view,int num) {

		// Annotation titles have the form "<id>&<text>". For example, "m12&Depot" shows "Depot"
		// and looks up key "12". The title must contain '&' for the key substring to work.
		if(num == 0) {
			marker_message = (TextView) view.findViewById(R.id.marker_message);
			tixing = (Button) view.findViewById(R.id.tixing);
			markerbtn_daohang = (Button) view
					.findViewById(R.id.markerbtn_daohang);
			tixing.setOnClickListener(this);
			markerbtn_daohang.setOnClickListener(this);
			// This replaces the listener set just above, so clicks land here. Without location
			// data it asks for permission instead of navigating.
			markerbtn_daohang.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					EXTabJianKongBaiduFm.isok=false;
					if (mBaiduMap.getLocationData() == null) {
						checkLocationPermission();
					} else {
						slat = new com.amap.api.maps.model.LatLng(
								mBaiduMap.getLocationData().latitude,
								mBaiduMap.getLocationData().longitude);
						elat = new com.amap.api.maps.model.LatLng(marker
								.getPosition().latitude, marker.getPosition().longitude);
						autonAvi(slat, elat);
					}
				}
			});
			// 解析marker的位置
			String title = marker.getTitle();
			title = title.substring(title.indexOf("&") + 1);
			marker_message.setText(title);
			// 取出map中的marker
			getMarker(marker.getTitle().substring(0, marker.getTitle().indexOf("&")));
		}else{
			marker_lanlat = (TextView) view.findViewById(R.id.marker_lanlat);
			button_queren = (Button) view.findViewById(R.id.button_queren);
			button_quxiao = (Button) view.findViewById(R.id.button_quxiao);
			button_daohang = (Button) view.findViewById(R.id.button_daohang);
			button_quxiao.setOnClickListener(this);
			button_queren.setOnClickListener(this);
			button_daohang.setOnClickListener(this);

			// This also replaces the fragment listener for button_daohang only. button_queren and
			// button_quxiao still go to this fragment's onClick.
			button_daohang.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					EXTabJianKongBaiduFm.isok=false;
					// 判断GPS权限
					if (mBaiduMap.getLocationData() == null) {
						checkLocationPermission();
					} else {
						slat = new com.amap.api.maps.model.LatLng(
								mBaiduMap.getLocationData().latitude,
								mBaiduMap.getLocationData().longitude);
						elat = new com.amap.api.maps.model.LatLng(marker
								.getPosition().latitude, marker.getPosition().longitude);
						autonAvi(slat, elat);
					}
				}
			});

			marker_lanlat.setText(str_latlng);
		}
	}

	private void getMarker(String markerid) {
		// Every 'm' is removed from the id, so "m12" becomes "12". mapmarker is null when there is
		// no entry.
		mapmarker = EXData.biaozhu_map.get(markerid.replace("m", ""));
	}

	public void showSheBeiInfo(int vhcid) {
		Vehicle vhc = EXData.shebei_map.get("" + vhcid);

		// With map provider 0 and tracking on, picking a different vehicle cancels tracking first.
		// Picking the same vehicle keeps tracking and only refreshes the marker.
		if (userSetting.getMapProvider() == 0) {
			if (ZHUIZONG_STATE == 1) {
				if (vhc != null && selectVehicle.getId().intValue() == vhc.getId().intValue()) {
					// 追踪的是该车，那就直接刷新marker（隐藏追踪功能）
				} else {
					cancelZhuiZong();
				}
			}
		}

		// selectVehicle and EXData.currvhc are overwritten even when the id is unknown, in which
		// case both become null and the marker block is skipped.
		selectVehicle = EXData.shebei_map.get("" + vhcid);
		EXData.currvhc = selectVehicle;
		if (selectVehicle != null) {
			Marker marker = EXData.shebei_marker_baidumap.get("" + selectVehicle.getId());

			MarkerOptions markerOptions = EXBaiduMapTool.addVhcMarker(getActivity(),
					selectVehicle, userSetting.getShowSheBeiName());
			// A cached marker is updated in place, keeping its old position when the new one is
			// null. Otherwise a new overlay is added and cached by vehicle id, so the next call
			// updates it instead of adding a duplicate.
			if (marker != null) {
				marker.setTitle(markerOptions.getTitle());
				marker.setIcon(markerOptions.getIcon());
				if (markerOptions.getPosition() != null) {// 位置可能为空
					marker.setPosition(markerOptions.getPosition());
				}
			} else {
				marker = (Marker) mBaiduMap.addOverlay(markerOptions);
				EXData.shebei_marker_baidumap.put(""
						+ selectVehicle.getId(), marker);
			}
			showBaiduInfoWindow(marker);

			sousuoTxt.setHint(selectVehicle.getName());
		}

		//设置完车即追踪
		sousuoTxt.setText("");
		sousuoTxt.clearFocus();
		// The check is posted through x.task and then back to the main looper, so it runs after
		// the current main-thread work. The isfenzuzhuizong flag is used once: it is cleared,
		// tracking is cancelled if on, and then tracking is reopened.
		x.task().post(new Runnable(){
			@Override
			public void run() {
				new Handler(context.getMainLooper()).post(new Runnable(){

					@Override
					public void run() {
						if(EXData.isfenzuzhuizong){
							EXData.isfenzuzhuizong = false;
							if(ZHUIZONG_STATE == 1){
								cancelZhuiZong();
							}
							openZhuiZong();
						}
					}
				});
			}
		});

	}

	public void showBiaoZhuInfo(int vhcid) {
		//将标注去掉再加上
		Marker m = EXData.biaozhu_marker_baidumap.get("" + vhcid);
		if(null!=m) {
			m.remove();
		}
		MapMarker mark = EXData.biaozhu_map.get("" + vhcid);
		m = EXBaiduMapTool.addMarkerForMarker(getActivity(),
				mBaiduMap, mark);
		EXData.biaozhu_marker_baidumap.put("" + mark.getId(), m);
		showBaiduInfoWindow(m);
	}

	/**
	 * 绘制设防圆圈
	 */
	public void Circles() {
		int n;
		System.out.println("设防的车:" + EXData.shefangVehicle.size() + "个");
		// Draws only when isShowSheFangYuan is "0". Each center is converted from GCJ-02 to BD-09
		// before drawing, and each overlay is appended to bdShefangCircle in the same order as
		// shefangVehicle.
		if (EXData.isShowSheFangYuan.equals("0")) {
			for (int i = 0; i < EXData.shefangVehicle.size(); i++) {
				CircleOptions coverlay = new CircleOptions().center(EXBaiduMapTool.Convert_GCJ02_To_BD09(EXData.shefangVehicle.get(i).getLat(),EXData.shefangVehicle.get(i).getLng()))
						.radius(EXData.shefangVehicle.get(i).getDis()).fillColor(Color.parseColor("#7f387ede"));
				Overlay d = mBaiduMap.addOverlay(coverlay);
				EXData.bdShefangCircle.add(d);
				n = i;
				System.out.println("设防" + n + ":经纬度" + EXData.shefangVehicle.get(i).getLat() + "/" + EXData.shefangVehicle.get(i).getLng() + "半径" + EXData.shefangVehicle.get(i).getDis());
			}
		}
	}

	/**
	 * 对车进行设防,同一台车只能设防一次
	 */
	public void sheFang(int radius) {

		// Accepts radii from 0 to 5000 inclusive. For example, 5000 is drawn and 5001 shows the
		// toast.
		if (!(radius < 0 || radius > 5000)) {//半径不能高于5公里
			System.out.println("设防个数a==" + EXData.shefangVehicle.size());
			System.out.println("设防圈数a==" + EXData.bdShefangCircle.size());

			shefangindex = EXData.shefangVhcId.indexOf(selectVehicle.getId());
			System.out.println("index==" + shefangindex);
			SheFangData shefangdate = new SheFangData();
			//先确认list当中是否已经存在该车设防，如果有的话，删除先
			if (shefangindex > -1) {
				EXData.shefangVehicle.remove(shefangindex);
				EXData.shefangVhcId.remove(shefangindex);
				if (EXData.isShowSheFangYuan.equals("0")) {//百度绘制圆圈
					EXData.bdShefangCircle.get(shefangindex).remove();
					EXData.bdShefangCircle.remove(shefangindex);
				}
				System.out.println("删除原来的设防");
				System.out.println("设防个数b==" + EXData.shefangVehicle.size());
				System.out.println("设防圈数b==" + EXData.bdShefangCircle.size());

				shefangdate.setVhcId(selectVehicle.getId());
				shefangdate.setDis(radius);
				// The stored center is the raw position plus its correction. For example, a
				// latitude of 26.5 with a lat_xz of 0.002 gives 26.502.
				shefangdate.setLat((double) (selectVehicle.getLat() + selectVehicle.getLat_xz()));
				shefangdate.setLng((double) (selectVehicle.getLng() + selectVehicle.getLng_xz()));

				EXData.shefangVehicle.add(shefangdate);
				EXData.shefangVhcId.add(selectVehicle.getId());

			} else {

				shefangdate.setVhcId(selectVehicle.getId());
				shefangdate.setDis(radius);
				shefangdate.setLat((double) (selectVehicle.getLat() + selectVehicle.getLat_xz()));
				shefangdate.setLng((double) (selectVehicle.getLng() + selectVehicle.getLng_xz()));

				EXData.shefangVehicle.add(shefangdate);
				EXData.shefangVhcId.add(selectVehicle.getId());
			}

			// The new circle is appended last, matching the new entry's position at the end of
			// shefangVehicle.
			if (EXData.isShowSheFangYuan.equals("0")) {
				CircleOptions coverlay = new CircleOptions().center(EXBaiduMapTool.Convert_GCJ02_To_BD09(shefangdate.getLat(),shefangdate.getLng()))
						.radius(shefangdate.getDis()).fillColor((Color.parseColor("#7f387ede")));
				Overlay d = mBaiduMap.addOverlay(coverlay);
				EXData.bdShefangCircle.add(d);
			}

			System.out.println("设防个数c==" + EXData.shefangVehicle.size());
			System.out.println("设防圈数c==" + EXData.bdShefangCircle.size());

		} else {
			Toast.makeText(context, "设防范围大于5000不能设防", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * 对车设防状态刷新
	 */

	public void sheFangUpdata(int distance, Double lat_circle,Double lng_circle, int vhcId) {
		System.out.println("设防distance" + distance + "设防圈数lat//lng" + lat_circle + "//" + lng_circle + "当前车辆id" + vhcId);
		System.out.println("设防个数a==" + EXData.shefangVehicle.size() + "设防圈数a==" + EXData.bdShefangCircle.size());

		// The index is found and any new entry stored under the vhcId argument. The whole update
		// runs only when isShowSheFangYuan is "0".
		shefangindex = EXData.shefangVhcId.indexOf(vhcId);
		System.out.println("刷新index" + "==" + shefangindex);

		SheFangData shefangdate = new SheFangData();
		if (EXData.isShowSheFangYuan.equals("0")) {
			if (shefangindex > -1) {
				System.out.println("替换设防");
				EXData.shefangVehicle.remove(shefangindex);
				EXData.shefangVhcId.remove(shefangindex);
				if (EXData.isShowSheFangYuan.equals("0")) {//百度绘制圆圈
					EXData.bdShefangCircle.get(shefangindex).remove();
					EXData.bdShefangCircle.remove(shefangindex);
				}
				System.out.println("删除原来的设防");
				System.out.println("设防个数b==" + EXData.shefangVehicle.size());
				System.out.println("设防圈数b==" + EXData.bdShefangCircle.size());

				// The distance must be between 1 and 5000. Outside that range an existing zone is
				// only removed, so a distance of 0 clears it. Unlike sheFang, the given
				// coordinates are stored with no correction added.
				if (!(distance <= 0 || distance > 5000)) {
					shefangdate.setVhcId(vhcId);
					shefangdate.setDis(distance);
					shefangdate.setLat(lat_circle);
					shefangdate.setLng(lng_circle);

					EXData.shefangVehicle.add(shefangdate);
					EXData.shefangVhcId.add(vhcId);

					CircleOptions coverlay2 = new CircleOptions()
							.center(EXBaiduMapTool.Convert_GCJ02_To_BD09(shefangdate.getLat(), shefangdate.getLng()))
							.radius(shefangdate.getDis())
							.fillColor((Color.parseColor("#7f387ede")));
					Overlay d = mBaiduMap.addOverlay(coverlay2);
					EXData.bdShefangCircle.add(d);
				}
			} else if (shefangindex == -1) {
				System.out.println("重新设防");
				if (!(distance <= 0 || distance > 5000)) {
					shefangdate.setVhcId(vhcId);
					shefangdate.setDis(distance);
					shefangdate.setLat(lat_circle);
					shefangdate.setLng(lng_circle);

					EXData.shefangVehicle.add(shefangdate);
					EXData.shefangVhcId.add(vhcId);

					CircleOptions coverlay2 = new CircleOptions()
							.center(EXBaiduMapTool.Convert_GCJ02_To_BD09(shefangdate.getLat(), shefangdate.getLng()))
							.radius(shefangdate.getDis())
							.fillColor((Color.parseColor("#7f387ede")));
					Overlay d = mBaiduMap.addOverlay(coverlay2);
					EXData.bdShefangCircle.add(d);
				}
			}
		}

		System.out.println("设防个数b==" + EXData.shefangVehicle.size());
		System.out.println("设防圈数b==" + EXData.bdShefangCircle.size());

	}

	/*
	 * 展示照片
	 */
	public void showPhoto(VhcPhoto vhcphoto) {
		// The photo marker is not cached, so each call adds another overlay.
		ex_tab_jiankong.showCenterView();
		MarkerOptions markerOptions = EXBaiduMapTool.addPhotoMarker(getActivity(),
				vhcphoto); // 添加marker覆盖物
		Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
		showBaiduInfoWindow(marker);
	}



    private void addMarkersToMap() {
        if (marker != null) {
            marker.remove();
        }
        OverlayOptions openoption = new MarkerOptions().anchor(0.5f, 0.5f)
                .position(latlng)
                .title("t")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.history_point))
                .perspective(true).draggable(true);
        marker = (Marker) (mBaiduMap.addOverlay(openoption));
        showBaiduInfoWindow(marker);
    }
    public void refreshUserSetting(final UserSetting userSetting) {
        this.userSetting = userSetting;
        mBaiduMap.clear();
        EXData.bdShefangCircle.clear();
        Circles();
        if (userSetting.getMapType() == 0) {
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);// 正常地图
        } else {
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);// 卫星地图
        }

        x.task().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (selectVehicle != null) {
                        EXData.currvhc = selectVehicle;
                    }
                    shezhihouvids.clear();
                    /* 绘制车辆到地图 */
                    int n = 0;// 已遍历的车辆个数
                    int ns = EXData.shebei_marker_baidumap.size();
                    if (EXTabJianKongBaiduFm.this.userSetting.getShowOtherSheBei()) {
//                    监控全部车辆
                        Iterator<Vehicle> it = EXData.shebei_map.values()
                                .iterator();
                        while (it.hasNext()) {
                            Vehicle vhc = it.next();
                            FragmentActivity activity = getActivity();
                            if (activity == null) {
                                break;
                            }
                            if (n < ns) {
                                MarkerOptions m = EXBaiduMapTool.addVhcMarker(
                                        activity, vhc,
                                        EXTabJianKongBaiduFm.this.userSetting.getShowSheBeiName());
                                Marker marker = (Marker) (mBaiduMap.addOverlay(m));
                                EXData.shebei_marker_baidumap.put(vhc.getId()
                                        + "", marker);
                                shezhihouvids.add(vhc.getId());

                            }
                            n++;
                        }
                        if (selectVehicle != null && !(shezhihouvids.contains(selectVehicle.getId()))) {
                            MarkerOptions m = EXBaiduMapTool.addVhcMarker(
                                    getActivity(), selectVehicle,
                                    EXTabJianKongBaiduFm.this.userSetting.getShowSheBeiName());
                            Marker marker = (Marker) (mBaiduMap.addOverlay(m));
                            EXData.shebei_marker_baidumap.put(selectVehicle.getId()
                                    + "", marker);
                        }
                    } else {
//                    只监控选中车辆
                        MarkerOptions m = EXBaiduMapTool.addVhcMarker(
                                getActivity(), selectVehicle,
                                EXTabJianKongBaiduFm.this.userSetting.getShowSheBeiName());
                        Marker marker = (Marker) (mBaiduMap.addOverlay(m));
                        EXData.shebei_marker_baidumap.put(selectVehicle.getId()
                                + "", marker);
                    }
                    /* 绘制标注到地图 */
                    if (EXTabJianKongBaiduFm.this.userSetting.getShowBiaoZhu()) {
                        int m = 0;
                        Iterator<MapMarker> iterator = EXData.biaozhu_map
                                .values().iterator();
                        while (iterator.hasNext()) {
                            MapMarker mapMarker = iterator
                                    .next();
                            FragmentActivity activity = getActivity();
                            if (activity == null) {
                                break;
                            }
                            if (m < SHOW_MAX_BIAOZHU) {
                                // 加上其他标注
                                Marker marker = EXBaiduMapTool
                                        .addMarkerForMarker(activity,
                                                mBaiduMap, mapMarker);
                                EXData.biaozhu_marker_baidumap.put(mapMarker.getId() + "",
                                        marker);
                                m++;
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        });

    }

    @Override
    public void onMarkerDrag(Marker marker) {
        str_latlng = this.marker.getPosition().latitude + "," + this.marker.getPosition().longitude;
        marker_lanlat.setText(str_latlng);
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        str_latlng = this.marker.getPosition().latitude + "," + this.marker.getPosition().longitude;
        marker_lanlat.setText(str_latlng);
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        str_latlng = this.marker.getPosition().latitude + "," + this.marker.getPosition().longitude;
        marker_lanlat.setText(str_latlng);
    }

    @Override
    public void onMapLongClick(LatLng p) {
        latlng = new LatLng(p.latitude, p.longitude);
        str_latlng = p.latitude + "," + p.longitude;
        addMarkersToMap();
    }
    @Override
    public boolean onMarkerClick(final Marker s) {
        if (tbsm.getVisibility() == View.VISIBLE) {
            tbsm.setVisibility(View.GONE);
        }
        if ((s.getTitle()).startsWith("s")) {
            String tittle = s.getTitle();
            int end = tittle.indexOf("&");
            String shebeiid = tittle.substring(0, end);
            String shebeiids = shebeiid.replaceAll("s", "");
            Vehicle c = EXData.shebei_map.get(shebeiids);
            try {
                int count = Integer.parseInt(shebeiids);
                getShebeiIndex(count);
            } catch (Exception e) {
            }
            if (ZHUIZONG_STATE == 1) {
                if (selectVehicle.getId().intValue() != c.getId().intValue()) {
                    cancelZhuiZong();
                }
            }
            selectVehicle = c;
            if (selectVehicle != null) {
                EXData.currvhc = selectVehicle;
            }
            sousuoTxt.setHint(c.getName());
            sousuoTxt.clearFocus();
            showBaiduInfoWindow(s);
        } else if ((s.getTitle()).startsWith("m")) {
            showBaiduInfoWindow(s);
        } else if ((s.getTitle()).startsWith("t")) {
            showBaiduInfoWindow(s);

        } else if ((s.getTitle()).startsWith("z")) {
            showBaiduInfoWindow(s);
        }

        return false;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tixing:
                showDialog(getActivity());
                break;
            case R.id.client_update:
                dlg.cancel();
                type = 1;
                for (MarkerGroup g : EXData.biaozhu_tree_data) {
                    if (g.getId().intValue() == mapmarker.getGid().intValue()) {
                        groupname = g.getName();
                        break;// terminate loop
                    }
                }
                Intent intent = new Intent(getActivity(), EXMarkerAddActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("str_latlng", mapmarker.getLat() + "," + mapmarker.getLng());
                bundle.putString("groupname", groupname);

                bundle.putInt("type", type);
                bundle.putString("markername", mapmarker.getName());
                bundle.putString("markerdesc", mapmarker.getRemark());

                bundle.putInt("gid", mapmarker.getGid());
                bundle.putInt("mid", mapmarker.getId());
                intent.putExtras(bundle);
                getActivity().startActivityForResult(intent, 10001);
                break;
            case R.id.client_del:
                showChooseDialog(getActivity(), getResources().getString(R.string.wenxintishi), getResources().getString(R.string.querenshanchu));
                break;
            case R.id.client_cancel:
                dlg.cancel();
                break;

            case R.id.button_quxiao:
                if (marker != null) {
                    marker.remove();
                    mBaiduMap.hideInfoWindow();
                }
                break;
            case R.id.button_queren:

                mBaiduMap.hideInfoWindow();
                type = 0;

                Intent intent1 = new Intent(getActivity(),
                        EXMarkerAddActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("str_latlng", str_latlng);
                bundle1.putInt("type", type);
                bundle1.putInt("gid", gid);
                intent1.putExtras(bundle1);
                getActivity().startActivityForResult(intent1, 10001);
                break;
            case R.id.btn_cancel:
                dlgd.cancel();

                break;
            case R.id.btn_ok:
                mBaiduMap.hideInfoWindow();
                dlgd.cancel();
                deleteMarker();
                break;
            case R.id.shebeibt_next:
                nextshebei();
                break;
            case R.id.shebeibt_prev:
                prevshebei();
                break;
        }
    }
    private void deleteMarker() {
        dialog = UpdateUi.createLoadingDialog(getActivity(), getResources().getString(R.string.dataSumbit));
        dialog.show();
        String url = "http://" + UtilData.address + ":89/gpsonline/NBAPI";
        HttpUtils client = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("version", EXData.version + "".trim());
        params.addBodyParameter("method", "deleteMarker".trim());
        params.addBodyParameter("uid", EXData.uid + "".trim());
        params.addBodyParameter("key", EXData.key + "".trim());
        params.addBodyParameter("gid", mapmarker.getGid() + "".trim());
        params.addBodyParameter("mid", mapmarker.getId() + "".trim());
        client.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result;
                        if (json != null) {
                            JSONObject o = HelpUtil.getJSONObject(json);
                            try {
                                if (o.getBoolean("success")) {
                                    dialog.hide();
                                    Marker marker = EXData.biaozhu_marker_baidumap.get(mapmarker.getId() + "");
                                    if (marker != null) {
                                        marker.remove();
                                    }
                                    for (MarkerGroup g : EXData.biaozhu_tree_data) {
                                        if (g.getId().intValue() == mapmarker.getGid().intValue()) {
                                            MapMarker m = EXData.biaozhu_map.get(mapmarker.getId() + "");
                                            g.getList().remove(m);
                                        }
                                    }
                                    EXData.biaozhu_map.remove(mapmarker.getId() + "");
                                    mainHandler.sendEmptyMessage(4);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
    }


    public void showDialog(Activity context) {
        dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setContentView(R.layout.item_client_update);
        window.setGravity(Gravity.BOTTOM);
        TextView client_update = (TextView) window.findViewById(R.id.client_update);
        TextView client_del = (TextView) window.findViewById(R.id.client_del);
        TextView client_cancel = (TextView) window.findViewById(R.id.client_cancel);

        client_update.setOnClickListener(this);
        client_del.setOnClickListener(this);
        client_cancel.setOnClickListener(this);


    }

    public void showChooseDialog(Activity context, String number, String infomation){
        dlg.cancel();
        dlgd = new AlertDialog.Builder(context).create();
        dlgd.show();
        Window window = dlgd.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setContentView(R.layout.shrew_choose_dialog);
        Button btnOkButton = (Button) window.findViewById(R.id.btn_ok);
        Button btnCancelButton = (Button) window.findViewById(R.id.btn_cancel);
        btnOkButton.setOnClickListener(this);
        btnCancelButton.setOnClickListener(this);

        TextView tv_message_name = (TextView) window
                .findViewById(R.id.show_message_name);
        tv_message_name.setText(number);
        TextView tv_message_information = (TextView) window
                .findViewById(R.id.show_message_content);
        tv_message_information.setText(infomation);
    }

    public void openDaoHang(Double ds_lat, Double ds_lgn) {
        if (mBaiduMap.getLocationData() != null) {
            launchNavigator(mBaiduMap, ds_lat,
                    ds_lgn);
        } else {
            String dingweipower = getResources().getString(R.string.dingweipower);
            Toast.makeText(getActivity(), dingweipower, 0).show();
        }
    }


    public void openZhuiZong() {
        ZHUIZONG_STATE = 1;
        Drawable drawable = getResources().getDrawable(R.drawable.ex_ico_zhuizong_quxiao);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        button_zhuizong.setCompoundDrawables(null, drawable, null, null);
        String zhuizongkaiqi = getResources().getString(R.string.zhuizongkaiqi);
        Toast.makeText(getActivity(), zhuizongkaiqi, 0).show();
        UserDis();

    }

    public void UserDis() {
        x.task().post(new Runnable() {
            @Override
            public void run() {
                if (ZHUIZONG_STATE == 1) {
                    if (mBaiduMap.getLocationData() != null) {
                        if (selectVehicle != null) {
                            julibtnlinear.setVisibility(View.VISIBLE);
                            shebeifenyebtnlinear.setVisibility(View.GONE);
                            LatLng lat1 = new LatLng(mBaiduMap.getLocationData().latitude,
                                    mBaiduMap.getLocationData().longitude);
                            LatLng lat2 = new LatLng(selectVehicle.getLat() + selectVehicle.getLat_xz(),
                                    selectVehicle.getLng() + selectVehicle.getLng_xz());
                            double distance = DistanceUtil.getDistance(lat1, lat2);
                            double ks = distance / 1000;
                            julitext.setText(HelpUtil.convertDoubleFix(ks, 2) + "");
                        }

                    }
                } else {
                    julibtnlinear.setVisibility(View.GONE);
                    shebeifenyebtnlinear.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    public void cancelZhuiZong() {
        ZHUIZONG_STATE = 0;
        for (Marker m : ZHUIZONG_Marker) {
            m.remove();
        }
        for (Polyline p : ZHUIZONG_Line) {
            p.remove();
        }
        if (currzuizong != null) {
            currzuizong.remove();
        }
        Drawable drawable = getResources().getDrawable(R.drawable.ex_ico_zhuizong);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        button_zhuizong.setCompoundDrawables(null, drawable, null, null);
        ZHUIZONG_Marker.clear();
        String guanbizhuizong = getResources().getString(R.string.zhuizongguanbi);
        Toast.makeText(getActivity(), guanbizhuizong, 0).show();
        julibtnlinear.setVisibility(View.GONE);
        shebeifenyebtnlinear.setVisibility(View.VISIBLE);

    }

    /**
     * 根据设备加载车辆的OBD数据
     */

    public void loadOBDBySheBei() {
        String url = "http://" + EXData.sip + ":89/gpsonline/NBAPI";
        HttpUtils hu = new HttpUtils();
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("version", EXData.version + "");
        rp.addBodyParameter("method", "loadOBD");
        rp.addBodyParameter("uid", EXData.uid + "");
        rp.addBodyParameter("vid", selectVehicle.getId() + "");
        rp.addBodyParameter("key", EXData.key);
        rp.addBodyParameter("offsetTime", "0");
        rp.addBodyParameter("length", "1");
        rp.addBodyParameter("type", "0");
        hu.send(HttpRequest.HttpMethod.POST, url, rp,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        String jsonstr = responseInfo.result;
                        if (jsonstr != null) {

                            JSONObject json = HelpUtil.getJSONObject(jsonstr);
                            try {
                                if (json.getBoolean("success")) {
                                    JSONArray jsonArrData = json.getJSONArray("data");
                                    System.out.println("jsonArrData" + jsonArrData);
                                    if (jsonArrData.length() > 0) {
                                        Intent intent = new Intent(getActivity(), CanOBDActivity.class);
                                        intent.putExtra("vhcId", selectVehicle.getId());
                                        intent.putExtra("vhcName", selectVehicle.getName());
                                        intent.putExtra("OBDJsonObj", jsonArrData.getJSONObject(0)
                                                .toString());
                                        getActivity().startActivity(intent);
                                    } else {
                                        ToastUtils.show(context, context.getString(R.string.noOBDData));
                                    }
                                } else {
                                    ToastUtils.show(context, context
                                            .getString(R.string.loadVhcOBDFail));
                                }

                            } catch (Exception e) {

                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }
                });
    }


	public void showBaiduInfoWindow(final Marker marker){
		tabmap.setVisibility(View.GONE);
		tabweixing.setVisibility(View.GONE);
		tablukuang.setVisibility(View.GONE);
		System.out
				.print("刷新时长"+userSetting.getInterval());
		View view=null;
		if(marker.getTitle().startsWith("s")){
			shebeiInfoWindow=LayoutInflater.from(getActivity()).inflate(R.layout.ex_show_top_baidushebei, null);
			renderVhc(marker,shebeiInfoWindow);
		}else if(marker.getTitle().startsWith("m")){
			view=LayoutInflater.from(getActivity()).inflate(R.layout.ex_show_top_baidubiaozhu, null);
			renderMarker(marker,view,0);
		}
		else if(marker.getTitle().startsWith("t")){
			view=LayoutInflater.from(getActivity()).inflate(R.layout.ex_show_baidubiaozhu, null);
			renderMarker(marker,view,1);
		}else if(marker.getTitle().startsWith("z")){
			view=LayoutInflater.from(getActivity()).inflate(R.layout.ex_show_infowindow, null);
			TextView message=(TextView) view.findViewById(R.id.marker_message);
			String name=marker.getTitle().substring(1);
			message.setText(name);
		}
		/****设备信息窗口start*****/
		if(view==null&&shebeiInfoWindow!=null){
			shebeiInfoWindow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					mBaiduMap.hideInfoWindow();
			}
			});
			mBaiduMap.hideInfoWindow();
			MapStatusUpdate center=MapStatusUpdateFactory.newLatLng(marker.getPosition());
			mBaiduMap.animateMapStatus(center);
			InfoWindow infoWindow=new InfoWindow(shebeiInfoWindow, marker.getPosition(), 0);
			mBaiduMap.showInfoWindow(infoWindow);
		}/***设备信息窗口end*****/
		else if(view!=null){
			view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mBaiduMap.hideInfoWindow();
			}
			});
			mBaiduMap.hideInfoWindow();
			MapStatusUpdate center=MapStatusUpdateFactory.newLatLng(marker.getPosition());
			mBaiduMap.animateMapStatus(center);
			InfoWindow infoWindow=new InfoWindow(view, marker.getPosition(), 0);
			mBaiduMap.showInfoWindow(infoWindow);
		}
	
	}

	/**
	 * 震动
	 */
	public void startVibrato() {
		if (mVibrator != null){
			mVibrator.vibrate(new long[] { 500, 200, 500, 200 }, -1);
		}
	}

	/**
	 *分页查看上一个设备
	 */
	public void prevshebei(){
		if(EXData.shebei_map!=null&&EXData.shebei_map.size()>0&&EXData.shebei_marker_baidumap!=null&&EXData.shebei_marker_baidumap.size()>0&&EXData.shebeiId_list!=null&&EXData.shebeiId_list.size()>0){
			if(currIndex>0){
				currIndex=currIndex-1;
				int shebeiid=EXData.shebeiId_list.get(currIndex);
				if(shebeiid>0){
					shebeibt_prev.setBackgroundResource(R.drawable.map_left);
					shebeibt_next.setBackgroundResource(R.drawable.map_right);
					showSheBeiInfo(shebeiid);
				}
			}else{
				if(currIndex==0){
					currIndex=currIndex-1;
				}
				shebeibt_prev.setBackgroundResource(R.drawable.map_left_hui);
				shebeibt_next.setBackgroundResource(R.drawable.map_right);
			}
			hideshebeibtnlinear();
		}
	}

	/**
	 * 分页查看下一个设备
	 */
	public void nextshebei(){
		if(EXData.shebei_map!=null&&EXData.shebei_map.size()>0&&EXData.shebei_marker_baidumap!=null&&EXData.shebei_marker_baidumap.size()>0&&EXData.shebeiId_list!=null&&EXData.shebeiId_list.size()>0){
			if(currIndex+1>=EXData.shebeiId_list.size()){
				shebeibt_prev.setBackgroundResource(R.drawable.map_left);
				shebeibt_next.setBackgroundResource(R.drawable.map_right_hui);
			}else{
				currIndex=currIndex+1;
				int shebeiid=EXData.shebeiId_list.get(currIndex);
				if(shebeiid>0){
					shebeibt_prev.setBackgroundResource(R.drawable.map_left);
					shebeibt_next.setBackgroundResource(R.drawable.map_right);
					showSheBeiInfo(shebeiid);
				}
			}
			hideshebeibtnlinear();
		}
	}

	public void getShebeiIndex(int vhcid){
		try{
		if(currIndex==-1){
			if(EXData.shebeiId_list!=null&&EXData.shebeiId_list.size()>0){
				if(EXData.shebeiId_list.indexOf(vhcid)>-1){
					currIndex=EXData.shebeiId_list.indexOf(vhcid);
				}
			}
		}
		if(currIndex>-1){
			shebeifenyebtnlinear.setVisibility(View.VISIBLE);
		}
		}catch(Exception e){

		}
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus status) {
		centerlatlnt=status.target;
		maxzoom=status.zoom;
		getRigion();
	}

	@Override
	public void onMapClick(LatLng lng) {
		if(tbsm.getVisibility()==View.VISIBLE){
			tbsm.setVisibility(View.GONE);
		}
		mBaiduMap.hideInfoWindow();
		tabmap.setVisibility(View.VISIBLE);
		tabweixing.setVisibility(View.VISIBLE);
		tablukuang.setVisibility(View.VISIBLE);
	}

	//与智能终端相连接获取智能终端下面的设备
	public void DanloadVehiclesByRangeInUser() {
		if(selectVehicle!=null){
	    this.mainHandler.sendEmptyMessage(1);
		if(ZHUIZONG_STATE==1){
			MarkerOptions options=EXBaiduMapTool.addZhuiZongMarker(getActivity(), selectVehicle,false);
			marker=(Marker) mBaiduMap.addOverlay(options);
			ZHUIZONG_Marker.add(marker);
		}
		}
		else{
	   	if(EXData.kind!=1){
	   	 return;
	    }
		}
		String url="http://"+EXData.sip+":89/gpsonline/NBAPI";
	   	HttpUtils httpUtils=new HttpUtils();
	   	RequestParams params=new RequestParams();
	   	if(EXData.kind==0){
		   	if(selectVehicle!=null){
			   	params.addBodyParameter("version","3");
			   	params.addBodyParameter("method","loadVehiclesByRangeInUser");
			   	params.addBodyParameter("uid", ""+EXData.uid);
			   	params.addBodyParameter("key", EXData.key);
			   	params.addBodyParameter("timestamp", ""+EXData.timestamp);
			   	params.addBodyParameter("vid",""+selectVehicle.getId());
			    	double radius=0;
			    	if(mBaiduMap!=null&&centerlatlnt!=null&&lefttoplatlnt!=null){
				    		radius=DistanceUtil.getDistance(lefttoplatlnt,centerlatlnt);
				    		params.addBodyParameter("lng",""+centerlatlnt.longitude);
				    		params.addBodyParameter("lat",""+centerlatlnt.latitude);
			    	}else{
				    		params.addBodyParameter("lng","108.8888");
				    		params.addBodyParameter("lat","34.4444");
			      }
			   	if(EXData.visualvids!=""&&EXData.visualvids.length()>0){
			   		url=url+"?"+EXData.visualvids;
			   	}
			   	params.addBodyParameter("radius", ""+radius);
			   	//按缩放级别计算最大数量
			   	if(EXData.shebei_map!= null&&EXData.shebei_map.size()<10){//数量小于10时
			   		params.addBodyParameter("maxnum", "100");
			   	}else{
				   	if(maxzoom<=6){
				    	params.addBodyParameter("maxnum", "100");
				   	}else if(maxzoom>6&&maxzoom<=11){
				    	params.addBodyParameter("maxnum", "500");
				   	}else{
				    		params.addBodyParameter("maxnum", "1000");
				  	 }
			   	}
			 }
		   }else if(EXData.kind==1){
			     params.addBodyParameter("version", ""+EXData.version);
			     params.addBodyParameter("method", "loadVehiclesInVehicle");
			     params.addBodyParameter("vid", ""+EXData.vid);
			     params.addBodyParameter("key", EXData.key);
			     params.addBodyParameter("timestamp", ""+EXData.timestamp);
		   }else if(EXData.kind==-1){
			   if(selectVehicle!=null){
			     params.addBodyParameter("version", ""+EXData.version);
			     params.addBodyParameter("method", "loadVehiclesInVehicle");
			     params.addBodyParameter("vid", ""+selectVehicle.getId());
			     params.addBodyParameter("key", "experience");
			     params.addBodyParameter("timestamp", ""+EXData.timestamp);
			    System.out.println(url+"?version="+EXData.version+"&method=loadVehiclesInVehicle&vid="+selectVehicle.getId()+"&key=experience&timestamp="+ EXData.timestamp);
			   }
		   }
		  	 	 httpUtils.send(HttpRequest.HttpMethod.POST,url,params,new RequestCallBack<String>() {
			   @Override
			   public void onFailure(HttpException error, String msg) {
				   GlobalApplication.activitylist.size();
			   }
			   @Override
			   public void onSuccess(ResponseInfo<String> info) {
				   try{
				   if(GlobalApplication.activitylist.size()>1){
				    		if(info!=null){
				    			String result=info.result;
				    			if(result!=null){
				    			JSONObject json=HelpUtil.getJSONObject(result);
				  	   			JSONArray list=json.getJSONArray("data");
				  	   			for(int i=0;i<list.length();i++){
					    				FragmentActivity activity=getActivity();
					    				if(activity==null){
					    					break;
					    				}
					    				JSONObject jobj=list.getJSONObject(i);
					    				Vehicle v=EXData.jsonObjToVhcByKind(jobj, EXData.kind);
					    				//获取防拆范围/位置
					    				if(EXData.kind!=1){//平台  -- 1代表终端模式
							    				int setdis=jobj.getInt("stopDefDis");
							    				double setlat=jobj.getDouble("stopDefLat")+jobj.getDouble("lat_xz");
							    				double setlng=jobj.getDouble("stopDefLng")+jobj.getDouble("lng_xz");
							    				int vid=jobj.getInt("id");
							    				sheFangUpdata(setdis,setlat,setlng,vid);
					    				}else{//终端
							    				int setdis=jobj.getInt("stopDefDis");
							    				if(EXData.shefangVhcId.size()==0){
							    					if(setdis>0&&setdis<=5000){//存在设定时
							    							SheFangData sfd=new SheFangData();
							    							sfd.setVhcId(jobj.getInt("id"));
							    							sfd.setDis(setdis);
							    							double setlat=jobj.getDouble("stopDefLat")+jobj.getDouble("lat_xz");
							    							sfd.setLat(setlat);
							    							double setlng=jobj.getDouble("stopDefLng")+jobj.getDouble("lng_xz");
							    							sfd.setLng(setlng);
							    							EXData.shefangVehicle .add(sfd);
							    							EXData.shefangVhcId.add(jobj.getInt("id"));
							    					}
							    				}else{
							    					int setdis1=jobj.getInt("stopDefDis");
							    					double setlat1=jobj.getDouble("stopDefLat")+jobj.getDouble("lat_xz");
							    					double setlng1=jobj.getDouble("stopDefLng")+jobj.getDouble("lng_xz");
							    					int vid1=jobj.getInt("id");
							    					sheFangUpdata(setdis1,setlat1,setlng1,vid1);
							    				}
					    				}
				     	if(v!=null){
				     		if(v.isOnline()){
				     			if(EXData.onlinevhccount.indexOf(v.getId())==-1){
				     				HelpUtil.addOnlineId(EXData.onlinevhccount, v.getId());
				     			}
				     		}else{
				     			HelpUtil.removeInteger(EXData.onlinevhccount, v.getId());
				     		}
				     	}
				     	if(selectVehicle==null){
				     		  if(v.getLat()>0&&v.getLng()>0){
				     		      addSheBeiToMap(activity,v);
				     		      MapStatusUpdate center=MapStatusUpdateFactory.newLatLng(new LatLng(v.getLat(), v.getLng()));
				     		      mBaiduMap.animateMapStatus(center);
				     				selectVehicle=v;
				     				EXData.currvhc=selectVehicle;
				     				mainHandler.sendEmptyMessage(3);
				     			}
				     	}else{
				     			if(selectVehicle.getId().intValue()==v.getId().intValue()){//若是当前车辆
				     				addSheBeiToMap(activity,v);
				     			      if(EXData.kind==1){//终端模式
				     			    	  MapStatusUpdate center=MapStatusUpdateFactory.newLatLng(new LatLng(v.getLat(), v.getLng()));
				     			    	  mBaiduMap.animateMapStatus(center);
				     				  }else{
				     					   if(ZHUIZONG_STATE==1){//存在追踪
					     				      MapStatusUpdate center=MapStatusUpdateFactory.newLatLng(new LatLng(v.getLat(), v.getLng()));
					     				      mBaiduMap.animateMapStatus(center);
				     					   }
				     				}
				     				selectVehicle=v;
				     				showSheBeiInfo(v.getId());//显示信息
				     			}else{
				     				if(userSetting.getShowOtherSheBei()){//用户设置是否请求其它物品
				     					if(EXData.shebei_marker_baidumap.get(""+v.getId())==null&&EXData.shebei_marker_baidumap.size()>=SHOW_MAX_SHEBEI){//超过上限不显示
							    			continue;
							    		}else{
				     						addSheBeiToMap(activity,v);
				     						if(EXData.kind==1){//终端模式
				     							MapStatusUpdate center=MapStatusUpdateFactory.newLatLng(new LatLng(v.getLat(), v.getLng()));
				     								mBaiduMap.animateMapStatus(center);
				     						}
				     					}
				     				}
				     			}
				     		}
                }
		 		     	Intent intent=new Intent();
		   	 		 	intent.setAction("cn.lantaria.vhc.fenzu.refresh");
		   	 		    getActivity().sendBroadcast(intent);
						EXData.timestamp=json.getLong("timestamp");
						//街景与导航都需要所选车辆位置
						Intent intent1=new Intent();
						intent1.setAction("cn.lantaria.vhc.jiejing.refresh");
						intent1.putExtra("lat",selectVehicle.getLat().doubleValue()+selectVehicle.getLat_xz().doubleValue());
						intent1.putExtra("lng",selectVehicle.getLng().doubleValue()+selectVehicle.getLng_xz().doubleValue());
						getActivity().sendBroadcast(intent1);
						Intent intent2=new Intent();
						intent2.setAction("cn.lantaria.map.daohang");
						intent2.putExtra("lat",selectVehicle.getLat().doubleValue()+selectVehicle.getLat_xz().doubleValue());
						intent2.putExtra("lng",selectVehicle.getLng().doubleValue()+selectVehicle.getLng_xz().doubleValue());
						getActivity().sendBroadcast(intent2);
				    			}
				    		}
				   }
				   }catch(Exception e){

				   }
			   }
		});
	}
	public void sheBeiGuanLi(){
		if(EXData.utype!=-1&&EXData.utype!=10){
			if(JsonUitl.is(103000)||JsonUitl.is(103030)||JsonUitl.is(992010)||
					JsonUitl.is(992020)||JsonUitl.is(992030)||JsonUitl.is(992060)||JsonUitl.is(992070)){
				EXData.updateChePai=false;
				Intent intent=new Intent(context, DanVehicleUpdateActivity.class);
				intent.putExtra("name", selectVehicle.getOwner());
				intent.putExtra("phone", selectVehicle.getPhone());
				intent.putExtra("sim", selectVehicle.getMobile());
				intent.putExtra("vhcId",selectVehicle.getId());
				intent.putExtra("vhcGprs", selectVehicle.getGprs());
				intent.putExtra("vhcName", selectVehicle.getName());
				context.startActivity(intent);
			}
		}else{
			ToastUtils.show(context,context.getResources().getString(R.string.powershebei));
		}
	}

	//高德导航
	public void autonAvi(
			   com.amap.api.maps.model.LatLng chezai,com.amap.api.maps.model.LatLng shoujig){
		
		
		Poi startPoi=new Poi("我的位置",chezai,"");
		Poi endPoi = new Poi("车的位置", shoujig, "");
       AmapNaviParams para = new AmapNaviParams(startPoi,null,endPoi,
                AmapNaviType.DRIVER);
       AmapNaviPage.getInstance().showRouteActivity(context,
                para, new naviInfoCallback());
	}

    /**
     * 加载气泡窗增加的数据
     */
    public void qpaddData(){
        //先请求加载增加的设备
        String url ="http://";
        url = url + UtilData.address + ":89/mygpsonline/json/vehicleAction_getExternalData.action";
        HttpUtils httpUtils = new HttpUtils();

        RequestParams params = new RequestParams();
        params.addBodyParameter("key", EXData.key);
        int tempid=0;
        if(EXData.kind==0){
            tempid=selectVehicle.getId();
        }else{
            tempid=EXData.vid;
        }
        params.addBodyParameter("gids", String.valueOf(tempid));

        String cc="url=" ;
        cc=cc+url+"?key=***";
        cc=cc+"&gids="+tempid;
        System.out.print(cc);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String jsonString = responseInfo.result;
                System.out.println("气泡窗增加数据0===============================" + jsonString);
                if (jsonString != null) {
                    System.out.println("气泡窗增加数据1===============================" + jsonString);
                    final JSONObject jsonObj = HelpUtil.getJSONObject(jsonString);
                    try{
                        if (jsonObj.getBoolean("success")) {
                            System.out.println("气泡窗增加数据2===============================" + jsonString);
                            EXData.qpAddData = GsonUtil.GsonToBean(jsonString,AddData.class);

                        }
                    }catch (JSONException e){
                        System.out.println("气泡窗增加数据3===============================" + jsonString);

                    }

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                System.out.println("气泡窗增加数据请求失败===============================" );
            }
        });

    }


    public void call(String no) {
        boolean have = checkReadPermission(Manifest.permission.CALL_PHONE, 10111);
        if (have) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(no)));
        }

    }

    public boolean checkReadPermission(String permValue, int code) {
        boolean hasPermission = (ContextCompat.checkSelfPermission(context,
                permValue) == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{permValue}, code);
        }
        return hasPermission;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {

            case 10111:// 拨打电话权限返回结果
                if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(context, "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();

                }
                break;
            case 10012:
                if(grantResults.length != 0 && grantResults[0] ==  PackageManager.PERMISSION_GRANTED){
                    Intent intent=new Intent(getActivity(), OrderViewActivty.class);
                    intent.putExtra("vhcId", selectVehicle.getId());
                    UtilData.vhcOrderId=selectVehicle.getId();
                    intent.putExtra("vhc_mobileId",selectVehicle.getMobileId());
                    intent.putExtra("vhc_gprs",selectVehicle.getGprs());
                    intent.putExtra("vhc_name",selectVehicle.getName());
                    intent.putExtra("vhc_lat",selectVehicle.getLat().floatValue() + selectVehicle.getLat_xz().floatValue());
                    intent.putExtra("vhc_lng", selectVehicle.getLng().floatValue() + selectVehicle.getLng_xz().floatValue());
                    getActivity().startActivityForResult(intent, REQUEST_CODE);
                }

                break;
            default:
                break;
        }
    }
    private void initMarqueeView6(String text) {
        if (EXData.guoqitixing.equals("0")) {
            if (EXData.soonovertime.size() == 0) {
                tixingview.setVisibility(View.GONE);
                try {
                    preferences = getActivity().getSharedPreferences(EXData.uid + "", Context.MODE_PRIVATE);
                    SharedPreferences.Editor local = preferences.edit();
                    local.putString(EXData.uid + "", "1");
                    local.commit();
                    EXData.guoqitixing = "1";
                } catch (Exception e) {

                }
            } else {
                tixingview.setVisibility(View.VISIBLE);
            }
        } else {
            tixingview.setVisibility(View.GONE);
        }
        Utils.setNumberTextColor(text, marqueeView1, context);
        marqueeView1.setSelected(true);
    }
    /**
     * 加载用户关注的设备列表
     */
    public void getCardVehiclelist() {
        EXData.cardlist.clear();
        EXData.cardIDlist.clear();
        EXData.cardindexidlist.clear();

        String url = "http://";
        url = url + EXData.sip + ":89/gpsonline/NBAPI";
        HttpUtils httpUtils = new HttpUtils(120 * 1000);
        RequestParams params = new RequestParams();
        params.addBodyParameter("method", "getXingBiaoByUserId");
        params.addBodyParameter("uid", EXData.uid + "");
        params.addBodyParameter("key", EXData.key + "");
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                String jsonString = responseInfo.result;


                System.out.println("关注数据" + jsonString);

                if (jsonString != null) {
                    final JSONObject jsonObj = HelpUtil.getJSONObject(jsonString);
                    try {
                        if (jsonObj.getBoolean("success")) {
                            if (EXData.kind==0&&EXData.loginshowtype == 0)
                                loadVehicleTreeInUser();

                            final JSONArray vhcJsonObjects = HelpUtil.convertArrayKey(jsonObj, "data");
                            if (vhcJsonObjects == null)
                                return;
                            x.task().run(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Log.i("yyuuuu1213===", EXData.shebeiId_list.size() + "");
                                        for (int i = 0; i < vhcJsonObjects.length() && getActivity() != null; i++) {
                                            JSONObject vhcjson = vhcJsonObjects.getJSONObject(i);
                                            CardData cardData = new CardData();
                                            cardData.setVidId(vhcjson.getString("vehicleid"));
                                            cardData.setVidname(vhcjson.getString("vhcname"));
                                            cardData.setCardid(vhcjson.getString("id"));
                                            EXData.cardlist.add(cardData);
                                            EXData.cardIDlist.add(vhcjson.getString("vehicleid"));
                                            EXData.cardindexidlist.add(vhcjson.getString("id"));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            if (EXData.kind==0&&EXData.loginshowtype == 0)
                                loadVehicleTreeInUser();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (EXData.kind==0&&EXData.loginshowtype == 0)
                            loadVehicleTreeInUser();
                    }
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (EXData.kind==0&&EXData.loginshowtype == 0)
                        loadVehicleTreeInUser();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (EXData.kind==0&&EXData.loginshowtype == 0)
                    loadVehicleTreeInUser();
            }
        });
    }

    /**
     * 设备id数据
     */
    public void getvhcids() {
        String url = "http://";
        url = url + EXData.sip + ":89/gpsonline/NBAPI";
        HttpUtils httpUtils = new HttpUtils(120 * 1000);
        RequestParams params = new RequestParams();
        params.addBodyParameter("method", "getVehicleIdByUserId");
        params.addBodyParameter("uid", EXData.uid + "");
        params.addBodyParameter("key", EXData.key + "");
        System.out.println("设备id数据Url," + url + "?method=getVehicleIdByUserId" + "&uid=" + EXData.uid + "&key=***");
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                final String result = responseInfo.result;
                System.out.println("设备id数据," + result);
                x.task().run(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsb = HelpUtil.getJSONObject(result);
                            EXData.listids.clear();
                            if (jsb.getBoolean("success")) {
                                JSONArray jsonArray = jsb.getJSONArray("vehicleids");
                                String jsonstring = jsonArray.toString();
                                EXData.listids = new Gson().fromJson(jsonstring, new TypeToken<List<Integer>>() {
                                }.getType());
                                Log.i("ytytutu==", EXData.listids.size()+"");

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void onFailure(HttpException e, String s) {
                EXData.listids.clear();
            }
        });
    }


    public void InitCardCast() {//广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.lantaria.map.cardvhc");
        cardVhcBroadcast = new CardVhcBroadcast();
        EXData.context.registerReceiver(cardVhcBroadcast, filter);
    }

    /**
     * 报警界面设备信息
     */
    public void getbaojingVhice(int vid) {
        String url = "http://";
        url = url + EXData.sip + ":89/gpsonline/NBAPI";
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("method", "loadPositionlastByVhcIds");
        params.addBodyParameter("uid", EXData.uid + "");
        params.addBodyParameter("vhcids", vid + "");
        params.addBodyParameter("key", EXData.key + "");
        System.out.println("车数据搜索Url,"+url+ "?method=loadPositionlastByVhcIds"+ "&uid=" + EXData.uid +"&vhcids="+vid + "&key=***");
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String jsonString = responseInfo.result;
                System.out.println("车数据搜索Url===," + jsonString);
                if (jsonString != null) {
                    final JSONObject jsonObj = HelpUtil.getJSONObject(jsonString);
                    if (jsonObj == null)
                        return;
                    try {
                        if (jsonObj.getBoolean("success")) {
                            JSONArray json = HelpUtil.convertArrayKey(jsonObj, "vehicles");
                            for (int i=0;i<json.length();i++){
                                final JSONObject vhcjson = (JSONObject) json.get(i);
                                Vehicle v=new Vehicle();
                                v.setOwner(vhcjson.getString("owner"));
                                v.setPhone(vhcjson.getString("phone"));
                                if (vhcjson.has("datecode"))
                                    v.setDatecode(vhcjson.getString("datecode"));
                                else
                                    v.setDatecode("");
                                if (v.getDatecode().length()==0)
                                    if (vhcjson.has("datacode"))
                                        v.setDatecode(vhcjson.getString("datacode"));
                                EXData.allmFilterData.put(String.valueOf(vhcjson.getInt("id")),v);

                                Vehicle vhc = EXData.sousujsonObjToVhc(vhcjson);
                                if (EXData.shebeiId_list.indexOf(vhc.getId())==-1)
                                    EXData.shebeiId_list.add(vhc.getId());
                                if (EXData.dadianvhcids.indexOf(vhc.getId()+"")==-1)
                                    EXData.dadianvhcids.add(vhc.getId()+"");
                                EXData.shebei_map.put(vid+"",vhc);

                                Log.i("mjjkkkkk====",EXData.shebeiId_list.size()+"");
                                if (EXData.isfenzuqiehuanjiankong){
                                    int id=EXData.shebeiId_list.indexOf(vhc.getId());
                                    if (id>0&&id<EXData.shebeiId_list.size()-1){
                                        if (vhc.getId()>0){
                                            shebeibt_prev.setBackgroundResource(R.drawable.map_left);
                                            shebeibt_next.setBackgroundResource(R.drawable.map_right);
                                        }
                                    }else if (id==0&&id==EXData.shebeiId_list.size()-1){
                                        if (vhc.getId()>0){
                                            shebeibt_prev.setBackgroundResource(R.drawable.map_left_hui);
                                            shebeibt_next.setBackgroundResource(R.drawable.map_right_hui);
                                        }
                                    }else if (id==0&&id<EXData.shebeiId_list.size()-1){
                                        if (vhc.getId()>0){
                                            shebeibt_prev.setBackgroundResource(R.drawable.map_left_hui);
                                            shebeibt_next.setBackgroundResource(R.drawable.map_right);
                                        }
                                    }else if (id>0&&id==EXData.shebeiId_list.size()-1){
                                        if (vhc.getId()>0){
                                            shebeibt_prev.setBackgroundResource(R.drawable.map_left);
                                            shebeibt_next.setBackgroundResource(R.drawable.map_right_hui);
                                        }
                                    }
                                    currIndex=id;
                                    EXData.isfenzuqiehuanjiankong=false;
                                }

                                if (userSetting.getMapProvider() == 0) {
                                    if (ZHUIZONG_STATE == 1) {
                                        if (selectVehicle.getId().intValue() != vhc.getId().intValue()) {
                                            cancelZhuiZong();
                                        }
                                    }
                                }

                                if (vhc != null) { //显示设备气泡
                                    System.out.print("显示车辆气泡窗1");
                                    selectVehicle = vhc;
                                    EXData.currvhc=selectVehicle;
                                    System.out.print("显示的车辆是"+vhc.getName());

                                    Marker vhcMarker = EXData.shebei_marker_baidumap.get(""+selectVehicle.getId());
                                    System.out.print("显示的车辆是11"+vhcMarker);

                                    MarkerOptions vhcOption= EXBaiduMapTool.addVhcMarker(getActivity(),
                                            selectVehicle,userSetting.getShowSheBeiName());

                                    System.out.print("显示的车辆是22"+vhcMarker);

                                    Log.i("ceshibbaa01==","ceshibbaa01");
                                    final Marker  mkr = (Marker) mBaiduMap.addOverlay(vhcOption);
                                    EXData.shebei_marker_baidumap.put(""+vhc.getId(),mkr);
                                    System.out.print("显示的车辆是33"+mkr);
                                    if (!EXData.qiehuanmarker){
                                        qiehuanview=EXData.qiehuanmarker;
                                    }

                                    System.out.print("显示的车辆是34gghy3445==="+qiehuanview);
                                    if ((EXData.shuXinData.equals("0")||!qiehuanview)&&EXData.shuXinData.equals("1")){
                                        qiehuanview=true;
                                        EXData.qiehuanmarker=true;
                                    }
                                    x.task().post(new Runnable() { //在主线程执行
                                        @Override
                                        public void run() {
                                            if (mkr!=null){
                                                Log.i("gghh1u04==","gghh1u04");
                                                showSheBeiInfo(selectVehicle.getId()); //显示选中的设备
                                            }

                                        }
                                    });

                                   sousuoTxt.setHint(selectVehicle.getName());
                                    sousuoTxt.setText("");
                                    sousuoTxt.clearFocus();

                                }

                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.show(context, context.getString(R.string.requesterror));
                showSheBeiInfo(vid); //显示选中的设备
            }
        });
    }


	/** 分享权限请求 **/
	public void fenxiangquanxian(final Button sharebtn) {
		RequestParams params = new RequestParams();
		String url = "http://" + EXData.sip
				+ ":89/mygpsonline/pub/mobileAction_versioncheck.action";
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						Log.i("34355===",
								msg + "," + error.getExceptionCode() + ","
										+ error.getMessage());
						HelpUtil.makeText(
								context,
								context.getResources().getString(R.string.imUpdate));
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {

						JSONObject jsonObject = HelpUtil.getJSONObject(info.result);
						System.out.println("命令"+info.result);

						if (HelpUtil.convertBooleanKey(jsonObject, "success")) {
							Utils.ShowPopupWindow(popupWindow,
									fenxiangcontentView, sharebtn);
							fenxiangcontentView.findViewById(R.id.tishititle)
									.setVisibility(View.VISIBLE);
							fenxiangcontentView.findViewById(R.id.button_quxiao)
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View view) {
											popupWindow.dismiss();
										}
									});
							fenxiangcontentView.findViewById(R.id.button_queding)
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View view) {
											popupWindow.dismiss();
											fenxiangshichang = selectview
													.getSeletedItem();
											if (!fenxiangshichang.equals("自定义")) {
												System.out.println("分享时长="
														+ fenxiangshichang);
												fenxiangindex = selectview
														.getSeletedIndex();
												fenXiangWeizhi();
											} else {
												System.out.println("自定义分享时长="
														+ fenxiangshichang);
												fenxiangindex = selectview
														.getSeletedIndex();
												textinput.setText("");
												fenxiangview
														.setVisibility(View.VISIBLE);
											}
										}
									});
						} else {
							HelpUtil.makeText(
									context,
									context.getResources().getString(R.string.imUpdate));
						}
					}
				});

	}

	/** 分享车位置 **/
	public void fenXiangWeizhi() {
		String maptype = "";
		if (Utils.isAvilible(context, "com.autonavi.minimap")) {
			maptype = "0";
		} else if (Utils.isAvilible(context, "com.baidu.BaiduMap")) {
			maptype = "1";
		}
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd%20HH:mm:ss");
		SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date();
		String startTime = sdf2.format(new Date()).trim();
		String startTime2 = sdf3.format(new Date()).trim();
		String Key = "YOUR_SHARE_SALT_" + startTime2 + "_" + fenxiangshichang;
		MD5 md5 = new MD5();
		Key = md5.md5String(Key);
		System.out.println("Key===" + Key);
		String Url = "";
		Url = selectVehicle.getName()
				+ "\n"+sdf3.format(curDate)+"实时位置分享:\n"
				+ "http://" + EXData.sip
				+ ":89/mygpsonline/appshare/realtimelocationsharing.jsp?" + "carid="
				+ selectVehicle.getId() + "&shareTime=" + startTime
				+ "&effectivetime=" + fenxiangshichang + "&key=" + Key
				+"&maptype="+maptype;
		System.out.println("Url=" + Url);
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_TEXT, Url);
		shareIntent.setType("text/plain");
		// 设置分享列表的标题，并且每次都显示分享列表
		getActivity().startActivity(Intent.createChooser(shareIntent, "以下方式分享到"));
	}

	/** 添加收藏 **/
	public void addguanzhu(final Button guanzhubt) {
		dialog = UpdateUi.createLoadingDialog(context, getResources()
				.getString(R.string.dataSumbit));
		dialog.show();
		String requestURL = "http://" + EXData.sip
				+ ":89/gpsonline/NBAPI";
		HttpUtils http = new HttpUtils(120 * 1000);
		RequestParams params = new RequestParams();
		params.addBodyParameter("method", "addXingBiao");
		params.addBodyParameter("uid", "" + EXData.uid);
		params.addBodyParameter("key", "" + EXData.key);
		params.addBodyParameter("vid", "" + selectVehicle.getId());
		http.send(HttpRequest.HttpMethod.POST, requestURL, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						if (dialog != null) {
							dialog.dismiss();
						}
						ToastUtils.show(context,
								context.getString(R.string.requesterror));
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						String json = info.result;
						System.out.println("关注数据"+json);
						if (json != null) {
							JSONObject jsonResponse = HelpUtil.getJSONObject(json);
							Boolean isSuccess;
							try {
								isSuccess = jsonResponse.getBoolean("success");
								if (isSuccess) {
									guanzhubt.setBackgroundResource(R.drawable.guanwei);
									selectVehicle.setIscard(true);
		                			GuanZhuDialog(context, "添加关注成功！", R.layout.dialog_guanzhujieguo);
									JSONObject jObjectdata = jsonResponse.getJSONObject("data");
									selectVehicle.setCardid(jObjectdata.getString("id"));
									// 更新
									CardData carddata = new CardData();
									carddata.setVidId(jObjectdata.getString("vehicleid"));
									carddata.setVidname(selectVehicle.getName());
									carddata.setCardid(jObjectdata.getString("id"));
									EXData.cardlist.add(carddata);
									EXData.cardIDlist.add(jObjectdata.getString("vehicleid"));
									EXData.cardindexidlist.add(jObjectdata.getString("id"));
								}else {
		                			GuanZhuDialog(context, "添加关注失败！", R.layout.dialog_guanzhujieguo);
								}
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}

						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});

	}

	/** 取消收藏 **/
	public void cancleguanzhu(final Button guanzhubt) {
		Log.i("关注数据1===",selectVehicle.getCardid());
		dialog = UpdateUi.createLoadingDialog(context, getResources()
				.getString(R.string.dataSumbit));
		dialog.show();
		String requestURL = "http://" + EXData.sip
				+ ":89/gpsonline/NBAPI";
		HttpUtils http = new HttpUtils(120 * 1000);
		RequestParams params = new RequestParams();
		params.addBodyParameter("method", "delXingBiao");
		params.addBodyParameter("uid", "" + EXData.uid);
		params.addBodyParameter("key", "" + EXData.key);
		params.addBodyParameter("vid", "" + selectVehicle.getId());
		params.addBodyParameter("id", "" + selectVehicle.getCardid());
		Log.i("566666===",EXData.uid + "," +
				 "***" + "," +
		 selectVehicle.getId() + "," +
		 selectVehicle.getCardid());
		http.send(HttpRequest.HttpMethod.POST, requestURL, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						if (dialog != null) {
							dialog.dismiss();
						}
						ToastUtils.show(context,
								context.getString(R.string.requesterror));
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						String json = info.result;
						System.out.println("关注数据"+json);
						if (json != null) {
							JSONObject jsonResponse;
							try {
								jsonResponse = new JSONObject(json);
								Boolean isSuccess = jsonResponse.getBoolean("success");
								if (isSuccess) {
									JSONObject jObjectdata = jsonResponse.getJSONObject("data");
									selectVehicle.setCardid(jObjectdata.getString("id"));
									// 更新
									CardData carddata = new CardData();
									carddata.setVidId(jObjectdata.getString("vehicleid"));
									carddata.setVidname(selectVehicle.getName());
									carddata.setCardid(jObjectdata.getString("id"));
									EXData.cardlist.remove(carddata);
									EXData.cardIDlist.remove(jObjectdata.getString("vehicleid"));
									EXData.cardindexidlist.remove(jObjectdata.getString("id"));
									guanzhubt.setBackgroundResource(R.drawable.weiguanzhu);
									selectVehicle.setIscard(false);
		                			GuanZhuDialog(context, "取消关注成功！", R.layout.dialog_guanzhujieguo);
								}else {
		                			GuanZhuDialog(context, "取消关注失败！", R.layout.dialog_guanzhujieguo);
								}
							} catch (JSONException e1) {
								e1.printStackTrace();
							}

						}

						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});

	}

	public void GuanZhuDialog(Context context, String title, int layout) {
		final GuanZhuDialog dialog7 = new GuanZhuDialog(context,
				R.style.dialog, layout, new GuanZhuDialog.OnCloseListener() {
					@Override
					public void onClick(Dialog dialog, boolean confirm) {
						if (confirm) {
							dialog.dismiss();
						}
					}
				});
		dialog7.setTitle(title).show();
	}

	// 查询流量卡的剩余流量
	public void simKa() {
		HttpUtils httpAdmin = new HttpUtils();

		RequestParams paramsAdmin = new RequestParams();

		paramsAdmin.addBodyParameter("mobile", simString);
		httpAdmin.send(HttpRequest.HttpMethod.POST,
				"http://sim.provider.example/sim/card/api/weixin/queryCard.do?",
				paramsAdmin, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {

						Log.i("流量卡====7=", "" + EXData.ispingtaika);
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						try {
							String str = info.result;
							
							Log.i("流量卡====0=", "" + EXData.ispingtaika);
							JSONObject jsonObj = new JSONObject(str);
							boolean flag = jsonObj.getBoolean("flag");
							if (flag) {

								JSONObject jsonSim = jsonObj
										.getJSONObject("result");

								double yuliu = jsonSim
										.getInt("defaultGprsCount") / 1024;
								double yiyong = jsonSim
										.getInt("gprs") / 1024;
								double shengyu = yuliu - yiyong;
								String expireTime = jsonSim
										.getString("expireTime");

								EXData.simString = context
										.getString(R.string.liuliangka1)
										+ context
												.getString(R.string.yiyong)
										+ ":"
										+ yiyong
										+ "M"
										+ "  "
										+ context
												.getString(R.string.shengyu)
										+ ":"
										+ shengyu
										+ "M"
										+ "  "
										+ context.getString(R.string.guoqi)
										+ ":" + expireTime;
								EXData.ispingtaika = true;

							} else {
								EXData.simString = context
										.getString(R.string.liuliangka1)
										+ jsonObj.getString("error");
								EXData.ispingtaika = true;
							}
							Log.i("流量卡====", "" + EXData.ispingtaika);
							if (EXData.wulianka != null) {
								EXData.wulianka.setText(EXData.simString);
								if (EXData.ispingtaika) {
									Log.i("流量卡====1=", "" + EXData.ispingtaika);
									EXData.liuliang
											.setVisibility(View.VISIBLE);
									EXData.wulianka.setVisibility(View.VISIBLE);
								} else {
									Log.i("流量卡====2=", "" + EXData.ispingtaika);
									EXData.liuliang.setVisibility(View.GONE);
									EXData.wulianka.setVisibility(View.GONE);
								}
							}
						} catch (Exception e) {

						}
					}
				});
	}

	// 查询车辆工作时长
	public void shichang() {
		String requestURL = "http://" + EXData.sip
				+ ":89/mygpsonline/"
				+ "json/stolenVhcAction_obtainWorkingHours.action";
		HttpUtils http = new HttpUtils();

		String userId = selectVehicle.getId() + "",
				serverId = EXData.sid + "";
		String Key = userId + "YOUR_INTERFACE_SALT"
				+ serverId;
		MD5 md5 = new MD5();
		Key = md5.md5String(Key);

		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("key", Key);
		requestParams.addBodyParameter("serverid", serverId);
		requestParams.addBodyParameter("userid", userId);
		requestParams.addBodyParameter("id", userId);

		Log.i("=====11===a--1-", requestURL);
		Log.i("=====11===a--2-", "key=***" + "&serverid=" + serverId
				+ "&userid=" + userId + "&id=" + userId);
		http.send(HttpRequest.HttpMethod.POST, requestURL, requestParams,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						EXData.gongZuoTime = null;
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						String result = info.result;
						try {
							System.out.println("工作时长======================"
									+ selectVehicle.getName() + "==" + result);
							JSONObject jsonObj = new JSONObject(result);
							boolean success = jsonObj.getBoolean("success");
							jsonObj.getString("msg");
							if (success) {
								EXData.gongZuoTime = GsonUtils
										.GsonToBean(result,
												GongZuoTime.class);
							} else {
								EXData.gongZuoTime = null;
							}
						} catch (Exception e) {
							EXData.gongZuoTime = null;
						}

					}
				});


	}

/*
 * Backs the Baidu map monitoring tab. For the selected vehicle it shows bottom-sheet menus that
 * open the video, violation, device, SIM, installation and renewal screens. It also caches the
 * map's visible bounds to plot other devices from the shared EXData store, prompts for a denied
 * storage permission, tracks whether the tab is visible, and prepares an interstitial ad listener.
 * selectVehicle and userSetting must be set before a menu or the bounds scan runs, because every
 * handler and the bounds filter read them directly. Most state shared across screens lives in
 * static EXData fields, which these methods read and reset.
 */

    /**
     * 视频弹出框
     */
    private void setshipinDialog() {
        // Declared final so each button handler can dismiss this bottom-styled dialog before it
        // starts the next screen.
        final Dialog mCameraDialog = new Dialog(context, R.style.BottomDialog);
        final RelativeLayout root = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_shipincaidan, null);
        root.findViewById(R.id.shshicx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                // Publishes the chosen vehicle, then clears the shared video lists and sets
                // fistadapter, so the multi-channel screen starts from an empty set of surfaces
                // and pause/close states.
                EXData.xuanzhongvhc = selectVehicle;
                System.out.println("Datecode==" + selectVehicle.getDatecode());
                EXData.SurfaceViewList.clear();
                EXData.disList.clear();
                EXData.guanbiList.clear();
                EXData.zantingList.clear();
                EXData.quanpingduofangList.clear();
                EXData.fistadapter = true;
                Log.i("545====", selectVehicle.getName() + "," + selectVehicle.getDatecode());
                // The channel count comes from the text after the first "CH" in the datecode. For
                // example, "XCH8" gives "8", so shipinlushu becomes 8. No "CH", nothing after it,
                // or an empty or null datecode all fall back to 4. The text after "CH" must be
                // plain digits for Integer.valueOf to parse it.
                if (selectVehicle.getDatecode() != null && selectVehicle.getDatecode().length() > 0) {
                    String strnumber = "";
                    if (selectVehicle.getDatecode().indexOf("CH") > -1) {
                        //通道
                        int aaa = selectVehicle.getDatecode().indexOf("CH");
                        strnumber = selectVehicle.getDatecode().substring(aaa + 2);
                    }
                    Log.i("545====1=", "" + strnumber);
                    System.out.println("Datecode1==" + strnumber);
                    if (strnumber.length() > 0) {
                        EXData.shipinlushu = Integer.valueOf(strnumber);
                    } else {
                        EXData.shipinlushu = 4;
                    }
                    // Both branches start the same activity with the same three extras; only
                    // shipinlushu differs between them.
                    Intent it = new Intent(getActivity(), ShiPinDuoLuActivity.class);
                    // Prefixing an empty string makes this extra a String, whatever type
                    // getMobileId returns.
                    it.putExtra("vhc_mobileId", "" + selectVehicle.getMobileId());
                    it.putExtra("vehiclegprs", selectVehicle.getGprs());
                    it.putExtra("datecode", selectVehicle.getDatecode());
                    context.startActivity(it);
                } else {
                    EXData.shipinlushu = 4;
                    Intent it = new Intent(getActivity(), ShiPinDuoLuActivity.class);
                    it.putExtra("vhc_mobileId", "" + selectVehicle.getMobileId());
                    it.putExtra("vehiclegprs", selectVehicle.getGprs());
                    it.putExtra("datecode", selectVehicle.getDatecode());
                    context.startActivity(it);

                }
            }
        });
        root.findViewById(R.id.lishi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                // Opens the history-video screen with gprs, id, name and mobileId; it is started
                // through the hosting activity rather than context.
                Intent it = new Intent(getActivity(), LishishipinActivity.class);
                it.putExtra("vehiclegprs", selectVehicle.getGprs());
                it.putExtra("vhcId", selectVehicle.getId());
                it.putExtra("vhcname", selectVehicle.getName());
                Log.i("34355===6=", selectVehicle.getId().toString());
                it.putExtra("vhc_mobileId", selectVehicle.getMobileId());
                getActivity().startActivity(it);
            }
        });
        root.findViewById(R.id.qxdlog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
            }
        });
        // Sizing comes after setContentView. The window sits at the bottom, spans the full screen
        // width and takes the layout's natural height from measure(0, 0). Zero specs mean
        // UNSPECIFIED, so the root reports its wrap-content size.
        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        mCameraDialog.show();
    }

    /**
     * 弹出dilog
     */
    private void setDialog() {
        // Built like the video menu, but its buttons lead to violation query, device management,
        // SIM lookup, installation info, and data and SMS renewal.
        final Dialog mCameraDialog = new Dialog(context, R.style.BottomDialog);
        final RelativeLayout root = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_caidan, null);
        root.findViewById(R.id.weizhangcx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                Intent intent = new Intent(context, WeiZhangActivity.class);
                intent.putExtra("userSetting", userSetting);
                intent.putExtra("vehicle", selectVehicle);
                context.startActivity(intent);
            }
        });
        root.findViewById(R.id.shebeigl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                // Hands off to sheBeiGuanLi after dismissing, in the same order as the other
                // handlers.
                sheBeiGuanLi();
            }
        });
        root.findViewById(R.id.simkcx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                // Access to SIM lookup depends on EXData.kind and utype. With kind 0, utype -1 or
                // 10 needs JsonUitl.is(991030) to return true, while utype 0, 1 or 2 goes straight
                // through. With kind 1, the simPermissions flag decides. Any other kind or utype
                // closes the menu and shows nothing.
                if (EXData.kind == 0) {
                    if (EXData.utype == -1 || EXData.utype == 10) {
                        boolean isPower;
                        isPower = JsonUitl.is(991030);
                        if (isPower) {// 有权限时
                            Intent it = new Intent(getActivity(), SimSelectActivity.class);
                            it.putExtra("vehicle", selectVehicle);
                            context.startActivity(it);
                        } else {
                            ToastUtils.show(context, context.getResources().getString(R.string.powersim));
                        }
                    } else if (EXData.utype == 0 || EXData.utype == 1 || EXData.utype == 2) {
                        Intent it = new Intent(getActivity(), SimSelectActivity.class);
                        it.putExtra("vehicle", selectVehicle);
                        context.startActivity(it);
                    }
                } else if (EXData.kind == 1) {
                    if (EXData.simPermissions) {
                        Intent it = new Intent(getActivity(), SimSelectActivity.class);
                        it.putExtra("vehicle", selectVehicle);
                        context.startActivity(it);
                    } else {
                        ToastUtils.show(context, context.getResources().getString(R.string.powersim));
                    }
                }
            }
        });
        root.findViewById(R.id.anzhuanxx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                Intent intent = new Intent(getActivity(), AnzhuangInfoActivity.class);
                intent.putExtra("vehicle", selectVehicle);
                context.startActivity(intent);
            }
        });
        root.findViewById(R.id.liuliangxf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                Intent intent = new Intent(getActivity(), SimRenewActivity.class);
                intent.putExtra("vehicle", selectVehicle);
                context.startActivity(intent);

            }
        });
        root.findViewById(R.id.duanxinxf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                Intent intent = new Intent(getActivity(), SmsRenewActivity.class);
                intent.putExtra("vehicle", selectVehicle);
                // huoqu=true is sent only to the SMS renewal screen; the data renewal handler
                // above passes just the vehicle.
                intent.putExtra("huoqu", true);
                context.startActivity(intent);
            }
        });
        root.findViewById(R.id.qxdlog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
            }
        });
        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        mCameraDialog.show();
    }

    //初始化设备到屏幕范围内
    private void getRigion() {
        // 获得地图显示的地理范围
        latLngBounds1 = mBaiduMap.getMapStatus().bound;
        // Reads the corners of the bounds just taken from the map status, so mBaiduMap must
        // already be set. If either corner is null, the cached values from the previous call stay
        // in place.
        southwest = latLngBounds1.southwest;
        northeast = latLngBounds1.northeast;
        if (northeast != null && southwest != null) {
            leftlat = northeast.latitude;
            leftlng = northeast.longitude;
            rightlat = southwest.latitude;
            rightlng = southwest.longitude;
            //地图更大
            if (bilizoom>=18) {
                // Example: at zoom 18, a northeast latitude of 30.0 becomes leftlat 30.2 and a
                // southwest latitude of 29.9 becomes rightlat 29.7; longitudes shift the same way.
                leftlat = leftlat + 0.2;//加一点，到时可以看到物体
                leftlng = leftlng + 0.2;
                rightlat = rightlat - 0.2;//在减一点到时可以看到物体
                rightlng = rightlng - 0.2;
            }
        }
        Log.i("屏幕四角经纬度===", "" + rightlat + "--" + rightlng + "--" + leftlat + "--" + leftlng);
        Log.i("EXData.isyidongditu", EXData.isyidongditu + "");
        // Other devices are plotted only when map-move mode is on, kind is not 1 and the user
        // setting allows it. Otherwise the method only refreshes the cached bounds.
        if (EXData.isyidongditu&&EXData.kind!=1&&userSetting.getShowOtherSheBei()) {
            Log.i("bbb11111erer22222222===", "" + EXData.shebei_marker_baidumap.size() + "," + EXData.shebei_map.size());
            //当前设备不为空和设备在屏幕以内
            if (selectVehicle != null) {
                Log.i("vvbbbcc222===", selectVehicle.getName());
                Log.i("vvbbbcc222===", "" + selectVehicle.getLat() + "-" + rightlat + "-" +
                        selectVehicle.getLat() + "-" + leftlat + "-" +
                        selectVehicle.getLng() + "-" + rightlng + "-" + selectVehicle.getLng() + "-" + leftlng);
                // Uses the same four comparisons as the device scan below: latitude below rightlat
                // and above leftlat, longitude below rightlng and above leftlng. When all pass,
                // the selection is replaced by EXData.currvhc.
                if (selectVehicle.getLat() < rightlat && selectVehicle.getLat() > leftlat &&
                        selectVehicle.getLng() < rightlng && selectVehicle.getLng() > leftlng) {
                    //选中设备再拉回来
                    selectVehicle = EXData.currvhc;
                    Log.i("满足打点条件车辆===", selectVehicle.getName());
                }
            }
            //打点，控制次数
            x.task().autoPost(new Runnable() {
                @Override
                public void run() {
                    //打点小于100个
                    if (EXData.shebei_map.size() > 0) {
                        // Runs inside the task queued with x.task().autoPost, so it reads the
                        // bound fields when it runs, not when getRigion queued it; a later
                        // getRigion call may have changed them by then.
                        int i = 0;
                        // Walks the shared device map, skipping null entries and devices that fail
                        // the bounds test. Each device that passes gets its own task, which adds
                        // its marker and animates the map to centre on it. With several matches,
                        // several centring animations are issued.
                        for (String key : EXData.shebei_map.keySet()) {
                            final Vehicle vehicleone = EXData.shebei_map.get(key);
                            if (vehicleone != null && vehicleone.getLat() < rightlat && vehicleone.getLat() > leftlat &&
                                    vehicleone.getLng() < rightlng && vehicleone.getLng() > leftlng) {
                                i++;
                                if (i < EXTabJianKongBaiduFm.SHOW_INIT_SHEBEI) {
                                    x.task().run(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d("区域经纬度=", vehicleone.getLat() + "," + vehicleone.getLng());
                                            EXTabJianKongBaiduFm.this.addSheBeiToMap(context, vehicleone);
                                            //设备到屏幕中间
                                            MapStatusUpdate u1 = MapStatusUpdateFactory.newLatLng(new LatLng(vehicleone.getLat(), vehicleone.getLng()));
                                            mBaiduMap.animateMapStatus(u1);
                                        }
                                    });
                                } else {
                                    break;
                                }
                            }
                        }

                    }
                }
            });
        }
    }

    /**
     * Builds the custom permission dialog. The positive button opens this app's system details
     * page through a package: URI, and the negative button only dismisses. Any exception while
     * building or showing is printed and swallowed.
     */
    public void verifyStoragePermissions() {
        try {
            QuanXianDialog.Builder  builder = new QuanXianDialog.Builder(context);
            quanxiandialog = builder.setView(R.layout.quanxian_dalog)
                    .addViewOnClick(R.id.btn_positive, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // quanxiandialog is read inside the click handlers, which can only
                            // fire after build() has assigned it.
                            quanxiandialog.dismissDialog();
                            Intent intent = new Intent();
                            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    })
                    .addViewOnClick(R.id.btn_negative, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            quanxiandialog.dismissDialog();
                        }
                    }).build();
            TextView txt_content = (TextView) builder.findViewById(R.id.txt_content);
            TextView btn_negative = (TextView) builder.findViewById(R.id.btn_negative);
            TextView btn_positive = (TextView) builder.findViewById(R.id.btn_positive);
            txt_content.setText("您已禁止存储权限，需要开启后才能正常使用");
            quanxiandialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors the fragment's visibility into EXData.isshowFm so other code can tell whether this
     * tab is on screen. It updates only on hide and show changes, not when the fragment is first
     * created.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Log.d("打印", "切换回");
            EXData.isshowFm = true;
        } else {
            Log.d("打印", "切换其他");
            EXData.isshowFm = false;
        }
    }


    //隐藏软键盘
    public static void hideSoftKeyboard(Activity activity) {
        // Acts only when the activity has a focused view, because the keyboard is hidden through
        // that view's window token; with no focus nothing happens.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Creates the interstitial ad callbacks. Every callback only logs under TAG, except reward
     * verification, which also looks at the reward's custom data.
     */
    public void initListener() {
        /**
         * 设置插屏广告回调
         */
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
                    //广告打开
                    Log.d(TAG, "onAdOpened");
                }

                @Override
                public void onAdLeftApplication() {
                    //广告点击，离开了APP
                    Log.d(TAG, "onAdLeftApplication");
                }

                @Override
                public void onRewardVerify(@NonNull RewardItem rewardItem) {
                    // Only the gdt network's transId is logged; any other adnName falls through to
                    // the plain log below.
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

/*
 * Drives a Baidu map monitoring screen as a support Fragment and holds the helpers it relies on.
 * Broadcast receivers switch the map layer from an intent extra or the stored user setting, handle
 * device clicks and message refreshes, and route card ids to vehicle display. A location listener
 * pushes each fix onto the map and into static EXData fields. An autocomplete adapter filters
 * EXData.shebei_map by name, GPRS id or mobile number. The interstitial ad flow needs initAdLoader
 * before showInterFullAd, because the load callbacks set mLoadSuccess and the cached callback
 * triggers the show.
 */

    /**
     * Builds the ad manager around a load callback. The callbacks record the outcome in
     * mLoadSuccess, and only the cached callback goes on to display the ad.
     */
    public void initAdLoader() {
        mAdInterstitialFullManager = new AdInterstitialFullManager(getActivity(), new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                mLoadSuccess = false;
                Log.e(TAG, "load interaction ad error : " + adError.code + ", " + adError.message);
                mAdInterstitialFullManager.printLoadFailAdnInfo();
            }

            @Override
            public void onInterstitialFullAdLoad() {
                mLoadSuccess = true;
                // The static counter is bumped and then persisted under "jiankongcount". For
                // example, a count of 3 is saved as 4. commit writes synchronously before
                // returning.
                EXData.bendimonitorcount++;
                SharedPreferences.Editor editor = chapingguangGaoSharedPreferences.edit();
                editor.putInt("jiankongcount", EXData.bendimonitorcount);
                editor.commit();
                Log.e(TAG, "load interaction ad success ! ");
                mAdInterstitialFullManager.printLoadAdInfo();
                mAdInterstitialFullManager.printLoadFailAdnInfo();
            }

            @Override
            public void onInterstitialFullCached() {
                mLoadSuccess = true;
                Log.d(TAG, "onFullVideoCached....缓存成功！");
                // Display waits for caching, because showInterFullAd returns without showing
                // unless the ad reports isReady.
                showInterFullAd();
            }
        });
    }


    /**
     * 展示广告
     */
    private void showInterFullAd() {
        if (mLoadSuccess) {
            if (mAdInterstitialFullManager != null && mAdInterstitialFullManager.getGMInterstitialFullAd() != null) {
                // Returning here leaves mLoadSuccess true, so a later call can still show this ad
                // once it becomes ready.
                if (!mAdInterstitialFullManager.getGMInterstitialFullAd().isReady()) {
                    return;
                }
                //设置广告的交互监听回调
                mAdInterstitialFullManager.getGMInterstitialFullAd().setAdInterstitialFullListener(mGMInterstitialFullAdListener);
                mAdInterstitialFullManager.getGMInterstitialFullAd().showAd(getActivity());
                mAdInterstitialFullManager.printSHowAdInfo();
                // Clearing the flag stops a second call from showing the same loaded ad again.
                mLoadSuccess = false;
            }
        }
    }

    /**
     * Route-calculation failure is the only navigation event that does anything: it shows a short
     * toast using the fragment's context. Every other callback is empty.
     */
    public class naviInfoCallback implements INaviInfoCallback {

        @Override
        public void onInitNaviFailure() {

        }

        @Override
        public void onGetNavigationText(String s) {

        }

        @Override
        public void onLocationChange(AMapNaviLocation location) {

        }

        @Override
        public void onArrivedWayPoint(int index) {

        }

        @Override
        public void onStartNavi(int type) {

        }

        @Override
        public void onCalculateRouteSuccess(int[] ids) {

        }

        @Override
        public void onCalculateRouteFailure(int i) {
            Toast.makeText(context, "路径规划失败!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStopSpeaking() {
        }

        @Override
        public void onReCalculateRoute(int i) {
        }

        @Override
        public void onExitPage(int i) {
        }

        @Override
        public void onStrategyChanged(int i) {
        }

        @Override
        public View getCustomNaviView() {
            return null;
        }

        @Override
        public View getCustomNaviBottomView() {
            return null;
        }

        @Override
        public void onArriveDestination(boolean arg0) {
        }

        @Override
        public void onMapTypeChanged(int i) {

        }

        @Override
        public void onNaviDirectionChanged(int i) {

        }

        @Override
        public void onDayAndNightModeChanged(int i) {

        }

        @Override
        public void onBroadcastModeChanged(int i) {

        }
        @Override
        public void onScaleAutoChanged(boolean b) {

        }

        @Override
        public View getCustomMiddleView() {
            return null;
        }

    }

    /**
     * Maps a layer choice to the map. A "maptype" extra of -1 means it is absent and the stored
     * setting is used instead. A value of 0 selects the normal map and 1 selects satellite; after
     * either, the traffic layer is turned off. A value of 2 turns traffic on and keeps the current
     * base map. Exceptions are swallowed.
     */
    public class Broadcast extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            try {
                int type = intent.getIntExtra("maptype", -1);
                // The receiver does nothing until both the map and the user setting exist, so a
                // broadcast arriving before setup is ignored.
                if (mBaiduMap == null || userSetting == null) {
                    return;
                }
                // 设置地图类型
                if (userSetting == null) {
                    userSetting = UserSettingDB.getInstance(getActivity().getApplicationContext()).findUserSettingByUVId(EXData.uid, EXData.kind);
                }
                if (type == -1 && userSetting != null) {
                    if (userSetting != null) {
                        if (userSetting.getMapType() == 0) {
                            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                        } else if (userSetting.getMapType() == 1) {
                            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                        } else if (userSetting.getMapType() == 2) {
                            mBaiduMap.setTrafficEnabled(true);
                            return;
                        }
                    }
                } else {
                    if (type == 0) {
                        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                    } else if (type == 1) {
                        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                    } else if (type == 2) {
                        mBaiduMap.setTrafficEnabled(true);
                        return;
                    }
                }
                // This is reached for types 0 and 1, and also for any other value such as 5. That
                // value leaves the base map unchanged but still turns traffic off.
                mBaiduMap.setTrafficEnabled(false);
            } catch (Exception e) {
            }
        }
    }

    private void launchNavigator(BaiduMap baiduMap, Double lat, Double lng) {

    }

    public void showWayInfo() {
    }

    @Override
    public void onMapPoiClick(MapPoi arg0) {

    }


    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }


    /**
     * Serves the autocomplete list from mFilterData. Items are vehicle names and each row id is
     * its position.
     */
    public class MyAdapter extends BaseAdapter implements Filterable {
        @Override
        public int getCount() {
            if (null == mFilterData) {
                return 0;
            } else {
                return mFilterData.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return mFilterData.get(position).getName();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View linear = LayoutInflater.from(context).inflate(R.layout.item_autosearch, null);
            TextView tv = (TextView) linear.findViewById(R.id.jk_autosearch);
            TextView tvstate = (TextView) linear.findViewById(R.id.jk_vhcstate);
            if (mFilterData != null && mFilterData.size() > 0) {
                Vehicle v = mFilterData.get(position);
                Resources r = context.getResources();
                if (v != null) {
                    // The status text is chosen in order, and the last match wins. The starting
                    // text is offline or online. An icon state of 0 then overrides it to driving,
                    // and an online vehicle whose state contains the alarm string overrides that
                    // to alarm in red. For example, an offline vehicle with icon state 0 ends up
                    // showing driving in the login colour, not grey.
                    int state = EXMapTool.getIconState(v);
                    String statsstr;
                    if (!v.isOnline()) {
                        statsstr = context.getString(R.string.vhcoff);
                    } else {
                        statsstr = context.getString(R.string.vhconline);
                    }
                    if (!v.isOnline())
                        tvstate.setTextColor(r.getColor(R.color.gary));
                    if (state == 0) {
                        statsstr = context.getString(R.string.vhcdriving);

                        tvstate.setTextColor(r.getColor(R.color.ex_login_ziti));
                    }
                    if (v.isOnline()) {
                        if (v.getState().indexOf(context.getString(R.string.vhcalarm)) > -1) {
                            statsstr = context.getString(R.string.vhcalarm);
                            tvstate.setTextColor(r.getColor(R.color.red));
                        }
                    }

                    // Rows read as name plus bracketed GPRS id. For example, name "A1" with GPRS
                    // "12345" gives "A1 [12345]".
                    tv.setText(v.getName() + " [" + v.getGprs() + "]");
                    tvstate.setText(statsstr);
                }

            }
            return linear;
        }

        /**
         * Each call returns a new Filter. Filtering reads the shared vehicle map directly rather
         * than a copy kept by the adapter.
         */
        public Filter getFilter() {
            Filter filter = new Filter() {

                // 该方法在子线程中执行
                @Override
                protected FilterResults performFiltering(CharSequence prefix) {
                    Log.d("AutoCompleteTest", String.format("prefix = %s", prefix));
                    FilterResults filterResults = new FilterResults();

                    // 从原始数据中过滤匹配的数据
                    ArrayList<Vehicle> newValues = new ArrayList<Vehicle>(); // 实例化一个新的数组
                    int count = EXData.shebei_map.values().size();

                    // A snapshot of the map values is taken so the loop can index vehicles by
                    // position.
                    ArrayList<Vehicle> allCData = new ArrayList<Vehicle>(EXData.shebei_map.values());
                    for (int i = 0; i < count; i++) {
                        int limit = 10;
                        // The size check runs before adding, so up to 11 vehicles can be returned.
                        // At size 10 the check fails, an 11th match is added, and the next pass
                        // breaks.
                        if (newValues.size() > limit) {
                            break;
                        }
                        Vehicle vfilter = allCData.get(i);
                        String nv = vfilter.getName().toUpperCase();

                        if (nv.contains(prefix.toString().toUpperCase())) {
                            newValues.add(allCData.get(i));
                            continue;
                        }
                        boolean nv2 = vfilter.getGprs().toUpperCase().contains(prefix.toString().toUpperCase());
                        if (nv2) {
                            newValues.add(allCData.get(i));
                            continue;
                        }
                        boolean nv3 = vfilter.getMobile().toUpperCase().contains(prefix.toString().toUpperCase());
                        if (nv3) {
                            newValues.add(allCData.get(i));
                        }

                    }
                    // 将最终的过滤好的数据及相关的信息放入FilterResults对象中并返回该对象
                    filterResults.values = newValues;
                    filterResults.count = newValues.size();
                    return filterResults;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence prefix, FilterResults filterResults) {
                    // Runs on the UI thread and swaps in the new list. A zero count invalidates
                    // the data set rather than just notifying a change.
                    mFilterData = (ArrayList<Vehicle>) filterResults.values; // 实例化为过滤好的信息

                    if (filterResults.count > 0) {
                        notifyDataSetChanged();

                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
            return filter;
        }

    }

    /**
     * Repeats for as long as EXData.qipaotimeLoop stays true: it sleeps for the interval and then
     * calls qpaddData. For example, an interval of 30 gives a 30000 ms sleep. Any exception,
     * including an interrupt or a missing setting, is printed and the loop continues, so clearing
     * the flag is how it stops.
     */
    class QPThreadShow implements Runnable {

        @Override
        public void run() {

            while (EXData.qipaotimeLoop) {
                try {
                    Thread.sleep(userSetting.getInterval() * 1000);
                    qpaddData();
                    System.out.println("气泡窗增加数据send...");

                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("气泡窗增加数据thread error...");

                }

            }
        }
    }

    public void hideshebeibtnlinear() {

    }

}
