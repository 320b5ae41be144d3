/*
 * Drives a screen for reviewing one vehicle's past track between startTime and endTime on a Baidu
 * MapView. The vehicle comes from vhcId, which is changed by picking a search result or stepping
 * through EXData.shebeiId_list, and each change calls startQueryData to query again. xingShiJiLu
 * splits the returned points into trips and summary values and stores them in the shared
 * GlobalApplication maps xcjllist and xctongji. loadReportBaiOildv then adds distance and fuel
 * figures from the server, falling back to a second endpoint. The other methods toggle the
 * settings panel and button highlight states and release the map, timer, dialog and ad resources
 * when the screen is destroyed.
 */
package cn.lantaria.layout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TimePicker;
import cn.lantaria.application.GlobalApplication;
import cn.lantaria.data.EXData;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.util.AdInterstitialFullManager;
import cn.lantaria.util.DateUtil;
import cn.lantaria.util.HelpUtil;
import cn.lantaria.util.PopWindow;
import cn.lantaria.util.ToastUtils;
import cn.guizhou022.monitor.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.x;

@SuppressLint({ "ResourceAsColor", "HandlerLeak", "SimpleDateFormat" })
public class TrackOldBaiDuActivity extends Activity implements View.OnClickListener,
		GestureDetector.OnGestureListener, SeekBar.OnSeekBarChangeListener,
		BaiduMap.OnMarkerClickListener, InfoWindow.OnInfoWindowClickListener,
		BaiduMap.OnMapTouchListener, AdapterView.OnItemClickListener, View.OnFocusChangeListener,
		BaiduMap.OnMapLoadedCallback
{
	// -1 means no vehicle is chosen; prevshebei and nextshebei only re-query when this is
	// positive.
	private int vhcId = -1;// 轨迹车辆id
	private String vhcName = null;// 轨迹车名称
	// Kept as "yyyy-MM-dd HH:mm:ss" because openStartDate parses it with that pattern and both
	// report requests send it as btime.
	private String startTime = null;// 轨迹开始时间
	private String endTime = null;// 轨迹结束时间
	public Button date_beginBtn;
	JSONObject jsonObject;
	private Button mode_leftBtn, mode_centerBtn, mode_rightBtn;// 快慢速按钮
	private LinearLayout layout_show_twopage;
	private Timer timer = null;
	private View TrackParamView;// 轨迹参数窗口

	// Static, so the value is shared by every instance of this activity; onDestroy resets both
	// flags so the next instance starts cleared.
	private static boolean isRun = false;
	private static boolean isShowTowPage = false;
	private Dialog dialog = null;
	private MapView mapView = null;
	private Context context;

	private Button allparkbtn, noparkbtn;// 全部停车/只看有效停车按钮
	private Button guiji_gpstime, guiji_recvtime;// gps时间/服务器时间
	private Button onlbsbtn, offlbsbtn;// 开启/关闭lbs
	private Button onavbtn, offavbtn;// 开启/关闭路线自动纠偏

	private AutoCompleteTextView tv_vhcname_search;

	public Vehicle selectVehicle;
	// onItemClick reads the clicked row from this list by position, so it must match the order of
	// the suggestions shown.
	public List<Vehicle> searchVhcs = new ArrayList<Vehicle>();// 查询车辆
	
	private View amap = null;
	
	// Position of vhcId in EXData.shebeiId_list, used for previous/next stepping; it stays -1 when
	// the vehicle is not in that list.
	private int currIndex=-1;

	private PopWindow mPopWindow;
	private View mDownPopView;
	private AdInterstitialFullManager mAdInterstitialFullManager;
	@Override
	protected void onPause()
	{
		super.onPause();
		if (mapView != null)
		{
			mapView.onPause();
		}

		// The Umeng page name depends on EXData.isvip, so a page ended here must match the name
		// used when the page was started.
		if (EXData.isvip == 0) // 普通用户免费
		{
			MobclickAgent.onPageEnd("xianguijimianfei");
		} else
		{
			MobclickAgent.onPageEnd("xianguiji");
		}
	}
	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (mapView != null)
		{
			mapView.onDestroy();
		}
		// The timer is cancelled and dropped so no scheduled task outlives the activity.
		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}
		isRun = false;
		isShowTowPage = false;
		if (dialog != null)
		{
			dialog.dismiss();
		}
		if(mAdInterstitialFullManager != null){//销毁插屏广告资源
			mAdInterstitialFullManager.destroy();
		}
	}



	public void renderVhc(Marker mk, View view) {
		mk.getTitle();
	}

	/**
	 * 根据轨迹点计算行程记录和行程统计
	 */

	public void xingShiJiLu(List<Vehicle> lstPoint) {
		// Both shared collections are replaced before parsing, so earlier results are gone even if
		// parsing later fails partway.
		GlobalApplication.getInstance().xcjllist = new ArrayList<Map<String, Object>>();
        GlobalApplication.getInstance().xctongji = new HashMap<String, Object>();
		try {
			SimpleDateFormat ff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// cwmap holds the trip being built; it is null while no trip is open, and cvfo is the
			// point before the current one.
			Map<String, Object> cwmap = null;
			Vehicle cvfo = null;
			String starttimetm = "";
            Float zongsudu = 0f;
            Integer suduint = 0;
            Double zonghy = 0.0;

			for (int i = 0; i < lstPoint.size(); i++) {
				final Vehicle cpoint = lstPoint.get(i);
				if (cwmap == null)
				{
					// A trip opens only at a point with positive speed, and it records that
					// point's time, location, odometer and index.
					if (cpoint.getSpeed() > 0) {
						cwmap = new HashMap<String, Object>();
						cwmap.put("startTime", cpoint.getRecvtime());
						cwmap.put("startLoc", cpoint.getInfo());
						cwmap.put("startTotalDis", cpoint.getTotalDistance());
						cwmap.put("startIndex", i);
					}
				} else {
					if (cvfo != null) {
						// A trip closes only when a stopped point comes more than five minutes
						// after the point before it. For example, a previous point at 10:00:00 and
						// a stopped point at 10:06:00 close the trip, and the trip's end data
						// comes from the 10:00:00 point.
						if (cpoint.getSpeed() < 0.01) {
							Date date1 = ff.parse(cpoint.getRecvtime());
							long tims1 = date1.getTime();
							Date date2 = ff.parse(cvfo.getRecvtime());
							long time2 = date2.getTime();
							// 停车超过5分钟视为一段行程结束
							if (tims1 - time2 > (5 * 60 * 1000)) {
								cwmap.put("endTime", cvfo.getRecvtime());
								cwmap.put("endLoc", cvfo
										.getInfo());
								cwmap.put("endTotalDis", cvfo.getTotalDistance());
								// endIndex is the index of the stopped point, while the end time,
								// place and distance come from the point before it.
								cwmap.put("endIndex", i);
								try {
									// Trips that cover no distance are dropped. If the distance
									// values cannot be read and an exception is thrown, the trip
									// is kept anyway.
									if (HelpUtil.convertMapDouble2Key(cwmap, "endTotalDis") != null && HelpUtil.convertMapDouble2Key(cwmap, "startTotalDis") != null) {

										if (HelpUtil.convertMapDouble2Key(cwmap, "endTotalDis") - HelpUtil.convertMapDouble2Key(cwmap, "startTotalDis") > 0.00001) {
											GlobalApplication.getInstance().xcjllist.add(cwmap);
										}
									}
								} catch (Exception e) {
									GlobalApplication.getInstance().xcjllist.add(cwmap);
								}
								cwmap=null;
							}
						}
					}
				}
				// Only moving points go into the average, so stops do not pull the average speed
				// down.
				if(cpoint.getSpeed()>0)
				{
					suduint=suduint+1;
					zongsudu=zongsudu+cpoint.getSpeed();
				}
                if (i == 0) {
                    starttimetm = cpoint.getRecvtime();
                    cpoint.getTotalDistance();
                }
				if (cvfo != null) {
					// A drop in oil between points is added. A rise smaller than 10 is also added,
					// which lowers the total. A rise of 10 or more is left out. For example, 50→45
					// adds 5, 50→53 adds -3, and 20→60 is ignored.
					Double cycs =cvfo.getOil() - cpoint.getOil();
					if(cycs>0)
					{
                        zonghy = zonghy + cycs;
					}else if(cycs>-10){
                        zonghy = zonghy + cycs;
					}
				}
                // At the last point, a trip that is still open is closed with the previous point's
                // data, using a looser distance threshold of 0.001. The summary time span runs
                // from the first point's recvtime to this point's.
                if (i == lstPoint.size() - 1) {
					if (cwmap != null) {
						cwmap.put("endTime", cvfo.getRecvtime());
						cwmap.put("endLoc", cvfo
								.getInfo());
						cwmap.put("endTotalDis", cvfo.getTotalDistance());
						cwmap.put("endIndex", i);
						try {
							if (HelpUtil.convertMapDouble2Key(cwmap, "endTotalDis") != null && HelpUtil.convertMapDouble2Key(cwmap, "startTotalDis") != null) {

								if (HelpUtil.convertMapDouble2Key(cwmap, "endTotalDis") - HelpUtil.convertMapDouble2Key(cwmap, "startTotalDis") > 0.001) {
									GlobalApplication.getInstance().xcjllist.add(cwmap);
								}
							}
						} catch (Exception e) {
							GlobalApplication.getInstance().xcjllist.add(cwmap);
						}
						cwmap=null;
					}
					Long timeLength=DateUtil.datejiandate(starttimetm,cpoint.getRecvtime());

                    GlobalApplication.getInstance().xctongji.put("vhcname", cpoint.getName());
                    GlobalApplication.getInstance().xctongji.put("timeLength", timeLength);
                    GlobalApplication.getInstance().xctongji.put("speed", zongsudu/suduint);
				}
                cvfo = cpoint;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onTouch(MotionEvent arg0) {
		//回放信息框
		if(layout_show_twopage!=null) {
            if (layout_show_twopage != null) {
                layout_show_twopage.removeAllViews();
            }
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.track_downmenu_hide);
			layout_show_twopage.startAnimation(animation);
		}
	}
	public void loadReportBaiOildv() {

		// Sends the vehicle id wrapped in parentheses as carids. A failed request, a null body or
		// a parse error all fall through to oldReportBaiOildv.
		String url = "http://" + EXData.sip
				+ ":89/exstatic/json/selectVehicleAction_trafficCount.action";
		HttpUtils httpUtils = new HttpUtils(30000);
		RequestParams params = new RequestParams();
		String message = "(" + vhcId + ")";
		params.addBodyParameter("carids", message);
		params.addBodyParameter("btime", startTime);
		params.addBodyParameter("etime", endTime);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {

						oldReportBaiOildv();

					}
					@Override
					public void onSuccess(ResponseInfo<String> rs)
					{
						String str1 = rs.result;
						Log.i("ytr==1==", str1);
						if (str1 == null) {
							oldReportBaiOildv();
							return;
						}
						JSONObject jsonObj = HelpUtil.getJSONObject(str1);
						try {
							JSONArray drlist = jsonObj.getJSONArray("tfList");
							// Each row overwrites the same keys, so with several rows the last one
							// wins. The keys go into the xctongji map that xingShiJiLu replaces,
							// so running xingShiJiLu after this response would discard them.
							for (int i = 0; i < drlist.length(); i++) {
								JSONObject obj = (JSONObject) drlist.get(i);
                                GlobalApplication.getInstance().xctongji.put("dis", obj.getString("distance"));
                                GlobalApplication.getInstance().xctongji.put("oildv", obj.getString("s_oil"));
							}
						} catch (Exception e) {
							oldReportBaiOildv();
						}
					}

				});
	}

	private void oldReportBaiOildv() {
		// Fallback endpoint. Its path includes report_method, it sends the plain id as pids, and
		// it reads drList with the alldistance and oil fields.
		String url = "http://" + EXData.sip + ":89/"+ GlobalApplication.getInstance(getApplicationContext()).report_method+"/phoneVehicleAction_boil.action";
		HttpUtils httpUtils = new HttpUtils(30 * 1000);
		RequestParams params = new RequestParams();
		params.addBodyParameter("pids", vhcId + "");
		params.addBodyParameter("btime", startTime);
		params.addBodyParameter("etime", endTime);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> rs) {
						String str1 = rs.result;
						Log.i("ytr==2==", str1);
						if (str1 == null) {
							return;
						}
						JSONObject jsonObj = HelpUtil.getJSONObject(str1);
						try {
							JSONArray drlist = jsonObj.getJSONArray("drList");
						        for (int i = 0; i < drlist.length(); i++) {
						    	  JSONObject obj=(JSONObject) drlist.get(i);
                                GlobalApplication.getInstance().xctongji.put("dis", obj.getString("alldistance"));
                                GlobalApplication.getInstance().xctongji.put("oildv", obj.getString("oil"));
						     }
						        
						} catch (Exception e) {
						}
					}
					@Override
					public void onFailure(HttpException arg0, String str) {
						ToastUtils.show(TrackOldBaiDuActivity.this,getResources().getString(R.string.requestback));
					}

				});
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
							long arg3) {
		// The chosen vehicle becomes the hint, and the typed text is cleared so the field shows
		// its name without starting a new filter.
		if(searchVhcs!=null && searchVhcs.size()>0)
		{
			selectVehicle=searchVhcs.get(position);
			tv_vhcname_search.setHint(selectVehicle.getName());
			tv_vhcname_search.setText("");
			tv_vhcname_search.clearFocus();

			vhcId =selectVehicle.getId() ;// 轨迹车辆id
			vhcName =selectVehicle.getName();// 轨迹车名称
			// indexOf returns -1 when the id is not in the list. In that case prevshebei does
			// nothing and nextshebei moves to index 0.
			currIndex=EXData.shebeiId_list.indexOf(vhcId);

			//重新查询
			startQueryData();
			HelpUtil.collapseSoftInputMethod(context, view);
		}
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The hint is hidden while the user types and comes back as the selected vehicle's name
		// when focus leaves.
		if (hasFocus) {
			tv_vhcname_search.setHint("");
		} else {
			if(selectVehicle!=null)
			{
				tv_vhcname_search.setHint(selectVehicle.getName());
			}
		}
	}
	public void prevshebei()
	{
		// Steps one vehicle back in EXData.shebeiId_list and stops at index 0. The vehicle object
		// comes from shebei_map, using the id as a string key.
		if(EXData.shebei_map!=null && EXData.shebei_map.size()>0 && EXData.shebeiId_list!=null && EXData.shebeiId_list.size()>0  ) {
			int indexns = currIndex;
			if (indexns > 0) {
                currIndex=indexns-1;
                vhcId =EXData.shebeiId_list.get(currIndex);
                selectVehicle=EXData.shebei_map.get(""+vhcId);
			}else{
				return;
			}
		}else{
			return;
		}
		if (vhcId > 0) {
			// The hint update is posted as a separate task through x.task(), while startQueryData
			// is called right away.
			x.task().post(new Runnable() {
				@Override
				public void run() {
					if (selectVehicle != null) {
						vhcName = selectVehicle.getName();
						tv_vhcname_search.clearFocus();
						tv_vhcname_search.setHint(vhcName);
					}
				}
			});
			startQueryData();
		}
	}

	public void nextshebei()
	{
		if(EXData.shebei_map!=null && EXData.shebei_map.size()>0 && EXData.shebeiId_list!=null && EXData.shebeiId_list.size()>0) {
			int indexns = currIndex;
			// Stepping forward stops when the next index would equal the size of shebei_map, so
			// the bound is taken from the map, not from shebeiId_list.
			if(indexns+1==EXData.shebei_map.size())
			{
			    return;
			}
            currIndex=indexns+1;
            vhcId =EXData.shebeiId_list.get(currIndex);
            selectVehicle=EXData.shebei_map.get(""+vhcId);
		}else{
			return;
		}
		if (vhcId > 0) {
			x.task().post(new Runnable() {
				@Override
				public void run() {
					if (selectVehicle != null) {
						vhcName = selectVehicle.getName();
						tv_vhcname_search.clearFocus();
						tv_vhcname_search.setHint(vhcName);
					}
				}
			});
			startQueryData();
		}
	}
	/*
		点击参数设置，显示轨迹参数窗口
         */
	public void showTrackParam(){
		//回放信息框
		Animation mShowAction = AnimationUtils.loadAnimation(context, com.amap.api.navi.R.attr.umanoInitialState);
		mShowAction.setInterpolator(new LinearInterpolator());
		mShowAction.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (mDownPopView != null) {
					mDownPopView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		// The panel holds only the parameter view; it replaces whatever was shown before the show
		// animation starts. The popup window is dismissed in every case.
		if(TrackParamView!= null && layout_show_twopage!=null){
			layout_show_twopage.removeAllViews();
			layout_show_twopage.addView(TrackParamView);
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.track_downmenu_show);
			layout_show_twopage.startAnimation(animation);
		}
		mPopWindow.dissmiss();
	}
	/**
	 * 按钮背景颜色
	 * @param selected 被选中位置
	 */
	@SuppressWarnings("deprecation")
	public void switchBtnBackground(int selected){
		Resources res=getResources();
		int white = res.getColor(R.color.white);
		int blue = res.getColor(R.color.ex_login_ziti);
		// Codes come in pairs: 1–3 are the speed mode buttons, 6/7 the parking filter, 8/9 the
		// time source, 12/13 LBS and 14/15 route correction. The selected button gets white text
		// and the others blue; any other code does nothing.
		if(selected==1){
			mode_leftBtn.setSelected(true);
			mode_centerBtn.setSelected(false);
			mode_rightBtn.setSelected(false);
			mode_leftBtn.setTextColor(white);
			mode_centerBtn.setTextColor(blue);
			mode_rightBtn.setTextColor(blue);
		}
		else if(selected==2){
			mode_leftBtn.setSelected(false);
			mode_centerBtn.setSelected(true);
			mode_rightBtn.setSelected(false);
			mode_leftBtn.setTextColor(blue);
			mode_centerBtn.setTextColor(white);
			mode_rightBtn.setTextColor(blue);
		}
		else if(selected==3){
			mode_leftBtn.setSelected(false);
			mode_centerBtn.setSelected(false);
			mode_rightBtn.setSelected(true);
			mode_leftBtn.setTextColor(blue);
			mode_centerBtn.setTextColor(blue);
			mode_rightBtn.setTextColor(white);
		}else if(selected==6){ 			//全部停车背景
			allparkbtn.setSelected(true);
			noparkbtn.setSelected(false);
			allparkbtn.setTextColor(white);
			noparkbtn.setTextColor(blue);
		}else if(selected==7){ 			//只看有效停车背景
			allparkbtn.setSelected(false);
			noparkbtn.setSelected(true);
			allparkbtn.setTextColor(blue);
			noparkbtn.setTextColor(white);
		}else if(selected==8){ 			//gps时间背景
			guiji_gpstime.setSelected(true);
			guiji_recvtime.setSelected(false);
			guiji_gpstime.setTextColor(white);
			guiji_recvtime.setTextColor(blue);
		}else if(selected==9){ 			//服务器时间背景
			guiji_gpstime.setSelected(false);
			guiji_recvtime.setSelected(true);
			guiji_gpstime.setTextColor(blue);
			guiji_recvtime.setTextColor(white);
		}else if(selected==12){ 		//自动lbs开启背景
			onlbsbtn.setSelected(true);
			offlbsbtn.setSelected(false);
			onlbsbtn.setTextColor(white);
			offlbsbtn.setTextColor(blue);
		}else if(selected==13){ 		//自动lbs关闭背景
			onlbsbtn.setSelected(false);
			offlbsbtn.setSelected(true);
			onlbsbtn.setTextColor(blue);
			offlbsbtn.setTextColor(white);
		}else if(selected==14){ 		//路线自动纠偏开启背景
			onavbtn.setSelected(true);
			offavbtn.setSelected(false);
			onavbtn.setTextColor(white);
			offavbtn.setTextColor(blue);
		}else if(selected==15){ 		//路线自动纠偏关闭背景
			onavbtn.setSelected(false);
			offavbtn.setSelected(true);
			onavbtn.setTextColor(blue);
			offavbtn.setTextColor(white);
		}
	}

	public void openStartDate() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View v = View.inflate(context, R.layout.date_time_dialog, null);
		final DatePicker datePicker = (DatePicker)v.findViewById(R.id.date_picker);
		final TimePicker timePicker = (TimePicker)v.findViewById(R.id.time_picker);
		builder.setView(v);
		Calendar cal=Calendar.getInstance();    // 获取日历
		SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// If startTime cannot be parsed, the calendar keeps the current time, so the pickers
			// open at now.
			cal.setTime(parser.parse(startTime));
		} catch (ParseException e) {
		}
		datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),cal.get(Calendar.DAY_OF_MONTH), null);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));
		builder.setPositiveButton(context.getResources().getString(R.string.queding), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				StringBuffer sb = new StringBuffer();
				// DatePicker months are zero-based, hence the +1. Hour and minute are zero-padded
				// by hand. For example, 7 and 5 give "07:05", so startTime becomes "... 07:05:00"
				// once the seconds are added.
				sb.append(String.format("%d-%02d-%02d",
						datePicker.getYear(),
						datePicker.getMonth() + 1,
						datePicker.getDayOfMonth()))
						.append(" ")
						.append(timePicker.getCurrentHour()>9? timePicker.getCurrentHour():"0"+timePicker.getCurrentHour())
						.append(":")
						.append(timePicker.getCurrentMinute()>9? timePicker.getCurrentMinute():"0"+timePicker.getCurrentMinute());
				date_beginBtn.setText(sb);
				// startTime is rebuilt from the button text, so the button and the query value
				// always agree. endTime is not changed here.
				startTime =  date_beginBtn.getText().toString() +":00";
			}
		});
		builder.create().show();

	}
}
