/*
 * Builds a vehicle track-playback query screen inside a three-pane sliding menu and drives it from
 * saved settings and global state. onCreateView inflates the panes, reads a persisted preference
 * and the user's settings row, then initCenter wires the center pane. The user picks a playback
 * mode, a single day or an explicit begin/end time, and several on/off options that are written
 * back to the settings database at once; the playback button hands vehicle, time range and mode to
 * a map activity chosen by the map provider. At the same time the current month's daily distances
 * are fetched over HTTP, turned into one calendar entry per day and handed to the circular
 * calendar through a Handler. The vehicle and several query values are shared through static
 * fields, including those of EXData, so the order of steps in initCenter matters.
 */
package cn.lantaria.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.lantaria.CircleView.component.GeRenMonthView;
import cn.lantaria.CircleView.entity.CalendarInfo;
import cn.lantaria.CircleView.views.CircleCalendarView;
import cn.lantaria.CircleView.views.GeRenCircleCalendarView;
import cn.lantaria.activity.EXRootActivity;
import cn.lantaria.application.GlobalApplication;
import cn.lantaria.data.EXData;
import cn.lantaria.data.LiChengData;
import cn.lantaria.db.UserSettingDB;
import cn.lantaria.layout.TrackActivity;
import cn.lantaria.layout.TrackBaiDuActivity;
import cn.lantaria.layout.TrackOldBaiDuActivity;
import cn.lantaria.model.UserSetting;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.tool.sliding.SlidingMenu;
import cn.lantaria.tool.tree.TreeViewAdapter;
import cn.lantaria.util.GsonUtils;
import cn.lantaria.util.HelpUtil;
import cn.lantaria.util.ToastUtils;
import cn.guizhou022.monitor.R;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the circular calendar's left/right listener: initCenter registers this fragment on the
 * calendar view, which then calls onLeftClick and onRightClick with a date string.
 */
public class EXTabGuiJiFm extends Fragment  implements CircleCalendarView.Onleftanrightbt{
	
	/**
	 * Static, so it is shared by every instance of this fragment and outlives the view. It is
	 * assigned only when EXData.kind is 1; for other kinds it keeps whatever an earlier instance
	 * stored, or null.
	 */
	private static Vehicle selectVehicle = null;
	
	//查询以下三个输入框
	private AutoCompleteTextView sousuoTxt;
	private Button date_beginBtn, date_endBtn;
	private ExpandableListView ex_guiji_right_ListView;
	private TreeViewAdapter adapter;
	/**
	 * Opened on the "shuangyouxiang" preferences file. Only the int under "bufadata" is read and
	 * written here, mirrored in EXData.bufaindex.
	 */
	private SharedPreferences bufapreferences;
	//轨迹回放模式按钮
	private Button  mode_leftBtn,mode_centerBtn,mode_rightBtn;
	//日期按钮
	private Button date_leftBtn,date_rightBtn;
	private Button bufa0,bufa1;
	//回放按钮
	private Button huifangBtn;
	private Context context;
	/**
	 * Root view returned from onCreateView; initCenter fills only its center pane.
	 */
	private SlidingMenu ex_tab_guiji;
	/**
	 * Settings row loaded by user id and kind in onCreateView. The toggle listeners below change
	 * it in memory and persist one named column per click.
	 */
	private UserSetting userSetting;
	private LinearLayout trackmodelinear;
	public  TextView tv_title;
	/**
	 * Mode passed to the playback activity: 0 for the center button (the default, selected at
	 * start), 1 for the left button and 2 for the right button.
	 */
	private int playBackType=0;
	private Button allparkbtn;
	private Button noparkbtn;
	private Button guiji_gpstime;
	private Button guiji_recvtime;
	private Button onjiupianbtn;
	private Button offjiupianbtn;

	private Button onlbsbtn;
	private Button offlbsbtn;

	private Button onavbtn;
	private Button offavbtn;
	private TextView trackmoresettingbtn;
	private LinearLayout trackmoresettingcontent;
	private RelativeLayout trackmoresettingrelat;
	private Button s_date_beginBtn, s_date_endBtn;
	//圆形日历
	private GeRenCircleCalendarView circleCalendarView;
	/**
	 * Current year and 1-based month, set in initCenter and used both for the request range and to
	 * label calendar entries.
	 */
	int currYear = 0;
	int currMonth = 0;
	/**
	 * Days per month with index 0 as January. Only the current month's entry is overwritten with
	 * the real maximum, so a leap-year February reads 29 there.
	 */
	int[] daysInGregorianMonth = new int[]{ 31, 28, 31, 30, 31, 30, 31,
			31, 30, 31, 30, 31 };
	/**
	 * One CalendarInfo per day of the current month, filled by the HTTP callback and read by the
	 * Handler when it redraws the calendar.
	 */
	List<CalendarInfo> list = new ArrayList<>();
	/**
	 * Created in initCenter before the request is sent, because the callbacks post message 0 to
	 * it.
	 */
	Handler rilihandler = null;


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		System.out.println("BBBBBBBBBBB____onAttach");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("BBBBBBBBBBB____onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {




		context=getActivity();
		DisplayMetrics dm = new DisplayMetrics();
		// The preference is read before the views exist, so initCenter can highlight the matching
		// button as soon as it finds it.
		bufapreferences=context.getSharedPreferences("shuangyouxiang",Context.MODE_PRIVATE);
		EXData.bufaindex=bufapreferences.getInt("bufadata",0);
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		ex_tab_guiji= (SlidingMenu)inflater.inflate(R.layout.ex_tab_guiji,container,false);
		// Integer division rounds the width down to a multiple of 5, e.g. 1082 px becomes 216 * 5
		// = 1080 px.
		ex_tab_guiji.setAlignScreenWidth(dm.widthPixels / 5 * 5);
		View leftview =inflater.inflate(R.layout.ex_tab_guiji_left, null);
		ex_tab_guiji.setLeftView(leftview,100);
		View rightview =inflater.inflate(R.layout.ex_tab_guiji_right, null);
		ex_tab_guiji.setRightView(rightview);
		View centerview =inflater.inflate(R.layout.ex_tab_guiji_center, null);
		ex_tab_guiji.setCenterView(centerview);

		// Must run before initCenter, which reads the map provider and every toggle value from
		// this object.
		userSetting=UserSettingDB.getInstance(context.getApplicationContext()).findUserSettingByUVId(EXData.uid, EXData.kind);
		initCenter(centerview);	

		return ex_tab_guiji;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the global calendar reference only if it still points at this fragment's view, so
		// a newer instance that has already registered its own calendar is not unset.
		if (EXData.gerencircleCalendarView == circleCalendarView) {
			EXData.gerencircleCalendarView = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
	/**
	 * Wires the center pane in a fixed order. The vehicle is resolved first because its id becomes
	 * EXData.lichengvid, which the report request sends as "pids". The Handler is created before
	 * the request goes out, and list is cleared so a rebuilt view does not append to entries from
	 * an earlier build.
	 */
	public void initCenter(View centerview){
		tv_title=(TextView)centerview.findViewById(R.id.tv_title);
		sousuoTxt=(AutoCompleteTextView)centerview.findViewById(R.id.sousuoTxt);
		Drawable mDrawable=getResources().getDrawable(R.drawable.ex_search);
		// setCompoundDrawables draws nothing without bounds; these make a 45 x 45 px icon offset
		// 20 px from the left.
		mDrawable.setBounds(20,0,65,45);

		sousuoTxt.setCompoundDrawables(mDrawable,null,null, null);
		if(EXData.kind==1){
			tv_title.setVisibility(View.VISIBLE);
			sousuoTxt.setVisibility(View.GONE);
			EXRootActivity activity=(EXRootActivity)getActivity();

			// Takes the vehicle selected on the monitor screen that matches the map provider: 0
			// reads jianKongFm and 1 reads jianKongBaiduFm.
			if (userSetting.getMapProvider() == 0) {
				selectVehicle = activity.jianKongFm.selectVehicle;
			} else if (userSetting.getMapProvider() == 1) {
				selectVehicle = activity.jianKongBaiduFm.selectVehicle;
			}
			// Falls back to the globally current vehicle when the monitor screen has none
			// selected.
			if (selectVehicle==null){

				if (EXData.currvhc!=null){
					selectVehicle=EXData.currvhc;
				}
			}
			if (selectVehicle!=null)
				tv_title.setText(selectVehicle.getName());
		}
		if (selectVehicle!=null)
			EXData.lichengvid=selectVehicle.getId()+"";
		// Built without an explicit Looper, so it delivers messages on the thread running
		// initCenter. That lets the HTTP callbacks update the calendar view through it.
		rilihandler = new Handler(){
			@Override
			public void handleMessage(@NonNull Message msg) {
				super.handleMessage(msg);
				if (msg.what==0){
					circleCalendarView.setCalendarInfos(list);
					circleCalendarView.setDateClick(new GeRenMonthView.IDateClick() {
						@Override
						public void onClickOnDate(int year, int month, int day) {
							String mm = month + "";
							String dd = day + "";
							if (String.valueOf(month).length() <= 1) {
								mm = "0" + month;
							}
							if (String.valueOf(day).length() <= 1) {
								dd = "0" + day;
							}
							date_beginBtn.setText(year+"-"+mm+"-"+dd+" 00:00");
							date_endBtn.setText(year+"-"+mm+"-"+dd+" 23:59");
						}
					});
				}
			}
		};



		// 声明一个Calendar类对象
		Calendar c = Calendar.getInstance();
		currYear = c.get(Calendar.YEAR);
		currMonth = c.get(Calendar.MONTH) + 1;
		// The current month's index is month - 1, e.g. month 2 uses index 1, and its length is
		// replaced by the calendar's actual maximum for the current date.
		daysInGregorianMonth[currMonth - 1] = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		// The bounds are not zero-padded: for March they end in "-3-1" and "-3-31".
		// loadReportDistance appends the times of day.
		EXData.gerenlichengkaishishijian = currYear+"-"+currMonth+"-1";
		EXData.gerenlichengjieshushijian= currYear+"-"+currMonth+"-"+daysInGregorianMonth[currMonth-1];
		circleCalendarView = (GeRenCircleCalendarView) centerview.findViewById(R.id.circleMonthView);
		// Published globally and registered with this fragment as its left/right listener;
		// onDestroyView removes the global reference again.
		EXData.gerencircleCalendarView = circleCalendarView;
		EXData.gerencircleCalendarView.setOnleftanrightbt(this);
		list.clear();
		loadReportDistance();



		mode_leftBtn= (Button) centerview.findViewById(R.id.mode_leftBtn);
		mode_leftBtn.setSelected(false);
		mode_leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each mode button highlights itself through codes 1 to 3 of switchBtnBackground
				// and stores its mode in playBackType.
				switchBtnBackground(1);
				playBackType=1;
			}
		});
		mode_centerBtn= (Button) centerview.findViewById(R.id.mode_centerBtn);
		mode_centerBtn.setSelected(true);
		mode_centerBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchBtnBackground(2);
				playBackType=0;
			}
		});
		mode_rightBtn= (Button) centerview.findViewById(R.id.mode_rightBtn);
		mode_rightBtn.setSelected(false);
		mode_rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchBtnBackground(3);
				playBackType=2;
			}
		});
		//-------------自定义模式按钮-------------//
		allparkbtn = (Button) centerview.findViewById(R.id.allparkbtn);
		noparkbtn= (Button) centerview.findViewById(R.id.noparkbtn);
		guiji_gpstime = (Button) centerview.findViewById(R.id.guiji_gpstime);
		guiji_recvtime= (Button) centerview.findViewById(R.id.guiji_recvtime);
		onjiupianbtn = (Button) centerview.findViewById(R.id.onjiupianbtn);
		offjiupianbtn= (Button) centerview.findViewById(R.id.offjiupianbtn);
		onlbsbtn= (Button) centerview.findViewById(R.id.onlbsbtn);
		offlbsbtn= (Button) centerview.findViewById(R.id.offlbsbtn);
		s_date_beginBtn= (Button) centerview.findViewById(R.id.s_date_beginBtn);
		s_date_endBtn= (Button) centerview.findViewById(R.id.s_date_endBtn);
		onavbtn= (Button) centerview.findViewById(R.id.onavbtn);
		bufa0= (Button) centerview.findViewById(R.id.bufa0);
		bufa0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The choice takes effect in EXData at once and is saved with commit, which writes
				// synchronously, so the next onCreateView reads it back.
				EXData.bufaindex=0;
				switchBtnBackground(17);
				SharedPreferences.Editor editor=bufapreferences.edit();
				editor.putInt("bufadata",0);
				editor.commit();
			}
		});
		bufa1= (Button) centerview.findViewById(R.id.bufa1);
		bufa1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EXData.bufaindex=1;
				switchBtnBackground(18);
				SharedPreferences.Editor editor=bufapreferences.edit();
				editor.putInt("bufadata",1);
				editor.commit();
			}
		});
		// Any stored value other than 0 highlights bufa1.
		if (EXData.bufaindex==0){
			switchBtnBackground(17);
		}else{
			switchBtnBackground(18);
		}
		offavbtn= (Button) centerview.findViewById(R.id.offavbtn);
		// Sets the correction value to 0 and persists it every time the view is built, before the
		// block below highlights a button from the stored value.
		userSetting.setGuijijiupian(0);
		trackmodelinear = (LinearLayout) centerview.findViewById(R.id.trackmodelinear);
		UserSettingDB.getInstance(context.getApplicationContext()).updateUserSetting(userSetting, "guijijiupian");

		// Each option follows the same pattern: a stored 1 or 0 highlights the matching button. A
		// missing value is first written as a default and persisted, with 0 for parking, LBS, GPS
		// time and AV, and 1 for correction.
		if (userSetting!=null&&userSetting.getVhcalltrack()!=null){
			if (userSetting.getVhcalltrack()==1){
				switchBtnBackground(6);
			}else if (userSetting.getVhcalltrack()==0){
				switchBtnBackground(7);
			}}else{
			userSetting.setVhcalltrack(0);
			UserSettingDB.getInstance(context.getApplicationContext()).updateUserSetting(userSetting, "vhcalltrack");
			switchBtnBackground(7);
		}
		if (userSetting!=null&&userSetting.getLbs()!=null){
			if (userSetting.getLbs()==1){
				switchBtnBackground(12);
			}else if (userSetting.getLbs()==0){
				switchBtnBackground(13);
			}}else{
			userSetting.setLbs(0);
			UserSettingDB.getInstance(context.getApplicationContext()).updateUserSetting(userSetting, "lbs");
			switchBtnBackground(13);
		}


		if (userSetting!=null&&userSetting.getGpstimetrack()!=null){
			if (userSetting.getGpstimetrack()==0){
				switchBtnBackground(8);
			}else if (userSetting.getGpstimetrack()==1){
				switchBtnBackground(9);
			}}else{
			userSetting.setGpstimetrack(0);
			UserSettingDB.getInstance(context.getApplicationContext()).updateUserSetting(userSetting, "gpstimetrack");
			switchBtnBackground(8);
		}

		if (userSetting!=null&&userSetting.getGuijijiupian()!=null){
			if (userSetting.getGuijijiupian()==1){
				switchBtnBackground(10);
			}else if (userSetting.getGuijijiupian()==0){
				switchBtnBackground(11);
			}}else{
			userSetting.setGuijijiupian(1);
			UserSettingDB.getInstance(context.getApplicationContext()).updateUserSetting(userSetting, "guijijiupian");
			switchBtnBackground(10);
		}
		if (userSetting!=null&&userSetting.getAv()!=null){
			if (userSetting.getAv()==1){
				switchBtnBackground(14);
			}else if (userSetting.getAv()==0){
				switchBtnBackground(15);
			}}else{
			userSetting.setAv(0);
			UserSettingDB.getInstance(context.getApplicationContext()).updateUserSetting(userSetting, "av");
			switchBtnBackground(15);
		}
		// The toggle listeners map each button to a setting value and a switchBtnBackground code.
		// Parking all/none writes 1/0 (codes 6/7), GPS/receive time writes 0/1 (8/9), correction
		// on/off writes 1/0 (10/11), LBS on/off 1/0 (12/13) and AV on/off 1/0 (14/15).
		allparkbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchBtnBackground(6);
				userSetting.setVhcalltrack(1);
				UserSettingDB.getInstance(context.getApplicationContext()).updateUserSetting(userSetting, "vhcalltrack");
			}
		});
		noparkbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchBtnBackground(7);
				userSetting.setVhcalltrack(0);
				UserSettingDB.getInstance(context.getApplicationContext()).updateUserSetting(userSetting, "vhcalltrack");
			}
		});
		guiji_gpstime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchBtnBackground(8);
				userSetting.setGpstimetrack(0);
				UserSettingDB.getInstance(context.getApplicationContext()).updateUserSetting(userSetting, "gpstimetrack");
			}
		});
		guiji_recvtime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchBtnBackground(9);
				userSetting.setGpstimetrack(1);
				UserSettingDB.getInstance(context.getApplicationContext()).updateUserSetting(userSetting, "gpstimetrack");
			}
		});
		onjiupianbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchBtnBackground(10);
				userSetting.setGuijijiupian(1);
				UserSettingDB.getInstance(context.getApplicationContext()).updateUserSetting(userSetting, "guijijiupian");
			}
		});
		offjiupianbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchBtnBackground(11);
				userSetting.setGuijijiupian(0);
				UserSettingDB.getInstance(context.getApplicationContext()).updateUserSetting(userSetting, "guijijiupian");
			}
		});
		onlbsbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchBtnBackground(12);
				userSetting.setLbs(1);
				UserSettingDB.getInstance(context.getApplicationContext()).updateUserSetting(userSetting, "lbs");
			}
		});
		offlbsbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchBtnBackground(13);
				userSetting.setLbs(0);
				UserSettingDB.getInstance(context.getApplicationContext()).updateUserSetting(userSetting, "lbs");
			}
		});
		onavbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchBtnBackground(14);
				userSetting.setAv(1);
				UserSettingDB.getInstance(context.getApplicationContext()).updateUserSetting(userSetting, "av");
			}
		});
		offavbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchBtnBackground(15);
				userSetting.setAv(0);
				UserSettingDB.getInstance(context.getApplicationContext()).updateUserSetting(userSetting, "av");
			}
		});
		// The secondary begin and end buttons open the same dialogs as the main ones, so they edit
		// the main date_beginBtn and date_endBtn texts.
		s_date_beginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openStartDate();
			}
		});
		s_date_endBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openEndDate();
			}
		});


		//-------------自定义模式按钮-------------//


		date_leftBtn= (Button) centerview.findViewById(R.id.date_leftBtn);
		date_leftBtn.setSelected(true);
		date_leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchBtnBackground(4);
				// The text format "yyyy-MM-dd HH:mm" is what openStartDate and openEndDate parse
				// and what the playback button extends with seconds.
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				Date date = new Date();
				date_beginBtn.setText(simpleDateFormat.format(date)+" 00:00");
				date_endBtn.setText(simpleDateFormat.format(date)+" 23:59");
			}
		});
		date_rightBtn= (Button) centerview.findViewById(R.id.date_rightBtn);
		date_rightBtn.setSelected(false);
		date_rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchBtnBackground(5);
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				Date date = new Date();
				// Steps back 1 * 24 * 3600 * 1000 = 86,400,000 ms, which still fits in an int, to
				// format yesterday's date.
				date.setTime(date.getTime()-1*24*3600*1000);
				date_beginBtn.setText(simpleDateFormat.format(date)+" 00:00");
				date_endBtn.setText(simpleDateFormat.format(date)+" 23:59");
			}
		});
		huifangBtn= (Button) centerview.findViewById(R.id.huifangBtn);
		huifangBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EXRootActivity activity=(EXRootActivity)getActivity();
				// Without a resolved vehicle the button only shows a toast and starts nothing.
				if (selectVehicle==null){
					ToastUtils.show(context,"未找到此设备");
					return;
				}
				Intent intent=null;
				// Mode 2 opens TrackActivity for provider 0 or TrackBaiDuActivity for provider 1;
				// modes 0 and 1 open TrackOldBaiDuActivity for either provider.
				if(playBackType==2){
					if(userSetting.getMapProvider() == 0){
						intent=new Intent(activity, TrackActivity.class);
					}else if (userSetting.getMapProvider() ==1){
						intent=new Intent(activity, TrackBaiDuActivity.class);
					}
				}else{
					if(userSetting.getMapProvider() == 0){
						intent=new Intent(activity, TrackOldBaiDuActivity.class);
					}else if (userSetting.getMapProvider() ==1){
						intent=new Intent(activity, TrackOldBaiDuActivity.class);
					}
				}

				intent.putExtra("vhcId",selectVehicle.getId());
				intent.putExtra("vhcName", selectVehicle.getName());
				// Seconds are appended to the minute-precision texts, so "… 23:59" is sent as "…
				// 23:59:59", while the begin time gets ":00".
				intent.putExtra("bTime",date_beginBtn.getText().toString()+":00");
				intent.putExtra("eTime",date_endBtn.getText().toString()+":59");
				intent.putExtra("playBackType", playBackType);
				// Kept globally so onActivityResult can re-highlight the chosen mode when this
				// request code comes back.
				EXData.isguijileixing=playBackType;
				startActivityForResult(intent, 1003);
			}
		});
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		// Assigned here, after the Handler and the calendar listener that write to it were set up;
		// they touch it only when a click arrives later.
		date_beginBtn= (Button) centerview.findViewById(R.id.date_beginBtn);
		date_beginBtn.setText(simpleDateFormat.format(date)+" 00:00");
		date_beginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openStartDate();
			}
		});
		date_endBtn= (Button) centerview.findViewById(R.id.date_endBtn);
		date_endBtn.setText(simpleDateFormat.format(date)+" 23:59");
		date_endBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openEndDate();
			}
		});
		trackmoresettingrelat = (RelativeLayout) centerview.findViewById(R.id.trackmoresettingrelat);
		trackmoresettingbtn = (TextView) centerview.findViewById(R.id.trackmoresettingbtn);
		trackmoresettingcontent = (LinearLayout) centerview.findViewById(R.id.trackmoresettingcontent);
		trackmoresettingbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isShown is false while the content or any ancestor is hidden. Once the content
				// is shown a click changes nothing, since no path hides it again.
				if (!trackmoresettingcontent.isShown()){
					trackmoresettingrelat.setVisibility(View.GONE);
					trackmoresettingcontent.setVisibility(View.VISIBLE);
				}
			}
		});

	
	
	}
	
	/**
	 * Highlights one button of a pair (or of the three mode buttons): the chosen one is selected
	 * with white text and the others are deselected with the ex_login_ziti color. The codes are
	 * 1–3 for mode, 4–5 for today/yesterday, 6–15 for the option pairs and 17–18 for the bufa
	 * pair; a code with no branch changes nothing.
	 */
	public void switchBtnBackground(int i){
		
		Resources res=getResources();
		int col_white= res.getColor(R.color.white);
		int col_button_text= res.getColor(R.color.ex_login_ziti);
		
		if (i==1) {
			mode_leftBtn.setSelected(true);
			mode_centerBtn.setSelected(false);
			mode_rightBtn.setSelected(false);
			
			
			mode_leftBtn.setTextColor(col_white);
			mode_centerBtn.setTextColor(col_button_text);
			mode_rightBtn.setTextColor(col_button_text);
			

			
		}else if(i==2){
			mode_leftBtn.setSelected(false);
			mode_centerBtn.setSelected(true);
			mode_rightBtn.setSelected(false);
			
			mode_leftBtn.setTextColor(col_button_text);
			mode_centerBtn.setTextColor(col_white);
			mode_rightBtn.setTextColor(col_button_text);


			
		}else if(i==3){
			mode_leftBtn.setSelected(false);
			mode_centerBtn.setSelected(false);
			mode_rightBtn.setSelected(true);

			mode_leftBtn.setTextColor(col_button_text);
			mode_centerBtn.setTextColor(col_button_text);
			mode_rightBtn.setTextColor(col_white);
			
			
			
		}else if(i==4){
			date_leftBtn.setSelected(true);
			date_rightBtn.setSelected(false);
			
			date_leftBtn.setTextColor(col_white);
			date_rightBtn.setTextColor(col_button_text);
			
		}else if(i==5){
			date_leftBtn.setSelected(false);
			date_rightBtn.setSelected(true);
			
			date_leftBtn.setTextColor(col_button_text);
			date_rightBtn.setTextColor(col_white);
			
		}else if(i==6){
			allparkbtn.setSelected(true);
			noparkbtn.setSelected(false);
			allparkbtn.setTextColor(col_white);
			noparkbtn.setTextColor(col_button_text);
		}else if(i==7){
			allparkbtn.setSelected(false);
			noparkbtn.setSelected(true);
			allparkbtn.setTextColor(col_button_text);
			noparkbtn.setTextColor(col_white);
		}else if(i==8){
			guiji_gpstime.setSelected(true);
			guiji_recvtime.setSelected(false);
			guiji_gpstime.setTextColor(col_white);
			guiji_recvtime.setTextColor(col_button_text);
		}else if(i==9){
			guiji_gpstime.setSelected(false);
			guiji_recvtime.setSelected(true);
			guiji_gpstime.setTextColor(col_button_text);
			guiji_recvtime.setTextColor(col_white);
		}else if(i==10){
			onjiupianbtn.setSelected(true);
			offjiupianbtn.setSelected(false);
			onjiupianbtn.setTextColor(col_white);
			offjiupianbtn.setTextColor(col_button_text);
		}else if(i==11){
			onjiupianbtn.setSelected(false);
			offjiupianbtn.setSelected(true);
			onjiupianbtn.setTextColor(col_button_text);
			offjiupianbtn.setTextColor(col_white);
		}else if(i==12){
			onlbsbtn.setSelected(true);
			offlbsbtn.setSelected(false);
			onlbsbtn.setTextColor(col_white);
			offlbsbtn.setTextColor(col_button_text);
		}else if(i==13){
			onlbsbtn.setSelected(false);
			offlbsbtn.setSelected(true);
			onlbsbtn.setTextColor(col_button_text);
			offlbsbtn.setTextColor(col_white);
		}else if(i==14){
			onavbtn.setSelected(true);
			offavbtn.setSelected(false);
			onavbtn.setTextColor(col_white);
			offavbtn.setTextColor(col_button_text);
		}else if(i==15){
			onavbtn.setSelected(false);
			offavbtn.setSelected(true);
			onavbtn.setTextColor(col_button_text);
			offavbtn.setTextColor(col_white);

		}else if(i==17){
			bufa0.setSelected(true);
			bufa1.setSelected(false);
			bufa0.setTextColor(col_white);
			bufa1.setTextColor(col_button_text);
		}else if(i==18){
			bufa0.setSelected(false);
			bufa1.setSelected(true);
			bufa0.setTextColor(col_button_text);
			bufa1.setTextColor(col_white);

		}
	}	
	
	/**
	 * Opens a date/time dialog preset from the begin button's text and writes the chosen value
	 * back in the same "yyyy-MM-dd HH:mm" form. Only the positive button updates the text;
	 * dismissing the dialog leaves it unchanged.
	 */
	public void openStartDate(){
		AlertDialog.Builder builder=new AlertDialog.Builder(context);
		View view = View.inflate(context,	R.layout.date_time_dialog, null);
		final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
		final TimePicker timePicker = (TimePicker) view.findViewById(R.id.time_picker);
		builder.setView(view);
		
		Calendar cal=Calendar.getInstance();
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		try {
			// ":00" is added so the text matches the seconds in the pattern. On a parse failure
			// the calendar keeps the current time and the pickers start from now.
			cal.setTime(simpleDateFormat.parse(date_beginBtn.getText().toString()+":00"));
		} catch (ParseException e) {
		}
		// Calendar and DatePicker both count months from 0, so the month passes through unchanged;
		// the +1 is added only when text is built.
		datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));
		
		builder.setPositiveButton(context.getResources().getString(R.string.queding), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				StringBuffer sb = new StringBuffer();
				// Hour and minute are padded by hand: 7 becomes "07", while 10 and above are
				// appended as they are.
				sb.append(String.format("%d-%02d-%02d",
						datePicker.getYear(), 
						datePicker.getMonth() +1 ,
						datePicker.getDayOfMonth()))
						.append(" ")
						.append((timePicker.getCurrentHour() > 9)?timePicker.getCurrentHour():("0"+timePicker.getCurrentHour()))
						.append(":")
						.append((timePicker.getCurrentMinute()> 9)?timePicker.getCurrentMinute():("0"+timePicker.getCurrentMinute()));
				date_beginBtn.setText(sb);
			}
		});
		builder.create().show();
	}
	/**
	 * Same dialog as openStartDate, but it reads and writes the end button's text.
	 */
	public void openEndDate(){
		AlertDialog.Builder builder=new AlertDialog.Builder(context);
		View view = View.inflate(context,	R.layout.date_time_dialog, null);
		final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
		final TimePicker timePicker = (TimePicker) view.findViewById(R.id.time_picker);
		builder.setView(view);
		
		Calendar cal=Calendar.getInstance();
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		try {
			// The same ":00" suffix is used for parsing here; the playback button later sends the
			// end time with ":59".
			cal.setTime(simpleDateFormat.parse(date_endBtn.getText().toString()+":00"));
		} catch (ParseException e) {
		}
		datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));
		
		builder.setPositiveButton(context.getResources().getString(R.string.queding), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				StringBuffer sb = new StringBuffer();
				sb.append(String.format("%d-%02d-%02d",
						datePicker.getYear(), 
						datePicker.getMonth() +1 ,
						datePicker.getDayOfMonth()))
						.append(" ")
						.append((timePicker.getCurrentHour() > 9)?timePicker.getCurrentHour():("0"+timePicker.getCurrentHour()))
						.append(":")
						.append((timePicker.getCurrentMinute()> 9)?timePicker.getCurrentMinute():("0"+timePicker.getCurrentMinute()));
				date_endBtn.setText(sb);
			}
		});
		builder.create().show();
	}
	
	/**
	 * Only the playback request code 1003 is handled. It restores the mode highlight from
	 * EXData.isguijileixing and does not change playBackType.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 1003 ){
			if (EXData.isguijileixing==1){
				switchBtnBackground(1);
			}else if (EXData.isguijileixing==0){
				switchBtnBackground(2);
			}else if (EXData.isguijileixing==2){
				switchBtnBackground(3);
			}

		}
	}
	/**
	 * POSTs the vehicle id and the current month's range to the daily report action on port 89 of
	 * EXData.sip. The result is stored in EXData.liChengData, converted into list and posted to
	 * rilihandler as message 0.
	 */
	public void loadReportDistance(){
		String url="http://"+ EXData.sip+":89/"+ GlobalApplication.getInstance(EXData.globalApplicationContext).report_method+"/phoneVehicleAction_dailyReportByIds.action";
		final HttpUtils httpUtils=new HttpUtils();
		final RequestParams params=new RequestParams();
		params.addBodyParameter("pids",EXData.lichengvid);
		// Begin and end days get full-day times, e.g. "…-3-1 00:00:00" and "…-3-31 23:59:59".
		params.addBodyParameter("btime", EXData.gerenlichengkaishishijian +" 00:00:00");
		params.addBodyParameter("etime", EXData.gerenlichengjieshushijian +" 23:59:59");
		System.out.println("获取里程统计数据"+url+"?pids="+EXData.lichengvid+"&btime"+EXData.gerenlichengkaishishijian +" 00:00:00&etime="+ EXData.gerenlichengjieshushijian +" 23:59:59");
		httpUtils.send(HttpRequest.HttpMethod.POST, url,params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String liChengStr= responseInfo.result;
				System.out.println("里程数据"+liChengStr);
				// A null result sends no message, so the calendar is left without entries.
				if (liChengStr != null) {
					EXData.liChengData= GsonUtils.GsonToBean(liChengStr, LiChengData.class);
					JSONObject jsonObject= HelpUtil.getJSONObject(liChengStr);
					try{
						// Reads the drList array inside the first element of drListAll. A missing
						// key or an empty outer array throws and ends up in the catch below.
						JSONArray array=((JSONObject)jsonObject.getJSONArray("drListAll").get(0)).getJSONArray("drList");
						int kkk=0;
						// When the report has a different number of rows than the month has days,
						// every day is first filled with a "-" placeholder. Then each row's day is
						// taken from the last "-" part of its date and that entry is replaced,
						// e.g. "…-05" with daydis "12.6" sets index 4 to "13".
						if(array.length()!=daysInGregorianMonth[currMonth-1] ){
							for (int i=0;i<daysInGregorianMonth[currMonth-1];i++){
								kkk++;
								list.add(new CalendarInfo(currYear, currMonth, kkk, "-"));
							}
							for(int ii=array.length()-1;ii>=0;ii--){
								JSONObject lichengobj=((JSONObject) array.get(ii));
								String[]datestr=lichengobj.getString("date").split("-");
								int day=Integer.valueOf(datestr[datestr.length-1]);
								// Math.round of a double gives a long, so the distance is shown as
								// a whole number string.
								list.set(day-1,new CalendarInfo(list.get(day-1).year, list.get(day-1).month, list.get(day-1).day, Math.round(Double.parseDouble(lichengobj.getString("daydis"))) + ""));
							}
						}else if(array.length()==daysInGregorianMonth[currMonth-1] ){
							// When the counts match, rows are read from last to first and numbered
							// 1, 2, 3 …, so the array's last row is labelled day 1.
							int cc=0;
							for(int ii=array.length()-1;ii>=0;ii--){
								JSONObject lichengobj=((JSONObject) array.get(ii));
								cc++;
								list.add(new CalendarInfo(currYear, currMonth, cc, Math.round(Double.parseDouble(lichengobj.getString("daydis"))) + ""));
							}
						}

						System.out.print("结果="+ list);
						rilihandler.sendEmptyMessage(0);
					}catch(Exception e){
						e.printStackTrace();
						ToastUtils.show(context,"里程数据加载失败");
						rilihandler.sendEmptyMessage(0);
					}


				}

			}

			@Override
			public void onFailure(HttpException e, String s) {
				ToastUtils.show(context,"里程数据加载失败");
				rilihandler.sendEmptyMessage(0);
			}
		});

	}

	/**
	 * The calendar supplies the date string; both arrows select that whole day from 00:00 to
	 * 23:59.
	 */
	@Override
	public void onLeftClick(String datestr) {
		date_beginBtn.setText(datestr+" 00:00");
		date_endBtn.setText(datestr+" 23:59");
	}

	@Override
	public void onRightClick(String datestr) {
		date_beginBtn.setText(datestr+" 00:00");
		date_endBtn.setText(datestr+" 23:59");
	}
}
