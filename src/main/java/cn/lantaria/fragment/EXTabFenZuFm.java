/*
 * Runs the group tab as a three-pane sliding menu. The center pane lists vehicle groups and marker
 * groups, with a search box and account-wide all, online, offline and expiry counters. The right
 * pane lists the vehicles or markers of the tapped group, with its own counters and search box.
 * Network callbacks and background tasks fill the shared static lists and maps on EXData, then
 * send numbered messages to the main-thread handler, which redraws the adapters. Opening a vehicle
 * group loads its vehicles once and then fetches their online states, and EXData.chooseset decides
 * which vehicles the right list shows. Two broadcast receivers, one EventBus subscription and a
 * three-minute polling thread keep the counts fresh.
 */
package cn.lantaria.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.lantaria.activity.EXGuiJiActivity;
import cn.lantaria.activity.EXRootActivity;
import cn.lantaria.activity.FenzuBuddleActivity;
import cn.lantaria.activity.VhcDetailActivity;
import cn.lantaria.adapter.EXBiaoZhuAdapter;
import cn.lantaria.adapter.EXBiaoZhuFenZuAdapter;
import cn.lantaria.adapter.EXSheBeiAdapter;
import cn.lantaria.adapter.EXSheBeiFenZuAdapter;
import cn.lantaria.data.EXData;
import cn.lantaria.data.FenzuBuddleData;
import cn.lantaria.data.OrderViewActivty;
import cn.lantaria.data.SheFangData;
import cn.lantaria.pojo.Group;
import cn.lantaria.pojo.MapMarker;
import cn.lantaria.pojo.MarkerGroup;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.tool.map.EXMapTool;
import cn.lantaria.tool.sliding.SlidingMenu;
import cn.lantaria.ui.UpdateUi;
import cn.lantaria.util.HelpUtil;
import cn.lantaria.util.QuanXianDialog;
import cn.lantaria.util.ToastUtils;
import cn.lantaria.util.UtilData;
import cn.guizhou022.monitor.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * Implements click, scroll and item-long-click listeners itself, so one onClick switch serves the
 * counter buttons, the bubble button and the buttons of both delete dialogs. onScroll feeds the
 * visible-row id string, and long presses on marker groups open the delete sheet.
 */
public class EXTabFenZuFm extends Fragment implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener {

    /**
     * Held in a field so the dialog's own button listeners can reach it and dismiss it.
     */
    QuanXianDialog quanxiandialog = null;
    private Context context;
    /**
     * Number of markers in the marker group last long-pressed; onClick offers deletion only when
     * this is 0.
     */
    private int count;
    // 分组的组ID
    private int gid;
    /**
     * The polling thread compares this field with itself on each pass; volatile lets the clearing
     * done in onStop become visible to that thread so it stops looping.
     */
    private volatile Thread showThread;
    private TextView vhcoverbtn;
    private TextView vhcallbtn;
    private TextView vhconlinebtn;
    private TextView vhcoffbtn;
    ArrayList<MarkerGroup> sousuolist;
    /**
     * Result of the last vehicle-group search. When it is non-empty, a group tap maps the tapped
     * row back to EXData.getShebei_tree_datagroup by name instead of by position.
     */
    ArrayList<Group> sousuolistshebei;
    /**
     * Last online count from getVhcOnline. It is static, so every instance of this fragment shares
     * it.
     */
    private static int vhconlines;
    /**
     * Incremented once per handled refresh broadcast in RefreshVhcReceiver and reset to 0 when it
     * reaches 10; being static, the count carries across instances.
     */
    public static int calccount = 0;// 计数满10次后更新分组在线车

    private EXBiaoZhuAdapter biaozhuAdapter;// 标注的适配器
    private Button rightBiaoZhuBtn;
    private EXBiaoZhuFenZuAdapter biaozhuFenZuAdapter;
    private ListView biaozhulistview;
    private ListView biaozhuFenZulistview;

    private EXSheBeiAdapter shebeiAdapter;
    private Button leftSheBeiBtn;
    private EXSheBeiFenZuAdapter shebeiFenZuAdapter;
    private ListView shebeilistview;
    private ListView shebeiFenZulistview;
    private Button bubblebtn;

    private AlertDialog dlg;
    private AlertDialog dlgd;

    private TextView vhcrightoverbtn;
    private TextView vhcrightallbtn;
    private TextView vhcrightonlinebtn;
    private TextView vhcrightoffbtn;

    private TextView tv_title;

    private EditText et_danxiang;// 分组下设备搜索框
    private EditText et_fenzu;// 分组搜索框
    private Button btn_back;
    public SlidingMenu ex_tab_fenzu;

    /**
     * The vehicle group shown in the right pane. Group taps and RefreshVhcshowReceiver set it;
     * handler messages 5 and 7, the right search box and the network callbacks read it.
     */
    private Group shebeiSelectGroup;
    /**
     * Marker group shown in the right pane, set by a marker-group tap and read by the right search
     * box.
     */
    private MarkerGroup biaozhuSelectGroup;

    private Dialog loginDialog = null;
    /**
     * Row of the vehicle last opened on the map tab. RefreshVhcReceiver scrolls back to it when it
     * lies past the sixth row.
     */
    private int currindex = 0;
    private boolean fist = true;
    /**
     * Position of the selected group in EXData.getShebei_tree_datagroup. It stays 0 until a group
     * is tapped, so a refresh broadcast before any tap reads the first group.
     */
    private int selectedgroupindex = 0;

    private LinearLayout vhcrightzaixiantongjiLayout;
    private LinearLayout vhczaixiantongjiLayout;

    private RefreshVhcReceiver refreshvhcreceiver;
    private RefreshVhcshowReceiver refreshvhcshowreceiver;
    private Dialog dialog;

    /**
     * Online count from the last timeData response; getVhcOnline falls back on it for the offline
     * label.
     */
    private int zaixianshuliang = 0;
    Gson gson = new Gson();

    /**
     * Bubble display flags, read from SharedPreferences in onCreateView and handed to the vehicle
     * adapter there and through the EventBus subscriber.
     */
    FenzuBuddleData fenzuBuddleData;
    private SharedPreferences preferences;

    /**
     * Created with the default constructor on the main thread, so messages sent from background
     * tasks and from the polling thread are handled on the main thread. Codes: 5 shows the
     * selected vehicle group, 6 redraws the group list, 0 and 1 redraw the marker groups, 2
     * redraws the vehicle rows, 3 rebuilds the visible id string, 7 refilters the selected group,
     * and 8 redraws the counter buttons.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Switches the right pane to the vehicles of shebeiSelectGroup, showing rows
                // filtered by EXData.chooseset. It shows whatever the group's list holds at this
                // moment, and later network callbacks reset the rows once loading finishes.
                case 5:
                    if (shebeilistview != null) {
                        shebeilistview.setVisibility(View.VISIBLE);
                    }
                    biaozhulistview.setVisibility(View.GONE);
                    bubblebtn.setVisibility(View.VISIBLE);

                    tv_title.setText(shebeiSelectGroup.getName());
                    et_danxiang.setHint(getActivity().getResources().getString(R.string.ex_jiankong_sousuo));
                    shebeiSelectGroup.getList().size();
                    shebeiAdapter.setDatas(getFilterVhcs(shebeiSelectGroup.getList()));
                    break;
                // Redraws the vehicle-group list after counts or groups change; the null check
                // covers messages that arrive before initCenter has built the adapter.
                case 6:
                    if (shebeiFenZuAdapter != null)
                        shebeiFenZuAdapter.notifyDataSetChanged();
                    break;
                case 0:// 刷新标注分组
                    biaozhuFenZuAdapter.notifyDataSetChanged();
                    break;
                case 1:// 刷新标注分组
                    biaozhuFenZuAdapter.notifyDataSetInvalidated();
                    break;
                case 2:// 刷新设备分组
                    if (shebeiAdapter != null) {
                        shebeiAdapter.notifyDataSetChanged();
                    }
                    break;
                // Builds EXData.visualvids from the vehicle rows currently on screen and skips
                // null rows and ids of 0 or less. For example, rows 4 to 6 with ids 12, 0 and 40
                // give "vid=12&vid=40".
                case 3:
                    try {
                        int recount_start = msg.arg1;
                        int visibleitemcount = msg.arg2;
                        if (shebeiAdapter != null) {
                            List<Vehicle> vhcillst = shebeiAdapter.getList();
                            if (vhcillst != null && vhcillst.size() > 0) {
                                EXData.visualvids = "";
                                // The range comes straight from onScroll and is not checked
                                // against the list size. An index past the end throws, the empty
                                // catch swallows it, and the string keeps the ids gathered before
                                // that point.
                                for (int i = recount_start; i < recount_start + visibleitemcount; i++) {
                                    Vehicle mvhc = vhcillst.get(i);
                                    if (mvhc == null || mvhc.getId() <= 0) {
                                        continue;
                                    }

                                    // The separator is added only once the string already holds an
                                    // id, so the first entry has no leading "&".
                                    if (EXData.visualvids != "" && EXData.visualvids.length() > 0) {
                                        EXData.visualvids += "&vid=" + mvhc.getId();
                                    } else {
                                        EXData.visualvids += "vid=" + mvhc.getId();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    break;
                case 7:
                    //调用适配器数据更新回调，随后继续刷新按钮状态
                    if (shebeiAdapter != null&&shebeiSelectGroup!=null) {
                        List<Vehicle> vhcslide = shebeiSelectGroup.getList();
                        shebeiAdapter.setList(getFilterVhcs(vhcslide));
                        shebeiAdapter.notifyDataSetChanged();
                    }
                // Reached both directly and by falling through from case 7, which has no break.
                // Redraws the counter highlight for EXData.chooseset; after switchBtnBackground
                // that value is 1 to 4, which selects the center pane's buttons.
                case 8:
                    switchBtnBackground(EXData.chooseset);
                    break;


                default:
                    break;
            }

        }

        ;
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    /**
     * Registers both refresh receivers on the application context, and onDestroy unregisters them
     * from the same context. Because of this they outlive the view, which is why their handlers
     * check views for null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getActivity();
        sousuolist = new ArrayList<MarkerGroup>();
        sousuolistshebei = new ArrayList<Group>();
        refreshvhcreceiver = new RefreshVhcReceiver();// 注册更新车广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.lantaria.vhc.fenzu.refresh");
        context.getApplicationContext().registerReceiver(refreshvhcreceiver, filter);

        refreshvhcshowreceiver = new RefreshVhcshowReceiver();// 分组刷新车辆
        IntentFilter vhifilter = new IntentFilter();
        vhifilter.addAction("cn.lantaria.vhc.fenzuvhicle.refresh");
        context.getApplicationContext().registerReceiver(refreshvhcshowreceiver, vhifilter);
    }

    /**
     * Runs on the main thread when new bubble settings are posted and pushes them into the vehicle
     * adapter. Events arrive only between registration in onCreateView and unregistration in
     * onDestroyView, a period when shebeiAdapter exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FenzuBuddleData fenzuBuddleData) {
        shebeiAdapter.setSettingBuddle(fenzuBuddleData);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DisplayMetrics dm = new DisplayMetrics();
        // Paired with the unregister in onDestroyView, so each created view holds exactly one
        // registration; EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
        preferences = context.getSharedPreferences("shuangyouxiang", Activity.MODE_PRIVATE);
        // Bubble flags are stored per user under "fenzu_buddle" plus EXData.uid, so each account
        // reads and writes its own entry.
        String fenzushuju = preferences.getString("fenzu_buddle" + EXData.uid, "");
        System.out.println("分组数据==" + fenzushuju);
        // When nothing is stored yet, every flag defaults to true and the defaults are written
        // back at once, so the next launch takes the parsing branch.
        if (fenzushuju.equals("")) {
            fenzuBuddleData = new FenzuBuddleData();
            fenzuBuddleData.setIsfenzu(true);
            fenzuBuddleData.setIsspeed(true);
            fenzuBuddleData.setIsdir(true);
            fenzuBuddleData.setIsoil(true);
            fenzuBuddleData.setIslatlng(true);
            fenzuBuddleData.setIstodaydis(true);
            fenzuBuddleData.setIsalldis(true);
            fenzuBuddleData.setIsdeviceode(true);
            fenzuBuddleData.setIssim(true);
            fenzuBuddleData.setIsrecivetime(true);
            fenzuBuddleData.setIsgpstime(true);
            fenzuBuddleData.setIstemp(true);
            fenzuBuddleData.setIsdoubleoil(true);
            fenzuBuddleData.setIsstate(true);
            fenzuBuddleData.setIslocation(true);

            String fenzuBuddle = gson.toJson(fenzuBuddleData);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("fenzu_buddle" + EXData.uid, fenzuBuddle);
            editor.commit();
        } else {
            // Rebuilds the stored flags from the JSON that Gson wrote in the default branch.
            fenzuBuddleData = gson.fromJson(fenzushuju, new TypeToken<FenzuBuddleData>() {
            }.getType());
        }
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        ex_tab_fenzu = (SlidingMenu) inflater.inflate(R.layout.ex_tab_fenzu, container, false);
        // Integer division rounds the screen width down to a multiple of 5 pixels; a 1082-pixel
        // screen gives 1082 / 5 * 5 = 1080.
        ex_tab_fenzu.setAlignScreenWidth(dm.widthPixels / 5 * 5);

        // In the kind 0, loginshowtype 1 mode the group tree is rebuilt from the server on every
        // view creation. Both shared lists are emptied first because loadFenzuTreeInUser only
        // appends, so skipping this would list every group twice.
        if (EXData.kind == 0 && EXData.loginshowtype == 1) {
            EXData.getShebei_tree_datagroup.clear();
            EXData.shebei_tree_data.clear();
            loadFenzuTreeInUser();
        }
        // The left pane is inflated and attached but never initialized here.
        View leftLayout = inflater.inflate(R.layout.ex_tab_fenzu_left, null);
        ex_tab_fenzu.setLeftView(leftLayout, 10);
        View rightLayout = inflater.inflate(R.layout.ex_tab_fenzu_right, null);
        ex_tab_fenzu.setRightView(rightLayout);
        View centerLayout = inflater.inflate(R.layout.ex_tab_fenzu_center, null);
        ex_tab_fenzu.setCenterView(centerLayout);

        // initRight runs before initCenter because the center pane's group-tap handler uses the
        // right pane's views and vehicle adapter. onStart also relies on shebeiAdapter already
        // existing.
        initRight(rightLayout);
        initCenter(centerLayout);

        return ex_tab_fenzu;
    }

    /**
     * Fetches online and total counts for every vehicle group and writes them into the Group
     * objects already held in EXData.groupmap. Parsing runs through x.task().run, and message 6
     * then redraws the group list. Entry i of the response is written to position i of both tree
     * lists, so the server must list groups in the order loadFenzuTreeInUser stored them. A
     * groupId missing from groupmap, or a position past a list's end, throws, and the catch ends
     * the update at that entry.
     */
    public void getFenzuAccount() {
        String uri = "http://" + EXData.sip + ":89/gpsonline/NBAPI";
        // 4 * 30 * 1000 = 120000 ms, the same two-minute timeout the per-group requests use.
        HttpUtils httpUtils = new HttpUtils(4 * 30 * 1000);
        RequestParams params = new RequestParams();
        params.addBodyParameter("method", "getGroupOnlineByUserId");
        params.addBodyParameter("uid", "" + EXData.uid);
        params.addBodyParameter("key", "" + EXData.key);
        System.out.println("分组数设备数据Url," + uri + "?method=getGroupOnlineByUserId" + "&uid=" + EXData.uid + "&key=***");
        httpUtils.send(HttpRequest.HttpMethod.POST, uri, params, new RequestCallBack<String>() {
            // A failed request is ignored, leaving the previous counts on screen.
            @Override
            public void onFailure(HttpException e, String s) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                System.out.println("分组数设备数据," + result);
                if (result == null) {
                    return;
                }
                x.task().run(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject1 = HelpUtil.getJSONObject(result);
                            JSONArray jsonArray = jsonObject1.getJSONArray("data");
                            int len = jsonArray.length();
                            // An empty data array updates nothing and sends no redraw.
                            if (len > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    int id = HelpUtil.convertIntKey(jsonObject, "groupId");
                                    Group group = EXData.groupmap.get(id);
                                    group.setOnlines(HelpUtil.convertIntKey(jsonObject, "online"));
                                    group.setTotal(HelpUtil.convertIntKey(jsonObject, "total"));
                                    EXData.shebei_tree_data.set(i, group);
                                    EXData.getShebei_tree_datagroup.set(i, group);


                                }
                                x.task().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        handler.sendEmptyMessage(6);
                                    }
                                });
                            }

                        } catch (
                                Exception e
                                )

                        {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    /**
     * Loads the user's vehicle groups without their vehicles. Each group gets its id, name and
     * total, an online count of 0, and entries in EXData.groupmap (by id), EXData.groupmapstr (id
     * to position) and both tree lists. Groups are only appended, which is why onCreateView clears
     * the lists before calling this. Once the parse is queued, it dismisses the loading dialog and
     * calls getFenzuAccount to fill in the online counts.
     */
    public void loadFenzuTreeInUser() {
        // Empties the lists that getVhice appends to, along with shefangCircle, so entries from an
        // earlier load don't remain after the group tree is rebuilt.
        EXData.shefangVehicle.clear();
        EXData.shefangVhcId.clear();
        EXData.shefangCircle.clear();
        EXData.dadianvhcids.clear();

        dialog = UpdateUi.createLoadingDialog(getActivity(), getResources().getString(R.string.dataSumbit));
        dialog.show();
        String uri = "http://" + EXData.sip + ":89/gpsonline/NBAPI";
        HttpUtils httpUtils = new HttpUtils(4 * 30 * 1000);
        RequestParams params = new RequestParams();
        params.addBodyParameter("method", "loadGroupVehicleByUser");
        params.addBodyParameter("uid", "" + EXData.uid);
        params.addBodyParameter("key", "" + EXData.key);
        System.out.println("所有分组设备数据Url1=," + uri + "?method=loadGroupVehicleByUser" + "&uid=" + EXData.uid + "&key=***");

        httpUtils.send(HttpRequest.HttpMethod.POST, uri, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.show(context, context.getString(R.string.requesterror));
                if (dialog != null)
                    dialog.dismiss();

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                System.out.println("所有分组设备1=" + result);
                if (result == null) {
                    return;
                }
                JSONObject jsonObject = HelpUtil.getJSONObject(result);
                try {
                    // Cleared for every parsed response, before the success flag is checked.
                    EXData.onlinevhccount.clear();
                    if (jsonObject.getBoolean("success")) {
                        final JSONArray groupsarray = HelpUtil.convertArrayKey(jsonObject, "groups");
                        if (groupsarray == null) {
                            return;
                        }
                        EXData.oldAllmFilterData = EXData.allmFilterData;
                        EXData.allmFilterData.clear();
                        x.task().run(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    for (int i = 0; i < groupsarray.length(); i++) {
                                        JSONObject jsonObject = groupsarray.getJSONObject(i);
                                        int id = HelpUtil.convertIntKey(jsonObject, "id");
                                        int total = HelpUtil.convertIntKey(jsonObject, "total");
                                        String name = HelpUtil.convertStrKey(jsonObject, "groupname");
                                        Group group = new Group();
                                        group.setId(id);
                                        group.setName(name);
                                        group.setOnlines(0);
                                        group.setTotal(total);
                                        EXData.groupmap.put(id, group);
                                        // Records the group's position in the response, which
                                        // matches its position in both tree lists because all
                                        // three are filled in the same loop.
                                        EXData.groupmapstr.put(id, i);
                                        EXData.shebei_tree_data.add(group);
                                        EXData.getShebei_tree_datagroup.add(group);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Posted after the loop even when an entry threw part way, so the
                                // groups added before the failure still get drawn.
                                x.task().post(new Runnable() {

                                    @Override
                                    public void run() {
                                        handler.sendEmptyMessage(6);
                                    }
                                });


                            }

                        });
                        // These run as soon as the parse task is queued, not after it finishes, so
                        // getFenzuAccount's request is already under way while groups are being
                        // added. Its write-back by position needs the lists filled by the time its
                        // response is parsed.
                        if (dialog != null)
                            dialog.dismiss();
                        //获取分组对应车辆的在线和离线数据
                        getFenzuAccount();

                    } else {
                        if (dialog != null)
                            dialog.dismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Starts a fresh polling thread on every start. The thread loops only while EXData.timeLoop is
     * true, which is set here, and onStop ends it.
     */
    @Override
    public void onStart() {
        super.onStart();
        shebeiAdapter.notifyDataSetChanged();
        EXData.timeLoop = true;
        showThread = new Thread(new ThreadShow());
        showThread.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the analytics page time
        // covers only the resumed period.
        MobclickAgent.onPageStart("fenzu"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("fenzu");
    }

    @Override
    public void onStop() {
        super.onStop();
        // The interrupt wakes the thread from its three-minute sleep, and its catch handles the
        // InterruptedException. Clearing showThread makes the loop test fail, so the thread ends
        // instead of sleeping again.
        showThread.interrupt();
        showThread = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the registration in onCreateView, so bubble events stop reaching an adapter
        // whose view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each receiver must be unregistered from the application context it was registered on;
        // otherwise it keeps receiving broadcasts after the fragment is destroyed.
        if (refreshvhcreceiver != null) {
            context.getApplicationContext().unregisterReceiver(refreshvhcreceiver);
        }

        if (refreshvhcshowreceiver != null) {
            context.getApplicationContext().unregisterReceiver(refreshvhcshowreceiver);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        System.out.println("CCCCCCCCCC____onDetach");
    }

    /**
     * Offers the delete sheet for a marker group whose isOperate() is true, and shows a
     * no-permission toast otherwise. It records the group's marker count and id for onClick and
     * deleteMarkerGroup, highlights the row through message 0, and returns false, so the long
     * press is reported as not consumed.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // 点击弹出删除栏目
        MarkerGroup g = (MarkerGroup) parent.getAdapter().getItem(position);
        if (g.isOperate()) {
            count = g.getList().size();
            gid = g.getId();
            biaozhuFenZuAdapter.setSelectItem(position);
            handler.sendEmptyMessage(0);
            showDialog(getActivity());
        } else
            ToastUtils.show(getActivity(),
                    getResources().getString(R.string.wupower));

        return false;
    }

    /**
     * 弹出标注分组操作栏
     */
    public void showDialog(Activity activity) {
        // Shows a full-width sheet at the bottom of the screen with its update entry hidden;
        // delete and cancel go to this fragment's onClick. show() runs before setContentView
        // because AlertDialog installs its own content when first shown, which would replace a
        // view set earlier. The dialog is kept in dlg so onClick and showChooseDialog can cancel
        // it.
        dlg = new AlertDialog.Builder(activity).create();
        dlg.show();

        Window window = dlg.getWindow();
        window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

        window.setContentView(R.layout.item_client_update);
        window.setGravity(Gravity.BOTTOM);
        TextView update = (TextView) window.findViewById(R.id.client_update);
        TextView del = (TextView) window.findViewById(R.id.client_del);
        TextView cancel = (TextView) window.findViewById(R.id.client_cancel);
        update.setVisibility(View.GONE);

        update.setOnClickListener(this);
        del.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * Requests account-wide online and offline totals from the host in UtilData.address, while
     * most other requests here use EXData.sip. It writes the totals into the center counters; the
     * expiry counter uses the size of EXData.overvhccount instead. The online value is also kept
     * in zaixianshuliang for getVhcOnline. Called when the center pane is built, from the refresh
     * broadcast, and every three minutes from the polling thread.
     */
    public void timeData() {
        String uri = "http://" + UtilData.address + ":89/gpsonline/NBAPI";// 定义路径
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", EXData.key);
        params.addBodyParameter("uid", String.valueOf(EXData.uid));
        params.addBodyParameter("sid", String.valueOf(EXData.sid));
        params.addBodyParameter("method", "getOfflineOrOnline");
        System.out.println("所有分组设备数据Url11," + uri + "?method=getOfflineOrOnline" + "&uid=" + EXData.uid + "&key=***" + "&sid=" + EXData.sid);
        httpUtils.send(HttpRequest.HttpMethod.POST, uri, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        String result = arg0.result;
                        System.out.println("分组统计数据+" + result);
                        if (result == null) {
                            return;
                        }
                        JSONObject jsonObject = HelpUtil.getJSONObject(result);
                        try {
                            // A false success flag, a failed request or a JSON error leaves all
                            // counters unchanged.
                            if (jsonObject.getBoolean("success")) {

                                if (vhcoverbtn != null)
                                    vhcoverbtn.setText(context.getString(R.string.vhcover)
                                            + "(" + EXData.overvhccount.size() + ")");
                                if (vhcallbtn != null)
                                    vhcallbtn.setText(context
                                            .getString(R.string.vhcall)
                                            + "("
                                            + jsonObject.getString("vhccount")
                                            + ")");
                                if (vhconlinebtn != null)
                                    vhconlinebtn.setText(context
                                            .getString(R.string.vhconline)
                                            + "("
                                            + jsonObject.getString("online")
                                            + ")");
                                zaixianshuliang = Integer.valueOf(jsonObject.getString("online"));
                                if (vhcoffbtn != null)
                                    vhcoffbtn.setText(context
                                            .getString(R.string.vhcoff)
                                            + "("
                                            + jsonObject.getString("offline")
                                            + ")");

                            }

                        } catch (JSONException e) {
                        }
                    }

                });

    }

    /**
     * Marks which group list the center toggle shows. true selects the vehicle-group button with
     * white text and dims the marker-group button; false does the reverse.
     */
    public void switchBtnBackground(boolean is) {
        Resources resources = getResources();
        int selectcolor = resources.getColor(R.color.white);
        int nocolor = resources.getColor(R.color.ex_login_ziti);
        if (is) {
            leftSheBeiBtn.setSelected(true);
            rightBiaoZhuBtn.setSelected(false);

            leftSheBeiBtn.setTextColor(selectcolor);
            rightBiaoZhuBtn.setTextColor(nocolor);
        } else {
            rightBiaoZhuBtn.setSelected(true);
            leftSheBeiBtn.setSelected(false);

            rightBiaoZhuBtn.setTextColor(selectcolor);
            leftSheBeiBtn.setTextColor(nocolor);
        }
    }

    /**
     * Highlights one of eight counter buttons and records the matching filter. Values 1 to 4 are
     * the center pane's all, online, offline and expiry buttons, and 5 to 8 are the same four in
     * the right pane. Values above 4 are stored as btn - 4, so any btn from 1 to 8 leaves
     * chooseset between 1 and 4. For example, btn 7 highlights the right offline button and stores
     * 3, which getFilterVhcs treats as offline. Only the pane selected by btn is redrawn.
     */
    public void switchBtnBackground(int btn) {
        Resources resources = getResources();
        int selectcolor = resources.getColor(R.color.ex_login_ziti);
        int nocolor = resources.getColor(com.amap.api.navi.R.color.amap_navi_color_forbidden_yellow_bg);

        if (btn > 4)
            EXData.chooseset = btn - 4;
        else {
            EXData.chooseset = btn;
        }

        if (btn == 1) {
            vhcallbtn.setSelected(true);
            vhconlinebtn.setSelected(false);
            vhcoffbtn.setSelected(false);
            vhcoverbtn.setSelected(false);

            vhcallbtn.setTextColor(selectcolor);
            vhconlinebtn.setTextColor(nocolor);
            vhcoffbtn.setTextColor(nocolor);
            vhcoverbtn.setTextColor(nocolor);
        } else if (btn == 2) {
            vhcallbtn.setSelected(false);
            vhconlinebtn.setSelected(true);
            vhcoffbtn.setSelected(false);
            vhcoverbtn.setSelected(false);

            vhcallbtn.setTextColor(nocolor);
            vhconlinebtn.setTextColor(selectcolor);
            vhcoffbtn.setTextColor(nocolor);
            vhcoverbtn.setTextColor(nocolor);
        } else if (btn == 3) {
            vhcallbtn.setSelected(false);
            vhconlinebtn.setSelected(false);
            vhcoffbtn.setSelected(true);
            vhcoverbtn.setSelected(false);

            vhcallbtn.setTextColor(nocolor);
            vhconlinebtn.setTextColor(nocolor);
            vhcoffbtn.setTextColor(selectcolor);
            vhcoverbtn.setTextColor(nocolor);
        } else if (btn == 4) {
            vhcallbtn.setSelected(false);
            vhconlinebtn.setSelected(false);
            vhcoffbtn.setSelected(false);
            vhcoverbtn.setSelected(true);

            vhcallbtn.setTextColor(nocolor);
            vhconlinebtn.setTextColor(nocolor);
            vhcoffbtn.setTextColor(nocolor);
            vhcoverbtn.setTextColor(selectcolor);
        } else if (btn == 5) {
            vhcrightallbtn.setSelected(true);
            vhcrightonlinebtn.setSelected(false);
            vhcrightoffbtn.setSelected(false);
            vhcrightoverbtn.setSelected(false);

            vhcrightallbtn.setTextColor(selectcolor);
            vhcrightonlinebtn.setTextColor(nocolor);
            vhcrightoffbtn.setTextColor(nocolor);
            vhcrightoverbtn.setTextColor(nocolor);
        } else if (btn == 6) {
            vhcrightallbtn.setSelected(false);
            vhcrightonlinebtn.setSelected(true);
            vhcrightoffbtn.setSelected(false);
            vhcrightoverbtn.setSelected(false);

            vhcrightallbtn.setTextColor(nocolor);
            vhcrightonlinebtn.setTextColor(selectcolor);
            vhcrightoffbtn.setTextColor(nocolor);
            vhcrightoverbtn.setTextColor(nocolor);
        } else if (btn == 7) {
            vhcrightallbtn.setSelected(false);
            vhcrightonlinebtn.setSelected(false);
            vhcrightoffbtn.setSelected(true);
            vhcrightoverbtn.setSelected(false);

            vhcrightallbtn.setTextColor(nocolor);
            vhcrightonlinebtn.setTextColor(nocolor);
            vhcrightoffbtn.setTextColor(selectcolor);
            vhcrightoverbtn.setTextColor(nocolor);
        } else if (btn == 8) {
            vhcrightallbtn.setSelected(false);
            vhcrightonlinebtn.setSelected(false);
            vhcrightoffbtn.setSelected(false);
            vhcrightoverbtn.setSelected(true);

            vhcrightallbtn.setTextColor(nocolor);
            vhcrightonlinebtn.setTextColor(nocolor);
            vhcrightoffbtn.setTextColor(nocolor);
            vhcrightoverbtn.setTextColor(selectcolor);
        }
    }

    /**
     * Builds the center pane: the four counters (highlighted from EXData.chooseset and filled by
     * timeData), the group search box, the vehicle-group and marker-group lists with their tap
     * handlers, and the toggle between the two lists. The vehicle-group adapter is handed
     * EXData.shebei_tree_data, and message 6 later asks it to redraw after the network code
     * updates that list.
     */
    public void initCenter(View layout) {
        et_fenzu = (EditText) layout.findViewById(R.id.editText_search);
        et_fenzu.setHint(getResources().getString(R.string.ex_fenzu_sousuo));

        // 绑定成员下面 全部、在线、离线按钮
        vhcallbtn = (TextView) layout.findViewById(R.id.vhcallbtn);
        vhcallbtn.setOnClickListener(this);
        vhconlinebtn = (TextView) layout.findViewById(R.id.vhconlinebtn);
        vhconlinebtn.setOnClickListener(this);
        vhcoffbtn = (TextView) layout.findViewById(R.id.vhcoffbtn);
        vhcoffbtn.setOnClickListener(this);
        vhcoverbtn = (TextView) layout.findViewById(R.id.vhcoverbtn);
        vhcoverbtn.setOnClickListener(this);

        // Restores the highlight for the filter already held in the static EXData.chooseset, so
        // the choice survives re-creation of the view.
        switchBtnBackground(EXData.chooseset);

        vhczaixiantongjiLayout = (LinearLayout) layout.findViewById(R.id.vhczaixiantongjiLayout);
        vhczaixiantongjiLayout.setVisibility(View.VISIBLE);
        // 进入分组时加载统计
        timeData();

        /**
         * 搜索
         */
        et_fenzu.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Searches whichever group list is visible, matching the text case-insensitively
            // anywhere in the group name. An empty text matches every group, because indexOf of an
            // empty string returns 0.
            @Override
            public void afterTextChanged(Editable s) {


                if (shebeiFenZulistview.getVisibility() == View.VISIBLE) { // 设备分组列表显示

                    List<Group> listgroup = new ArrayList<Group>();
                    String searchStr = et_fenzu.getText().toString();
                    sousuolistshebei.clear();
                    for (Group groupss : EXData.shebei_tree_data) {
                        if (groupss.getName().toUpperCase()
                                .indexOf(searchStr.toUpperCase()) > -1) {
                            listgroup.add(groupss);
                        }
                    }

                    shebeiFenZuAdapter.setList(listgroup);
                    // Kept so group taps can find the real group, because during a search the
                    // tapped position refers to this list. Even an emptied search box leaves it
                    // holding all groups, so from then on taps go through the name lookup.
                    sousuolistshebei = (ArrayList<Group>) listgroup;
                } else {

                    List<MarkerGroup> listgroupbatzhu = new ArrayList<MarkerGroup>();
                    String searchStr = et_fenzu.getText().toString();

                    for (MarkerGroup mg : EXData.biaozhu_tree_data) {
                        if (mg.getName().toUpperCase()
                                .indexOf(searchStr.toUpperCase()) > -1) {
                            listgroupbatzhu.add(mg);
                        }
                    }
                    biaozhuFenZuAdapter.setList(listgroupbatzhu);
                }
            }
        });

        /**
         * 设备分组
         */
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        shebeiFenZulistview = (ListView) layout.findViewById(R.id.shebeiFenZulistview);
        shebeiFenZuAdapter = new EXSheBeiFenZuAdapter(inflater);
        shebeiFenZulistview.setAdapter(shebeiFenZuAdapter);
        shebeiFenZuAdapter.setDatas(EXData.shebei_tree_data);
        // Opens the right pane for the tapped vehicle group. Without a search result, the position
        // indexes EXData.getShebei_tree_datagroup directly; this relies on that list holding the
        // groups in the same order as EXData.shebei_tree_data, and loadFenzuTreeInUser fills both
        // in one loop. In the kind 0, loginshowtype 1 mode, a group with no vehicles loads them
        // through getVehiclelist, which then calls getonlineoffline; an already loaded group only
        // refreshes its online states.
        shebeiFenZulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int index, long arg3) {
                // 切换到分组下设备列表
                ex_tab_fenzu.showRightView();
                if (sousuolistshebei.size() <= 0) {
                    shebeiSelectGroup = EXData.getShebei_tree_datagroup.get(index);

                    selectedgroupindex = index;
                    if (EXData.kind == 0) {
                        if (EXData.loginshowtype == 1) {
                            if (shebeiSelectGroup.getList().size() == 0) {
                                getVehiclelist(shebeiSelectGroup.getId(), shebeiSelectGroup, index);
                            } else {
                                //获取在线离线信息
                                getonlineoffline(shebeiSelectGroup.getId(), shebeiSelectGroup, index);
                            }

                        }
                    }

                } else {
                    // With a search result, every group whose name equals the tapped result's name
                    // is matched, and the loop does not stop at the first match, so with duplicate
                    // names the last one becomes the selection. This path loads vehicles for an
                    // empty group but does not refresh the online states of a group that is
                    // already loaded.
                    for (int len = 0; len < EXData.getShebei_tree_datagroup.size(); len++) {
                        if (EXData.getShebei_tree_datagroup.get(len).getName().equals(sousuolistshebei.get(index).getName())) {
                            shebeiSelectGroup = EXData.getShebei_tree_datagroup.get(len);

                            selectedgroupindex = len;
                            if (EXData.kind == 0) {
                                if (EXData.loginshowtype == 1) {
                                    if (shebeiSelectGroup.getList().size() == 0) {
                                        getVehiclelist(shebeiSelectGroup.getId(), shebeiSelectGroup, len);
                                    }

                                }
                            }
                        }
                    }

                }

                // Sets the right counters from the group's stored counts and mirrors the current
                // filter onto the right buttons. For example, chooseset 2 gives
                // switchBtnBackground(6), which highlights the right online button and keeps
                // chooseset at 2.
                UpdateVhcTopOnline();
                vhcrightzaixiantongjiLayout.setVisibility(View.VISIBLE);
                switchBtnBackground(EXData.chooseset + 4);

                handler.sendEmptyMessage(5);
            }
        });

        /**
         * 标注分组
         */
        biaozhuFenZulistview = (ListView) layout.findViewById(R.id.biaozhuFenZulistview);
        biaozhuFenZuAdapter = new EXBiaoZhuFenZuAdapter(inflater);
        biaozhuFenZulistview.setAdapter(biaozhuFenZuAdapter);
        biaozhuFenZuAdapter.setDatas(EXData.biaozhu_tree_data);
        // Shows the markers of the tapped marker group in the right pane and hides the vehicle
        // list, the bubble button and the right counters. The group comes from the adapter's
        // getItem, so search results need no position mapping.
        biaozhuFenZulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int index, long arg3) {
                shebeilistview.setVisibility(View.GONE);
                biaozhulistview.setVisibility(View.VISIBLE);
                bubblebtn.setVisibility(View.GONE);
                biaozhuSelectGroup = (MarkerGroup) biaozhuFenZuAdapter.getItem(index);
                System.out.println("标注数据==" + biaozhuSelectGroup.getName());
                tv_title.setText(biaozhuSelectGroup.getName());
                et_danxiang.setHint(getActivity().getResources().getString(R.string.ex_jiankong_biaozhuname));
                biaozhuAdapter.setList(biaozhuSelectGroup.getList());

                ex_tab_fenzu.showRightView();
                vhcrightzaixiantongjiLayout.setVisibility(View.GONE);
            }
        });

        // 长按事件
        biaozhuFenZulistview.setOnItemLongClickListener(this);

        /**
         * 设备和标注分组切换
         */
        leftSheBeiBtn = (Button) layout.findViewById(R.id.leftBtn);
        leftSheBeiBtn.setSelected(true);
        // Toggling also decides which list the center search box filters, since its watcher
        // branches on which group list is visible.
        leftSheBeiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                switchBtnBackground(true);
                shebeiFenZulistview.setVisibility(View.VISIBLE);
                biaozhuFenZulistview.setVisibility(View.GONE);
                vhczaixiantongjiLayout.setVisibility(View.VISIBLE);
            }
        });
        rightBiaoZhuBtn = (Button) layout.findViewById(R.id.rightBtn);
        rightBiaoZhuBtn.setSelected(false);
        rightBiaoZhuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                switchBtnBackground(false);
                shebeiFenZulistview.setVisibility(View.GONE);
                biaozhuFenZulistview.setVisibility(View.VISIBLE);
                vhczaixiantongjiLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches online state, expiry days and state for one group's vehicles, updates each vehicle's
     * icon and flags, and recounts the group's online and expiry totals. Entry i of the response
     * replaces position i of the group's list, so the server must return the vehicles in the
     * list's order. An index past the list's end, or an id absent from EXData.shebei_map, throws,
     * and the empty catch drops the rest of the update, totals included. An empty vehicles array
     * changes nothing.
     */
    private void getonlineoffline(int gid, Group shebeiSelectGroup, int index) {

        String uri = "http://" + EXData.sip + ":89/gpsonline/NBAPI";
        HttpUtils httpUtils = new HttpUtils(120 * 1000);
        RequestParams params = new RequestParams();
        params.addBodyParameter("method", "getVhcOnlineByGroupId");
        params.addBodyParameter("uid", "" + EXData.uid);
        params.addBodyParameter("key", "" + EXData.key);
        params.addBodyParameter("groupid", "" + gid);
        System.out.println("分组下设备在线数据Url==," + uri + "?method=getVhcOnlineByGroupId" + "&uid=" + EXData.uid + "&key=***" + "&groupid=" + gid);
        httpUtils.send(HttpRequest.HttpMethod.POST, uri, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                System.out.println("分组下设备在线数据==" + result);
                if (result == null) {
                    return;
                }
                JSONObject jsonObject = HelpUtil.getJSONObject(result);
                try {
                    if (jsonObject.getBoolean("success")) {
                        final JSONArray onlinearray = HelpUtil.convertArrayKey(jsonObject, "vehicles");
                        if (onlinearray == null) {
                            return;
                        }
                        if (onlinearray.length() > 0) {
                            int count = 0;
                            int overcount = 0;
                            for (int i = 0; i < onlinearray.length(); i++) {
                                JSONObject oneJsonObj = onlinearray.getJSONObject(i);
                                String id = HelpUtil.convertStrKey(oneJsonObj, "id");
                                boolean is = HelpUtil.convertBooleanKey(oneJsonObj, "isOnline");
                                int overdueDays = HelpUtil.convertIntKey(oneJsonObj, "overdueDays");
                                int state = HelpUtil.convertIntKey(oneJsonObj, "state");

                                if (is) {
                                    count++;
                                }

                                // Both branches count the same set, any overdueDays of 10 or less:
                                // 5, 0 and -3 are counted and 11 is not. This matches the expiry
                                // filter in getFilterVhcs.
                                if (overdueDays < 11 && overdueDays > 0) {
                                    overcount++;
                                } else if (overdueDays <= 0) {
                                    overcount++;
                                }


                                Vehicle vehicle = EXData.shebei_map.get(id);

                                // The drawable is looked up by name at run time; getIdentifier
                                // returns 0 when no drawable has that name.
                                String icon = "a_" + EXMapTool.getVhcIcon2(state, is);
                                int drawable = context.getResources().getIdentifier
                                        (icon, "drawable", "cn.guizhou022.monitor");
                                vehicle.setIcon(drawable);
                                vehicle.setOnline(is);
                                vehicle.setOverdueDays(overdueDays);

                                EXData.shebei_map.put("" + id, vehicle);
                                shebeiSelectGroup.getList().set(i, vehicle);
                            }
                            // Only the online and expiry totals are replaced, and getTotal keeps
                            // the figure from the group load, so the right offline counter shows
                            // the total minus this online count.
                            shebeiSelectGroup.setOnlines(count);
                            shebeiSelectGroup.setOvervhcs(overcount);
                            EXData.getShebei_tree_datagroup.set(index, shebeiSelectGroup);
                            // On the main thread the rows are refiltered, message 6 redraws the
                            // group list, message 7 refilters again and falls through to message
                            // 8's highlight, and the right counters are rewritten.
                            x.task().post(new Runnable() {
                                @Override
                                public void run() {
                                    // EXTabFenZuFm.this is needed because the parameter shadows
                                    // the field. The rows shown come from the group selected now,
                                    // which differs from the group this response is about if the
                                    // user has tapped another group since.
                                    shebeiAdapter.setDatas(getFilterVhcs(EXTabFenZuFm.this.shebeiSelectGroup.getList()));
                                    handler.sendEmptyMessage(6);
                                    handler.sendEmptyMessage(7);
                                    UpdateVhcTopOnline();
                                }
                            });
                        }
                    }

                } catch (Exception e) {

                }

            }
        });
    }

    /**
     * 加载分组下的车辆
     *
     * @param id    组id
     * @param group 组
     * @param index 位置
     */
    public void getVehiclelist(int id, Group group, int index) {
        // Appends each returned vehicle to the group's list, so it must run only while that list
        // is empty; the group-tap handler checks this, and a second call would add the vehicles
        // again. Conversion stops early once getActivity() returns null, which leaves a partly
        // filled list.
        dialog = UpdateUi.createLoadingDialog(getActivity(),
                getResources().getString(R.string.dataSumbit));
        dialog.show();
        String uri = "http://" + EXData.sip + ":89/gpsonline/NBAPI";
        HttpUtils httpUtils = new HttpUtils(120 * 1000);
        RequestParams params = new RequestParams();
        params.addBodyParameter("method", "loadVehicleByGroupId");
        params.addBodyParameter("uid", "" + EXData.uid);
        params.addBodyParameter("key", "" + EXData.key);
        params.addBodyParameter("groupid", "" + id);
        System.out.println("分组下设备数据Url," + uri + "?method=loadVehicleByGroupId" + "&uid=" + EXData.uid + "&key=***"
                + "&groupid=" + id);
        httpUtils.send(HttpRequest.HttpMethod.POST, uri, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.show(context, context.getString(R.string.requesterror));
                if (dialog != null) dialog.dismiss();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                System.out.println("分组下设备数据" + result);
                if (result == null) {
                    return;
                }
                JSONObject jsonObject = HelpUtil.getJSONObject(result);
                try {
                    if (jsonObject.getBoolean("success")) {
                        final JSONArray vhcJsonObject = HelpUtil.convertArrayKey(jsonObject, "vehicles");
                        if (vhcJsonObject == null) {
                            return;
                        }
                        x.task().run(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    for (int i = 0; i < vhcJsonObject.length() && getActivity() != null; i++) {
                                        Vehicle vehicle = EXData.jsonObjToVhc1(vhcJsonObject.getJSONObject(i), group, getActivity());
                                        group.getList().add(vehicle);

                                        // Either branch leaves this vehicle's id as the last entry
                                        // of shebeiId_list.
                                        if (EXData.shebeiId_list.indexOf(vehicle.getId()) != -1) {
                                            EXData.shebeiId_list.remove(vehicle.getId());
                                            EXData.shebeiId_list.add(vehicle.getId());
                                        } else {
                                            EXData.shebeiId_list.add(vehicle.getId());
                                        }
                                        // 存v
                                        EXData.shebei_map.put("" + vehicle.getId(), vehicle);
                                        // vhcindex maps the vehicle id to its position in this
                                        // group's response.
                                        EXData.vhcindex.put(vehicle.getId(), i);
                                    }

                                    // Writes the filled group back at its position, so
                                    // RefreshVhcshowReceiver later reads a group whose vehicles
                                    // are loaded.
                                    EXData.getShebei_tree_datagroup.set(index, group);

                                    x.task().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Online states are fetched only after the vehicles
                                            // exist, because getonlineoffline updates the list
                                            // entries by position.
                                            shebeiAdapter.setDatas(getFilterVhcs(shebeiSelectGroup.getList()));
                                            UpdateVhcTopOnline();
                                            if (dialog != null)
                                                dialog.dismiss();
                                            getonlineoffline(id, group, index);
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the right pane: its four counters, the bubble-settings and back buttons, the search
     * box, the vehicle list with its per-row action buttons, and the marker list. The vehicle
     * adapter starts with the stored bubble flags and an empty list, and rows arrive when a group
     * is opened.
     */
    public void initRight(View layout) {

        et_danxiang = (EditText) layout.findViewById(R.id.editText_search);
        // 分组下面 全部、在线、离线按钮
        vhcrightallbtn = (TextView) layout.findViewById(R.id.vhcrightallbtn);
        vhcrightallbtn.setOnClickListener(this);
        vhcrightonlinebtn = (TextView) layout
                .findViewById(R.id.vhcrightonlinebtn);
        vhcrightonlinebtn.setOnClickListener(this);
        vhcrightoffbtn = (TextView) layout.findViewById(R.id.vhcrightoffbtn);
        vhcrightoffbtn.setOnClickListener(this);
        vhcrightoverbtn = (TextView) layout.findViewById(R.id.vhcrightoverbtn);
        bubblebtn = (Button) layout.findViewById(R.id.bubblebtn);
        bubblebtn.setOnClickListener(this);
        vhcrightoverbtn.setOnClickListener(this);

        vhcrightzaixiantongjiLayout = (LinearLayout) layout.findViewById(R.id.vhcrightzaixiantongjiLayout);
        vhcrightzaixiantongjiLayout.setVisibility(View.VISIBLE);

        /**
         * 分组下设备搜索
         */
        et_danxiang.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Filters the open group's vehicles by name or gprs, or the open marker group's
            // markers by name, case-insensitively; adapter type 2 marks a search result and type 0
            // the whole list. Clearing the box restores the group's whole list without passing it
            // through getFilterVhcs, so the counter filter is not applied to that list.
            @Override
            public void afterTextChanged(Editable s) {

                if (shebeilistview.getVisibility() == View.VISIBLE) { // 设备列表显示
                    // Until a group has been opened there is nothing to filter, and typing changes
                    // nothing.
                    if (shebeiSelectGroup != null) {
                        List<Vehicle> listvhc = new ArrayList<Vehicle>();
                        String searchStr = et_danxiang.getText().toString();

                        if (!searchStr.trim().equals("")) {
                            tv_title.setText(getActivity().getResources().getString(R.string.ex_jiankong_sousuo));
                            for (Vehicle vhcss : shebeiSelectGroup.getList()) {
                                if (vhcss.getName().toUpperCase().indexOf(searchStr.toUpperCase()) > -1 || vhcss.getGprs().toUpperCase().indexOf(searchStr.toUpperCase()) > -1) {
                                    listvhc.add(vhcss);
                                }
                            }

                            shebeiAdapter.setList(listvhc);

                            shebeiAdapter.setType(2);

                        } else {
                            tv_title.setText(shebeiSelectGroup.getName());
                            shebeiAdapter.setList(shebeiSelectGroup.getList());
                            shebeiAdapter.setType(0);

                        }


                    }
                } else {


                    if (biaozhuSelectGroup != null) {

                        List<MapMarker> listmarker = new ArrayList<MapMarker>();
                        String searchStr = et_danxiang.getText().toString();
                        if (!searchStr.trim().equals("")) {
                            tv_title.setText(getActivity().getResources().getString(R.string.ex_jiankong_sousuo));

                            for (MapMarker mss : biaozhuSelectGroup.getList()) {
                                if (mss.getName().toUpperCase().indexOf(searchStr.toUpperCase()) > -1) {
                                    listmarker.add(mss);
                                }
                            }
                            biaozhuAdapter.setList(listmarker);
                            biaozhuAdapter.setType(2);

                        } else {
                            tv_title.setText(biaozhuSelectGroup.getName());
                            biaozhuAdapter.setList(biaozhuSelectGroup.getList());
                            biaozhuAdapter.setType(0);
                        }
                    }
                }
            }
        });

        // 返回到center
        btn_back = (Button) layout.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ex_tab_fenzu.showCenterView();

            }
        });

        tv_title = (TextView) layout.findViewById(R.id.tv_title);
        shebeilistview = (ListView) layout.findViewById(R.id.shebeilistview);

        // The hint is chosen once, from the list's visibility in the layout; message 5 and
        // marker-group taps replace it later.
        if (shebeilistview.getVisibility() == View.VISIBLE) {
            et_danxiang.setHint(getResources().getString(R.string.ex_jiankong_sousuo) + getResources().getString(R.string.ex_jiankong_shebei));
        } else {
            et_danxiang.setHint(getResources().getString(R.string.ex_jiankong_biaozhuname));
        }
        // Each scroll callback queues message 3, which keeps EXData.visualvids in step with the
        // rows on screen.
        shebeilistview.setOnScrollListener(this);

        shebeiAdapter = new EXSheBeiAdapter(getActivity(), 0);

        shebeilistview.setAdapter(shebeiAdapter);
        // Handles the four action buttons of each vehicle row; each callback receives the row's
        // Vehicle.
        shebeiAdapter.setsubClickListener(new EXSheBeiAdapter.SubClickListener() {
            @Override
            public void OnguijiicClickListener(View v, int position,
                                               Vehicle mvhc) {
                // The vehicle is stored in EXData.currvhc, as well as passed by id and name,
                // before EXGuiJiActivity starts.
                EXData.currvhc = mvhc;
                Intent intent = new Intent(getActivity(),
                        EXGuiJiActivity.class);
                intent.putExtra("id", mvhc.getId());
                intent.putExtra("name", mvhc.getName());
                getActivity().startActivity(intent);
            }

            @Override
            public void OnminglingicClickListener(View v, int position,
                                                  Vehicle mvhc) {
                // Without read access to external storage, the permission dialog appears instead
                // of OrderViewActivty, so that screen opens only once the permission is granted.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    verifyStoragePermissions();
                } else {
                    Intent intent = new Intent(getActivity(), OrderViewActivty.class);
                    intent.putExtra("vhcId", mvhc.getId());
  UtilData.vhcOrderId=Integer.valueOf(mvhc.getId());
                    intent.putExtra("vhc_mobileId", mvhc.getMobileId());
                    intent.putExtra("vhc_gprs", mvhc.getGprs());
                    intent.putExtra("vhc_name", mvhc.getName());
                    intent.putExtra("vhc_lat", mvhc.getLat().doubleValue());
                    intent.putExtra("vhc_lng", mvhc.getLng().doubleValue());
                    // Started through the activity, so the result for request code 12000 arrives
                    // in the activity's onActivityResult rather than this fragment's.
                    getActivity().startActivityForResult(intent,12000);

                }

            }

            @Override
            public void OnxiangqingicClickListener(View v, int position,
                                                   Vehicle mvhc) {
                Intent intent = new Intent(context, VhcDetailActivity.class);
                intent.putExtra("vehicle", mvhc);
                getActivity().startActivity(intent);
            }

            @Override
            public void OnzhuizongicClickListener(View v, int position,
                                                  Vehicle mvhc) {
                // Sets EXData.isfenzuzhuizong, switches the root activity to its first tab, and
                // asks it to show the vehicle whose id sits at this position of the adapter's
                // list.
                EXData.isfenzuzhuizong = true;
                EXRootActivity activity = (EXRootActivity) getActivity();
                activity.rgs.check(R.id.tab_rb_a);
                activity.showSheBei(shebeiAdapter.getList().get(position).getId());
            }
        });

        shebeiAdapter.setSettingBuddle(fenzuBuddleData);
        List<Vehicle> emptyVhcs = new ArrayList<>();
        shebeiAdapter.setDatas(emptyVhcs);

        // A row whose getIsBtFenzuReuqest() is true first fetches its latest data through
        // getVhice, which navigates when the request ends; other rows jump to the map tab at once.
        // Both paths set EXData.dianjiflag and EXData.fenzutiaozhuan and remember the row in
        // currindex.
        shebeilistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int i, long arg3) {
                Log.d("选中分组=1", "选中分组1");
                if (shebeiAdapter.getList().get(i).getIsBtFenzuReuqest()) {
                    getVhice(shebeiAdapter.getList().get(i).getId(), i);
                } else {

                    EXData.dianjiflag = true;
                    EXData.fenzutiaozhuan = true;
                    currindex = i;
                    Log.d("选中分组=2", "选中分组2");
                    EXRootActivity activity = (EXRootActivity) getActivity();
                    Log.d("选中分组=3", "选中分组3");
                    activity.rgs.check(R.id.tab_rb_a);
                    Log.d("选中分组=4", "选中分组4");
                    activity.showSheBei(shebeiAdapter.getList().get(i).getId());
                    Log.d("选中分组=5", "选中分组5");

                }
            }
        });

        biaozhulistview = (ListView) layout.findViewById(R.id.biaozhulistview);
        biaozhuAdapter = new EXBiaoZhuAdapter(getActivity(), new ArrayList<MapMarker>(), 0);
        biaozhulistview.setAdapter(biaozhuAdapter);
        // Switches to the first tab and asks whichever map fragment the root activity holds to
        // show the marker; the null-id check applies on the jianKongFm path.
        biaozhulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int i, long arg3) {

                EXRootActivity activity = (EXRootActivity) getActivity();
                activity.rgs.check(R.id.tab_rb_a);
                if (activity.jianKongFm != null) {
                    if (biaozhuAdapter.getList().get(i).getId() != null) {
                        activity.jianKongFm.showBiaoZhuInfo(biaozhuAdapter.getList().get(i).getId());
                    }
                } else if (activity.jianKongBaiduFm != null) {
                    activity.jianKongBaiduFm.showBiaoZhuInfo(biaozhuAdapter.getList().get(i).getId());
                }
            }
        });
    }


    /**
     * 根据车辆id，获取车辆的信息
     * @param vid 车辆id
     * @param index 车辆对应的下标
     */
    public void getVhice(int vid, final int index) {
        // Fetches the latest data for one vehicle and puts the fresh Vehicle into the adapter row
        // at index and into the same object's position in the selected group's list, then
        // navigates to the map tab. Navigation happens on failure, on a null result and on a false
        // success flag alike; only a response that cannot be turned into JSON returns before
        // navigating.
        String uri = "http://" + EXData.sip + ":89/gpsonline/NBAPI";
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("method", "loadPositionlastByVhcIds");
        params.addBodyParameter("uid", "" + EXData.uid);
        params.addBodyParameter("vhcids", "" + vid);
        params.addBodyParameter("key", "" + EXData.key);
        System.out.println("车数据Url," + uri + "?method=loadPositionlastByVhcIds" + "&uid=" + EXData.uid
                + "&vhcids=" + vid + "&key=***");
        httpUtils.send(HttpRequest.HttpMethod.POST, uri, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.show(context, context.getString(R.string.requesterror));
                shebeiAdapter.setDatas(shebeiAdapter.getList());
                EXData.dianjiflag = true;
                EXData.fenzutiaozhuan = true;
                currindex = index;
                Log.d("选中分组=2", "选中分组2");
                EXRootActivity activity = (EXRootActivity) getActivity();
                Log.d("选中分组=3", "选中分组3");
                activity.rgs.check(R.id.tab_rb_a);
                Log.d("选中分组=4", "选中分组4");
                activity.showSheBei(shebeiAdapter.getList().get(index).getId());
                Log.d("选中分组=5", "选中分组5");

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                System.out.println("车数据Url===," + result);

                if (result != null) {
                    JSONObject jsonObject = HelpUtil.getJSONObject(result);
                    if (jsonObject == null) return;
                    try {
                        if (jsonObject.getBoolean("success")) {
                            JSONArray vhicsarray = HelpUtil.convertArrayKey(jsonObject, "vehicles");
                            for (int s = 0; s < vhicsarray.length(); s++) {
                                JSONObject temp = (JSONObject) vhicsarray.get(s);
                                //拿到车辆基本信息
                                Vehicle vec = new Vehicle();

                                vec.setOwner(temp.getString("owner"));
                                vec.setPhone(temp.getString("phone"));

                                // datecode wins. datacode is read only when datecode is absent or
                                // empty, and with neither key present the value stays an empty
                                // string.
                                if (temp.has("datecode")) {
                                    vec.setDatecode(temp.getString("datecode"));
                                } else {
                                    vec.setDatecode("");
                                }
                                if ((vec.getDatecode().length() == 0) && temp.has("datacode")) {
                                    vec.setDatecode(temp.getString("datacode"));
                                }

                                // This Vehicle holds only owner, phone and date code, and it is
                                // stored in EXData.allmFilterData under the id as a string.
                                EXData.allmFilterData.put(String.valueOf(temp.getInt("id")), vec);

                                double lat = temp.getDouble("lat");
                                double lng = temp.getDouble("lng");

                                if (temp.has("stopDefDis")) {
                                    int stopdis = temp.getInt("stopDefDis");
                                    // A stop record is kept only for a radius above 0 and up to
                                    // 5000 with positive coordinates: 300 is kept, while 6000 and
                                    // 0 are not. Its center is the stop position plus the lat_xz
                                    // and lng_xz offsets.
                                    if (stopdis > 0) {
                                        //加入设防数据
                                        if (stopdis <= 5000 && lat > 0 && lng > 0) {
                                            SheFangData data = new SheFangData();
                                            data.setVhcId(temp.getInt("id"));
                                            data.setDis(stopdis);
                                            data.setLat(temp.getDouble("stopDefLat") + temp.getDouble("lat_xz"));
                                            data.setLng(temp.getDouble("stopDefLng") + temp.getDouble("lng_xz"));
                                            EXData.shefangVehicle.add(data);
                                            EXData.shefangVhcId.add(temp.getInt("id"));

                                        }


                                    }
                                }


                                //获取用户详细数据生成车辆
                                Vehicle mvhc = EXData.jsonObjToVhc(temp, shebeiSelectGroup);
                                // set returns the row it replaced, which is then looked up in the
                                // group's list with indexOf. If that object is no longer in the
                                // list, indexOf gives -1, set throws, and the catch skips the
                                // remaining vehicles.
                                Vehicle old = shebeiAdapter.getList().set(index, mvhc);

                                // 存v
                                EXData.shebei_map.put("" + mvhc.getId(), mvhc);

                                // Each id is recorded in dadianvhcids only once, however often the
                                // row is tapped.
                                if (EXData.dadianvhcids.indexOf("" + mvhc.getId()) == -1) {
                                    EXData.dadianvhcids.add("" + mvhc.getId());
                                }

                                shebeiSelectGroup.getList().set(shebeiSelectGroup.getList().indexOf(old), mvhc);

                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                shebeiAdapter.setDatas(shebeiAdapter.getList());
                EXData.dianjiflag = true;
                EXData.fenzutiaozhuan = true;
                currindex = index;
                Log.d("选中分组=2", "选中分组2");
                EXRootActivity activity = (EXRootActivity) getActivity();
                Log.d("选中分组=3", "选中分组3");
                activity.rgs.check(R.id.tab_rb_a);
                Log.d("选中分组=4", "选中分组4");
                activity.showSheBei(shebeiAdapter.getList().get(index).getId());
                Log.d("选中分组=5", "选中分组5");
            }
        });
    }



    // 更新设备下拉标签的在线数量
    public void UpdateVhcTopOnline() {
        // Writes the selected group's counts into the right counters on the main thread, so any
        // callback can call it. Offline is derived: a total of 20 with 7 online shows 13.
        x.task().post(new Runnable() {
            @Override
            public void run() {
                if (shebeiSelectGroup != null) {
                    vhcrightoverbtn.setText(context.getString(R.string.vhcover) + "(" + shebeiSelectGroup.getOvervhcs() + ")");
                    vhcrightallbtn.setText(context.getString(R.string.vhcall) + "(" + shebeiSelectGroup.getTotal() + ")");
                    vhcrightonlinebtn.setText(context.getString(R.string.vhconline) + "(" + shebeiSelectGroup.getOnlines() + ")");
                    vhcrightoffbtn.setText(context.getString(R.string.vhcoff) + "(" + ((shebeiSelectGroup.getTotal() - shebeiSelectGroup.getOnlines())) + ")");
                }
            }
        });
    }

    /**
     * 获取用户的在线车数量
     */
    public void getVhcOnline(int uid) {
        // Requests the online count for uid and updates the center online and offline counters.
        // Offline is the number of ids in EXData.shebeiId_list minus the online count when the
        // list is larger, for example 50 ids and 30 online give 20. Otherwise it is
        // zaixianshuliang from the last timeData minus the online count. RefreshVhcReceiver calls
        // this on every tenth broadcast.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("method", "getVhcOnlineCount");
        params.addBodyParameter("uid", uid + "");
        String uri = "http://" + EXData.sip + ":89/gpsonline/NBAPI";// 定义路径
        httpUtils.send(HttpRequest.HttpMethod.POST, uri, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        String result = arg0.result;

                        if (result != null) {
                            JSONObject jsonObject = HelpUtil.getJSONObject(result);
                            try {
                                System.out.println("分组在线车" + result);
                                if (jsonObject.getBoolean("success")) {
                                    vhconlines = HelpUtil.convertIntKey(jsonObject, "online", 0);
                                    if (vhconlinebtn != null)
                                        vhconlinebtn.setText(context.getString(R.string.vhconline) + "(" + vhconlines + ")");
                                    if (vhcoffbtn != null) {
                                        if (EXData.shebeiId_list.size() > vhconlines) {
                                            vhcoffbtn.setText(context.getString(R.string.vhcoff) + "(" + (EXData.shebeiId_list.size() - vhconlines) + ")");
                                        } else {
                                            vhcoffbtn.setText(context.getString(R.string.vhcoff) + "(" + (zaixianshuliang - vhconlines) + ")");
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                });


    }

    /**
     * Writes the center counters from totals already held in EXData without making a request,
     * posting to the main thread like UpdateVhcTopOnline.
     */
    public void UpdateGroupTopOnline() {
        x.task().post(new Runnable() {
            @Override
            public void run() {
                if (vhcoverbtn != null)
                    vhcoverbtn.setText(context.getString(R.string.vhcover) + "(" + EXData.overvhccount.size() + ")");
                if (vhcallbtn != null)
                    vhcallbtn.setText(context.getString(R.string.vhcall) + "(" + EXData.allcar + ")");
                if (vhconlinebtn != null)
                    vhconlinebtn.setText(context.getString(R.string.vhconline) + "(" + EXData.onlinecar + ")");
                if (vhcoffbtn != null)
                    vhcoffbtn.setText(context.getString(R.string.vhcoff) + "(" + EXData.offlinecar + ")");
            }
        });
    }

    /**
     * Redraws the group list and the center expiry counter from current EXData; the null checks
     * let it run before the center pane is built.
     */
    public void refreshSheBeiFenZu() {

        if (shebeiFenZuAdapter != null) {
            handler.sendEmptyMessage(6);
        }
        if (vhcoverbtn != null)
            vhcoverbtn.setText(context.getString(R.string.vhcover) + "(" + EXData.overvhccount.size() + ")");
        if (loginDialog != null) {
            loginDialog.cancel();
        }
    }

    /**
     * Returns to the center pane and gives the marker-group adapter a fresh copy of
     * EXData.biaozhu_tree_data, which also replaces any search result on screen.
     */
    public void refreshBiaoZhuFenZu() {
        if (ex_tab_fenzu != null)
            ex_tab_fenzu.showCenterView();
        if (biaozhuFenZuAdapter != null) {

            List<MarkerGroup> l = new ArrayList<MarkerGroup>();
            for (MarkerGroup g : EXData.biaozhu_tree_data) {
                l.add(g);
                System.out.println("标注数据=" + g.getName());
            }
            biaozhuFenZuAdapter.setList(l);
        }
        if (loginDialog != null) {
            loginDialog.cancel();
        }
    }

    /**
     * The right counter buttons refilter the open group at once through messages 7 and 8, and
     * message 8 copies the chosen filter onto the center buttons. The center counter buttons only
     * set the filter and redraw the group list; the right list picks the filter up when message 5
     * next shows a group.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bubblebtn:
                Intent intent = new Intent(getActivity(), FenzuBuddleActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.vhcrightallbtn:// 分组下点击全部
                switchBtnBackground(5);

                handler.sendEmptyMessage(6);
                handler.sendEmptyMessage(7);
                handler.sendEmptyMessage(8);
                break;
            case R.id.vhcrightonlinebtn:// 分组下点击在线
                switchBtnBackground(6);
                handler.sendEmptyMessage(6);
                handler.sendEmptyMessage(7);
                handler.sendEmptyMessage(8);
                break;
            case R.id.vhcrightoffbtn:// 分组下点击离线
                switchBtnBackground(7);

                handler.sendEmptyMessage(6);
                handler.sendEmptyMessage(7);
                handler.sendEmptyMessage(8);
                break;
            case R.id.vhcrightoverbtn:// 分组下点击过期

                switchBtnBackground(8);
                handler.sendEmptyMessage(6);
                handler.sendEmptyMessage(7);
                handler.sendEmptyMessage(8);
                break;
            case R.id.vhcallbtn:// 点击全部
                switchBtnBackground(1);

                handler.sendEmptyMessage(6);
                break;
            case R.id.vhcoffbtn:// 点击离线
                switchBtnBackground(3);

                handler.sendEmptyMessage(6);
                break;
            case R.id.vhconlinebtn:// 点击在线
                switchBtnBackground(2);

                handler.sendEmptyMessage(6);
                break;
            case R.id.vhcoverbtn:// 点击过期
                switchBtnBackground(4);
                handler.sendEmptyMessage(6);
                break;
            case R.id.client_del:// 删除标注分组
                // Only an empty marker group can be deleted; a group that still holds markers gets
                // an error toast and the sheet closes.
                if (count == 0) {
                    showChooseDialog(getActivity(), getResources().getString(R.string.wenxintishi), getResources().getString(R.string.querenshanchu));
                } else {
                    ToastUtils.show(
                            getActivity(),
                            getResources().getString(R.string.mgerror)
                    );
                    dlg.cancel();
                }
                break;
            case R.id.client_cancel:// 点击取消
                dlg.cancel();
                break;
            case R.id.btn_cancel:
                dlgd.cancel();
                break;
            // The confirmation closes before the request starts, so its OK button can't be tapped
            // a second time.
            case R.id.btn_ok:// 点击删除按钮
                dlgd.cancel();
                deleteMarkerGroup();
                break;
            default:
                break;
        }
    }

    /**
     * 删除标注分组
     */
    private void deleteMarkerGroup() {
        // Sends deleteMarkerGroup for gid, the id recorded by the last long press, to the host in
        // UtilData.address. On success the first group with that id is removed from
        // EXData.biaozhu_tree_data and the marker lists are rebuilt; otherwise the server's msg is
        // shown in a toast.
        dialog = UpdateUi.createLoadingDialog(getActivity(),
                getResources().getString(R.string.dataSumbit));
        dialog.show();
        String uri = "http://" + UtilData.address + ":89/gpsonline/NBAPI";// 定义路径
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("version", EXData.version + "".trim());
        params.addBodyParameter("method", "deleteMarkerGroup".trim());
        params.addBodyParameter("uid", EXData.uid + "".trim());
        params.addBodyParameter("key", EXData.key + "".trim());
        params.addBodyParameter("gid", gid + "".trim());
        httpUtils.send(HttpRequest.HttpMethod.POST, uri, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        dialog.dismiss();
                        ToastUtils.show(
                                getActivity(),
                                getResources().getString(R.string.requestback)
                        );

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        String result = arg0.result;
                        dialog.dismiss();
                        if (result != null) {
                            JSONObject jsonObject = HelpUtil.getJSONObject(result);
                            try {
                                if (jsonObject.getBoolean("success")) {
                                    for (MarkerGroup g : EXData.biaozhu_tree_data) {
                                        if (g.getId() == gid) {
                                            EXData.biaozhu_tree_data.remove(g);
                                            // Breaking right after remove ends the for-each before
                                            // its iterator would move on over the changed list.
                                            break;
                                        }
                                    }
                                    dialog.hide();

                                    // 更新标注分组数据
                                    refreshBiaoZhuFenZu();

                                } else {
                                    ToastUtils.show(getActivity(), HelpUtil.convertStrKey(jsonObject, "msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                });
    }

    /**
     * 是否删除标注分组
     */
    public void showChooseDialog(Activity activity, String title, String content) {
        // The bottom sheet closes first so only the confirmation is on screen; its OK and cancel
        // buttons go to onClick, where OK starts deleteMarkerGroup.
        dlg.cancel();
        dlgd = new AlertDialog.Builder(activity).create();
        dlgd.show();
        Window window = dlgd.getWindow();
        window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setContentView(R.layout.shrew_choose_dialog);

        Button okBtn = (Button) window.findViewById(R.id.btn_ok);
        Button cancelBtn = (Button) window.findViewById(R.id.btn_cancel);
        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        // This local tv_title shadows the field, so the right pane's title is not touched.
        TextView tv_title = (TextView) window.findViewById(R.id.show_message_name);
        tv_title.setText(title);

        TextView tv_content = (TextView) window.findViewById(R.id.show_message_content);
        tv_content.setText(content);
    }

    /**
     * Handles the periodic vehicle refresh broadcast except in the kind 0, loginshowtype 1 mode,
     * which returns at once. It reloads the center totals, scrolls back to the last opened row,
     * redraws the vehicle rows for lists of up to 100 rows, and on every tenth broadcast fetches
     * the online count.
     */
    class RefreshVhcReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ((EXData.kind == 0 && EXData.loginshowtype == 1) || !intent.getAction().equalsIgnoreCase("cn.lantaria.vhc.fenzu.refresh")) {
                return;
            }

            x.task().post(new Runnable() {
                @Override
                public void run() {

                    // Given the guard above, this branch reaches timeData unless EXData's fields
                    // change between the broadcast and the posted task.
                    if (EXData.kind == 0 && EXData.loginshowtype == 1) {
                    } else {
                        timeData();//更新分组统计总数
                    }

                    try {
                        // Rows 0 to 5 are already near the top, so only a later row is scrolled
                        // to.
                        if (shebeilistview != null && currindex > 5) {
                            shebeilistview.setSelection(currindex);
                            shebeilistview.setSelected(true);
                        }
                        // A list longer than 100 rows is not redrawn on each broadcast; an
                        // exception in this block still triggers the redraw.
                        if (shebeiAdapter.getCount() <= 100)
                            handler.sendEmptyMessage(2);
                    } catch (Exception e) {
                        handler.sendEmptyMessage(2);
                    }
                    if ((EXData.kind == 0)) {
                        // Broadcasts 1 to 9 only raise the count; the tenth resets it to 0 and
                        // calls getVhcOnline.
                        calccount++;
                        if (calccount >= 10) {
                            calccount = 0;
                            getVhcOnline(EXData.uid);
                        }
                    }


                }
            });

        }
    }


    /**
     * 下面分组刷新车辆
     */
    class RefreshVhcshowReceiver extends BroadcastReceiver {
        /**
         * Re-reads the selected group from EXData.getShebei_tree_datagroup by position, which
         * picks up a Group object replaced there, and redraws the right pane through message 5.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase(
                    "cn.lantaria.vhc.fenzuvhicle.refresh")) {
                shebeiSelectGroup = EXData.getShebei_tree_datagroup.get(selectedgroupindex);
                handler.sendEmptyMessage(5);

            }

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Every three minutes (60 * 1000 * 3 = 180000 ms) reloads the center totals and the per-group
     * counts. The sleep comes first, so nothing is sent during the first three minutes after
     * onStart. It keeps looping only while EXData.timeLoop is true and showThread still refers to
     * this thread; any exception, including the interrupt from onStop, is printed, and the loop
     * test decides whether to go on.
     */
    class ThreadShow implements Runnable {//定时刷新分组统计的线程对象
        @Override
        public void run() {
            while (EXData.timeLoop && showThread == Thread.currentThread()) {
                try {
                    Thread.sleep(60 * 1000 * 3);
                    timeData();
                    getFenzuAccount();
                    System.out.println("send...");
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("thread error...");
                }
            }
        }
    }

    /**
     * Shows a dialog saying storage access is disabled. The positive button opens this app's page
     * in system settings through the APPLICATION_DETAILS_SETTINGS action with a package URI, and
     * the negative button only closes the dialog. An exception while building it is printed, and
     * no dialog appears.
     */
    public void verifyStoragePermissions() {
        //提示开启存储权限
        try {
            QuanXianDialog.Builder builder = new QuanXianDialog.Builder(context);
            quanxiandialog = builder.setView(R.layout.quanxian_dalog).addViewOnClick(R.id.btn_positive, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    quanxiandialog.dismissDialog();
                    Intent localIntent = new Intent();
                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    startActivity(localIntent);
                }
            }).addViewOnClick(R.id.btn_negative, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    quanxiandialog.dismissDialog();
                }
            }).build();
            TextView content = (TextView) builder.findViewById(R.id.txt_content);
            TextView name = (TextView) builder.findViewById(R.id.btn_negative);
            TextView instence = (TextView) builder.findViewById(R.id.btn_positive);
            content.setText("您已禁止存储权限，需要开启后才能正常使用");
            quanxiandialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }



    /**
     * 筛选车辆
     *
     * @return List<Vehicle> vhcfilters 返回类型
     */
    public List<Vehicle> getFilterVhcs(List<Vehicle> vhc_data) {
        // Returns a new list and leaves the input unchanged. chooseset 1 keeps every vehicle, 2
        // the online ones, 3 the offline ones, and 4 those with overdueDays of 10 or less. For
        // example, A (online, 30 days), B (offline, 5 days) and C (offline, -2 days) give [A] for
        // 2, [B, C] for 3 and [B, C] for 4. Any other value yields an empty list.
        List<Vehicle> vhcfilters = new ArrayList<Vehicle>();
        if (EXData.chooseset != 1) {
            for (Vehicle vhcss : vhc_data) {
                if (EXData.chooseset == 2) {
                    //在线
                    if (vhcss.isOnline()) {
                        vhcfilters.add(vhcss);
                    }

                }
                if (EXData.chooseset == 3) {//离线
                    if (!vhcss.isOnline()) {
                        vhcfilters.add(vhcss);

                    }

                }
                if (EXData.chooseset ==4){//过期
                    if (vhcss.getOverdueDays()<=10){
                        vhcfilters.add(vhcss);
                    }
                }
            }
        } else {
            vhcfilters.addAll(vhc_data);
        }


        return vhcfilters;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Called repeatedly while the list scrolls. Each call queues message 3 with the first visible
     * row and the visible count; first 4 with 3 visible covers rows 4, 5 and 6.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Message m = new Message();
        m.what = 3;
        m.arg1 = firstVisibleItem;
        m.arg2 = visibleItemCount;
        handler.sendMessage(m);

    }
}
