/*
 * Builds Baidu map markers for track playback: the moving vehicle, start and end flags, history
 * points and stop points. Each marker icon is made the same way: a drawable is looked up by name
 * in the app package, drawn onto a bitmap, scaled by convertDrawable2BitmapByCanvas, placed in an
 * inflated item_vhc_marker view, and turned into a bitmap descriptor. setGpsMobileService must run
 * first, because the add methods read resources, strings and the layout inflater from the stored
 * activity. All vehicle and stop markers are collected in the shared static mapTrackMarkers list.
 */
package cn.lantaria.map;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lantaria.pojo.Vehicle;
import cn.lantaria.tool.map.EXMapTool;
import cn.lantaria.util.DateUtil;
import cn.guizhou022.monitor.R;

import com.amap.api.maps.model.Polyline;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarkerShowBaiDumap {
	private static BaiduMap aMap_static;
	/**
	 * Set only by setGpsMobileService; every add method dereferences it, so it must be non-null
	 * before they are called.
	 */
	private static Activity lantaria_monitor;
	public static Map<String, Marker> mapVhcMarkers_map = new HashMap<String, Marker>(); // 车辆地图标记信息的集合
	public static Map<String, Marker> mapMkMarkers_MK = new HashMap<String, Marker>(); // MK地图标记信息的集合
	//------------------轨迹标记分割----------------------------------
	public static List<Marker> mapTrackMarkers = new ArrayList<Marker>(); // 轨迹车和标记点的集合
	public static Polyline trackPolyline = null;//轨迹线
	//------------------轨迹------------------------------------------
	public static boolean isTrack_static = false; // 当前是否轨迹回放
	public static long min = 0;
	public static Marker marker_static;
	public static Vehicle vhcstop;
	/**
	 * Stores the activity and map in static fields shared by all calls; the activity supplies
	 * resources, strings and the layout inflater.
	 */
	public static void setGpsMobileService(Activity mobileGpsService, BaiduMap aMap){
		lantaria_monitor = mobileGpsService;
		aMap_static = aMap;
	}
	public static boolean isShowView=false;
	
	/**
	 * Adds one track marker and chooses its icon by markerType: 0 vehicle, 1 start, 2 end, 3
	 * history point, 4 vehicle with isShowView set. For example, type 3 with getIcon() 0 gives
	 * "history_point_blue" drawn at 2.0 times its size.
	 */
	public static void addbaiduTrackVhcMarker(BaiduMap aMap,
			Vehicle vhcTrackMarker, boolean isShowVhcName, int markerType, final LatLng posStart) {
		if(vhcTrackMarker == null) return;
		final MarkerOptions trackMarker = new MarkerOptions();
		// A null coordinate or offset counts as 0, so a null lat with a lat offset of 0.001 places
		// the marker at latitude 0.001.
		double lat = 0d;
		double lng = 0d;

		if (null != vhcTrackMarker.getLat()) {
			lat += vhcTrackMarker.getLat();
		}
		if (null != vhcTrackMarker.getLng()) {
			lng += vhcTrackMarker.getLng();
		}
		
		/*------------------------微震偏移的量 start---------------------------------------*/
		if (null != vhcTrackMarker.getLat_xz()) {
			lat += vhcTrackMarker.getLat_xz();
		}
		if (null != vhcTrackMarker.getLng_xz()) {
			lng += vhcTrackMarker.getLng_xz();
		}/*------------------------微震偏移的量 end---------------------------------------*/
		
		// Start and end markers use posStart instead of the vehicle's coordinates; if posStart is
		// null they fall back to the computed position.
		if ((markerType == 1 || markerType == 2)
				&& posStart != null) {
			trackMarker.position(posStart);
		} else {
			LatLng posTrack = new LatLng(lat, lng);
			trackMarker.position(posTrack);
		}
		// Any markerType outside 0 to 4 keeps this default icon name.
		String photoid="gray_0";
		switch (markerType) {
		case 0:
			 photoid="green_0";
			 // If EXMapTool throws, the exception is swallowed and "green_0" stays as the icon
			 // name.
			 try{
		        	int iconState=EXMapTool.getIconState(vhcTrackMarker);
		        	photoid = EXMapTool.getVhcIcon1(iconState, vhcTrackMarker, 1);
		        }catch(Exception e){}
			 // A nonzero icon flag prefixes the name, so "green_0" becomes "a_green_0"; the same
			 // flag also selects the 1.5 scale later.
			 if(vhcTrackMarker.getIcon() != 0) 
				 photoid = "a_" + photoid;
			break;
		case 1:
			photoid = "marker_start";
			break;
		case 2:
			photoid = "marker_end";
			break;
		case 3:
			photoid = "history_point_blue";
			break;
		case 4:
			 try{
		        	int iconState=EXMapTool.getIconState(vhcTrackMarker);
		        	photoid = EXMapTool.getVhcIcon(iconState, vhcTrackMarker);
		     }catch(Exception e){}
			 
			 if(vhcTrackMarker.getIcon() != 0) 
				 photoid = "a_" + photoid;
			 // Only type 4 sets this flag, and nothing in this class resets it.
			 isShowView=true;
			break;
		}
		
		// The drawable is resolved from the name at run time, so the name must match a drawable in
		// the package; when none matches, getIdentifier returns 0.
		int drawableId = lantaria_monitor.getResources().getIdentifier(photoid, "drawable", "cn.guizhou022.monitor");
		Drawable drawable = lantaria_monitor.getResources().getDrawable(drawableId);
		View view = lantaria_monitor.getLayoutInflater().inflate(R.layout.item_vhc_marker, null);

		ImageView vhcState = (ImageView) view.findViewById(R.id.vhcState);
		TextView vhcName = (TextView) view.findViewById(R.id.vhcName);
		// Passing 1 marks start and end icons, which are always scaled by 1.2.
		if (markerType == 1 || markerType == 2) {
			vhcState.setImageBitmap(convertDrawable2BitmapByCanvas(drawable, 1, vhcTrackMarker));
		}else{
			vhcState.setImageBitmap(convertDrawable2BitmapByCanvas(drawable, 0, vhcTrackMarker));
		}
		// The vehicle name must be non-null here because it is trimmed.
		vhcName.setText(vhcTrackMarker.getName().trim());
		// GONE removes the label from the layout, so the icon is drawn without the name's space.
		if (!isShowVhcName) {
			vhcName.setVisibility(View.GONE);
		}
		// The view is rendered once into the descriptor, so later changes to the view do not reach
		// the marker.
		trackMarker.icon(BitmapDescriptorFactory.fromView(view));
		trackMarker.anchor(0.5f, 0.5f);
		trackMarker.draggable(false);
		
		// addOverlay returns a general overlay; the cast holds because the options are
		// MarkerOptions.
		Marker marker = (Marker) aMap.addOverlay(trackMarker);
		String markerTitle = NBAPIService.getMapVhcShowmsg(vhcTrackMarker);
		marker.setTitle(markerTitle);
		/*--------------起点、终点标记不记入轨迹车标记------------------------*/
		if (markerType == 1 || markerType == 2) {
		}else{
			// marker_static always holds the most recent vehicle or history marker added here.
			marker_static = marker;
			mapTrackMarkers.add(marker);
		}
	}
	/**
	 * Adds a stop marker whose title lists the stop duration, start and end times and address,
	 * taken from two readings of the same stop.
	 */
	public static void addTrackStopVhcMarker(BaiduMap aMap,
			Vehicle vhcTrackMarker, Vehicle vhcTrackMarker2, LatLng posStop) {
		// Only the second vehicle is checked; the first is read without a check.
		if(vhcTrackMarker2 == null) return;
		String mintus = "";
		// If DateUtil.formatdiff fails, the duration stays an empty string in the title.
		try {
			mintus = DateUtil.formatdiff(vhcTrackMarker
					.getRecvtime(), vhcTrackMarker2.getRecvtime());
		} catch (Exception e) {
		}
		int drawableId = lantaria_monitor.getResources().getIdentifier("marker_stop", "drawable", "cn.guizhou022.monitor");
		Drawable drawable = lantaria_monitor.getResources().getDrawable(drawableId);
		View view = lantaria_monitor.getLayoutInflater().inflate(R.layout.item_vhc_marker, null);

		ImageView vhcState = (ImageView) view.findViewById(R.id.vhcState);
		TextView vhcName = (TextView) view.findViewById(R.id.vhcName);
		vhcState.setImageBitmap(convertDrawable2BitmapByCanvas(drawable, 0, vhcTrackMarker2));
		vhcName.setVisibility(View.GONE);

		MarkerOptions equipStopMarker = new MarkerOptions();
		equipStopMarker.position(posStop);
		String vhcStoptext = "";
		String vhcStoptitle = lantaria_monitor.getString(R.string.vhcstoptime);
		String vhcStoptime = mintus;
		String vhcStopstart = lantaria_monitor.getString(R.string.vhcstopstart);
		String startTime = vhcTrackMarker.getRecvtime();
		String vhcStopend = lantaria_monitor.getString(R.string.vhcstopend);
		String endTime = vhcTrackMarker2.getRecvtime();
		String vhcStopeaddress = lantaria_monitor.getString(R.string.vhcstopaddress);
		String address = vhcTrackMarker2.getInfo();
		if (address != null) {
			address = address.trim();
		}
		// A null or blank address is replaced by the localized "no position" text.
		if (address == null || "".equals(address)) {
			address = lantaria_monitor.getString(R.string.noPosInfo);
		}
		// Times are compared to the minute. If the first time is later, start and end are swapped
		// so the earlier time is shown as the start: 10:05 and 10:02 give start 10:02. Equal
		// minutes or a parse failure leave the title empty.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date sDate = sdf.parse(vhcTrackMarker.getRecvtime());
			Date eDate = sdf.parse(vhcTrackMarker2.getRecvtime());
			if (sDate.getTime() > eDate.getTime()) {
				vhcStoptext = vhcStoptitle + " " + vhcStoptime + "\n"
						+ vhcStopstart + " " + vhcTrackMarker2.getRecvtime()
						+ "\n" + vhcStopend + " " + vhcTrackMarker.getRecvtime()
						+ "\n" + vhcStopeaddress + " " + address + "\n";
			} else if (sDate.getTime() < eDate.getTime()) {
				vhcStoptext = vhcStoptitle + " " + vhcStoptime + "\n"
						+ vhcStopstart + " " + startTime + "\n" + vhcStopend
						+ " " + endTime + "\n" + vhcStopeaddress + " "
						+ address + "\n";
			}
		} catch (Exception e) {
		}
		equipStopMarker.icon(BitmapDescriptorFactory.fromView(view));
		equipStopMarker.anchor(0.5f, 0.5f);
		equipStopMarker.draggable(false);
		
		Marker marker = (Marker) aMap.addOverlay(equipStopMarker);
		marker.setTitle(vhcStoptext);
		// Unlike start and end markers, stop markers are always added to the track list.
		mapTrackMarkers.add(marker);
	}
	
	/** 
     * 将Drawable转化为Bitmap 
     * @param drawable   Drawable
     * @param ismarker 0为普通标记，其他为起点、终点标记
     * @param vhc 车辆
     * @return 放大后的Bitmap
     */  
    public static Bitmap convertDrawable2BitmapByCanvas(Drawable drawable,int ismarker,Vehicle vhc) {  
    	
    	// Non-opaque drawables get ARGB_8888 to keep transparency; opaque ones use RGB_565 at 2
    	// bytes per pixel instead of 4.
    	Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
    			: Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(  
        		drawable.getIntrinsicWidth(),  
        		drawable.getIntrinsicHeight(),config);  
        Canvas canvas = new Canvas(bitmap);  
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),  
        		drawable.getIntrinsicHeight());  
        drawable.draw(canvas);  
        // Scale table: icon flag 0 gives 2.0 for normal markers, nonzero gives 1.5, and start and
        // end markers get 1.2 in both cases. A 20x20 drawable with flag 0 becomes 40x40.
        if(vhc.getIcon()==0)
        	if(ismarker==0)
        		return bigDouble(bitmap, (float) 2.0);
        	else
        		return bigDouble(bitmap, (float) 1.2);
       else 
    	   if(ismarker==0)
    		return bigDouble(bitmap, (float) 1.5);
           else
        return bigDouble(bitmap, (float) 1.2);
    } 
    
	/**
	 * Pans without changing zoom, and only when both lat and lng exceed 0.01, so an unset 0 leaves
	 * the map unmoved. A null offset counts as 0, as in getLatlng.
	 */
	public static void animateToVhc(BaiduMap aMap, Vehicle vehicle, int zooms) {
		if (vehicle.getLat() > 0.01 && vehicle.getLng() > 0.01) {
			LatLng posVehicle = getLatlng(vehicle);
			aMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(posVehicle));
		}
	} 
	
    /**
     * 设置Bitmap的宽、高
     * @param sourceBitmap ：要原始的Bitmap
     * @param width ：设置成的宽度
     * @param height ：设置成的高度
     * @return 调整后的Bitmap
     */
    public static Bitmap setBitmapSize(Bitmap sourceBitmap, float width, float height) {
    	int bmpWidth = sourceBitmap.getWidth(); 
    	int bmpHeight = sourceBitmap.getHeight(); 
    	Bitmap resizeBmpMap = null; 
    	Matrix matrix = new Matrix(); 

    	// Each axis is scaled separately, so aspect ratio is not kept: a 40x20 bitmap with 80 and
    	// 80 is scaled by 2.0 and 4.0.
    	float scaleWidht = width / bmpWidth; 
    	float scaleHeight = height / bmpHeight;

    	matrix.postScale(scaleWidht, scaleHeight); 
    	resizeBmpMap = Bitmap.createBitmap(sourceBitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
		return resizeBmpMap;
    }
    
    /**
     * Scales both axes by the same factor d with filtering; a 30x30 bitmap with d 1.5 becomes
     * 45x45.
     */
    public static Bitmap bigDouble(Bitmap bmp, float d) {
		int width = bmp.getWidth();
		int height = bmp.getHeight(); 
		Bitmap resizeBmpMap = null;
		Matrix matrix = new Matrix();
		float scaleWidht = 0f, scaleHeight = 0f;
		scaleWidht = d;
		scaleHeight = d;
		matrix.postScale(scaleWidht, scaleHeight);
		resizeBmpMap = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix,
				true);

		return resizeBmpMap;
	}
    

    /**
     * Returns the same offset-adjusted position as addbaiduTrackVhcMarker computes, treating every
     * null part as 0.
     */
    public static LatLng getLatlng(Vehicle vehicle){
    	/*------------------------微震偏移的量 ---------------------------------------*/
    	double lat = 0;
		double lng = 0;
		if(null != vehicle.getLat()){
			lat += vehicle.getLat();
		}
		if(null != vehicle.getLng()){
			lng += vehicle.getLng();
		}
		if(null != vehicle.getLat_xz()){
			lat += vehicle.getLat_xz();
		}
		if(null != vehicle.getLng_xz()){
			lng += vehicle.getLng_xz();
		}
		
		return new LatLng(lat, lng);
    }
}
