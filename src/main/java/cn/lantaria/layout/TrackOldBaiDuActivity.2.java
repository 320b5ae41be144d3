/*
 * Builds the parameter panel for track playback and sets up the Baidu map view. The panel is
 * inflated from its own layout and has three playback-mode buttons. It also has button pairs that
 * toggle five persisted user settings, each of which starts from the value stored in userSetting.
 * Each toggle writes the new value back to UserSettingDB and sends a broadcast. Before
 * initTrackParamView runs, context, userSetting, startTime and endTime must be set. initMap
 * configures the map once, and setUpMap registers this activity for map load, marker and touch
 * callbacks.
 */
package cn.lantaria.layout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import cn.lantaria.data.EXData;
import cn.lantaria.db.UserSettingDB;
import cn.lantaria.model.UserSetting;
import cn.lantaria.util.HelpUtil;
import cn.guizhou022.monitor.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.UiSettings;
import java.text.SimpleDateFormat;
import org.xutils.x;

/**
 * 历史轨迹Activity
 *
 */

@SuppressLint({ "ResourceAsColor", "HandlerLeak", "SimpleDateFormat" })
public class TrackOldBaiDuActivity
		extends Activity
		implements
		View.OnClickListener,
		GestureDetector.OnGestureListener,
		SeekBar.OnSeekBarChangeListener, BaiduMap.OnMarkerClickListener, InfoWindow.OnInfoWindowClickListener,
		BaiduMap.OnMapTouchListener, AdapterView.OnItemClickListener, View.OnFocusChangeListener, BaiduMap.OnMapLoadedCallback {
	// 地图
	private UiSettings mUiSettings;
	// Stays null until initMap first runs, and that null check is the guard that keeps map setup
	// to a single pass.
	private BaiduMap aMap;


	
	// Root of the inflated parameter panel; every button below is looked up inside it, not in the
	// activity's content view.
	private View TrackParamView;
	private Button allparkbtn,noparkbtn;
	private Button guiji_gpstime,guiji_recvtime;
	private Button onlbsbtn,offlbsbtn,onavbtn,offavbtn;
	//轨迹参数设置
	private Button mode_leftBtn;
	private Button mode_centerBtn;
	private Button mode_rightBtn;
	private LinearLayout trackmodelinear;
	
	public Button huifangBtn;
	
	public Button date_beginBtn;
	public Button date_endBtn;
	private Button  s_date_beginBtn, s_date_endBtn;
	// Day part of startTime, filled only by the runnable posted in initTrackParamView.
	private String date = null;
	private String startTime = null;
	private String endTime = null;
	private Context context;
	
	// Playback mode: 1 for the left button, 0 for the center button and 2 for the right button.
	// The default of 0 makes the panel open with the center button selected.
	private int playBackType = 0;

	private MapView mapView = null;
	// Must be assigned before initTrackParamView runs. Its fields are read there and saved back to
	// UserSettingDB by column name.
	private UserSetting userSetting;
	/**
	 * 轨迹参数设置
	 */
	private void initTrackParamView() {
		new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// Inflated with a null parent, so the root's layout_ attributes from the XML are not
		// applied at this point.
		TrackParamView = LayoutInflater.from(context).inflate(
				R.layout.ex_pop_gui_ji, null);
		huifangBtn = (Button) TrackParamView.findViewById(R.id.huifangBtn);
		date_beginBtn = (Button) TrackParamView.findViewById(R.id.date_beginBtn);
		date_endBtn = (Button) TrackParamView.findViewById(R.id.date_endBtn);
		allparkbtn = (Button) TrackParamView.findViewById(R.id.allparkbtn);
		noparkbtn = (Button) TrackParamView.findViewById(R.id.noparkbtn);
		guiji_gpstime = (Button) TrackParamView.findViewById(R.id.guiji_gpstime);
		guiji_recvtime = (Button) TrackParamView.findViewById(R.id.guiji_recvtime);
		onlbsbtn = (Button) TrackParamView.findViewById(R.id.onlbsbtn);
		offlbsbtn = (Button) TrackParamView.findViewById(R.id.offlbsbtn);
		onavbtn = (Button) TrackParamView.findViewById(R.id.onavbtn);
		offavbtn = (Button) TrackParamView.findViewById(R.id.offavbtn);
		s_date_beginBtn = (Button) TrackParamView.findViewById(R.id.s_date_beginBtn);
		s_date_endBtn = (Button) TrackParamView.findViewById(R.id.s_date_endBtn);
		//轨迹类型
		mode_leftBtn = (Button) TrackParamView.findViewById(R.id.mode_leftBtn);
		trackmodelinear=(LinearLayout) TrackParamView.findViewById(R.id.trackmodelinear);
		// Each mode button sets the highlight, the local playBackType and the shared
		// EXData.isguijileixing, then calls InitTrackLine, so a new mode takes effect at once.
		mode_leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switchBtnBackground(1);
				playBackType=1;
				EXData.isguijileixing = 1;
				InitTrackLine();
			}
		});
		mode_centerBtn = (Button) TrackParamView.findViewById(R.id.mode_centerBtn);
		mode_centerBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switchBtnBackground(2);
				playBackType=0;
				EXData.isguijileixing = 0;
				InitTrackLine();
			}
		});
		mode_rightBtn = (Button) TrackParamView.findViewById(R.id.mode_rightBtn);
		mode_rightBtn.setSelected(false);
		mode_rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switchBtnBackground(3);
				playBackType=2;
				EXData.isguijileixing = 2;
				InitTrackLine();
			}
		});
		// Syncs the selected state of the mode buttons to playBackType. With the default of 0, the
		// center button is selected and background case 2 is applied.
		if (playBackType==0) {
			mode_leftBtn.setSelected(false);
			mode_centerBtn.setSelected(true);
			mode_rightBtn.setSelected(false);
				switchBtnBackground(2);
		} else if (playBackType==1) {
			mode_leftBtn.setSelected(true);
			mode_centerBtn.setSelected(false);
			mode_rightBtn.setSelected(false);
				switchBtnBackground(1);
		}else{
			mode_leftBtn.setSelected(false);
			mode_centerBtn.setSelected(false);
			mode_rightBtn.setSelected(true);
				switchBtnBackground(3);
		}
		huifangBtn.setOnClickListener(this);
		date_beginBtn.setOnClickListener(this);
		date_endBtn.setOnClickListener(this);
		
		s_date_beginBtn.setOnClickListener(this);
		s_date_endBtn.setOnClickListener(this);
		// The value is forced to 0 and saved before the checks below run, so the guijijiupian
		// check further down reads the value set here.
		userSetting.setGuijijiupian(0);
		UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "guijijiupian");

		// The button texts are set later through the xUtils task controller, not inline. The empty
		// catch means that if a conversion throws, the remaining assignments are skipped, and date
		// stays as it was.
		x.task().post(new Runnable() {
			@Override
			public void run() {
				try {
					date_beginBtn.setText(HelpUtil.ConverStrDate(
								startTime, "yyyy-MM-dd HH:mm"));
						date_endBtn.setText(HelpUtil.ConverStrDate(
								endTime, "yyyy-MM-dd HH:mm"));
						date = HelpUtil.ConverStrDate(startTime,
								"yyyy-MM-dd");
				} catch (Exception e) {
				}
			}
		});

		// The same pattern repeats for vhcalltrack, gpstimetrack, guijijiupian, lbs and av. A
		// value of 1 or 0 picks one of a pair of background cases (6/7, 9/8, 10/11, 12/13, 14/15).
		// A null value is replaced by a default and saved under its column name. Example: a null
		// vhcalltrack becomes 0, is saved, and case 7 is applied. Any value other than 0 or 1
		// leaves the background unchanged.
		if (userSetting != null && userSetting.getVhcalltrack()!=null) {
			if (userSetting.getVhcalltrack()==1) {
				switchBtnBackground(6);
			}else if(userSetting.getVhcalltrack()==0){
				switchBtnBackground(7);
			}
		}else {
			userSetting.setVhcalltrack(0);
			UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "vhcalltrack");
			switchBtnBackground(7);
		}
		// Here 0 maps to case 8 and 1 maps to case 9, which matches the guiji_gpstime and
		// guiji_recvtime handlers below.
		if (userSetting != null && userSetting.getGpstimetrack()!=null) {
			if (userSetting.getGpstimetrack()==0) {
				switchBtnBackground(8);
			}else if(userSetting.getGpstimetrack()==1){
				switchBtnBackground(9);
			}
		}else {
			userSetting.setGpstimetrack(0);
			UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "gpstimetrack");
			switchBtnBackground(8);
		}
		if (userSetting != null && userSetting.getGuijijiupian()!=null) {
			if (userSetting.getGuijijiupian()==1) {
				switchBtnBackground(10);
			}else if(userSetting.getGuijijiupian()==0){
				switchBtnBackground(11);
			}
		}else {
			// The default here is 1, unlike the other four settings, which default to 0.
			userSetting.setGuijijiupian(1);
			UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "guijijiupian");
			switchBtnBackground(10);
		}

		if (userSetting != null && userSetting.getLbs()!=null) {
			if (userSetting.getLbs()==1) {
				switchBtnBackground(12);
			}else if(userSetting.getLbs()==0){
				switchBtnBackground(13);
			}
		}else {
			userSetting.setLbs(0);
			UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "lbs");
			switchBtnBackground(13);
		}
		
		if (userSetting != null && userSetting.getAv()!=null) {
			if (userSetting.getAv()==1) {
				switchBtnBackground(14);
			}else if(userSetting.getAv()==0){
				switchBtnBackground(15);
			}
		}else {
			userSetting.setAv(0);
			UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "av");
			switchBtnBackground(15);
		}
		// Every toggle handler follows the same order: highlight the button, store the value in
		// userSetting, persist that single column, then broadcast the fixed action so any receiver
		// registered for it can react to the change.
		allparkbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switchBtnBackground(6);
				userSetting.setVhcalltrack(1);
				UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "vhcalltrack");
				Intent intent = new Intent();
				intent.setAction("cn.lantaria.vhc.fenzuvhicle.initsetting");
				context.sendBroadcast(intent);
			}
		});
		noparkbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switchBtnBackground(7);
				userSetting.setVhcalltrack(0);
				UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "vhcalltrack");
				Intent intent = new Intent();
				intent.setAction("cn.lantaria.vhc.fenzuvhicle.initsetting");
				context.sendBroadcast(intent);
			}
		});
		// GPS-time mode stores 0 in gpstimetrack; the receive-time button below stores 1.
		guiji_gpstime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switchBtnBackground(8);
				userSetting.setGpstimetrack(0);
				UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "gpstimetrack");
				Intent intent = new Intent();
				intent.setAction("cn.lantaria.vhc.fenzuvhicle.initsetting");
				context.sendBroadcast(intent);
			}
		});
		guiji_recvtime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switchBtnBackground(9);
				userSetting.setGpstimetrack(1);
				UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "gpstimetrack");
				Intent intent = new Intent();
				intent.setAction("cn.lantaria.vhc.fenzuvhicle.initsetting");
				context.sendBroadcast(intent);
			}
		});
		// The lbs on and off buttons store 1 and 0, and use background cases 12 and 13.
		onlbsbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switchBtnBackground(12);
				userSetting.setLbs(1);
				UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "lbs");
				Intent intent = new Intent();
				intent.setAction("cn.lantaria.vhc.fenzuvhicle.initsetting");
				context.sendBroadcast(intent);
			}
		});
		offlbsbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switchBtnBackground(13);
				userSetting.setLbs(0);
				UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "lbs");
				Intent intent = new Intent();
				intent.setAction("cn.lantaria.vhc.fenzuvhicle.initsetting");
				context.sendBroadcast(intent);
			}
		});
		// The av on and off buttons store 1 and 0, and use background cases 14 and 15.
		onavbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switchBtnBackground(14);
				userSetting.setAv(1);
				UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "av");
				Intent intent = new Intent();
				intent.setAction("cn.lantaria.vhc.fenzuvhicle.initsetting");
				context.sendBroadcast(intent);
			}
		});
		offavbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switchBtnBackground(15);
				userSetting.setAv(0);
				UserSettingDB.getInstance(getApplicationContext()).updateUserSetting(userSetting, "av");
				Intent intent = new Intent();
				intent.setAction("cn.lantaria.vhc.fenzuvhicle.initsetting");
				context.sendBroadcast(intent);
			}
		});
	}


	// Looks up mapView on every call, but fetches the map and configures it only while aMap is
	// null. The content view must already contain R.id.mapView, or findViewById returns null.
	private void initMap() {
		mapView = (MapView) findViewById(R.id.mapView);
		if (aMap == null) {
			aMap = mapView.getMap();
			mUiSettings = aMap.getUiSettings();
			setUpMap();
		}
	}
	// Relies on aMap and mUiSettings being set, which is why it is called only from inside
	// initMap's null check.
	private void setUpMap() {
		// Rotation and overlooking gestures are turned off, so the map stays flat and north-up
		// while the user pans or zooms.
		mUiSettings.setRotateGesturesEnabled(false); // 禁止手势旋转
		mUiSettings.setOverlookingGesturesEnabled(false);// 禁止手势倾斜
		// This activity receives the map-loaded callback, so any work that needs a finished map
		// must wait for onMapLoaded.
		aMap.setOnMapLoadedCallback(this);
		aMap.setOnMarkerClickListener(this);// 添加点击marker监听事件

		mUiSettings.setCompassEnabled(false);
		// Zoom controls are hidden through the MapView itself, not through UiSettings.
		mapView.showZoomControls(false);
		
		aMap.setMyLocationEnabled(false);// 隐藏定位层

		// Touch events on the map are passed to this activity's onTouch handler.
		aMap.setOnMapTouchListener(this);
	}

}
