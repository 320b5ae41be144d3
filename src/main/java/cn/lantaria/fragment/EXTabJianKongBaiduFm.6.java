package cn.lantaria.fragment;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import cn.lantaria.application.GlobalApplication;
import cn.lantaria.data.EXData;
import cn.lantaria.data.SheFangData;
import cn.lantaria.model.UserSetting;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.tool.map.EXBaiduMapTool;
import cn.lantaria.util.HelpUtil;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EXTabJianKongBaiduFm extends Fragment implements View.OnClickListener, BaiduMap.OnMarkerClickListener,
        BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMapLongClickListener, BaiduMap.OnMapClickListener, BaiduMap.OnMarkerDragListener {
    private static int SHOW_MAX_SHEBEI = 150;

    private float maxzoom = 0;
    private LatLng centerlatlnt;
    private LatLng lefttoplatlnt;
    private BaiduMap mBaiduMap;
    private boolean isdangqian = false;

    private Marker marker = null;
    private int ZHUIZONG_STATE = 0;
    private ArrayList<Marker> ZHUIZONG_Marker = new ArrayList<Marker>();
    public Vehicle selectVehicle;
    public UserSetting userSetting;

    private Handler mainHandler;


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
                                            HelpUtil.addOnlineId(EXData.shebeiId_list, vhc.getId());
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


}
