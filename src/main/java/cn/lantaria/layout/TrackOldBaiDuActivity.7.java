/*
 * Plays back a vehicle's recorded track on a Baidu map by stepping a SeekBar through the shared
 * point list GlobalApplication.allPoint. Each step runs on a java.util.Timer tick that calls
 * addTrackMark and addTrackView and then advances the bar. The tick period is EXECUTE_DELAY, which
 * is 320 divided by the multiplier picked in the bottom speed dialog; that multiplier is saved to
 * the user settings. A pop-up menu opens the statistics, analysis, park detail and trip record
 * views, each only when the matching shared data is non-empty. Static flags and EXECUTE_DELAY
 * outlive the activity instance, and the back key resets them before leaving.
 */
package cn.lantaria.layout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.lantaria.activity.EXTrackDateliActivity;
import cn.lantaria.activity.EXTrackParkDetailActivity;
import cn.lantaria.application.GlobalApplication;
import cn.lantaria.data.EXData;
import cn.lantaria.db.UserSettingDB;
import cn.lantaria.map.MarkerShowBaiDumap;
import cn.lantaria.model.UserSetting;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.timepicker.WheelMain;
import cn.lantaria.util.HelpUtil;
import cn.lantaria.util.PopWindow;
import cn.guizhou022.monitor.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.umeng.analytics.MobclickAgent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import org.xutils.view.annotation.ViewInject;

@SuppressLint({ "ResourceAsColor", "HandlerLeak", "SimpleDateFormat" })
public class TrackOldBaiDuActivity extends Activity implements View.OnClickListener, GestureDetector.OnGestureListener, SeekBar.OnSeekBarChangeListener, BaiduMap.OnMarkerClickListener, InfoWindow.OnInfoWindowClickListener, BaiduMap.OnMapTouchListener, AdapterView.OnItemClickListener, View.OnFocusChangeListener, BaiduMap.OnMapLoadedCallback {

	// Shows the current multiplier as "N.0X" and is filled by the view injection annotation.
	@ViewInject(R.id.playspeed)
	public TextView playspeed;
	// Speed multipliers offered by showDialog, one row per entry in list order; entries must be
	// non-zero because each one becomes a divisor of 320.
	List<Integer> beisulist = new ArrayList<>();
	// Current multiplier, kept in step with playspeed, the stored setting and EXECUTE_DELAY.
	int speedint = 1;

	// Builds a bottom sheet listing beisulist; the window is configured only after show(), so the
	// custom layout replaces the dialog's default content.
	public void showDialog() {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setContentView(R.layout.beisu_view);
		window.setGravity(Gravity.BOTTOM);
		ListView listview = (ListView) window.findViewById(R.id.beisu_listview);
		listview.setAdapter(new BaseAdapter() {

			@Override
			public View getView(final int position, View view, ViewGroup parent) {
				// A new row is inflated on every call and the recycled view is ignored, which is
				// acceptable for a short list.
				view = LayoutInflater.from(TrackOldBaiDuActivity.this).inflate(R.layout.item_beisu_view, null);
				TextView beisutext = (TextView) view.findViewById(R.id.beisu_text);
				// An entry of 2 is labelled "2.0X".
				beisutext.setText(String.valueOf(beisulist.get(position)) + ".0X");
				beisutext.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Choosing a row updates the label, the field, the stored setting and the
						// tick period together, so they never disagree.
						playspeed.setText(String.valueOf(beisulist.get(position)) + ".0X");
						speedint = beisulist.get(position);
						userSetting.setDiantracebeisu(speedint);
						UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "diantracebeisu");
						// Integer division: 1 gives 320 ms, 2 gives 160 ms, and 3 gives 106 ms,
						// not 106.67.
						EXECUTE_DELAY = 320 / speedint;
						// restart a running playback at the new speed
						if ((timer != null) && (!isFilish) && (!isPuase)) {
							// A java.util.Timer cannot be rescheduled with a new period or reused
							// after cancel(), so the old timer is dropped and a fresh one is
							// created.
							timer.cancel();
							timer = null;
							timer = new Timer();
							timer.schedule(new TimerTask() {

								@Override
								public void run() {
									// The static marker drawn for a single point is removed before
									// the next step is drawn.
									if ((isPoint) && (MarkerShowBaiDumap.marker_static != null)) {
										MarkerShowBaiDumap.marker_static.remove();
										MarkerShowBaiDumap.marker_static = null;
									}
									// A one-point track draws that point, advances the bar once
									// and ends playback.
									if (GlobalApplication.getInstance().allPoint.size() == 1) {
										Vehicle dir = GlobalApplication.getInstance().allPoint.get(0);
										addTrackMark(skBar.getProgress(), dir);
										addTrackView(skBar.getProgress(), dir);
										skBar.setProgress(skBar.getProgress() + 1);
										endInitTrack();
									} else {
										// The bar's progress is the index of the next point. With
										// 5 points, ticks draw indexes 0 to 3 and advance. At
										// progress 4 the last point is drawn by the branch below.
										if (skBar.getProgress() < GlobalApplication.getInstance().allPoint.size() - 1) {
											Vehicle dir = GlobalApplication.getInstance().allPoint.get(skBar.getProgress());
											addTrackMark(skBar.getProgress(), dir);
											addTrackView(skBar.getProgress(), dir);
											skBar.setProgress(skBar.getProgress() + 1);
										} else {
											// Draws the last point only when progress sits exactly
											// on it. Ticks that arrive after that point has been
											// drawn skip this branch and only call endInitTrack.
											if (GlobalApplication.getInstance().allPoint.size() - 1 == skBar.getProgress()) {
												Vehicle dir = GlobalApplication.getInstance().allPoint
														.get(GlobalApplication.getInstance().allPoint.size() - 1);
												addTrackMark(GlobalApplication.getInstance().allPoint.size() - 1, dir);
												addTrackView(GlobalApplication.getInstance().allPoint.size() - 1, dir);
											}
											endInitTrack();
										}
									}
								}
							}, 0L, EXECUTE_DELAY);
						}
						// The dialog closes after any choice, whether or not a playback was
						// restarted.
						dlg.cancel();
					}
				});

				return view;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Integer getItem(int position) {
				return beisulist.get(position);
			}

			@Override
			public int getCount() {
				return beisulist.size();
			}
		});
		// Cancel closes the sheet and leaves speed and settings unchanged.
		TextView cancel = (TextView) window.findViewById(R.id.client_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dlg.cancel();
			}
		});
	}

	// Stays -1 until set elsewhere. It is published as a string to EXData.guijivhcid when the trip
	// records open.
	private int vhcId = -1;
	// Static, so its value carries over to the next instance of this activity.
	private static boolean isPoint;
	private String startTime = null;
	private String endTime = null;
	// Null when no playback is scheduled. The speed dialog treats a non-null timer as running
	// unless isFilish or isPuase is set.
	private Timer timer = null;
	private SeekBar skBar = null;
	private static boolean isShowTowPage, isRun;
	private static int typeFlag, timePickerFlag;
	private boolean isPuase = false;
	private MapView mapView = null;
	private View amap = null;
	// Tick period in milliseconds: 320 at 1x. It is static, so a chosen speed survives into later
	// instances.
	private static int EXECUTE_DELAY = 320;
	private Marker trackmarker = null;
	private boolean isFilish = false;
	public Vehicle selectVehicle;

	// Always creates a new Timer. When points are already loaded it draws the polyline only if no
	// track marker exists yet, then starts playback. An empty list triggers a data query instead.
	public void trackPlay() {
		timer = new Timer();
		if ((GlobalApplication.getInstance().allPoint == null) || (GlobalApplication.getInstance().allPoint.size() != 0)) {
			if (trackmarker == null) {
				addMapPolyline(GlobalApplication.getInstance().allPoint);
			}
			startPlayBack();
		} else {
			startQueryData();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 4 is the Android back key.
		if (keyCode == 4) {
			// The playback timer and run flags are cleared before any other check. Backing out of
			// an open time picker therefore also stops playback.
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			mapView = null;
			isShowTowPage = false;
			isRun = false;
			isPuase = false;
			// typeFlag 1 means the start-time picker is open and 2 means the end-time picker. Back
			// commits the wheel's value and returns before super, so the activity stays open.
			if ((timePickerFlag == 1) && (typeFlag == 1)) {
				track_starttime.setText(wheelMain.getTime());
				track_starttime.setTextColor(Color.parseColor("#000000"));
				// Seconds are appended so whole minutes are covered. A picked 08:30 becomes
				// 08:30:00 as a start time and 08:30:59 as an end time.
				startTime = (track_starttime.getText().toString() + ":00");
				timepickerview.setVisibility(View.GONE);
				timePickerFlag = 0;
				typeFlag = 0;
				return false;
			}
			if ((timePickerFlag == 1) && (typeFlag == 2)) {
				track_endtime.setText(wheelMain.getTime());
				track_endtime.setTextColor(Color.parseColor("#000000"));
				endTime = (track_endtime.getText().toString() + ":59");
				timepickerview.setVisibility(View.GONE);
				timePickerFlag = 0;
				typeFlag = 0;
				return false;
			}
			// Only reached when no picker was open. The activity closes with a slide-out
			// animation.
			finish();
			overridePendingTransition(0, R.anim.pull_left_in);
		}
		return super.onKeyDown(keyCode, event);
	}

	// Parking time in minutes, converted to double and formatted by HelpUtil.minConvertDayHourMin
	// for the park detail screen.
	public static int parktime;
	private TextView track_starttime, track_endtime;
	private View timepickerview;
	private UserSetting userSetting;
	WheelMain wheelMain;
	private PopWindow mPopWindow;

	private View mPopView, mDownPopView;

	private LinearLayout layout_show_twopage;
	private View TotalDownView, statement_view;
	private Context context;

	// Builds the top menu. Each item checks that its shared data is present before opening a view
	// or another screen, and otherwise shows a toast.
	private void initPopWindow() {
		mPopView = LayoutInflater.from(this).inflate(R.layout.track_pop_top, null);
		mPopWindow = new PopWindow(this, mPopView);
		mPopWindow.setAnimationDissmissListener(new PopWindow.AnimationDissmissListener() {

			@Override
			public void onAnimationDissmissStart() {
				Animation animation = AnimationUtils.loadAnimation(TrackOldBaiDuActivity.this, com.amap.api.navi.R.attr.umanoScrollInterpolator);
				animation.setInterpolator(new LinearInterpolator());
				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						mPopView.setVisibility(View.GONE);
					}

				});
			}
		});

		ViewGroup xiangxiLayout = (ViewGroup) mPopView.findViewById(R.id.xiangxiliebiaolinear);
		ViewGroup fenxiLayout = (ViewGroup) mPopView.findViewById(R.id.fenxiquxianlinear);
		ViewGroup xingchengLayout = (ViewGroup) mPopView.findViewById(R.id.xingchengjilulinear);

		ViewGroup tongjiLayout = (ViewGroup) mPopView.findViewById(R.id.xingchengtongjilinear);

		((ViewGroup) mPopView.findViewById(R.id.tingchejilulinear)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ((GlobalApplication.getInstance().vhclist != null) && (GlobalApplication.getInstance().vhclist.size() > 0)) {
					Intent intent = new Intent(context, EXTrackParkDetailActivity.class);
					intent.putExtra("parktimes", HelpUtil.minConvertDayHourMin(Double.valueOf(Double.parseDouble(parktime + ""))));
					intent.putExtra("parkcount", EXData.parks.size() + "次");
					intent.putExtra("vhcname", selectVehicle.getName());
					context.startActivity(intent);
				} else {
					HelpUtil.makeText(context, context.getResources().getString(R.string.wushuju));
				}
			}
		});

		// The detailed list screen opens only when vhclist has entries.
		xiangxiLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ((GlobalApplication.getInstance().vhclist != null) && (GlobalApplication.getInstance().vhclist.size() > 0)) {
					Intent intent = new Intent(TrackOldBaiDuActivity.this, EXTrackDateliActivity.class);
					TrackOldBaiDuActivity.this.startActivity(intent);
				} else {
					HelpUtil.makeText(TrackOldBaiDuActivity.this, getResources().getString(R.string.wutrackdata));
				}

			}
		});

		// Statistics refill TotalDownView from xctongji through initTotalDownText, swap it into
		// layout_show_twopage and slide it in. The menu is dismissed on every path.
		tongjiLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ((GlobalApplication.getInstance().vhclist != null) && (GlobalApplication.getInstance().vhclist.size() > 0)) {
					Animation animation = AnimationUtils.loadAnimation(TrackOldBaiDuActivity.this, com.amap.api.navi.R.attr.umanoInitialState);
					animation.setInterpolator(new LinearInterpolator());
					animation.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation arg0) {

						}

						@Override
						public void onAnimationRepeat(Animation arg0) {

						}

						@Override
						public void onAnimationEnd(Animation arg0) {
							if (mDownPopView != null)
								mDownPopView.setVisibility(View.VISIBLE);
						}

					});

					// If TotalDownView or layout_show_twopage has not been created yet, the click
					// only dismisses the menu.
					if (TotalDownView != null && layout_show_twopage != null) {

						if (GlobalApplication.getInstance().xctongji != null && GlobalApplication.getInstance().xctongji.size() > 0) {
							initTotalDownText();
							layout_show_twopage.removeAllViews();
							layout_show_twopage.addView(TotalDownView);
							Animation animation1 = AnimationUtils.loadAnimation(TrackOldBaiDuActivity.this, R.anim.track_downmenu_show);
							layout_show_twopage.startAnimation(animation1);
						} else {
							HelpUtil.makeText(TrackOldBaiDuActivity.this, getString(R.string.tracknodata));
						}

					}
				} else {
					HelpUtil.makeText(TrackOldBaiDuActivity.this, getString(R.string.tracknodata));
				}
				mPopWindow.dissmiss();
			}
		});

		// Shows statement_view in the same container. It checks only xctongji, not vhclist.
		fenxiLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Animation animation = AnimationUtils.loadAnimation(TrackOldBaiDuActivity.this, com.amap.api.navi.R.attr.umanoInitialState);
				animation.setInterpolator(new LinearInterpolator());
				animation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation arg0) {
					}

					@Override
					public void onAnimationRepeat(Animation arg0) {
					}

					@Override
					public void onAnimationEnd(Animation arg0) {
						if (mDownPopView != null)
							mDownPopView.setVisibility(View.VISIBLE);
					}

				});
				if (statement_view != null && layout_show_twopage != null) {
					if (GlobalApplication.getInstance().xctongji != null && GlobalApplication.getInstance().xctongji.size() > 0) {
						layout_show_twopage.removeAllViews();
						layout_show_twopage.addView(statement_view);
						Animation animation1 = AnimationUtils.loadAnimation(TrackOldBaiDuActivity.this, R.anim.track_downmenu_show);
						layout_show_twopage.startAnimation(animation1);
					} else {
						HelpUtil.makeText(TrackOldBaiDuActivity.this, getString(R.string.tracknodata));
					}
				}
				mPopWindow.dissmiss();

			}
		});

		// Trip records need both vhclist and xcjllist to be non-empty. Vehicle id and time range
		// are then handed over through EXData static fields.
		xingchengLayout.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onClick(View v) {

				if ((GlobalApplication.getInstance().vhclist != null) && (GlobalApplication.getInstance().vhclist.size() > 0)) {
					if ((GlobalApplication.getInstance().xcjllist != null) && (GlobalApplication.getInstance().xcjllist.size() > 0)) {
						HelpUtil.switchActivity(TrackOldBaiDuActivity.this, XingChengJiLuActivity.class);
						SimpleDateFormat startsdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						EXData.guijivhcid = vhcId + "";
						EXData.kaishitime = startTime;
						EXData.jieshutime = endTime;
					} else {
						HelpUtil.makeText(TrackOldBaiDuActivity.this, getString(R.string.tracknodata));
					}

				} else {
					HelpUtil.makeText(TrackOldBaiDuActivity.this, getString(R.string.tracknodata));
				}
				mPopWindow.dissmiss();
			}
		});

	}

	// Text fields inside TotalDownView, written by initTotalDownText.
	private TextView youhaoview, xingshilichengview, pingjunyouhaoview, cankaoyoufeiview, xingshishijianview, pingjunsuduview, qiandianguiji, zhongdianguiji;

	// Must run before initTotalDownText, which writes into these views without null checks.
	private void initTotalDownView() {
		TotalDownView = LayoutInflater.from(this).inflate(R.layout.track_pop_down, null);
		youhaoview = (TextView) TotalDownView.findViewById(R.id.youhaoview);
		xingshilichengview = (TextView) TotalDownView.findViewById(R.id.xingshilichengview);
		pingjunyouhaoview = (TextView) TotalDownView.findViewById(R.id.pingjunyouhaoview);
		cankaoyoufeiview = (TextView) TotalDownView.findViewById(R.id.cankaoyoufeiview);

		xingshishijianview = (TextView) TotalDownView.findViewById(R.id.xingshishijianview);
		pingjunsuduview = (TextView) TotalDownView.findViewById(R.id.pingjunsuduview);

		qiandianguiji = (TextView) TotalDownView.findViewById(R.id.qidian);

		zhongdianguiji = (TextView) TotalDownView.findViewById(R.id.zhongdian);

	}

	// Fills the statistics view from EXData values. xctongji decides only whether the view is
	// shown.
	private void initTotalDownText() {
		if (GlobalApplication.getInstance().xctongji != null && GlobalApplication.getInstance().xctongji.size() > 0) {

			Map<String, Object> map = GlobalApplication.getInstance().xctongji;
			System.out.println(map);
			youhaoview.setText(EXData.allOil + "L");
			xingshilichengview.setText(EXData.range + "km");
			// The ratio only gates the average-oil line. When dis is 0, 0/0 gives NaN, which fails
			// the > 0 test, while a positive value over 0 gives Infinity, which passes.
			double value = HelpUtil.convertMapDoubleKey(map, "oildv") / HelpUtil.convertMapDoubleKey(map, "dis");
			if (value > 0)
				pingjunyouhaoview.setText(EXData.meanOil + "L/100KM");
			// This view shows EXData.maxSpeed.
			cankaoyoufeiview.setText(EXData.maxSpeed + "km/h");
			xingshishijianview.setText(EXData.travelTime);
			// A mean speed string of "NaN" is shown as 0.
			if (EXData.meanSpeed.equals("NaN"))
				EXData.meanSpeed = "0";
			pingjunsuduview.setText(EXData.meanSpeed + "km/h");

			Log.d("起点==", GlobalApplication.getInstance().allPoint.get(0).getInfo() + "");

			// Start and end text come from the first and last entries of allPoint, so allPoint
			// must be non-empty whenever xctongji has data.
			qiandianguiji.setText(GlobalApplication.getInstance().allPoint.get(0).getInfo());

			zhongdianguiji.setText(GlobalApplication.getInstance().allPoint.get(GlobalApplication.getInstance().allPoint.size() - 1).getInfo());

		} else
			HelpUtil.makeText(TrackOldBaiDuActivity.this, getString(R.string.tracknodata));
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	// The map is resumed only while mapView is set. The back key nulls it, so a finishing instance
	// skips this call. The page name logged through MobclickAgent depends on whether EXData.isvip
	// is 0.
	@Override
	protected void onResume() {
		super.onResume();
		if (mapView != null)
			mapView.onResume();
		if (EXData.isvip == 0)
			MobclickAgent.onPageStart("xianguijimianfei");
		else
			MobclickAgent.onPageStart("xianguiji");
	}

}
