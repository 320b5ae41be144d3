/*
 * Hosts a historical-track screen that works with a map, a vehicle search box, an end-time picker,
 * a temperature chart and a full-screen ad. The end-time dialog writes endTime and the end button,
 * and the search filter fills searchVhcs, which MyAdapter then renders. Ads follow a fixed order:
 * initListener, then initAdLoader, whose cache callback calls showInterFullAd, which attaches the
 * listener and shows the ad once per successful load. A downward fling on the second page resets
 * the static flags isShowTowPage and timePickerFlag and clears that page.
 */
package cn.lantaria.layout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import cn.lantaria.data.EXData;
import cn.lantaria.data.IncomeGuiJiBean;
import cn.lantaria.data.newIncomeBean;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.quxiantu.AAChartView;
import cn.lantaria.tool.map.EXMapTool;
import cn.lantaria.util.AdInterstitialFullManager;
import cn.lantaria.util.CharUtils;
import cn.guizhou022.monitor.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;

import io.reactivex.annotations.NonNull;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

@SuppressLint({"ResourceAsColor", "HandlerLeak", "SimpleDateFormat"})
public class TrackOldBaiDuActivity extends Activity implements View.OnClickListener,
        GestureDetector.OnGestureListener, SeekBar.OnSeekBarChangeListener,
        BaiduMap.OnMarkerClickListener, InfoWindow.OnInfoWindowClickListener,
        BaiduMap.OnMapTouchListener, AdapterView.OnItemClickListener, View.OnFocusChangeListener,
        BaiduMap.OnMapLoadedCallback
{

    // Tag shared by every log call in this class, including those made from the ad callbacks.
    private static String TAG = "TrackOldBaiDuActivity.this";

    private Context context;
    // Static, so this flag and timePickerFlag are shared by every instance of the activity and
    // outlive any single one; the fling handler resets both.
    private static boolean isShowTowPage = false;
    private LinearLayout layout_show_twopage;
    private GestureDetector gesture_detector;
    private static int timePickerFlag = 0;
    private AAChartView aaChartView;
    public Button date_endBtn;

    // Holds "yyyy-MM-dd HH:mm:ss" text; openEndDate parses it to seed the pickers and writes it
    // back with the seconds fixed at 59.
    private String endTime = null;


    // Backing list for MyAdapter; publishResults replaces it with each new filter result instead
    // of changing it in place.
    public List<Vehicle> searchVhcs = new ArrayList<Vehicle>();

    private List<List<IncomeGuiJiBean>> shanghai = new ArrayList<List<IncomeGuiJiBean>>();
    // Seven series lists that wenduquxian hands to the same-named static fields on EXData before
    // drawing.
    List<newIncomeBean> list1 = new ArrayList<newIncomeBean>();
    List<newIncomeBean> list2 = new ArrayList<newIncomeBean>();
    List<newIncomeBean> list3 = new ArrayList<newIncomeBean>();
    List<newIncomeBean> list4 = new ArrayList<newIncomeBean>();
    List<newIncomeBean> list5 = new ArrayList<newIncomeBean>();
    List<newIncomeBean> list6 = new ArrayList<newIncomeBean>();
    List<newIncomeBean> list7 = new ArrayList<newIncomeBean>();
    private SharedPreferences chapingguangGaoSharedPreferences;


    // Builds and shows a dialog holding a date picker and a 24-hour time picker, both set from
    // endTime; only the confirm button changes anything, and cancelling leaves endTime and the
    // button text as they were.
    public void openEndDate() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View contextView = View.inflate(context,
                R.layout.date_time_dialog, null);
        //得到控件
        final DatePicker datePicker = (DatePicker) contextView
                .findViewById(R.id.date_picker);
        final TimePicker timePicker = (TimePicker) contextView
                .findViewById(R.id.time_picker);
        builder.setView(contextView);
        Calendar ca = Calendar.getInstance();//初始化当前日历时间
        SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//此处一定要与时间格式字符串一样
        // If endTime does not parse, the exception is swallowed and the pickers start at the
        // current time from Calendar.getInstance.
        try {
            ca.setTime(fm.parse(endTime));
        } catch (ParseException e) {
        }
        // Calendar.MONTH is zero-based, as DatePicker expects, so no adjustment is made here; the
        // +1 is applied only when the text is formatted.
        datePicker.init(ca.get(Calendar.YEAR),
                ca.get(Calendar.MONTH),
                ca.get(Calendar.DAY_OF_MONTH),
                null);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(ca.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(ca.get(Calendar.MINUTE));

        //处理确定按钮点击事件
        builder.setPositiveButton(context.getResources().getString(R.string.queding), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                StringBuffer sb = new StringBuffer();
                // Builds "yyyy-MM-dd HH:mm" with two-digit fields, so hour 7 and minute 5 become
                // "07:05"; the month gets +1 because DatePicker months start at 0.
                sb.append(String.format("%d-%02d-%02d",
                        datePicker.getYear(),
                        datePicker.getMonth() + 1,
                        datePicker.getDayOfMonth()))
                        .append(" ")
                        .append(timePicker.getCurrentHour() > 9 ? timePicker.getCurrentHour() : "0" + timePicker.getCurrentHour())
                        .append(":").append(timePicker.getCurrentMinute() > 9 ? timePicker.getCurrentMinute() : "0" + timePicker.getCurrentMinute());
                date_endBtn.setText(sb);

                // Appending ":59" makes the text match the parse pattern again and puts the end at
                // the last second of the chosen minute, for example "… 07:05" becomes "…
                // 07:05:59".
                endTime = date_endBtn.getText().toString() + ":59";

            }

        });

        builder.create().show();
    }

    /**
     * 绘制温度曲线
     */
    public void wenduquxian() {
        // Clears shanghai, then publishes the seven series lists to EXData and only after that
        // makes the chart visible and draws a spline chart from the CharUtils configuration.
        shanghai.clear();
        List<newIncomeBean> shanghais = new ArrayList<newIncomeBean>();
        List<Integer> co = new ArrayList<Integer>();

        co.add(context.getResources().getColor(R.color.temp));
        co.add(context.getResources().getColor(R.color.temp1));
        co.add(context.getResources().getColor(R.color.temp2));
        co.add(context.getResources().getColor(R.color.temp3));
        co.add(context.getResources().getColor(R.color.temp4));

        EXData.list1 = list1;
        EXData.list2 = list2;
        EXData.list3 = list3;
        EXData.list4 = list4;
        EXData.list5 = list5;
        EXData.list6 = list6;
        EXData.list7 = list7;
        aaChartView.setVisibility(View.VISIBLE);

        aaChartView.aa_drawChartWithChartModel(CharUtils.configureLineChartAndSplineChartStyle("spline"));

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10011 is handled, and it only lowers the EXData.isshauxin flag if it
        // is raised.
        if (requestCode == 10011) {
            if (EXData.isshauxin) {
                EXData.isshauxin = false;
            }
        }
    }


    // Touch listener that passes each event to the activity's gesture_detector; only its fling
    // callback does anything.
    class MyGestureListener implements View.OnTouchListener, GestureDetector.OnGestureListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            TrackOldBaiDuActivity.this.gesture_detector
                    .onTouchEvent(event);
            // Returning false leaves the event unconsumed, so the touched view still handles it.
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            try {
                // A downward swipe hides the second page: e1.getY() - e2.getY() must be below -50,
                // so a start at y=100 and an end at y=200 gives -100 and triggers it, while an
                // upward or short swipe does not.
                if (e1 != null && e2 != null && e1.getY() - e2.getY() < -50) {
                    isShowTowPage = false;
                    timePickerFlag = 0;
                    Animation animation = AnimationUtils.loadAnimation(TrackOldBaiDuActivity.this,
                            R.anim.track_downmenu_hide);
                    layout_show_twopage.startAnimation(animation);
                    if (layout_show_twopage != null) {
                        layout_show_twopage.removeAllViews();
                    }

                }
            } catch (Exception e) {
            }
            // Always reports the fling as consumed, whether or not the second page was hidden; any
            // exception inside is swallowed.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            return false;
        }
    }

    private GMInterstitialFullAdListener mGMInterstitialFullAdListener;
    // Creates the listener that showInterFullAd attaches just before showing, so this must run
    // before any ad is shown; most callbacks only log.
    public void initListener() {
        mGMInterstitialFullAdListener = new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {

                Log.d(TAG, "onInterstitialFullShow");
            }

            @Override
            public void onInterstitialFullShowFail(@NonNull AdError adError) {
                Log.d(TAG, "onInterstitialFullShowFail");
            }

            @Override
            public void onInterstitialFullClick() {
                Log.d(TAG, "onInterstitialFullClick");
            }

            @Override
            public void onInterstitialFullClosed() {
                Log.d(TAG, "onInterstitialFullClosed");
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete");
            }

            @Override
            public void onVideoError() {
                Log.d(TAG, "onVideoError");
            }

            @Override
            public void onSkippedVideo() {
                Log.d(TAG, "onSkippedVideo");
            }

            @Override
            public void onAdOpened() {
                Log.d(TAG, "onAdOpened");

            }

            @Override
            public void onAdLeftApplication() {
                Log.d(TAG, "onAdLeftApplication");

            }

            @Override
            public void onRewardVerify(@NonNull RewardItem rewardItem) {
                // The custom data may be absent; when it is present, only the "gdt" network's
                // transId is logged.
                Map customData = rewardItem.getCustomData();
                if (customData != null) {
                    String adnName = (String) customData.get("adnName");
                    switch (adnName) {
                        case "gdt":
                            Log.d(TAG, "rewardItem gdt: " + customData.get("transId"));
                            break;
                        default:
                            break;
                    }
                }
                Log.d(TAG, "onRewardVerify");
            }
        };
    }

    private AdInterstitialFullManager mAdInterstitialFullManager;
    private boolean mLoadSuccess;
    // Creates the ad manager with a load callback. A successful load increments
    // EXData.benditracecount and persists it under "guijicount", and the cached callback shows the
    // ad right away.
    public void initAdLoader() {
        mAdInterstitialFullManager = new AdInterstitialFullManager(this, new GMInterstitialFullAdLoadCallback() {

            @Override
            public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                // Failure clears mLoadSuccess, so a later showInterFullAd call does nothing until
                // a new load succeeds.
                mLoadSuccess = false;
                Log.e(TAG, "load interaction ad error : " + adError.code + ", " + adError.message);
                mAdInterstitialFullManager.printLoadFailAdnInfo();
            }

            @Override
            public void onInterstitialFullAdLoad() {
                mLoadSuccess = true;
                EXData.benditracecount += 1;
                SharedPreferences.Editor sp_editor = chapingguangGaoSharedPreferences
                        .edit();
                sp_editor.putInt("guijicount", EXData.benditracecount);
                // commit writes synchronously on this callback's thread, so the stored count is up
                // to date before the ad is shown.
                sp_editor.commit();
                Log.e(TAG, "load interaction ad success ! ");
                mAdInterstitialFullManager.printLoadAdInfo();
                mAdInterstitialFullManager.printLoadFailAdnInfo();
            }

            @Override
            public void onInterstitialFullCached() {
                mLoadSuccess = true;
                Log.d(TAG, "onFullVideoCached....缓存成功！");
            showInterFullAd();
            }

        });
    }

    // Shows the ad only when a load has succeeded and the ad reports ready, then clears
    // mLoadSuccess so a single load is shown at most once.
    private void showInterFullAd() {
        if (mLoadSuccess) {
            if (mAdInterstitialFullManager != null && mAdInterstitialFullManager.getGMInterstitialFullAd() != null
                    && mAdInterstitialFullManager.getGMInterstitialFullAd().isReady()) {
                mAdInterstitialFullManager.getGMInterstitialFullAd().setAdInterstitialFullListener(mGMInterstitialFullAdListener);
                mAdInterstitialFullManager.getGMInterstitialFullAd().showAd(this);

                mAdInterstitialFullManager.printSHowAdInfo();
                mLoadSuccess = false;
            }
        }
    }




    // The activity's own gesture callbacks do nothing and consume no events; the fling behaviour
    // lives in MyGestureListener.
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }


    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false lets the map apply its default marker-click handling.
        return false;
    }

    @Override
    public void onInfoWindowClick() {

    }

    @Override
    public void onMapLoaded() {
    }


    // Drop-down adapter for vehicle search: rows come from searchVhcs, and getFilter builds that
    // list from EXData.shebei_map.
    public class MyAdapter extends BaseAdapter implements Filterable {

        @Override
        public int getCount() {

            // A null or empty searchVhcs counts as zero rows, so no row is requested in that case.
            if (searchVhcs != null && searchVhcs.size() > 0) {

                return searchVhcs.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            if (searchVhcs != null && searchVhcs.size() > 0) {

                // The item value is the vehicle name, which is the text a search box receives when
                // a row is picked.
                return searchVhcs.get(position).getName();
            } else {
                return "";
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call, and convertView is not reused.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_autosearch, null);
            TextView tv = (TextView) convertView
                    .findViewById(R.id.jk_autosearch);
            TextView vhcstateTV = (TextView) convertView
                    .findViewById(R.id.jk_vhcstate);


            if (searchVhcs != null && searchVhcs.size() > 0) {
                Vehicle v = searchVhcs
                        .get(position);

                Resources res = context.getResources();

                if (v != null) {
                    final int iconState = EXMapTool.getIconState(v);

                    // State text is chosen in rising priority, with each later rule overriding the
                    // earlier ones: offline or online first, then driving when iconState is 0,
                    // then alarm when an online vehicle's state text contains the alarm string.
                    String state = !v.isOnline() ? context.getString(R.string.vhcoff)
                            : context.getString(R.string.vhconline);
                    if (!v.isOnline()) {
                        vhcstateTV.setTextColor(res.getColor(R.color.gary));
                    }

                    // An offline vehicle with iconState 0 still shows driving text, in the login
                    // text colour rather than gray, because this check does not look at online
                    // status.
                    if (iconState == 0) {//行驶
                        state = context.getString(R.string.vhcdriving);
                        vhcstateTV.setTextColor(res.getColor(R.color.ex_login_ziti));
                    }

                    if (v.isOnline()) {
                        if (v.getState().indexOf(context.getString(R.string.vhcalarm)) > -1) {//报警
                            state = context.getString(R.string.vhcalarm);
                            vhcstateTV.setTextColor(res.getColor(R.color.red));
                        }
                    }


                    // The row shows the name followed by the GPRS value in brackets, for example
                    // "Truck1 [123]".
                    tv.setText(v.getName() + " [" + v.getGprs() + "]");
                    vhcstateTV.setText(state);
                }
            }
            return convertView;
        }

        @Override
        public Filter getFilter() {
            return new Filter() {

                @Override
                protected FilterResults performFiltering(CharSequence prefix) {
                    FilterResults results = new FilterResults();
                    ArrayList<Vehicle> newList = new ArrayList<Vehicle>();
                    int mapSize = EXData.shebei_map.values().size();
                    // The loop keeps going while newList holds 10 or fewer entries, so it stops
                    // after the 11th match or when the map runs out.
                    for (int i = 0; i < mapSize && newList.size() <= 10; i++) {
                        ArrayList<Vehicle> list = new ArrayList<Vehicle>(
                                EXData.shebei_map.values());

                        Vehicle vhc = list.get(i);

                        if (prefix != null
                                && (vhc.getName().toUpperCase()
                                .contains(prefix.toString().toUpperCase()) || vhc
                                .getGprs().toUpperCase()
                                .contains(prefix.toString().toUpperCase()))) {
                            newList.add(list.get(i));
                        }
                    }
                    results.values = newList;
                    results.count = newList.size();

                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint,
                                              FilterResults results) {
                    // Replaces the adapter's list with the filter output; a count above zero
                    // triggers a refresh, and zero marks the data invalid so the drop-down can
                    // close.
                    searchVhcs = (ArrayList<Vehicle>) results.values;
                    if (results.count > 0) {//搜索到车辆,筛选集合数量大于0时
                        notifyDataSetChanged();//刷新
                    } else {
                        notifyDataSetInvalidated();
                    }

                }

            };

        }

    }


}
