/*
 * Drives the vehicle monitoring map screen on a Baidu map. initData picks how vehicles and markers
 * are loaded from EXData.kind and EXData.loginshowtype. initRight builds the right-hand function
 * menu and mainHandler, and item clicks open per-vehicle screens for selectVehicle. State is
 * shared through static EXData fields and through mainHandler's message codes: 0 refreshes groups
 * and markers and starts polling, 3 shows the selected name, 4 refreshes marker groups, 6 posts
 * the expiry reminder and 7 calls UserDis. initRight must run before initData, because initData's
 * loginshowtype 1 branch posts to mainHandler, which only initRight creates.
 */
package cn.lantaria.fragment;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import cn.lantaria.activity.EXGuiJiActivity;
import cn.lantaria.activity.EXRootActivity;
import cn.lantaria.activity.LiveActivity;
import cn.lantaria.activity.SimSelectActivity;
import cn.lantaria.activity.VhcDetailActivity;
import cn.lantaria.activity.WeiZhangActivity;
import cn.lantaria.adapter.EXGongNengListViewAdapter;
import cn.lantaria.application.GlobalApplication;
import cn.lantaria.data.EXData;
import cn.lantaria.data.OrderViewActivty;
import cn.lantaria.layout.VhcDriverActivity;
import cn.lantaria.layout.VhcInfoActivity;
import cn.lantaria.layout.VhcPhotosActivity;
import cn.lantaria.model.UserSetting;
import cn.lantaria.pay.SimRenewActivity;
import cn.lantaria.pay.SmsRenewActivity;
import cn.lantaria.pojo.Msgs;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.tool.sliding.SlidingMenu;
import cn.lantaria.util.HelpUtil;
import cn.lantaria.util.JsonUitl;
import cn.lantaria.util.ToastUtils;
import cn.lantaria.util.UtilData;
import cn.guizhou022.monitor.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import org.xutils.x;

/**
 * Declares itself as the listener type for Baidu map marker clicks, map status changes, long
 * clicks, plain clicks and marker drags, so the map can hand those events to this fragment.
 */
public class EXTabJianKongBaiduFm extends Fragment
		implements View.OnClickListener, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapStatusChangeListener,
		BaiduMap.OnMapLongClickListener, BaiduMap.OnMapClickListener, BaiduMap.OnMarkerDragListener {

	/**
	 * Used for resources, notifications, the message database and starting activities, so it must
	 * be set before addSimrenew or any mainHandler message runs.
	 */
	private Context context;
	/**
	 * Passed to the violation query screen; message 1 also checks its map provider for 0.
	 */
	public UserSetting userSetting;
	private BaiduMap mBaiduMap;
	private static String TAG;

	/** 选中的设备 **/
	public Vehicle selectVehicle;
	private TextView ex_gongneng;
	/**
	 * Each row is a HashMap with a "title" string and an "id" holding a string resource id;
	 * itemClick switches on that id, not on the row position.
	 */
	public EXGongNengListViewAdapter listViewAdapter;
	public AutoCompleteTextView sousuoTxt;
	public TextView tv_title;
	private Button rightBtn, shebeibt_prev, shebeibt_next;
	/**
	 * The back button returns to this menu's center view after re-showing the selected vehicle.
	 */
	public SlidingMenu ex_tab_jiankong;
	private Handler mainHandler;
	private PopupWindow popupWindow;
	private View popupWindow_view;
	LinearLayout tixingview;
	// 定时器
	public Timer autoRefreshTimer;
	/**
	 * initData compares this with "0" to decide whether the reminder view appears for kind 0 card
	 * logins.
	 */
	String tubiao = null;
	/**
	 * The sizes of this list and overtime make up the text of the message 6 reminder; while both
	 * are empty, message 6 does nothing.
	 */
	private List<Vehicle> soonovertime = new ArrayList<Vehicle>();
	private List<Vehicle> overtime = new ArrayList<Vehicle>();

	/**
	 * Request code for the command screen; nothing here assigns it, so it keeps the int default 0.
	 */
	private static int REQUEST_CODE;

	/**
	 * Loads only while both the device tree and the marker tree are empty, so later calls after a
	 * successful load change nothing but the map settings. kind -1 loads the user's vehicle tree,
	 * kind 0 picks a card list by loginshowtype, and any other kind, for example 1, monitors the
	 * single vehicle EXData.vid.
	 */
	public void initData() {
		// Publishes the map through EXData so other code draws on the same instance; rotate
		// gestures are turned off before any markers are added.
		EXData.baiduMap = mBaiduMap;
		mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);

		if ((EXData.shebei_tree_data.size() == 0 && EXData.biaozhu_tree_data.size() == 0)) {

			if (EXData.kind == -1) {

				loadVehicleTreeInUser();

			} else if (EXData.kind == 0 && EXData.loginshowtype == 0) {

				if (tubiao.equals("0")) {
					tixingview.setVisibility(View.VISIBLE);
				}

				getCardVehiclelist();

			} else if (EXData.kind == 0 && EXData.loginshowtype == 1) {

				// For loginshowtype 1 the device id list is emptied and both stepping buttons get
				// grey backgrounds before the ids are fetched again.
				tixingview.setVisibility(View.GONE);

				if (EXData.shebeiId_list != null) {
					EXData.shebeiId_list.clear();
				}

				shebeibt_prev.setBackgroundResource(R.drawable.map_left_hui);
				shebeibt_next.setBackgroundResource(R.drawable.map_right_hui);
				getvhcids();
				getCardVehiclelist();

				// Queues 6 before 0, so the expiry reminder is handled before the group refresh,
				// the marker load and the polling timer start.
				x.task().autoPost(new Runnable() {

					@Override
					public void run() {
						mainHandler.sendEmptyMessage(6);
						mainHandler.sendEmptyMessage(0);
					}
				});

			} else {
				// Builds a placeholder vehicle with only its id and stores it under the id as a
				// string, e.g. vid 123 under "123", the same key form used with
				// selectVehicle.getId() + "".
				Vehicle vehicle = new Vehicle();
				vehicle.setId(EXData.vid);
				EXData.shebei_map.put(vehicle.getId() + "", vehicle);
				// 开启自动轮询
				openAutoRefreshTimer();

				loadVehiclesByRangeInUser();
			}
		}

	}

	public void initRight(View view) {

		// The menu title view is also published through EXData so other screens can change it.
		ex_gongneng = (TextView) view.findViewById(R.id.ex_gongneng);
		EXData.exGongNeng = ex_gongneng;
		/** 返回按钮 **/
		Button backBtn = (Button) view.findViewById(R.id.backBtn);
		// Looks up the selected vehicle in shebei_map, so selectVehicle must be set and its id
		// present there. After a plate number change the marker is redrawn first and the flag is
		// cleared, so the redraw happens once per change.
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 车牌号更新后重新标注
				if (EXData.updateChePai) {
					Vehicle vehicle = EXData.shebei_map.get(selectVehicle.getId() + "");
					addSheBeiToMap(context, vehicle);
					showSheBeiInfo(vehicle.getId());
					EXData.updateChePai = false;
				} else {
					Vehicle vehicle = EXData.shebei_map.get(selectVehicle.getId() + "");
					showSheBeiInfo(vehicle.getId());
				}

				ex_tab_jiankong.showCenterView();
			}
		});

		listViewAdapter = new EXGongNengListViewAdapter(getActivity());
		ListView ex_gongnengListView = (ListView) view.findViewById(R.id.ex_gongnengListView);
		ex_gongnengListView.setAdapter(listViewAdapter);

		// Four fixed entries come first: track playback, send command, violation query and
		// details. kind 0 adds device management, and kind 0 or 1 adds SIM query. kind 1 ends with
		// five rows and kind 0 with six, before any renewal rows.
		HashMap<String, Object> map_st1 = new HashMap<String, Object>();
		map_st1.put("title", getResources().getString(R.string.guijihuifang));
		map_st1.put("id", R.string.guijihuifang);
		listViewAdapter.addData(map_st1);
		HashMap<String, Object> map_st3 = new HashMap<String, Object>();
		map_st3.put("title", getResources().getString(R.string.fasongmingling));
		map_st3.put("id", R.string.fasongmingling);
		listViewAdapter.addData(map_st3);

		HashMap<String, Object> map_st5 = new HashMap<String, Object>();
		map_st5.put("title", getResources().getString(R.string.weizhangselect));
		map_st5.put("id", R.string.weizhangselect);
		listViewAdapter.addData(map_st5);

		HashMap<String, Object> map_st6 = new HashMap<String, Object>();
		map_st6.put("title", getResources().getString(R.string.vhcdetail));
		map_st6.put("id", R.string.vhcdetail);
		listViewAdapter.addData(map_st6);

		if (EXData.kind == 0) {
			HashMap<String, Object> map_st7 = new HashMap<String, Object>();
			map_st7.put("title", getResources().getString(R.string.vhcManage));
			map_st7.put("id", R.string.vhcManage);
			listViewAdapter.addData(map_st7);
		}

		if (EXData.kind == 0 || EXData.kind == 1) {
			HashMap<String, Object> simselect = new HashMap<String, Object>();
			simselect.put("title", getResources().getString(R.string.simselect));
			simselect.put("id", R.string.simselect);
			listViewAdapter.addData(simselect);
		}

		GlobalApplication.getInstance();
		listViewAdapter.notifyDataSetChanged();
		ex_gongnengListView.setItemsCanFocus(false);
		ex_gongnengListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			Intent intent = null;

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
				if (selectVehicle != null) {
					// The clicked position indexes the adapter's data list directly, and the
					// stored resource id is turned back into an int through toString.
					HashMap<String, Object> row = (HashMap<String, Object>) listViewAdapter.getDatas().get(position);
					int id = Integer.parseInt(row.get("id").toString());
					itemClick(intent, id);
				} else {
					ToastUtils.show(context, context.getString(R.string.wushuju));
				}
			}
		});

		/* 建立Handler */
		mainHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				super.handleMessage(msg);
				// Messages are handled on the thread whose looper this Handler was created on, so
				// posts from loaders and timer tasks arrive here in the order they were sent.
				switch (msg.what) {

				case 0: {
					// 更新表分组
					final EXRootActivity m = (EXRootActivity) getActivity();
					// The activity may be detached or its group fragment not yet built; either
					// case skips the refresh instead of failing.
					if (m != null && null != m.fenzuFm) {
						m.fenzuFm.refreshSheBeiFenZu();
					}

					loadMarkerTreeInUser(0);
					// Polling starts only on the first message 0; later refreshes reuse the
					// running timer.
					if (autoRefreshTimer == null) {
						openAutoRefreshTimer();
					}

					break;
				}
				case 1: {
					if (userSetting.getMapProvider() == 0) {
						Marker marker = EXData.shebei_marker_baidumap.get(selectVehicle.getId() + "");
					}
					break;
				}
				case 3: {
					// Shows the selected vehicle's name as the search hint; the title changes only
					// for kind 1, and the right button appears only for kind 0.
					sousuoTxt.setHint(selectVehicle.getName());
					sousuoTxt.clearFocus();
					if (EXData.kind == 1) {
						tv_title.setText(selectVehicle.getName());
					}
					if (EXData.kind == 0) {
						rightBtn.setVisibility(View.VISIBLE);
					}
					break;
				}
				case 4: {
					final EXRootActivity m = (EXRootActivity) getActivity();
					if (m != null && null != m.fenzuFm) {
						m.fenzuFm.refreshBiaoZhuFenZu();
					}
					break;
				}

				case 6: {
					// The static flag is set once a reminder goes out, so later message 6 posts do
					// nothing while it stays true.
					if (GlobalApplication.soonovertimeboo) {

					} else {
						if ((soonovertime != null && soonovertime.size() > 0)
								|| (overtime != null && overtime.size() > 0)) {
							// With 2 vehicles about to expire and 1 expired, the text reads
							// "您有2辆车即将过期,1辆车已经过期".
							String txt = "您有" + soonovertime.size() + "辆车即将过期," + overtime.size() + "辆车已经过期";
							NotificationManager mNotificationManager = (NotificationManager) context
									.getSystemService(Context.NOTIFICATION_SERVICE);
							// 如果大于8.0，需要创建NotificationChannel
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
								// From Android 8.0 a notification must name a channel, so the
								// channel is created before building; on older versions a helper
								// posts the same text.
								String CHANNEL_ONE_ID = "guoqi_01";
								String CHANNEL_ONE_NAME = "车辆过期提醒";
								NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
										CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
								Log.i(LiveActivity.TAG, notificationChannel.toString());
								mNotificationManager.createNotificationChannel(notificationChannel);

								Notification notification = new Notification.Builder(context)
										.setChannelId(CHANNEL_ONE_ID).setContentTitle("车辆过期提醒").setContentText(txt)
										// 设置通知的图标
										.setSmallIcon(R.drawable.gps1)
										.build();
								// The fixed notification id 1 makes a new reminder replace the
								// earlier one instead of stacking.
								mNotificationManager.notify(1, notification);

							} else {

								HelpUtil.showNotificationByParam(context, txt);
							}
							GlobalApplication.getInstance();
							GlobalApplication.soonovertimeboo = true;

							// The reminder is also stored as a broadcast message with vhcid -1;
							// uid is the user id for kind 0 and the vehicle id otherwise.
							Msgs model = new Msgs();
							model.setVhcid(-1);
							model.setTime(HelpUtil.ConverDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
							model.setVhcnumber("");
							model.setContent(txt);
							model.setMsgtype("BROADCAST");
							if (EXData.kind == 0) {
								model.setUid(EXData.uid);
							} else {
								model.setUid(EXData.vid);
							}
							try {
								DbUtils db = DbUtils.create(context, "msg.db");
								db.configAllowTransaction(true);
								db.configDebug(true);
								// Earlier rows with vhcid -1 are deleted before saving, so at most
								// one reminder row stays; any database error is swallowed and the
								// reminder is still shown.
								WhereBuilder builder = WhereBuilder.b("vhcid", "=", -1);
								db.delete(Msgs.class, builder);
								db.save(model);
							} catch (Exception e) {
							}
						}
					}
					break;
				}

				case 7:
					UserDis();
					break;
				default:
					break;
				}
			}
		};

	}

	public void getPayFunState() {

		// Posts method=getPayFunState to the NBAPI endpoint on port 89 of EXData.sip, with a 10
		// second timeout.
		String jingweiUrl = "http://" + EXData.sip + ":89/gpsonline/" + "NBAPI";
		HttpUtils http = new HttpUtils(10000);
		RequestParams params = new RequestParams();
		params.addBodyParameter("method", "getPayFunState");
		http.send(HttpRequest.HttpMethod.POST, jingweiUrl, params,

				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						// Renewal rows are added on failure, on a null body, on a parse error and
						// when "pay" is true; only an explicit false leaves them out. EXData.pay
						// is set only when parsing succeeds.
						addSimrenew();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						if (result != null) {
							try {
								EXData.pay = HelpUtil.getJSONObject(result).getBoolean("pay");
								if (EXData.pay) {
									addSimrenew();
								}
							} catch (Exception e) {
								addSimrenew();
							}

						} else {
							addSimrenew();
						}
					}
				});
	}

	/**
	 * Adds the SIM and SMS renewal rows only for kind 0; nothing checks for existing rows, so a
	 * second call adds them again.
	 */
	public void addSimrenew() {
		HashMap<String, Object> map_st4 = new HashMap<String, Object>();
		if (EXData.kind == 0) {
			map_st4.put("title", context.getResources().getString(R.string.simrenew));
			map_st4.put("id", R.string.simrenew);
			listViewAdapter.addData(map_st4);

			map_st4 = new HashMap<String, Object>();
			map_st4.put("title", context.getResources().getString(R.string.smsrenew));
			map_st4.put("id", R.string.smsrenew);
			listViewAdapter.addData(map_st4);
			listViewAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * The intent argument is replaced in every case, so callers may pass null. Each case reads
	 * selectVehicle, which the click listener has already checked for null.
	 */
	public void itemClick(Intent intent, int id) {
		switch (id) {

		/** 车辆信息 **/
		case R.string.cheliangziliao:
			intent = new Intent(getActivity(), VhcInfoActivity.class);
			intent.putExtra("vhcId", selectVehicle.getId());
			intent.putExtra("vhcName", selectVehicle.getName());
			getActivity().startActivity(intent);
			break;

		/** 驾驶员信息 **/
		case R.string.jiashiyuanziliao:
			intent = new Intent(getActivity(), VhcDriverActivity.class);
			intent.putExtra("vhcId", selectVehicle.getId());
			intent.putExtra("vhcName", selectVehicle.getName());
			getActivity().startActivity(intent);
			break;

		/** 设备图库 **/
		case R.string.shebeituku:
			intent = new Intent(getActivity(), VhcPhotosActivity.class);
			intent.putExtra("vhcId", selectVehicle.getId());
			intent.putExtra("vhcGprs", selectVehicle.getGprs());
			intent.putExtra("vhcName", selectVehicle.getName());
			// Started through the activity, so result 10002 goes to the activity's
			// onActivityResult, not to this fragment.
			getActivity().startActivityForResult(intent, 10002);
			break;

		/** 轨迹回放 **/
		case R.string.guijihuifang:
			intent = new Intent(getActivity(), EXGuiJiActivity.class);
			intent.putExtra("id", selectVehicle.getId());
			intent.putExtra("name", selectVehicle.getName());
			getActivity().startActivity(intent);
			break;

		/** 发送命令 **/
		case R.string.fasongmingling:
			// Without storage read permission, the permission is only requested and the command
			// screen does not open; the user has to tap the entry again.
			if (ActivityCompat.checkSelfPermission(context,
					"android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
				verifyStoragePermissions();
			} else {
				intent = new Intent(getActivity(), OrderViewActivty.class);
				intent.putExtra("vhcId", selectVehicle.getId());
				// The vehicle id is also stored in UtilData for the command screen's code to read.
				UtilData.vhcOrderId = selectVehicle.getId();
				intent.putExtra("vhc_mobileId", selectVehicle.getMobileId());
				intent.putExtra("vhc_gprs", selectVehicle.getGprs());
				intent.putExtra("vhc_name", selectVehicle.getName());
				// Each coordinate is sent as the raw value plus its correction offset as a float,
				// e.g. 26.5 + 0.003 gives 26.503.
				intent.putExtra("vhc_lat",
						selectVehicle.getLat().floatValue() + selectVehicle.getLat_xz().floatValue());
				intent.putExtra("vhc_lng",
						selectVehicle.getLng().floatValue() + selectVehicle.getLng_xz().floatValue());
				getActivity().startActivityForResult(intent, REQUEST_CODE);
			}
			break;

		/** 流量 **/
		case R.string.simselect:
			// For kind 0, utype values other than -1 and 10 open the SIM screen only for 0, 1 and
			// 2; any other value does nothing. utype -1 or 10 depends on the JsonUitl.is check and
			// otherwise shows the permission toast. For kind 1, EXData.simPermissions decides.
			if (EXData.kind == 0) {

				if (EXData.utype != -1 && EXData.utype != 10) {

					if (EXData.utype == 0 || EXData.utype == 1 || EXData.utype == 2) {

						intent = new Intent(getActivity(), SimSelectActivity.class);
						intent.putExtra("vehicle", selectVehicle);
						context.startActivity(intent);

					}
				} else {

					if (JsonUitl.is(991030)) {

						intent = new Intent(getActivity(), SimSelectActivity.class);
						intent.putExtra("vehicle", selectVehicle);
						context.startActivity(intent);
					} else {
						ToastUtils.show(context, getResources().getString(R.string.powersim));
					}

				}
			} else if (EXData.kind == 1) {
				if (EXData.simPermissions) {
					intent = new Intent(getActivity(), SimSelectActivity.class);
					intent.putExtra("vehicle", selectVehicle);
					context.startActivity(intent);
				} else {
					ToastUtils.show(context, getResources().getString(R.string.powersim));
				}

			}

			break;
		/** 流量续费 **/
		case R.string.simrenew:

			intent = new Intent(getActivity(), SimRenewActivity.class);
			intent.putExtra("vehicle", selectVehicle);
			context.startActivity(intent);
			break;
		/** 短信续费 **/
		case R.string.smsrenew:
			// Same vehicle extra as the SIM renewal, plus huoqu set to true.
			intent = new Intent(context, SmsRenewActivity.class);
			intent.putExtra("vehicle", selectVehicle);
			intent.putExtra("huoqu", true);
			context.startActivity(intent);
			break;
		/** 违章查询 **/
		case R.string.weizhangselect:

			intent = new Intent(context, WeiZhangActivity.class);
			intent.putExtra("userSetting", userSetting);
			intent.putExtra("vehicle", selectVehicle);
			context.startActivity(intent);
			break;
		/** 设备管理 **/
		case R.string.vhcManage:
			sheBeiGuanLi();
			break;

		/** 设备详细信息 **/
		case R.string.vhcdetail:

			intent = new Intent(context, VhcDetailActivity.class);
			intent.putExtra("vehicle", selectVehicle);
			context.startActivity(intent);
			break;

		}
	}

	/*---------------------------- edittxt搜索框的弹框 ----------------------------------------------------- */
	/** 初始化弹出框 **/
	protected void initPopuptWindow() {

		// The popup takes the search box's current width, which is 0 before layout, and a height
		// of 400 pixels, and is created without focus so typing stays in the search box.
		popupWindow = new PopupWindow(popupWindow_view, sousuoTxt.getWidth(), 400, false);

		// Any touch on the popup content hides it and consumes the event, so nothing underneath
		// receives it.
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 点击弹出框内容时隐藏popupWindow
				popupWindow.setFocusable(false);
				popupWindow.dismiss();

				return true;
			}
		});
		sousuoTxt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Losing focus dismisses the popup and clears the field, so the next
				// getPopupWindow call builds a fresh one.
				if (!hasFocus && popupWindow != null) {
					popupWindow.dismiss();
					popupWindow = null;
				}
			}
		});
	}

	/** 关闭已有的popupWindow，没有则初始化 **/
	private void getPopupWindow() {
		// Works as a toggle: an existing popup is only dismissed and the field is kept, so until
		// focus loss clears it, repeated calls keep dismissing instead of rebuilding.
		if (null != popupWindow) {
			popupWindow.dismiss();
			return;
		} else {
			initPopuptWindow();
		}
	}
	/*---------------------------- edittxt搜索框的弹框 ----------------------------------------------------- */


}
