/*
 * Backs the Baidu map monitoring tab. For the selected vehicle it shows bottom-sheet menus that
 * open the video, violation, device, SIM, installation and renewal screens. It also caches the
 * map's visible bounds to plot other devices from the shared EXData store, prompts for a denied
 * storage permission, tracks whether the tab is visible, and prepares an interstitial ad listener.
 * selectVehicle and userSetting must be set before a menu or the bounds scan runs, because every
 * handler and the bounds filter read them directly. Most state shared across screens lives in
 * static EXData fields, which these methods read and reset.
 */
package cn.lantaria.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lantaria.activity.AnzhuangInfoActivity;
import cn.lantaria.activity.LishishipinActivity;
import cn.lantaria.activity.ShiPinDuoLuActivity;
import cn.lantaria.activity.SimSelectActivity;
import cn.lantaria.activity.WeiZhangActivity;
import cn.lantaria.data.EXData;
import cn.lantaria.model.UserSetting;
import cn.lantaria.pay.SimRenewActivity;
import cn.lantaria.pay.SmsRenewActivity;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.util.JsonUitl;
import cn.lantaria.util.QuanXianDialog;
import cn.lantaria.util.ToastUtils;
import cn.guizhou022.monitor.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;

import io.reactivex.annotations.NonNull;
import java.util.Map;
import org.xutils.x;

/**
 * Serves as the view click handler and as each listed Baidu map listener, so one instance can be
 * given to the map for marker, click, long-press, drag and status-change events.
 */
public class EXTabJianKongBaiduFm extends Fragment implements View.OnClickListener,
        BaiduMap.OnMarkerClickListener, BaiduMap.OnMapStatusChangeListener,
        BaiduMap.OnMapLongClickListener, BaiduMap.OnMapClickListener, BaiduMap.OnMarkerDragListener {
    /**
     * Read by getRigion through getShowOtherSheBei and passed whole to the violation screen, so it
     * must be non-null before either of them runs.
     */
    public UserSetting userSetting;
    QuanXianDialog quanxiandialog = null;
    private Context context;
    /**
     * Visible-map bounds cached by getRigion. leftlat and leftlng take the northeast corner and
     * rightlat and rightlng the southwest corner, padded at high zoom. The queued device scan
     * reads them when it actually runs.
     */
    private double rightlat = 0, rightlng = 0, leftlat = 0, leftlng = 0;
    /**
     * The vehicle every menu handler acts on; each handler dereferences it, and getRigion may
     * replace it with EXData.currvhc.
     */
    public Vehicle selectVehicle;
    /**
     * Cap for one device scan. The counter is incremented before it is compared, so the 100th
     * device that passes the bounds test ends the loop and at most 99 are added.
     */
    private static int SHOW_INIT_SHEBEI = 100;
    /**
     * Last bounds read from the map status and their two corners, kept as fields by getRigion.
     */
    LatLngBounds latLngBounds1 = null;
    LatLng southwest, northeast;
    private BaiduMap mBaiduMap;
    private static String TAG;
    /**
     * Assigned in initListener; stays null until that method has run.
     */
    private GMInterstitialFullAdListener mGMInterstitialFullAdListener;
    /**
     * Zoom level that getRigion checks; at 18 or above the cached bounds are widened by 0.2
     * degrees on each side.
     */
    float bilizoom = 0;

    /**
     * 视频弹出框
     */
    private void setshipinDialog() {
        // Declared final so each button handler can dismiss this bottom-styled dialog before it
        // starts the next screen.
        final Dialog mCameraDialog = new Dialog(context, R.style.BottomDialog);
        final RelativeLayout root = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_shipincaidan, null);
        root.findViewById(R.id.shshicx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                // Publishes the chosen vehicle, then clears the shared video lists and sets
                // fistadapter, so the multi-channel screen starts from an empty set of surfaces
                // and pause/close states.
                EXData.xuanzhongvhc = selectVehicle;
                System.out.println("Datecode==" + selectVehicle.getDatecode());
                EXData.SurfaceViewList.clear();
                EXData.disList.clear();
                EXData.guanbiList.clear();
                EXData.zantingList.clear();
                EXData.quanpingduofangList.clear();
                EXData.fistadapter = true;
                Log.i("545====", selectVehicle.getName() + "," + selectVehicle.getDatecode());
                // The channel count comes from the text after the first "CH" in the datecode. For
                // example, "XCH8" gives "8", so shipinlushu becomes 8. No "CH", nothing after it,
                // or an empty or null datecode all fall back to 4. The text after "CH" must be
                // plain digits for Integer.valueOf to parse it.
                if (selectVehicle.getDatecode() != null && selectVehicle.getDatecode().length() > 0) {
                    String strnumber = "";
                    if (selectVehicle.getDatecode().indexOf("CH") > -1) {
                        //通道
                        int aaa = selectVehicle.getDatecode().indexOf("CH");
                        strnumber = selectVehicle.getDatecode().substring(aaa + 2);
                    }
                    Log.i("545====1=", "" + strnumber);
                    System.out.println("Datecode1==" + strnumber);
                    if (strnumber.length() > 0) {
                        EXData.shipinlushu = Integer.valueOf(strnumber);
                    } else {
                        EXData.shipinlushu = 4;
                    }
                    // Both branches start the same activity with the same three extras; only
                    // shipinlushu differs between them.
                    Intent it = new Intent(getActivity(), ShiPinDuoLuActivity.class);
                    // Prefixing an empty string makes this extra a String, whatever type
                    // getMobileId returns.
                    it.putExtra("vhc_mobileId", "" + selectVehicle.getMobileId());
                    it.putExtra("vehiclegprs", selectVehicle.getGprs());
                    it.putExtra("datecode", selectVehicle.getDatecode());
                    context.startActivity(it);
                } else {
                    EXData.shipinlushu = 4;
                    Intent it = new Intent(getActivity(), ShiPinDuoLuActivity.class);
                    it.putExtra("vhc_mobileId", "" + selectVehicle.getMobileId());
                    it.putExtra("vehiclegprs", selectVehicle.getGprs());
                    it.putExtra("datecode", selectVehicle.getDatecode());
                    context.startActivity(it);

                }
            }
        });
        root.findViewById(R.id.lishi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                // Opens the history-video screen with gprs, id, name and mobileId; it is started
                // through the hosting activity rather than context.
                Intent it = new Intent(getActivity(), LishishipinActivity.class);
                it.putExtra("vehiclegprs", selectVehicle.getGprs());
                it.putExtra("vhcId", selectVehicle.getId());
                it.putExtra("vhcname", selectVehicle.getName());
                Log.i("34355===6=", selectVehicle.getId().toString());
                it.putExtra("vhc_mobileId", selectVehicle.getMobileId());
                getActivity().startActivity(it);
            }
        });
        root.findViewById(R.id.qxdlog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
            }
        });
        // Sizing comes after setContentView. The window sits at the bottom, spans the full screen
        // width and takes the layout's natural height from measure(0, 0). Zero specs mean
        // UNSPECIFIED, so the root reports its wrap-content size.
        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = (int) getResources().getDisplayMetrics().widthPixels; // 宽度
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        mCameraDialog.show();
    }

    /**
     * 弹出dilog
     */
    private void setDialog() {
        // Built like the video menu, but its buttons lead to violation query, device management,
        // SIM lookup, installation info, and data and SMS renewal.
        final Dialog mCameraDialog = new Dialog(context, R.style.BottomDialog);
        final RelativeLayout root = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_caidan, null);
        root.findViewById(R.id.weizhangcx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                Intent intent = new Intent(context, WeiZhangActivity.class);
                intent.putExtra("userSetting", userSetting);
                intent.putExtra("vehicle", selectVehicle);
                context.startActivity(intent);
            }
        });
        root.findViewById(R.id.shebeigl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                // Hands off to sheBeiGuanLi after dismissing, in the same order as the other
                // handlers.
                sheBeiGuanLi();
            }
        });
        root.findViewById(R.id.simkcx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                // Access to SIM lookup depends on EXData.kind and utype. With kind 0, utype -1 or
                // 10 needs JsonUitl.is(991030) to return true, while utype 0, 1 or 2 goes straight
                // through. With kind 1, the simPermissions flag decides. Any other kind or utype
                // closes the menu and shows nothing.
                if (EXData.kind == 0) {
                    if (EXData.utype == -1 || EXData.utype == 10) {
                        boolean isPower;
                        isPower = JsonUitl.is(991030);
                        if (isPower) {// 有权限时
                            Intent it = new Intent(getActivity(), SimSelectActivity.class);
                            it.putExtra("vehicle", selectVehicle);
                            context.startActivity(it);
                        } else {
                            ToastUtils.show(context, context.getResources().getString(R.string.powersim));
                        }
                    } else if (EXData.utype == 0 || EXData.utype == 1 || EXData.utype == 2) {
                        Intent it = new Intent(getActivity(), SimSelectActivity.class);
                        it.putExtra("vehicle", selectVehicle);
                        context.startActivity(it);
                    }
                } else if (EXData.kind == 1) {
                    if (EXData.simPermissions) {
                        Intent it = new Intent(getActivity(), SimSelectActivity.class);
                        it.putExtra("vehicle", selectVehicle);
                        context.startActivity(it);
                    } else {
                        ToastUtils.show(context, context.getResources().getString(R.string.powersim));
                    }
                }
            }
        });
        root.findViewById(R.id.anzhuanxx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                Intent intent = new Intent(getActivity(), AnzhuangInfoActivity.class);
                intent.putExtra("vehicle", selectVehicle);
                context.startActivity(intent);
            }
        });
        root.findViewById(R.id.liuliangxf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                Intent intent = new Intent(getActivity(), SimRenewActivity.class);
                intent.putExtra("vehicle", selectVehicle);
                context.startActivity(intent);

            }
        });
        root.findViewById(R.id.duanxinxf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                Intent intent = new Intent(getActivity(), SmsRenewActivity.class);
                intent.putExtra("vehicle", selectVehicle);
                // huoqu=true is sent only to the SMS renewal screen; the data renewal handler
                // above passes just the vehicle.
                intent.putExtra("huoqu", true);
                context.startActivity(intent);
            }
        });
        root.findViewById(R.id.qxdlog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
            }
        });
        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = (int) getResources().getDisplayMetrics().widthPixels; // 宽度
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        mCameraDialog.show();
    }

    //初始化设备到屏幕范围内
    private void getRigion() {
        // 获得地图显示的地理范围
        latLngBounds1 = mBaiduMap.getMapStatus().bound;
        // Reads the corners of the bounds just taken from the map status, so mBaiduMap must
        // already be set. If either corner is null, the cached values from the previous call stay
        // in place.
        southwest = latLngBounds1.southwest;
        northeast = latLngBounds1.northeast;
        if (northeast != null && southwest != null) {
            leftlat = northeast.latitude;
            leftlng = northeast.longitude;
            rightlat = southwest.latitude;
            rightlng = southwest.longitude;
            //地图更大
            if (bilizoom>=18) {
                // Example: at zoom 18, a northeast latitude of 30.0 becomes leftlat 30.2 and a
                // southwest latitude of 29.9 becomes rightlat 29.7; longitudes shift the same way.
                leftlat = leftlat + 0.2;//加一点，到时可以看到物体
                leftlng = leftlng + 0.2;
                rightlat = rightlat - 0.2;//在减一点到时可以看到物体
                rightlng = rightlng - 0.2;
            }
        }
        Log.i("屏幕四角经纬度===", "" + rightlat + "--" + rightlng + "--" + leftlat + "--" + leftlng);
        Log.i("EXData.isyidongditu", EXData.isyidongditu + "");
        // Other devices are plotted only when map-move mode is on, kind is not 1 and the user
        // setting allows it. Otherwise the method only refreshes the cached bounds.
        if (EXData.isyidongditu&&EXData.kind!=1&&userSetting.getShowOtherSheBei()) {
            Log.i("bbb11111erer22222222===", "" + EXData.shebei_marker_baidumap.size() + "," + EXData.shebei_map.size());
            //当前设备不为空和设备在屏幕以内
            if (selectVehicle != null) {
                Log.i("vvbbbcc222===", selectVehicle.getName());
                Log.i("vvbbbcc222===", "" + selectVehicle.getLat() + "-" + rightlat + "-" +
                        selectVehicle.getLat() + "-" + leftlat + "-" +
                        selectVehicle.getLng() + "-" + rightlng + "-" + selectVehicle.getLng() + "-" + leftlng);
                // Uses the same four comparisons as the device scan below: latitude below rightlat
                // and above leftlat, longitude below rightlng and above leftlng. When all pass,
                // the selection is replaced by EXData.currvhc.
                if (selectVehicle.getLat() < rightlat && selectVehicle.getLat() > leftlat &&
                        selectVehicle.getLng() < rightlng && selectVehicle.getLng() > leftlng) {
                    //选中设备再拉回来
                    selectVehicle = EXData.currvhc;
                    Log.i("满足打点条件车辆===", selectVehicle.getName());
                }
            }
            //打点，控制次数
            x.task().autoPost(new Runnable() {
                @Override
                public void run() {
                    //打点小于100个
                    if (EXData.shebei_map.size() > 0) {
                        // Runs inside the task queued with x.task().autoPost, so it reads the
                        // bound fields when it runs, not when getRigion queued it; a later
                        // getRigion call may have changed them by then.
                        int i = 0;
                        // Walks the shared device map, skipping null entries and devices that fail
                        // the bounds test. Each device that passes gets its own task, which adds
                        // its marker and animates the map to centre on it. With several matches,
                        // several centring animations are issued.
                        for (String key : EXData.shebei_map.keySet()) {
                            final Vehicle vehicleone = EXData.shebei_map.get(key);
                            if (vehicleone != null && vehicleone.getLat() < rightlat && vehicleone.getLat() > leftlat &&
                                    vehicleone.getLng() < rightlng && vehicleone.getLng() > leftlng) {
                                i++;
                                if (i < EXTabJianKongBaiduFm.SHOW_INIT_SHEBEI) {
                                    x.task().run(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d("区域经纬度=", vehicleone.getLat() + "," + vehicleone.getLng());
                                            EXTabJianKongBaiduFm.this.addSheBeiToMap(context, vehicleone);
                                            //设备到屏幕中间
                                            MapStatusUpdate u1 = MapStatusUpdateFactory.newLatLng(new LatLng(vehicleone.getLat(), vehicleone.getLng()));
                                            mBaiduMap.animateMapStatus(u1);
                                        }
                                    });
                                } else {
                                    break;
                                }
                            }
                        }

                    }
                }
            });
        }
    }

    /**
     * Builds the custom permission dialog. The positive button opens this app's system details
     * page through a package: URI, and the negative button only dismisses. Any exception while
     * building or showing is printed and swallowed.
     */
    public void verifyStoragePermissions() {
        try {
            QuanXianDialog.Builder  builder = new QuanXianDialog.Builder(context);
            quanxiandialog = builder.setView(R.layout.quanxian_dalog)
                    .addViewOnClick(R.id.btn_positive, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // quanxiandialog is read inside the click handlers, which can only
                            // fire after build() has assigned it.
                            quanxiandialog.dismissDialog();
                            Intent intent = new Intent();
                            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    })
                    .addViewOnClick(R.id.btn_negative, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            quanxiandialog.dismissDialog();
                        }
                    }).build();
            TextView txt_content = (TextView) builder.findViewById(R.id.txt_content);
            TextView btn_negative = (TextView) builder.findViewById(R.id.btn_negative);
            TextView btn_positive = (TextView) builder.findViewById(R.id.btn_positive);
            txt_content.setText("您已禁止存储权限，需要开启后才能正常使用");
            quanxiandialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors the fragment's visibility into EXData.isshowFm so other code can tell whether this
     * tab is on screen. It updates only on hide and show changes, not when the fragment is first
     * created.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Log.d("打印", "切换回");
            EXData.isshowFm = true;
        } else {
            Log.d("打印", "切换其他");
            EXData.isshowFm = false;
        }
    }


    //隐藏软键盘
    public static void hideSoftKeyboard(Activity activity) {
        // Acts only when the activity has a focused view, because the keyboard is hidden through
        // that view's window token; with no focus nothing happens.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Creates the interstitial ad callbacks. Every callback only logs under TAG, except reward
     * verification, which also looks at the reward's custom data.
     */
    public void initListener() {
        /**
         * 设置插屏广告回调
         */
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
                    //广告打开
                    Log.d(TAG, "onAdOpened");
                }

                @Override
                public void onAdLeftApplication() {
                    //广告点击，离开了APP
                    Log.d(TAG, "onAdLeftApplication");
                }

                @Override
                public void onRewardVerify(@NonNull RewardItem rewardItem) {
                    // Only the gdt network's transId is logged; any other adnName falls through to
                    // the plain log below.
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

}
