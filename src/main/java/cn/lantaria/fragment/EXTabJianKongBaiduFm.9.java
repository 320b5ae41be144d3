package cn.lantaria.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import cn.lantaria.activity.EXMarkerAddActivity;
import cn.lantaria.data.EXData;
import cn.lantaria.layout.VhcOBDActivity;
import cn.lantaria.model.UserSetting;
import cn.lantaria.pojo.MapMarker;
import cn.lantaria.pojo.MarkerGroup;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.tool.map.EXBaiduMapTool;
import cn.lantaria.ui.UpdateUi;
import cn.lantaria.util.HelpUtil;
import cn.lantaria.util.ToastUtils;
import cn.lantaria.util.UtilData;
import cn.guizhou022.monitor.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class EXTabJianKongBaiduFm extends Fragment implements
        View.OnClickListener, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapStatusChangeListener,
        BaiduMap.OnMapLongClickListener, BaiduMap.OnMapClickListener, BaiduMap.OnMarkerDragListener{

    private Handler mainHandler;
    private BaiduMap mBaiduMap;

    public UserSetting userSetting;
    public Vehicle selectVehicle;

    //经纬度
    TextView marker_lanlat;
    //返回的组名
    private String groupname;
    private LinearLayout shebeifenyebtnlinear;
    private LinearLayout julibtnlinear;
    private TextView julitext;
    public AutoCompleteTextView sousuoTxt;

    private AlertDialog dlg;
    private AlertDialog dlgd;
    //取gid
    private int gid = 0;

    LinearLayout tbsm;
    private LatLng latlng = null;
    private Marker marker = null;
    private String str_latlng = "";
    private static Polyline currzuizong;//追踪轨迹
    /**
     * 是否开启追踪:0为关闭，1为开启
     */
    private int ZHUIZONG_STATE = 0;
    private Button button_zhuizong;
    private ArrayList<Marker> ZHUIZONG_Marker = new ArrayList<Marker>();
    private ArrayList<Polyline> ZHUIZONG_Line = new ArrayList<Polyline>();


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

    private int type = 0;
    MapMarker mapmarker = null;
    private Dialog dialog;
    public void refreshUserSetting(final UserSetting userSetting) {
        this.userSetting = userSetting;
        mBaiduMap.clear();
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

    //换了一个设备 后, 存入数据里的设备id
    List<Integer> shezhihouvids = new ArrayList<>();

    private static int SHOW_MAX_BIAOZHU = 50;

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
        if ((s.getTitle()).indexOf("s") > -1) {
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
        } else if ((s.getTitle()).indexOf("m") > -1) {
            showBaiduInfoWindow(s);
        } else if ((s.getTitle()).indexOf("t") > -1) {
            showBaiduInfoWindow(s);

        } else if ((s.getTitle()).indexOf("z") > -1) {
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
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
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



    private Context context;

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
                                        Intent intent = new Intent(getActivity(), VhcOBDActivity.class);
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


}
