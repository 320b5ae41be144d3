package cn.lantaria.tool.map;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.guizhou022.monitor.R;
import cn.lantaria.map.MarkerShowBaiDumap;
import cn.lantaria.model.UserSetting;
import cn.lantaria.pojo.MapMarker;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.pojo.VhcPhoto;
import cn.lantaria.util.UtilData;

import com.baidu.lbsapi.tools.CoordinateConverter;
import com.baidu.lbsapi.tools.Point;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

/**
 * Baidu map drawing helpers, the twin of EXMapTool. Marker titles tell the kinds apart by their first
 * letter: "s" vehicle, "m" annotation, "z" text shown as is; the part of an "s"/"m" title before "&"
 * is the key, the part after it the text of the window.
 */
public class EXBaiduMapTool {

	/** A GCJ-02 (AMap) position as a BD-09 (Baidu) one. */
	public static LatLng Convert_GCJ02_To_BD09(double lat, double lng) {
		Point p = CoordinateConverter.converter(CoordinateConverter.COOR_TYPE.COOR_TYPE_GCJ02, new Point(lng, lat));
		return new LatLng(p.y, p.x);
	}

	/** A vehicle's marker: its state icon (and name when hasName), at its corrected position, title "s<id>&<name>". */
	public static MarkerOptions addVhcMarker(Context context, Vehicle vehicle, boolean hasName) {
		String iconName = "gray_0";
		try {
			iconName = EXMapTool.getVhcIcon(EXMapTool.getIconState(vehicle), vehicle);
		} catch (Exception ext) {
		}
		int icon = vehicle.getIcon();
		if (icon == 116) {
			iconName = "b_" + iconName;
		} else if (icon == 117) {
			iconName = "c_" + iconName;
		} else if (icon == 118) {
			iconName = "e_" + iconName;
		} else if (icon == 119) {
			iconName = "f_" + iconName;
		} else if (icon == 3 || icon == 5 || icon == 6) {
			iconName = "r_" + iconName;
		} else if (icon != 0) {
			iconName = "a_" + iconName;
		}
		int id = context.getResources().getIdentifier(iconName, "drawable", "cn.guizhou022.monitor");
		Drawable drawable = context.getResources().getDrawable(id);
		View view = LayoutInflater.from(context).inflate(R.layout.item_vhc_marker, null);
		((ImageView) view.findViewById(R.id.vhcState)).setImageBitmap(EXMapTool.convertDrawable2BitmapByCanvas(drawable, 0, vehicle));
		TextView vhcName = (TextView) view.findViewById(R.id.vhcName);
		vhcName.setText(vehicle.getName().trim());
		vhcName.setVisibility(hasName ? View.VISIBLE : View.GONE);
		return new MarkerOptions().position(MarkerShowBaiDumap.getLatlng(vehicle))
				.title("s" + vehicle.getId() + "&" + vehicle.getName())
				.icon(BitmapDescriptorFactory.fromView(view)).anchor(0.1f, 0.5f).draggable(false);
	}

	/** A tracking point of the followed vehicle; its window shows the vehicle's name, group and readings. */
	public static MarkerOptions addZhuiZongMarker(Context context, Vehicle vehicle, boolean hasName) {
		String text = vehicle.getName() + "  [" + vehicle.getGprs() + "] \n" + context.getString(R.string.group) + ":"
				+ vehicle.getGname() + " \n" + EXMapTool.getMapVhcShowmsg(context, vehicle);
		return new MarkerOptions().position(MarkerShowBaiDumap.getLatlng(vehicle)).title("z" + text)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.history_point)).anchor(0.5f, 0.5f).draggable(false);
	}

	/** Adds an annotation's marker to the map, titled "m<id>&" and its name, position and remark. */
	public static Marker addMarkerForMarker(Context context, BaiduMap map, MapMarker data) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_vhc_marker, null);
		((ImageView) view.findViewById(R.id.vhcState)).setImageResource(R.drawable.history_point);
		((TextView) view.findViewById(R.id.vhcName)).setText(data.getName());
		String text = context.getString(R.string.MarkerName) + ":" + data.getName() + "\n" + context.getString(R.string.latlng) + ":"
				+ data.getLat() + "," + data.getLng() + "\n" + context.getString(R.string.MarkerRemark) + ":" + data.getRemark();
		MarkerOptions options = new MarkerOptions().position(new LatLng(data.getLat(), data.getLng()))
				.title("m" + data.getId() + "&" + text).icon(BitmapDescriptorFactory.fromView(view)).anchor(0.1f, 0.2f).draggable(false);
		return (Marker) map.addOverlay(options);
	}

	/** A device photo's marker (the picture in UtilData.imageInPopview); its window shows the time, states and place. */
	public static MarkerOptions addPhotoMarker(Context context, VhcPhoto photo) {
		double lat = photo.getLat() == null ? 0 : photo.getLat();
		double lng = photo.getLng() == null ? 0 : photo.getLng();
		String time = photo.getCreatetime() == null ? "" : UtilData.df.format(photo.getCreatetime());
		View view = LayoutInflater.from(context).inflate(R.layout.item_photo_marker, null);
		((ImageView) view.findViewById(R.id.vhcPic)).setImageBitmap(UtilData.imageInPopview);
		return new MarkerOptions().position(new LatLng(lat, lng))
				.title("z" + time + "\n" + wrap(photo.getStates()) + "\n" + wrap(photo.getPosinfo()))
				.icon(BitmapDescriptorFactory.fromView(view)).anchor(0.2f, 0.3f).draggable(false);
	}

	/** Text longer than 20 characters goes on two lines. */
	static String wrap(String s) {
		return s == null ? "" : s.length() > 20 ? s.substring(0, 20) + "\n" + s.substring(20) : s;
	}

	/** Fills the vehicle window (ex_show_top_baidushebei), as on the AMap map. */
	public static void InitWindowInfo(Context context, Vehicle vhc, View view, UserSetting userSetting) {
		EXMapTool.InitWindowInfo(context, vhc, view, userSetting);
	}
}
