/*
 * Lists the user's vehicles and lets them view, edit, add, delete and search them. On start it
 * reuses the shared UtilData.vehicle_op cache, or fills it from the server's loadVehicles call
 * through getData. getData also refreshes the shared vehicle-type and device-type maps. Tapping a
 * row picks the selected vehicle and opens a bottom dialog whose actions start
 * VehicleUpdateActivity or delete the vehicle after a confirmation. Search filters the cache by
 * name, id or SIM, and falls back to a server query in loadBicycle when nothing matches locally.
 * The suSouData and isSearchIng flags decide which list a tapped row index is read from.
 */
package cn.lantaria.manage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.lantaria.data.EXData;
import cn.lantaria.manage.other.DeviceActivity;
import cn.lantaria.pojo.GroupInUser;
import cn.lantaria.pojo.MobileType;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.pojo.VhcType;
import cn.lantaria.tool.listview.ListViews;
import cn.lantaria.ui.UpdateUi;
import cn.lantaria.util.AttrToEnglish;
import cn.lantaria.util.HelpUtil;
import cn.lantaria.util.JsonUitl;
import cn.lantaria.util.MD5;
import cn.lantaria.util.ToastUtils;
import cn.lantaria.util.UtilData;
import cn.guizhou022.monitor.R;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * 车辆管理
 */
public class VehicleManageActivity extends Activity implements View.OnClickListener,
		TextWatcher,ListViews.OnRefreshLoadingMoreListener{
	private LinearLayout ll_manage_updateAndDel;
	private RelativeLayout client_update, client_del, client_cancel;
	private Button backToManage, client_add;
	private TextView manage_title;
	private EditText editText_search;
	private ListViews listView, listView_manage_cilent;// 车辆列表
	/**
	 * Static request code, set to 99 before the add screen and 100 before the update screen;
	 * onActivityResult only reacts when the returned code equals the value stored by the latest
	 * launch.
	 */
	private static int REQUEST_CODE;
	private List<GroupInUser> groupInUser_all = new ArrayList<GroupInUser>();
	/**
	 * Snapshot of UtilData.vehicle_op values, rebuilt from the map at several points so that row
	 * indexes line up with rows built from the same map.
	 */
	private List<Vehicle> opVehicles = new ArrayList<Vehicle>();
	/**
	 * Rows backing the full-list adapter; showListView appends to it, so callers replace or clear
	 * it before a redraw.
	 */
	List<HashMap<String, Object>> listVhc = new ArrayList<HashMap<String, Object>>();
	/**
	 * Rows for the search adapter; deleteItem removes from this list instead of listVhc whenever
	 * it holds any rows.
	 */
	List<HashMap<String, Object>> listForSearch = new ArrayList<HashMap<String, Object>>(); 
	/**
	 * Local matches from search(); null until the first non-blank search.
	 */
	private List<Vehicle> searchList = null;
	/**
	 * Vehicles returned by the server lookup in loadBicycle; a tapped row is read from here while
	 * suSouData is false.
	 */
	private List<Vehicle> VehicleList = null;
	/**
	 * True while the search text is non-blank; in local mode a tap then reads from searchList
	 * instead of opVehicles.
	 */
	private boolean isSearchIng = false;
	private View oldView;
	/**
	 * Header-adjusted index of the last tapped row, -1 before any tap; with oldView it restores
	 * the old row's background and tells deleteItem which row to animate and remove.
	 */
	private int lastItem = -1;
	/**
	 * Currently selected vehicle, read by the dialog's update intent and by delData for the id to
	 * delete.
	 */
	private Vehicle vehicle = null;
	/**
	 * Push-out animation loaded once in onCreate and replayed on each deleted row.
	 */
	private Animation animation;
    private static boolean IS_DEL_SUC;
	private Context context;
	private Dialog dialog = null;
	/**
	 * Static client created in onCreate and used only by delData; the other requests build their
	 * own local HttpUtils.
	 */
	private static HttpUtils http;
	private SimpleAdapter vhcadapter;
	private static String MSG = "";

	/**
	 * When non-empty, getData sends it as the carname filter; while empty, the whole vehicle list
	 * is requested.
	 */
	private static String carname = "";
	private static int thePosition;
	/**
	 * Adapter last bound to the list; showListView, search and loadBicycle each replace it, and
	 * deleteItem notifies it after removing a row.
	 */
	SimpleAdapter theAdapter = null;
	SimpleAdapter theSearchAdapter = null;
	/**
	 * Rebuilt from scratch by each successful getData, so it holds only that response's vehicles,
	 * while UtilData.vehicle_op keeps older entries as well.
	 */
	private static Map<String, Vehicle> currvhcops;// 当前车辆集合,key为车辆id，value为车辆
	/**
	 * Latest text given to search(); the posted server lookup reads it when it runs, so it queries
	 * the newest text.
	 */
	private String selectText = "";
	/**
	 * True while rows come from the local cache or a local search; set false once a server lookup
	 * is posted, and search("") sets it back to true.
	 */
	public boolean suSouData = true; 
	/**
	 * 设备类型
	 */
	private List<MobileType> mobileType_all = new ArrayList<MobileType>();

	/**
	 * Sets up the views before loading data, because showListView needs listView and manage_title
	 * to exist; the network is used only when the shared cache is empty.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_manage_vhc);
		this.context = this;
		http = new HttpUtils();
		// Loaded here so that deleteItem always has an animation to start.
		animation = AnimationUtils.loadAnimation(this, R.anim.push_out);
		initMainView();
		listVhc = new ArrayList<HashMap<String, Object>>();
		Log.i("43435=========",""+UtilData.vehicle_op.values().size());
		// An empty cache triggers a server fetch behind a loading dialog; otherwise the cached
		// vehicles are listed at once with no request.
		if(UtilData.vehicle_op.values().size()==0){
			vehicleGetData();			
		}else{
			opVehicles = new ArrayList<Vehicle>(UtilData.vehicle_op.values());
			showListView(opVehicles);
		}
	}

	/**
	 * Binds the title, buttons, search box and list, and installs the row-tap handler that
	 * resolves the selected vehicle.
	 */
	private void initMainView() {
		// Must be non-null before loadBicycle clears it or a tap reads it.
		VehicleList = new ArrayList<Vehicle>();
		backToManage = (Button) findViewById(R.id.backToManage);
		client_add = (Button) findViewById(R.id.client_add);
		manage_title = (TextView) findViewById(R.id.manage_title);
		manage_title.setText(getResources().getString(R.string.vhcManage));
		listView_manage_cilent = (ListViews) findViewById(R.id.listView_manage_cilent);
		editText_search = (EditText) super.findViewById(R.id.editText_search);
		editText_search.addTextChangedListener(this);
		backToManage.setOnClickListener(this);
		client_add.setOnClickListener(this);
		// 只能查看
		if ((EXData.utype.intValue() == -1 || EXData.utype
				.intValue() == 10) && client_add.getVisibility()==View.VISIBLE) {
			// User types -1 and 10 do not get the add button.
			client_add.setVisibility(View.GONE);
		}

		// Same view as listView_manage_cilent; both fields point to it, and listView is the one
		// used for adapters.
		listView =(ListViews) findViewById(R.id.listView_manage_cilent);
		// A zero cache color hint keeps the row background from turning black while scrolling.
		listView.setCacheColorHint(0);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("null")
			@SuppressLint("ShowToast")
			@Override
			public void onItemClick(AdapterView<?> parent, View vw, int position,
					long id) {
				LinearLayout linearLayout = (LinearLayout) vw;
				// 列表带有头部，位置减一
				int id2 = position - 1;
				// The tapped row is highlighted gray and kept as oldView, so it can be restored
				// when another row is tapped or animated when deleted.
				linearLayout.setBackgroundResource(R.color.gray);
				if (lastItem != -1) {
					if (lastItem != id2) {
						// 如果上次点击的条目不为空，并且与当前点击的条目不一致，则将上次点击的条目置为空
						oldView.setBackgroundResource(R.drawable.view_click_style);
					}
				}
				// 更新变量
				oldView = linearLayout;
				lastItem = id2;
				// In server-result mode the vehicle is picked before the dialog opens; the branch
				// below may still replace it.
				if(!suSouData){
					if(VehicleList!=null && VehicleList.size()>id2){
						vehicle=VehicleList.get(id2);
						System.out.println("车牌号"+vehicle.getName());
					}
				}
				// The dialog opens before the selection is resolved below, but its buttons act
				// later, when vehicle is already set.
				showDialog(VehicleManageActivity.this);
				// Rebuilt from the same map the rows came from, so id2 addresses the same order
				// while the map is unchanged.
				opVehicles = new ArrayList<Vehicle>(UtilData.vehicle_op.values());
				Vehicle vhc = new Vehicle();
				if(suSouData){
					if (opVehicles == null || opVehicles.size() == 0) {
						// With an empty cache the tap only opens the dialog, and vehicle keeps its
						// earlier value.
						return;
					}
					// Not searching reads the full list; searching reads searchList when it covers
					// id2; otherwise the full list is used.
					if(!isSearchIng && opVehicles != null
							&& opVehicles.size() > id2){
						vhc = opVehicles.get(id2);
					}else if (searchList != null
							&& searchList.size() > id2) {
						vhc = searchList.get(id2);
					}else{
						vhc = opVehicles.get(id2);
					}
					if (null != vhc) {
						vehicle = vhc;
						thePosition = id2;
					}
				}else{
					Log.i("4545=========",VehicleList.size()+","+id2+","+listForSearch.size()+","+searchList.size());
					// When both lists reach id2, the searchList entry is kept, because it is
					// assigned second.
					if(VehicleList!=null && (VehicleList.size()>id2|| searchList.size()>id2)){
						if(VehicleList.size()>id2){
							vhc = VehicleList.get(id2);
						}	
						if(searchList.size()>id2){
							vhc = searchList.get(id2);
						}
					}		
					if (null != vhc) {
						vehicle = vhc;
						thePosition = id2;
					}
				}
			}
		});
	}

	/**
	 * 获取终端数据
	 */
	public void vehicleGetData() {
		dialog = UpdateUi.createLoadingDialog(this,
				getResources().getString(R.string.dataSumbit));
		dialog.show();
		getData();
	}

	/**
	 * 自动登录
	 */
	public void denglu() {

		MD5 m = new MD5();
		// The request key is the MD5 of the fixed prefix followed by the user name.
		String key = "LANTARIA_NBAPI" + EXData.name;
		String key1 = m.md5String(key);
		// Posts to UtilData.address with version fixed at 2, unlike getData, which uses EXData.sip
		// and EXData.version.
		final String url = "http://" + UtilData.address + ":89/gpsonline/NBAPI";
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("version", "2");
		params.addBodyParameter("method", "loginSystemInUser");
		params.addBodyParameter("name", EXData.name);
		params.addBodyParameter("pwd", EXData.pwd);
		params.addBodyParameter("key", key1);
		// clientid is sent only when one is stored.
		if (EXData.clientid != null) {
			params.addBodyParameter("clientid", EXData.clientid);
		}
		params.addBodyParameter("m", "1");
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						System.out.println("登录数据=" + result);
						JSONObject jso = null;
						// A null result does nothing; a response that is not JSON or has no
						// success flag lands in the catch and shows the timeout toast.
						if (null != result) {
							jso = HelpUtil.getJSONObject(result);
							try {
								boolean success = jso.getBoolean("success");
								// 如果登录成功 则获取设备信息
								if (success) {
									getData();
								} else {
									// Uses the server's msg when present, else the localized
									// timeout text.
									ToastUtils.show(context, jso.optString("msg", context.getString(R.string.networkTimeout)));
								}
							} catch (Exception e) {
								ToastUtils.show(context, context.getString(R.string.networkTimeout));
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						ToastUtils.show(context, context.getString(R.string.networkTimeout));
					}
				});

	}

	/**
	 * Fetches every vehicle with loadVehicles and refreshes the shared type maps and
	 * UtilData.vehicle_op. It then lists this response's vehicles through showListView. A "请登录"
	 * reply routes through denglu, which calls back into this method.
	 */
	private void getData() {
		final String url = "http://" + EXData.sip + ":89/gpsonline/NBAPI";
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("version", EXData.version + "");
		params.addBodyParameter("method", "loadVehicles");
		params.addBodyParameter("uid", EXData.uid + "");
		params.addBodyParameter("key", EXData.key + "");
		params.addBodyParameter("sid", EXData.sid + "");
		if(!carname.isEmpty()){
			params.addBodyParameter("carname", carname+"");
		}
		// Built only for logging, with the key masked.
		final String url1 = url + "?version=" + EXData.version
				+ "&method=loadVehicles" + "&uid=" + EXData.uid + "&key=***"
				+ "&sid=" + EXData.sid;
		System.out.println("查询所有设备" + url1);
		// The underlying client first gets 60 000 ms connect and socket timeouts; the xUtils
		// config calls then set 120 000 ms timeouts and a 60 000 ms cache expiry.
		http.getHttpClient().getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 60000);
		http.getHttpClient().getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 60000);
		http.configTimeout(120 * 1000);  
		http.configCurrentHttpCacheExpiry(1000 * 60);  
		http.configSoTimeout(120 * 1000);
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String msg) {
						// Each callback dismisses the loading dialog when there is one, since
						// onLoadMore and denglu reach here without showing a new one.
						if (dialog != null) {
							dialog.dismiss();
						}
						System.out.println("查询所有设备所有设备结果vehicle1=="
								+ msg);
						ToastUtils.show(context,context.getString(R.string.networkTimeout));
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (dialog != null) {
							dialog.dismiss();
						}
						
						// Snapshot of the group map taken before parsing; the loop below copies
						// each vehicle's group name from the entry with the same id.
						List<Vehicle> allGroupVeh = new ArrayList<Vehicle>(UtilData.vehicle__map.values());
						String result = responseInfo.result;
						System.out.println("查询所有设备所有设备结果vehicle1==" + result);
						if (null != result) {
							System.out.println("所有设备结果vehicle==" + result);

							String url1 = url + "?version=" + EXData.version
									+ "&method=loadVehicles" + "&uid="
									+ EXData.uid + "&key=***" + "&sid="
									+ EXData.sid;
							System.out.println("查询所有设备" + url1);
							JSONObject obj = HelpUtil.getJSONObject(result);

							try {
								boolean success = obj.getBoolean("success");
								if (success) {

									// 获取车辆信息和车辆类型
									DeviceActivity.getDeviceJsonData(obj);
									VhcType vt = new VhcType();
									int vt_id = 1;
									String vt_name = "";
									// Each vehicleType entry is stored in UtilData.vehicle_type
									// under its id string, replacing any earlier entry with that
									// id.
									JSONArray vhctype = obj.getJSONArray("vehicleType");
									for (int i = 0; i < vhctype.length(); i++) {
										vt = new VhcType();
										JSONObject js = vhctype.getJSONObject(i);
										vt_id = js.getInt("id");
										vt_name = js.getString("use");
										vt.setId(vt_id);
										try{
											// Outside a CN locale the name comes from a string
											// resource named "vhcType" plus the id, for example
											// "vhcType3" for id 3; if there is no such resource,
											// getIdentifier gives 0, getString throws, and the
											// catch falls back to the server's "use" text.
											if(!"CN".equalsIgnoreCase(AttrToEnglish.getLocaleLanguage())){
												int ress = getResources().getIdentifier("vhcType"+vt_id, "string", "cn.guizhou022.monitor");
												String vhcTypeName_temp =  getString(ress);
												if(vhcTypeName_temp!=null){
													vt.setVhcType(getString(ress));
												}else{
													vt.setVhcType(vt_name);
												}
											}else{
												vt.setVhcType(vt_name);
											}	
									   }catch(Exception e){
										   vt.setVhcType(vt_name);
									   }
									   UtilData.vehicle_type.put(String.valueOf(vt_id),vt);
									}
									// Device types are stored the same way in UtilData.mobileType,
									// keyed by id string.
									vhctype = obj.getJSONArray("mobileType");
									String result1 = "";
									MobileType st = new MobileType();
									int id_temp_type = 1;
									int level_temp = 1;
									int pid_temp = 1;
									String name_temp = "";
									String cparam_temp = "";
									for (int i = 0; i < vhctype.length(); i++) {
										st = new MobileType();
										JSONObject js = vhctype.getJSONObject(i);
										id_temp_type = js.getInt("id");
										level_temp = js.getInt("level");
										pid_temp = js.getInt("pid");
										name_temp = js.getString("name");
										cparam_temp = js.getString("cparam");
										result1 += name_temp + "  "
												+ id_temp_type + "\n";

										st.setId(id_temp_type);
										st.setName(name_temp);
										st.setCparam(cparam_temp);
										st.setLevel(level_temp);
										st.setPid(pid_temp);
										UtilData.mobileType.put(String.valueOf(id_temp_type) , st);
									}
									// Snapshots taken after both maps are updated, so the lookups
									// below see this response's types plus any stored earlier.
									List<VhcType> vhcType = new ArrayList<VhcType>(
											UtilData.vehicle_type.values());
									List<MobileType> mobileType = new ArrayList<MobileType>(
											UtilData.mobileType.values());
									// 遍历所有车辆信息,并将车辆对象保存到map
									JSONArray device1 = obj.getJSONArray("data");
									// 车辆数量
									int vhcCount = 0;
									if (device1 != null) {
										vhcCount = device1.length();
									}
									currvhcops = new HashMap<String, Vehicle>();
									// 车辆
									Vehicle vehicle1 = null;
									// 车组
									Vehicle v1 = null;
									// 设备类型
									MobileType mt = null;
									// 车辆类型
									VhcType vt1 = null;
									int id = 1;
									String carName = "";
									String overduetime = "";
									String sim = "";
									String vedio = "";
									String gprs = "";
									int colorId = 1;
									int mobileId = 1;
									int vehicleTypeId = 1;
									int cliteid = 1;
									int vtype = 1;
									// A missing field makes getInt or getString throw, which ends
									// the loop in the catch below; vehicles parsed before that
									// stay in both maps and are still listed.
									for (int i = 0; i < device1.length(); i++) {
										mt = new MobileType();
										vehicle1 = new Vehicle();
										v1 = new Vehicle();
										vt1 = new VhcType();
										JSONObject vhcObj = device1
												.getJSONObject(i);
										id = vhcObj.getInt("id");
										mobileId = vhcObj.getInt("mobileId");
										carName = vhcObj.getString("carName");
										overduetime = vhcObj
												.getString("overduetime");
										sim = vhcObj.getString("sim");
										vedio = vhcObj.getString("vedio");
										gprs = vhcObj.getString("gprs");
										colorId = vhcObj.getInt("colorId");

										vehicleTypeId = vhcObj
												.getInt("vehicleTypeId");
										cliteid = vhcObj.getInt("clientID");
										// The plate-color value arrives as "cpys" and is stored
										// with setCpys; loadBicycle does not read this field.
										vtype = vhcObj.getInt("cpys");
										vehicle1.setId(id);
										vehicle1.setName(carName);
										vehicle1.setOverduetime(overduetime);
										vehicle1.setSim(sim);
										vehicle1.setVedio(vedio);
										vehicle1.setGprs(gprs);
										vehicle1.setColorId(colorId);
										vehicle1.setClientId(cliteid);
										vehicle1.setCpys(vtype);

										// 获取设备类型
										vehicle1.setDeviceTypeId(mobileId);
										// Linear search by id; with no match, mt stays the fresh
										// blank MobileType, and the same holds for the vehicle
										// type and group lookups below.
										for (MobileType mt1 : mobileType) {
											if (mt1.getId().intValue() == mobileId) {
												System.out
														.println("车辆设备类型"
																+ mt1.getName());
												mt = mt1;
												break;
											}
										}
										vehicle1.setDeviceTypeName(mt.getName());

										// 获取车辆类型
										vehicle1.setVhcTypeId(vehicleTypeId);
										for (VhcType vt2 : vhcType) {
											if (vt2.getId().intValue() == vehicleTypeId) {
												System.out.println("车辆类型"
														+ vt2.getVhcType());
												vt1 = vt2;
												break;
											}
										}
										vehicle1.setVhcTypeName(vt1.getVhcType());
										vehicle1.setVhcTypeId(vehicleTypeId);

										// 获取组
										for (Vehicle v2 : allGroupVeh) {
											if (v2.getId().intValue() == id) {
												System.out.println("车辆分组"
														+ v2.getGname());
												v1 = v2;
												break;
											}
										}
										vehicle1.setGname(v1.getGname());
										// Stored under the id string; a repeated id in the
										// response replaces the earlier vehicle in both maps.
										currvhcops.put(String.valueOf(id), vehicle1);
										UtilData.vehicle_op.put(String.valueOf(id), vehicle1);
									}
								} else {
									String msg = obj.getString("msg");
									// Only the exact message "请登录" triggers the re-login; any
									// other failure message just dismisses the dialog.
									if (msg.equals("请登录")) {
										denglu();
									} else {
										if (dialog != null) {
											dialog.dismiss();
										}
									}

								}
							} catch (Exception e1) {
								ToastUtils.show(context, context.getString(R.string.networkTimeout));
								if (dialog != null) {
									dialog.dismiss();
								}
							}
						}
						// If this response did not rebuild the map, it still holds what an earlier
						// run left, which may be empty; an empty map leaves the list untouched.
						if (currvhcops == null) {
							currvhcops = new HashMap<String, Vehicle>();
						}

						if (currvhcops.values() != null
								&& currvhcops.values().size() > 0) {
							List<Vehicle> vs = new ArrayList<Vehicle>(currvhcops.values());
							//显示列表
							showListView(vs);
						}
					}
				});
	}

	/**
	 * 显示车辆列表
	 * 
	 * @param vs
	 */
	public void showListView(List<Vehicle> vs) {
		// Appends one row per vehicle: "tv_item" holds the name and "img" the device icon,
		// matching the from/to arrays of the adapter.
		for (int j = 0; j < vs.size(); j++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("tv_item", vs.get(j).getName());
			map.put("img", R.drawable.ex_guanli_shebei);
			listVhc.add(map);
		}
	
		// A new adapter over listVhc is bound on each call and becomes theAdapter, replacing any
		// search adapter.
		vhcadapter = new SimpleAdapter(this, listVhc,
				R.layout.item_manage_client, new String[] { "img", "tv_item" },
				new int[] { R.id.client_ico, R.id.tv_client_name });
		
		theAdapter=vhcadapter;
		listView.setAdapter(vhcadapter);
		if (vhcadapter != null) {
			vhcadapter.notifyDataSetChanged();
			// The title count is the size of the whole cache, not of vs; with 12 cached vehicles
			// the title ends in "(12)".
			x.task().post(new Runnable() {

				@SuppressLint("NewApi")
				@Override
				public void run() {
					manage_title.setText(context.getResources().getString(R.string.vhcManage)
							+"("+UtilData.vehicle_op.size()+")");
				}
			});
		}
	}

	@SuppressLint("InflateParams")
	public void showDialog(Activity content) {
		UtilData.isDialogShowed = true;
		final AlertDialog dlg = new AlertDialog.Builder(content).create();
		// show() comes first so the dialog window exists before its content is replaced with the
		// custom layout.
		dlg.show();
		Window window = dlg.getWindow();
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setContentView(R.layout.item_client_update);
		window.setGravity(Gravity.BOTTOM);
		TextView client_update = (TextView) window
				.findViewById(R.id.client_update);
		TextView client_del = (TextView) window.findViewById(R.id.client_del);
		TextView client_cancel = (TextView) window
				.findViewById(R.id.client_cancel);
		// For isvip 0 with user type -1 or 10, delete is hidden and update is relabeled as view;
		// any other isvip value shows delete again.
		if (EXData.isvip == 0) {
			if (EXData.utype.intValue() == -1
					|| EXData.utype.intValue() == 10) {
				if (client_del.getVisibility() == View.VISIBLE) {
					client_del.setVisibility(View.GONE);
				}
				client_update.setText("查看");
			}
		} else{
			if (client_del.getVisibility() == View.GONE) {
				client_del.setVisibility(View.VISIBLE);
			}
		}
		
		// Each branch builds the same intent: the whole Vehicle is serialized and the main fields
		// are also sent as separate extras. User types -1 and 10 with isvip 0 skip the
		// JsonUitl.is(10103020) check that every other branch requires.
		client_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
				Intent intent = null;
				System.out.println("选中车牌颜色是"+vehicle.getCpys());
				if (EXData.isvip == 0) {
					if (EXData.utype.intValue() == -1
							|| EXData.utype.intValue() == 10) {
							intent = new Intent(VehicleManageActivity.this,
									VehicleUpdateActivity.class);  
							Bundle mybundle = new Bundle();
							mybundle.putSerializable("Vehicle", vehicle);
							intent.putExtras(mybundle);
							intent.putExtra("vehicle_Id", vehicle.getId());
							intent.putExtra("vehicle_name", vehicle.getName());
							System.out.println("选中车牌"+vehicle.getName());
							intent.putExtra("vehicle_sim", vehicle.getSim());
							intent.putExtra("vehicle_gps", vehicle.getGprs());
							intent.putExtra("cyps",vehicle.getCpys());
							intent.putExtra("vehicle_vhcType",
									vehicle.getVhcTypeName());
							intent.putExtra("vehicle_devType",
									vehicle.getDeviceTypeName());
							intent.putExtra("vehicle_group_first",
									vehicle.getGname());
							// The code 100 is stored so onActivityResult recognizes the update
							// screen's reply.
							REQUEST_CODE = 100;
							startActivityForResult(intent, REQUEST_CODE);
					} else {
						if(JsonUitl.is(10103020)){
							intent = new Intent(
								VehicleManageActivity.this,
								VehicleUpdateActivity.class);  
							Bundle mybundle = new Bundle();
							mybundle.putSerializable("Vehicle", vehicle);
							intent.putExtras(mybundle);
							intent.putExtra("vehicle_Id", vehicle.getId());
							intent.putExtra("vehicle_name", vehicle.getName());
							System.out.println("选中车牌"+vehicle.getName());
							intent.putExtra("vehicle_sim", vehicle.getSim());
							intent.putExtra("cyps",vehicle.getCpys());
							intent.putExtra("vehicle_gps", vehicle.getGprs());
							intent.putExtra("vehicle_vhcType",
									vehicle.getVhcTypeName());
							intent.putExtra("vehicle_devType",
									vehicle.getDeviceTypeName());
							intent.putExtra("vehicle_group_first",
									vehicle.getGname());
							REQUEST_CODE = 100;
							startActivityForResult(intent, REQUEST_CODE);
						}else{
							UpdateUi.showToast(VehicleManageActivity.this, R.string.noPermissionUpdateVhc);
						}		
					}

				} else {
					if(JsonUitl.is(10103020)){
						intent = new Intent(
							VehicleManageActivity.this,
							VehicleUpdateActivity.class);  
						Bundle mybundle = new Bundle();
						mybundle.putSerializable("Vehicle", vehicle);
						intent.putExtras(mybundle);
						intent.putExtra("vehicle_Id", vehicle.getId());
						intent.putExtra("vehicle_name", vehicle.getName());
						System.out.println("选中车牌"+vehicle.getName());
						intent.putExtra("vehicle_sim", vehicle.getSim());
						intent.putExtra("cyps",vehicle.getCpys());
						intent.putExtra("vehicle_gps", vehicle.getGprs());
						intent.putExtra("vehicle_vhcType",
								vehicle.getVhcTypeName());
						intent.putExtra("vehicle_devType",
								vehicle.getDeviceTypeName());
						intent.putExtra("vehicle_group_first",
								vehicle.getGname());
						REQUEST_CODE = 100;
						startActivityForResult(intent, REQUEST_CODE);
					}else{
						UpdateUi.showToast(VehicleManageActivity.this, R.string.noPermissionUpdateVhc);
					}
				}
				UtilData.isDialogShowed = false;
			}

		});

		client_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
				// Passing the check only opens a confirmation dialog; the request is sent from
				// that dialog's OK button.
				if(JsonUitl.is(20103020)){//如果有删除车辆权限
					showChooseDialog(VehicleManageActivity.this,
							getResources().getString(R.string.DEL), getResources().getString(R.string.delVhcConfirm));
				}else{
					UpdateUi.showToast(VehicleManageActivity.this, R.string.noPermissionDeleteVhc);
				}
				UtilData.isDialogShowed = false;
			}

		});

		client_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
				UtilData.isDialogShowed = false;
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backToManage:
			finish();
			break;
		case R.id.client_add:
			if(JsonUitl.is(103010)){//如果有添加权限
				REQUEST_CODE = 99;
				startActivityForResult(new Intent(this,
						VehicleAddActivity.class), REQUEST_CODE);
			}else{
				UpdateUi.showToast(VehicleManageActivity.this, R.string.noPermissionAddVhc);
			}			
			break;
		default:
			break;
		}
	}

	/**
	 * Shows a loading dialog that delData's callbacks cancel, then sends the delete.
	 */
	public void vehicleDelData() {
		dialog = UpdateUi.createLoadingDialog(this,getResources().getString(R.string.dataSumbit));
		dialog.show();
		delData();
	}

	/**
	 * Sends deleteVehicle for the selected vehicle's id, using the UtilData session values rather
	 * than EXData, on the shared http client.
	 */
	private void delData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("version", UtilData.serverVersion + "");
		params.addBodyParameter("method", "deleteVehicle");
		params.addBodyParameter("uid", UtilData.id + "");
		params.addBodyParameter("key", UtilData.key + "");
		params.addBodyParameter("sid", UtilData.serverId + "");
		params.addBodyParameter("id", vehicle.getId() + "");
		String url = "http://" + UtilData.address + ":89/gpsonline/NBAPI";
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (dialog != null) {
							dialog.cancel();
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {						
						if (dialog != null) {
							dialog.cancel();
						}
						String result = arg0.result;
						JSONObject object;	
						try {
							object = new JSONObject(result);						
							// On success the vehicle leaves the shared cache first, so the list
							// rebuilt after the row animation no longer contains it; with no
							// tapped row recorded, no animation runs.
							if(object.getBoolean("success")){								
								IS_DEL_SUC = true;
								UtilData.vehicle_op.remove(String.valueOf( vehicle.getId()));//删除该车辆
								opVehicles = new ArrayList<Vehicle>(UtilData.vehicle_op.values());
								if (IS_DEL_SUC) {
									if(oldView!=null && lastItem>-1){
										deleteItem(oldView, lastItem);//移除列表中该车辆
									}								
								}
							}else{
								IS_DEL_SUC = false;
								// The server's msg is appended to the localized failure text;
								// without msg only that text is shown.
								if(object.has("msg")){
									String erro = object.getString("msg");
									if (erro != "" && erro != null) {
									    MSG = context.getResources().getString(R.string.deleteVhcFail) + erro;
								    }
							    }else{
								    MSG = context.getResources().getString(R.string.deleteVhcFail);
							    }	               					    
				   			    ToastUtils.show(context, MSG);
							}
						} catch (Exception e) {
							ToastUtils.show(context, context.getString(R.string.deleteVhcFail));
						}								
				  }
			});
	}
	
	
	/**
	 * 添加或更新车辆后刷新列表
	 */
		@Override
		protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			if (requestCode == REQUEST_CODE) {
				switch (resultCode) {
				case 99:// 添加车辆
					// Clearing the text runs search("") through onTextChanged, which already
					// redraws from the cache; listVhc is then replaced so the next showListView
					// does not add the rows twice.
					editText_search.setText("");
					listVhc = new ArrayList<HashMap<String, Object>>();
					opVehicles = new ArrayList<Vehicle>(UtilData.vehicle_op.values());
					if (opVehicles != null && opVehicles.size() > 0 ) {
						showListView(opVehicles);
					}
					break;
				case 100:// 更新车辆信息
					editText_search.setText("");
					// After an update the cache is replaced with an empty map, so vehicleGetData
					// rebuilds it entirely from the server.
					UtilData.vehicle_op = new HashMap<String,Vehicle>();
					opVehicles = new ArrayList<Vehicle>();
					listVhc = new ArrayList<HashMap<String, Object>>();
					listForSearch = new ArrayList<HashMap<String, Object>>(); 
					vehicleGetData();
					break;
				default:
					break;
				}
			}
		}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@SuppressLint("ShowToast")
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start and end are reported in onResume and onPause under the same page name, so
		// they stay paired.
		MobclickAgent.onPageStart("shebeiguanli");		
	} 

	@SuppressLint("MissingSuperCall") @Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("shebeiguanli");  
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps a loading dialog from outliving the activity when a request is
		// still pending.
		super.onDestroy();
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * 搜索
	 * 
	 * @param selectText
	 */
	private void search(String selectText) {
		// Stored in the field so the posted lookup below reads the current text.
		this.selectText = selectText;
		listForSearch = new ArrayList<HashMap<String, Object>>(); 
		listForSearch.clear();
		// Blank or all-space text leaves search mode and lists the whole cache again, after
		// clearing listVhc so rows are not doubled.
		if (selectText == null || "".equals(selectText.trim())) {
			isSearchIng = false;
			suSouData = true;
			listVhc.clear();
			showListView(new ArrayList<Vehicle>(UtilData.vehicle_op.values()));
			return;
		}
		String name = "";
		String idName= "";
		String simName="";
		isSearchIng = true;
		searchList = new ArrayList<Vehicle>();
		opVehicles = new ArrayList<Vehicle>(UtilData.vehicle_op.values());
		if (opVehicles != null) {
			for (int i = 0; i < opVehicles.size(); i++) {
				name = opVehicles.get(i).getName();
				idName = String.valueOf(opVehicles.get(i).getId());	
				simName = opVehicles.get(i).getSim();
				// Case-insensitive substring match on name, id or SIM; for example "ab" matches
				// the name "xAB12", and "12" also matches id 3120.
				if (name.toUpperCase().indexOf(
						selectText.toUpperCase()) > -1||idName.toUpperCase().indexOf(
								selectText.toUpperCase()) > -1||simName.toUpperCase().indexOf(
										selectText.toUpperCase()) > -1) {
					searchList.add(opVehicles.get(i));
				}
			}
		
			 for (int j = 0; j < searchList.size(); j++) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("tv_item", searchList.get(j).getName());
					map.put("img", R.drawable.ex_guanli_shebei);
					listForSearch.add(map);
				}			
			// The search adapter is built over listForSearch and replaces theAdapter; listVhc is
			// left as it was.
			theAdapter = new SimpleAdapter(VehicleManageActivity.this, listForSearch,R.layout.item_manage_client,
					new String[]{"img","tv_item"},
					new int[] { R.id.client_ico, R.id.tv_client_name });	
			if (theAdapter != null) {
				theAdapter.notifyDataSetChanged();
			}	
			listView.setAdapter(theAdapter);		 
		}
	   // The server is queried only for texts longer than one character, so "A" does not trigger a
	   // lookup and "A1" does; suSouData turns false as soon as the request is sent, before its
	   // reply.
	   if(searchList.size()==0){
		 x.task().post(new Runnable() {			
			@Override
			public void run() {
				try {
					if(VehicleManageActivity.this.selectText.length()>1){
						loadBicycle(VehicleManageActivity.this.selectText);//从服务器查询
						suSouData = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}
		});
	  }
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		search(s.toString());
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
	
	@SuppressLint("InflateParams")
	public void showChooseDialog(Activity content,String title,String message) {
		UtilData.isDialogShowed = true;
		final AlertDialog dlg = new AlertDialog.Builder(content).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setContentView(R.layout.shrew_choose_dialog);
		Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
		TextView show_message_name = (TextView) window.findViewById(R.id.show_message_name);
		TextView show_message_content = (TextView) window.findViewById(R.id.show_message_content);
		show_message_name.setText(title);
		show_message_content.setText(message); 
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
				vehicleDelData();				
				UtilData.isDialogShowed = false;
			}

		});
		Button btn_cancle = (Button) window.findViewById(R.id.btn_cancel);
		btn_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
				UtilData.isDialogShowed = false;
			}

		});
	}
	
	/**
	 * 删除列表的一项
	 * @param view
	 * @param pos
	 */
	@SuppressLint("NewApi")
	public void deleteItem(View view, final int pos) {		
		view.startAnimation(animation);
		// The animation object is shared, so each call installs a new listener with its own pos.
		animation.setAnimationListener(new Animation.AnimationListener() {
 			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				x.task().post(new Runnable() {
					@Override
					public void run() {
						// Rows come out of listForSearch whenever it holds any, otherwise out of
						// listVhc; pos beyond the list's size removes nothing.
						if(listForSearch.size()>0){							
							if (listForSearch != null && pos < listForSearch.size())
								listForSearch.remove(pos);							
						}else{
							if (listVhc != null && pos < listVhc.size())
								listVhc.remove(pos);
						}
						
						if (theAdapter != null) {
							theAdapter.notifyDataSetChanged();
						}
						ToastUtils.show(context, context.getString(R.string.deleteVhcSucc));
						// Resetting the search redraws the whole list from the cache, which
						// delData has already cleared of the vehicle.
						search("");
						editText_search.setText("");
					}
				});
			}
		});
	}
	
	/**
	 * 按输入的车牌号、编号或SIM从服务器查询设备
	 */
	public void loadBicycle(final String shebeiName) {
		final String url = "http://" + EXData.sip + ":89/gpsonline/NBAPI";
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("version", EXData.version + "");
		params.addBodyParameter("method", "loadVehicles");
		params.addBodyParameter("uid", EXData.uid + "");
		params.addBodyParameter("key", EXData.key + "");
		params.addBodyParameter("sid", EXData.sid + "");
		params.addBodyParameter("carname", shebeiName+"");
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String msg) {
						// Also dismisses any loading dialog still held in the field, then shows
						// the timeout toast.
						if (dialog != null) {
							dialog.dismiss();
						}
						ToastUtils.show(context,context.getString(R.string.networkTimeout));
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {						
						// Group names are copied from this snapshot by vehicle id, as in getData.
						List<Vehicle> allGroupVeh = new ArrayList<Vehicle>(UtilData.vehicle__map.values());
						String result = responseInfo.result;
						if (null != result) {
							System.out.println("查询结果"+result);
							JSONObject obj = HelpUtil.getJSONObject(result);
							try {
								boolean success = obj.getBoolean("success");
								if (success) {
									// 获取车辆信息和车辆类型
									DeviceActivity.getDeviceJsonData(obj);
									VhcType vt = new VhcType();
									int vt_id = 1;// 车型id
									String vt_name = "";// 车型名称
									JSONArray vhctype = obj.getJSONArray("vehicleType");
									// 将所有车辆类型封装
									for (int i = 0; i < vhctype.length(); i++) {
										vt = new VhcType();
										JSONObject js = vhctype.getJSONObject(i);
										vt_id = js.getInt("id");
										vt_name = js.getString("use");
										vt.setId(vt_id);// 设置车辆类型id
										try{
											if(!"CN".equalsIgnoreCase(AttrToEnglish.getLocaleLanguage())){
												int ress = getResources().getIdentifier("vhcType"+vt_id, "string", "cn.guizhou022.monitor");
												String vhcTypeName_temp =  getString(ress);
												if(vhcTypeName_temp!=null){
													vt.setVhcType(getString(ress));
												}else{
													vt.setVhcType(vt_name);
												}
											}else{
												vt.setVhcType(vt_name);
											}	
									   }catch(Exception e){
										   vt.setVhcType(vt_name);
									   }
									   UtilData.vehicle_type.put(String.valueOf(vt_id),vt);
									}
									vhctype = obj.getJSONArray("mobileType");
									String result1 = "";
									MobileType st = new MobileType();
									int id_temp_type = 1;
									int level_temp = 1;
									int pid_temp = 1;
									String name_temp = "";
									String cparam_temp = "";
	
									for (int i = 0; i < vhctype.length(); i++) {
										st = new MobileType();
										JSONObject js = vhctype.getJSONObject(i);
										id_temp_type = js.getInt("id");
										level_temp = js.getInt("level");
										pid_temp = js.getInt("pid");
										name_temp = js.getString("name");
										cparam_temp = js.getString("cparam");
										result1 += name_temp + "  "
												+ id_temp_type + "\n";
										st.setId(id_temp_type);
										st.setName(name_temp);
										st.setCparam(cparam_temp);
										st.setLevel(level_temp);
										st.setPid(pid_temp);
										UtilData.mobileType.put(String.valueOf(id_temp_type),st);
									}
	
									List<VhcType> vhcType = new ArrayList<VhcType>(
											UtilData.vehicle_type.values());
									List<MobileType> mobileType = new ArrayList<MobileType>(
											UtilData.mobileType.values());
									// 遍历所有车辆信息,并将车辆对象保存到map
									JSONArray device1 = obj.getJSONArray("data");
									// 车辆数量
									int vhcCount = 0;
									if (device1 != null) {
										vhcCount = device1.length();
									}
									// Replaced with an empty map that this method does not fill.
									currvhcops = new HashMap<String, Vehicle>();
	
									Vehicle vehicle1 = null;// 车辆
									Vehicle v1 = null;// 车组
									MobileType mt = null;// 设备类型
									VhcType vt1 = null;// 车辆类型
									int id = 1;// 车辆对象id
									String carName = "";// 车牌号
									String overduetime = "";// 过期时间
									String sim = "";// sim
									String vedio = "";// 视频
									String gprs = "";// gps
									int colorId = 1;
									int mobileId = 1;
									int vehicleTypeId = 1;
									int cliteid = 1;
	
									// An empty result leaves VehicleList as it was and binds
									// listForSearch, which search() left empty because the lookup
									// only runs when no local row matched.
									if (device1.length() > 0) {
										VehicleList.clear();// 清空所有车辆信息
										for (int i = 0; i < device1.length(); i++) {
											mt = new MobileType();
											vehicle1 = new Vehicle();
											v1 = new Vehicle();
											vt1 = new VhcType();
											JSONObject vhcObj = device1.getJSONObject(i);// 封装集合车辆对象
											id = vhcObj.getInt("id");
											mobileId = vhcObj.getInt("mobileId");
											carName = vhcObj.getString("carName");
											overduetime = vhcObj
													.getString("overduetime");
											sim = vhcObj.getString("sim");
											vedio = vhcObj.getString("vedio");
											gprs = vhcObj.getString("gprs");
											colorId = vhcObj.getInt("colorId");
	
											vehicleTypeId = vhcObj
													.getInt("vehicleTypeId");
											cliteid = vhcObj.getInt("clientID");
	
											vehicle1.setId(id);// 设置车辆id
											vehicle1.setName(carName); // 设置车牌号;										
											vehicle1.setOverduetime(overduetime);// 设置过期时间
											vehicle1.setSim(sim);// 设置sim
											vehicle1.setVedio(vedio);// 设置视频
											vehicle1.setGprs(gprs);// 设置gps
											vehicle1.setColorId(colorId);
											vehicle1.setClientId(cliteid);
	
											// 获取设备类型
											vehicle1.setDeviceTypeId(mobileId);
											for (MobileType mt1 : mobileType) {
												if (mt1.getId().intValue() == mobileId) {
													mt = mt1;
													break;
												}
											}
											vehicle1.setDeviceTypeName(mt.getName());
	
											// 获取车辆类型
											vehicle1.setVhcTypeId(vehicleTypeId);
											for (VhcType vt2 : vhcType) {
												if (vt2.getId().intValue() == vehicleTypeId) {
													vt1 = vt2;
													break;
												}
											}
											vehicle1.setVhcTypeName(vt1.getVhcType());
											vehicle1.setVhcTypeId(vehicleTypeId);
	
											// 获取组
											for (Vehicle v2 : allGroupVeh) {
												if (v2.getId().intValue() == id) {
													v1 = v2;
													break;
												}
											}
											vehicle1.setGname(v1.getGname());
											// The server reply is filtered again with the same
											// case-insensitive test as search(); for example, text
											// "ab" keeps the name "XAB9".
											if(carName.toUpperCase().indexOf(shebeiName.toUpperCase()) > -1||
											   String.valueOf(id).toUpperCase().indexOf(shebeiName.toUpperCase()) > -1||
											   sim.toUpperCase().indexOf(shebeiName.toUpperCase()) > -1 ){
												VehicleList.add(vehicle1);
											}
										}
										
										//去除重复数据
										Log.i("VehicleList数量1==",""+VehicleList.size());
										// Pairwise removal of later duplicates judged by
										// Vehicle.equals; walking l downward keeps the remaining
										// indexes valid after each remove.
										for (int j = 0;j < VehicleList.size()-1; j++) {    
									        for (int l = VehicleList.size()-1;l > j; l--) {    
									           if (VehicleList.get(l).equals(VehicleList.get(j))) {  			            	
									        	   VehicleList.remove(l);   
									           }    
									         }    
									    }	
										Log.i("VehicleList数量",""+VehicleList.size());										
	
										// Rows are built in VehicleList order, so a tapped index
										// read from VehicleList addresses the same vehicle.
										listForSearch.clear();
										for(int p=0;p<VehicleList.size();p++){												
											HashMap<String, Object> map = new HashMap<String, Object>();
											map.put("tv_item", VehicleList.get(p).getName());
											map.put("img", R.drawable.ex_guanli_shebei);
											listForSearch.add(map);
										}
										System.out.println("listForSearch数量"+listForSearch.size());
										theAdapter = new SimpleAdapter(VehicleManageActivity.this, listForSearch,R.layout.item_manage_client,
												new String[]{"img","tv_item"},
												new int[] { R.id.client_ico, R.id.tv_client_name });	
										if (theAdapter != null) {
											theAdapter.notifyDataSetChanged();
										}		
										listView.setAdapter(theAdapter);									
									}else{	
										theAdapter = new SimpleAdapter(VehicleManageActivity.this, listForSearch,R.layout.item_manage_client,
												new String[]{"img","tv_item"},
												new int[] { R.id.client_ico, R.id.tv_client_name });	
										if (theAdapter != null) {
											theAdapter.notifyDataSetChanged();
										}		
										listView.setAdapter(theAdapter);	
									}
								} 
							} catch (Exception e1) {			
								ToastUtils.show(context, context.getString(R.string.networkTimeout));
							}
			           }	
		          }	      
		});
	}

			@Override
			public void onRefresh() {				
				if(listView!=null){
					listView.onRefreshComplete();
				}
			}

			@Override
			public void onLoadMore() {
				x.task().post(new Runnable() {			
					@Override
					public void run() {
						getData();	
					}
				});
			}

}
