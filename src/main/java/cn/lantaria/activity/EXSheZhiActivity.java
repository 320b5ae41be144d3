/*
 * Settings screen: onCreate loads the current user's UserSetting from UserSettingDB and several
 * per-user SharedPreferences files named after EXData.uid, hides rows according to EXData.kind,
 * fills the text fields and marks the stored choice in each button group through
 * switchBtnBackground. onClick is the one click handler for the registered buttons and rows; a
 * toggle repaints its group first, then writes the new value to the database, a preference file,
 * the static fields of EXData, or several of these. Map type changes also go out as a broadcast,
 * and map provider changes end the screen with a result. The defence-circle toggle redraws circle
 * overlays on the map objects held in EXData, and the HttpUtils requests post to EXData.sip or a
 * fixed host and apply their effects only inside the callbacks.
 */
package cn.lantaria.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lantaria.util.UtilData;
import cn.lantaria.data.EXData;
import cn.lantaria.db.UserSettingDB;
import cn.lantaria.model.UserSetting;
import cn.lantaria.tool.map.EXBaiduMapTool;
import cn.lantaria.ui.UpdateUi;
import cn.lantaria.util.HelpUtil;
import cn.lantaria.util.ToastUtils;
import cn.guizhou022.monitor.R;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.Overlay;
import com.igexin.sdk.PushManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONObject;

/**
 * 设置界面类
 */
public class EXSheZhiActivity extends Activity implements View.OnClickListener {

    // 车辆信息按钮 是否显示车辆名称，是否显示标注
    @ViewInject(R.id.showVhcNameBtn)
    private Button showVhcNameBtn;
    @ViewInject(R.id.hiddenVhcNameBtn)
    private Button hiddenVhcNameBtn;
    @ViewInject(R.id.showMarkerBtn)
    private Button showMarkerBtn;
    @ViewInject(R.id.hiddenMarkerBtn)
    private Button hiddenMarkerBtn;
    @ViewInject(R.id.mapClassicrBtn)
    private Button mapClassicrBtn;
    @ViewInject(R.id.mapSatelliteBtn)
    private Button mapSatelliteBtn;
    @ViewInject(R.id.maplukuang)
    private Button maplukuangBtn;

    // 显示车辆按钮
    @ViewInject(R.id.showAllVhcBtn)
    private Button showAllVhcBtn;
    @ViewInject(R.id.showOneVhcBtn)
    private Button showOneVhcBtn;
    /**
     * Not injected: onCreate looks it up with findViewById and hides it only when EXData.kind is
     * -1.
     */
    RelativeLayout ditushang;
    //	 声音消息推送
    @ViewInject(R.id.normalBtn)
    private Button normalBtn;
    @ViewInject(R.id.noVoiceBtn)
    private Button noVoiceBtn;
    @ViewInject(R.id.noMessageBtn)
    private Button noMessageBtn;
    @ViewInject(R.id.baiduBtn)
    private Button baiduBtn;
    @ViewInject(R.id.gaodeBtn)
    private Button gaodeBtn;
    @ViewInject(R.id.showtubiaoBtn)
    private Button showtubiaoBtn;
    @ViewInject(R.id.hidetubiaoBtn)
    private Button hidetubiaoBtn;
    @ViewInject(R.id.showSheFangBtn)
    private Button showSheFangBtn;
    @ViewInject(R.id.hideSheFangBtn)
    private Button hideSheFangBtn;
    @ViewInject(R.id.showShuaXinBtn)
    private Button showShuaXinBtn;
    @ViewInject(R.id.hideShuaXinBtn)
    private Button hideShuaXinBtn;
    @ViewInject(R.id.showmorendadainBtn)
    private Button showmorendadainBtn;
    @ViewInject(R.id.hiddenmorendadainBtn)
    private Button hiddenmorendadainBtn;
    @ViewInject(R.id.showyincangguanggao)
    private Button showyincangguanggao;
    @ViewInject(R.id.hideyincangguanggao)
    private Button hideyincangguanggao;
    /**
     * Both rows are looked up by hand in onCreate; rl_showtubiao depends on kind and
     * loginshowtype, rl_yincangguanggao on EXData.guanbiguanggao.
     */
    RelativeLayout rl_showtubiao;
    RelativeLayout rl_yincangguanggao;
    /**
     * Shown for every kind except 1; found by id in onCreate rather than injected.
     */
    private LinearLayout shipinview;
    @ViewInject(R.id.rl_marker)
    private RelativeLayout rl_marker;
    @ViewInject(R.id.rl_mails)
    private RelativeLayout rl_mails;
    @ViewInject(R.id.rl_showOneVhc)
    private RelativeLayout rl_showOneVhc;
    @ViewInject(R.id.rl_morendadian)
    private RelativeLayout Rlmorendadian;
    @ViewInject(R.id.rl_qipao)
    private RelativeLayout rl_qipao;
    @ViewInject(R.id.rl_baojing)
    private RelativeLayout rl_baojing;

    @ViewInject(R.id.etSetTime)
    private TextView etSetTime;
    @ViewInject(R.id.btup)
    private Button btup;
    @ViewInject(R.id.btdown)
    private Button btdown;
    @ViewInject(R.id.youjiabtn)
    private Button youjiabtn;
    @ViewInject(R.id.tingchebtn)
    private Button tingchebtn;
    @ViewInject(R.id.shipinfuquqibtn)
    private Button shipinfuquqibtn;
    @ViewInject(R.id.shipinduankoubtn)
    private Button shipinduankoubtn;
    @ViewInject(R.id.chagangbtn)
    private Button chagangbtn;
    @ViewInject(R.id.shezhiplaytimebtn)
    private Button shezhiplaytimebtn;

    /**
     * Loaded once in onCreate for uid and kind, changed in place by each onClick toggle, replaced
     * by the object a child screen returns in onActivityResult, and handed back to the caller by
     * the back button.
     */
    private UserSetting userSetting;

    // 油价
    @ViewInject(R.id.youjiatext)
    private EditText youjiatext;
    /**
     * Holds the last value parsed from youjiatext when its save button is pressed.
     */
    double youjia;
    // 停车
    @ViewInject(R.id.tingchetext)
    private TextView tingchetext;

    @ViewInject(R.id.ex_shezhi_backBtn)
    private Button ex_shezhi_backBtn;

    // 实时视频
    @ViewInject(R.id.shipinfuquqitext)
    private EditText shipinfuquqitext;
    @ViewInject(R.id.shipinduankoutext)
    private EditText shipinduankoutext;
    /**
     * Each of these files holds a single string key; the file names are uid plus a suffix, e.g.
     * uid 42 gives "42shipinIP", "42chagang" and "42shipinPort".
     */
    private SharedPreferences shipinIpPreferences;
    private SharedPreferences chagangPreferences;
    private SharedPreferences shipinPortPreferences;
    // 最短回放时长
    @ViewInject(R.id.shezhiplaytimetext)
    private EditText shezhiplaytimetext;
    /**
     * File uid + "shezhiplaytime", key "shezhiplaytime"; a stored value is only written after it
     * parses as a positive integer.
     */
    private SharedPreferences shezhiplaytimePreferences;
    // 查岗

    @ViewInject(R.id.chagangtext)
    private EditText chagangtext;
    /**
     * Loading dialog created and shown by getQuxian and dismissed in both of its callbacks.
     */
    public Dialog dialog;
    /**
     * Opened under the fixed name "gg", so unlike the other files it is shared by all users;
     * getguanbiguanggao writes key "guanggao" into it.
     */
    private SharedPreferences guangGaoSharedPreferences;
    /**
     * File and key are both the bare uid; the stored "0" or "1" selects between showtubiaoBtn and
     * hidetubiaoBtn.
     */
    private SharedPreferences preferences = null;
    // 设防
    private SharedPreferences sheFangPreferences = null;
    /**
     * File and key both use the suffixes "_sx" and "_morendadian"; the morendadian value is stored
     * as an int, the others as strings.
     */
    private SharedPreferences shuXinPreferences = null;
    private SharedPreferences morendadainPreferences = null;
    /**
     * Set to this in onCreate and used by the push calls and the toast calls inside the request
     * callbacks.
     */
    private Context context;
    /**
     * Defaults used when the preference read fails; "1" selects the hide buttons, 0 selects
     * showmorendadainBtn.
     */
    private String sheFangData = "1";
    private String shuXinData = "1";
    private int morendadainData = 0;
    /**
     * Read from preferences in onCreate; "0" marks showtubiaoBtn and "1" marks hidetubiaoBtn.
     */
    String tubiao = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewUtils.inject must run after setContentView, because it resolves every @ViewInject
        // field from the inflated layout; every later use of those fields depends on this order.
        setContentView(R.layout.ex_activity_she_zhi);
        ViewUtils.inject(this);

        shipinview = (LinearLayout) findViewById(R.id.shipinview);
        // Kind 1 hides shipinview and every other kind shows it; the visibility tests only avoid
        // setting a value that is already in place.
        if (EXData.kind == 1) {
            if (shipinview.getVisibility() == View.VISIBLE) {
                shipinview.setVisibility(View.GONE);
            }
        } else {
            if (shipinview.getVisibility() == View.GONE) {
                shipinview.setVisibility(View.VISIBLE);
            }
        }
        ditushang = (RelativeLayout) findViewById(R.id.ditushang);
        if (EXData.kind == -1) {
            ditushang.setVisibility(View.GONE);
        } else {
            ditushang.setVisibility(View.VISIBLE);
        }
        rl_showtubiao = (RelativeLayout) findViewById(R.id.rl_showtubiao);
        rl_yincangguanggao = (RelativeLayout) findViewById(R.id.rl_yincangguanggao);
        // Each file name and its key carry the same uid suffix, e.g. uid 42 reads key "42_sf" from
        // file "42_sf"; a missing key yields the default given in the getter.
        preferences = getSharedPreferences(EXData.uid + "", MODE_PRIVATE);
        sheFangPreferences = getSharedPreferences(EXData.uid + "_sf",
                MODE_PRIVATE);
        shuXinPreferences = getSharedPreferences(EXData.uid + "_sx",
                MODE_PRIVATE);
        morendadainPreferences = getSharedPreferences(EXData.uid + "_morendadian", MODE_PRIVATE);
        guangGaoSharedPreferences = getSharedPreferences("gg", MODE_PRIVATE);
        // If any read throws, the fields keep their initial values ("1", "1" and 0), and reads
        // after the failing one are skipped.
        try {
            tubiao = preferences.getString("" + EXData.uid, "0");
            sheFangData = sheFangPreferences.getString(EXData.uid + "_sf", "1");
            shuXinData = shuXinPreferences.getString(EXData.uid + "_sx", "1");
            morendadainData = morendadainPreferences.getInt(EXData.uid + "_morendadian", 0);
        } catch (Exception e) {
        }
        // Kind 1 hides the marker, single-item and morendadian rows; kind -1 hides marker, mails
        // and morendadian; other kinds keep them all.
        if (EXData.kind == 1) {
            rl_marker.setVisibility(View.GONE);
            rl_showOneVhc.setVisibility(View.GONE);
            Rlmorendadian.setVisibility(View.GONE);
        } else if (EXData.kind == -1) {
            rl_marker.setVisibility(View.GONE);
            rl_mails.setVisibility(View.GONE);
            Rlmorendadian.setVisibility(View.GONE);
        }
        context = this;
        showmorendadainBtn.setOnClickListener(this);
        hiddenmorendadainBtn.setOnClickListener(this);
        showSheFangBtn.setOnClickListener(this);
        hideSheFangBtn.setOnClickListener(this);
        showShuaXinBtn.setOnClickListener(this);
        hideShuaXinBtn.setOnClickListener(this);
        showyincangguanggao.setOnClickListener(this);
        hideyincangguanggao.setOnClickListener(this);
        ex_shezhi_backBtn.setOnClickListener(this);
        btup.setOnClickListener(this);
        btdown.setOnClickListener(this);

        // The setSelected(true) calls below only set a starting state; the switchBtnBackground
        // calls later in onCreate overwrite it with the stored choices and also set the text
        // colours.
        showVhcNameBtn.setOnClickListener(this);
        // 显示车辆标识为默认
        showVhcNameBtn.setSelected(true);
        hiddenVhcNameBtn.setOnClickListener(this);
        showMarkerBtn.setOnClickListener(this);
        // 显示标注
        showMarkerBtn.setSelected(true);
        hiddenMarkerBtn.setOnClickListener(this);
        gaodeBtn.setOnClickListener(this);
        //高德
        gaodeBtn.setSelected(true);
        baiduBtn.setOnClickListener(this);
        mapClassicrBtn.setOnClickListener(this);
        // 矢量图
        mapClassicrBtn.setSelected(true);

        maplukuangBtn.setOnClickListener(this);
        mapSatelliteBtn.setOnClickListener(this);
        showAllVhcBtn.setOnClickListener(this);
        // 默认显示所有
        showAllVhcBtn.setSelected(true);

        //默认显示图标
        showtubiaoBtn.setSelected(true);

        showtubiaoBtn.setOnClickListener(this);
        hidetubiaoBtn.setOnClickListener(this);
        showOneVhcBtn.setOnClickListener(this);
        rl_qipao.setOnClickListener(this);
        rl_baojing.setOnClickListener(this);
        youjiabtn.setOnClickListener(this);
        tingchebtn.setOnClickListener(this);
        shipinfuquqibtn.setOnClickListener(this);
        shezhiplaytimebtn.setOnClickListener(this);
        chagangbtn.setOnClickListener(this);
        shipinduankoubtn.setOnClickListener(this);
        // Lookup by uid together with kind, so each kind keeps its own settings row; the rest of
        // onCreate and all of onClick read this object.
        userSetting = UserSettingDB.getInstance(getApplicationContext())
                .findUserSettingByUVId(EXData.uid, EXData.kind);

        // Concatenating with "" turns the numeric getter results into the strings setText needs.
        etSetTime.setText("" + userSetting.getInterval());
        youjiatext.setText("" + userSetting.getYoujia());
        tingchetext.setText("" + userSetting.getStopAlarmTime());


        shipinIpPreferences = getSharedPreferences(EXData.uid + "shipinIP",
                MODE_PRIVATE);
        chagangPreferences = getSharedPreferences(EXData.uid + "chagang",
                MODE_PRIVATE);
        shipinPortPreferences = getSharedPreferences(EXData.uid + "shipinPort",
                MODE_PRIVATE);
        shezhiplaytimePreferences = getSharedPreferences(EXData.uid
                + "shezhiplaytime", MODE_PRIVATE);

        // The group field shows EXData.companyid, not the value saved in chagangPreferences; an
        // empty id gives an empty field.
        if (EXData.companyid.length() == 0) {
            chagangtext.setText("");
        } else {
            chagangtext.setText(EXData.companyid);
        }

        Log.i("gthfhghg===", EXData.loginshowtype + "");
        // rl_showtubiao is hidden for kind 0 when loginshowtype is 1, and always for kind 1
        // because the test below overrides the branch above.
        if (EXData.kind == 0 && EXData.loginshowtype == 1) {
            rl_showtubiao.setVisibility(View.GONE);
        } else {
            rl_showtubiao.setVisibility(View.VISIBLE);
        }
        if (EXData.kind == 1) {
            rl_showtubiao.setVisibility(View.GONE);
        }

        // Empty stored values fall back to defaults: server field to EXData.sip, port to "9917",
        // minimum playback to "60". A saved empty string also counts as unset.
        if (shipinIpPreferences.getString("shipinIp", "").length() == 0) {
            shipinfuquqitext.setText(EXData.sip);
        } else {
            shipinfuquqitext.setText(shipinIpPreferences.getString("shipinIp",
                    ""));
        }
        if (shipinPortPreferences.getString("shipinPort", "").length() == 0) {
            shipinduankoutext.setText("9917");
        } else {
            shipinduankoutext.setText(shipinPortPreferences.getString(
                    "shipinPort", ""));
        }

        if (shezhiplaytimePreferences.getString("shezhiplaytime", "")
                .length() == 0) {
            shezhiplaytimetext.setText("60");
        } else {
            shezhiplaytimetext.setText(shezhiplaytimePreferences.getString(
                    "shezhiplaytime", ""));
        }
        // Attach the two-decimal filter before the user edits; the initial text set above is not
        // filtered.
        setPricePoint(youjiatext);
        System.out.println("guanbiguanggao2：" + EXData.guanbiguanggao);
        // The ad row and its marked show button appear only while EXData.guanbiguanggao is true;
        // hiding ads later sets it false.
        if (EXData.guanbiguanggao) {
            rl_yincangguanggao.setVisibility(View.VISIBLE);
            switchBtnBackground(40);
        } else {
            rl_yincangguanggao.setVisibility(View.GONE);
        }
        // Values other than 0 and 1 leave the buttons as the layout defines them; the same holds
        // for the sheFang and shuXin strings below.
        if (morendadainData == 0) {
            switchBtnBackground(32);
        } else if (morendadainData == 1) {
            switchBtnBackground(33);
        }
        if (sheFangData.equals("0")) {
            switchBtnBackground(20);
        } else if (sheFangData.equals("1")) {
            switchBtnBackground(21);
        }
        if (shuXinData.equals("0")) {
            switchBtnBackground(30);
        } else if (shuXinData.equals("1")) {
            switchBtnBackground(31);
        }

        if (userSetting.getShowSheBeiName()) {
            switchBtnBackground(1);
        } else {
            switchBtnBackground(2);
        }
        if (userSetting.getShowBiaoZhu()) {
            switchBtnBackground(3);
        } else {
            switchBtnBackground(4);
        }


        // Map type 0, 1 and 2 select codes 5, 6 and 14; any other value keeps mapClassicrBtn
        // selected from the default above, with layout text colours.
        if (userSetting.getMapType() == 0) {
            // 普通
            switchBtnBackground(5);
        } else if (userSetting.getMapType() == 1) {
            // 卫星
            switchBtnBackground(6);
        } else if (userSetting.getMapType() == 2) {
            switchBtnBackground(14);  // 路况
        }

        if (userSetting.getShowOtherSheBei()) {
            switchBtnBackground(7);
        } else {
            switchBtnBackground(8);
        }

        // Message mode 0 gives code 9, 1 gives 10, and any other value gives 11, so an unknown
        // mode shows as noMessageBtn.
        if (userSetting.getMsgMode() == 0) {
            switchBtnBackground(9);
        } else if (userSetting.getMsgMode() == 1) {
            switchBtnBackground(10);
        } else {
            switchBtnBackground(11);
        }

        // Provider 0 marks gaodeBtn (code 12) and 1 marks baiduBtn (code 13); other values keep
        // the gaodeBtn default set earlier.
        if (userSetting.getMapProvider() == 0) {
            switchBtnBackground(12);
        } else if (userSetting.getMapProvider() == 1) {
            switchBtnBackground(13);
        }

        // tubiao "0" gives code 15 and "1" gives 16.
        if (tubiao.equals("0")) {
            switchBtnBackground(15);
        } else if (tubiao.equals("1")) {
            switchBtnBackground(16);
        }


        normalBtn.setOnClickListener(this);
        noVoiceBtn.setOnClickListener(this);
        noMessageBtn.setOnClickListener(this);

        // Paints the message mode group again after its listeners are set; both branches of the
        // kind test map 0, 1 and other values to codes 9, 10 and 11 just like the block above.
        if (EXData.kind == 0) {
            int msgModeIdx = userSetting.getMsgMode();
            if (msgModeIdx == 0) {
                switchBtnBackground(9);
            } else if (msgModeIdx == 1) {
                switchBtnBackground(10);
            } else {
                switchBtnBackground(11);
            }
        } else {
            int msgModeIdx = userSetting.getMsgMode();
            if (msgModeIdx == 0) {
                switchBtnBackground(9);
            } else if (msgModeIdx == 1) {
                switchBtnBackground(10);
            } else {
                switchBtnBackground(11);
            }
        }
    }


    // 限制输入为最多两位小数的价格格式
    public static void setPricePoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.toString().contains(".")) {
                    // Truncates to two digits after the first dot: "12.345" has the dot at index 2
                    // and length 6, so 6 - 1 - 2 = 3 > 2 and the text becomes subSequence(0, 5) =
                    // "12.34" with the cursor at the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString()
                                .subSequence(0, s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // A field holding only "." becomes "0." with the cursor after the dot, so the
                // value still parses.
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                // A leading zero must be followed by a dot: "05" becomes "0", while "0." and a
                // lone "0" pass; the return skips any further checks for this change.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                        return;
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Marks one option in a group as selected with white text and paints the rest of that group
     * blue. Codes by group: 1/2 name, 3/4 marker, 5/6/14 map type, 7/8 show all or one, 9/10/11
     * message mode, 12/13 map provider, 15/16 tubiao, 20/21 shefang, 30/31 shuaxin, 32/33
     * morendadian, 40/41 guanggao. An unknown code changes nothing. The colours are looked up on
     * every call.
     */
    public void switchBtnBackground(int which) {

        Resources resources = getResources();
        int white = resources.getColor(R.color.white);// 白色
        int blue = resources.getColor(R.color.ex_login_ziti);
        if (which == 1) {
            showVhcNameBtn.setSelected(true);
            hiddenVhcNameBtn.setSelected(false);
            showVhcNameBtn.setTextColor(white);
            hiddenVhcNameBtn.setTextColor(blue);
        } else if (which == 2) {
            showVhcNameBtn.setSelected(false);
            hiddenVhcNameBtn.setSelected(true);
            showVhcNameBtn.setTextColor(blue);
            hiddenVhcNameBtn.setTextColor(white);
        } else if (which == 3) {
            showMarkerBtn.setSelected(true);
            hiddenMarkerBtn.setSelected(false);
            showMarkerBtn.setTextColor(white);
            hiddenMarkerBtn.setTextColor(blue);
        } else if (which == 4) {
            showMarkerBtn.setSelected(false);
            hiddenMarkerBtn.setSelected(true);
            showMarkerBtn.setTextColor(blue);
            hiddenMarkerBtn.setTextColor(white);
        } else if (which == 5) {
            mapClassicrBtn.setSelected(true);
            mapSatelliteBtn.setSelected(false);
            maplukuangBtn.setSelected(false);
            mapClassicrBtn.setTextColor(white);
            mapSatelliteBtn.setTextColor(blue);
            maplukuangBtn.setTextColor(blue);
        } else if (which == 6) {
            mapClassicrBtn.setSelected(false);
            mapSatelliteBtn.setSelected(true);
            maplukuangBtn.setSelected(false);
            mapClassicrBtn.setTextColor(blue);
            mapSatelliteBtn.setTextColor(white);
            maplukuangBtn.setTextColor(blue);
        } else if (which == 14) {
            mapClassicrBtn.setSelected(false);
            mapSatelliteBtn.setSelected(false);
            maplukuangBtn.setSelected(true);
            mapClassicrBtn.setTextColor(blue);
            mapSatelliteBtn.setTextColor(blue);
            maplukuangBtn.setTextColor(white);
        } else if (which == 7) {
            showAllVhcBtn.setSelected(true);
            showOneVhcBtn.setSelected(false);
            showAllVhcBtn.setTextColor(white);
            showOneVhcBtn.setTextColor(blue);
        } else if (which == 8) {
            showAllVhcBtn.setSelected(false);
            showOneVhcBtn.setSelected(true);
            showAllVhcBtn.setTextColor(blue);
            showOneVhcBtn.setTextColor(white);
        } else if (which == 9) {
            normalBtn.setSelected(true);
            noVoiceBtn.setSelected(false);
            noMessageBtn.setSelected(false);
            normalBtn.setTextColor(white);
            noVoiceBtn.setTextColor(blue);
            noMessageBtn.setTextColor(blue);
        } else if (which == 10) {
            normalBtn.setSelected(false);
            noVoiceBtn.setSelected(true);
            noMessageBtn.setSelected(false);
            normalBtn.setTextColor(blue);
            noVoiceBtn.setTextColor(white);
            noMessageBtn.setTextColor(blue);
        } else if (which == 11) {
            normalBtn.setSelected(false);
            noVoiceBtn.setSelected(false);
            noMessageBtn.setSelected(true);
            normalBtn.setTextColor(blue);
            noVoiceBtn.setTextColor(blue);
            noMessageBtn.setTextColor(white);
        } else if (which == 12) {
            //高德地图
            gaodeBtn.setSelected(true);
            baiduBtn.setSelected(false);
            gaodeBtn.setTextColor(white);
            baiduBtn.setTextColor(blue);
        } else if (which == 13) {
            //百度地图
            gaodeBtn.setSelected(false);
            baiduBtn.setSelected(true);
            gaodeBtn.setTextColor(blue);
            baiduBtn.setTextColor(white);
        } else if (which == 15) {
            showtubiaoBtn.setSelected(true);
            hidetubiaoBtn.setSelected(false);
            showtubiaoBtn.setTextColor(white);
            hidetubiaoBtn.setTextColor(blue);

        } else if (which == 16) {
            showtubiaoBtn.setSelected(false);
            hidetubiaoBtn.setSelected(true);
            showtubiaoBtn.setTextColor(blue);
            hidetubiaoBtn.setTextColor(white);

        } else if (which == 20) {
            showSheFangBtn.setSelected(true);
            hideSheFangBtn.setSelected(false);
            showSheFangBtn.setTextColor(white);
            hideSheFangBtn.setTextColor(blue);
        } else if (which == 21) {
            showSheFangBtn.setSelected(false);
            hideSheFangBtn.setSelected(true);
            showSheFangBtn.setTextColor(blue);
            hideSheFangBtn.setTextColor(white);
        } else if (which == 30) {
            showShuaXinBtn.setSelected(true);
            hideShuaXinBtn.setSelected(false);
            showShuaXinBtn.setTextColor(white);
            hideShuaXinBtn.setTextColor(blue);
        } else if (which == 31) {
            showShuaXinBtn.setSelected(false);
            hideShuaXinBtn.setSelected(true);
            showShuaXinBtn.setTextColor(blue);
            hideShuaXinBtn.setTextColor(white);
        } else if (which == 32) {
            showmorendadainBtn.setSelected(true);
            hiddenmorendadainBtn.setSelected(false);
            showmorendadainBtn.setTextColor(white);
            hiddenmorendadainBtn.setTextColor(blue);
        } else if (which == 33) {
            hiddenmorendadainBtn.setSelected(true);
            showmorendadainBtn.setSelected(false);
            hiddenmorendadainBtn.setTextColor(white);
            showmorendadainBtn.setTextColor(blue);
        } else if (which == 40) {
            showyincangguanggao.setSelected(true);
            hideyincangguanggao.setSelected(false);
            showyincangguanggao.setTextColor(white);
            hideyincangguanggao.setTextColor(blue);
        } else if (which == 41) {
            hideyincangguanggao.setSelected(true);
            showyincangguanggao.setSelected(false);
            hideyincangguanggao.setTextColor(white);
            showyincangguanggao.setTextColor(blue);
        }
    }

    /**
     * One handler for all registered views, dispatched by view id. A toggle repaints its group
     * first, then updates state; views that are registered but have no case here reach default and
     * do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Pattern for each database toggle: repaint, change the field on userSetting, then
            // updateUserSetting with the field's name as the second argument so that one setting
            // is written.
            case R.id.hiddenVhcNameBtn://不显示车辆标识
                switchBtnBackground(2);
                userSetting.setShowSheBeiName(false);
                UserSettingDB.getInstance(getApplicationContext())
                        .updateUserSetting(userSetting, "showSheBeiName");
                break;
            case R.id.showVhcNameBtn://显示车辆标识
                switchBtnBackground(1);
                userSetting.setShowSheBeiName(true);
                UserSettingDB.getInstance(getApplicationContext())
                        .updateUserSetting(userSetting, "showSheBeiName");
                break;
            case R.id.hiddenMarkerBtn://不显示标注
                switchBtnBackground(4); //不显示标注
                userSetting.setShowBiaoZhu(false);
                UserSettingDB.getInstance(getApplicationContext())
                        .updateUserSetting(userSetting, "showBiaoZhu");
                break;
            case R.id.showMarkerBtn://显示标注
                switchBtnBackground(3);
                userSetting.setShowBiaoZhu(true);
                UserSettingDB.getInstance(getApplicationContext())
                        .updateUserSetting(userSetting, "showBiaoZhu");
                break;
            // The three map type cases also call sendBroadcast(int), so receivers of the map type
            // action can switch maps without this screen returning.
            case R.id.mapClassicrBtn://普通地图
                switchBtnBackground(5);
                userSetting.setMapType(0);
                UserSettingDB.getInstance(getApplicationContext())
                        .updateUserSetting(userSetting, "mapType");
                sendBroadcast(0);
                break;
            case R.id.mapSatelliteBtn://卫星地图
                switchBtnBackground(6);
                userSetting.setMapType(1);
                UserSettingDB.getInstance(getApplicationContext())
                        .updateUserSetting(userSetting, "mapType");
                sendBroadcast(1);
                break;
            case R.id.maplukuang://路况信息
                switchBtnBackground(14);
                userSetting.setMapType(2);
                UserSettingDB.getInstance(getApplicationContext())
                        .updateUserSetting(userSetting, "mapType");
                sendBroadcast(2);
                break;
            case R.id.showAllVhcBtn://显示所有车辆
                switchBtnBackground(7);
                userSetting.setShowOtherSheBei(true);
                UserSettingDB.getInstance(getApplicationContext())
                        .updateUserSetting(userSetting, "showOtherSheBei");
                break;
            case R.id.showOneVhcBtn://显示单个车辆
                switchBtnBackground(8);
                userSetting.setShowOtherSheBei(false);
                UserSettingDB.getInstance(getApplicationContext())
                        .updateUserSetting(userSetting, "showOtherSheBei");
                break;

            //通知声音
            case R.id.normalBtn://普通声音
                switchBtnBackground(9);
                userSetting.setMsgMode(0);
                UserSettingDB.getInstance(getApplicationContext())
                        .updateUserSetting(userSetting, "msgMode");
                EXData.msgMode = 0;
                try {
                    PushManager mPushManger = PushManager.getInstance();
                    mPushManger.turnOnPush(context.getApplicationContext());
                } catch (Exception e) {
                }
                break;
            case R.id.noVoiceBtn://无声
                switchBtnBackground(10);
                userSetting.setMsgMode(1);
                UserSettingDB.getInstance(getApplicationContext())
                        .updateUserSetting(userSetting, "msgMode");
                EXData.msgMode = 1;
                try {
                    PushManager mPushManger = PushManager.getInstance();
                    mPushManger.turnOnPush(context.getApplicationContext());
                } catch (Exception e) {
                }
                break;
            case R.id.noMessageBtn://不接收
                switchBtnBackground(11);
                userSetting.setMsgMode(2);
                UserSettingDB.getInstance(getApplicationContext())
                        .updateUserSetting(userSetting, "msgMode");
                EXData.msgMode = 2;
                try {
                    PushManager mPushManger = PushManager.getInstance();
                    mPushManger.turnOffPush(context.getApplicationContext());
                } catch (Exception e) {
                }
                break;
            // Both child screens get userSetting as an extra and use request code 10000;
            // onActivityResult tells their results apart by result code only.
            case R.id.rl_qipao://气泡设置
                Intent bubble = new Intent(EXSheZhiActivity.this,
                        BubbleAcitivty.class);
                bubble.putExtra("userSetting", userSetting);
                startActivityForResult(bubble, 10000);
                break;
            case R.id.rl_baojing://报警提醒
                Intent baojing = new Intent(EXSheZhiActivity.this,
                        SheZhiBaoJingActivity.class);
                baojing.putExtra("userSetting", userSetting);
                startActivityForResult(baojing, 10000);
                break;
            // Double.parseDouble throws on empty or malformed text; the catch then shows the
            // format toast and nothing is saved, because the exception happens before setYoujia.
            case R.id.youjiabtn:
                try {
                    youjia = Double.parseDouble(youjiatext.getText().toString());
                    userSetting.setYoujia(youjia);
                    UserSettingDB.getInstance(getApplicationContext())
                            .updateUserSetting(userSetting, "youjia");
                    Toast.makeText(this, "保存成功", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Toast.makeText(this, "输入格式不正确", Toast.LENGTH_LONG).show();
                }
                break;
            // parseInt runs while the setter's argument is evaluated, so bad text throws before
            // setStopAlarmTime and leaves userSetting and EXData.stopAlarmTime unchanged.
            case R.id.tingchebtn:
                try {
                    userSetting.setStopAlarmTime(Integer.parseInt(tingchetext
                            .getText().toString()));
                    EXData.stopAlarmTime = Integer.parseInt(tingchetext.getText().toString());
                    UserSettingDB.getInstance(getApplicationContext())
                            .updateUserSetting(userSetting, "stopAlarmTime");
                    Toast.makeText(this, "保存成功", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Toast.makeText(this, "输入格式不正确", Toast.LENGTH_LONG).show();
                }
                break;
            // The text is saved to key "cg", copied to EXData.companyid and posted by
            // updateChaGang; the success toast appears at once, before the request finishes.
            case R.id.chagangbtn:
                SharedPreferences.Editor cgEditor = chagangPreferences.edit();
                cgEditor.putString("cg", chagangtext.getText().toString());
                cgEditor.commit();
                EXData.companyid = chagangtext.getText().toString();
                updateChaGang();
                Toast.makeText(this, "保存成功", Toast.LENGTH_LONG).show();
                break;
            // The preference file is fetched again under the same name before editing; the IP and
            // port text are stored exactly as typed.
            case R.id.shipinfuquqibtn:
                shipinIpPreferences = getSharedPreferences(EXData.uid
                        + "shipinIP", MODE_PRIVATE);
                SharedPreferences.Editor shipinIpEditor = shipinIpPreferences.edit();
                shipinIpEditor.putString("shipinIp", shipinfuquqitext.getText()
                        .toString());
                shipinIpEditor.commit();
                Toast.makeText(this, "保存成功", Toast.LENGTH_LONG).show();
                break;
            case R.id.shipinduankoubtn:
                shipinPortPreferences = getSharedPreferences(EXData.uid
                        + "shipinPort", MODE_PRIVATE);
                SharedPreferences.Editor shipinPortEditor = shipinPortPreferences.edit();
                shipinPortEditor.putString("shipinPort", shipinduankoutext
                        .getText().toString());
                shipinPortEditor.commit();
                Toast.makeText(this, "保存成功", Toast.LENGTH_LONG).show();
                break;
            // Empty input or a value of 0 or less shows the one-minute message and returns without
            // saving. valueOf reads the untrimmed text, so "abc" or " 5" throws and falls to the
            // format toast, while "5" is saved as the string "5".
            case R.id.shezhiplaytimebtn:
                try {
                    if (shezhiplaytimetext.getText().toString().trim().length() == 0) {
                        Toast.makeText(this, "最短播放时长为1分钟", Toast.LENGTH_LONG)
                                .show();
                        return;
                    } else {
                        if (Integer.valueOf(shezhiplaytimetext.getText()
                                .toString()) <= 0) {
                            Toast.makeText(this, "最短播放时长为1分钟",
                                    Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    shezhiplaytimePreferences = getSharedPreferences(EXData.uid
                            + "shezhiplaytime", MODE_PRIVATE);
                    SharedPreferences.Editor shezhiplaytimeEditor = shezhiplaytimePreferences
                            .edit();
                    shezhiplaytimeEditor.putString("shezhiplaytime",
                            shezhiplaytimetext.getText().toString());
                    shezhiplaytimeEditor.commit();
                    Toast.makeText(this, "保存成功", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Toast.makeText(this, "输入格式不正确", Toast.LENGTH_LONG).show();
                }

                break;
            // Stores "0" or "1" under the bare uid key that onCreate reads into tubiao, and
            // mirrors the value in EXData.guoqitixing.
            case R.id.showtubiaoBtn:
                switchBtnBackground(15);
                try {
                    preferences = getSharedPreferences("" + EXData.uid,
                            MODE_PRIVATE);
                    SharedPreferences.Editor guoqitixingEditor = preferences.edit();
                    guoqitixingEditor.putString("" + EXData.uid, "0");
                    guoqitixingEditor.commit();
                    EXData.guoqitixing = "0";
                } catch (Exception e) {
                }
                break;

            case R.id.hidetubiaoBtn:
                switchBtnBackground(16);
                try {
                    preferences = getSharedPreferences("" + EXData.uid,
                            MODE_PRIVATE);
                    SharedPreferences.Editor guoqitixingEditor = preferences.edit();
                    guoqitixingEditor.putString("" + EXData.uid, "1");
                    guoqitixingEditor.commit();
                    EXData.guoqitixing = "1";
                } catch (Exception e) {
                }

                break;

            // "0" in EXData.isShowSheFangYuan means draw circles at full radius; only providers 0
            // and 1 redraw, but the preference is saved for any provider.
            case R.id.showSheFangBtn:
                switchBtnBackground(20);
                EXData.isShowSheFangYuan = "0";
                if(userSetting.getMapProvider() == 0){
                    gaodeCircles();
                }else if(userSetting.getMapProvider() == 1){
                    baiduCircles();
                }
                try {
                    sheFangPreferences = getSharedPreferences(EXData.uid
                            + "_sf", MODE_PRIVATE);
                    SharedPreferences.Editor sheFangEditor = sheFangPreferences.edit();
                    sheFangEditor.putString(EXData.uid + "_sf", "0");
                    sheFangEditor.commit();
                } catch (Exception e) {
                }
                break;

            // Removing from the end keeps remove(i) from shifting entries not yet visited; after
            // the list is empty, the redraw with "1" adds zero-radius circles at each stored
            // position.
            case R.id.hideSheFangBtn:
                switchBtnBackground(21);
                EXData.isShowSheFangYuan = "1";
                if(userSetting.getMapProvider() == 0){
                    System.out.println("隐藏设防的车:" + EXData.shefangVehicle.size() + "个");
                    System.out.println("隐藏设防的圆:" + EXData.shefangCircle.size() + "个");
                    for (int i = EXData.shefangCircle.size() - 1; i >= 0; i--) {
                        System.out.println("隐藏设防的车第:" + i + "个");
                        EXData.shefangCircle.get(i).remove();
                        EXData.shefangCircle.remove(i);
                    }
                    gaodeCircles();
				}else if (userSetting.getMapProvider() == 1) {
					for (int i = EXData.bdShefangCircle.size() - 1; i >= 0; i--) {
                        System.out.println("隐藏设防的车第:" + i + "个");
                        EXData.bdShefangCircle.get(i).remove();
                        EXData.bdShefangCircle.remove(i);
                    }
					baiduCircles();
				}
                try {
                    sheFangPreferences = getSharedPreferences(EXData.uid
                            + "_sf", MODE_PRIVATE);
                    SharedPreferences.Editor sheFangEditor = sheFangPreferences.edit();
                    sheFangEditor.putString(EXData.uid + "_sf", "1");
                    sheFangEditor.commit();
                } catch (Exception e) {
                }
                break;

            // Saved as "0"/"1" under the "_sx" key and mirrored in EXData.shuXinData; nothing else
            // on this screen reacts to it.
            case R.id.showShuaXinBtn:
                switchBtnBackground(30);
                try {
                    shuXinPreferences = getSharedPreferences(EXData.uid
                            + "_sx", MODE_PRIVATE);
                    SharedPreferences.Editor shuXinEditor = shuXinPreferences.edit();
                    shuXinEditor.putString(EXData.uid + "_sx", "0");
                    shuXinEditor.commit();
                    EXData.shuXinData = "0";
                } catch (Exception e) {
                }
                break;

            case R.id.hideShuaXinBtn:
                switchBtnBackground(31);
                try {
                    shuXinPreferences = getSharedPreferences(EXData.uid
                            + "_sx", MODE_PRIVATE);
                    SharedPreferences.Editor shuXinEditor = shuXinPreferences.edit();
                    shuXinEditor.putString(EXData.uid + "_sx", "1");
                    shuXinEditor.commit();
                    EXData.shuXinData = "1";
                } catch (Exception e) {
                }
                break;

            // Showing takes effect at once with loginshowtype 0; hiding goes through getQuxian and
            // is only applied when the server replies with success.
            case R.id.showmorendadainBtn:
                switchBtnBackground(32);
                EXData.loginshowtype =0;
                try {
                    morendadainPreferences = getSharedPreferences(EXData.uid + "_morendadian", MODE_PRIVATE);
                    SharedPreferences.Editor morendadainEditor = morendadainPreferences.edit();
                    morendadainEditor.putInt(EXData.uid + "_morendadian", 0);
                    morendadainEditor.commit();
                } catch (Exception e) {
                }
                break;

            case R.id.hiddenmorendadainBtn:
                getQuxian();
                break;

            //关闭广告
            case R.id.hideyincangguanggao:
                EXData.guanbiguanggao = false;
                rl_yincangguanggao.setVisibility(View.GONE);
                getguanbiguanggao();
                break;


            // Both provider cases save the choice and close the screen with result 10003 and an
            // empty Intent, unlike the back button, which returns 10000 with userSetting.
            case R.id.gaodeBtn:
                //设置为高德地图
                switchBtnBackground(12);
                userSetting.setMapProvider(0);
                UserSettingDB.getInstance(getApplicationContext())
                        .updateUserSetting(userSetting, "mapProvider");
                this.setResult(10003, new Intent());
                this.finish();
                break;
            case R.id.baiduBtn:
                //设置为百度地图
                switchBtnBackground(13);
                userSetting.setMapProvider(1);
                UserSettingDB.getInstance(getApplicationContext())
                        .updateUserSetting(userSetting, "mapProvider");
                this.setResult(10003, new Intent());
                this.finish();
                break;
            case R.id.ex_shezhi_backBtn://返回
                Intent intent = new Intent();
                intent.putExtra("userSetting", userSetting);
                this.setResult(10000, intent);
                this.finish();
                break;
            // The interval stays within 5 to 60: at 6, down gives 5 and is saved; at 5, 5 - 1 = 4
            // fails the test and nothing changes. Up stops at 60 the same way.
            case R.id.btdown:
                if ((userSetting.getInterval() - 1) >= 5) {
                    userSetting.setInterval(userSetting.getInterval() - 1);
                    etSetTime.setText("" + userSetting.getInterval());
                    UserSettingDB.getInstance(getApplicationContext())
                            .updateUserSetting(userSetting, "interval");
                }
                break;
            case R.id.btup:
                if ((userSetting.getInterval() + 1) <= 60) {
                    userSetting.setInterval(userSetting.getInterval() + 1);
                    etSetTime.setText("" + userSetting.getInterval());
                    UserSettingDB.getInstance(getApplicationContext())
                            .updateUserSetting(userSetting, "interval");
                }
                break;
            default:
                break;
        }
    }

    //弹出对话框
    public void getQuxian() {
        dialog = UpdateUi.createLoadingDialog(
                EXSheZhiActivity.this, getResources().getString(
                        R.string.dataSumbit));
        dialog.show();
        String updateVersion = "http://" + EXData.sip
                + ":89/gpsonline/NBAPI";
        HttpUtils updateVersionHttpUtils = new HttpUtils(1000 * 120);
        RequestParams updateVersionParmas = new RequestParams();
        updateVersionParmas.addBodyParameter("method", "getVersion");
        updateVersionHttpUtils.send(HttpRequest.HttpMethod.POST, updateVersion,
                updateVersionParmas, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        String result = arg0.result;
                        Log.i("mmmkkkkgg===", result);
                        JSONObject jsonObject = HelpUtil.getJSONObject(result);
                        // Any exception while reading the reply, including from a null JSONObject,
                        // is printed here, and execution continues to the dismiss below.
                        try {
                            if (jsonObject.getBoolean("success")) {
                                switchBtnBackground(33);
                                EXData.loginshowtype =1;
                                try {
                                    morendadainPreferences = getSharedPreferences(EXData.uid + "_morendadian", MODE_PRIVATE);
                                    SharedPreferences.Editor morendadainEditor = morendadainPreferences.edit();
                                    morendadainEditor.putInt(EXData.uid + "_morendadian", 1);
                                    morendadainEditor.commit();
                                } catch (Exception e) {
                                }
                            } else {
                                ToastUtils.show(
                                        EXSheZhiActivity.this.context, getString(R.string.imUpdate));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The dialog is dismissed on both the success and failure paths, so the
                        // screen never stays blocked after a reply or an error.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        ToastUtils.show(EXSheZhiActivity.this.context,
                                getString(R.string.requesterror));
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                });
    }

    //上报关闭广告
    public void getguanbiguanggao() {
        String updateVersion = "http://" + UtilData.fixedHost("203.0.113.10") + ":8888/pub/serverListAction_updateAppAdState.action";
        HttpUtils updateVersionHttpUtils = new HttpUtils(1000 * 120);
        RequestParams updateVersionParmas = new RequestParams();
        updateVersionParmas.addBodyParameter("form.id", "" + EXData.sid);
        updateVersionHttpUtils.send(HttpRequest.HttpMethod.POST, updateVersion,
                updateVersionParmas, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        String result = arg0.result;
                        Log.i("关闭广告===", result);
                        SharedPreferences.Editor editor = guangGaoSharedPreferences.edit();
                        editor.putInt("guanggao", 1);
                        editor.commit();
                        EXData.isguanggao = 0;
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        ToastUtils.show(EXSheZhiActivity.this.context,
                                getString(R.string.requesterror));
                    }

                });
    }

    /**
     * Returns true without inflating anything, so the options menu is empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Branches on resultCode, not requestCode: 10000 takes the returned userSetting and writes the
     * showInfoBtns, sim and shebeiid fields; 10001 writes showAlarmBtns. Other result codes, such
     * as a cancel, change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 10000:
                // The returned object replaces the field, so later toggles on this screen edit the
                // child's copy.
                userSetting = (UserSetting) data
                        .getSerializableExtra("userSetting");
                UserSettingDB.getInstance(getApplicationContext())
                        .updateUserSetting(userSetting, "showInfoBtns");
                UserSettingDB.getInstance(getApplicationContext())
                        .updateUserSetting(userSetting, "sim");
                UserSettingDB.getInstance(getApplicationContext())
                        .updateUserSetting(userSetting, "shebeiid");
                break;
            case 10001:
                userSetting = (UserSetting) data
                        .getSerializableExtra("userSetting");
                UserSettingDB.getInstance(getApplicationContext())
                        .updateUserSetting(userSetting, "showAlarmBtns");
                break;
        }
    }

    /**
     * Overload of Context.sendBroadcast: builds an Intent with the map type action and the chosen
     * type (0, 1 or 2) as the "maptype" extra.
     */
    public void sendBroadcast(int maptype) {
        Intent intent = new Intent();
        intent.setAction("cn.lantaria.map.maptype");
        intent.putExtra("maptype", maptype);
        sendBroadcast(intent);
    }

    /**
     * Removes every Baidu overlay in EXData.bdShefangCircle and clears the list, then adds one
     * circle per entry of EXData.shefangVehicle, so the two lists stay the same length and order.
     * Centers go through Convert_GCJ02_To_BD09; the radius is getDis for "0" and 0 for "1", and
     * any other value draws nothing.
     */
    public void baiduCircles() {
        for (Overlay drawn : EXData.bdShefangCircle) {
            drawn.remove();
        }
        EXData.bdShefangCircle.clear();
        System.out.println("设防的车:" + EXData.shefangVehicle.size() + "个");
        if (EXData.isShowSheFangYuan.equals("0")) {
            for (int i = 0; i < EXData.shefangVehicle.size(); i++) {
                Overlay circle = EXData.baiduMap
                        .addOverlay(new CircleOptions()
                                .center(EXBaiduMapTool.Convert_GCJ02_To_BD09(EXData.shefangVehicle
                                        .get(i).getLat(), EXData.shefangVehicle
                                        .get(i).getLng()))
                                .radius(EXData.shefangVehicle.get(i).getDis())
                                .fillColor(Color.parseColor("#7f387ede")));
                EXData.bdShefangCircle.add(circle);
            }
        } else if (EXData.isShowSheFangYuan.equals("1")) {
            for (int i = 0; i < EXData.shefangVehicle.size(); i++) {
                Overlay circle = EXData.baiduMap
                        .addOverlay(new CircleOptions()
                                .center(EXBaiduMapTool.Convert_GCJ02_To_BD09(EXData.shefangVehicle
                                        .get(i).getLat(), EXData.shefangVehicle
                                        .get(i).getLng()))
                                .radius(0)
                                .fillColor(Color.parseColor("#7f387ede")));
                EXData.bdShefangCircle.add(circle);
            }
        }
    }

    /**
     * Same rebuild as baiduCircles on EXData.aMap, without coordinate conversion and with a white
     * 2-pixel stroke; removing old circles first keeps repeated calls from stacking duplicates.
     */
    public void gaodeCircles() {
        for (Circle drawn : EXData.shefangCircle) {
            drawn.remove();
        }
        EXData.shefangCircle.clear();
        System.out.println("设防的车共有:" + EXData.shefangVehicle.size() + "个");
        if (EXData.isShowSheFangYuan.equals("0")) {
            for (int i = 0; i < EXData.shefangVehicle.size(); i++) {
                Circle circle = EXData.aMap
                        .addCircle(new com.amap.api.maps.model.CircleOptions()
                                .center(new LatLng(
                                        EXData.shefangVehicle.get(i).getLat(),
                                        EXData.shefangVehicle.get(i).getLng())).radius(EXData.shefangVehicle.get(i).getDis())
                                .strokeColor(Color.WHITE)
                                .fillColor(Color.parseColor("#7f387ede"))
                                .strokeWidth(2));
                EXData.shefangCircle.add(circle);
            }
        } else if (EXData.isShowSheFangYuan.equals("1")) {
            for (int i = 0; i < EXData.shefangVehicle.size(); i++) {
                Circle circle = EXData.aMap
                        .addCircle(new com.amap.api.maps.model.CircleOptions()
                                .center(new LatLng(
                                        EXData.shefangVehicle.get(i).getLat(),
                                        EXData.shefangVehicle.get(i).getLng()))
                                .radius(0)
                                .strokeColor(Color.WHITE)
                                .fillColor(Color.parseColor("#7f387ede"))
                                .strokeWidth(2));
                EXData.shefangCircle.add(circle);
            }
        }
    }

    /**
     * Only calls the superclass; every value on screen is loaded once in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * POSTs method uploadCompanyId with uid, companyid and key, using the default HttpUtils
     * timeout. The reply is printed and passed to HelpUtil.getJSONObject, and a failure shows
     * nothing to the user.
     */
    private void updateChaGang() {
        String readServerAddress = "http://" + EXData.sip + ":89/gpsonline/NBAPI?";
        HttpUtils httpUtils = new HttpUtils();
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("method", "uploadCompanyId");
        requestParams.addBodyParameter("uid", "" + EXData.uid);
        requestParams.addBodyParameter("companyid", EXData.companyid);
        requestParams.addBodyParameter("key", EXData.key);
        httpUtils.send(HttpRequest.HttpMethod.POST, readServerAddress, requestParams,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        String result = arg0.result;
                        System.out.println("添加companyid：" + result);
                        if (result != null) {
                            HelpUtil.getJSONObject(result);
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                    }
                });
    }
}
