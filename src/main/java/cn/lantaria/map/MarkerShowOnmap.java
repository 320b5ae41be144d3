/*
 * Builds AMap markers for track playback, the AMap twin of MarkerShowBaiDumap: the moving vehicle,
 * start and end flags, history points and stop points, drawn the same way (a drawable looked up by
 * name, scaled, placed in an item_vhc_marker view). setGpsMobileService must run first. Vehicle and
 * stop markers are collected in mapTrackMarkers; each marker carries its text as title and object.
 */
package cn.lantaria.map;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lantaria.pojo.Vehicle;
import cn.lantaria.tool.map.EXMapTool;
import cn.lantaria.util.DateUtil;
import cn.guizhou022.monitor.R;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MarkerShowOnmap {
	private static AMap aMap_static;
	/**
	 * Used by markerView for resources and the layout inflater and by addTrackStopVhcMarker for
	 * strings, so both need setGpsMobileService to have run.
	 */
	private static Activity lantaria_monitor;
	/**
	 * Static and shared by every caller; this class only ever appends to it.
	 */
	public static List<Marker> mapTrackMarkers = new ArrayList<Marker>(); // 轨迹车和标记点的集合
	/**
	 * Holds the last marker of type 0, 3 or 4; stop markers never change it.
	 */
	public static Marker marker_static;

	public static void setGpsMobileService(Activity mobileGpsService, AMap aMap) {
		lantaria_monitor = mobileGpsService;
		aMap_static = aMap;
	}

	/** markerType: 0 vehicle, 1 start, 2 end, 3 history point, 4 vehicle in its plain state icon. */
	public static Marker addTrackVhcMarker(AMap aMap, Vehicle vhcTrackMarker, boolean isShowVhcName, int markerType, LatLng posStart) {
		// A null vehicle adds nothing and returns null.
		if (vhcTrackMarker == null) return null;
		MarkerOptions trackMarker = new MarkerOptions();
		// Start and end markers use posStart when it is given; with posStart null, or for any
		// other type, the vehicle's adjusted position is used.
		trackMarker.position((markerType == 1 || markerType == 2) && posStart != null ? posStart : getLatlng(vhcTrackMarker));
		// A markerType outside 0 to 4 keeps this gray icon.
		String photoid = "gray_0";
		switch (markerType) {
		case 0:
		case 4:
			photoid = "green_0";
			try {
				int iconState = EXMapTool.getIconState(vhcTrackMarker);
				photoid = markerType == 0 ? EXMapTool.getVhcIcon1(iconState, vhcTrackMarker, 1) : EXMapTool.getVhcIcon(iconState, vhcTrackMarker);
			} catch (Exception e) {}
			// The prefix goes on the fallback too, so a failed lookup gives "a_green_0".
			if (vhcTrackMarker.getIcon() != 0)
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
		}
		View view = markerView(photoid, markerType == 1 || markerType == 2 ? 1 : 0, vhcTrackMarker);
		TextView vhcName = (TextView) view.findViewById(R.id.vhcName);
		// The vehicle name must be non-null, as it is trimmed here.
		vhcName.setText(vhcTrackMarker.getName().trim());
		if (!isShowVhcName) {
			// GONE rather than INVISIBLE, so the label takes no space in the bitmap that fromView
			// draws.
			vhcName.setVisibility(View.GONE);
		}
		String markerTitle = NBAPIService.getMapVhcShowmsg(vhcTrackMarker);
		// The 0.5/0.5 anchor centres the icon on the position.
		trackMarker.icon(BitmapDescriptorFactory.fromView(view)).title(markerTitle).anchor(0.5f, 0.5f).draggable(false);
		Marker marker = aMap.addMarker(trackMarker);
		marker.setObject(markerTitle);
		/*--------------起点、终点标记不记入轨迹车标记------------------------*/
		if (markerType != 1 && markerType != 2) {
			marker_static = marker;
			mapTrackMarkers.add(marker);
		}
		return marker;
	}

	/** A stop marker whose text lists the stop duration, start and end times and address. */
	public static Marker addTrackStopVhcMarker(AMap aMap, Vehicle vhcTrackMarker, Vehicle vhcTrackMarker2, LatLng posStop) {
		// Only the second vehicle is checked: a null first vehicle is caught in both try blocks,
		// so the marker is still added, with empty text.
		if (vhcTrackMarker2 == null) return null;
		String mintus = "";
		try {
			mintus = DateUtil.formatdiff(vhcTrackMarker.getRecvtime(), vhcTrackMarker2.getRecvtime());
		} catch (Exception e) {
		}
		View view = markerView("marker_stop", 0, vhcTrackMarker2);
		view.findViewById(R.id.vhcName).setVisibility(View.GONE);
		String address = vhcTrackMarker2.getInfo();
		if (address != null) {
			address = address.trim();
		}
		// An address that is empty after trimming counts as missing.
		if (address == null || "".equals(address)) {
			address = lantaria_monitor.getString(R.string.noPosInfo);
		}
		// 按分钟比较，较早的时间作为开始时间
		String vhcStoptext = "";
		// Seconds are dropped, because parse ignores text after the minutes, so times 10:05:10 and
		// 10:05:50 fall in the same minute and leave the text empty.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date sDate = sdf.parse(vhcTrackMarker.getRecvtime());
			Date eDate = sdf.parse(vhcTrackMarker2.getRecvtime());
			if (sDate.getTime() != eDate.getTime()) {
				// When the first time is later, the two vehicles swap roles, so the earlier time
				// is always shown as the start.
				boolean swap = sDate.getTime() > eDate.getTime();
				vhcStoptext = lantaria_monitor.getString(R.string.vhcstoptime) + " " + mintus + "\n"
						+ lantaria_monitor.getString(R.string.vhcstopstart) + " " + (swap ? vhcTrackMarker2 : vhcTrackMarker).getRecvtime() + "\n"
						+ lantaria_monitor.getString(R.string.vhcstopend) + " " + (swap ? vhcTrackMarker : vhcTrackMarker2).getRecvtime() + "\n"
						+ lantaria_monitor.getString(R.string.vhcstopaddress) + " " + address + "\n";
			}
		} catch (Exception e) {
		}
		MarkerOptions equipStopMarker = new MarkerOptions().position(posStop).title(vhcStoptext)
				.icon(BitmapDescriptorFactory.fromView(view)).anchor(0.5f, 0.5f).draggable(false);
		Marker marker = aMap.addMarker(equipStopMarker);
		marker.setObject(vhcStoptext);
		mapTrackMarkers.add(marker);
		return marker;
	}

	/** item_vhc_marker with the named drawable, scaled as MarkerShowBaiDumap does (ismarker 1 for start/end). */
	private static View markerView(String photoid, int ismarker, Vehicle vhc) {
		// getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws
		// Resources.NotFoundException.
		int drawableId = lantaria_monitor.getResources().getIdentifier(photoid, "drawable", "cn.guizhou022.monitor");
		Drawable drawable = lantaria_monitor.getResources().getDrawable(drawableId);
		View view = lantaria_monitor.getLayoutInflater().inflate(R.layout.item_vhc_marker, null);
		ImageView vhcState = (ImageView) view.findViewById(R.id.vhcState);
		vhcState.setImageBitmap(MarkerShowBaiDumap.convertDrawable2BitmapByCanvas(drawable, ismarker, vhc));
		return view;
	}

	/** The offset-adjusted position, each null part counting as 0. */
	public static LatLng getLatlng(Vehicle vhc) {
		// Each null part counts as 0, e.g. lat 26.5 with lat_xz 0.003 gives 26.503, and a vehicle
		// with all parts null lands at 0,0.
		double lat = 0;
		double lng = 0;
		if (null != vhc.getLat()) {
			lat += vhc.getLat();
		}
		if (null != vhc.getLng()) {
			lng += vhc.getLng();
		}
		if (null != vhc.getLat_xz()) {
			lat += vhc.getLat_xz();
		}
		if (null != vhc.getLng_xz()) {
			lng += vhc.getLng_xz();
		}
		return new LatLng(lat, lng);
	}
}
