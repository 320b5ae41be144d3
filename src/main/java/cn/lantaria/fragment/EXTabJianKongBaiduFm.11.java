package cn.lantaria.fragment;
import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import cn.lantaria.data.AddData;
import cn.lantaria.data.CardData;
import cn.lantaria.data.EXData;
import cn.lantaria.data.OrderViewActivty;
import cn.lantaria.model.UserSetting;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.tool.GsonUtil;
import cn.lantaria.tool.map.EXBaiduMapTool;
import cn.lantaria.util.HelpUtil;
import cn.lantaria.util.ToastUtils;
import cn.lantaria.util.UtilData;
import cn.lantaria.util.Utils;
import cn.guizhou022.monitor.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import io.reactivex.annotations.NonNull;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class EXTabJianKongBaiduFm extends Fragment implements View.OnClickListener,
        BaiduMap.OnMapClickListener, BaiduMap.OnMapStatusChangeListener,
        BaiduMap.OnMarkerDragListener, BaiduMap.OnMarkerClickListener ,
        BaiduMap.OnMapLongClickListener
{
    private BaiduMap mBaiduMap;
    private CardVhcBroadcast cardVhcBroadcast;

    private Context context;
    private Marker marker = null;
    private Dialog dialog;
    public UserSetting userSetting;

    public Vehicle selectVehicle;
    public AutoCompleteTextView sousuoTxt;

    private Button shebeibt_prev;
    private Button shebeibt_next;
    private int ZHUIZONG_STATE = 0;

    private int currIndex = -1;

    private static int REQUEST_CODE;
    private TextView marqueeView1;

    SharedPreferences preferences;
    LinearLayout tixingview;

    boolean qiehuanview = true;

    class CardVhcBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String cardid = intent.getStringExtra("cardid");
            if (EXData.kind==0&&EXData.loginshowtype==1){
                EXData.qiehuanmarker=false;
                getbaojingVhice(Integer.valueOf(cardid));
            }else {
                EXData.isfenzuqiehuanjiankong = true;
                EXData.qiehuanmarker=false;
                showSheBeiInfo(Integer.valueOf(cardid));
            }
        }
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
                                if (EXData.dadianvhcids.indexOf(vhc.getId())==-1)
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
}
