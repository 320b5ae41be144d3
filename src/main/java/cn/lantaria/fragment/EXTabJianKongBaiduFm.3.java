/*
 * Shows tracked vehicles on a Baidu map, follows the phone's own position, and lets the user
 * search, select and re-centre on a vehicle. initCenter wires up the view: it calls initBaidu to
 * create the map and location client, then registers broadcast receivers and button, search and
 * map-type handlers. Once the map reports it has loaded, initData runs. The selected vehicle is
 * kept both in selectVehicle and in the shared EXData.currvhc, and vehicle markers are kept in
 * EXData.shebei_marker_baidumap. onDestroy undoes what these steps set up: receivers, the map
 * view, location updates, the refresh timer and the ad manager.
 */
package cn.lantaria.fragment;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import cn.lantaria.data.EXData;
import cn.lantaria.model.UserSetting;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.tool.map.EXBaiduMapTool;
import cn.lantaria.ui.UpdateUi;
import cn.lantaria.util.AdInterstitialFullManager;
import cn.lantaria.util.ToastUtils;
import cn.lantaria.util.UdpClientSocket;
import cn.lantaria.util.Utils;
import cn.guizhou022.monitor.R;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.umeng.socialize.utils.ContextUtil;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import org.xutils.x;

/**
 * Vehicle monitoring map screen built on Baidu Maps.
 */
public class EXTabJianKongBaiduFm extends Fragment implements View.OnClickListener,BaiduMap.OnMarkerClickListener, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMapLongClickListener,BaiduMap.OnMapClickListener,BaiduMap.OnMarkerDragListener {

    private Button rightBtn;
    private Button tabmap;
    private Button tabweixing;
    private Button tablukuang;
    private Context context;
    /**
     * Set by initBaidu from the map view; every later map call depends on initBaidu having run
     * first.
     */
    private BaiduMap mBaiduMap;
    /**
     * Read for the refresh interval, map type, map provider and the show-name flag, so it must be
     * assigned before initCenter runs.
     */
    public UserSetting userSetting;

    public LocationClient mLocClient;
    private Broadcast broadcast;
    private NewsBroadcast newsbroadcast;
    private CardVhcBroadcast cardVhcBroadcast;


    JiankongBroadcastReceiver bReceiver;
    public TextView tv_title;

    public AutoCompleteTextView sousuoTxt;
    public Vehicle selectVehicle;

    private Button bt_dangqian;
    private Button bt_shebei;

    private Button shebeibt_prev;
    private Button shebeibt_next;
    private LinearLayout shebeifenyebtnlinear;
    private LinearLayout julibtnlinear;
    private TextView julitext;

    /**
     * Search suggestions currently offered; the search item-click handler indexes it by the
     * clicked position, so it must match the adapter's list.
     */
    private ArrayList<Vehicle> mFilterData;
    private AdInterstitialFullManager mAdInterstitialFullManager;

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

    public MapView mapView = null;

    private Marker marker = null;


    /**
     * Only compared against 1 here, and then only to decide whether cancelZhuiZong must run before
     * another vehicle is selected from search.
     */
    private int ZHUIZONG_STATE = 0;

    private RelativeLayout rl_daohang = null;


    public Timer autoRefreshTimer;
    private TextView countTime = null;
    private TextView countlu = null;

    /**
     * Created with the fragment so the same listener instance exists when initBaidu registers it
     * with the location client.
     */
    public BaiduLocationListenner baiduListener = new BaiduLocationListenner();
    /**
     * Defers initData until the map has finished loading; initBaidu registers this callback.
     */
    BaiduMap.OnMapLoadedCallback callback = new BaiduMap.OnMapLoadedCallback() {
        @Override
        public void onMapLoaded() {
            initData();
        }
    };

    private int currIndex = -1;
    private boolean isdangqian = false;

    /**
     * Only logs EXData.isguanggao2 when a broadcast arrives, and changes no state.
     */
    public class JiankongBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("vip结果7==" + EXData.isguanggao2);
        }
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


}
