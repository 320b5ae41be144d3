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

}
