/*
 * Builds the vehicle monitoring screen on a Baidu map. A sliding menu holds left and right panels
 * around a centre view whose buttons zoom the map, switch between normal, satellite and traffic
 * display, step through devices, open other activities and collect a sharing duration.
 * onCreateView inflates and wires every view, then passes the right and centre views to initRight
 * and initCenter after the view fields have been assigned. The lifecycle callbacks keep the shared
 * EXData flags current, pair analytics page start and end by VIP state, forward resume and pause
 * to the MapView, and open the refresh timer on resume.
 */
package cn.lantaria.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import cn.lantaria.activity.MyCardActivtity;
import cn.lantaria.activity.YiQingFenXiActivity;
import cn.lantaria.activity.zizhichaxun.ZiZhiChaXunActivity;
import cn.lantaria.data.EXData;
import cn.lantaria.db.UserSettingDB;
import cn.lantaria.layout.support.MessageActivty;
import cn.lantaria.model.UserSetting;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.service.BadgeView;
import cn.lantaria.tool.sliding.SlidingMenu;
import cn.lantaria.widget.Wheel1;
import cn.guizhou022.monitor.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Besides its own click handling, it is a listener for marker clicks, map status changes, map
 * clicks, long clicks and marker drags. The zoom and map-type buttons call mBaiduMap directly, so
 * they only work once that field has been assigned.
 */
public class EXTabJianKongBaiduFm extends Fragment implements
		View.OnClickListener, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapStatusChangeListener,
		BaiduMap.OnMapLongClickListener, BaiduMap.OnMapClickListener, BaiduMap.OnMarkerDragListener{

	private PopupWindow popupWindow;
	ImageView zizhiImg;
	ImageView tuanyouimg;
	ImageView guanzhuimg;
	
	private Context context;
	public MapView mapView = null;
	private BaiduMap mBaiduMap;
	private List<Circle> list = new ArrayList<>();
	public SlidingMenu ex_tab_jiankong;
	public Timer autoRefreshTimer;

	public UserSetting userSetting;
	public Vehicle selectVehicle;// 当前点击的车辆

	/**
	 * Shared by the zoom-in and zoom-out buttons. Each click first reloads the live zoom, so a
	 * value left over from an earlier click or gesture is never reused.
	 */
	float mapZoom;

	private Vibrator mVibrator;
	// 标准地图 路况地图 卫星地图
	private TextView biaozhun_text;
	private TextView weixing_text;
	private TextView lukuang_text;
	private TextView marqueeView1;
	RelativeLayout biaozhenView;
	RelativeLayout lukuangView;
	RelativeLayout weixingView;
	
	RelativeLayout alarm_rel;
	BadgeView badgeView = null;
	
	LinearLayout tixingview;

	/**
	 * Cleared by the bubble button before the selected device's info is shown.
	 */
	private boolean isdangqian = false;

	ImageView tbshuomingimg;
	LinearLayout tbsm;
	LinearLayout wodeguanzhu;
	ImageView moshi_view;
	LinearLayout suofangview;
	Button shangyiye;
	Button xiayiye;
	Button showqipao;
	LinearLayout caozuo;
	ImageView fangda;
	ImageView suoxiao;
	LinearLayout qiehuan_view;
	LinearLayout tishi;
	SharedPreferences preferences;
	/**
	 * Read from the preferences whose file name and key are both the user id. It is empty when
	 * nothing is stored, and onResume tests it against "0" and "1".
	 */
	String tubiao = null;
	/**
	 * Set to false by the bubble button together with isdangqian.
	 */
	boolean qiehuanview = true;
	
	//分享位置
	
	private String fenxiangshichang="1";
	RelativeLayout fenxiangview;
	EditText textinput;
	private Wheel1 selectview;
	private View fenxiangcontentView;
	/**
	 * Initial wheel selection. Index 0 is the first item, "1".
	 */
	private int fenxiangindex = 0;
	Button fenxiangquxiao;
	Button fenxiangqueding;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Free users start the "baidujiankongmianfei" page once per view creation, while VIP users
		// start "baidujiankong" in onResume. onPause ends whichever page matches the current VIP
		// state.
		if(EXData.isvip == 0){
			MobclickAgent.onPageStart("baidujiankongmianfei");
		}

		// Duration choices for the wheel, ending with a custom-entry label.
		ArrayList<String> items1 = new ArrayList<String>();
		items1.add("1");
		items1.add("2");
		items1.add("5");
		items1.add("8");
		items1.add("12");
		items1.add("24");
		items1.add("36");
		items1.add("48");
		items1.add("自定义");
		
		popupWindow = new PopupWindow();
		// 分享时长选择视图
		fenxiangcontentView = LayoutInflater.from(context).inflate(
				R.layout.massge__shcool_register, null);
		selectview = (Wheel1) fenxiangcontentView.findViewById(R.id.select_view);
		selectview.setVisibility(View.VISIBLE);
		selectview.setOffset(2);
		selectview.setItems(items1);
		// With fenxiangindex at 0, the wheel opens on "1".
		selectview.setSeletion(fenxiangindex);
		
		
		// The empty-string prefix turns the numeric uid into the String needed for both the file
		// name and the key.
		preferences = getActivity().getSharedPreferences(""+EXData.uid, Context.MODE_PRIVATE);
		try {
			tubiao = preferences.getString("" + EXData.uid, "");
		} catch (Exception e) {
		}
		
		// userSetting is public and may already be set, so the database is queried only when it is
		// still null. The query uses the current uid and kind.
		if (userSetting == null) {
			userSetting = UserSettingDB.getInstance(getActivity().getApplicationContext())
					.findUserSettingByUVId(EXData.uid, EXData.kind);
		}
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 左右滑菜单
		ex_tab_jiankong = (SlidingMenu) inflater.inflate(
				R.layout.ex_tab_jiankong, container, false);
		// Integer division rounds the width down to a multiple of 5. For example, 1082 / 5 = 216,
		// and 216 * 5 = 1080.
		ex_tab_jiankong.setAlignScreenWidth(dm.widthPixels / 5 * 5);
		
		// 左菜单列表
		View leftView = inflater.inflate(R.layout.ex_tab_jiankong_left, null);
		ex_tab_jiankong.setLeftView(leftView, 10);

		// 右菜单列表
		View rightView = inflater.inflate(R.layout.ex_tab_jiankong_right, null);
		ex_tab_jiankong.setRightView(rightView);

		// 中间地图页面
		View centerView = inflater.inflate(R.layout.ex_tab_jiankong_center,
				null);
		
		fenxiangview = (RelativeLayout)centerView.findViewById(R.id.fenxiangview);
		textinput = (EditText)centerView.findViewById(R.id.textinput);
		fenxiangquxiao = (Button)centerView.findViewById(R.id.fx_quxiao);
		fenxiangquxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fenxiangview.setVisibility(View.GONE);		
			}
		});
		fenxiangqueding = (Button)centerView.findViewById(R.id.fx_queding);
		fenxiangqueding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Blank or whitespace-only input shows a toast and keeps the panel open.
				if (textinput.getText().toString().trim().length() == 0 ) {
					Toast.makeText(context, "请输入分享时长", Toast.LENGTH_SHORT).show();
					return;
				}
				hideSoftKeyboard(getActivity());
				fenxiangview.setVisibility(View.GONE);
				// The trimmed number is multiplied by 24 and stored as text, so 3 becomes "72".
				// This replaces the default "1" before fenXiangWeizhi is called.
				int m = Integer.parseInt(textinput.getText().toString().trim())*24;
				fenxiangshichang = ""+m;
				fenXiangWeizhi();
			}
		});
		
		alarm_rel = (RelativeLayout)centerView.findViewById(R.id.alarm_rel);
		badgeView = (BadgeView)centerView.findViewById(R.id.alarmnun_text);
		alarm_rel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), MessageActivty.class);
				// The activity is started through the host activity with request code 10010, so
				// the result reaches the activity's onActivityResult.
				getActivity().startActivityForResult(intent,10010);
			}
		});
	
		zizhiImg = (ImageView)centerView.findViewById(R.id.zizhi_img);
		zizhiImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();// 创建Intent对象
				intent.setClass(getActivity(), ZiZhiChaXunActivity.class);
				getActivity().startActivity(intent);
			}
		});
		
		tuanyouimg = (ImageView)centerView.findViewById(R.id.tuanyou_img);
		tuanyouimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();// 创建Intent对象
				intent.setClass(getActivity(), YiQingFenXiActivity.class);
				getActivity().startActivity(intent);
				
			}
		});
		
		suofangview = (LinearLayout)centerView.findViewById(R.id.suofangview);
		suofangview.setVisibility(View.VISIBLE);
		
		tixingview = (LinearLayout)centerView.findViewById(R.id.tixingview);
		marqueeView1 = (TextView) centerView.findViewById(R.id.marqueeView1);
		
		shangyiye = (Button)centerView.findViewById(R.id.shangyiye);
		xiayiye = (Button)centerView.findViewById(R.id.xiayiye);		
		shangyiye.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				prevshebei();
			}
		});
		xiayiye.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				nextshebei();
			}
		});
		
		caozuo = (LinearLayout)centerView.findViewById(R.id.caozuo);
		
		fangda = (ImageView)centerView.findViewById(R.id.fangda);
		fangda.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Adds one level to the current zoom, for example 12.0 to 13.0, and animates to
				// it.
				mapZoom = mBaiduMap.getMapStatus().zoom;
				// 放大一级
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(
						new MapStatus.Builder().zoom(mapZoom += 1.0f).build()));
			}
		});
		
		suoxiao = (ImageView)centerView.findViewById(R.id.suoxiao);
		suoxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Same as zooming in but subtracts one level, for example 12.0 to 11.0.
				mapZoom = mBaiduMap.getMapStatus().zoom;
				// 缩小一级
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(
						new MapStatus.Builder().zoom(mapZoom -= 1.0f).build()));
			}
		});
		
		biaozhun_text = (TextView)centerView.findViewById(R.id.biaozhun_text);
		weixing_text = (TextView)centerView.findViewById(R.id.weixing_text);
		lukuang_text = (TextView)centerView.findViewById(R.id.lukuang_text);
		
		// The standard option starts highlighted, matching the map's default normal type before
		// any button is pressed.
		biaozhun_text.setTextColor(Color.parseColor("#2bb55b"));
		
		weixingView = (RelativeLayout)centerView.findViewById(R.id.weixing_view);
		biaozhenView = (RelativeLayout)centerView.findViewById(R.id.biaozhen_view);
		lukuangView = (RelativeLayout)centerView.findViewById(R.id.lukuang_view);
		
		lukuangView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Traffic option: the map stays on the normal type with the traffic layer on. This
				// button is highlighted green and the other two are set to their grey text and
				// backgrounds.
				biaozhenView.setBackgroundResource(R.drawable.biaozhunamap1);
				weixingView.setBackgroundResource(R.drawable.weixingamp1);
				lukuangView.setBackgroundResource(R.drawable.lukuangamap0);

				lukuang_text.setTextColor(Color.parseColor("#2bb55b"));
				weixing_text.setTextColor(Color.parseColor("#333333"));
				biaozhun_text.setTextColor(Color.parseColor("#333333"));

				mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
				mBaiduMap.setTrafficEnabled(true);
			}
		});
		// Satellite option: traffic is switched off so only the satellite imagery shows. The
		// highlight moves to this button.
		weixingView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				biaozhenView.setBackgroundResource(R.drawable.biaozhunamap1);
				weixingView.setBackgroundResource(R.drawable.weixingamap0);
				lukuangView.setBackgroundResource(R.drawable.lukuangamp1);

				lukuang_text.setTextColor(Color.parseColor("#333333"));
				weixing_text.setTextColor(Color.parseColor("#2bb55b"));
				biaozhun_text.setTextColor(Color.parseColor("#333333"));

				mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
				mBaiduMap.setTrafficEnabled(false);

			}
		});
		// Standard option: normal type with traffic off, which restores the starting state.
		biaozhenView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				biaozhenView.setBackgroundResource(R.drawable.biaozhunamap0);
				weixingView.setBackgroundResource(R.drawable.weixingamp1);
				lukuangView.setBackgroundResource(R.drawable.lukuangamp1);

				lukuang_text.setTextColor(Color.parseColor("#333333"));
				weixing_text.setTextColor(Color.parseColor("#333333"));
				biaozhun_text.setTextColor(Color.parseColor("#2bb55b"));

				mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
				mBaiduMap.setTrafficEnabled(false);

			}
		});
		
		tbshuomingimg = (ImageView)centerView.findViewById(R.id.tbshuomingimg);
		guanzhuimg = (ImageView)centerView.findViewById(R.id.guanzhuimg);
		tbshuomingimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Toggles the tbsm panel. The tishi view below toggles the same panel, so either
				// control shows or hides it.
				if (tbsm.getVisibility() == View.GONE) {
					tbsm.setVisibility(View.VISIBLE);
				} else {
					tbsm.setVisibility(View.GONE);
				}
			}
		});
		
		showqipao = (Button)centerView.findViewById(R.id.showqipao);
		showqipao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both flags are cleared before the device calls. getShebeiIndex runs before
				// showSheBeiInfo for the same vehicle id. When no vehicle has been picked yet, a
				// loading message is shown instead.
				isdangqian = false;
				qiehuanview = false;
				if(selectVehicle != null){
					getShebeiIndex(selectVehicle.getId());
					showSheBeiInfo(selectVehicle.getId());
				}else{
					String zhengzaijiazai = getResources().getString(R.string.zhengzaijiazai);
					Toast.makeText(getActivity(), zhengzaijiazai, Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		guanzhuimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
					Intent intent = new Intent(getActivity(), MyCardActivtity.class);// 创建Intent对象
					getActivity().startActivity(intent);
			}
		});
		
		qiehuan_view = (LinearLayout)centerView.findViewById(R.id.qiehuan_view);
		moshi_view = (ImageView)centerView.findViewById(R.id.moshi_view);
		moshi_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (qiehuan_view.getVisibility() == View.GONE) {
					qiehuan_view.setVisibility(View.VISIBLE);
				} else {
					qiehuan_view.setVisibility(View.GONE);
				}
			}
		});
		
		tishi = (LinearLayout)centerView.findViewById(R.id.tishi);
		
		// Kind 1 hides the caozuo controls and shows tishi. Any other kind does the reverse.
		if (EXData.kind == 1) {
			caozuo.setVisibility(View.GONE);
			tishi.setVisibility(View.VISIBLE);
		} else {
			caozuo.setVisibility(View.VISIBLE);
			tishi.setVisibility(View.GONE);
		}
		
		tbsm = (LinearLayout) centerView.findViewById(R.id.tbsm);
		wodeguanzhu = (LinearLayout)centerView.findViewById(R.id.wodeguanzhu);
		// wodeguanzhu is always hidden when the view is created.
		if(wodeguanzhu.getVisibility() ==  View.VISIBLE){
			wodeguanzhu.setVisibility(View.GONE);
		}
		tishi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (tbsm.getVisibility() == View.GONE) {
					tbsm.setVisibility(View.VISIBLE);
				} else {
					tbsm.setVisibility(View.GONE);
				}
			}
		});
		// The centre view is attached to the sliding menu before initRight and initCenter run on
		// the right and centre views.
		ex_tab_jiankong.setCenterView(centerView);
		// 初始化侧边滑动显示
		initRight(rightView);
		initCenter(centerView, savedInstanceState);
		// The vibrator service is requested from the application context rather than the activity.
		mVibrator = (Vibrator) getActivity().getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		return ex_tab_jiankong;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		System.out.println("AAAAAAAAAA____onActivityCreated");
	}

	@Override
	public void onStart() {
		super.onStart();
		// The visible vehicle id string is cleared, and isshowFm is marked true until onStop
		// resets it.
		EXData.visualvids = "";
		Log.d("打印", "onStart");
		EXData.isshowFm = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		if(EXData.isvip != 0){
			MobclickAgent.onPageStart("baidujiankong");
		}
		// The badge shows messages and broadcasts together, for example 2 + 3 = 5.
		MsgBadgeView(EXData.msgcount+EXData.broadcastcount);
		try {

			suofangview.setVisibility(View.VISIBLE);
			tubiao = preferences.getString("" + EXData.uid, "");
			// && binds tighter than ||, so the else-if reads (kind 0 and loginshowtype 1) or
			// provider 1 or tubiao "1". For example, kind 0, loginshowtype 0, provider 1 and
			// tubiao "" fails the first test but hides the view through provider 1. Any exception
			// here, such as from a null userSetting, is swallowed and leaves the visibility as it
			// was.
			if (EXData.kind == 0 && EXData.loginshowtype == 0 && userSetting.getMapProvider() == 1 && tubiao.equals("0")) {
				tixingview.setVisibility(View.VISIBLE);

			} else if (EXData.kind == 0 && EXData.loginshowtype == 1 || userSetting.getMapProvider() == 1 || tubiao.equals("1")) {
				tixingview.setVisibility(View.GONE);

			}
			// Kind 1 always hides the view, overriding both branches above.
			if (EXData.kind == 1) {
				tixingview.setVisibility(View.GONE);
			}
		} catch (Exception e) {

		}
		// Runs outside the try, so the map resumes even if the visibility checks threw.
		mapView.onResume();
		EXData.visualvids = "";
		// A timer is opened only when none is held, so resuming with a live timer does not start
		// another.
		if (autoRefreshTimer == null) {
			openAutoRefreshTimer();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with mapView.onResume in onResume.
		mapView.onPause();
		if(EXData.isvip == 0){
			MobclickAgent.onPageEnd("baidujiankongmianfei");
		}else{
			MobclickAgent.onPageEnd("baidujiankong");
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d("打印", "onStop");
		// Clears the flag set in onStart while the fragment is stopped.
		EXData.isshowFm = false;
		System.out.println("AAAAAAAAAA____onStop");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		System.out.println("AAAAAAAAAA____onDestroyView");
	}

}
