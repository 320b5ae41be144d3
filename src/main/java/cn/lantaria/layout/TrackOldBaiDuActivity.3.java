/*
 * Lets a user pick a start and end time and replay a vehicle's recorded track on a Baidu map, with
 * play, stop, finish and speed controls and a seek bar. initview binds the views and listeners,
 * sets today's full-day range and then calls trackPlay. The two time fields share one wheel
 * picker, and the static flags timePickerFlag and typeFlag track which field opened it.
 * startQueryData shows a loading dialog, posts a task that clears markers, timer, progress and the
 * static park list, and starts a DialogThread with readDataHandler and that dialog.
 */
package cn.lantaria.layout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import cn.lantaria.data.EXData;
import cn.lantaria.map.MarkerShowBaiDumap;
import cn.lantaria.timepicker.JudgeDate;
import cn.lantaria.timepicker.ScreenInfo;
import cn.lantaria.timepicker.WheelMain;
import cn.lantaria.ui.DialogThread;
import cn.lantaria.ui.UpdateUi;
import cn.guizhou022.monitor.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * One instance serves as the listener for clicks, gestures, the seek bar, marker and info-window
 * clicks, map touches, list item clicks, focus changes and map loading.
 */
@SuppressLint({ "ResourceAsColor", "HandlerLeak","SimpleDateFormat" })
public class TrackOldBaiDuActivity extends Activity implements
		View.OnClickListener, GestureDetector.OnGestureListener, SeekBar.OnSeekBarChangeListener,
		BaiduMap.OnMarkerClickListener, InfoWindow.OnInfoWindowClickListener, BaiduMap.OnMapTouchListener,
		AdapterView.OnItemClickListener, View.OnFocusChangeListener,BaiduMap.OnMapLoadedCallback {

	// Chooses the five-argument picker setup (date plus hours and minutes); it is never changed
	// here, so the time wheels are always used.
	private boolean hasTime = true;

	private RadioButton rb_line_track, rb_point_track, rb_all_track;

	// Set only when a picker choice is confirmed, with ":00" or ":59" appended as seconds; both
	// stay null until then.
	private String startTime = null, endTime = null;


	// Which field opened the picker: 1 for start, 2 for end. It is reset to 0 only after the end
	// time is confirmed. Being static, the value survives across instances of this activity.
	private static int typeFlag = 0;

	private static int stypeTimeFlag = 0;

	// 0 means no picker session is open and 1 means one is open and waiting for a confirming tap.
	private static int timePickerFlag = 0;

	private static boolean isRun;

	// Reset to 0 by startQueryData before each new query.
	public static int parktime;

	private TextView track_starttime, track_endtime;
	// Once set to 1 it stays 1 for the life of the process, so the tip is shown only on the first
	// start-time tap.
	public static int IS_SHOW_TIPS = 0;// 是否显示时间间隔提示


	private LinearLayout layout_show_twopage;

	private LinearLayout iv_track_play, iv_track_stop, iv_track_finish;

	private Button backBtn, dateilBtn;

	private View time_type_view, timepickerview, statement_view;

	private LayoutInflater inflater = null;

	private BaiduMap aMap;

	private Timer timer = null;

	private SeekBar skBar = null;

	private boolean isPuase = false;

	private Dialog dialog = null;

	// Used only after JudgeDate.isDate accepts the text with this same pattern.
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:ss");

	private Marker trackmarker = null;

	private boolean isFilish = false;


	WheelMain wheelMain;



	// Filled by xUtils view injection rather than findViewById. It must be injected before
	// initview, which sets its click listener.
	@ViewInject(R.id.iv_track_beisu)
	private LinearLayout iv_track_beisu;

	// 初始化页面布局
	public void initview() {
		layout_show_twopage = (LinearLayout) super.findViewById(R.id.layout_show_twopage);
		// inflater starts as null and must be assigned before initview runs. These layouts are
		// inflated without a parent, so their children are looked up through these views, not the
		// activity.
		statement_view = inflater.inflate(R.layout.chart_track_showbottom,
				null);
		time_type_view = inflater.inflate(
				R.layout.chart_track_time_type_bottom, null);
		stypeTimeFlag = 1;
		timepickerview = super.findViewById(R.id.timePicker1);
		/* 布局区域跟随手势滑动改变 */
		layout_show_twopage.setOnTouchListener(new MyGestureListener());


		// The time fields and track-type buttons belong to the detached time_type_view, not the
		// activity layout.
		track_starttime = (TextView) time_type_view
				.findViewById(R.id.track_starttime);
		track_endtime = (TextView) time_type_view.findViewById(R.id.track_endtime);
		rb_line_track = (RadioButton) time_type_view.findViewById(R.id.rb_line_track);
		rb_point_track = (RadioButton) time_type_view.findViewById(R.id.rb_point_track);
		rb_all_track = (RadioButton) time_type_view.findViewById(R.id.rb_all_track);

		iv_track_play = (LinearLayout) super.findViewById(R.id.iv_track_play);
		iv_track_stop = (LinearLayout) super.findViewById(R.id.iv_track_stop);
		iv_track_finish = (LinearLayout) super.findViewById(R.id.iv_track_finish);

		backBtn=(Button) findViewById(R.id.backBtn);
		dateilBtn=(Button) findViewById(R.id.dateilBtn);
		// These listeners are replaced by the anonymous ones set below, because a view keeps only
		// its last click listener.
		track_starttime.setOnClickListener(this);
		track_endtime.setOnClickListener(this);

		iv_track_play.setOnClickListener(this);
		iv_track_stop.setOnClickListener(this);
		iv_track_finish.setOnClickListener(this);
		iv_track_beisu.setOnClickListener(this);
		// 选择轨迹类型
		rb_line_track.setOnClickListener(this);
		rb_point_track.setOnClickListener(this);
		rb_all_track.setOnClickListener(this);

		skBar = (SeekBar) super.findViewById(R.id.skBar);
		skBar.setOnSeekBarChangeListener(this);
		backBtn.setOnClickListener(this);
		dateilBtn.setOnClickListener(this);
		// 初始化起始时间
		java.util.Calendar calendar=java.util.Calendar.getInstance();
		// Defaults to today from 00:00 to 23:59. One is added to MONTH because Calendar months
		// start at 0, and nothing is zero-padded, so the fifth day of the third month gives
		// year-3-5 00:00.
		track_starttime.setText(calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH)+" 00:00");
		track_endtime.setText(calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH)+" 23:59");
		// 日期
		track_starttime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first tap opens a picker session and the next tap confirms it.
				if (timePickerFlag == 0) {
					if (IS_SHOW_TIPS == 0) {// 第一次弹出提示时间段
						UpdateUi.showToast(TrackOldBaiDuActivity.this,
								R.string.ctimeTips, Toast.LENGTH_LONG);
						IS_SHOW_TIPS = 1;
					}
					@SuppressWarnings("unused")
					LayoutInflater inflater = LayoutInflater
							.from(TrackOldBaiDuActivity.this);
					ScreenInfo screenInfo = new ScreenInfo(
							TrackOldBaiDuActivity.this);
					wheelMain = new WheelMain(timepickerview, hasTime);
					wheelMain.screenheight = screenInfo.getHeight();
					String time = track_starttime.getText().toString();
					Calendar calendar = Calendar.getInstance();
					// If the text does not match the pattern, the calendar keeps the current time,
					// so the picker starts at now.
					if (JudgeDate.isDate(time, "yyyy-MM-dd hh:ss")) {
						try {
							calendar.setTime(dateFormat.parse(time));
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					int year = calendar.get(Calendar.YEAR);
					int month = calendar.get(Calendar.MONTH);
					int day = calendar.get(Calendar.DAY_OF_MONTH);
					int hours = calendar.get(Calendar.HOUR_OF_DAY);
					int minute = calendar.get(Calendar.MINUTE);
					calendar.get(Calendar.MILLISECOND);
					if (hasTime) {
						wheelMain.initDateTimePicker(year, month, day, hours,
								minute);
					} else {
						wheelMain.initDateTimePicker(year, month, day);
					}
					timepickerview.setVisibility(View.GONE);
					// While timePickerFlag is 1, the end field's first branch is skipped and its
					// confirm branch needs typeFlag 2, so a tap on the end field does nothing.
					timePickerFlag = 1;
					typeFlag = 1;
					track_starttime.setTextColor(R.color.gray);
				} else if (timePickerFlag == 1 && typeFlag == 1) {
					track_starttime.setText(wheelMain.getTime());
					track_starttime.setTextColor(Color.parseColor("#000000"));
					// A picked value ending in 08:30 becomes 08:30:00.
					startTime = track_starttime.getText().toString() + ":00";
					timepickerview.setVisibility(View.GONE);
					timePickerFlag = 0;
					// typeFlag stays 1 here, but the next open depends only on timePickerFlag.
					typeFlag = 1;
				}
			}
		});
		track_endtime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (timePickerFlag == 0) {

					@SuppressWarnings("unused")
					LayoutInflater inflater = LayoutInflater
							.from(TrackOldBaiDuActivity.this);
					ScreenInfo screenInfo = new ScreenInfo(
							TrackOldBaiDuActivity.this);
					wheelMain = new WheelMain(timepickerview, hasTime);
					wheelMain.screenheight = screenInfo.getHeight();
					String time = track_endtime.getText().toString();
					Calendar calendar = Calendar.getInstance();
					if (JudgeDate.isDate(time, "yyyy-MM-dd hh:ss")) {
						try {
							calendar.setTime(dateFormat.parse(time));
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					int year = calendar.get(Calendar.YEAR);
					int month = calendar.get(Calendar.MONTH);
					int day = calendar.get(Calendar.DAY_OF_MONTH);
					int hours = calendar.get(Calendar.HOUR_OF_DAY);
					int minute = calendar.get(Calendar.MINUTE);
					if (hasTime) {
						wheelMain.initDateTimePicker(year, month, day, hours,
								minute);
					} else {
						wheelMain.initDateTimePicker(year, month, day);
					}
					timepickerview.setVisibility(View.GONE);
					timePickerFlag = 1;
					// Marks the end field as the owner, so only a later tap on this field can
					// confirm.
					typeFlag = 2;
					track_endtime.setTextColor(R.color.gray);
				} else if (timePickerFlag == 1 && typeFlag == 2) {
					track_endtime.setText(wheelMain.getTime());
					track_endtime.setTextColor(Color.parseColor("#000000"));
					// Appending ":59" makes the range include the whole last minute.
					endTime = track_endtime.getText().toString() + ":59";
					timepickerview.setVisibility(View.GONE);
					timePickerFlag = 0;
					// Clearing both flags returns the picker to its idle state.
					typeFlag = 0;
				}
			}
		});
		// Runs last, after every view and listener above has been bound.
		trackPlay();
	}


	private void startQueryData() {
		// The dialog is kept in a field and is also handed to the DialogThread below.
		dialog = UpdateUi.createLoadingDialog(this,
				getResources().getString(R.string.dataSumbit));
		dialog.show();
		x.task().post(new Runnable() {

			@Override
			public void run() {
				try {

					endInitTrack();
					// 显示播放图标
					iv_track_play.setVisibility(View.VISIBLE);
					iv_track_stop.setVisibility(View.GONE);
					if (trackmarker != null) {
						trackmarker.remove();
					}
					// Clears the finished and paused state so the next playback starts from the
					// beginning.
					isFilish = false;
					// 暂停标识
					isPuase = false;
					// 任务不等于空把任务取消
					if (timer != null) {
						// A cancelled java.util.Timer cannot schedule tasks again, so it is
						// replaced with a new one. This happens only when a timer already exists.
						timer.cancel();
						timer = null;
						timer = new Timer();
					}
					if (skBar != null) {
						skBar.setProgress(0);
					}
					isRun = false;
					// Track markers are removed one by one, then the whole map is cleared.
					if (MarkerShowBaiDumap.mapTrackMarkers != null && MarkerShowBaiDumap.mapTrackMarkers.size() > 0) {
						for (Marker marker : MarkerShowBaiDumap.mapTrackMarkers) {
							if (marker != null) {
								marker.remove();
							}
						}
					}
					if (aMap != null) {
						aMap.clear();
					}
					// The shared list is emptied, or created if null, so later code can add parks
					// without a null check.
					if (EXData.parks != null) {
						EXData.parks.clear();
					} else {
						EXData.parks = new ArrayList<>();
					}
					parktime = 0;

				} catch (Exception e) {}
			}
		});
		// Started right after the reset task is posted; nothing in this method makes it wait for
		// that task to finish.
		new DialogThread(readDataHandler, dialog).start();

	};

}
