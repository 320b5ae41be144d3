package cn.lantaria.util;

import cn.lantaria.tool.map.EXMapTool;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;

/** Map helpers for the AMap screens. */
public class MapAbout {

	/** Whether the point lies in the map's visible region. */
	public static boolean isOnMapmarker(AMap aMap, LatLng latLng) {
		return EXMapTool.isOnMapmarker(aMap, latLng);
	}
}
