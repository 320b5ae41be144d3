/*
 * Shows a turn-by-turn drive guidance screen. onCreate inflates the layout, wires up the
 * navigation view and then calls amapNavi, which registers a listener on the shared AMapNavi
 * instance. Control then moves through that listener's callbacks: when the engine reports a
 * successful init, a drive route is requested from the start and end lists held in EXData. When
 * that route succeeds, GPS guidance starts. Most other callbacks only show a toast naming the
 * event, and the activity forwards its resume, pause and destroy events to the navigation view,
 * whose own button callbacks are left empty.
 */
package cn.lantaria.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import cn.lantaria.data.EXData;
import cn.guizhou022.monitor.R;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;

/**
 * Amap Activity
 *
 */
public class AmapNaviActivity extends Activity implements AMapNaviViewListener{
	/**
	 * Set to this activity in onCreate before amapNavi runs, so every toast in the listener has a
	 * context by the time any callback fires.
	 */
	Context context;
	
	/**
	 * 高德
	 */
	AMapNaviView mAMapNaviView;// 导航view
	/**
	 * Obtained from AMapNavi.getInstance with the application context in amapNavi; the listener
	 * callbacks use it both to request the route and to start guidance.
	 */
	AMapNavi mAMapNavi;// 导航
	/**
	 * Listener registered on mAMapNavi in amapNavi; removed again in onDestroy.
	 */
	private AMapNaviListener mNaviListener;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.amapnavi_view);
		context = this;
		mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
		// The activity itself receives the view's button and mode callbacks, all of which are
		// empty or return false below.
		mAMapNaviView.setAMapNaviViewListener(this);
		amapNavi();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The navigation view mirrors the activity lifecycle; this method and the next two forward
		// the matching event to it after calling super.
		mAMapNaviView.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mAMapNaviView.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mAMapNavi != null) {
			mAMapNavi.removeAMapNaviListener(mNaviListener);
			mAMapNavi.stopNavi();
		}
		mAMapNaviView.onDestroy();
	}
	
	/**
	 * 路线规划调用
	 */
	public void amapNavi(){
		// Getting the instance and adding the listener share one try block; if AMapException is
		// thrown, only the stack trace is printed, no listener is registered and so no route is
		// ever requested.
		try {
			mAMapNavi = AMapNavi.getInstance(getApplicationContext());
			mAMapNavi.addAMapNaviListener(mNaviListener = new AMapNaviListener() {
				
				@Override
				public void updateCameraInfo(AMapNaviCameraInfo[] arg0) {
					Toast.makeText(context, "updateCameraInfo", Toast.LENGTH_LONG).show();
				}
				
				@Override
				public void updateAimlessModeStatistics(AimLessModeStat arg0) {
					Toast.makeText(context, "updateAimlessModeStatistics", Toast.LENGTH_LONG).show();
				}
				
				@Override
				public void updateAimlessModeCongestionInfo(
						AimLessModeCongestionInfo arg0) {
					Toast.makeText(context, "updateAimlessModeCongestionInfo", Toast.LENGTH_LONG).show();
				}
				
				@Override
				public void showLaneInfo(AMapLaneInfo[] arg0, byte[] arg1, byte[] arg2) {
					Toast.makeText(context, "showLaneInfo", Toast.LENGTH_LONG).show();
				}
				
				@Override
				public void showCross(AMapNaviCross arg0) {
					Toast.makeText(context, "showCross", Toast.LENGTH_LONG).show();
				}
				
				@Override
				public void onTrafficStatusUpdate() {
					Toast.makeText(context, "onTrafficStatusUpdate", Toast.LENGTH_LONG).show();
				}
				
				@Override
				public void onStartNavi(int arg0) {
					Toast.makeText(context, "onStartNavi", Toast.LENGTH_LONG).show();
				}
				
				@Override
				public void onServiceAreaUpdate(AMapServiceAreaInfo[] arg0) {
					Toast.makeText(context, "onServiceAreaUpdate", Toast.LENGTH_LONG).show();
				}
				
				@Override
				public void onReCalculateRouteForYaw() {
					Toast.makeText(context, "onReCalculateRouteForYaw", Toast.LENGTH_LONG).show();
				}
				
				@Override
				public void onReCalculateRouteForTrafficJam() {
					Toast.makeText(context, "onReCalculateRouteForTrafficJam", Toast.LENGTH_LONG).show();
				}
				
				@Override
				public void onPlayRing(int arg0) {
					Toast.makeText(context, "onPlayRing", Toast.LENGTH_LONG).show();
				}
				
				@Override
				public void onNaviInfoUpdate(NaviInfo arg0) {
					Toast.makeText(context, "onNaviInfoUpdate", Toast.LENGTH_LONG).show();
				}
				
				@Override
				public void onLocationChange(AMapNaviLocation arg0) {
					Toast.makeText(context, "onLocationChange", Toast.LENGTH_LONG).show();
				}
				
				@Override
				public void onInitNaviSuccess() {
					Toast.makeText(context, "onInitNaviSuccess", Toast.LENGTH_LONG).show();
					
					// Stays 0 when strategyConvert throws; otherwise the value is built from five
					// boolean route preferences of which only the first is set.
					int strategy=0;  
					 try {  
						 strategy = mAMapNavi.strategyConvert(true, false, false, false, false);  
					 } catch (Exception e) {  
						 e.printStackTrace();  
					 }
					 // A route is requested only when both EXData lists hold at least one point;
					 // if either is empty the toast below is shown and guidance never starts.
					 if (!EXData.sList.isEmpty() && !EXData.eList.isEmpty()) {
						// No waypoint list is passed; the outcome arrives later through
						// onCalculateRouteSuccess or onCalculateRouteFailure.
						mAMapNavi.calculateDriveRoute(EXData.sList, EXData.eList, null, strategy);
					} else {
						Toast.makeText(context, "??\u03bb??", Toast.LENGTH_LONG).show();
					}
				}
				
				@Override
				public void onInitNaviFailure() {
					Toast.makeText(context, "onInitNaviFailure", Toast.LENGTH_LONG).show();
				}
				
				@Override
				public void onGpsOpenStatus(boolean arg0) {
					Toast.makeText(context, "onGpsOpenStatus", Toast.LENGTH_LONG).show();
				}
				
				@Override
				public void onGetNavigationText(int arg0, String arg1) {
					Toast.makeText(context, "onGetNavigationText", Toast.LENGTH_LONG).show();
				}
				
				@Override
				public void onGetNavigationText(String arg0) {
					Toast.makeText(context, "onGetNavigationText", Toast.LENGTH_LONG).show();
				}
				
				@Override
				public void onEndEmulatorNavi() {
					Toast.makeText(context, "onEndEmulatorNavi", Toast.LENGTH_LONG).show();
				}
				
				@Override
				public void onCalculateRouteSuccess(int[] arg0) {
					// This int[] overload is the only place guidance begins; the
					// AMapCalcRouteResult overload further down has an empty body.
					Toast.makeText(context, "\u00b7??\u6eee???", Toast.LENGTH_LONG).show();
					// 1: GPS 导航
					mAMapNavi.startNavi(1);
				}
				
				// On failure only a toast is shown and no new route request is made.
				@Override
				public void onCalculateRouteFailure(int arg0) {
					Toast.makeText(context, "\u00b7??\u6eee???", Toast.LENGTH_LONG).show();
				}
				
				@Override
				public void onArrivedWayPoint(int arg0) {
					Toast.makeText(context, "onArrivedWayPoint", Toast.LENGTH_LONG).show();
				}
				
				@Override
				public void onArriveDestination() {
					Toast.makeText(context, "onArriveDestination", Toast.LENGTH_LONG).show();
				}
				
				@Override
				public void notifyParallelRoad(int arg0) {
					Toast.makeText(context, "notifyParallelRoad", Toast.LENGTH_LONG).show();
				}
				
				@Override
				public void hideLaneInfo() {
					Toast.makeText(context, "hideLaneInfo", Toast.LENGTH_LONG).show();
				}
				
				@Override
				public void hideCross() {
					Toast.makeText(context, "hideCross", Toast.LENGTH_LONG).show();
				}
				
				// The overrides from here to the end of the listener have empty bodies, so these
				// events are ignored.
				@Override
				@Deprecated
				public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo arg0) {
					
				}
				
				@Override
				public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] arg0) {
					
				}

				@Override
				public void updateIntervalCameraInfo(AMapNaviCameraInfo arg0,
						AMapNaviCameraInfo arg1, int arg2) {
					
				}

				@Override
				public void onGpsSignalWeak(boolean arg0) {
					
				}

				@Override
				public void hideModeCross() {
					
				}

				@Override
				public void showLaneInfo(AMapLaneInfo arg0) {
					
				}

				@Override
				public void showModeCross(AMapModelCross arg0) {
					
				}

				@Override
				public void onCalculateRouteFailure(AMapCalcRouteResult arg0) {
					
				}

				@Override
				public void onCalculateRouteSuccess(AMapCalcRouteResult arg0) {
					
				}

				@Override
				public void onNaviRouteNotify(AMapNaviRouteNotifyData arg0) {
					
				}
			});
		} catch (AMapException e) {
			e.printStackTrace();
		}
	}



	@Override
	public void onNaviSetting() {
		
	}

	@Override
	public void onNaviCancel() {
		
	}

	/**
	 * Returns false; no other work is done for a back click in the navigation view.
	 */
	@Override
	public boolean onNaviBackClick() {
		return false;
	}

	@Override
	public void onNaviMapMode(int arg0) {
		
	}

	@Override
	public void onNaviTurnClick() {
		
	}

	@Override
	public void onNextRoadClick() {
		
	}

	@Override
	public void onScanViewButtonClick() {
		
	}

	@Override
	public void onLockMap(boolean arg0) {
		
	}

	@Override
	public void onNaviViewLoaded() {
		
	}

	@Override
	public void onMapTypeChanged(int arg0) {
		
	}

	@Override
	public void onNaviViewShowMode(int arg0) {
		
	}
}
