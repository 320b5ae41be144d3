package cn.lantaria.tool.map;

import com.baidu.lbsapi.tools.CoordinateConverter;
import com.baidu.lbsapi.tools.Point;
import com.baidu.mapapi.model.LatLng;

/** Baidu map helpers. */
public class EXBaiduMapTool {

	/** A GCJ-02 (AMap) position as a BD-09 (Baidu) one. */
	public static LatLng Convert_GCJ02_To_BD09(double lat, double lng) {
		Point p = CoordinateConverter.converter(CoordinateConverter.COOR_TYPE.COOR_TYPE_GCJ02, new Point(lng, lat));
		return new LatLng(p.y, p.x);
	}
}
