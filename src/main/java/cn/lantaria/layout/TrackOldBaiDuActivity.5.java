/*
 * Plays back a vehicle's stored track on a Baidu map by stepping through the shared point list
 * GlobalApplication.getInstance().allPoint. startPlayBack sets the tick period from speedint,
 * picks a marker sampling step, starts a Timer and draws the parking-stop markers from pps. On
 * each timer tick the seek bar's progress is the cursor into allPoint. The tick draws a marker
 * through addTrackMark, posts the speed, distance and info text to the UI thread through
 * addTrackView, and then advances the progress. When the cursor reaches the last point,
 * endInitTrack stops the timer and messages the handler. addMapPolyline separately draws the whole
 * route and fits the map to it.
 */
package cn.lantaria.layout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TextView;
import cn.lantaria.application.GlobalApplication;
import cn.lantaria.baiduguiji.BaiduParkPoint;
import cn.lantaria.data.EXData;
import cn.lantaria.map.MarkerShowBaiDumap;
import cn.lantaria.map.NBAPIService;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.util.HelpUtil;
import cn.guizhou022.monitor.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Besides playback, the activity registers for map, marker, info-window, seek-bar, gesture,
 * list-item and focus callbacks.
 */
@SuppressLint({ "ResourceAsColor", "HandlerLeak", "SimpleDateFormat" })
public class TrackOldBaiDuActivity extends Activity implements
		View.OnClickListener, GestureDetector.OnGestureListener, SeekBar.OnSeekBarChangeListener,
		BaiduMap.OnMarkerClickListener, InfoWindow.OnInfoWindowClickListener, BaiduMap.OnMapTouchListener,
		AdapterView.OnItemClickListener, View.OnFocusChangeListener, BaiduMap.OnMapLoadedCallback {
	private Context context;


	@ViewInject(R.id.trackoldvhcinfo)
	public TextView trackoldvhcinfo;
	@ViewInject(R.id.trackold_speed)
	public TextView track_speed;
	@ViewInject(R.id.trackold_dis)
	public TextView track_dis;
	// Created lazily in settingbensu and cancelled and nulled in endInitTrack, so each playback
	// runs on a fresh Timer.
	private Timer timer = null;
	// Zoom passed to MarkerShowBaiDumap.animateToVhc for the first point in the all-track branch.
	private int amMapZoomLevel = 12;
	// 底部滚动条
	private SeekBar skBar = null;
	// Static, so the value outlives the activity instance; settingbensu sets it to true and
	// endInitTrack sets it to false.
	private static boolean isRun; // 线程一直执行
	// Marker sampling step used by addTrackMark; only every basen-th point gets a marker. Because
	// the field is static, a value chosen for one track carries over when a later track falls in
	// none of settingbensu's size ranges.
	private static int basen = 1;
	// Set to true only by endInitTrack in the shown code.
	private boolean isPuase = false;
	private MapView mapView = null;
	private boolean isFilish = false;
	// Cumulative distance shown in the distance label, overwritten on the UI thread with each
	// point's getDistance().
	private double huifangdis = 0;
	private static boolean isPoint = false; // 判断是否是停止状态下单个坐标点轨迹回放
	private static boolean isAllTrack = false; // 判断是否导入全部手机点
	// Parking stops drawn by startPlayBack; public and static so other code can fill it before
	// playback starts.
	public static List<BaiduParkPoint> pps = new ArrayList<BaiduParkPoint>();
	private BaiduMap aMap;
	@ViewInject(R.id.parkcount)
	private TextView parkcount; // 停车统计
	@ViewInject(R.id.parkduration)
	private TextView parkduration; // 停车时长
	// Passed as a double to HelpUtil.minConvertDayHourMin when the parking-duration label is
	// filled in.
	public static int parktime = 0; // 停车时长
	// Playback speed divisor: the tick period is 320 / speedint milliseconds in integer
	// arithmetic.
	int speedint = 1;
	LatLngBounds.Builder newbounds = null;
	List<LatLng> pointsdatas = new ArrayList<LatLng>();

	// The seconds string gets "000" appended, turning epoch seconds into milliseconds, e.g. "1"
	// becomes 1000 ms. Null, empty or the literal "null" gives "", and a null or empty format
	// falls back to yyyy-MM-dd HH:mm:ss.
	public String timeStamp2Date(String seconds, String format) {
		if (seconds == null || seconds.isEmpty() || seconds.equals("null")) {
			return "";
		}
		if (format == null || format.isEmpty()) {
			format = "yyyy-MM-dd HH:mm:ss";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(new Date(Long.valueOf(seconds + "000")));
	}

	// 计算回放时间
	public long getStringToDate(String time) {
		// A new formatter is built on every call. If parsing fails, the stack trace is printed and
		// the preset new Date() is returned, so the result is the current time rather than an
		// error.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		try {
			date = sdf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date.getTime();
	}

	// 设置比例工作
	private void settingbensu() {
		// The sampling step is chosen only for normal or all-track playback. Sizes 200 to 1000
		// give 3, 1001 to 2000 give 5 and over 2000 give 10. Below 200 the previous basen stays.
		if (!isPoint || isAllTrack) {

			if (GlobalApplication.getInstance().allPoint != null
					&& GlobalApplication.getInstance().allPoint.size() > 1000
					&& GlobalApplication.getInstance().allPoint.size() <= 2000) {
				basen = 5;
			} else if (GlobalApplication.getInstance().allPoint != null
					&& GlobalApplication.getInstance().allPoint.size() >= 200
					&& GlobalApplication.getInstance().allPoint.size() <= 1000) {
				basen = 3;
			} else if (GlobalApplication.getInstance().allPoint != null
					&& GlobalApplication.getInstance().allPoint.size() > 2000) {
				basen = 10;
			}
		}
		// All-track mode draws every marker at once in the loop below on the calling thread, while
		// the timer only moves the seek bar and refreshes the labels. This branch uses timer
		// without the null check that the other branch makes.
		if (isAllTrack) {
			new Vehicle();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (GlobalApplication.getInstance().allPoint.size() == 1) {
						// 只有一个数据
						final Vehicle vhc = GlobalApplication.getInstance().allPoint
								.get(0);
						x.task().post(new Runnable() {
							@Override
							public void run() {
								track_speed.setText(context
										.getString(R.string.speeds)
										+ ":"
										+ vhc.getSpeed()
										+ "km/h");
								huifangdis = vhc.getDistance().floatValue();
								track_dis
										.setText(context
												.getString(R.string.ex_guiji_huifang)
												+ context
														.getString(R.string.distance)
												+ ":"
												+ HelpUtil.convertDoubleFix(
														huifangdis, 2)
												+ "km");
								trackoldvhcinfo.setText(NBAPIService
										.getMapVhcShowmsg(vhc, huifangdis, 0));
							}
						});
						// With a single point the progress keeps rising each tick, because this
						// branch has no stop condition.
						skBar.setProgress(skBar.getProgress() + 1);
					} else {
						if (skBar.getProgress() < GlobalApplication
								.getInstance().allPoint.size() - 1) {
							final Vehicle vhc = GlobalApplication.getInstance().allPoint
									.get(skBar.getProgress());
							x.task().post(new Runnable() {

								@Override
								public void run() {
									track_speed.setText(context
											.getString(R.string.speeds)
											+ ":"
											+ vhc.getSpeed()
											+ "km/h");
									huifangdis = vhc.getDistance().floatValue();
									track_dis
											.setText(context
													.getString(R.string.ex_guiji_huifang)
													+ context
															.getString(R.string.distance)
													+ ":"
													+ HelpUtil
															.convertDoubleFix(
																	huifangdis,
																	2)
													+ "km");
									trackoldvhcinfo
											.setText(NBAPIService
													.getMapVhcShowmsg(vhc,
															huifangdis,
															skBar.getProgress()));
								}
							});
							skBar.setProgress(skBar.getProgress() + 1);
						}
					}
				}
			}, 0, EXECUTE_DELAY);
			// Every point goes through addTrackMark, so basen still thins the markers; the map
			// animates to the first point only.
			Vehicle vehicle;

			for (int i = 0; i < GlobalApplication.getInstance().allPoint.size(); i++) {
				vehicle = GlobalApplication.getInstance().allPoint.get(i);
				if (i == 0) {
					MarkerShowBaiDumap.animateToVhc(aMap, vehicle,
							amMapZoomLevel);
				}
				addTrackMark(i, vehicle);
				mapView.postInvalidate();
			}

		} else {
			// The timer is lazily created here, after endInitTrack has nulled it.
			if (timer == null) {
				timer = new Timer();
			}

			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// In single-point mode the static marker is removed before the first track
					// marker, so the stationary icon and the track never overlap.
					if (isPoint && MarkerShowBaiDumap.marker_static != null) {
						MarkerShowBaiDumap.marker_static.remove();
						MarkerShowBaiDumap.marker_static = null;
					}
					if (GlobalApplication.getInstance().allPoint.size() == 1) {
						// 只有一个数据
						Vehicle vehicle = GlobalApplication.getInstance().allPoint
								.get(0);
						addTrackMark(0, vehicle);
						addTrackView(0, vehicle);
						// A one-point track draws once, sets progress to 1 and stops straight
						// away.
						skBar.setProgress(1);
						endInitTrack();
					} else {
						// Progress is the cursor: each tick draws allPoint[progress] and then
						// increments it. For 5 points, ticks draw indices 0 to 3.
						if (skBar.getProgress() < GlobalApplication
								.getInstance().allPoint.size() - 1) {
							Vehicle vehicle = GlobalApplication.getInstance().allPoint
									.get(skBar.getProgress());
							addTrackMark(skBar.getProgress(), vehicle);
							addTrackView(skBar.getProgress(), vehicle);
							skBar.setProgress(skBar.getProgress() + 1);
						} else {
							// When progress is already on the last index, that point is drawn
							// before stopping, so the final position is never skipped.
							if ((GlobalApplication.getInstance().allPoint
									.size() - 1) == skBar.getProgress()) {
								Vehicle vehicle = GlobalApplication
										.getInstance().allPoint
										.get((GlobalApplication.getInstance().allPoint
												.size() - 1));
								addTrackMark(
										(GlobalApplication.getInstance().allPoint
												.size() - 1), vehicle);
								addTrackView(
										(GlobalApplication.getInstance().allPoint
												.size() - 1), vehicle);
							}
							endInitTrack();
						}
					}
				}
			}, 0, EXECUTE_DELAY);
		}
		// Set after scheduling, so a tick that runs at delay 0 may start before isRun is true.
		isRun = true;

		
	}

	// Only the target is set on the MapStatus builder; the arguments are latitude then longitude.
	public void centerView(Double xx, Double yy) {// 根据经纬度移动地图
		MapStatusUpdate mapstatusupdate = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().target(new LatLng(xx, yy))
						.build());
		aMap.setMapStatus(mapstatusupdate);
	}

	// Static tick period in milliseconds, recomputed by startPlayBack before settingbensu
	// schedules the timer.
	private static int EXECUTE_DELAY = 320;

	private void startPlayBack() {
		isFilish = false;
		huifangdis = 0;
		// For example, speedint 2 gives 160 ms and speedint 3 gives 106 ms, because of the int
		// division.
		EXECUTE_DELAY = (int) (320 / speedint);
		// The marker step and timer are set before the stop markers are added, so playback begins
		// while the stops are still being drawn.
		settingbensu();
		// 添加停车点
		if (pps != null && pps.size() > 0) {
			for (BaiduParkPoint vstop : pps) {
				try {
					// A failure on one stop marker is swallowed, so the remaining stops are still
					// drawn.
					MarkerShowBaiDumap.addTrackStopVhcMarker(aMap,
							vstop.getVhcstop(), vstop.getCurrvhc(), vstop.getLatlng());
				} catch (Exception e) {
				}
			}

			x.task().post(new Runnable() {

				@Override
				public void run() {
					try {
						// The count comes from EXData.parks and not from pps, and label text is
						// set inside x.task().post so it runs on the UI thread.
						parkcount.setText(context
								.getString(R.string.vhcstopcount)
								+ ":"
								+ EXData.parks.size()
								+ "次");
						parkduration.setText(context
								.getString(R.string.vhcstoptime)
								+ HelpUtil
								.minConvertDayHourMin(Double
								.parseDouble("" + parktime)));
					} catch (Exception e) {
					}

				}
			});
		}
	}

	public void endInitTrack() {
		// Clears isRun, marks the playback finished and paused, and drops the timer so that a new
		// playback creates another one.
		isRun = false;
		isFilish = true;
		isPuase = true;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Message 1 goes to the activity's handler, which is the only notification that playback
		// ended.
		handler.sendEmptyMessage(1);

	}

	public void addTrackMark(int index, Vehicle vehicle) {
		// In normal or all-track mode only index 0, the last index and multiples of basen get
		// markers. For example, with basen 3 and 500 points that is 0, 3, 6 … 498 and 499.
		if (!isPoint || isAllTrack) {
			if (index == 0) {
				// 第一条数据
				
				MarkerShowBaiDumap.addbaiduTrackVhcMarker(aMap, vehicle, false,
						0, null);
			} else {
				if (GlobalApplication.getInstance().allPoint != null
						&& (index + 1) == GlobalApplication.getInstance().allPoint
								.size()) {
					MarkerShowBaiDumap.addbaiduTrackVhcMarker(aMap, vehicle,
							false, 0, null);
				} else {
					if ((index % basen) == 0) {
						MarkerShowBaiDumap.addbaiduTrackVhcMarker(aMap,
								vehicle, false, 0, null);
					}
				}
			}
		} else {
			// 单点回放时每个点都添加标记
			MarkerShowBaiDumap.addbaiduTrackVhcMarker(aMap, vehicle, false,
					0, null);
		}
		// The shown position is the raw coordinate plus its _xz correction, with each null part
		// counted as 0.
		double x = 0, y = 0;
		if (vehicle.getLat() != null) {
			x += vehicle.getLat();
		}
		if (vehicle.getLng() != null) {
			y += vehicle.getLng();
		}
		if (vehicle.getLat_xz() != null) {
			x += vehicle.getLat_xz();
		}
		if (vehicle.getLng_xz() != null) {
			y += vehicle.getLng_xz();
		}
		LatLng latLng = new LatLng(x, y);
		// The map is recentred only when the point leaves the visible bounds, which avoids moving
		// the camera on every tick.
		LatLngBounds latLngBounds = aMap.getMapStatus().bound;
		if (null != latLngBounds && !latLngBounds.contains(latLng)) {
			centerView(latLng.latitude, latLng.longitude);
		}
	}

	public void addTrackView(final int index, final Vehicle vhc) {
		// Posted because it is called from the Timer thread and the views may only be changed on
		// the UI thread.
		x.task().post(new Runnable() {

			@Override
			public void run() {
				track_speed.setText(context.getString(R.string.speeds) + ":"
						+ vhc.getSpeed() + "km/h");
				// huifangdis is written inside the posted runnable, so it changes on the UI
				// thread.
				huifangdis = vhc.getDistance().floatValue();
				track_dis.setText(context.getString(R.string.ex_guiji_huifang)
						+ context.getString(R.string.distance) + ":"
						+ HelpUtil.convertDoubleFix(huifangdis, 2)
						+ "km");
				// The index is passed on to NBAPIService.getMapVhcShowmsg together with the
				// distance.
				trackoldvhcinfo.setText(NBAPIService.getMapVhcShowmsg(vhc,
						huifangdis, index));
			}
		});
	}

	// An empty or null list does nothing. Otherwise pointsdatas and newbounds are rebuilt from
	// scratch, so any earlier route's points are discarded.
	private void addMapPolyline(List<Vehicle> vhclist) {
		if (vhclist == null || vhclist.size() == 0) {
			return;
		} else {
			newbounds = new LatLngBounds.Builder();
			pointsdatas.clear();
			for (Vehicle vhc : vhclist) {
				double x = 0, y = 0;
				if (vhc.getLat() != null) {
					x += vhc.getLat();
				}
				if (vhc.getLng() != null) {
					y += vhc.getLng();
				}
				if (vhc.getLat_xz() != null) {
					x += vhc.getLat_xz();
				}
				if (vhc.getLng_xz() != null) {
					y += vhc.getLng_xz();
				}
				pointsdatas.add(new LatLng(x, y));
				newbounds.include(new LatLng(x, y));
			}
			// A polyline needs at least two points. A single point still goes into the bounds that
			// the camera fits to.
			if (pointsdatas.size() > 1) {
				Log.d("线经纬度", pointsdatas.size() + "");
				PolylineOptions mOverlayOptions = new PolylineOptions()
						.width(10).color(Color.BLUE).dottedLine(false)
						.points(pointsdatas);
				aMap.addOverlay(mOverlayOptions);
			}
			// The camera is fitted to all corrected points before any marker is added.
			MapStatusUpdate msu = MapStatusUpdateFactory
					.newLatLngBounds(newbounds.build());
			aMap.setMapStatus(msu);
			// Start and end markers, flags 1 and 2, are added only for routes with more than one
			// vehicle point.
			if (vhclist.size() > 1) {
				MarkerShowBaiDumap.addbaiduTrackVhcMarker(aMap, vhclist.get(0),
						false, 1, null);
				MarkerShowBaiDumap.addbaiduTrackVhcMarker(aMap,
						vhclist.get(vhclist.size() - 1), false, 2, null);
			}

		}
	}

}
