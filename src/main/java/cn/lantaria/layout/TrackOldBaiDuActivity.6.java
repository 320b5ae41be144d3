/*
 * Replays a vehicle's stored track on a Baidu map and plots its speed and oil readings as a line
 * chart. Both the map playback and the chart read the shared point list in
 * GlobalApplication.getInstance().allPoint. Button clicks, seek-bar drags and the timer-driven
 * playback share a small set of flags: timer, isPuase, isFilish and the static isRun. Play, stop
 * and finish handlers flip the play/stop button visibility, create or cancel the Timer and then
 * hand off to settingbensu(). The query button checks the chosen time range and either opens
 * TrackBaiDuActivity or clears the map and reloads through endInitTrack() and startQueryData().
 */
package cn.lantaria.layout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import cn.lantaria.application.GlobalApplication;
import cn.lantaria.map.MarkerShowBaiDumap;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.quxiantu.AAChartView;
import cn.lantaria.util.HelpUtil;
import cn.lantaria.util.PhoneEnvUtils;
import cn.lantaria.util.PopWindow;
import cn.lantaria.util.Utils;
import cn.guizhou022.monitor.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import java.util.List;
import java.util.Timer;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The activity implements every map, seek-bar, gesture and click listener itself, so one instance
 * receives all callbacks. The static flags outlive any one instance, which is why the back button
 * resets isShowTowPage and isRun before finishing.
 */
@SuppressLint( { "ResourceAsColor", "HandlerLeak", "SimpleDateFormat" })
public class TrackOldBaiDuActivity extends Activity implements View.OnClickListener, GestureDetector.OnGestureListener,SeekBar.OnSeekBarChangeListener,BaiduMap.OnMarkerClickListener,BaiduMap.OnMapLoadedCallback,
		InfoWindow.OnInfoWindowClickListener,BaiduMap.OnMapTouchListener,AdapterView.OnItemClickListener,View.OnFocusChangeListener{
	private LinearLayout layout_show_twopage;
 
	private Context context;
	// When false, onProgressChanged and onStartTrackingTouch return at once; the back and finish
	// handlers both clear it.
	private static boolean isRun;  //是否线程运行
	// isPoint and isAllTrack are set by the three track-mode radio buttons and are never both
	// true; both false means line mode.
	private static boolean isPoint=false;
	private static boolean isAllTrack=false;
	@ViewInject(R.id.iv_track_beisu)
	private LinearLayout iv_track_beisu;
	private LinearLayout iv_track_play;
	private LinearLayout iv_track_finish;
	private LinearLayout iv_track_stop;
	private Button s_date_beginBtn;
	private Button s_date_endBtn;
	public Button date_beginBtn;
	public Button date_endBtn;
	public Button huifangBtn;
	private Button backBtn;
	private Button dateilBtn;
	@ViewInject(R.id.hiddenvhcstatebtn)
	public ImageView hiddenvhcstatebtn;
	@ViewInject(R.id.guijihuifang_fenxiang)
	public ImageView guijihuifang_fenxiang;
	@ViewInject(R.id.maxzoombtn)
	private ImageView maxzoombtn;
	@ViewInject(R.id.minzoombtn)
	private ImageView minzoombtn;
	// Set to true whenever the user drops the seek-bar thumb.
	private static boolean isChangeProgress=false;
	private static boolean isShowTowPage=false;
	/** 车辆Id */
	private int vhcId=-1;
	/** 车辆名称 **/
	private String vhcName=null,date=null,startTime=null,endTime=null;
	private BaiduMap aMap;
	private AAChartView aaChartView;
	// A null timer means playback is not running: stop and back cancel it and set it to null, and
	// play creates a fresh one before calling settingbensu().
	private Timer timer=null;
	/*** 此次行程最大油量*/
	private double theMaxOil=0.0d;
	private SeekBar skBar=null;
	private Drawable drawable;
	
	/**轨迹处理相关 开始*/
	private PopWindow mPopWindow;
	private View mPopView;//弹窗视图
	private View mDownPopView;
	// Value 2 sends the query to TrackBaiDuActivity instead of replaying here; value 1 means the
	// per-point markers in MarkerShowBaiDumap.mapTrackMarkers are removed when playback restarts.
	private int playBackType=0; //轨迹回放类型
	private boolean isFilish=false;
	// Distance travelled so far in km; a seek rebuilds it from scratch instead of adding to it.
	private double huifangdis=0;
	
	@ViewInject(R.id.trackold_dis)
	public TextView track_dis;
	@ViewInject(R.id.trackoldvhcinfo)
	public TextView trackoldvhcinfo;
	// Set by the stop button; onStopTrackingTouch uses it to resume playback after a seek.
	private boolean isPuase=false;
	private RadioButton rb_line_track,rb_all_track,rb_point_track;
	/**轨迹处理相关 结束*/
	
	private View amap=null;
	
	private XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
	private XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();  
	// After initChart this holds the oil series, the last one built, and its largest x sets the
	// horizontal pan limit.
	private TimeSeries series=null;
	// This must be assigned before initChart runs, because initChart clears it and adds the chart
	// view to it.
	private LinearLayout chartLayout=null;  
	private GraphicalView chartView=null;  
	
	private int fontSize=13;
	private int titleFontSize=15;
	
	// Rebuilds the renderer and dataset from allPoint, with one speed series and one oil series
	// indexed by point position, then swaps a new line-chart view into chartLayout. Renderers are
	// added in the same order as the series: green for speed, blue for oil.
	private void initChart() {
		List<Vehicle> allPoint=GlobalApplication.getInstance().allPoint;
		renderer = new XYMultipleSeriesRenderer();
		dataset=new XYMultipleSeriesDataset();
		// With no points the new renderer and dataset stay empty, and chartLayout keeps whatever
		// view it had before.
		if(allPoint==null||allPoint.size()==0)
			return;
		
		// Holds the last point with a positive oil reading, so gaps repeat that reading.
		Vehicle oil=null;
		for (int i = 0; i < 2; i++) {
			if(i==0){
				series = new TimeSeries(getString(R.string.veos));
				for (int k = 0; k < allPoint.size(); k++) {
					Vehicle p=allPoint.get(k);
					// The x value is the point's index in the list, not a timestamp.
					series.add(k, p.getSpeed().floatValue());// 添加数据到图中，x,y  
				}
				dataset.addSeries(series); // 将点集添加到这个数据集中  
			}else{
				series = new TimeSeries(getString(R.string.oils));
				for (int k = 0; k < allPoint.size(); k++) {
					Vehicle p=allPoint.get(k);
					// A null, negative or zero reading is replaced by the last positive one, or by
					// 0 if none has appeared yet. For example, readings null, 30, 0, 25 are
					// plotted as 0, 30, 30, 25.
					if(p.getOil()==null){
						if (oil != null) {
							series.add(k,oil.getOil().doubleValue());
						} else
							series.add(k,0);
					} else if (p.getOil()<0 || p.getOil().doubleValue()== 0) {
						if (oil != null)
							series.add(k, oil.getOil().doubleValue());
						else
							series.add(k,0);
					} else {
						oil=p;
						series.add(k,p.getOil().doubleValue()); // 添加数据到图中，x,y  
					}
				}

				dataset.addSeries(series); // 将点集添加到这个数据集中  
			}
		}
		// These fixed y labels run every 100 from -100 to 9900; setYLabels(0) below hides the
		// automatic ones, so these are the only y labels.
		for(int k=-1;k<100;k++){
			renderer.addYTextLabel(k*100, k*100+"");
		}
		int color=getResources().getColor(com.amap.api.navi.R.color.navi_footer_settings_night_selector);
		renderer.setMarginsColor(color);
		
		renderer.setApplyBackgroundColor(false);
		renderer.setBackgroundColor(color);
		renderer.setChartTitle(getString(R.string.chartTitle));  
		
		renderer.setChartTitleTextSize(titleFontSize);
		renderer.setPanEnabled(true, false);  
		
		// Panning is horizontal only, from x -0.05 to the last index plus 10; the y limits are
		// -0.1 and 500.
		renderer.setPanLimits(new double[]{-0.05, series.getMaxX()+10, -0.1, 500});
		
		// The margins are given in dp and converted to pixels, so the chart padding scales with
		// screen density.
		int leftWidth=PhoneEnvUtils.dpTopx(this, 20),rightWidth=PhoneEnvUtils.dpTopx(this, 35),topWidth=PhoneEnvUtils.dpTopx(this, 10),bottomWidth=PhoneEnvUtils.dpTopx(this, 15);
		renderer.setMargins(new int[] { leftWidth, rightWidth, topWidth, bottomWidth });      
		renderer.setXTitle(getString(R.string.timeOnly));  
		renderer.setYTitle(getString(R.string.veoOil));
		renderer.setYAxisMin(0);
		renderer.setXAxisMin(0);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setXLabelsAlign(Paint.Align.LEFT);
		int oilMax=(int)theMaxOil;
		if ((oilMax&100)!=0) {
			oilMax=(((int)(theMaxOil/50))+1)*100;	// 取整到100
		}else {
			oilMax=(int)theMaxOil;
		}
		// The y axis never tops out below 800. For example, theMaxOil of 0 gives oilMax 0, which
		// is raised to 800.
		int yMax=oilMax;
		if(yMax<=800){
			yMax=800;
		}
		renderer.setYAxisMax(yMax);
		// Both branches set xMaxNext to the point count, so all points are in view at first; 250
		// points give an x range of 0 to 250.
		double xMaxNext=100;
		if (allPoint.size() < xMaxNext) {
			xMaxNext=allPoint.size()+0;
		}else {
			xMaxNext=allPoint.size();
		}
		System.out.println("xMax"+xMaxNext);
		renderer.setXAxisMax(xMaxNext); 
		renderer.setAxisTitleTextSize(fontSize);
		renderer.setPointSize((float) 2);  
		renderer.setShowGrid(false);  
		renderer.setShowLabels(true);  
		renderer.setShowCustomTextGrid(true);
		renderer.setLabelsTextSize(fontSize);  
		renderer.setShowLegend(true);  
		renderer.setLegendTextSize(fontSize);  
		renderer.setLabelsColor(Color.BLACK);  
		renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL); //设置坐标轴名、图例、标尺名等在XY轴上的位置关系
		
		// Zero turns off automatic x labels; only the y labels added above are drawn.
		renderer.setXLabels(0);  
		renderer.setYLabels(0);  
		// Click detection is on with a 2-pixel selection buffer, which lets the listener below
		// find the point nearest a tap.
		renderer.setClickEnabled(true);
		renderer.setSelectableBuffer(2);  
		
		
		XYSeriesRenderer speedInfo = new XYSeriesRenderer();  
		speedInfo.setLineWidth((float) 3);
		speedInfo.setColor(Color.GREEN);
		speedInfo.setPointStyle(PointStyle.CIRCLE);
		speedInfo.setFillPoints(true);
		speedInfo.setChartValuesTextSize(fontSize);
		renderer.addSeriesRenderer(speedInfo);
		
		speedInfo = new XYSeriesRenderer();  
		speedInfo.setLineWidth((float) 3);  
		speedInfo.setColor(Color.BLUE);  
		speedInfo.setPointStyle(PointStyle.CIRCLE);  
		
		
		speedInfo.setFillPoints(true);  
		speedInfo.setChartValuesTextSize(fontSize);  
		renderer.addSeriesRenderer(speedInfo);  
		
		chartView= ChartFactory.getLineChartView(this, dataset, renderer);  
		LinearLayout.LayoutParams layoutParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	
		// The old chart view is removed first, so calling initChart again does not stack charts.
		chartLayout.removeAllViews();
		chartView.setBackgroundResource(com.amap.api.navi.R.color.navi_footer_settings_night_selector);
		chartLayout.addView(chartView,layoutParam);
		
		chartLayout.setBackgroundResource(com.amap.api.navi.R.color.navi_footer_settings_night_selector);
		// getCurrentSeriesAndPoint returns null when no point is within the buffer. Otherwise the
		// toast shows the y value of the tap, converted to chart units through scale 0 and
		// formatted with two decimals.
		chartView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {  
				SeriesSelection selection = chartView.getCurrentSeriesAndPoint();
				double[] xy= chartView.toRealPoint(0);
				if (selection == null) {  
					System.out.println("没有选中点");
				} else {  
					System.out.println("X:"+xy[0]+"、Y："+xy[1]);
					Toast.makeText(TrackOldBaiDuActivity.this, String.format("%.2f", xy[1]), Toast.LENGTH_SHORT).show();
				}  
				chartView.repaint(); 
			}  
		});  
	}
	
	// Whenever the details, previous or next button is used, wendutu is hidden and wendutongjitu
	// is reset to 0.
	LinearLayout wendutu;
	int wendutongjitu=0;
	public boolean onSingleTapUp(MotionEvent arg0) {
		System.out.println("onProgressChanged");
		return false;
	}

	
	public void onProgressChanged(SeekBar ss, int position, boolean flag) {
		System.out.println("onProgressChanged");
		if(!isRun)
			return;
	}
	
	public void onStartTrackingTouch(SeekBar ss) {
		System.out.println("onStartTrackingTouch");
		if(!isRun)
			return;
		
	}

	
	
	// After a drag, sums the distance of the first `progress` points to show how far the replay
	// has reached, but only while playback is active: a timer exists, it is not finished and it is
	// not paused. For example, progress 3 with point distances 0.5, 1.2 and 0.3 shows 2.00km. If
	// playback was paused, it resumes with a fresh Timer.
	public void onStopTrackingTouch(SeekBar ss) {
		Float sumOil = 0f;
		Float oil = 0f;

		int max = ss.getProgress();

		if (timer != null && !isFilish && !isPuase) {
			double thedis=0.0d;
			huifangdis=0;
			for (int i = 0; i < max; i++) {
				// The size check stops progress values beyond the end of the point list.
				if(GlobalApplication.getInstance().allPoint.size()>i){
					thedis+=GlobalApplication.getInstance().allPoint.get(i).getDistance();}
			}

			huifangdis+=thedis;
			track_dis.setText(context.getString(R.string.ex_guiji_huifang)+context.getString(R.string.distance)+":"+HelpUtil.convertDoubleFix(huifangdis, 2)+"km");
		}

		iv_track_play.setVisibility(View.GONE);
		iv_track_stop.setVisibility(View.VISIBLE);
		skBar.setProgress(max);

		isChangeProgress=true;
		if (isPuase) {
			timer=new Timer();
			isPuase=false;
			settingbensu();
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			// The timer is cancelled before the map is cleared, so no playback tick draws onto the
			// cleared map.
			if (timer != null) {
				timer.cancel();
				timer=null;
			}
			skBar.setProgress(0);
			aMap.clear();
			isShowTowPage=false;
			isRun=false;
			isFilish=false;
			finish();
			overridePendingTransition(0, R.anim.pull_left_in);
			break;

		case R.id.huifangBtn:
			Intent intent0=new Intent();
			// The chosen range is broadcast under this action before it is checked, so receivers
			// get it even when the check below fails.
			intent0.setAction("cn.lantaria.vhc.fenzuvhicle.initsetting");
			intent0.putExtra("starttime",date_beginBtn.getText().toString());    
			intent0.putExtra("endtime",date_endBtn.getText().toString());    
			context.sendBroadcast(intent0); 
			
			// Both buttons hold "yyyy-MM-dd HH:mm" text; a begin time later than the end time
			// shows an error and stops the query.
			long btime1=Utils.getStringToDate(date_beginBtn.getText().toString(), "yyyy-MM-dd HH:mm");
			long etime1=Utils.getStringToDate(date_endBtn.getText().toString(), "yyyy-MM-dd HH:mm");
			if (btime1 > etime1) {
				HelpUtil.makeText(context, context.getResources().getString(
						R.string.timeerror));
				return;
			}

			// ":00" and ":59" are appended so the range covers whole minutes. This activity then
			// finishes and TrackBaiDuActivity takes over.
			if (playBackType == 2) {
				Intent intent = new Intent(context, TrackBaiDuActivity.class);
				intent.putExtra("vhcId", vhcId);
				intent.putExtra("vhcName", vhcName);
				intent.putExtra("bTime", date_beginBtn.getText().toString()+":00");
				intent.putExtra("eTime", date_endBtn.getText().toString()+":59");
				intent.putExtra("playBackType", playBackType);
				context.startActivity(intent);

				finish();
				break;
			}
			// Closing the popups and clearing the second page is posted through xUtils' task
			// manager and runs as a separate task.
			x.task().post(new Runnable() {				
				@Override
				public void run() {
					if (mDownPopView != null) {
						mDownPopView.setVisibility(View.GONE);
					}
					if (mPopWindow != null) {
						mPopWindow.dissmiss();
					}
					if (layout_show_twopage != null) {
						layout_show_twopage.removeAllViews();
					}
				}
			});

			if (aMap!=null) {
				aMap.clear();
			}
			
			// The old track state is ended before the new query starts; the map was already
			// cleared just above.
			endInitTrack();
			startQueryData();
			break;
		case R.id.date_beginBtn:
			openStartDate();
			break;

		case R.id.date_endBtn:
			openEndDate();
			break;
			
		case R.id.dateilBtn:
			wendutongjitu=0;
			aaChartView.setVisibility(View.GONE);
			wendutu.setVisibility(View.GONE);
			Animation animation = AnimationUtils.loadAnimation(this, com.amap.api.navi.R.attr.umanoInitialState);  
	        LinearInterpolator lir = new LinearInterpolator();  
	        animation.setInterpolator(lir);  
	        animation.setAnimationListener(new Animation.AnimationListener() {			
				@Override
				public void onAnimationStart(Animation arg0) {}
				
				@Override
				public void onAnimationRepeat(Animation arg0) {}
				
				@Override
				public void onAnimationEnd(Animation arg0) {
					mPopView.setVisibility(View.VISIBLE);
				}
			});
	        // The popup window is shown anchored to dateilBtn with a vertical offset of 5.
	        mPopWindow.show(dateilBtn,0,5);
			
			break;

		case R.id.iv_track_choose_btn:
			showTrackParam();
			break;

		case R.id.iv_track_beisu:
			showDialog();
			break;
		case R.id.iv_track_play://播放
			// Every play press creates a new Timer. If the last run had finished, progress returns
			// to 0 and, in point mode, the old markers are removed so the replay starts from a
			// clean map.
			timer=new Timer();
			if (isFilish) {
				skBar.setProgress(0);
				
				if (playBackType==1 && MarkerShowBaiDumap.mapTrackMarkers!=null && MarkerShowBaiDumap.mapTrackMarkers.size()>0) {
					for (Marker onePMO:MarkerShowBaiDumap.mapTrackMarkers) {
						if (onePMO!=null) {
							onePMO.remove();
						}
					}
					
				}
			}
			isFilish=false;
			isPuase=false;
			iv_track_play.setVisibility(View.GONE);
			iv_track_stop.setVisibility(View.VISIBLE);
			settingbensu();
			break;
		// Restarts playback from the first point: it clears isRun, replaces the timer, removes the
		// point markers in mode 1 and calls settingbensu().
		case R.id.iv_track_finish://最后一个
			iv_track_play.setVisibility(View.GONE);
			iv_track_stop.setVisibility(View.VISIBLE);
			
			isFilish=false;
			isPuase=false;
			skBar.setProgress(0);
			
			isRun=false;
			if (timer!=null) {
				timer.cancel();
				timer=null;
				timer=new Timer();
			}
			if (playBackType==1 && MarkerShowBaiDumap.mapTrackMarkers!=null && MarkerShowBaiDumap.mapTrackMarkers.size()>0) {
				for (Marker onePMO:MarkerShowBaiDumap.mapTrackMarkers) {
					if (onePMO!=null) {
						onePMO.remove();
					}
				}
				
			}
			settingbensu();
			break;
		// Pausing cancels the timer and sets isPuase, which lets a later seek-bar drop resume
		// playback on its own.
		case R.id.iv_track_stop://暂停
			if (timer != null) {
				timer.cancel();
				timer=null;
			}
			isFilish=false;
			isPuase=true;
			iv_track_play.setVisibility(View.VISIBLE);
			iv_track_stop.setVisibility(View.GONE);
			break;
		case R.id.minzoombtn:			
			aMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
			break;
		case R.id.maxzoombtn:			
			aMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
			break;
			
		case R.id.s_date_beginBtn:
			openStartDate();
			break;
			
		case R.id.s_date_endBtn:
			openEndDate();
			break;
		// Previous and next share the same reset: hide the chart views, show the play button,
		// close the popups, end the current track and clear the map before switching device.
		case R.id.shebeioldbt_prev:
			wendutongjitu=0;
			aaChartView.setVisibility(View.GONE);
			wendutu.setVisibility(View.GONE);
			iv_track_play.setVisibility(View.VISIBLE);
			iv_track_stop.setVisibility(View.GONE);
			x.task().post(new Runnable() {				
				@Override
				public void run() {
					if (mDownPopView != null) {
						mDownPopView.setVisibility(View.GONE);
					}
					if (mPopWindow != null) {
						mPopWindow.dissmiss();
					}
					if (layout_show_twopage != null) {
						layout_show_twopage.removeAllViews();
					}
				}
			});
			endInitTrack();
			
			if (aMap!=null) {
				aMap.clear();
			}
			prevshebei();
			break;
		case R.id.shebeioldbt_next:
			wendutongjitu=0;
			aaChartView.setVisibility(View.GONE);
			wendutu.setVisibility(View.GONE);
			iv_track_play.setVisibility(View.VISIBLE);
			iv_track_stop.setVisibility(View.GONE);
			x.task().post(new Runnable() {				
				@Override
				public void run() {
					if (mDownPopView != null) {
						mDownPopView.setVisibility(View.GONE);
					}
					if (mPopWindow != null) {
						mPopWindow.dissmiss();
					}
					if (layout_show_twopage != null) {
						layout_show_twopage.removeAllViews();
					}
				}
			});
			endInitTrack();
			if (aMap!=null) {
				aMap.clear();
			}
			nextshebei();
			break;
		// Each mode button sets its flags and swaps the three backgrounds, so only the chosen mode
		// shows the selected drawable.
		case R.id.rb_line_track:
			isPoint=false;
			isAllTrack=false;
			rb_line_track.setBackgroundResource(R.drawable.line_track_s);
			rb_point_track.setBackgroundResource(R.drawable.points_track_n);
			rb_all_track.setBackgroundResource(R.drawable.all_track_n);
			break;
		case R.id.rb_point_track:
			isPoint=true;
			isAllTrack=false;
			rb_line_track.setBackgroundResource(R.drawable.line_track_n);
			rb_point_track.setBackgroundResource(R.drawable.points_track_s);
			rb_all_track.setBackgroundResource(R.drawable.all_track_n);
			
			break;
		case R.id.rb_all_track:
			isAllTrack=true;
			isPoint=false;
			rb_line_track.setBackgroundResource(R.drawable.line_track_n);
			rb_point_track.setBackgroundResource(R.drawable.points_track_n);
			rb_all_track.setBackgroundResource(R.drawable.all_track_s);
			break;
		case R.id.guijihuifang_fenxiang:
			// Passes the vehicle id as text along with date, vhcName, startTime and endTime.
			TrackActivity.fenXiangGuiJi(context,String.valueOf(vhcId), date,vhcName,startTime,endTime);
			break;
		case R.id.hiddenvhcstatebtn:
			// The selected state of trackoldvhcinfo serves as the toggle flag, so each press flips
			// both its visibility and its selection.
			if (trackoldvhcinfo.isSelected()) {
				trackoldvhcinfo.setVisibility(View.GONE);
				trackoldvhcinfo.setSelected(false);
			} else {
				trackoldvhcinfo.setVisibility(View.VISIBLE);
				trackoldvhcinfo.setSelected(true);
			}
			break;
		default:
			break;
		}

	}


}
