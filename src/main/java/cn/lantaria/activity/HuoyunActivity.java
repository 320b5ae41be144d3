/*
 * Looks up a freight vehicle by plate number on an AMap map, showing either its latest position or
 * a trajectory over a chosen time range that can be replayed. The search button posts the plate,
 * plus start and end timestamps for trajectories, to an HTTP endpoint. The JSON reply is drawn as
 * a rotated marker, or as a polyline with start and end markers, and an info panel shows name,
 * speed, direction and time. During playback a MovingPointOverlay glides along the points while a
 * Timer steps progressindex about six times a second, keeping the progress bar and panel in step.
 * Both tabs share one map and panel, so switching tabs hides one set of overlays and restores the
 * other's text, and a remote config read at start decides whether a full-screen video ad follows
 * successful queries.
 */
package cn.lantaria.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.lantaria.util.UtilData;
import cn.lantaria.data.EXData;
import cn.lantaria.data.Kongzhiguanggao;
import cn.lantaria.tool.map.EXMapTool;
import cn.lantaria.ui.UpdateUi;
import cn.lantaria.util.GsonUtils;
import cn.lantaria.util.ToastUtils;
import cn.guizhou022.monitor.R;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.MovingPointOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bigkoo.pickerview.TimePickerView;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全国货运车辆定位与轨迹查询
 *
 */

public class HuoyunActivity extends Activity implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener {
    MapView mMapView = null;
    Button backBtn;
    Context context;
    AMap aMap;
    /**
     * Trajectory points from the last successful list query. The polyline, the moving overlay, the
     * progress bar maximum and the timer bound all read this same list, and clearpolyline empties
     * it before each new query.
     */
    List<LatLng> latlngs = new ArrayList<LatLng>();
    /**
     * Overlay that glides the vehicle icon along the trajectory. It is rebuilt by settinghuadong
     * and torn down by setreplay and clearpolyline; null means no playback path is prepared.
     */
    MovingPointOverlay smoothMarker = null;
    /**
     * Accumulates every trajectory point so the camera can frame the whole path. It is replaced
     * with a fresh builder whenever the trajectory is cleared, so old points never widen the new
     * frame.
     */
    LatLngBounds.Builder newbounds = null;
    Polyline polyline = null;
    /**
     * Index of the trajectory point currently shown. It ranges from 0 to latlngs.size() - 1 and
     * drives the progress bar position and the panel text, which is taken from the JSON entry at
     * the same index.
     */
    int progressindex = 0;
    /**
     * Playback tick timer. It is non-null only while playback is stepping; canceltimer cancels it
     * and sets it back to null, so a second cancel does nothing.
     */
    private Timer timer = null;
    /**
     * Marker for the latest position (position tab), while smarker and emarker mark the start and
     * end of the trajectory (trajectory tab).
     */
    Marker hmarker = null;
    Marker emarker = null;
    Marker smarker = null;
    /**
     * Panel values from the last position query, kept so the position tab can restore its text
     * after trajectory playback has overwritten the shared panel.
     */
    String locationname = "";
    String locationspeed = "";
    String locationdir = "";
    String locationgpstime = "";
    String locatioaddress = "";
    /**
     * True while playback is running. The play button toggles on this and swaps its icon between
     * play and stop to match.
     */
    boolean isplay = false;
    /**
     * Selected tab: 0 is the position tab and 1 is the trajectory tab. The search button uses it
     * to choose between getWeizhi and getguiji.
     */
    int curentindex = 0;
    /**
     * Plate sent in the previous request. A reply for a different plate clears the overlays left
     * over from the other tab's query.
     */
    String requestname = "";
    /**
     * Whether a full-screen video ad is loaded after a successful query. It starts true and only
     * getGuanggao's config reply can turn it off, so queries that finish before the config arrives
     * still load the ad.
     */
    private boolean showguanggao = true;
    private TTNativeExpressAd mTTAd;
    //开屏广告需要

    private boolean mIsExpress = false;

    /**
     * Pattern for full timestamps such as those sent as btime and etime; the date-only pattern
     * below is used for the day labels.
     */
    public static final String KEY_YYMMDDHHMMSS1 = "yyyy-MM-dd HH:mm:ss";
    public static final String KEY_YYMMDDHHMMSS2 = "yyyy-MM-dd";
    /**
     * Drop-down panel holding the quick date-range list; popemptyview is its backdrop, and tapping
     * the backdrop closes the panel.
     */
    FrameLayout popframe;
    View popemptyview;
    LinearLayout bottomtimelinear;
    /**
     * Full start and end timestamps sent with a trajectory query, while stimetext and etimetext
     * show only the date part.
     */
    TextView popstime;
    TextView popetime;
    TextView stimetext;
    TextView etimetext;
    TextView sure;
    Date nowDate;

    //加载广告
    HttpUtils http;
    /**
     * Date-time picker shared by the start and end fields; selct_time_index says which field the
     * picked value goes to (0 start, 1 end).
     */
    TimePickerView pvTime;
    int selct_time_index = 0;//第几个时间

    Calendar calendar = null;
    GeocodeSearch geocoderSearch;
    TextView spinnertext;
    ListView listview;
    TextView vnametext;
    TextView addresstext;
    TextView speedtext;
    TextView dirtext;
    TextView timetext;
    EditText dcarname;
    TextView btdingwei;
    TextView btguiji;
    ImageView btplay;
    ImageView btreplay;
    TextView btcheck;
    LinearLayout timeselectlinear;
    View viewgone;
    ProgressBar skBar;
    LinearLayout bottomlinear;
    LinearLayout timelinear;
    LinearLayout addresslinear;
    LinearLayout linearguijisetting;
    private Dialog dialog = null;
    /**
     * Raw JSON entries of the current trajectory, indexed like latlngs, so entry progressindex
     * supplies the panel text for the point being shown.
     */
    private JSONArray allguijidatalist = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pans the window instead of resizing it when the keyboard opens for the plate field, so
        // the map layout is not squeezed.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huoyuan);//设置布局文件
        mMapView = findViewById(R.id.huoyuanmap);
        // MapView must receive the activity lifecycle calls; this one, and those in onResume,
        // onPause, onSaveInstanceState and onDestroy, keep the map rendering and its state in
        // sync.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        backBtn = (Button) findViewById(R.id.ex_vhcderive_backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts the analytics page timer for this screen; onDestroy ends the same page name.
        MobclickAgent.onPageStart("quanguohuoyun");
        context = this;
        // 核对隐私合规政策
        MapsInitializer.updatePrivacyShow(context, true, true);
        MapsInitializer.updatePrivacyAgree(context, true);
        ServiceSettings.updatePrivacyShow(context, true, true);
        ServiceSettings.updatePrivacyAgree(context, true);

        // The ad config request is asynchronous; until it answers, showguanggao keeps its default
        // of true.
        getGuanggao();
        init();//加载页面参数
    }

    /**
     * Binds every view, sets the default range to today from 00:00:00 to 23:59:59, builds the time
     * picker and date-range list, and prepares the map and the reverse geocoder. It must run after
     * setContentView and MapView.onCreate, since it reads views and the map from the inflated
     * layout.
     */
    void init() {
        dcarname = (EditText) findViewById(R.id.carname);
        popframe = (FrameLayout) findViewById(R.id.popframe);
        popemptyview = findViewById(R.id.popemptyview);
        popemptyview.setOnClickListener(this);
        timetext = (TextView) findViewById(R.id.timetext);
        timelinear = (LinearLayout) findViewById(R.id.timelinear);
        timelinear.setVisibility(View.GONE);
        bottomlinear = (LinearLayout) findViewById(R.id.bottomlinear);
        linearguijisetting = (LinearLayout) findViewById(R.id.linearguijisetting);
        stimetext = (TextView) findViewById(R.id.stimetext);
        stimetext.setOnClickListener(this);
        etimetext = (TextView) findViewById(R.id.etimetext);
        etimetext.setOnClickListener(this);
        popstime = (TextView) findViewById(R.id.popstime);
        popstime.setOnClickListener(this);
        popetime = (TextView) findViewById(R.id.popetime);
        popetime.setOnClickListener(this);
        // Both date labels start at today, and the full timestamps cover the whole day; for
        // example a date label of 2020-01-05 gives a start of "2020-01-05 00:00:00" and an end of
        // "2020-01-05 23:59:59".
        nowDate = new Date(System.currentTimeMillis());
        String datestring = dateToString2(nowDate);
        stimetext.setText(datestring);
        etimetext.setText(datestring);
        popstime.setText(stimetext.getText().toString() + " 00:00:00");
        popetime.setText(etimetext.getText().toString() + " 23:59:59");

        sure = (TextView) findViewById(R.id.sure);
        sure.setOnClickListener(this);
        bottomtimelinear = (LinearLayout) findViewById(R.id.bottomtimelinear);
        // Returning true consumes every touch on the bottom time bar, so taps on its empty space
        // do not fall through to the map or views beneath it.
        bottomtimelinear.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        timeselectlinear = (LinearLayout) findViewById(R.id.timeselectlinear);
        viewgone = findViewById(R.id.viewgone);
        viewgone.setOnClickListener(this);
        vnametext = (TextView) findViewById(R.id.vnametext);
        speedtext = (TextView) findViewById(R.id.speedtext);
        dirtext = (TextView) findViewById(R.id.dirtext);
        addresstext = (TextView) findViewById(R.id.addresstext);
        addresslinear = (LinearLayout) findViewById(R.id.addresslinear);

        skBar = (ProgressBar) findViewById(R.id.skBar);
        // A picked date sets both the full timestamp and the date label of the field chosen by
        // selct_time_index, and switches the range label to custom, because a hand-picked time no
        // longer matches any preset.
        pvTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                spinnertext.setText("自定义");
                if (selct_time_index == 0) {
                    popstime.setText(dateToString1(date));
                    stimetext.setText(dateToString2(date));
                }

                if (selct_time_index == 1) {
                    popetime.setText(dateToString1(date));
                    etimetext.setText(dateToString2(date));
                }
            }
        }).isCenterLabel(false)
                .build();

        spinnertext = (TextView) findViewById(R.id.spinnertext);
        spinnertext.setOnClickListener(this);
        listview = (ListView) findViewById(R.id.listview);

        // Preset ranges in list order: today, yesterday, last three days, last seven days, custom.
        // The click handler below relies on these positions.
        List<String> eduList = new ArrayList<String>();
        String today = "今天";
        eduList.add(today);
        eduList.add("昨天");
        eduList.add("近三天");
        eduList.add("近七天");
        eduList.add("自定义");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item1, eduList);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The second argument of todaysCalendar is the number of days back. Yesterday uses 1
            // for both ends; the last three days run from 2 days back to today and the last seven
            // days from 6 days back to today, counting both ends. Custom only opens the time panel
            // and leaves the current timestamps untouched.
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {//今天
                    stimetext.setText(todaysCalendar(0, 0));
                    etimetext.setText(todaysCalendar(0, 0));
                } else if (position == 1) {
                    stimetext.setText(todaysCalendar(0, 1));
                    etimetext.setText(todaysCalendar(0, 1));
                } else if (position == 2) {
                    stimetext.setText(todaysCalendar(0, 2));
                    etimetext.setText(todaysCalendar(0, 0));
                } else if (position == 3) {
                    stimetext.setText(todaysCalendar(0, 6));
                    etimetext.setText(todaysCalendar(0, 0));
                } else if (position == 4) {//自定义
                    timeselectlinear.setVisibility(View.VISIBLE);
                }

                // Presets always cover whole days, so the timestamps are rebuilt from the date
                // labels; custom keeps whatever the picker set.
                if (position != 4) {
                    popstime.setText(stimetext.getText().toString() + " 00:00:00");
                    popetime.setText(etimetext.getText().toString() + " 23:59:59");
                }

                spinnertext.setText(eduList.get(position).toString());
                popframe.setVisibility(View.GONE);
            }

        });
        btdingwei = (TextView) findViewById(R.id.btdingwei);
        btdingwei.setOnClickListener(this);
        btdingwei.setSelected(true);
        btguiji = (TextView) findViewById(R.id.btguiji);
        btguiji.setOnClickListener(this);
        btplay = (ImageView) findViewById(R.id.play);
        btplay.setOnClickListener(this);
        btcheck = (TextView) findViewById(R.id.btcheck);
        btcheck.setOnClickListener(this);
        btreplay = (ImageView) findViewById(R.id.replay);
        btreplay.setOnClickListener(this);

        // Map setup: traffic off, normal map type, rotation and tilt gestures off, and the camera
        // moved to EXData.dangqianLatLng when that is set.
        if (aMap == null) {//init empty map
            aMap = mMapView.getMap();
        }
        if (aMap != null) {
            aMap.setTrafficEnabled(false);
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            if (EXData.dangqianLatLng != null) {
                aMap.animateCamera(CameraUpdateFactory
                        .changeLatLng(EXData.dangqianLatLng));
            }
            // A fresh bounds builder; getguiji replaces it again before adding points.
            newbounds = new LatLngBounds.Builder();

            UiSettings uis = aMap.getUiSettings();
            uis.setRotateGesturesEnabled(false);//关闭旋转和倾斜手势
            uis.setTiltGesturesEnabled(false);

            aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {

                @Override
                public void onMapLoaded() {
                }
            });
        }
        // If construction throws, geocoderSearch stays null; getAdrress then fails inside its own
        // catch and the address keeps its placeholder.
        try {
            geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(this);
        } catch (Exception ec) {

        }

    }

    @Override
    public void onClick(View v) {
        // White marks the selected tab's text and grey21 the unselected one.
        Resources res = getResources();
        int white = res.getColor(R.color.white);
        int grey2 = res.getColor(R.color.grey21);
        switch (v.getId()) {
            case R.id.popemptyview://popview点击事件，关闭popview
                popframe.setVisibility(View.GONE);
                break;
            case R.id.viewgone:
                timeselectlinear.setVisibility(View.GONE);
                break;
            case R.id.sure:
                timeselectlinear.setVisibility(View.GONE);
                break;
            case R.id.stimetext:
                clickstime();
                break;
            case R.id.etimetext:
                clicketime();
                break;
            case R.id.popstime:
                clickstime();
                break;
            case R.id.popetime:
                clicketime();
                break;
            case R.id.spinnertext:
                // Toggles the preset list open or closed.
                if (popframe.getVisibility() == View.VISIBLE) {
                    popframe.setVisibility(View.GONE);
                } else {
                    popframe.setVisibility(View.VISIBLE);
                }
                break;
            // Switching to the position tab hides the time controls and all trajectory overlays
            // and stops playback, then shows the position marker again. The panel is refilled from
            // the saved location fields, because trajectory playback may have written other values
            // into the same text views.
            case R.id.btdingwei:
                curentindex = 0;
                btdingwei.setSelected(true);
                btdingwei.setTextColor(white);
                btguiji.setSelected(false);
                btguiji.setTextColor(grey2);
                timelinear.setVisibility(View.GONE);
                linearguijisetting.setVisibility(View.GONE);
                addresslinear.setVisibility(View.VISIBLE);
                if (hmarker != null) {
                    vnametext.setText("车牌号码：" + locationname);
                    speedtext.setText("当前速度：" + locationspeed + "km/h");
                    dirtext.setText("行驶方向：" + locationdir);
                    timetext.setText("更新时间：" + locationgpstime);
                    // A JSON null read with getString comes back as the text "null", so it is
                    // shown as a dash rather than printed.
                    if (locatioaddress.toString().equals("null")) {
                        addresstext.setText("位置信息：-");
                    } else {
                        addresstext.setText("位置信息：" + locatioaddress);
                    }
                }

                // Trajectory overlays exist only when polyline is non-null; when it is null,
                // smoothMarker is not touched here.
                if (polyline != null) {
                    polyline.setVisible(false);
                    smoothMarker.stopMove();
                    smoothMarker.setVisible(false);
                    isplay = false;
                    btplay.setImageResource(R.drawable.ico_track_play);
                    canceltimer();
                    if (smarker != null) {
                        smarker.setVisible(false);
                    }
                    if (emarker != null) {
                        emarker.setVisible(false);
                    }
                }
                // With no position result the panel is hidden, since it would otherwise still show
                // trajectory data.
                if (hmarker != null) {
                    hmarker.setVisible(true);
                    bottomlinear.setVisibility(View.VISIBLE);
                    aMap.moveCamera(CameraUpdateFactory
                            .changeLatLng(hmarker.getPosition()));
                } else {
                    bottomlinear.setVisibility(View.GONE);
                }

                break;
            // Switching to the trajectory tab hides the position marker, shows the trajectory
            // overlays and fits the camera to the whole path with 200 pixels of padding. The panel
            // is refilled from the entry at progressindex, so it matches where playback stopped.
            case R.id.btguiji:
                curentindex = 1;
                btdingwei.setSelected(false);
                btdingwei.setTextColor(grey2);
                btguiji.setSelected(true);
                btguiji.setTextColor(white);

                timelinear.setVisibility(View.VISIBLE);
                linearguijisetting.setVisibility(View.VISIBLE);
                addresslinear.setVisibility(View.GONE);
                if (hmarker != null) {
                    hmarker.setVisible(false);
                }
                // A non-empty latlngs means a trajectory query succeeded, and that same query
                // assigned allguijidatalist.
                if (latlngs.size() > 0) {
                    bottomlinear.setVisibility(View.VISIBLE);
                    if (allguijidatalist.length() > progressindex) {
                        try {
                            setcontet(allguijidatalist.getJSONObject(progressindex));
                        } catch (Exception e) {

                        }
                    }
                } else {
                    bottomlinear.setVisibility(View.GONE);
                }
                if (smarker != null) {
                    smarker.setVisible(true);

                }
                if (emarker != null) {
                    emarker.setVisible(true);
                }
                if (polyline != null) {
                    polyline.setVisible(true);
                    aMap.moveCamera(CameraUpdateFactory
                            .newLatLngBounds(newbounds.build(), 200));
                }
                if (smoothMarker != null) {
                    smoothMarker.setVisible(true);
                }

                break;
            case R.id.btcheck:
                // A blank plate, including one of spaces only, stops the request before any
                // network call.
                if (dcarname.getText().toString().trim().length() == 0) {
                    Toast.makeText(context, "请输入车牌号码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The panel is hidden up front only when the current tab has nothing drawn yet;
                // otherwise the old result stays visible until the reply replaces it.
                if (curentindex == 0) {
                    if (hmarker == null) {
                        bottomlinear.setVisibility(View.GONE);
                    }
                    getWeizhi();
                } else {
                    if (polyline == null) {
                        bottomlinear.setVisibility(View.GONE);
                    }
                    getguiji();
                }

                break;
            case R.id.play:
                // Play logic: at the start or the end of the path, playback restarts from the
                // first point through setreplay; partway through, it resumes from the current
                // spot. If the overlay was destroyed meanwhile, it is rebuilt before resuming.
                // Pressing the button during playback pauses the overlay and stops the tick timer,
                // but keeps progressindex so a later play resumes.
                if (!isplay) {

                    isplay = true;
                    btplay.setImageResource(R.drawable.ico_track_stop);
                    if (latlngs.size() > 0) {
                        // For example, with 50 points a progressindex of 49 (finished) or 0 (never
                        // started) restarts, while 20 resumes.
                        if (progressindex >= (latlngs.size() - 1) || progressindex == 0) {
                            progressindex = 0;
                            setreplay();
                        } else {//已经播放一段，又取消再重新播放
                            if (smoothMarker != null) {
                                smoothMarker.startSmoothMove();
                                settingTimer();
                            } else {
                                settinghuadong(latlngs);
                                smoothMarker.startSmoothMove();
                                smoothjianting();
                                settingTimer();
                            }
                        }
                    }
                } else {
                    isplay = false;
                    btplay.setImageResource(R.drawable.ico_track_play);
                    if (smoothMarker != null) {
                        smoothMarker.stopMove();
                    }
                    canceltimer();
                }
                break;
            case R.id.replay:
                // 没有轨迹点时无法回放
                if (latlngs.size() > 0) {
                    setreplay();
                }
                break;
        }
    }

    /**
     * Opens the picker on the start field, preloaded with its current timestamp. If the text does
     * not parse, the calendar stays at the current time.
     */
    void clickstime() {
        selct_time_index = 0;
        if (popstime.getText().toString().equals("")) {
            popstime.setText(stimetext.getText().toString() + " 00:00:00");
        }
        calendar = Calendar.getInstance();

        try {
            calendar.setTime(new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss").parse(popstime.getText().toString()));
        } catch (ParseException e1) {
        }
        pvTime.setDate(calendar);
        pvTime.show();
    }

    /**
     * Same as clickstime, but for the end field, whose default time of day is 23:59:59.
     */
    void clicketime() {
        selct_time_index = 1;
        if (popetime.getText().toString().equals("")) {
            popetime.setText(etimetext.getText().toString() + " 23:59:59");
        }
        calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss").parse(popetime.getText().toString()));
        } catch (ParseException e) {
        }
        pvTime.setDate(calendar);
        pvTime.show();

    }

    public void canceltimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Restarts playback from the first point. When an overlay exists, progress and the panel go
     * back to the first entry, and the old overlay and timer are removed. Then a new overlay is
     * built, started, given its end listener, and the tick timer begins. Callers check that
     * latlngs is non-empty first, since settinghuadong creates no overlay for an empty list.
     */
    public void setreplay() {
        if (smoothMarker != null) {
            progressindex = 0;
            skBar.setProgress(progressindex);
            if (allguijidatalist.length() > 0) {
                if (allguijidatalist.length() > progressindex) {
                    try {
                        setcontet(allguijidatalist.getJSONObject(progressindex));
                    } catch (Exception e) {

                    }
                }
            }
            if (smoothMarker != null) {
                smoothMarker.removeMarker();
                smoothMarker.destroy();
                smoothMarker = null;
            }
            canceltimer();
        }


        isplay = true;
        btplay.setImageResource(R.drawable.ico_track_stop);
        settinghuadong(latlngs);
        smoothMarker.startSmoothMove();
        smoothjianting();
        settingTimer();
    }

    /**
     * Fetches the latest position for the plate. A loading dialog is shown until either callback
     * dismisses it, and the reply replaces hmarker with a new marker.
     */
    protected void getWeizhi() {
        dialog = UpdateUi.createLoadingDialog(this, this.getResources().getString(R.string.dataSumbit));
        dialog.show();
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("name", dcarname.getText().toString());
        // Posts the plate as "name" to the gps/get endpoint on port 11112 of the host returned by
        // UtilData.fixedHost.
        http.send(HttpRequest.HttpMethod.POST, "http://" + UtilData.fixedHost("203.0.113.10") + ":11112/exchange/gps/get", params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        // On failure the old position marker is removed and the panel hidden. If
                        // the plate differs from the previous request, the trajectory of the other
                        // plate is cleared as well.
                        if (hmarker != null) {
                            hmarker.remove();
                            hmarker = null;
                        }
                        bottomlinear.setVisibility(View.GONE);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (!requestname.equals(dcarname.getText().toString())) {
                            requestname = dcarname.getText().toString();
                            newbounds = new LatLngBounds.Builder();
                            clearpolyline();
                            requestname = dcarname.getText().toString();
                        }
                    }

                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (hmarker != null) {
                            hmarker.remove();
                            hmarker = null;
                        }
                        // A new plate invalidates any trajectory drawn for the previous one, so it
                        // is cleared before the new marker is added.
                        if (!requestname.equals(dcarname.getText().toString())) {
                            requestname = dcarname.getText().toString();
                            newbounds = new LatLngBounds.Builder();
                            clearpolyline();
                            requestname = dcarname.getText().toString();
                        }
                        String str = responseInfo.result;
                        try {
                            JSONObject obj = new JSONObject(str);
                            // The code "0000" marks success; any other code hides the panel and
                            // shows the server's message as a toast.
                            if (obj.getString("code").equals("0000")) {
                                if (showguanggao) {
                                    Log.d("打印", "加载广告");
                                    loadAd("YOUR_AD_CODE_ID", 2);
                                }
                                bottomlinear.setVisibility(View.VISIBLE);
                                JSONObject jsonob = obj.getJSONObject("data");
                                setcontet(jsonob);
                                // The saved copies let the position tab restore its panel later. A
                                // missing dir defaults to the north text, and a missing address to
                                // a dash.
                                locationname = jsonob.has("name") ? jsonob.getString("name") : "";
                                locationspeed = jsonob.has("speed") ? jsonob.getString("speed") : "";
                                locationdir = jsonob.has("dir") ? EXMapTool.getdirection(jsonob.getInt("dir")) : "北";
                                locationgpstime = jsonob.has("gpstime") ? jsonob.getString("gpstime") : "";
                                locatioaddress = jsonob.has("address") ? jsonob.getString("address") : "-";
                                // The address shows a dash until the asynchronous reverse geocode
                                // answers in onRegeocodeSearched.
                                addresstext.setText("位置信息：-");
                                getAdrress(Double.parseDouble(jsonob.get("lat").toString()),
                                        Double.parseDouble(jsonob.get("lng").toString()));
                                MarkerOptions markerOptions = new MarkerOptions();
                                LatLng ll = new LatLng(
                                        Double.parseDouble(jsonob.get("lat").toString()),
                                        Double.parseDouble(jsonob.get("lng").toString()));
                                markerOptions.position(ll).draggable(false).visible(true);
                                View view = LayoutInflater.from(context).inflate(R.layout.item_vhc_marker, null);
                                TextView tv = (TextView) view.findViewById(R.id.vhcName);
                                tv.setVisibility(View.GONE);
                                ImageView imageheadview = (ImageView) view.findViewById(R.id.vhcState);
                                imageheadview.setBackgroundResource(R.drawable.green_0);
                                // The arrow icon is rotated by the raw dir value in degrees, 0
                                // when absent, so it points in the direction of travel.
                                imageheadview.setRotation(jsonob.has("dir") ? jsonob.getInt("dir") : 0);
                                markerOptions.icon(BitmapDescriptorFactory.fromView(view));
                                markerOptions.anchor(0.5f, 0.5f);
                                markerOptions.draggable(false);
                                hmarker = aMap.addMarker(markerOptions);
                                // Centres on the vehicle at zoom level 15.
                                aMap.moveCamera(CameraUpdateFactory
                                        .newLatLngZoom(ll, 15));
                            } else {
                                bottomlinear.setVisibility(View.GONE);
                                ToastUtils.show(getApplicationContext(), obj.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * Starts an asynchronous reverse geocode of the point within a 200 metre radius. The result
     * arrives in onRegeocodeSearched, and any exception here is swallowed, so the address just
     * stays at its placeholder.
     */
    void getAdrress(double lat, double lon) {
        try {
            LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);//第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
            geocoderSearch.getFromLocationAsyn(query);
        } catch (Exception e) {

        }
    }

    /**
     * Only reverse geocoding is used, so forward results are ignored.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
    }

    /**
     * Stores and shows the formatted address. A null result leaves the dash placeholder in place.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (result != null) {
            locatioaddress = result.getRegeocodeAddress().getFormatAddress();
            addresstext.setText("位置信息：" + locatioaddress);

        }
    }

    /**
     * Fetches the trajectory for the plate between the full start and end timestamps. Every reply,
     * success or failure, first clears the previous trajectory and bounds, so points from two
     * queries never mix.
     */
    protected void getguiji() {
        dialog = UpdateUi.createLoadingDialog(this, this.getResources().getString(R.string.dataSumbit));
        dialog.show();
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("name", dcarname.getText().toString());
        params.addBodyParameter("btime", popstime.getText().toString());
        params.addBodyParameter("etime", popetime.getText().toString());
        http.send(HttpRequest.HttpMethod.POST, "http://" + UtilData.fixedHost("203.0.113.10") + ":11112/exchange/gps/list", params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        newbounds = new LatLngBounds.Builder();
                        clearpolyline();
                        bottomlinear.setVisibility(View.GONE);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // When the plate changed, the other plate's position marker is removed
                        // too.
                        if (!requestname.equals(dcarname.getText().toString())) {
                            if (hmarker != null) {
                                hmarker.remove();
                                hmarker = null;
                            }
                            requestname = dcarname.getText().toString();
                        }
                    }

                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        newbounds = new LatLngBounds.Builder();

                        clearpolyline();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (!requestname.equals(dcarname.getText().toString())) {
                            if (hmarker != null) {
                                hmarker.remove();
                                hmarker = null;
                            }
                            requestname = dcarname.getText().toString();
                        }
                        String str = responseInfo.result;
                        try {
                            JSONObject obj = new JSONObject(str);
                            if (obj.getString("code").equals("0000")) {//请求成功
                                if (showguanggao) {
                                    Log.d("打印", "加载广告");
                                    loadAd("YOUR_AD_CODE_ID", 2);
                                }
                                // Kept alongside latlngs so each point's panel text can be looked
                                // up by the same index during playback.
                                allguijidatalist = obj.getJSONArray("data");

                                if (allguijidatalist.length() > 0) {
                                    bottomlinear.setVisibility(View.VISIBLE);
                                    // Each entry adds one point to latlngs and to the bounds, and
                                    // only the first entry fills the panel.
                                    for (int i = 0; i < allguijidatalist.length(); i++) {
                                        JSONObject thejasonobje = allguijidatalist.getJSONObject(i);
                                        if (i == 0) {
                                            setcontet(thejasonobje);
                                        }
                                        LatLng ll = new LatLng(
                                                Double.parseDouble(thejasonobje.getString("lat").toString()),
                                                Double.parseDouble(thejasonobje.getString("lng").toString()));
                                        latlngs.add(ll);
                                        newbounds.include(ll);
                                    }
                                    // The bar maximum is the last index, so progressindex maps
                                    // one-to-one to a point; for example, 30 points give a range
                                    // of 0 to 29.
                                    skBar.setMax(latlngs.size() - 1);
                                    addPol(latlngs);
                                    // The overlay is prepared here but not started; playback waits
                                    // for the play button.
                                    settinghuadong(latlngs);
                                    smoothjianting();
                                } else {
                                    bottomlinear.setVisibility(View.GONE);

                                }
                            } else {
                                bottomlinear.setVisibility(View.GONE);
                                ToastUtils.show(getApplicationContext(), obj.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * Removes every trajectory overlay, empties the point list, resets playback state and progress
     * to zero, and stops the timer. It is called before each new trajectory, on failures, and in
     * onDestroy.
     */
    public void clearpolyline() {
        latlngs.clear();
        isplay = false;
        btplay.setImageResource(R.drawable.ico_track_play);
        progressindex = 0;
        skBar.setProgress(progressindex);
        if (smarker != null) {
            smarker.remove();
            smarker = null;
        }

        if (emarker != null) {
            emarker.remove();
            emarker = null;
        }
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }

        if (smoothMarker != null) {
            smoothMarker.removeMarker();
            smoothMarker.destroy();
            smoothMarker = null;
        }
        canceltimer();
    }

    /**
     * Writes one JSON entry's name, speed, direction and time into the shared panel. Missing keys
     * give empty text and a dir-less entry shows the north text. Any error during parsing leaves
     * the remaining views as they were.
     */
    public void setcontet(JSONObject jsonob) {
        String locationame = "";
        String locaspeed = "";
        String locadir = "";
        String locagpstime = "";
        try {
            locationame = jsonob.has("name") ? jsonob.getString("name") : "";
            locaspeed = jsonob.has("speed") ? jsonob.getString("speed") : "";
            locadir = jsonob.has("dir") ? EXMapTool.getdirection(jsonob.getInt("dir")) : "北";
            locagpstime = jsonob.has("gpstime") ? jsonob.getString("gpstime") : "";
            vnametext.setText("车牌号码：" + locationame);
            speedtext.setText("当前速度：" + locaspeed + "km/h");
            dirtext.setText("行驶方向：" + locadir);
            timetext.setText("更新时间：" + locagpstime);
        } catch (Exception e) {

        }
    }

    /**
     * @param latlngs
     * @Title: settinghuadong
     * @Description: 设置平滑移动
     * @return: void
     */
    private void settinghuadong(List<LatLng> latlngs) {
        // Does nothing for an empty list, which leaves smoothMarker null.
        if (latlngs.size() > 0) {

            View view = LayoutInflater.from(context).inflate(R.layout.item_vhc_marker, null);

            ImageView imageheadview = (ImageView) view.findViewById(R.id.vhcState);
            imageheadview.setBackgroundResource(R.drawable.green_0);
            TextView tv = (TextView) view.findViewById(R.id.vhcName);
            tv.setVisibility(View.GONE);
            BitmapDescriptor vhcIcon = BitmapDescriptorFactory.fromView(view);

            Marker smoothmarker = aMap.addMarker(new MarkerOptions().icon(vhcIcon).anchor(0.5f, 0.5f));
            // The overlay moves this marker, so destroying the overlay together with removeMarker
            // takes the icon off the map.
            smoothMarker = new MovingPointOverlay(aMap, smoothmarker);

            // 获取经纬度对应的点在轨迹线上的最近点和位置索引
            LatLng latlng = latlngs.get(0);
            // Finds where the first point falls on the path and overwrites that index with it. The
            // playback path is the sublist from that index, a view backed by latlngs.
            Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(latlngs, latlng);
            latlngs.set(pair.first, latlng);
            // 设置轨迹的起点
            List<LatLng> poits = latlngs.subList(pair.first, latlngs.size());
            // 设置平滑移动的轨迹list

            smoothMarker.setPoints(poits);
            // 设置平滑移动的总时间  单位  秒
            smoothMarker.setTotalDuration(latlngs.size() / 6);
        }
    }

    /**
     * Steps progressindex once per tick to keep the bar and panel in step with the gliding
     * overlay.
     */
    public void settingTimer() {
        // The size cancels out, leaving roughly 1000 / 6, about 166 ms per tick; for example 60
        // points give 60000 / 6 = 10000, and 10000 / 60 = 166. That makes six ticks a second,
        // matching the six points per second used for the overlay duration.
        long te = latlngs.size() * 1000 / 6 / latlngs.size();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //因为Timer调用了子线程，所以在它的方法里不能进行UI操作，要更改UI还是要回到主线程
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //在这里执行UI操作
                        if (progressindex < latlngs.size() - 1) {
                            progressindex++;
                            // 车辆移出可视范围时，把地图中心移到车辆位置
                            boolean isContent = EXMapTool.isOnMapmarker(aMap, smoothMarker.getPosition());
                            if (!isContent) {
                                aMap.moveCamera(CameraUpdateFactory
                                        .changeLatLng(smoothMarker.getPosition()));
                            }
                        } else {
                            canceltimer();
                        }
                        skBar.setProgress(progressindex);
                        // The entry at the new index provides the panel text for the point just
                        // reached.
                        if (allguijidatalist.length() > 0) {
                            if (allguijidatalist.length() > progressindex) {
                                try {
                                    setcontet(allguijidatalist.getJSONObject(progressindex));
                                } catch (Exception e) {

                                }
                            }
                        }
                    }
                });

            }
        }, 0, te);
    }

    /**
     * Attaches the end-of-path listener. It must run after settinghuadong, because it dereferences
     * smoothMarker immediately.
     */
    public void smoothjianting() {
        smoothMarker.setMoveListener(
                new MovingPointOverlay.MoveListener() {
                    @Override
                    public void move(double distance) {
                        if (smoothMarker != null) {
                            // A remaining distance of zero is taken as the end of the path. Since
                            // the listener runs off the main thread, the final UI update is posted
                            // to the main looper.
                            if (distance == 0 || distance == new Double(0)) {
                                final Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        //在这里执行UI操作
                                        progressindex = latlngs.size() - 1;
                                        skBar.setProgress(progressindex);
                                        isplay = false;
                                        btplay.setImageResource(R.drawable.ico_track_play);
                                        if (allguijidatalist.length() > 0) {
                                            if (allguijidatalist.length() > progressindex) {
                                                try {
                                                    setcontet(allguijidatalist.getJSONObject(progressindex));
                                                } catch (Exception e) {

                                                }
                                            }
                                        }
                                    }
                                });

                            }
                        }
                    }
                });
    }

    /**
     * @param points 轨迹点
     * @Title: addPol
     * @Description: 生成轨迹累的方法
     * @return: void
     */
    public void addPol(List<LatLng> points) {
        // 起点
        MarkerOptions markerOptions = new MarkerOptions();
        // Needs at least one point; with a single point, the start and end markers share the same
        // spot.
        markerOptions.position(points.get(0));
        View view = LayoutInflater.from(context).inflate(R.layout.item_vhc_marker, null);
        ImageView imageheadview = (ImageView) view.findViewById(R.id.vhcState);

        TextView tv = (TextView) view.findViewById(R.id.vhcName);
        tv.setVisibility(View.GONE);
        imageheadview.setBackgroundResource(R.drawable.marker_start);
        markerOptions.icon(BitmapDescriptorFactory.fromView(view));
        smarker = aMap.addMarker(markerOptions);
        // Both markers carry -1 as their attached object.
        smarker.setObject(-1);
        // 终点
        MarkerOptions xmarkerOptions = new MarkerOptions();
        xmarkerOptions.position(points.get(points.size() - 1));
        View xview = LayoutInflater.from(context).inflate(R.layout.item_vhc_marker, null);
        ImageView ximageheadview = (ImageView) xview.findViewById(R.id.vhcState);

        TextView xtv = (TextView) xview.findViewById(R.id.vhcName);
        xtv.setVisibility(View.GONE);
        ximageheadview.setBackgroundResource(R.drawable.marker_end);
        xmarkerOptions.icon(BitmapDescriptorFactory.fromView(xview));
        emarker = aMap.addMarker(xmarkerOptions);
        emarker.setObject(-1);
        // Frames all points with 200 pixels of padding; newbounds must already include every
        // point, as getguiji arranges before calling this.
        aMap.moveCamera(CameraUpdateFactory
                .newLatLngBounds(newbounds.build(), 200));
        polyline = aMap.addPolyline(new PolylineOptions().addAll(points).width(15)
                .useGradient(false).visible(true)
                .color(Color.parseColor("#19A51E")));
    }


    /**
     * @param int type 0表示只输出年月日 1表示输出切尾加上时间
     * @Title: todaysCalendar
     * @Description: 日 返回今天的日期格式相关参数
     * @return: String
     */
    public static String todaysCalendar(int type, int month) {
        // Returns the date a given number of days back, formatted as date only when type is 0 and
        // as a full timestamp otherwise. For example, with today being the 10th, todaysCalendar(0,
        // 6) returns the 4th, and the range from the 4th to the 10th spans seven days.
        String str = "";
        //1.获取当前时间
        Date nowDate = new Date();
        //2.创建一个Calendar实例
        Calendar calendar = Calendar.getInstance();
        //3.设置calendar的日期为当前系统日期
        calendar.setTime(nowDate);
        //4.将calendar日期往前推指定天数
        calendar.add(Calendar.DATE, -month);
        if (type == 0) {
            str = new SimpleDateFormat(KEY_YYMMDDHHMMSS2).format(calendar.getTime());
        } else {
            str = new SimpleDateFormat(KEY_YYMMDDHHMMSS1).format(calendar.getTime());
        }
        return str;
    }

    /**
     * @param
     * @Title: dateToString1
     * @Description:将日期转换成字符串
     * @return: String
     */
    public static String dateToString1(Date data) {
        // A new formatter per call, so concurrent callers never share one.
        SimpleDateFormat sf = new SimpleDateFormat(KEY_YYMMDDHHMMSS1, Locale.getDefault());
        return sf.format(data);
    }

    public static String dateToString2(Date data) {
        SimpleDateFormat sf = new SimpleDateFormat(KEY_YYMMDDHHMMSS2, Locale.getDefault());
        return sf.format(data);
    }

    @Override
    protected void onDestroy() {
        // Tears down in order: the map view, then the trajectory overlays and timer, then any
        // remaining map overlays, then the analytics page opened in onCreate.
        super.onDestroy();
        mMapView.onDestroy();
        clearpolyline();
        aMap.clear();
        MobclickAgent.onPageEnd("quanguohuoyun");

    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }


    //加载聚合广告需要

    private boolean mIsLoaded = false;//视屏是否 加载过

    /**
     * Becomes true at the first download-progress callback and false again on idle.
     */
    private boolean mHasShowDownloadActive = false;//是否下载过

    private TTFullScreenVideoAd mttFullVideoAd;

    private TTAdNative mTTAdNative;

    /**
     * Requests a full-screen video ad for codeId and shows it as soon as its video is cached. The
     * orientation argument is not read in this method.
     */
    private void loadAd(String codeId, int orientation) {
        //step2:创建TTAdNative对象,createAdNative(Context context) banner广告context需要传入Activity对象
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        //step3:创建全屏广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = null;
        // The express branch also gives the accepted view size of 500 by 500 dp; otherwise only
        // the code id and load type are set.
        if (mIsExpress) {
            //个性化模板广告需要传入期望广告view的宽、高，单位dp，请传入实际需要的大小，
            //比如广告下方拼接logo、适配刘海屏等，需要考虑实际阻断广告大小
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .setExpressViewAcceptedSize(500, 500)
                    .build();
        } else {
            //非个性化模板广告，仅需设置广告id即可
            adSlot = new AdSlot.Builder()
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .setCodeId(codeId)
                    .build();
        }
        //step4:加载广告，调用loadFullScreenVideoAd loadInteractionAd
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("TAG", "Callback --> onError: " + code + ", " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.e("TAG", "Callback --> onFullScreenVideoAdLoad");
                // The loaded ad is stored so the cached callback can show it. The interaction
                // callbacks below only log events.
                mttFullVideoAd = ad;
                mIsLoaded = false;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.d("TAG", "Callback --> FullVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("TAG", "Callback --> FullVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("TAG", "Callback --> FullVideoAd close");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d("TAG", "Callback --> FullVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d("TAG", "Callback --> FullVideoAd skipped");
                    }
                });
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                Log.e("TAG", "Callback --> onFullScreenVideoCached");
                mIsLoaded = true;
                // Shows the ad on this activity as soon as the video is cached, under the
                // GAME_GIFT_BONUS scene.
                mttFullVideoAd.showFullScreenVideoAd(HuoyunActivity.this, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }

    /**
     * Reads the ad config with a 5000 ms timeout and sets showguanggao from it. Failures of any
     * kind leave ads on.
     */
    public void getGuanggao() {
        http = new HttpUtils(5000);
        http.send(HttpRequest.HttpMethod.GET,
                "http://" + UtilData.fixedHost("203.0.113.20") + ":8888/synthReports/advconfig.jsp",
                null, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException exception, String erro) {
                        System.out.println("服务器异常");
                        showguanggao = true;
                        Log.d("", "加载广告");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String str = responseInfo.result;
                        System.out.println("获取广告控制==" + str);
                        try {
                            // Parsed only to make invalid JSON throw JSONException, which turns
                            // ads on; the Gson mapping below does the real parsing.
                            JSONObject jsonobj = new JSONObject(str);
                            EXData.huoyunkongzhiguanggao = GsonUtils.GsonToBean(str, Kongzhiguanggao.class);
                            // The huoyun field is a comma-separated list of isvip values that
                            // should see ads. For example, "0,1" with isvip 1 keeps ads on, while
                            // isvip 2 turns them off. A null or empty field leaves showguanggao
                            // unchanged.
                            if (EXData.huoyunkongzhiguanggao.getHuoyun() != null && EXData.huoyunkongzhiguanggao.getHuoyun().length() > 0) {
                                List list = Arrays.asList(EXData.huoyunkongzhiguanggao.getHuoyun().split(","));
                                if (list.contains("" + EXData.isvip)) {
                                    showguanggao = true;
                                    Log.d(EXData.huoyunkongzhiguanggao.getHuoyun(), "加载广告");
                                    System.out.println("加载广告==" + EXData.huoyunkongzhiguanggao.getHuoyun() + "包含" + EXData.isvip);
                                } else {
                                    showguanggao = false;
                                    System.out.println("不加载广告==" + EXData.huoyunkongzhiguanggao.getHuoyun() + "不包含" + EXData.isvip);

                                }
                            }
                        } catch (JSONException e) {
                            showguanggao = true;
                            Log.d("", "加载广告");
                        }
                    }
                });
    }

}
