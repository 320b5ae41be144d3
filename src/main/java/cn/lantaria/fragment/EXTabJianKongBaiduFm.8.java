/*
 * Drives the Baidu map view of a vehicle-monitoring tab. It fills marker info windows, redraws
 * vehicle and annotation markers from the shared EXData maps, uploads an image for the selected
 * vehicle, and draws circular zones around vehicles as map overlays. Many methods read
 * selectVehicle, which showSheBeiInfo normally sets, and they need mBaiduMap, userSetting, http,
 * context and sousuoTxt to be assigned first. Zone state lives in three EXData lists
 * (shefangVehicle, shefangVhcId, bdShefangCircle) that are kept index-aligned, so one position in
 * each describes one vehicle's zone. The navigation buttons build start and end points and hand
 * them to autonAvi.
 */
package cn.lantaria.fragment;
import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Process;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import cn.lantaria.data.EXData;
import cn.lantaria.data.SheFangData;
import cn.lantaria.model.UserSetting;
import cn.lantaria.pojo.MapMarker;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.pojo.VhcPhoto;
import cn.lantaria.tool.map.EXBaiduMapTool;
import cn.lantaria.tool.sliding.SlidingMenu;
import cn.lantaria.ui.UpdateUi;
import cn.lantaria.util.HelpUtil;
import cn.lantaria.util.ToastUtils;
import cn.lantaria.util.UtilData;
import cn.lantaria.util.Utils;
import cn.guizhou022.monitor.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import org.json.JSONObject;
import org.xutils.x;

public class EXTabJianKongBaiduFm extends Fragment implements View.OnClickListener,
		BaiduMap.OnMarkerClickListener, BaiduMap.OnMapStatusChangeListener,
		BaiduMap.OnMapLongClickListener,BaiduMap.OnMapClickListener,BaiduMap.OnMarkerDragListener{

	/**
	 * Its showCenterView is called in showPhoto before a photo marker is added.
	 */
	public SlidingMenu ex_tab_jiankong;

	Button button_queren, button_quxiao, button_daohang;
	private TextView marker_message;
	private Button markerbtn_daohang;
	private Button tixing;
	private Context context;
	TextView marker_lanlat;
	private Dialog dialog;
	/**
	 * Navigation start point, rebuilt on each navigation click from the map's current location
	 * data.
	 */
	private com.amap.api.maps.model.LatLng slat;
	/**
	 * Navigation end point, taken from the clicked marker's position.
	 */
	private com.amap.api.maps.model.LatLng elat;
	/**
	 * Used by visitMethod for the upload POST, so it must be set before method runs.
	 */
	private HttpUtils http;

	public AutoCompleteTextView sousuoTxt;

	private BaiduMap mBaiduMap;
	private Marker marker = null;
	/**
	 * Text shown by the coordinate info window, the case where num is not 0 in renderMarker.
	 */
	private String str_latlng = "";
	public static boolean isok;
	public Vehicle selectVehicle;
	public UserSetting userSetting;
	/**
	 * A value of 1 means tracking is on; showSheBeiInfo reads it to decide whether to call
	 * cancelZhuiZong before switching vehicles.
	 */
	private int ZHUIZONG_STATE = 0;
	/**
	 * Position of the selected vehicle's id in EXData.shefangVhcId, or -1 when it has no zone;
	 * sheFang and sheFangUpdata both overwrite it.
	 */
	public int shefangindex=-1;



	/**
	 * Asks for coarse location only when location services are off or the permission check fails,
	 * and then only if ContextCompat also reports the permission missing; with services off but
	 * permission granted, nothing is requested.
	 */
	public void checkLocationPermission(){
		// 是否有权限
		int checkCallPhonePermission = PermissionChecker.checkPermission(
				getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION,
				Process.myPid(), Process.myUid(),
				getActivity().getPackageName());

		if (!Utils.isLocServiceEnable(getActivity())
				|| checkCallPhonePermission != PermissionChecker.PERMISSION_GRANTED) {
			// 未授权
			int permission_l = ContextCompat
					.checkSelfPermission(
							getActivity(),
							Manifest.permission.ACCESS_COARSE_LOCATION);

			if (permission_l != PackageManager.PERMISSION_GRANTED) {
				// 未授权，发起授权请求
				ActivityCompat.requestPermissions(
						getActivity(),
						new String[] { Manifest.permission.ACCESS_COARSE_LOCATION },
						200);
			}
		}
	}

	// 上传图片
	private void method(String imagePath) {
		// Sends a multipart body with the vehicle's gprs value as imei, its mobile and the image
		// file, then shows a loading dialog, reusing one built earlier; the request callbacks
		// dismiss it.
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("imei", selectVehicle.getGprs());
		requestParams.addBodyParameter("mobile", selectVehicle.getMobile());
		requestParams.addBodyParameter("image", new File(imagePath));
		String url = "http://" + UtilData.address
				+ ":89/mygpsonline/pub/upImgAction_upload.action";
		visitMethod(url, requestParams);
		if (dialog != null) {
			dialog.show();
		} else {
			dialog = UpdateUi
					.createLoadingDialog(
							getActivity(),
							getResources().getString(R.string.dataSumbit));
			dialog.show();
		}

	}

	// 发给服务器
	private void visitMethod(String url, RequestParams requestParams) {
		// Both callbacks dismiss the dialog. A null result skips parsing but still dismisses it.
		http.send(HttpRequest.HttpMethod.POST, url, requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						ToastUtils.show(context, "请求失败");
						if (dialog != null) {
							dialog.dismiss();
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> reponse) {
						String result = reponse.result;
						if (null != result) {
							JSONObject json = HelpUtil.getJSONObject(result);
							try {
								// Any exception while reading flag, such as a missing key, goes to
								// the catch branch and is reported as a failure.
								boolean flag = json.getBoolean("flag");
								if (flag) {
									ToastUtils.show(context, "上传成功");
								} else {
									ToastUtils.show(context, "请求失败");
								}
							} catch (Exception e) {
								ToastUtils.show(context, "请求失败");
							}
						}

						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});
	}

	/**
	 * 渲染marker的布局
	 * @param marker
	 * @param view
	 * @param num 0为标注信息窗，其他为经纬度信息窗
	 */
	public void renderMarker(final Marker marker, View view,int num) {

		// Annotation titles have the form "<id>&<text>". For example, "m12&Depot" shows "Depot"
		// and looks up key "12". The title must contain '&' for the key substring to work.
		if(num == 0) {
			marker_message = (TextView) view.findViewById(R.id.marker_message);
			tixing = (Button) view.findViewById(R.id.tixing);
			markerbtn_daohang = (Button) view
					.findViewById(R.id.markerbtn_daohang);
			tixing.setOnClickListener(this);
			markerbtn_daohang.setOnClickListener(this);
			// This replaces the listener set just above, so clicks land here. Without location
			// data it asks for permission instead of navigating.
			markerbtn_daohang.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					EXTabJianKongFm.isok=false;
					if (mBaiduMap.getLocationData() == null) {
						checkLocationPermission();
					} else {
						slat = new com.amap.api.maps.model.LatLng(
								mBaiduMap.getLocationData().latitude,
								mBaiduMap.getLocationData().longitude);
						elat = new com.amap.api.maps.model.LatLng(marker
								.getPosition().latitude, marker.getPosition().longitude);
						autonAvi(slat, elat);
					}
				}
			});
			// 解析marker的位置
			String title = marker.getTitle();
			title = title.substring(title.indexOf("&") + 1);
			marker_message.setText(title);
			// 取出map中的marker
			getMarker(marker.getTitle().substring(0, marker.getTitle().indexOf("&")));
		}else{
			marker_lanlat = (TextView) view.findViewById(R.id.marker_lanlat);
			button_queren = (Button) view.findViewById(R.id.button_queren);
			button_quxiao = (Button) view.findViewById(R.id.button_quxiao);
			button_daohang = (Button) view.findViewById(R.id.button_daohang);
			button_quxiao.setOnClickListener(this);
			button_queren.setOnClickListener(this);
			button_daohang.setOnClickListener(this);

			// This also replaces the fragment listener for button_daohang only. button_queren and
			// button_quxiao still go to this fragment's onClick.
			button_daohang.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					EXTabJianKongFm.isok=false;
					// 判断GPS权限
					if (mBaiduMap.getLocationData() == null) {
						checkLocationPermission();
					} else {
						slat = new com.amap.api.maps.model.LatLng(
								mBaiduMap.getLocationData().latitude,
								mBaiduMap.getLocationData().longitude);
						elat = new com.amap.api.maps.model.LatLng(marker
								.getPosition().latitude, marker.getPosition().longitude);
						autonAvi(slat, elat);
					}
				}
			});

			marker_lanlat.setText(str_latlng);
		}
	}

	/**
	 * 取出map中的marker
	 */
	MapMarker mapmarker = null;

	private void getMarker(String markerid) {
		// Every 'm' is removed from the id, so "m12" becomes "12". mapmarker is null when there is
		// no entry.
		mapmarker = EXData.biaozhu_map.get(markerid.replace("m", ""));
	}

	public void showSheBeiInfo(int vhcid) {
		Vehicle vhc = EXData.shebei_map.get("" + vhcid);

		// With map provider 0 and tracking on, picking a different vehicle cancels tracking first.
		// Picking the same vehicle keeps tracking and only refreshes the marker.
		if (userSetting.getMapProvider() == 0) {
			if (ZHUIZONG_STATE == 1) {
				if (selectVehicle.getId().intValue() == vhc.getId().intValue()) {
					// 追踪的是该车，那就直接刷新marker（隐藏追踪功能）
				} else {
					cancelZhuiZong();
				}
			}
		}

		// selectVehicle and EXData.currvhc are overwritten even when the id is unknown, in which
		// case both become null and the marker block is skipped.
		selectVehicle = EXData.shebei_map.get("" + vhcid);
		EXData.currvhc = selectVehicle;
		if (selectVehicle != null) {
			Marker marker = EXData.shebei_marker_baidumap.get("" + selectVehicle.getId());

			MarkerOptions markerOptions = EXBaiduMapTool.addVhcMarker(getActivity(),
					selectVehicle, userSetting.getShowSheBeiName());
			// A cached marker is updated in place, keeping its old position when the new one is
			// null. Otherwise a new overlay is added and cached by vehicle id, so the next call
			// updates it instead of adding a duplicate.
			if (marker != null) {
				marker.setTitle(markerOptions.getTitle());
				marker.setIcon(markerOptions.getIcon());
				if (markerOptions.getPosition() != null) {// 位置可能为空
					marker.setPosition(markerOptions.getPosition());
				}
			} else {
				marker = (Marker) mBaiduMap.addOverlay(markerOptions);
				EXData.shebei_marker_baidumap.put(""
						+ selectVehicle.getId(), marker);
			}
			showBaiduInfoWindow(marker);

			sousuoTxt.setHint(selectVehicle.getName());
		}

		//设置完车即追踪
		sousuoTxt.setText("");
		sousuoTxt.clearFocus();
		// The check is posted through x.task and then back to the main looper, so it runs after
		// the current main-thread work. The isfenzuzhuizong flag is used once: it is cleared,
		// tracking is cancelled if on, and then tracking is reopened.
		x.task().post(new Runnable(){
			@Override
			public void run() {
				new Handler(context.getMainLooper()).post(new Runnable(){

					@Override
					public void run() {
						if(EXData.isfenzuzhuizong){
							EXData.isfenzuzhuizong = false;
							if(ZHUIZONG_STATE == 1){
								cancelZhuiZong();
							}
							openZhuiZong();
						}
					}
				});
			}
		});

	}

	public void showBiaoZhuInfo(int vhcid) {
		//将标注去掉再加上
		Marker m = EXData.biaozhu_marker_baidumap.get("" + vhcid);
		if(null!=m) {
			m.remove();
		}
		MapMarker mark = EXData.biaozhu_map.get("" + vhcid);
		m = EXBaiduMapTool.addMarkerForMarker(getActivity(),
				mBaiduMap, mark);
		EXData.biaozhu_marker_baidumap.put("" + mark.getId(), m);
		showBaiduInfoWindow(m);
	}

	/**
	 * 绘制设防圆圈
	 */
	public void Circles() {
		int n;
		System.out.println("设防的车:" + EXData.shefangVehicle.size() + "个");
		// Draws only when isShowSheFangYuan is "0". Each center is converted from GCJ-02 to BD-09
		// before drawing, and each overlay is appended to bdShefangCircle in the same order as
		// shefangVehicle.
		if (EXData.isShowSheFangYuan.equals("0")) {
			for (int i = 0; i < EXData.shefangVehicle.size(); i++) {
				CircleOptions coverlay = new CircleOptions().center(EXBaiduMapTool.Convert_GCJ02_To_BD09(EXData.shefangVehicle.get(i).getLat(),EXData.shefangVehicle.get(i).getLng()))
						.radius(EXData.shefangVehicle.get(i).getDis()).fillColor(Color.parseColor("#7f387ede"));
				Overlay d = mBaiduMap.addOverlay(coverlay);
				EXData.bdShefangCircle.add(d);
				n = i;
				System.out.println("设防" + n + ":经纬度" + EXData.shefangVehicle.get(i).getLat() + "/" + EXData.shefangVehicle.get(i).getLng() + "半径" + EXData.shefangVehicle.get(i).getDis());
			}
		}
	}

	/**
	 * 对车进行设防,同一台车只能设防一次
	 */
	public void sheFang(int radius) {

		// Accepts radii from 0 to 5000 inclusive. For example, 5000 is drawn and 5001 shows the
		// toast.
		if (!(radius < 0 || radius > 5000)) {//半径不能高于5公里
			System.out.println("设防个数a==" + EXData.shefangVehicle.size());
			System.out.println("设防圈数a==" + EXData.bdShefangCircle.size());

			shefangindex = EXData.shefangVhcId.indexOf(selectVehicle.getId());
			System.out.println("index==" + shefangindex);
			SheFangData shefangdate = new SheFangData();
			//先确认list当中是否已经存在该车设防，如果有的话，删除先
			if (shefangindex > -1) {
				EXData.shefangVehicle.remove(shefangindex);
				EXData.shefangVhcId.remove(shefangindex);
				if (EXData.isShowSheFangYuan.equals("0")) {//百度绘制圆圈
					EXData.bdShefangCircle.get(shefangindex).remove();
					EXData.bdShefangCircle.remove(shefangindex);
				}
				System.out.println("删除原来的设防");
				System.out.println("设防个数b==" + EXData.shefangVehicle.size());
				System.out.println("设防圈数b==" + EXData.bdShefangCircle.size());

				shefangdate.setVhcId(selectVehicle.getId());
				shefangdate.setDis(radius);
				// The stored center is the raw position plus its correction. For example, a
				// latitude of 26.5 with a lat_xz of 0.002 gives 26.502.
				shefangdate.setLat((double) (selectVehicle.getLat() + selectVehicle.getLat_xz()));
				shefangdate.setLng((double) (selectVehicle.getLng() + selectVehicle.getLng_xz()));

				EXData.shefangVehicle.add(shefangdate);
				EXData.shefangVhcId.add(selectVehicle.getId());

			} else {

				shefangdate.setVhcId(selectVehicle.getId());
				shefangdate.setDis(radius);
				shefangdate.setLat((double) (selectVehicle.getLat() + selectVehicle.getLat_xz()));
				shefangdate.setLng((double) (selectVehicle.getLng() + selectVehicle.getLng_xz()));

				EXData.shefangVehicle.add(shefangdate);
				EXData.shefangVhcId.add(selectVehicle.getId());
			}

			// The new circle is appended last, matching the new entry's position at the end of
			// shefangVehicle.
			if (EXData.isShowSheFangYuan.equals("0")) {
				CircleOptions coverlay = new CircleOptions().center(EXBaiduMapTool.Convert_GCJ02_To_BD09(shefangdate.getLat(),shefangdate.getLng()))
						.radius(shefangdate.getDis()).fillColor((Color.parseColor("#7f387ede")));
				Overlay d = mBaiduMap.addOverlay(coverlay);
				EXData.bdShefangCircle.add(d);
			}

			System.out.println("设防个数c==" + EXData.shefangVehicle.size());
			System.out.println("设防圈数c==" + EXData.bdShefangCircle.size());

		} else {
			Toast.makeText(context, "设防范围大于5000不能设防", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * 对车设防状态刷新
	 */

	public void sheFangUpdata(int distance, Double lat_circle,Double lng_circle, int vhcId) {
		System.out.println("设防distance" + distance + "设防圈数lat//lng" + lat_circle + "//" + lng_circle + "当前车辆id" + vhcId);
		System.out.println("设防个数a==" + EXData.shefangVehicle.size() + "设防圈数a==" + EXData.bdShefangCircle.size());

		// The index is found with selectVehicle's id, while any new entry is stored under the
		// vhcId argument. The whole update runs only when isShowSheFangYuan is "0".
		shefangindex = EXData.shefangVhcId.indexOf(selectVehicle.getId());
		System.out.println("刷新index" + "==" + shefangindex);

		SheFangData shefangdate = new SheFangData();
		if (EXData.isShowSheFangYuan.equals("0")) {
			if (shefangindex > -1) {
				System.out.println("替换设防");
				EXData.shefangVehicle.remove(shefangindex);
				EXData.shefangVhcId.remove(shefangindex);
				if (EXData.isShowSheFangYuan.equals("0")) {//百度绘制圆圈
					EXData.bdShefangCircle.get(shefangindex).remove();
					EXData.bdShefangCircle.remove(shefangindex);
				}
				System.out.println("删除原来的设防");
				System.out.println("设防个数b==" + EXData.shefangVehicle.size());
				System.out.println("设防圈数b==" + EXData.bdShefangCircle.size());

				// The distance must be between 1 and 5000. Outside that range an existing zone is
				// only removed, so a distance of 0 clears it. Unlike sheFang, the given
				// coordinates are stored with no correction added.
				if (!(distance <= 0 || distance > 5000)) {
					shefangdate.setVhcId(vhcId);
					shefangdate.setDis(distance);
					shefangdate.setLat(lat_circle);
					shefangdate.setLng(lng_circle);

					EXData.shefangVehicle.add(shefangdate);
					EXData.shefangVhcId.add(vhcId);

					CircleOptions coverlay2 = new CircleOptions()
							.center(EXBaiduMapTool.Convert_GCJ02_To_BD09(shefangdate.getLat(), shefangdate.getLng()))
							.radius(shefangdate.getDis())
							.fillColor((Color.parseColor("#7f387ede")));
					Overlay d = mBaiduMap.addOverlay(coverlay2);
					EXData.bdShefangCircle.add(d);
				}
			} else if (shefangindex == -1) {
				System.out.println("重新设防");
				if (!(distance <= 0 || distance > 5000)) {
					shefangdate.setVhcId(vhcId);
					shefangdate.setDis(distance);
					shefangdate.setLat(lat_circle);
					shefangdate.setLng(lng_circle);

					EXData.shefangVehicle.add(shefangdate);
					EXData.shefangVhcId.add(vhcId);

					CircleOptions coverlay2 = new CircleOptions()
							.center(EXBaiduMapTool.Convert_GCJ02_To_BD09(shefangdate.getLat(), shefangdate.getLng()))
							.radius(shefangdate.getDis())
							.fillColor((Color.parseColor("#7f387ede")));
					Overlay d = mBaiduMap.addOverlay(coverlay2);
					EXData.bdShefangCircle.add(d);
				}
			}
		}

		System.out.println("设防个数b==" + EXData.shefangVehicle.size());
		System.out.println("设防圈数b==" + EXData.bdShefangCircle.size());

	}

	/*
	 * 展示照片
	 */
	public void showPhoto(VhcPhoto vhcphoto) {
		// The photo marker is not cached, so each call adds another overlay.
		ex_tab_jiankong.showCenterView();
		MarkerOptions markerOptions = EXBaiduMapTool.addPhotoMarker(getActivity(),
				vhcphoto); // 添加marker覆盖物
		Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
		showBaiduInfoWindow(marker);
	}



}
