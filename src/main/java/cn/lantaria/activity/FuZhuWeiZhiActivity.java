/*
 * Shows where an alarm happened: one fixed, non-draggable marker at the latitude and longitude
 * from the launch intent, with the address text from the intent shown below the map. onCreate
 * initializes the Baidu SDK, creates the map view, then initGaoDe wires listeners, checks location
 * permission and places the marker with the camera centred at zoom 14. A continuous location
 * client is started when permission and the location service allow it, directly or after the
 * permission dialog, and onDestroy tears it down. The map and geocoder callbacks are empty, so the
 * marker and address never change after creation.
 */
package cn.lantaria.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lantaria.pojo.Vehicle;
import cn.lantaria.tool.map.EXMapTool;
import cn.lantaria.util.Utils;
import cn.guizhou022.monitor.R;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.umeng.analytics.MobclickAgent;

public class FuZhuWeiZhiActivity extends Activity implements View.OnClickListener, AMap.OnMapLoadedListener, AMap.OnCameraChangeListener, AMap.OnMarkerDragListener, AMap.OnMapClickListener, OnGetGeoCoderResultListener {
    public MapView mapView;
    private Button back_vhcinfo;
    private TextView manage_title;
    private AMap aMap;
    Context context;
    /**
     * Declared for the reverse geocode callbacks but not created in the code shown.
     */
    GeoCoder mSearch;

    private TextView weizhi;
    private AMapLocationClient locationClient = null;
    /**
     * Single option object that getDefaultOption fills in place; destroyLocationLocation sets it
     * to null.
     */
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private String vName = "";
    private double lat = 0;
    private double lng = 0;
    private String weizhidata = "";
    /**
     * Receives location fixes but does nothing with them, so the started client does not move the
     * map or marker.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation arg0) {
            if (locationClient != null) {
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 在使用SDK各组件之前初始化context信息，传入ApplicationContext
        // 注意该方法要再setContentView方法之前实现
        SDKInitializer.initialize(getApplicationContext());

        setContentView(R.layout.activity_adasweizhi);

        context = this;
        vName = this.getIntent().getStringExtra("vName");// 车辆得名称
        // A missing extra defaults to 0.0, which places the marker at latitude 0, longitude 0.
        lat = getIntent().getDoubleExtra("lat", 0.0);
        lng = getIntent().getDoubleExtra("lng", 0.0);
        mapView = (MapView) findViewById(R.id.mapView_map);
        // The map view must get the saved state here, before getMap is used in initGaoDe.
        mapView.onCreate(savedInstanceState);
        back_vhcinfo = (Button) findViewById(R.id.back_vhcinfo);
        manage_title = (TextView) findViewById(R.id.manage_title);
        weizhi = (TextView) findViewById(R.id.weizhi);
        manage_title.setText("报警时位置");
        back_vhcinfo.setOnClickListener(this);
        initGaoDe(mapView);
        weizhidata = this.getIntent().getStringExtra("weizhi");//获取地址。
        System.out.print("经纬度" + lat + "/" + lng);
        weizhi.setText(weizhidata);
    }

    public void initGaoDe(MapView mapView2) {
        aMap = mapView2.getMap();
        aMap.setOnMapLoadedListener(this);// 设置地图加载完毕后操作
        aMap.setOnCameraChangeListener(this);// 设置视角监听
        aMap.setOnMarkerDragListener(this);
        aMap.setOnMapClickListener(FuZhuWeiZhiActivity.this);
        aMap.getUiSettings().setScaleControlsEnabled(true);
        aMap.getUiSettings().setRotateGesturesEnabled(false);// 关闭地图旋转手势
        // 检查定位权限
        checkLocationPermission();
        String spf = "green" + "_" + 0;
        // Looks the icon up by the name built from "green" and 0 at run time; if no such drawable
        // exists the ID is 0 and getDrawable throws.
        int resourceId2 = getResources().getIdentifier(spf, "drawable", "cn.guizhou022.monitor");
        Drawable drawable = getResources().getDrawable(resourceId2);

        View markView = LayoutInflater.from(this).inflate(R.layout.item_vhc_marker, null);

        ImageView vstate = (ImageView) markView.findViewById(R.id.vhcState);
        TextView vname = (TextView) markView.findViewById(R.id.vhcName);
        vname.setVisibility(View.GONE);
        // The icon is drawn into a bitmap and set on an inflated marker layout with the name label
        // hidden, and the whole view becomes the marker image.
        Bitmap bitmap = EXMapTool.convertDrawable2BitmapByCanvas(drawable, 0, new Vehicle());
        vstate.setImageBitmap(bitmap);
        LatLng latLng = new LatLng(lat, lng);
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);//位置
        // One animation centres on the alarm point and sets zoom level 14.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
        options.icon(BitmapDescriptorFactory.fromView(markView));//图标
        options.draggable(false);
        aMap.addMarker(options);
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        try {
            // 初始化client
            locationClient = new AMapLocationClient(this.getApplicationContext());
            locationClient.setLocationOption(getDefaultOption());
            // 设置定位监听
            locationClient.setLocationListener(locationListener);
            //启动定位
            locationClient.startLocation();
        } catch (Exception e) {
        }

    }

    /**
     * 销毁定位
     */
    private void destroyLocationLocation() {
        // Guard makes the call harmless when location was never started, for example if permission
        // was refused.
        if (null != locationClient) {
            // 如果AMapLocationClient是在当前Activity实例化的，
            // 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
            locationClient.onDestroy();
            locationClient = null;
            mOption = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onMapLoaded() {
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
    }

    @Override
    public void onMapClick(LatLng arg0) {
    }

    @Override
    public void onMarkerDrag(Marker arg0) {
    }

    @Override
    public void onMarkerDragEnd(Marker arg0) {
    }

    @Override
    public void onMarkerDragStart(Marker arg0) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyLocationLocation();
        // aMap is set in onCreate via initGaoDe, so it is present whenever the activity was fully
        // created.
        aMap.clear();
        mapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // High accuracy with GPS first, a 30000 ms interval and 30000 ms HTTP timeout; no address
        // lookup and continuous rather than one-shot fixes.
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(true);//设置gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(30000);//设置定位间隔
        mOption.setNeedAddress(false);//不返回逆地理地址信息
        mOption.setOnceLocation(false);//持续定位
        mOption.setOnceLocationLatest(false);//不等待wifi刷新
        // Static setter, so the HTTP protocol choice applies to every location client in the
        // process, not just this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为HTTP
        mOption.setSensorEnable(false);//不使用传感器
        mOption.setWifiScan(true); //开启wifi扫描
        mOption.setLocationCacheEnable(true); //使用缓存定位
        return mOption;
    }

    @Override
    public void onClick(View v) {
        // The only registered click target is the back button, so any click ends the screen.
        finish();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
    }

    private void checkLocationPermission() {
        int checkPermissionResult = PermissionChecker.checkPermission(this,
                "android.permission.ACCESS_COARSE_LOCATION", android.os.Process.myPid(), android.os.Process.myUid(),
                getPackageName());

        // Location starts only when the system location service is on and the coarse permission is
        // granted (0 is PERMISSION_GRANTED); with the permission granted but the service off,
        // neither branch starts anything.
        if (Utils.isLocServiceEnable(this) && checkPermissionResult == 0) {
            initLocation();
        } else {
            int permissionCheck = ContextCompat.checkSelfPermission(this,
                    "android.permission.ACCESS_COARSE_LOCATION");
            if (permissionCheck != 0) {
                // Request code 200 must match the check in onRequestPermissionsResult for the
                // grant to start location.
                ActivityCompat.requestPermissions(this,
                        new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 200);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            // Only the first result is read, since exactly one permission is requested; a refusal
            // leaves location off with no message.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initLocation();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired across onResume and onPause so analytics records the time
        // this screen is visible.
        MobclickAgent.onPageStart("fuzhuweizhi");
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("fuzhuweizhi");
        mapView.onPause();
    }

}
