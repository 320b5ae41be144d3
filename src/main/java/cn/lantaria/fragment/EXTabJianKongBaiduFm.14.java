/*
 * Drives a Baidu map monitoring screen as a support Fragment and holds the helpers it relies on.
 * Broadcast receivers switch the map layer from an intent extra or the stored user setting, handle
 * device clicks and message refreshes, and route card ids to vehicle display. A location listener
 * pushes each fix onto the map and into static EXData fields. An autocomplete adapter filters
 * EXData.shebei_map by name, GPRS id or mobile number. The interstitial ad flow needs initAdLoader
 * before showInterFullAd, because the load callbacks set mLoadSuccess and the cached callback
 * triggers the show.
 */
package cn.lantaria.fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;
import cn.lantaria.activity.EXRootActivity;
import cn.lantaria.data.EXData;
import cn.lantaria.db.UserSettingDB;
import cn.lantaria.model.UserSetting;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.tool.map.EXMapTool;
import cn.lantaria.util.AdInterstitialFullManager;
import cn.guizhou022.monitor.R;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.google.gson.Gson;

import io.reactivex.annotations.NonNull;
import java.util.ArrayList;
import java.util.List;

public class EXTabJianKongBaiduFm extends Fragment implements View.OnClickListener, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMapLongClickListener, BaiduMap.OnMapClickListener, BaiduMap.OnMarkerDragListener {

    public MapView mapView = null; // 百度地图控件
    /**
     * The map-type receiver and the location listener both call this, and the receiver returns
     * early while it is null.
     */
    private BaiduMap mBaiduMap;

    /**
     * Only publishResults replaces this list, each time with a new list. A null value makes the
     * adapter report zero rows.
     */
    private ArrayList<Vehicle> mFilterData;

    /**
     * The adapter uses this context to inflate rows and resolve strings and colours, and the
     * route-failure toast uses it, so it must be set before either runs.
     */
    private Context context;

    /**
     * Supplies the stored map type for the map-type receiver and the bubble-thread interval in
     * seconds.
     */
    public UserSetting userSetting;

    private static String TAG;

    private List<Circle> list = new ArrayList<Circle>();

    /**
     * onInterstitialFullAdLoad writes the ad counter through this, so it must be non-null before
     * any load succeeds.
     */
    private SharedPreferences chapingguangGaoSharedPreferences;
    private AdInterstitialFullManager mAdInterstitialFullManager;
    private GMInterstitialFullAdListener mGMInterstitialFullAdListener;
    /**
     * Gates showInterFullAd. It is set true by a load or cache callback, and false by a failure or
     * after one show, so each load is shown at most once.
     */
    private boolean mLoadSuccess;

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

    /**
     * 实现定位回调监听
     */
    public class BaiduLocationListenner implements BDLocationListener {

        /**
         * Each fix goes to the map's my-location layer, using the location radius as accuracy and
         * a fixed direction of 100. The same fix is then stored in EXData as a LatLng and as its
         * Gson JSON text.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || mapView == null) {
                return;
            }
            MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);

            EXData.baidudangqianLatLng = new LatLng(location.getLatitude(), location.getLongitude());

            // If serialization fails, the exception is swallowed and EXData.zblatlng keeps its
            // previous value.
            try {
                Gson gson = new Gson();
                EXData.zblatlng = gson.toJson(EXData.baidudangqianLatLng);
            } catch (Exception e) {
            }

        }

        public void onReceivePoi(BDLocation poiLocation) {

        }
    }

    public void showWayInfo() {
    }

    /**
     * A "type" extra of 1 with a valid vhcId hands the id to the host activity, which must be an
     * EXRootActivity for the cast. Any other type, including a missing extra (-1), rebroadcasts
     * the message-update action and refreshes the badge from EXData.count.
     */
    public class NewsBroadcast extends BroadcastReceiver {

        public void onReceive(Context context, Intent intent) {
            // 设备点击
            int type = intent.getIntExtra("type", -1);
            if (type == 1) {
                int vhcId = intent.getIntExtra("vhcId", -1);
                // -1 is the default when the id extra is absent, so such clicks are ignored.
                if (vhcId != -1) {
                    ((EXRootActivity) getActivity()).showSheBei(vhcId);
                }
            } else {
                // Once the fragment is detached, getActivity returns null. The resulting exception
                // is caught here, so the broadcast is dropped.
                try {
                    // 告知更新msg条
                    Intent intent1 = new Intent();
                    intent1.setAction("cn.lantaria.chache.msgbroadcastupdate");
                    getActivity().sendBroadcast(intent1);

                    // 刷新msg条件图标
                    int c = EXData.count;
                    MsgBadgeView(c);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * vip计算接收器
     *
     */
    public class JiankongBroadcastReceiver extends BroadcastReceiver {

        /**
         * Only prints the current EXData.isguanggao2 flag; it changes no state.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("vip结果7==" + EXData.isguanggao2);
        }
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
                        Vehicle vfilter = (Vehicle) allCData.get(i);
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

    /**
     * Both branches clear EXData.qiehuanmarker. Logins with kind 0 and loginshowtype 1 go to
     * getbaojingVhice; all others set isfenzuqiehuanjiankong and go to showSheBeiInfo. A missing
     * or non-numeric "cardid" makes Integer.valueOf throw NumberFormatException, which this
     * receiver does not catch.
     */
    class CardVhcBroadcast extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {

            String cardid = intent.getStringExtra("cardid");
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

    public void hideshebeibtnlinear() {

    }

}
