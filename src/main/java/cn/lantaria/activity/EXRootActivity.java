/*
 * Main tabbed screen shown after login, which wires the rest of the session together. onCreate
 * copies per-account preferences into the static EXData holder and builds five tab fragments,
 * chosen by the account kind and the stored map provider, for FragmentTabAdapter. It also sends a
 * series of asynchronous xUtils HTTP requests to the account's server and to a fixed host. Their
 * callbacks return nothing: they write into EXData, GlobalApplication and several
 * SharedPreferences files, which other screens read later. Calls from other screens such as
 * showSheBei, sheFang or showPhoto are forwarded to whichever monitoring fragment onCreate
 * created. Result codes from child screens arrive through onActivityResult, and the back key needs
 * two presses within two seconds to exit.
 */
package cn.lantaria.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.lantaria.LoginActivity;
import cn.lantaria.application.GlobalApplication;
import cn.lantaria.data.EXData;
import cn.lantaria.data.Kongzhiguanggao;
import cn.lantaria.data.VIPData;
import cn.lantaria.db.UserSettingDB;
import cn.lantaria.fragment.EXTabFenZuFm;
import cn.lantaria.fragment.EXTabGengDuoFm;
import cn.lantaria.fragment.EXTabGuangChangFm;
import cn.lantaria.fragment.EXTabGuiJiFm;
import cn.lantaria.fragment.EXTabJianKongBaiduFm;
import cn.lantaria.fragment.EXTabTongJiFm;
import cn.lantaria.fragment.FragmentTabAdapter;
import cn.lantaria.model.UserSetting;
import cn.lantaria.pojo.Color;
import cn.lantaria.pojo.QuanXianBean;
import cn.lantaria.pojo.User;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.pojo.Vehicle_Overduetime;
import cn.lantaria.pojo.Vehicle_hpzl;
import cn.lantaria.pojo.Vehicle_rylb;
import cn.lantaria.pojo.VhcPhoto;
import cn.lantaria.pojo.VhcTypes;
import cn.lantaria.service.UdpService;
import cn.lantaria.ui.UpdateUi;
import cn.lantaria.util.GsonUtils;
import cn.lantaria.util.HelpUtil;
import cn.lantaria.util.MD5;
import cn.lantaria.util.NotificationSetUtil;
import cn.lantaria.util.ToastUtils;
import cn.lantaria.util.UtilData;
import cn.guizhou022.monitor.R;

import com.amap.api.maps.SupportMapFragment;
import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xutils.x;

/**
 * Activity that hosts the bottom radio-button tab bar. Its fragment and view fields are public so
 * that fragments and other screens can reach them directly.
 */
@SuppressLint("HandlerLeak")
public class EXRootActivity extends FragmentActivity {
    /**
     * The four tab buttons are filled by ViewUtils.inject in onCreate, so they are null until
     * setContentView and inject have run.
     */
    @ViewInject(R.id.tab_rb_b)
    public RadioButton tab_rb_b;
    @ViewInject(R.id.tab_rb_c)
    public RadioButton tab_rb_c;
    @ViewInject(R.id.tab_rb_d)
    public RadioButton tab_rb_d;
    @ViewInject(R.id.tab_rb_e)
    public RadioButton tab_rb_e;

    /**
     * Top icon of tab_rb_b, picked in onCreate: the trajectory selector for other account kinds,
     * or the grouping selector for kinds 0 and -1.
     */
    public Drawable img_off;

    /**
     * Set only when the account kind is 0 or -1, the only case in which the second tab is the
     * grouping fragment.
     */
    public EXTabFenZuFm fenzuFm;
    /**
     * Exactly one of these two same-typed fields is set in onCreate: jianKongFm when the map
     * provider is 0, jianKongBaiduFm when it is 1. Every forwarding method below checks the
     * provider again to pick the non-null one.
     */
    public EXTabJianKongBaiduFm jianKongFm;
    public EXTabJianKongBaiduFm jianKongBaiduFm;
    public EXTabTongJiFm tongjiFm;
    /**
     * Tab radio group, looked up in onCreate and checked directly when a child screen asks to jump
     * to the monitoring tab.
     */
    public RadioGroup rgs;


    private Dialog dialog;
    /**
     * Folder that initDirs creates directly under the mounted external storage root.
     */
    private static final String APP_FOLDER_NAME = "EXMonitor_2_4";
    /**
     * Registered for the "weizhi" action in onCreate and unregistered in onDestroy.
     */
    MyBroadcastReceiver bReceiver;
    IntentFilter iFilter;
    private static EXRootActivity mInstance;
    /**
     * This activity. Callbacks use it for toasts and preference access.
     */
    private Context context;

    /**
     * Settings row for the current uid and kind, loaded in onCreate. Its map provider decides
     * which monitoring field exists.
     */
    public UserSetting userSetting;
    /**
     * The order of this list is the tab order: index 0 monitoring, 1 trajectory or grouping, 2
     * statistics, then two fixed tabs. dispatchKeyEvent relies on index 0 being monitoring and
     * index 1 being grouping.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();
    public String hello = "hello ";

    public FragmentTabAdapter tabAdapter;

    /**
     * Receives the message-apply broadcast registered in onCreate. It opens the check screen and
     * refreshes the message badge.
     */
    private Broadcast broadcast;

    SupportMapFragment map = null;
    /**
     * The "quanxian" preference file, which caches the permission JSON under the uid. It is
     * assigned in onCreate before initPower, which reads it when the server returns an empty
     * permission list.
     */
    SharedPreferences sp;
    private String authinfo;
    private String jsessionid;
    private String channeId;
    /**
     * The "gg" preference file, which holds the "guanggao" int written by isVIP and geVip.
     */
    private SharedPreferences guangGaoSharedPreferences;
    /**
     * Per-account file named by concatenating uid and sid (uid 12 with sid 3 gives "123"). It
     * holds the first-launch timestamp, two counters and the ad pop settings saved by getGuanggao.
     */
    private SharedPreferences chapingguangGaoSharedPreferences;
    /**
     * First-launch timestamp read from "bendidate". It is 0 when the key is absent.
     */
    private long shijiandate;
    private int currentTab;
    /**
     * External storage root found by initDirs. It stays null when storage is not mounted.
     */
    private String mSDCardPath = null;

    /**
     * Starts UdpService and keeps the Intent in the field so that stopService can stop the same
     * component. onCreate calls this only when kind > -1, and every stopService caller checks the
     * same condition.
     */
    private void bindService() {
        intent = new Intent(EXRootActivity.this, UdpService.class);
        startService(intent);
    }

    /**
     * Stops the service with the Intent saved by bindService, so it must only run after
     * bindService has run.
     */
    public void stopService() {
        stopService(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  //第一次打开时执行的方法
        // Registers this activity in the application's activity list.
        GlobalApplication.getInstance().addActivity(this);
        // Baidu map SDK is set up before setContentView, so map views inflated from the layout
        // find it ready.
        SDKInitializer.initialize(getApplicationContext());//百度地图初始化
        setContentView(R.layout.activity_exroot);
        // Must follow setContentView and come before any tab button is touched. The kind-1 check
        // below already uses tab_rb_e.
        ViewUtils.inject(this);
        context = EXRootActivity.this;
        try {
            // The whole first-launch block is wrapped in a try whose empty catch lets the screen
            // open even if preference access fails.
            chapingguangGaoSharedPreferences = getSharedPreferences("" + EXData.uid + EXData.sid, Context.MODE_PRIVATE);
            System.out.println("用户唯一码=" + EXData.uid + EXData.sid);

            shijiandate = chapingguangGaoSharedPreferences.getLong("bendidate", 0);
            // A stored value of 0 means this account has no first-launch record. Only then are the
            // current time and two zero counters written, so later launches keep the original
            // values.
            if (shijiandate == 0) {
                Date curDate = new Date();
                long l = curDate.getTime();
                Log.d("时间戳", l + "");
                SharedPreferences.Editor editor = chapingguangGaoSharedPreferences.edit();
                editor.putLong("bendidate", l);
                editor.putInt("jiankongcount", 0);
                editor.putInt("guijicount", 0);
                editor.commit();
            }
        } catch (Exception e) {

        }

        EXData.isyidongditu = false;
        // Accounts of kind 1 lose the fifth tab.
        if (EXData.kind == 1) {
            tab_rb_e.setVisibility(View.GONE);
        }
        // From KITKAT onward, NotificationSetUtil gets a chance to send the user to notification
        // settings. The empty onNext means nothing runs afterward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            NotificationSetUtil.OpenNotificationSetting(context, new NotificationSetUtil.OnNextLitener() {
                @Override
                public void onNext() {

                }
            });


        }
        EXData.islogn = true;
        guangGaoSharedPreferences = getSharedPreferences("gg", MODE_PRIVATE);

        // Clears check requests left from an earlier session before the message-apply broadcast
        // can add new ones.
        EXData.chagangList.clear();

        // The default display mode is kept in a per-uid file whose key is also uid plus suffix.
        morendadainPreferences = getSharedPreferences(EXData.uid + "_morendadian", MODE_PRIVATE);
        // The stored flag is read only when loginshowtype is already 1. With loginshowtype 0,
        // isdazhuanghao keeps whatever EXData held.
        if (EXData.loginshowtype == 1) {
            EXData.isdazhuanghao = morendadainPreferences.getInt(EXData.uid + "_morendadian", 0);
        }
        // Normalizes both values and stores them back. For example, if isdazhuanghao is 0,
        // loginshowtype becomes 0 and 0 is stored; if it is any other value, loginshowtype becomes
        // 1 and 1 is stored, so the file always holds 0 or 1.
        if (EXData.isdazhuanghao == 0) {
            EXData.loginshowtype = 0;
            try {
                morendadainPreferences = this.getSharedPreferences(EXData.uid + "_morendadian", MODE_PRIVATE);
                SharedPreferences.Editor editor_new_create = morendadainPreferences.edit();
                editor_new_create.putInt(EXData.uid + "_morendadian", 0);
                editor_new_create.commit();
            } catch (Exception e) {

            }
        } else {
            EXData.loginshowtype = 1;
            try {
                morendadainPreferences = this.getSharedPreferences(EXData.uid + "_morendadian", MODE_PRIVATE);
                SharedPreferences.Editor editor_new_create = morendadainPreferences.edit();
                editor_new_create.putInt(EXData.uid + "_morendadian", 1);
                editor_new_create.commit();
            } catch (Exception e) {

            }
        }
        // Asynchronous call whose only effect is setting EXData.companyid on a flagged response.
        getChaGang();
        String[] permissions = {
                "android.permission.WRITE_EXTERNAL_STORAGE",

                "android.permission.READ_EXTERNAL_STORAGE"};

        // Storage read/write permission is requested with code 10012 only if either permission is
        // missing. The request does not block the rest of onCreate.
        if ((ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)
                || (ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, permissions, 10012);

        }
        // Vehicle totals are reset to zero before the fragments start filling them.
        EXData.allcar = 0;
        EXData.onlinecar = 0;
        EXData.offlinecar = 0;
        EXData.overdaycar = 0;
        iFilter = new IntentFilter();
        iFilter.addAction("weizhi");
        bReceiver = new MyBroadcastReceiver();
        context.registerReceiver(bReceiver, iFilter);
        // The arming and refresh display flags come from per-uid files and default to the string
        // "1" when absent. Only the refresh read is guarded by try.
        shuXinPreferences = getSharedPreferences(EXData.uid + "_sx", Context.MODE_PRIVATE);
        sheFangPreferences = getSharedPreferences(EXData.uid + "_sf", MODE_PRIVATE);
        sheFangData = sheFangPreferences.getString(EXData.uid + "_sf", "1");
        try {
            shuXinData = shuXinPreferences.getString(EXData.uid + "_sx", "1");
            EXData.shuXinData = shuXinData;
        } catch (Exception e) {

        }
        EXData.isShowSheFangYuan = sheFangData;
        System.out.print("EXData.isShowSheFangYuan=" + EXData.isShowSheFangYuan);
        // Asynchronous call that fills EXData.sendsms and EXData.simPermissions.
        geRenSim();
        // Clears the background update list so entries from a previous session are not replayed.
        EXData.houTaiUpdataData.clear();
        //权限保存
        sp = getSharedPreferences("quanxian", MODE_PRIVATE);
        //报警
        SharedPreferences bjsp = getSharedPreferences("baojing", MODE_PRIVATE);
        // Alarm option indices are stored under keys with the uid appended, defaulting to 0.
        EXData.guanganbjIndex = bjsp.getInt("guangganBaojing" + EXData.uid, 0);
        EXData.youliangdibjIndex = bjsp.getInt("youliangdiBaojing" + EXData.uid, 0);
        try {
            // Mode 2 turns the push SDK off and any other mode turns it on. At this point msgMode
            // is whatever EXData already held, because it is reassigned from userSetting further
            // down.
            if (EXData.msgMode == 2) {
                PushManager.getInstance().turnOffPush(getApplicationContext()); // 禁用推送服务
            } else {
                PushManager.getInstance().turnOnPush(getApplicationContext()); // 初始化推送服务

            }
        } catch (Exception e) {
        }

        // initReport uses the shared http field, so it must be assigned here first. Several later
        // methods replace the field with new instances.
        http = new HttpUtils();
        // Asks the account server for its stats version to choose the report method.
        initReport("http://" + EXData.sip + ":89/exstatic/exstatic_ver.jsp");
        // The UDP service runs for every kind above -1. onDestroy, logout and the double-back exit
        // stop it under the same check.
        if (EXData.kind > -1) {
            bindService();
        }
        // One specific server address combined with one account name hides the third tab.
        if ((EXData.sip.equals("203.0.113.10") && EXData.name.equals("示例客户"))) {
            tab_rb_c.setVisibility(View.GONE);
        }

        // Listens for the message-apply broadcast, which carries either a check request or a
        // new-message signal.
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.lantaria.chache.msgapplybroadcast");

        broadcast = new Broadcast();
        //注册广播
        registerReceiver(broadcast, filter);

        //获取字典数据
        getZidDianData();

        //获取权限数据
        if (EXData.kind == 0) {
            initPower();
        }

        Resources res = getResources();
        // The settings row is read here and copied into EXData, so other screens share the same
        // instance.
        userSetting = UserSettingDB.getInstance(getApplicationContext()).findUserSettingByUVId(EXData.uid, EXData.kind);
        EXData.msgMode = userSetting.getMsgMode();
        EXData.userSetting = userSetting;

        // Both branches build the same fragment type and differ only in which field holds it. A
        // provider other than 0 or 1 adds no monitoring fragment, so the list then has four
        // entries.
        if (userSetting.getMapProvider() == 0) {
            jianKongFm = new EXTabJianKongBaiduFm();
            jianKongFm.userSetting = userSetting;
            fragments.add(jianKongFm);
        } else if (userSetting.getMapProvider() == 1) {
            jianKongBaiduFm = new EXTabJianKongBaiduFm();
            jianKongBaiduFm.userSetting = userSetting;
            fragments.add(jianKongBaiduFm);
        }


        // Kinds other than 0 and -1 get a trajectory tab. setBounds is needed because
        // setCompoundDrawables draws with the bounds already set on the drawable.
        if (EXData.kind != 0 && EXData.kind != -1) {
            img_off = res.getDrawable(R.drawable.ex_selector_tab_guijip);
            img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
            tab_rb_b.setCompoundDrawables(null, img_off, null, null);
            tab_rb_b.setText(res.getString(R.string.ex_guiji));
            fragments.add(new EXTabGuiJiFm());
        } else {
            img_off = res.getDrawable(R.drawable.ex_selector_tab_guiji);
            img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
            tab_rb_b.setCompoundDrawables(null, img_off, null, null);
            tab_rb_b.setText(res.getString(R.string.ex_fenzu));
            fenzuFm = new EXTabFenZuFm();
            fragments.add(fenzuFm);
        }


        // The last three tabs are the same for every account.
        tongjiFm = new EXTabTongJiFm();
        fragments.add(tongjiFm);
        fragments.add(new EXTabGuangChangFm());
        fragments.add(new EXTabGengDuoFm());

        rgs = (RadioGroup) findViewById(R.id.tabs_rg);
        // The adapter swaps fragments into tab_content as the radio group changes, and it reports
        // the selected index.
        tabAdapter = new FragmentTabAdapter(this, fragments, R.id.tab_content, rgs);
        tabAdapter.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
            @Override
            public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
                // Keeps the selected tab index in EXData.pos for other screens. The message tab
                // badge is refreshed on every switch: tab_rb_d shows the badge background when
                // EXData.count is above 0.
                EXData.pos = index;
                x.task().post(new Runnable() {
                    @Override
                    public void run() {
                        if (EXData.count > 0) {
                            tab_rb_d.setBackgroundResource(R.drawable.ex_menu_normal_msg);
                        } else {
                            tab_rb_d.setBackgroundResource(R.drawable.ex_menu_normal);
                        }
                    }
                });
            }
        });

        // Creates the app folder on mounted storage. initNavi runs only when that step reports
        // success.
        if (initDirs()) {
            initNavi();
        }
        // A stored record from an earlier login (vid, cid and server address) means that account
        // may still be bound to this device. ClearCid logs it out and rewrites the record with the
        // current account on success. With no record, the current account is written straight
        // away.
        SharedPreferences prefsobj = getSharedPreferences("acountvidcid", MODE_PRIVATE);
        if (prefsobj.contains("accountvid") && prefsobj.contains("cid") && prefsobj.contains("acounttip")) {
            // The type is read with default 0, because the contains check covers only vid, cid and
            // address.
            Log.i("45454=====5", "==44==51====" + prefsobj.getInt("accountvid", 0) + "," + prefsobj.getInt("acounttype", 0) + "," + prefsobj.getString("acounttip", ""));
            ClearCid(prefsobj.getInt("accountvid", 0), prefsobj.getInt("acounttype", 0), prefsobj.getString("acounttip", ""));
        } else {
            SharedPreferences p = context.getSharedPreferences("acountvidcid", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor2 = p.edit();
            editor2.putInt("accountvid", EXData.uid);
            editor2.putString("cid", EXData.cid);
            editor2.putInt("acounttype", EXData.kind);
            editor2.putString("acounttip", UtilData.address);
            editor2.commit();
        }
        // The arming state request is posted as a separate task rather than sent inline.
        x.task().post(new Runnable() {
            @Override
            public void run() {
                getshefangType();
            }
        });

        try {
            // Display options are read from "shuangyouxiang" keys suffixed with the uid, each
            // defaulting to 1.
            SharedPreferences shangyouxiangPreferences = getSharedPreferences("shuangyouxiang", MODE_PRIVATE);
            EXData.chejiahaosz = shangyouxiangPreferences.getInt("chejiahao" + EXData.uid, 1);
            EXData.lixianscsz = shangyouxiangPreferences.getInt("lixiansc" + EXData.uid, 1);
            EXData.simValue = shangyouxiangPreferences.getInt("simValue" + EXData.uid, 1);
            EXData.shipinValue = shangyouxiangPreferences.getInt("shipinValue" + EXData.uid, 1);
            EXData.guoqishijian = shangyouxiangPreferences.getInt("guoqitime" + EXData.uid, 1);
            EXData.gongzuotimeiValue = shangyouxiangPreferences.getInt("gongzuotimeValue" + EXData.uid, 1);
            // A value of -1 means the account was never initialized here. Two options are then
            // seeded with 0, so this runs only on the first launch per uid.
            if (shangyouxiangPreferences.getInt("syouxiang" + EXData.uid, -1) == -1) {
                SharedPreferences.Editor editor = shangyouxiangPreferences.edit();
                editor.putInt("syouxiang" + EXData.uid, 0);
                editor.putInt("liuliangka" + EXData.uid, 0);
                editor.commit();
            }
            // Per-uid file whose key is the uid itself. It holds the expiry-reminder flag as a
            // string and is seeded with "0" when empty.
            SharedPreferences sp = getSharedPreferences(EXData.uid + "", MODE_PRIVATE);
            EXData.guoqitixing = sp.getString(EXData.uid + "", "0");

            if (sp.getString(EXData.uid + "", "") == null || sp.getString(EXData.uid + "", "").equals("")) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(EXData.uid + "", "0");
                editor.commit();
            }

            // Starts the VIP and ad chain. Being inside the try, it is skipped if any preference
            // access above throws.
            isVIP();
        } catch (Exception e) {

        }

    }

    /**
     * These per-uid preference handles and cached strings are filled in onCreate. The string
     * defaults of "1" match the defaults used when the keys are absent.
     */
    private SharedPreferences sheFangPreferences = null;
    private String sheFangData = "1";
    private SharedPreferences shuXinPreferences = null;
    private String shuXinData = "1";
    private SharedPreferences morendadainPreferences = null;
    private int morendadainData = 0;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 200 with a first result of granted reaches initLocation, on whichever
        // monitoring fragment onCreate created.
        if (requestCode == 200 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            (jianKongFm != null ? jianKongFm : jianKongBaiduFm).initLocation();
        }
    }

    /**
     * Loads arming and disarming availability. Failure, a false success, or unparsable JSON sets
     * both flags true. Otherwise HelpUtil reads each flag from the response.
     */
    private void getshefangType() {
        http = new HttpUtils();
        String url = "http://" + EXData.sip + ":89/gpsonline/NBAPI";
        RequestParams params = new RequestParams();
        params.addBodyParameter("method", "getAntiState");
        http.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        EXData.shefang = true;
                        EXData.chefang = true;
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        String result = arg0.result;
                        System.out.println("设防参数==" + result);
                        try {
                            JSONObject json = new JSONObject(result);
                            if (json.getBoolean("success")) {
                                EXData.shefang = HelpUtil.convertBooleanKey(json, "shefang", true);
                                EXData.chefang = HelpUtil.convertBooleanKey(json, "chefang", true);
                            } else {
                                EXData.shefang = true;
                                EXData.chefang = true;
                            }
                        } catch (JSONException e) {
                            EXData.shefang = true;
                            EXData.chefang = true;
                        }


                    }
                });
    }

    /**
     * Logs the given saved user in and, when the reply carries a uid above 0, immediately logs
     * that uid out through ClearCid with the user's type and server. Login parameters are added
     * only when UtilData.address is non-empty; otherwise an empty body is posted.
     */
    protected void CheckLogin(final User user) {
        HttpUtils client = new HttpUtils(10000);
        if (user != null) {
            String url = "http://" + user.getServerIp() + ":89/gpsonline/NBAPI";
            RequestParams params = new RequestParams();
            // The key is the MD5 of a fixed prefix joined with the user name.
            String key = new MD5().md5String("LANTARIA_NBAPI" + user.getUserName());
            if (UtilData.address != null && !"".equals(UtilData.address)) {
                params.addBodyParameter("version", "2");
                if (user.getUserType() == 0) {
                    //参数: version, name, pwd, key, m
                    params.addBodyParameter("method", "loginSystemInUser");
                } else {
                    //参数: version, name, pwd, key, m
                    params.addBodyParameter("method", "loginSystemInVehicle");
                }
                params.addBodyParameter("name", user.getUserName());
                params.addBodyParameter("pwd", user.getUserPass());
                params.addBodyParameter("key", key);
                params.addBodyParameter("m", "1");
            }
            client.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    String result = arg0.result;
                    try {
                        JSONObject json = new JSONObject(result);
                        System.out.println("检验账号" + json);
                        Log.i("45454=====3=", "==44==4=");
                        // Type 0 users and type 1 vehicles both read "uid" and differ only in the
                        // type passed on to ClearCid.
                        if (user.getUserType() == 0) {
                            int accountvid = HelpUtil.convertIntKey(json, "uid");
                            if (accountvid > 0) {
                                ClearCid(accountvid, 0, user.getServerIp());
                            }
                        } else if (user.getUserType() == 1) {
                            int accountvid = HelpUtil.convertIntKey(json, "uid");
                            if (accountvid > 0) {
                                ClearCid(accountvid, 1, user.getServerIp());
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                }
            });
        }

    }

    /**
     * Sends LoginOut for the given account so its push client id is released. Type 0 identifies it
     * by uid and type 1 by vid; any other type posts an empty body.
     */
    protected void ClearCid(Integer accountvid, final Integer type, String serverIp) {
        String url = "http://" + serverIp + ":89/gpsonline/NBAPI";

        HttpUtils client = new HttpUtils(10000);
        RequestParams params = new RequestParams();
        if (type == 0) {
            params.addBodyParameter("version", "" + EXData.version);
            params.addBodyParameter("method", "LoginOut");
            params.addBodyParameter("uid", "" + accountvid);
            params.addBodyParameter("clientid", "" + EXData.clientid);
            params.addBodyParameter("m", "1");
            params.addBodyParameter("type", "0");
        } else if (type == 1) {
            params.addBodyParameter("version", "" + EXData.version);
            params.addBodyParameter("method", "LoginOut");
            params.addBodyParameter("vid", "" + accountvid);
            params.addBodyParameter("clientid", "" + EXData.clientid);
            params.addBodyParameter("m", "1");
            params.addBodyParameter("type", "1");
        }

        // Only a successful reply replaces the stored record with the current account. On failure
        // the old record stays, so the next onCreate sends LoginOut again.
        client.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String resultString = responseInfo.result;
                Log.i("45454=====5", "==44==5==" + resultString);
                SharedPreferences p = context.getSharedPreferences("acountvidcid", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = p.edit();
                editor2.putInt("accountvid", EXData.uid);
                editor2.putString("cid", EXData.cid);
                editor2.putInt("acounttype", EXData.kind);
                editor2.putString("acounttip", UtilData.address);
                editor2.commit();


            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }

    // 创建SD卡目录
    private boolean initDirs() {
        // Returns false when external storage is not mounted or mkdir throws. It returns true when
        // the folder already exists or mkdir ran without an exception.
        mSDCardPath = getSdcardDir();
        if (mSDCardPath == null) {
            return false;
        }
        File f = new File(mSDCardPath, APP_FOLDER_NAME);
        if (!f.exists()) {
            try {
                f.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    private boolean hasBasePhoneAuth() {
        PackageManager pm = getPackageManager();
        for (String auth : authBaseArr) {
            if (pm.checkPermission(auth, getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static final String[] authBaseArr = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION};

    long firstTime = 0;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Handles the back key on release and consumes it, so the activity is never finished by
        // the default back behavior.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            long secondTime = System.currentTimeMillis();
            // The first press, or any press more than 2000 ms after the last hint, goes through
            // this branch. For example, a hint at t=10000 followed by a press at 11500 exits,
            // while a press at 12500 shows the hint again.
            if (secondTime - firstTime > 2000) {

                boolean canDestroy = true;
                // When the monitoring tab is open and its inner tab is 2, back returns it to the
                // center view instead of arming the exit.
                if (userSetting.getMapProvider() == 0) {
                    if (tabAdapter != null && tabAdapter.getCurrentTab() == 0) {
                        if (jianKongFm != null && jianKongFm.ex_tab_jiankong.getCurrentTab() == 2) {
                            jianKongFm.ex_tab_jiankong.showCenterView();
                            canDestroy = false;
                        }
                    }
                } else if (userSetting.getMapProvider() == 1) {
                    if (tabAdapter != null && tabAdapter.getCurrentTab() == 0) {
                        if (jianKongBaiduFm != null && jianKongBaiduFm.ex_tab_jiankong.getCurrentTab() == 2) {
                            jianKongBaiduFm.ex_tab_jiankong.showCenterView();
                            canDestroy = false;
                        }
                    }
                }

                // The same inner-tab check applies to the grouping tab. That tab exists only for
                // kinds 0 and -1, and the check skips kind 1.
                if (tabAdapter != null && tabAdapter.getCurrentTab() == 1 && EXData.kind != 1) {
                    if (fenzuFm != null && fenzuFm.ex_tab_fenzu.getCurrentTab() == 2) {
                        fenzuFm.ex_tab_fenzu.showCenterView();
                        canDestroy = false;
                    }
                }

                // firstTime is updated only when the hint is shown. A press that leaves an inner
                // view does not start the two-second window.
                if (canDestroy) {
                    Toast.makeText(EXRootActivity.this, getResources().getString(R.string.exitsys), Toast.LENGTH_LONG).show();
                    firstTime = secondTime;
                }
            } else {
                // A second press within the window stops the service, clears both static data
                // holders and ends the process with System.exit.
                if (EXData.kind > -1) {
                    stopService();
                }
                EXData.clearData();
                UtilData.clearData();
                System.exit(0);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private String getSdcardDir() {
        // The path is returned only when the state is MEDIA_MOUNTED. Read-only or absent storage
        // gives null.
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    String channelId = "1";
    String channelName = "通知渠道名称";
    String channelDescription = "通知渠道描述";

    /**
     * Shared client reassigned by several request methods. Each send holds its own callback, so
     * replacing the field does not affect requests already sent.
     */
    HttpUtils http;
    Intent intent = null;

    private void visitMethod(final String binURL) {
        http.send(HttpRequest.HttpMethod.POST, binURL, null, new RequestCallBack<String>() {
            InputStream tInputStringStream;

            @Override public void onSuccess(ResponseInfo<String> arg0) {
                String result = arg0.result;
                try {
                    tInputStringStream = new ByteArrayInputStream(result.getBytes());
                    XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
                    parser.setInput(tInputStringStream, "UTF-8"); // 设置输入流 并指明编码方式
                    int eventType = parser.getEventType();
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        switch (eventType) {
                            case XmlPullParser.START_DOCUMENT:
                                break;
                            /**
                             * 判断当前事件是否是标签元素开始事件
                             */
                            case XmlPullParser.START_TAG:
                                if (parser.getName().equalsIgnoreCase("newVerison")) {
                                    int v = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                                    if (v < Integer.parseInt(parser.nextText())) {
                                        //有更新
                                        EXData.boo = true;

                                    }
                                }
                                break;
                            case XmlPullParser.END_TAG:
                                break;
                        }
                        eventType = parser.next();
                    }
                    tInputStringStream.close();
                } catch (Exception e) {

                }


            }

            @Override public void onFailure(HttpException error, String msg) {

            }
        });

    }

    /**
     * Chooses the report method from the stats version. A "ver" at or above the threshold selects
     * "exstatic/json"; a network or JSON error selects "Interface"; a lower version leaves the
     * current value unchanged.
     */
    private void initReport(String url) {
        http.send(HttpRequest.HttpMethod.POST, url, null, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                GlobalApplication.getInstance(getApplicationContext()).report_method = "Interface";

            }

            @Override
            public void onSuccess(ResponseInfo<String> rInfo) {
                String result = rInfo.result;
                try {
                    JSONObject jo = new JSONObject(result);
                    if (jo.getInt("ver") >= 20150603) {
                        GlobalApplication.getInstance(getApplicationContext()).report_method = "exstatic/json";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    GlobalApplication.getInstance(getApplicationContext()).report_method = "Interface";
                }
            }
        });

    }

    @Override
    protected void onDestroy() {  //程序退出时执行的方法
        // The service is stopped under the same kind check used when it was started, with
        // exceptions ignored.
        if (EXData.kind > -1) {
            try {
                stopService();
            } catch (Exception e) {

            }
        }
        super.onDestroy();
        // Both receivers registered in onCreate are unregistered here. The null checks cover a
        // create that failed before registering them.
        if (broadcast != null) {
            unregisterReceiver(broadcast);
        }

        if (bReceiver != null) {
            unregisterReceiver(bReceiver);
        }
        System.out.println("开启后台播放服务1");
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        // Dispatches on the result code, not the request code, so each child screen signals its
        // action through setResult.
        switch (arg1) {
            case 10000://更改用户信息
                // Applies new settings to the monitoring fragment, saves them to the database
                // under the "showInfoBtns" field, and shares them through EXData.
                UserSetting us = (UserSetting) arg2.getSerializableExtra("userSetting");
                refreshUserSetting(us);
                UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(us, "showInfoBtns");
                EXData.userSetting = us;
                break;
            case 10001://显示群组车
                reLoadMarkerTreeInUser(arg2.getIntExtra("mid", 0));
                break;
            case 10002://显示拍照
                showPhoto((VhcPhoto) arg2.getSerializableExtra("photo"));
                break;
            case 10003:   //退出系统
                // Logout resets the marker maps and stops the service. It then clears the static
                // state and opens the login screen with "islogin" set before finishing.
                EXData.shebei_marker_baidumap = new HashMap<>();
                EXData.shebei_marker_map = new HashMap<>();
                UtilData.isDialogShowed = false;
                if (EXData.kind > -1) {
                    stopService();
                }
                EXData.clearData();
                UtilData.clearData();
                Intent it = new Intent(this, LoginActivity.class);
                it.putExtra("islogin", true);
                startActivity(it);
                this.finish();
                break;
            case 99:    //选择距离 设防（广场回调）
                // The radius defaults to 1000 when the extra is missing. Cancelling arrives as its
                // own code and calls sheFang with 0.
                int range = arg2.getIntExtra("distanceForAll", 1000);
                sheFang(range);
                break;
            case 1099:    //取消设防  设防（广场回调）
                sheFang(0);
                break;
            case 10010:    //广场跳转监控，实现跳转到对应的监控
                // A vehicle id of -1 means none was sent. Otherwise the monitoring tab is checked
                // first so the vehicle is shown on the visible map fragment.
                int vid = arg2.getIntExtra("vhcId", -1);
                if (vid != -1) {
                    if (null != rgs) {
                        rgs.check(R.id.tab_rb_a);
                        showSheBei(vid);
                    }
                }
                break;
        }
    }


    public static EXRootActivity getInstance() {
        if (mInstance == null) {
            mInstance = new EXRootActivity();
        }
        return mInstance;
    }

    /**
     * Like the other forwarding methods below, this one re-reads the settings row from the
     * database rather than using the userSetting field, so the provider choice follows the stored
     * value.
     */
    public void showPhoto(VhcPhoto photo) {
        UserSetting userSetting = UserSettingDB.getInstance(getApplicationContext()).findUserSettingByUVId(EXData.uid, EXData.kind);
        if (userSetting.getMapProvider() == 0) {
            this.jianKongFm.showPhoto(photo);
        } else if (userSetting.getMapProvider() == 1) {
            this.jianKongBaiduFm.showPhoto(photo);
        }
    }

    /**
     * Forwards the arming radius to the monitoring fragment. The square screen passes 0 to cancel.
     */
    public void sheFang(int radius) {
        UserSetting userSetting = UserSettingDB.getInstance(getApplicationContext()).findUserSettingByUVId(EXData.uid, EXData.kind);
        if (userSetting.getMapProvider() == 0) {
            this.jianKongFm.sheFang(radius);
        } else if (userSetting.getMapProvider() == 1) {
            this.jianKongBaiduFm.sheFang(radius);
        }
    }

    /**
     * Chooses the fragment by the provider inside the passed settings, not the stored ones.
     */
    public void refreshUserSetting(UserSetting us) {
        if (us.getMapProvider() == 0) {
            jianKongFm.refreshUserSetting(us);
        } else if (us.getMapProvider() == 1) {
            jianKongBaiduFm.refreshUserSetting(us);
        }
    }

    /**
     * Clears the stored working time and marks the tab switch before the fragment shows the
     * vehicle. The marker switch flag is reset only for provider 0.
     */
    public void showSheBei(Integer uv_id) {
        EXData.gongZuoTime = null;
        UserSetting userSetting = UserSettingDB.getInstance(getApplicationContext()).findUserSettingByUVId(EXData.uid, EXData.kind);
        if (userSetting.getMapProvider() == 0) {
            EXData.isfenzuqiehuanjiankong = true;
            EXData.qiehuanmarker = false;
            this.jianKongFm.showSheBeiInfo(uv_id);
        } else if (userSetting.getMapProvider() == 1) {
            EXData.isfenzuqiehuanjiankong = true;
            this.jianKongBaiduFm.showSheBeiInfo(uv_id);
        }
    }

    /**
     * Returns the monitoring fragment's selected vehicle. It is null if none is selected or the
     * provider is neither 0 nor 1.
     */
    public Vehicle selectedSheBei() {
        Vehicle vhc = null;
        UserSetting userSetting = UserSettingDB.getInstance(getApplicationContext()).findUserSettingByUVId(EXData.uid, EXData.kind);
        if (userSetting.getMapProvider() == 0) {
            vhc = jianKongFm.selectVehicle;
        } else if (userSetting.getMapProvider() == 1) {
            vhc = jianKongBaiduFm.selectVehicle;
        }
        return vhc;
    }

    /**
     * Reloads the monitoring fragment's marker tree filtered by the given status.
     */
    public void reLoadMarkerTreeInUser(int selectStatus) {
        UserSetting userSetting = UserSettingDB.getInstance(getApplicationContext()).findUserSettingByUVId(EXData.uid, EXData.kind);
        if (userSetting.getMapProvider() == 0) {
            this.jianKongFm.loadMarkerTreeInUser(selectStatus);
        } else if (userSetting.getMapProvider() == 1) {
            this.jianKongBaiduFm.loadMarkerTreeInUser(selectStatus);
        }
    }

    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }

    }

    private void initSetting() {
    }

    private void initNavi() {
    }

    /**
     * Receives the message-apply broadcast. A "chagang" extra of 0 opens the check screen; a
     * "type" extra of 0 refreshes the message tab badge. One intent can trigger both.
     */
    public class Broadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra("chagang", -1) == 0) {
                // A check screen that is already open is finished before a new one starts, so only
                // the newest request is shown.
                if (EXData.chaGangActivity == null) {
                    Intent inte = new Intent();
                    inte.setClass(context, ChaGangActivity.class);
                    startActivity(inte);
                } else {
                    EXData.chaGangActivity.finish();
                    Intent inte = new Intent();
                    inte.setClass(context, ChaGangActivity.class);
                    startActivity(inte);
                }
            }
            if (intent.getIntExtra("type", -1) == 0) {
                try {
                    x.task().post(new Runnable() {
                        @Override
                        public void run() {
                            if (EXData.count > 0) {
                                tab_rb_d.setBackgroundResource(R.drawable.ex_menu_normal_msg);
                            } else {
                                tab_rb_d.setBackgroundResource(R.drawable.ex_menu_normal);
                            }
                        }
                    });

                    // Relays the event so an open message detail screen can refresh.
                    Intent intent1 = new Intent();
                    intent1.setAction("cn.lantaria.chache.msgbroadcastdetail");
                    sendBroadcast(intent1);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items.
        return true;
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    private void getZidDianData() {
        // The loading dialog is dismissed on failure and on success. It is dismissed before
        // parsing, so a bad payload never leaves it open.
        dialog = UpdateUi.createLoadingDialog(EXRootActivity.this, getResources().getString(R.string.dataSumbit));
        dialog.show();
        String url = "http://" + EXData.sip + ":89/gpsonline/NBAPI";
        HttpUtils client = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("version", "2");
        params.addBodyParameter("method", "loadDictionary");
        params.addBodyParameter("uid", EXData.uid + "");
        params.addBodyParameter("key", EXData.key);
        params.addBodyParameter("sid", EXData.sid + "");
        System.out.println("aaa,"+url+"?"+"version=2&method=loadDictionary&uid="+EXData.uid+"&key=***" + "&sid=" + EXData.sid);
        client.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                ToastUtils.show(EXRootActivity.this, getResources().getString(R.string.requestback));
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                dialog.dismiss();
                String result = arg0.result;
                if (result != null) {
                    JSONObject json = HelpUtil.getJSONObject(result);
                    try {
                        if (json.getBoolean("success")) {
                            // All five arrays are fetched before any list is cleared. If a key is
                            // missing, getJSONArray throws into the catch and the previous lists
                            // stay intact.
                            JSONArray jsarray = json.getJSONArray("rylb");
                            JSONArray jsarray1 = json.getJSONArray("color");
                            JSONArray jsarray2 = json.getJSONArray("hpzl");
                            JSONArray jsarray3 = json.getJSONArray("vehicleType");
                            JSONArray jsarray4 = json.getJSONArray("vhcoverduetime");

                            EXData.rylblist.clear();
                            EXData.colorlist.clear();
                            EXData.hpzllist.clear();
                            EXData.vhctypelist.clear();
                            EXData.overduetimelist.clear();
                            for (int i = 0; i < jsarray.length(); i++) {
                                Vehicle_rylb vh = new Gson().fromJson(jsarray.get(i).toString(), Vehicle_rylb.class);
                                EXData.rylblist.add(vh);
                            }

                            for (int i = 0; i < jsarray1.length(); i++) {
                                Color vh = new Gson().fromJson(jsarray1.get(i).toString(), Color.class);
                                EXData.colorlist.add(vh);
                            }

                            for (int i = 0; i < jsarray2.length(); i++) {
                                Vehicle_hpzl vh = new Gson().fromJson(jsarray2.get(i).toString(), Vehicle_hpzl.class);
                                EXData.hpzllist.add(vh);
                            }

                            for (int i = 0; i < jsarray3.length(); i++) {
                                VhcTypes vh = new Gson().fromJson(jsarray3.get(i).toString(), VhcTypes.class);
                                EXData.vhctypelist.add(vh);
                            }

                            //添加续费时间
                            Vehicle_Overduetime vh = new Vehicle_Overduetime();
                            vh.setName("一个月");
                            vh.setValue(daysUp(31, 1));
                            EXData.overduetimelist.add(vh);
                            Vehicle_Overduetime vh2 = new Vehicle_Overduetime();
                            vh2.setName("半年");
                            vh2.setValue(daysUp(182, 1));
                            EXData.overduetimelist.add(vh2);
                            Vehicle_Overduetime vh1 = new Vehicle_Overduetime();
                            vh1.setName("一年");
                            vh1.setValue(daysUp(365, 1));
                            EXData.overduetimelist.add(vh1);


                            for (int i = 0; i < jsarray4.length(); i++) {
                                Vehicle_Overduetime vh0 = new Gson().fromJson(jsarray4.get(i).toString(), Vehicle_Overduetime.class);
                                EXData.overduetimelist.add(vh0);
                            }

                            dialog.dismiss();

                        }
                    } catch (Exception e) {
                        dialog.dismiss();
                    }

                }
            }
        });
    }

    private void initPower() {
        // Loads permission ids only when the application list is still empty, so ids are not added
        // twice within one process.
        if (GlobalApplication.getInstance().intlist.size() == 0) {
            String url = "http://" + UtilData.address + ":89/gpsonline/NBAPI";
            HttpUtils client = new HttpUtils();
            RequestParams params = new RequestParams();
            params.addBodyParameter("version", UtilData.serverVersion+"".trim());
            params.addBodyParameter("method", "loadPermission".trim());
            params.addBodyParameter("uid", UtilData.id+"".trim());
            params.addBodyParameter("key", UtilData.key+"".trim());
            params.addBodyParameter("sid", EXData.sid + "".trim());
            System.out.println("aaa,权限==" + url+"?"+"version="+UtilData.serverVersion+"&method=loadPermission&uid="+UtilData.id+"&key=***" + "&sid=" + EXData.sid);
            client.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    ToastUtils.show(EXRootActivity.this, getResources().getString(R.string.requestback));
                }

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    String result = arg0.result;
                    System.out.println("权限结果：" + result);
                    if (result != null) {
                        JSONObject json = HelpUtil.getJSONObject(result);
                        try {
                            if (json.getBoolean("success")) {
                                JSONArray json1 = json.getJSONArray("data");
                                // A non-empty reply adds each "id" to the application list and
                                // caches the raw array under the uid through setCityName.
                                if (json1.length() > 0) {
                                    for (int i = 0; i < json1.length(); i++) {
                                        JSONObject obj = HelpUtil.getJSONObject(json1.get(i).toString());
                                        int id = obj.getInt("id");
                                        GlobalApplication.getInstance().intlist.add(id);
                                    }
                                    if ((EXData.uid + "").trim() != null && (EXData.uid + "").trim().length() > 0) {
                                        setCityName((EXData.uid+"").trim(), json1.toString());
                                    }
                                } else {
                                    // An empty reply falls back to the cached array, parsed as
                                    // QuanXianBean items. Without a cache, the user sees a failure
                                    // toast and the list stays empty.
                                    String quanList = sp.getString((EXData.uid + "").trim(), "");
                                    if (quanList.length() > 0) {
                                        Gson gson = new Gson();
                                        //缓存权限
                                        List<QuanXianBean> dataList = new ArrayList<QuanXianBean>();
                                        dataList = gson.fromJson(quanList, new TypeToken<ArrayList<QuanXianBean>>() {}.getType());

                                        for (QuanXianBean info : dataList) {
                                            GlobalApplication.getInstance().intlist.add(info.getId());
                                        }
                                    } else {
                                        Toast.makeText(context, "读取权限失败", Toast.LENGTH_LONG).show();
                                    }
                                }
                            } else {
                                // On an unsuccessful reply the server's "msg" is shown if present,
                                // otherwise a default message.
                                Toast.makeText(context, json.has("msg") ? json.getString("msg") : "读取权限失败", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            });

        }

    }

    //检测是否VIP用户
    private void isVIP() {

        HttpUtils client = new HttpUtils();

        RequestParams params = new RequestParams();
        Log.i("344===", EXData.sid + "");
        // The VIP lookup on the fixed host is keyed by the server id sid.
        params.addBodyParameter("form.id", EXData.sid + "");

        client.send(HttpRequest.HttpMethod.POST, "http://" + UtilData.fixedHost("203.0.113.20") + ":8888/pub/serverListAction_server.action?", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String result = arg0.result;
                System.out.println("vip结果1：" + result);
                if (result != null) {
                    JSONObject json = HelpUtil.getJSONObject(result);
                    try {
                        // A "data" object is required. Its "isVip" selects which VIPData flag the
                        // later requests consult.
                        if (json.has("data") && json.get("data") != null) {
                            JSONObject json1 = json.getJSONObject("data");
                            EXData.isvip = json1.getInt("isVip");
                            if (json1.has("guanggao")) {
                                SharedPreferences.Editor editor = guangGaoSharedPreferences.edit();
                                // The stored "guanggao" value is the inverse of EXData.isguanggao.
                                // A server value of 0 stores 1 and turns both ad switches off,
                                // while any other value stores 0, sets isguanggao to 1 and fetches
                                // the pop-up config.
                                if (json1.getInt("guanggao") == 0) {
                                    editor.putInt("guanggao", 1); //0代表显示
                                    EXData.isguanggao = 0;
                                    EXData.isguanggao2 = 0;
                                    EXData.guanbiguanggao = false;
                                } else {
                                    editor.putInt("guanggao", 0); //0代表显示
                                    EXData.isguanggao = 1;
                                    geNewVip();
                                    if (json1.has("adwhite")) {
                                        EXData.isadwhite = json1.getInt("adwhite");
                                        System.out.println("vip结果10："+EXData.isadwhite+"&&"+EXData.kind+"&&"+EXData.utype);
                                        // Ads are closed only when "adwhite" is 1, the kind is 0
                                        // and utype is 1. Without an "adwhite" key, guanbiguanggao
                                        // keeps its previous value.
                                        if(EXData.isadwhite==1&&EXData.kind==0&&EXData.utype==1) {

                                            EXData.guanbiguanggao =true;
                                        }else {
                                            EXData.guanbiguanggao =false;
                                        }
                                        System.out.println("guanbiguanggao："+ EXData.guanbiguanggao);
                                    }
                                    System.out.println("guanbiguanggao3："+ EXData.guanbiguanggao);
                                }
                                editor.commit();
                            } else {
                                // With no "guanggao" in the reply, the banner decision falls to
                                // geVip and the VIP config file.
                                geVip();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }


        });
    }

    public void geVip() {
        http = new HttpUtils(5000);
        Date curDate = new Date();
        long l = curDate.getTime();
        // The current time is appended as t, so each request URL differs.
        String url = "http://" + UtilData.fixedHost("203.0.113.20") + ":8888/synthReports/isvip.jsp?t=" + l + "";
        http.send(HttpRequest.HttpMethod.GET, url, null, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                //判断是否显示
                System.out.println("服务器异常");
                SharedPreferences.Editor editor = guangGaoSharedPreferences.edit();
                editor.putInt("guanggao", 1);
                editor.commit();
                EXData.isguanggao = 0;
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String result = arg0.result;
                System.out.println("vip结果==" + result);
                try {
                    // The JSONObject is built only to validate the text, so malformed JSON lands
                    // in the catch before Gson runs.
                    JSONObject json = new JSONObject(result);
                    EXData.VIPData = GsonUtils.GsonToBean(result, VIPData.class);

                    // Only isvip values 0, 1, 2 and 4 have a branch, each reading its matching
                    // VIPData flag. A true flag stores 0 and shows ads, a false flag stores 1 and
                    // hides them, and any other isvip writes nothing.
                    if (EXData.isvip == 0) {
                        SharedPreferences.Editor editor = guangGaoSharedPreferences.edit();
                        if (EXData.VIPData.isVip0()) {
                            //0表示显示，1表示不显示
                            editor.putInt("guanggao", 0);
                            EXData.isguanggao = 1;
                        } else {
                            editor.putInt("guanggao", 1);
                            EXData.isguanggao = 0;
                        }
                        editor.commit();
                    } else if (EXData.isvip == 1) {
                        SharedPreferences.Editor editor = guangGaoSharedPreferences.edit();
                        if (EXData.VIPData.isVip1()) {
                            //0表示显示，1表示不显示
                            editor.putInt("guanggao", 0);
                            EXData.isguanggao = 1;
                        } else {
                            editor.putInt("guanggao", 1);
                            EXData.isguanggao = 0;
                        }
                        editor.commit();

                    } else if (EXData.isvip == 2) {
                        SharedPreferences.Editor editor = guangGaoSharedPreferences.edit();
                        if (EXData.VIPData.isVip2()) {
                            //0表示显示，1表示不显示
                            editor.putInt("guanggao", 0);
                            EXData.isguanggao = 1;
                        } else {
                            editor.putInt("guanggao", 1);
                            EXData.isguanggao = 0;
                        }
                        editor.commit();

                    } else if (EXData.isvip == 4) {
                        SharedPreferences.Editor editor = guangGaoSharedPreferences.edit();
                        if (EXData.VIPData.isVip4()) {
                            //0表示显示，1表示不显示
                            editor.putInt("guanggao", 0);
                            EXData.isguanggao = 1;
                        } else {
                            editor.putInt("guanggao", 1);
                            EXData.isguanggao = 0;
                        }
                        editor.commit();

                    }
                } catch (JSONException e) {
                    // A parse failure, like a network failure, falls back to hiding ads, storing 1
                    // and setting isguanggao to 0.
                    SharedPreferences.Editor editor = guangGaoSharedPreferences.edit();
                    editor.putInt("guanggao", 1);
                    EXData.isguanggao = 0;
                    editor.commit();
                }


            }

        });
    }

    //全屏弹屏广告
    public void geNewVip() {
        // Decides the full-screen pop-up ad with the same isvip-to-flag mapping as geVip, writing
        // only isguanggao2 and no preference. A true flag also fetches the pop-up timing config.
        http = new HttpUtils(5000);
        Date curDate = new Date();
        long l = curDate.getTime();
        String url = "http://" + UtilData.fixedHost("203.0.113.20") + ":8888/synthReports/advpopisvip.jsp?t=" + l + "";
        http.send(HttpRequest.HttpMethod.GET, url, null, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                //判断是否显示
                System.out.println("服务器异常");
                // A network error, a parse error or an isvip without a branch leaves the pop-up
                // off or unchanged, and getGuanggao is not called.
                EXData.isguanggao2 = 0;
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String result = arg0.result;

                System.out.println("vip结果2==" + result);
                try {
                    JSONObject json = new JSONObject(result);
                    System.out.println("vip结果3==" + result);
                    EXData.VIPData = GsonUtils.GsonToBean(result, VIPData.class);
                    System.out.println("vip结果4==" + result);
                    if (EXData.isvip == 0) {
                        if (EXData.VIPData.isVip0()) {
                            //1表示显示，0表示不显示
                            EXData.isguanggao2 = 1;
                            System.out.println("vip结果5==" + result);
                            getGuanggao();
                        } else {
                            EXData.isguanggao2 = 0;
                        }

                    } else if (EXData.isvip == 1) {
                        if (EXData.VIPData.isVip1()) {
                            //1表示显示，0表示不显示
                            EXData.isguanggao2 = 1;
                            getGuanggao();
                        } else {
                            EXData.isguanggao2 = 0;
                        }

                    } else if (EXData.isvip == 2) {
                        if (EXData.VIPData.isVip2()) {
                            //1表示显示，0表示不显示
                            EXData.isguanggao2 = 1;
                            getGuanggao();
                        } else {
                            EXData.isguanggao2 = 0;
                        }

                    } else if (EXData.isvip == 4) {
                        if (EXData.VIPData.isVip4()) {
                            //1表示显示，0表示不显示
                            EXData.isguanggao2 = 1;
                            getGuanggao();
                        } else {
                            EXData.isguanggao2 = 0;
                        }

                    }
                } catch (JSONException e) {
                    EXData.isguanggao2 = 0;
                }


            }

        });
    }

    /**
     * Fetches the pop-up timing and count settings. It saves all six values to the per-account
     * file and to EXData, then broadcasts "GuangGao" so listening screens can apply them. A failed
     * request or bad JSON leaves the previous values.
     */
    public void getGuanggao() {
        System.out.println("获取广告控制1=");
        http = new HttpUtils(5000);
        String url = "http://" + UtilData.fixedHost("203.0.113.20") + ":8888/synthReports/advconfig.jsp";
        http.send(HttpRequest.HttpMethod.GET, url, null, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                System.out.println("获取广告控制==1=" + msg);
                System.out.println("服务器异常");
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String result = arg0.result;
                System.out.println("获取广告控制==" + result);
                try {
                    JSONObject json = new JSONObject(result);
                    EXData.kongzhiguanggao = GsonUtils.GsonToBean(result, Kongzhiguanggao.class);
                    // Writing into the per-account file assumes onCreate managed to open it in its
                    // try block.
                    SharedPreferences.Editor editor = chapingguangGaoSharedPreferences.edit();
                    editor.putInt("popinterval", EXData.kongzhiguanggao.getPopinterval());
                    editor.putInt("poptimelong", EXData.kongzhiguanggao.getPoptimelong());
                    editor.putInt("monitorcount", EXData.kongzhiguanggao.getMonitorcount());
                    editor.putInt("tracecount", EXData.kongzhiguanggao.getTracecount());
                    editor.putBoolean("monitoropen", EXData.kongzhiguanggao.isMonitoropen());
                    editor.putBoolean("traceopen", EXData.kongzhiguanggao.isTraceopen());
                    editor.commit();

                    EXData.popinterval = EXData.kongzhiguanggao.getPopinterval();
                    EXData.poptimelong = EXData.kongzhiguanggao.getPoptimelong();
                    EXData.monitorcount = EXData.kongzhiguanggao.getMonitorcount();
                    EXData.tracecount = EXData.kongzhiguanggao.getTracecount();
                    EXData.monitoropen = EXData.kongzhiguanggao.isMonitoropen();
                    System.out.println("获取广告控制monitoropen==" + EXData.monitorcount);
                    EXData.traceopen = EXData.kongzhiguanggao.isTraceopen();
                    Intent intent = new Intent();
                    intent.setAction("GuangGao");
                    sendBroadcast(intent);
                } catch (JSONException e) {

                }


            }

        });
    }

    /**
     * Stores strJson under the key cityName in the permission file sp. initPower passes the uid as
     * the key and the raw permission array as the value.
     */
    private void setCityName(String cityName, String strJson) {
        // 步骤2： 实例化SharedPreferences.Editor对象
        SharedPreferences.Editor editor = sp.edit();
        // 步骤3：将获取过来的值放入文件
        editor.putString(cityName, strJson);
        // 步骤4：提交
        editor.commit();
    }

    /**
     * Adds date days to the current time, letting Calendar carry over months and years. sta 0
     * returns only yyyy-MM-dd; any other value adds HH:mm:ss. For example, from the 20th of a
     * 30-day month, adding 31 lands on the 21st of the following month.
     */
    public String daysUp(int date, int sta) {//sta==0：输出天，1：输出时分秒
        Date date0 = new Date();  //当前日期
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        System.out.println("当前日期" + df.format(date0));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date0);
        calendar.add(Calendar.DAY_OF_MONTH, date);
        if (sta == 0) {
            return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        } else {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
        }

    }

    /**
     * Loads whether SMS sending is enabled for this server. A network or JSON error falls back to
     * sendsms false and simPermissions true, while a false "success" leaves both unchanged.
     */
    public void geRenSim() {

        http = new HttpUtils();
        // The method name is sent in the query string of a GET, unlike the POST bodies used
        // elsewhere.
        String url = "http://" + EXData.sip + ":89/gpsonline/NBAPI?method=getSendSmsState";
        http.send(HttpRequest.HttpMethod.GET, url, null, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                EXData.sendsms = false;
                EXData.simPermissions = true;
                System.out.println("个人SIM卡查询服务器异常");
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String result = arg0.result;
                System.out.println("个人SIM卡查询结果==" + result);
                try {
                    JSONObject json = new JSONObject(result);

                    if (json.getBoolean("success")) {
                        EXData.sendsms = json.getBoolean("sendsms");
                        EXData.simPermissions = json.getBoolean("simPermissions");


                    }
                } catch (JSONException e) {
                    EXData.sendsms = false;
                    EXData.simPermissions = true;
                }


            }

        });
    }

    /**
     * Looks up the company id for this uid. Only a reply with "flag" true updates
     * EXData.companyid; failures and other replies leave it unchanged.
     */
    private void getChaGang() {

        String url = "http://" + EXData.sip + ":89/gpsonline/NBAPI?";
        HttpUtils client = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("method", "getCompanyId");
        params.addBodyParameter("uid", EXData.uid + "");
        params.addBodyParameter("key", EXData.key);
        System.out.print("获取companyid");
        client.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String result = arg0.result;
                System.out.println("companyid：" + result);
                if (result != null) {
                    JSONObject json = HelpUtil.getJSONObject(result);
                    try {
                        // The has check keeps a reply without "flag" from throwing. A missing
                        // "data" or "companyid" still throws into the catch.
                        if (json.has("flag") && json.getBoolean("flag")) {
                            JSONObject json1 = json.getJSONObject("data");
                            EXData.companyid = json1.getString("companyid");

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    private void ChaGangxiafa() {

        String url = "http://" + EXData.sip + ":89/gpsonline/NBAPI?";
        HttpUtils client = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("method", "queryAck");
        params.addBodyParameter("uid", EXData.uid + "");
        params.addBodyParameter("key", EXData.key);
        client.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String result = arg0.result;
                System.out.println("查岗命令下发：" + result);
                if (result != null) {
                    JSONObject json = HelpUtil.getJSONObject(result);
                    try {
                        if (json.getBoolean("flag")) {
                            Toast.makeText(context, "应答成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "应答失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }
}
