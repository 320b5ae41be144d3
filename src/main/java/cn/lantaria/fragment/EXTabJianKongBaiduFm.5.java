package cn.lantaria.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import cn.lantaria.data.EXData;
import cn.lantaria.data.SheFangData;
import cn.lantaria.model.UserSetting;
import cn.lantaria.pojo.Group;
import cn.lantaria.pojo.MapMarker;
import cn.lantaria.pojo.MarkerGroup;
import cn.lantaria.pojo.Order;
import cn.lantaria.pojo.OrderParams;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.tool.map.EXBaiduMapTool;
import cn.lantaria.ui.UpdateUi;
import cn.lantaria.util.HelpUtil;
import cn.lantaria.util.UtilData;
import cn.lantaria.util.Utils;
import cn.guizhou022.monitor.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.x;

/**
 * Fragment for the Baidu map monitoring screen: loads the vehicle and marker trees
 * from the server, places vehicles and markers on the map, and draws the tracking route.
 */
public class EXTabJianKongBaiduFm extends Fragment implements View.OnClickListener, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMapLongClickListener, BaiduMap.OnMapClickListener, BaiduMap.OnMarkerDragListener {
	private BaiduMap mBaiduMap;
	private Dialog dialog;
	public Vehicle selectVehicle;
	private Marker marker = null;
	private View shebeiInfoWindow;
	private Handler mainHandler;
	public UserSetting userSetting;
	private int ZHUIZONG_STATE = 0;
	private ArrayList<Marker> ZHUIZONG_Marker = new ArrayList<Marker>();
	private ArrayList<Polyline> ZHUIZONG_Line = new ArrayList<Polyline>();
	private static PolylineOptions currpolylineoptions;
	private static Polyline currzuizong;
	private static int SHOW_INIT_SHEBEI = 100;
	private static int SHOW_MAX_BIAOZHU = 50;

    private List<Vehicle> soonovertime = new ArrayList<Vehicle>();
    private List<Vehicle> overtime = new ArrayList<Vehicle>();

    private List<Circle> list = new ArrayList<Circle>();

	public void loadVehicleTreeInUser() {
		EXData.shefangVehicle.clear();
		EXData.shefangVhcId.clear();
		EXData.bdShefangCircle.clear();
		if (isAdded()) {
			dialog = UpdateUi.createLoadingDialog(getActivity(), getResources().getString(R.string.dataSumbit));
			dialog.show();
		}

		String url = "http://" + EXData.sip + ":89/gpsonline/NBAPI";
		HttpUtils http = new HttpUtils(60 * 1000);
		RequestParams params = new RequestParams();
		if (EXData.kind == -1) {
			params.addBodyParameter("method", "experience");
		} else {
			params.addBodyParameter("version", EXData.version + "");
			params.addBodyParameter("method", "loadVehicleTreeInUser");
			params.addBodyParameter("uid", EXData.uid + "");
			params.addBodyParameter("key", EXData.key + "");
		}
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> objectResponseInfo) {
				String str = objectResponseInfo.result;
				System.out.println("所有设备" + str);
				EXData.onlinevhccount.clear();
				if (str != null) {
					final JSONObject jsonObject = HelpUtil.getJSONObject(str);
					try {
						if (jsonObject.getBoolean("success")) {
							final JSONArray jsonArray = jsonObject.getJSONArray("groups");
							if (EXData.shebeiId_list != null && EXData.shebeiId_list.size() > 0) {
								EXData.shebeiId_list.clear();
							}
							EXData.allmFilterData.clear();
							x.task().run(new Runnable() {
								@Override
								public void run() {
									try {
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject object = jsonArray.getJSONObject(i);
											int gid = object.getInt("id");
											String gname = object.getString("name");
											JSONArray vehicles = object.getJSONArray("vehicles");
											int onlines = 0;
											int total = 0;
											if (EXData.kind == -1) {
												onlines = vehicles.length();
												total = vehicles.length();
											} else {
												onlines = object.getInt("onlines");
												total = object.getInt("total");
											}

                                            for (int kk = 0; kk < vehicles.length(); kk++) {
                                                JSONObject vehicleJsonObj = (JSONObject) vehicles.get(kk);
                                                Vehicle vehicle = new Vehicle();
                                                vehicle.setOwner(vehicleJsonObj.getString("owner"));
                                                vehicle.setPhone(vehicleJsonObj.getString("phone"));
                                                EXData.allmFilterData.put(String.valueOf(vehicleJsonObj.getInt("id")), vehicle);


                                                /**
                                                 * 判断是否设置了设防半径
                                                 * 半径不超过5km，并且经纬度大于0
                                                 */
                                                double lat_ = vehicleJsonObj.getDouble("lat");
                                                double lng_ = vehicleJsonObj.getDouble("lng");
                                                if(vehicleJsonObj.has("stopDefDis")){
                                                    int dis_ = vehicleJsonObj.getInt("stopDefDis");
                                                    if(dis_ > 0 && dis_ <= 5000 && lat_ > 0 && lng_ > 0){
                                                        SheFangData sheFangData = new SheFangData();
                                                        sheFangData.setVhcId(vehicleJsonObj.getInt("id"));
                                                        sheFangData.setDis(dis_);

                                                        double stopDefLat = vehicleJsonObj.getDouble("stopDefLat");
                                                        double lat_xz = vehicleJsonObj.getDouble("lat_xz");
                                                        sheFangData.setLat(stopDefLat + lat_xz);
                                                        double stopDefLng = vehicleJsonObj.getDouble("stopDefLng");
                                                        double lng_xz = vehicleJsonObj.getDouble("lng_xz");
                                                        sheFangData.setLng(stopDefLng+lng_xz);

                                                        EXData.shefangVehicle.add(sheFangData);
                                                        EXData.shefangVhcId.add(vehicleJsonObj.getInt("id"));
                                                    }
                                                }
                                            }

                                            Group group = new Group();
                                            Group dataGroup = new Group();
                                            group.setId(gid);
                                            dataGroup.setId(gid);
                                            group.setName(gname);
                                            dataGroup.setName(gname);
                                            group.setOnlines(onlines);
                                            dataGroup.setOnlines(onlines);
                                            group.setTotal(total);
                                            dataGroup.setTotal(total);
                                            for (int j = 0; j < total; j++) {
                                                final FragmentActivity activity = getActivity();
                                                if (activity == null) {
                                                    break;
                                                }
                                                final JSONObject o = vehicles.getJSONObject(j);
                                                final Vehicle vhc = EXData.jsonObjToVhc(o,
                                                        group);
                                                int overdueDays = HelpUtil.convertIntKey(o, "overdueDays");
                                                vhc.setOverdueDays(overdueDays);
                                                group.getList().add(vhc);
                                                dataGroup.getList().add(vhc);
                                                EXData.shebei_map
                                                        .put(vhc.getId() + "", vhc);
                                                if (EXData.shebeiId_list
                                                        .indexOf(vhc.getId()) == -1) {
                                                    EXData.allcar = EXData.allcar + 1;// 车辆总数加1
                                                }
                                                EXData.shebeiId_list.add(vhc.getId());
                                                if (vhc.isOnline()) {// 在线车数量加1
                                                    EXData.onlinevhccount
                                                            .add(vhc.getId());
                                                    EXData.onlinecar = EXData.onlinecar + 1;
                                                } else {
                                                    HelpUtil.removeInteger(
                                                            EXData.onlinevhccount,
                                                            vhc.getId());
                                                    EXData.offlinecar = EXData.offlinecar + 1;
                                                }
                                                if (overdueDays < 11 && overdueDays > 0) {
                                                    soonovertime.add(vhc);
                                                    group.setOvervhcs(group.getOvervhcs() + 1);
                                                    dataGroup.setOvervhcs(dataGroup.getOvervhcs() + 1);
                                                    EXData.overvhccount.add(vhc.getId());
                                                    EXData.overdaycar = EXData.overdaycar + 1;
                                                } else if (overdueDays <= 0) {
                                                    overtime.add(vhc);
                                                    group.setOvervhcs(group.getOvervhcs() + 1);
                                                    dataGroup.setOvervhcs(dataGroup.getOvervhcs() + 1);
                                                    EXData.overvhccount.add(vhc.getId());
                                                    EXData.overdaycar = EXData.overdaycar + 1;
                                                }
                                                if (selectVehicle == null) {
                                                    if (vhc.getLat() > 0 && vhc.getLng() > 0) {
                                                        addSheBeiToMap(activity, vhc);
                                                        MapStatusUpdate u = MapStatusUpdateFactory
                                                                .newLatLng(new LatLng(vhc.getLat(), vhc.getLng()));
                                                        mBaiduMap.animateMapStatus(u);
                                                        selectVehicle = vhc;
                                                        EXData.currvhc = selectVehicle;
                                                        mainHandler.sendEmptyMessage(3);
                                                    }
                                                } else {
                                                    if (userSetting.getShowOtherSheBei()) {
                                                        if (EXData.shebei_marker_baidumap.values().size() < SHOW_INIT_SHEBEI) {
                                                            addSheBeiToMap(activity, vhc);
                                                        }
                                                    }
                                                }
                                            }
                                            EXData.shebei_tree_data.add(group);
                                            EXData.getShebei_tree_datagroup.add(dataGroup);
                                        }
                                        EXData.soonovertime = soonovertime;
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                initMarqueeView6("【到期提醒】您有" + soonovertime.size() + "辆车即将过期," + overtime.size() + "辆车已经过期");
                                            }
                                        });

                                        x.task().run(new Runnable() {
                                            @Override
                                            public void run() {
                                                mainHandler.sendEmptyMessage(6);
                                                mainHandler.sendEmptyMessage(0);
                                            }
                                        });

                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        EXData.isyidongditu = true;

									if (EXData.kind == 0) {
										EXData.timestamp = jsonObject.getLong("timestamp");
									}

									if (EXData.kind > -1) {
										// 得到车的数量
										UtilData.TOTAL_VEHICLE = UtilData.vehicle__map.size();
										JSONArray cmd = jsonObject.getJSONArray("cmd");
										for (int m = 0; m < cmd.length(); m++) {
											JSONObject c = cmd.getJSONObject(m);
											JSONArray params = c.getJSONArray("params");
											int params_count = params.length();
											Order order1 = new Order();
											int idi = c.getInt("id");
											int mobile_id = c.getInt("mobileId");
											int mask = c.getInt("mask");
											String pass = c.getString("pass");
											String mean = c.getString("mean");
											String description = c.getString("description");
											order1.setMobileId(mobile_id);

											order1.setId(idi);
											order1.setMean(mean);
											order1.setPass(pass);
											order1.setMask(mask);
											order1.setDescription(description);
											order1.setParamsCount(params_count);
											List<OrderParams> params_order_list = new ArrayList<OrderParams>();
											for (int j = 0; j < params_count; j++) {
												OrderParams orderparams = new OrderParams();
												JSONObject p = params.getJSONObject(j);
												String name = p.getString("name");
												String size = p.getString("size");
												String type = p.getString("type");
												String value = "";
												if (p.has("value")) {
													value = p.getString("value");
												}
												if ("password".equals(type)) {
													orderparams.setNeedPwd(false);
												} else {
													orderparams.setNeedPwd(true);
												}
												orderparams.setParamsName(name);
												orderparams.setSize(size);
												orderparams.setType(type);
												orderparams.setValue(value);
												orderparams.setParamsId(j);
												params_order_list.add(orderparams);
											}
											order1.setParamsList(params_order_list);
											UtilData.order_show.put(String.valueOf(idi), order1);
										}
									}
									}catch (Exception e){
										//异常不进行处理
									}
								}
							});
							Log.i("ffffffvvvv===", EXData.allcar + "," + EXData.onlinecar);
							Utils.qiehuanbofang();
						}
					} catch (Exception e) {
						if (dialog != null) {
							dialog.dismiss();
						}
						e.printStackTrace();
					}
				}
                Circles();
			}
		});

	}


	public void addSheBeiToMap(Context context, Vehicle vhc) {
		Marker o = EXData.shebei_marker_baidumap.get("" + vhc.getId());
		MarkerOptions markerOptions = EXBaiduMapTool.addVhcMarker(context, vhc, userSetting.getShowSheBeiName());
		if (o != null) {
			o.setTitle(markerOptions.getTitle());
			o.setIcon(markerOptions.getIcon());
			if (markerOptions.getPosition() != null) {
				o.setPosition(markerOptions.getPosition());
			}
			if (mBaiduMap != null && shebeiInfoWindow != null) {
				if (selectVehicle != null && selectVehicle.getId() == vhc.getId()) {
					mBaiduMap.showInfoWindow(new InfoWindow(shebeiInfoWindow, o.getPosition(), 0));
				}
			}
		} else {
			o = (Marker) mBaiduMap.addOverlay(markerOptions);
			EXData.shebei_marker_baidumap.put("" + vhc.getId(), o);
		}
		if (ZHUIZONG_STATE == 1) {
			if (selectVehicle != null) {
				if (vhc.getId().intValue() == selectVehicle.getId()) {
					if (ZHUIZONG_Marker.size() > 0) {
						UserDis();
						Marker lastmarker = ZHUIZONG_Marker.get(ZHUIZONG_Marker.size() - 1);
						if (currzuizong != null) {
							currzuizong.remove();
						}
						if (EXData.baidudangqianLatLng != null) {
							List<LatLng> currlatLngs = new ArrayList<LatLng>();
							currlatLngs.add(EXData.baidudangqianLatLng);
							currlatLngs.add(o.getPosition());
							if (currpolylineoptions == null) {
								currpolylineoptions = new PolylineOptions();
								currpolylineoptions.points(currlatLngs);
								currpolylineoptions.color(Color.GREEN);
							} else {
								currpolylineoptions.points(currlatLngs);
							}
							currzuizong = (Polyline) mBaiduMap.addOverlay(currpolylineoptions);
						}

						PolylineOptions polylineOptions = new PolylineOptions();
						List<LatLng> latLngs = new ArrayList<LatLng>();
						latLngs.add(lastmarker.getPosition());
						latLngs.add(o.getPosition());
						polylineOptions.points(latLngs);
						polylineOptions.color(Color.RED);
						Polyline polyline = (Polyline) mBaiduMap.addOverlay(polylineOptions);
						ZHUIZONG_Line.add(polyline);
						MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(o.getPosition());
						mBaiduMap.animateMapStatus(u);
					}
				}
			}
		}
	}

	/**
	 * 标注
	 */
	public void loadMarkerTreeInUser(final int mid) {
		EXData.biaozhu_tree_data.clear();
		if (mid > 0 && marker != null) {
			marker.remove();
		}
		String url = "http://" + EXData.sip + ":89/gpsonline/NBAPI";
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("version", EXData.version + "");
		params.addBodyParameter("method", "loadMarkerTreeInUser");
		params.addBodyParameter("uid", EXData.uid + "");
		params.addBodyParameter("key", EXData.key);
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> objectResponseInfo) {
				String str = objectResponseInfo.result;
				if (str != null) {
					JSONObject jsonObject = HelpUtil.getJSONObject(str);
					try {
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject o = jsonArray.getJSONObject(i);
							MarkerGroup markerGroup = new MarkerGroup();
							MarkerGroup markerGroup_qq = new MarkerGroup();
							markerGroup.setId(o.getInt("id"));
							markerGroup_qq.setId(o.getInt("id"));
							markerGroup.setName(o.getString("name"));
							markerGroup_qq.setName(o.getString("name"));
							markerGroup.setOperate(o.getBoolean("op"));
							markerGroup_qq.setOperate(o.getBoolean("op"));
							JSONArray markers = o.getJSONArray("markers");
							for (int j = 0; j < markers.length(); j++) {
								FragmentActivity activity = getActivity();
								if (activity == null) {
									break;
								}
								JSONObject markerJsonObj = markers.getJSONObject(j);
								MapMarker mapmarker = EXData.markerJsonToObj(markerJsonObj, markerGroup);
								markerGroup_qq.getList().add(mapmarker);
								EXData.biaozhu_map.put(mapmarker.getId() + "", mapmarker);
								// 显示到地图上
								Marker oo = EXData.biaozhu_marker_baidumap.get("" + mapmarker.getId());
								if (oo != null) {
									oo.remove();
								}
								if (mid == mapmarker.getId()) {
									Marker mm = EXBaiduMapTool.addMarkerForMarker(activity, mBaiduMap, mapmarker);
									EXData.biaozhu_marker_baidumap.put("" + mapmarker.getId(), mm);
								} else {
									if (userSetting.getShowBiaoZhu()) {
										if (EXData.biaozhu_marker_baidumap.size() < SHOW_MAX_BIAOZHU) {
											Marker mm = EXBaiduMapTool.addMarkerForMarker(activity, mBaiduMap,
													mapmarker);
											EXData.biaozhu_marker_baidumap.put("" + mapmarker.getId(), mm);
										}
									}
								}
							}
							EXData.biaozhu_tree_data.add(markerGroup);
							EXData.biaozhu_tree_datagroup.add(markerGroup_qq);
						}
						if (mid > 0) {
							mainHandler.sendEmptyMessage(4);
						}
					} catch (Exception e) {

					}
				}
			}
		});
	}



}
