/*
 * Builds AMap marker options, marker icons and info-window text for vehicles, vehicle photos and
 * saved map points. A vehicle icon is chosen by drawable name: getIconState classifies the vehicle
 * from its state text, speed and fix flag, getVhcIcon turns that class into a colour prefix, and
 * IconDir appends a 45-degree heading suffix. The caller then adds a type prefix and resolves the
 * name as a drawable in the "cn.guizhou022.monitor" package. convertDrawable2BitmapByCanvas
 * renders and scales that drawable into the shared resizeBmp field before it is placed in an
 * inflated item_vhc_marker view. getMapVhcShowmsg and InitWindowInfo compose the popup text, with
 * each section switched on by a UserSetting flag equal to 0; InitWindowInfo also refills EXData's
 * shared lists and replaces this class's static view fields on every call.
 */
package cn.lantaria.tool.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lantaria.data.EXData;
import cn.lantaria.db.UserSettingDB;
import cn.lantaria.model.UserSetting;
import cn.lantaria.pojo.MapMarker;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.pojo.VhcPhoto;
import cn.lantaria.util.AttrToEnglish;
import cn.lantaria.util.HelpUtil;
import cn.lantaria.util.UtilData;
import cn.guizhou022.monitor.R;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class EXMapTool {

	/**
	 * Replaced by each InitWindowInfo call with views from the window it was given; only name,
	 * wulianka and weizhi are assigned in this class.
	 */
	public static TextView name;
	public static TextView wulianka;
	public static TextView weizhi;
	public static  TextView group;
	public static  TextView gpsid;
	/**
	 * Last bitmap built by bigDouble; the next conversion overwrites it, so callers keep the
	 * returned reference rather than reading this field later.
	 */
	public static Bitmap resizeBmp;

	/**
	 * 添加覆盖物（车）
	 */
	public static MarkerOptions addVhcMarker(Context context, AMap map, Vehicle vehicle, boolean hasName) {
		// Position is the raw coordinate plus the lat_xz/lng_xz offsets, each narrowed to float
		// first, e.g. 26.5 + 0.002 gives 26.502 to float precision.
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(new LatLng(vehicle.getLat().floatValue() + vehicle.getLat_xz().floatValue()
				,vehicle.getLng().floatValue() + vehicle.getLng_xz().floatValue()));
		// The leading "s" separates vehicle markers from the "m" titles of saved points and the
		// "z" titles of tracked vehicles set elsewhere in this class.
		markerOptions.title("s" + vehicle.getId());
		// "gray_0" stays as the icon if state or icon lookup throws, e.g. when the heading or fix
		// flag is null.
		String iconName = "gray_0";
		try {
			iconName = getVhcIcon(getIconState(vehicle), vehicle);
		} catch (Exception ext) {
		}
		// Vehicle icon codes choose a drawable family prefix; codes 116–119 get their own letters,
		// 3, 5 and 6 share "r_", any other non-zero code gets "a_", and 0 keeps the bare name.
		// Example: code 117 with a moving vehicle heading 100° gives "c_green_90".
		if (vehicle.getIcon() == 116) {
			iconName = "b_" + iconName;
		} else if (vehicle.getIcon() == 117) {
			iconName = "c_" + iconName;
		} else if (vehicle.getIcon() == 118) {
			iconName = "e_" + iconName;
		} else if (vehicle.getIcon() == 119) {
			iconName = "f_" + iconName;
		} else if (vehicle.getIcon() == 3 || vehicle.getIcon() == 5 || vehicle.getIcon() == 6) {
			iconName = "r_" + iconName;
		} else if (vehicle.getIcon() != 0) {
			iconName = "a_" + iconName;
		}
		// getIdentifier returns 0 when no drawable has that name, and getDrawable(0) then throws,
		// so every prefix, state and heading combination produced above needs a matching drawable.
		int id = context.getResources().getIdentifier(iconName, "drawable", "cn.guizhou022.monitor");
		Drawable drawable = context.getResources().getDrawable(id);
		// Inflated without a parent; BitmapDescriptorFactory.fromView later renders it into the
		// marker bitmap.
		View view = LayoutInflater.from(context).inflate(R.layout.item_vhc_marker, null);
		ImageView vhcState = (ImageView) view.findViewById(R.id.vhcState);
		TextView vhcName = (TextView) view.findViewById(R.id.vhcName);
		// Count 0 selects the larger scale: 2.0 for icon code 0, 1.5 for other codes.
		vhcState.setImageBitmap(convertDrawable2BitmapByCanvas(drawable, 0, vehicle));
		Log.i("显示的车辆是ab1245==", "" + vehicle.getName());
		vhcName.setText(vehicle.getName().trim());
		if (hasName) {
			vhcName.setVisibility(View.VISIBLE);
		} else {
			vhcName.setVisibility(View.GONE);
		}
		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
		markerOptions.icon(bitmapDescriptor);
		markerOptions.anchor(0.1f, 0.5f);
		markerOptions.draggable(false);
		// Shifts the info window left by half the label's width plus 5 px, so it sits near the
		// icon anchored at 0.1 horizontally.
		markerOptions.setInfoWindowOffset(0 - vhcName.getWidth() / 2 - 5 , 0);
		return markerOptions;
	}
	
	/**
	 * 获取bitmapDescriptor 车图标
	 */
	@SuppressLint("InflateParams") 
	public static BitmapDescriptor createVhcIcon(Context context, boolean hasName, Vehicle vehicle, Drawable drawable) {
		// With hasName the icon and label are rendered together, otherwise only the scaled icon;
		// any exception in the labelled path falls back to the bare icon. The caller supplies the
		// drawable, so no name lookup happens here.
		BitmapDescriptor bitmapDescriptor = null;
		try {
			if(hasName) {
				View view = LayoutInflater.from(context).inflate(R.layout.item_vhc_marker, null);
				ImageView vhcState = (ImageView) view.findViewById(R.id.vhcState);
				TextView vhcName = (TextView) view.findViewById(R.id.vhcName);
				vhcState.setImageBitmap(convertDrawable2BitmapByCanvas(drawable, 0, vehicle));
				vhcName.setText(vehicle.getName().trim());
				bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
			}else {
				bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(convertDrawable2BitmapByCanvas(drawable, 0, vehicle));
			}
		}catch(Exception e) {
			bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(convertDrawable2BitmapByCanvas(drawable, 0, vehicle));
		}
		return bitmapDescriptor;
	}

	/**
	 * 添加车名标记
	 */
	public static void addVhcNameMarker(Context context, Vehicle vehicle, Map<Integer , Marker> vhcNameMarkers, AMap map) {
		// Keeps one label-only marker per vehicle id: the first call creates and stores it, later
		// calls move the existing marker and rebuild its icon so a changed name shows.
		Marker marker = vhcNameMarkers.get(vehicle.getId());
		if(marker == null) {
			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.position(new LatLng(vehicle.getLat().floatValue() + vehicle.getLat_xz().floatValue()
					,vehicle.getLng().floatValue() + vehicle.getLng_xz().floatValue()));
			// Flat markers lie on the map plane and rotate and tilt with it.
			markerOptions.setFlat(true);
			View view = LayoutInflater.from(context).inflate(R.layout.item_vhc_marker, null);
			ImageView vhcState = (ImageView) view.findViewById(R.id.vhcState);
			// Icon hidden so the rendered bitmap holds only the name text.
			vhcState.setVisibility(View.GONE);
			TextView vhcName = (TextView) view.findViewById(R.id.vhcName);
			vhcName.setText(vehicle.getName().trim());
			BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
			markerOptions.icon(bitmapDescriptor);
			markerOptions.draggable(false);
			// Anchored at the left edge so the text starts at the vehicle's position.
			markerOptions.anchor(0f, 0.5f);
			vhcNameMarkers.put(vehicle.getId(), map.addMarker(markerOptions));
		}else {
			marker.setPosition(new LatLng(vehicle.getLat().floatValue() + vehicle.getLat_xz().floatValue()
					,vehicle.getLng().floatValue() + vehicle.getLng_xz().floatValue()));
			View view = LayoutInflater.from(context).inflate(R.layout.item_vhc_marker, null);
			ImageView vhcState = (ImageView) view.findViewById(R.id.vhcState);
			vhcState.setVisibility(View.GONE);
			TextView vhcName = (TextView) view.findViewById(R.id.vhcName);
			vhcName.setText(vehicle.getName().trim());
			BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
			marker.setIcon(bitmapDescriptor);
		}
	}
	
	/**
	 * 添加追踪车（只在地图上显示车相关信息）
	 */
	public static MarkerOptions addZhuiZongMarker(Context context, AMap map, Vehicle vehicle, boolean hasName) {
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(new LatLng(vehicle.getLat().floatValue() + vehicle.getLat_xz().floatValue()
				,vehicle.getLng().floatValue() + vehicle.getLng_xz().floatValue()));
		// Title holds name, device number and group on separate lines; the "z" prefix marks it as
		// a tracked-vehicle marker.
		markerOptions.title("z"+vehicle.getName()+"  ["+vehicle.getGprs()+"] \n" +context.getString(R.string.group)+":"+vehicle.getGname()+" \n");
		markerOptions.snippet(EXMapTool.getMapVhcShowmsg(context, vehicle));
		// No icon is set, so AMap's default pin is used, anchored at its bottom centre.
		markerOptions.anchor(0.5f, 1f);
		markerOptions.draggable(false);
		return markerOptions;
	}

	public static MarkerOptions addPhotoMarker(Context context, AMap map, VhcPhoto vhcPhoto) {
		// Missing photo coordinates fall back to 0,0.
		double lat = 0;
		double lng = 0;
		if(vhcPhoto.getLat() != null) {
			lat = vhcPhoto.getLat().floatValue();
		}
		if(vhcPhoto.getLng() != null) {
			lng = vhcPhoto.getLng().floatValue();
		}
		String title = "";
		// UtilData.df formats the capture time; a null time gives an empty title.
		if(vhcPhoto.getCreatetime() == null) {
			title = "";
		}else {
			title = UtilData.df.format(vhcPhoto.getCreatetime());
		}
		String states = vhcPhoto.getStates();
		String state = "";
		// Text over 20 characters gets one line break after character 20 only, e.g. 50 characters
		// become 20 + newline + 30. states and posinfo must be non-null here.
		if(states.length() > 20) {
			state = states.substring(0, 20) + "\n" + states.substring(20, states.length());
		}else {
			state = states;
		}
		String posinfos = vhcPhoto.getPosinfo();
		String posinfo = "";
		if(posinfos.length() > 20) {
			posinfo = posinfos.substring(0, 20) + "\n" + posinfos.substring(20, posinfos.length());
		}else {
			posinfo = posinfos;
		}
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(new LatLng(lat, lng));
		markerOptions.title(title);
		markerOptions.snippet(state + "\n" +posinfo);
		
		View view = LayoutInflater.from(context).inflate(R.layout.item_photo_marker, null);
		 ImageView vhcimg = (ImageView) view.findViewById(R.id.vhcPic);
		 // Every photo marker shows the shared UtilData.imageInPopview bitmap, whatever photo it
		 // refers to.
		 vhcimg.setImageBitmap(UtilData.imageInPopview);
		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
		
		markerOptions.icon(bitmapDescriptor);
		markerOptions.anchor(0.2f, 0.3f);
		markerOptions.draggable(false);
		return markerOptions;
	}

	/**
	 *跟踪过程中的车辆图标，Drawable转bitmap
	 */
	public static Bitmap convertDrawable2BitmapByCanvas(Drawable drawable, int zhuizongcount, Vehicle vehicle) {
		// Bitmap sized to the drawable's intrinsic size, so the drawable must report a positive
		// width and height; ARGB_8888 keeps transparency, and RGB_565 is used only for opaque
		// drawables.
		Bitmap bitmap = Bitmap.createBitmap(
				drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight(),
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawable.draw(canvas);

		// Scale table: icon code 0 gets 2.0 when the count is 0, other codes 1.5; any non-zero
		// count gives 1.2. Example: a 24×24 drawable with code 0 and count 0 becomes 48×48.
		if(vehicle.getIcon()==0){
			if(zhuizongcount == 0) {
				resizeBmp = bigDouble(bitmap, 2.0f);
			}else {
				resizeBmp = bigDouble(bitmap, 1.2f);
			}
		}else{
			if(zhuizongcount == 0) {
				resizeBmp = bigDouble(bitmap, 1.5f);
			}else {
				resizeBmp = bigDouble(bitmap, 1.2f);
			}
		}

		return resizeBmp;
	}

	/**
	 * Returns a copy scaled by the same factor on both axes and also stores it in resizeBmp.
	 */
	public static Bitmap bigDouble(Bitmap bitmap, float size){
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// 想要转换成的大小
		Matrix matrix = new Matrix();

		// postScale on an identity matrix gives output of w·size × h·size, e.g. 30×20 at 1.5 gives
		// 45×30; filter=true smooths the enlarged pixels.
		matrix.postScale(size, size);

		resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, w, h,
				matrix, true);
		return resizeBmp;
	}

	/**
	 * 添加覆盖物（marker）
	 */
	public static  Marker addMarkerForMarker(Context context, AMap aMap, MapMarker data) {
		MarkerOptions markerOptions = new MarkerOptions();
		// Unlike addVhcMarker, this adds the marker to the map itself and returns the Marker.
		markerOptions.position(new LatLng(data.getLat(),data.getLng()));
		markerOptions.title("m" + data.getId());
		String name=context.getString(R.string.MarkerName)+":";
		String remark=context.getString(R.string.MarkerRemark)+":";
		String latlng=context.getString(R.string.latlng)+":";
		// Snippet has three lines: name, coordinates as stored, and remark, each after its
		// localised label.
		markerOptions.snippet(name+data.getName()+"\n"+latlng+data.getLat()+","+data.getLng()+"\n"
		+remark +data.getRemark());
		int id = context.getResources().getIdentifier("history_point", "drawable", "cn.guizhou022.monitor");
		Drawable drawable = context.getResources().getDrawable(id);
		View view = LayoutInflater.from(context).inflate(R.layout.item_vhc_marker, null);
		ImageView vhcState = (ImageView) view.findViewById(R.id.vhcState);
		TextView vhcName = (TextView) view.findViewById(R.id.vhcName);
		// The drawable goes in unscaled through setImageDrawable, not through
		// convertDrawable2BitmapByCanvas.
		vhcState.setImageDrawable(drawable);
		vhcName.setText(data.getName());
		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
		markerOptions.icon(bitmapDescriptor);
		markerOptions.anchor(0.1f, 0.2f);
		markerOptions.draggable(false);
		markerOptions.setInfoWindowOffset(0 - vhcName.getWidth() / 2 - 5 , 0);
		return   aMap.addMarker(markerOptions);
	}

	/**
	 * 添加覆盖物（历史车）
	 */
	public static Marker addTrackVhcMarker(Context context, AMap map, Vehicle vehicle, boolean hasName, int markerImage) {
		// Each coordinate part is added only when non-null, so a missing offset counts as 0 and a
		// missing base coordinate leaves only the offset.
		double lat = 0;
		double lng = 0;
		if(vehicle.getLat() != null) {
			lat += vehicle.getLat().floatValue();
		}
		if(vehicle.getLng() != null) {
			lng += vehicle.getLng().floatValue();
		}
		if(vehicle.getLat_xz() != null) {
			lat += vehicle.getLat_xz().floatValue();
		}
		if(vehicle.getLng_xz() != null) {
			lng += vehicle.getLng_xz().floatValue();
		}
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(new LatLng(lat, lng));
		markerOptions.title(vehicle.getName());
		markerOptions.snippet(getMapVhcShowmsg(context, vehicle));
		String iconName = "gray_0";
		// 0 and 4 build the same state icon, with "a_" added for non-zero icon codes; 1 and 2 are
		// start and end flags, 3 a blue history point, and any other value keeps "gray_0".
		switch (markerImage) {
			case 0:
				try {
					iconName = getVhcIcon(getIconState(vehicle), vehicle);
				} catch (Exception ext) {
				}
				if (vehicle.getIcon() != 0) {
					iconName = "a_" + iconName;
				}
				break;
			case 1:
				iconName = "marker_start";
				break;
			case 2:
				iconName = "marker_end";
				break;
			case 3:
				iconName = "history_point_blue";
				break;
			case 4:
				try {
					iconName = getVhcIcon(getIconState(vehicle), vehicle);
				} catch (Exception ext) {
				}
				if (vehicle.getIcon() != 0) {
					iconName = "a_" + iconName;
				}
				break;
			default:
				break;
		}

		int id = context.getResources().getIdentifier(iconName, "drawable", "cn.guizhou022.monitor");
		Drawable drawable = context.getResources().getDrawable(id);
		View view = LayoutInflater.from(context).inflate(R.layout.item_vhc_marker, null);
		ImageView vhcState = (ImageView) view.findViewById(R.id.vhcState);
		TextView vhcName = (TextView) view.findViewById(R.id.vhcName);
		 // Count 1 gives the 1.2 scale whatever the icon code.
		 vhcState.setImageBitmap(convertDrawable2BitmapByCanvas(drawable, 1, vehicle));
		vhcName.setText(vehicle.getName().trim());
		if (!hasName) {
			vhcName.setVisibility(View.GONE);
		}
		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
		markerOptions.icon(bitmapDescriptor);
		// Anchored at bottom centre so the icon's base sits on the track point.
		markerOptions.anchor(0.5f, 1f);
		markerOptions.draggable(false);
		return   map.addMarker(markerOptions);
	}
	
	/**
	 * 获取地图车辆显示信息
	 */
	public static String getMapVhcShowmsg(Context context, Vehicle vehicle) {
		// A null vehicle gives empty text. Each section below is included only when its
		// UserSetting flag is 0; the GPS state and direction lines are always included.
		if(vehicle == null) {
			return "";
		}
		String msg="";
		// Settings are looked up for the current EXData.uid and EXData.kind, so the same vehicle
		// text can differ per user.
		UserSetting setting = UserSettingDB.getInstance(context.getApplicationContext())
				.findUserSettingByUVId(EXData.uid, EXData.kind);
		String time = vehicle.getRecvtime().trim();
		if(setting.getShebeitime().intValue() == 0) {
			if(time == null || "".equals(time)) {
				msg = context.getString(R.string.time) + context.getString(R.string.noTimeInfo) + "\n";
			}else if(time.substring(0, 4).contains("1900") || time.substring(0, 4).contains("1989")) {
				msg=msg+"";
			}else{
				try{
					msg = context.getString(R.string.time) + time + "\n";
				}catch(Exception e) {
				}
			}
		}
		if(setting.getState().intValue() == 0){
			String tr = vehicle.getState();
			// Only en-US and zh-TW locales get translated state text; any other locale shows the
			// state as received.
			if("en-US".equals(AttrToEnglish.getLocaleLanguage())){
				tr =  AttrToEnglish.stateReplace(tr);
			}
			else if("zh-TW".equals(AttrToEnglish.getLocaleLanguage())){
				tr =  AttrToEnglish.stateReplaceTw(tr);
			}
			msg = msg + context.getString(R.string.state) + tr + "\n";
		}
		if(setting.getSpeed().intValue() == 0) {
			if(vehicle.getSpeed() != null) {
				// Speed ends with two spaces, not a newline, so the oil section continues on the
				// same line.
				msg += context.getString(R.string.speed) + vehicle.getSpeed() + "  ";
			}else {
				msg += context.getString(R.string.speed) + context.getString(R.string.noVeoInfo) + "  ";
			}
		}
		// Oil section: main reading, then tank 1 and tank 2 when above 0, and when both tanks read
		// exactly 0 the "(MN1/MN2)" pair instead, e.g. MN1 40.0 and MN2 35.0 give "(40/35)".
		// replace(":", "") strips the label's colon before "1:" or "2:" is appended.
		if(setting.getOil().intValue() == 0) {
				msg += context.getString(R.string.oil);
			//正常油箱、副油箱
			if(vehicle.getOil()!= null){
				msg += vehicle.getOil() + " ";
			}
			if(vehicle.getOil1() != null && vehicle.getOil1() > 0 ) {
				msg += context.getString(R.string.oil).replace(":", "")+"1:"+vehicle.getOil1()+" ";
			}
			if(vehicle.getOil2() != null && vehicle.getOil2() > 0 ) {
				msg += context.getString(R.string.oil).replace(":", "")+"2:"+vehicle.getOil2()+" ";
			}
			if(vehicle.getOil1() != null  && vehicle.getOil1() == 0 && vehicle.getOil2() != null && vehicle.getOil2() == 0) {
				msg += "("+vehicle.getOilMN1().intValue()+"/"+vehicle.getOilMN2().intValue()+")";
			}
			msg+=" \n";
		}
		// When speed is shown but oil hidden, this supplies the line break the oil block would
		// have ended with.
		if(setting.getSpeed().intValue() == 0 && setting.getOil().intValue() == 1 ) {
			msg+=" \n";
		}
		msg += context.getString(R.string.gpsstate);
		// A null or other fix flag leaves the GPS label with no value after it.
		if(vehicle.getAv() != null && vehicle.getAv() == 0) {
			msg += context.getString(R.string.gpsinvalid) + "  ";
		}else if(vehicle.getAv() != null && vehicle.getAv() == 1) {
			msg += context.getString(R.string.gpseffective) + "  ";
		}
		if(setting.getTemp().intValue() == 0 ) {
			msg += context.getString(R.string.temp);
			msg += HelpUtil.CalcTemp(vehicle.getTemp(),0,context);
			msg += HelpUtil.CalcTemp(vehicle.getTemp1(),1,context);
			msg += HelpUtil.CalcTemp(vehicle.getTemp2(),2,context);
			msg += HelpUtil.CalcTemp(vehicle.getTemp3(),3,context);
			msg += HelpUtil.CalcTemp(vehicle.getTemp4(),4, context)+"\n";
		}else {
			msg += "\n";
		}
		if(setting.getMil().intValue() == 0 ) {
			msg += context.getString(R.string.dayMileage);
			// Negative mileage prints as "0.0" instead of the raw value.
			if(vehicle.getDistance() < 0){
				msg += "0.0";
			}else{
				msg += vehicle.getDistance() + "  ";
			}
			msg += context.getString(R.string.totalMileage);
				if(vehicle.getTotalDistance() < 0){
					msg += "0.0\n";
				}else{
					msg += vehicle.getTotalDistance() + "\n";
				}
		}
		if(setting.getLatlng().intValue() == 0 ) {
			msg += context.getString(R.string.latlng)+":";
			// Shows the raw coordinates without the lat_xz/lng_xz offsets used for marker
			// positions.
			msg += vehicle.getLat() + "," + vehicle.getLng() + "  ";
		}
		String fangxiang = UtilData.getDiscriptionString(context, vehicle.getDirect(), vehicle.getSpeed());
		msg += context.getString(R.string.dir)+fangxiang + "\n";
		if(setting.getLocation().intValue() == 0 ) {
			String pos = context.getString(R.string.position);
			// An empty position text shows the no-position string after the label.
			String info = vehicle.getInfo().trim();
			if(info == null || "".equals(info)) {
				msg += pos + context.getString(R.string.noPosInfo);
			}else {
				msg += pos + info;
			}
		}
		return msg;
	}
	/**
	 * 获取图标名字
	 */
	public static String getDrawableName(Vehicle vehicle) {
		// Same name rule as addTrackVhcMarker's case 0: the state icon, with "a_" for any non-zero
		// icon code, and "gray_0" if the lookup throws.
		String iconName = "gray_0";
		try {
			iconName = getVhcIcon(getIconState(vehicle), vehicle);
		} catch (Exception ext) {
		}
		if (vehicle.getIcon() != 0) {
			iconName = "a_" + iconName;
		}
		return iconName;
	}
	
	
	/**
	 * 获取车辆图标(列表车和轨迹回放)
	 */
	public static String getVhcIcon(int state,Vehicle vehicle) {
		String name = null;
		// Positive headings are rounded down to a multiple of 45 before IconDir, e.g. 100 → 90 →
		// "90". Rounding first changes the result: 30 becomes 0 and gives "0", while IconDir on
		// raw 30 would give "45".
		int direct=vehicle.getDirect().intValue();
		if(direct>0){
			direct = direct/45;
			direct = direct*45;
		}

		// Codes above 200 keep only their hundreds digit, e.g. 305 → 3 (overspeed).
		if (state > 200) {// 1状态由2个数字
			state = state / 100;
		}
		if (!vehicle.isOnline()) {// 车辆离线时显示灰色图标
			state = 5;
		}
		//车辆无效定位时显示av_图标且方向为无方向
		if(vehicle.getAv() == 0) {
			state = -1;
			direct = 0;
		}
		if (state == -1) {
			name = "av_";// 无效定位
		} else if (state == 0) {
			name = "green_";// 正常行驶
		} else if (state == 1) {
			name = "red_";// 停车
		} else if (state == 2) {
			name = "yellow_";// 报警
		} else if (state == 3) {
			name = "pink_";// 超速
		} else if (state == 4) {
			name = "blue_";// 怠速
		} else if (state == 5) {
			name = "gray_";// 不在线
		} else if (state == 6) {
			name = "stopalarm";
		} else {
			name = "red_";
		}

		// Every prefix except "stopalarm" ends with "_" and takes a heading suffix; "stopalarm" is
		// used as the whole drawable name.
		if (state != 6) {// 停车告警时显示原图标
			name = IconDir(name,direct);
		}
		return name;
	}
	/*获取无方向车辆图标*/
	public static String getVhcIcon2(int state,boolean isOnline) {
		String name = null;
		if (state > 200) {// 1状态由2个数字
			state = state / 100;
		}
		// 车辆离线时显示灰色图标且方向为无方向
		if (!isOnline) {
			state = 5;
		}
		if (state == -1) {
			name = "av_";// 无效定位
		} else if (state == 0) {
			name = "green_";// 正常行驶
		} else if (state == 1) {
			name = "red_";// 停车
		} else if (state == 2) {
			name = "yellow_";// 报警
		} else if (state == 3) {
			name = "pink_";// 超速
		} else if (state == 4) {
			name = "blue_";// 怠速
		} else if (state == 5) {
			name = "gray_";// 不在线
		} else if (state == 6) {
			name = "stopalarm";
		} else {
			name = "red_";
		}

		if (state != 6) {// 停车告警时显示原图标
			name = IconDir(name,0);
		}
		return name;
	}
	/*
	轨迹回放
		*/
		public static String getVhcIcon1(int state,Vehicle vehicle,int isTrack) {
		String name = null;
		// Unlike getVhcIcon, the heading is not rounded and offline status is not applied.
		int direct=vehicle.getDirect().intValue();//方向
			Log.i("?????0998--=","08=="+direct);
		if (state > 200) {// 1状态由2个数字
			state = state / 100;
		}
		//车辆无效定位时显示av_图标且方向为无方向
		if(vehicle.getAv() == 0) {
			state = -1;
			direct = 0;
		}
		if (state == -1) {
			name = "av_";// 无效定位
		} else if (state == 0) {
			name = "green_";// 正常行驶
		} else if (state == 1) {
			name = "red_";// 停车
		} else if (state == 2) {
			name = "yellow_";// 报警
		} else if (state == 3) {
			name = "pink_";// 超速
		} else if (state == 4) {
			name = "blue_";// 怠速
		} else if (state == 5) {
			name = "gray_";// 不在线
		} else if (state == 6) {
			name = "stopalarm";
		} else {
			name = "red_";
		}

		if (state != 6) {// 停车告警时显示原图标
			Log.i("?????0997--=","07=="+direct);
			// isTrack 0 always gives the "0" heading, 1 gives a heading bucket from the raw angle
			// (e.g. 100 → "green_90"), and any other value leaves the bare prefix such as
			// "green_".
			if(isTrack==0){
				name = IconDir1(name,direct);
			}else if(isTrack==1){
				name = IconDir(name,direct);
			}
		}
		return name;
	}
	
	/**
	 * 获取追踪车图标
	 */
	public static String getTrackVhcIcon(String name,Vehicle vehicle) {
		// Rounds down to a multiple of 45 before bucketing, e.g. 350 → 315 → name + "315"; the
		// colour prefix comes from the caller.
		name = IconDir(name,vehicle.getDirect().intValue() / 45 * 45);
		return name;
	}
	/**
	 * 轨迹
	 * 车辆方向
	 */
	public static String IconDir(String name,int direct) {
		// Each bucket is 45 degrees wide and upper-inclusive, e.g. 27 gives "0", 28 gives "45" and
		// 200 gives "180". Values of 27 or less, above 342, or negative all give "0".
		if (direct > 27 && direct <= 72) {
			name = name +"45";
		} else if (direct > 72 && direct <= 117) {
			name = name +"90";
		} else if (direct > 117 && direct <= 162) {
			name = name +"135";
		} else if (direct > 162 && direct <= 207) {
			name = name +"180";
		} else if (direct > 207 && direct <= 252) {
			name = name +"225";
		} else if (direct > 252 && direct <= 297) {
			name = name +"270";
		} else if (direct > 297 && direct <= 342) {
			name = name +"315";
		}else {
			name = name +"0";
		}
		return name;
	}
	/**
	 * 轨回放
	 * 车辆方向
	 */
	public static String IconDir1(String name,int direct) {
		// Ignores the heading and always appends "0".
		name = name +"0";
		return name;
	}
	/**
	 * 获取车辆状态(列表车)
	 */
	public static int getIconState(Vehicle vehicle) {
		int state = 0;
		String warnMessage = vehicle.getState();
		// Speed is unboxed to float, so a null speed throws; the callers that wrap this call catch
		// that and fall back to "gray_0".
		float speed = vehicle.getSpeed();
		//有效定位时判断车辆状态
		if(vehicle.getAv() == 1) {
			if(warnMessage != null) {
				// Order matters: "速报警" is tested before "报警" because every overspeed text also
				// contains "报警". A vehicle with no state text and speed 0.3 falls through to 1
				// (parked), with 0.5 as the moving threshold.
				if(warnMessage.contains("不在线") || warnMessage.contains("掉线") || warnMessage.contains("无效定位")) {
					state = 5;// 掉线
				}else if(warnMessage.contains("停车超时")){
					state = 6;//停车过程中超时
				} else if(warnMessage.contains("速报警")) {
					state = 3;// 超速
				} else if(warnMessage.contains("报警")) {
					state = 2;// 报警
				} else if(speed > 0.5) {
					state = 0;// 运行
				}else {
					state = 1;// 停车
				}
			}else {
				if(speed > 0.5){
					state = 0;// 运行
				}else {
					state = 1;// 停车
				}
			}
		}else {// 车辆无效定位
			state = -1;
		}
		return state;
	}
	
	/**
	 * 窗口显示消息
	 */
	public static void InitWindowInfo(Context activity, Vehicle vhc, View view,UserSetting userSetting) {
		if(vhc == null) {
			return;
		}
		// Window options come from the "shuangyouxiang" preferences, with keys suffixed by the
		// user id and defaulting to 0 (shown) when missing.
		SharedPreferences setting = activity.getSharedPreferences("shuangyouxiang", 0);
		int syouxiang =  setting.getInt("syouxiang"+EXData.uid,0);
		int liuliangka=setting.getInt("liuliangka"+EXData.uid,0);
		int gpst= setting.getInt("gpst"+EXData.uid,0);
		name = (TextView) view.findViewById(R.id.marker_message);
		LinearLayout view0 = (LinearLayout) view.findViewById(R.id.view0);
		LinearLayout view1 = (LinearLayout) view.findViewById(R.id.view1);
		LinearLayout view2 = (LinearLayout) view.findViewById(R.id.view2);
		LinearLayout view3= (LinearLayout) view.findViewById(R.id.view3);
		LinearLayout view4= (LinearLayout) view.findViewById(R.id.view4);
		LinearLayout view5= (LinearLayout) view.findViewById(R.id.view5);
		LinearLayout view6= (LinearLayout) view.findViewById(R.id.view6);
		TextView chejiahao = (TextView) view.findViewById(R.id.chajiahao);
		TextView shuangyouxiang = (TextView) view.findViewById(R.id.shuangyouxiang);
		TextView zhuangtai= (TextView) view.findViewById(R.id.zhuangtai);
		TextView gongzuoshichang= (TextView) view.findViewById(R.id.gongzuoshichang);
		TextView dingweizhuangtai= (TextView) view.findViewById(R.id.dingweizhuantai);
		// Both shared lists are cleared and refilled on every call; the fourteen text slots
		// text0–text13 receive the values collected below in order.
		EXData.qipaochuangvalueList.clear();
		EXData.qipaochuangText.clear();
		EXData.qipaochuangText.add((TextView) view.findViewById(R.id.text0));
		EXData.qipaochuangText.add((TextView) view.findViewById(R.id.text1));
		EXData.qipaochuangText.add((TextView) view.findViewById(R.id.text2));
		EXData.qipaochuangText.add((TextView) view.findViewById(R.id.text3));
		EXData.qipaochuangText.add((TextView) view.findViewById(R.id.text4));
		EXData.qipaochuangText.add((TextView) view.findViewById(R.id.text5));
		EXData.qipaochuangText.add((TextView) view.findViewById(R.id.text6));
		EXData.qipaochuangText.add((TextView) view.findViewById(R.id.text7));
		EXData.qipaochuangText.add((TextView) view.findViewById(R.id.text8));
		EXData.qipaochuangText.add((TextView) view.findViewById(R.id.text9));
		EXData.qipaochuangText.add((TextView) view.findViewById(R.id.text10));
		EXData.qipaochuangText.add((TextView) view.findViewById(R.id.text11));
		EXData.qipaochuangText.add((TextView) view.findViewById(R.id.text12));
		EXData.qipaochuangText.add((TextView) view.findViewById(R.id.text13));
		wulianka = (TextView) view.findViewById(R.id.wulianka);
		weizhi = (TextView) view.findViewById(R.id.weizhi);
		// The SIM view is also published through EXData.wulianka and starts hidden until the
		// liuliangka branch below decides.
		EXData.wulianka = wulianka;
		wulianka.setVisibility(View.GONE);

		
		
		if (vhc != null) {
			String tempTitle = vhc.getName();
			name.setText(tempTitle);

			// The group line is added only when EXData.kind is not 1 and the group setting is 0.
			if(EXData.kind != 1) {
				String monitorGroupName = "";
				if(userSetting.getFenzu().intValue() == 0) {
					monitorGroupName = activity.getString(R.string.group) + ":" + vhc.getGname();
				}
				if(!monitorGroupName.isEmpty()) {
					EXData.qipaochuangvalueList.add(monitorGroupName);
				}
				
			}
			if(userSetting.getMil().intValue() == 0) {
				String msg = activity.getString(R.string.dayMileage);
					if(vhc.getDistance() < 0){
						msg += "0.0";
					}else{
						msg += vhc.getDistance();
					}
				EXData.qipaochuangvalueList.add(msg);
			}

			String fangxiang = UtilData.getDiscriptionString(activity, vhc.getDirect(), vhc.getSpeed());
			EXData.qipaochuangvalueList.add(activity.getString(R.string.dir)+fangxiang);
			if(userSetting.getSpeed().intValue() == 0) {
				if(vhc.getSpeed() != null){
					EXData.qipaochuangvalueList.add(activity.getString(R.string.speed)+vhc.getSpeed());
				}else {
					EXData.qipaochuangvalueList.add(activity.getString(R.string.speed)+activity.getString(R.string.noVeoInfo));
				}
			}
			if(userSetting.getShebeiid().intValue() == 0) {
				EXData.qipaochuangvalueList.add(activity.getString(R.string.deviceID)+vhc.getGprs());
			}
			if(userSetting.getSim().intValue() == 0) {
				EXData.qipaochuangvalueList.add("sim"+":"+vhc.getMobile());
			}
			String time = vhc.getRecvtime().trim();
			if(userSetting.getShebeitime().intValue() == 0) {
				if(time == null || "".equals(time)) {
					EXData.qipaochuangvalueList.add(activity.getString(R.string.timeOnly)+":"+activity.getString(R.string.noTimeInfo));
				}else if(!time.substring(0, 4).contains("1900") && !time.substring(0, 4).contains("1989")){
					try{
						EXData.qipaochuangvalueList.add(activity.getString(R.string.timeOnly)+":"+time);
						
					}catch(Exception e) {
						
					}
				}
			}
			// The GPS time line is added only when non-empty.
			if(gpst == 0) {
				String gpstTime = vhc.getGpstime();
				if(gpstTime.length()>0) {
					EXData.qipaochuangvalueList.add(activity.getString(R.string.newGPStime)+gpstTime);
				}
			}
			if(userSetting.getOil().intValue() == 0) {
				if(vhc.getOil() != null) {
					EXData.qipaochuangvalueList.add(activity.getString(R.string.oil)+vhc.getOil());
				}
			}
			if(userSetting.getTemp().intValue() == 0) {
				String temp = activity.getString(R.string.temp);
				temp += HelpUtil.CalcTemp(vhc.getTemp(),0,activity);
				temp += HelpUtil.CalcTemp(vhc.getTemp1(),1,activity);
				temp += HelpUtil.CalcTemp(vhc.getTemp2(),2,activity);
				temp += HelpUtil.CalcTemp(vhc.getTemp3(),3,activity);
				temp += HelpUtil.CalcTemp(vhc.getTemp4(),4,activity);
				EXData.qipaochuangvalueList.add(temp);
			}
			if(userSetting.getLatlng().intValue() == 0) {
				EXData.qipaochuangvalueList.add(activity.getString(R.string.latlng)+":" +vhc.getLat() + "," + vhc.getLng());
			}
			if(userSetting.getTotaldis().intValue() == 0) {
				String totalMsg = activity.getString(R.string.totalMileage);
				if(vhc.getTotalDistance() < 0){
					totalMsg += "0.0";
				}else{
					totalMsg += vhc.getTotalDistance();
				}
				EXData.qipaochuangvalueList.add(totalMsg);
			}
			
			// For offline vehicles, the offline duration is measured from the receive time to the
			// current time, formatted as "yyyy-MM-dd HH:mm:ss" for UtilData.getTimeDifference.
			if(EXData.lixianscsz.intValue() == 0) {
				if(!vhc.isOnline()) {
					if(vhc.getRecvtime().length()>0) {
						Date now=new Date();
						SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String gpstime=format.format(now);
						String info=UtilData.getTimeDifference(vhc.getRecvtime(),gpstime);
						EXData.qipaochuangvalueList.add(activity.getString(R.string.lixianshichang)+info);
					}
				}
			}
			if(EXData.guoqishijian.intValue() == 0) {
				EXData.qipaochuangvalueList.add(activity.getString(R.string.overTime) + ":" + vhc.getOverduetime());
			}
				// Value i goes to text slot i; slots without a value are hidden, and values beyond
				// the fourteenth have no slot and are not shown.
				for(int i = 0;i<EXData.qipaochuangText.size();i++){
					if(i < EXData.qipaochuangvalueList.size()){

						EXData.qipaochuangText.get(i).setText(EXData.qipaochuangvalueList.get(i));
						EXData.qipaochuangText.get(i).setVisibility(View.VISIBLE);
					}else{
						EXData.qipaochuangText.get(i).setVisibility(View.GONE);
					}

				}
				// Each row view holds two text slots, so ceil(n/2) rows are made visible, e.g. 5
				// values show view0–view2. Rows are only turned on here, and counts of 0 or over
				// 14 change no row.
				if(EXData.qipaochuangvalueList.size() >0&&EXData.qipaochuangvalueList.size()<=2){
					view0.setVisibility(View.VISIBLE);
				}else if(EXData.qipaochuangvalueList.size() > 2&&EXData.qipaochuangvalueList.size()<=4){
					view0.setVisibility(View.VISIBLE);
					view1.setVisibility(View.VISIBLE);
				}else if(EXData.qipaochuangvalueList.size() > 4&&EXData.qipaochuangvalueList.size()<=6){
					view0.setVisibility(View.VISIBLE);
					view1.setVisibility(View.VISIBLE);
					view2.setVisibility(View.VISIBLE);
				}else if(EXData.qipaochuangvalueList.size() > 6&&EXData.qipaochuangvalueList.size()<=8){
					view0.setVisibility(View.VISIBLE);
					view1.setVisibility(View.VISIBLE);
					view2.setVisibility(View.VISIBLE);
					view3.setVisibility(View.VISIBLE);
				}else if(EXData.qipaochuangvalueList.size() > 8&&EXData.qipaochuangvalueList.size()<=10){
					view0.setVisibility(View.VISIBLE);
					view1.setVisibility(View.VISIBLE);
					view2.setVisibility(View.VISIBLE);
					view3.setVisibility(View.VISIBLE);
					view4.setVisibility(View.VISIBLE);
				}else if(EXData.qipaochuangvalueList.size() > 10&&EXData.qipaochuangvalueList.size()<=12){
					view0.setVisibility(View.VISIBLE);
					view1.setVisibility(View.VISIBLE);
					view2.setVisibility(View.VISIBLE);
					view3.setVisibility(View.VISIBLE);
					view4.setVisibility(View.VISIBLE);
					view5.setVisibility(View.VISIBLE);
				}else if(EXData.qipaochuangvalueList.size() > 12&&EXData.qipaochuangvalueList.size()<=14){
					view0.setVisibility(View.VISIBLE);
					view1.setVisibility(View.VISIBLE);
					view2.setVisibility(View.VISIBLE);
					view3.setVisibility(View.VISIBLE);
					view4.setVisibility(View.VISIBLE);
					view5.setVisibility(View.VISIBLE);
					view6.setVisibility(View.VISIBLE);
				}
				// When the flag is 0 the frame number shows only if present; otherwise the view
				// keeps its current visibility.
				if(EXData.chejiahaosz.intValue() == 0){
					if(vhc.getChejiahao()!=null&&vhc.getChejiahao().length()>0){
						chejiahao.setText(activity.getString(R.string.chejiahao)+vhc.getChejiahao());
						chejiahao.setVisibility(View.VISIBLE);
					}
				}else{
					chejiahao.setVisibility(View.GONE);
				}
				// A value of 1 shows both tanks with their paired values in brackets; if either
				// tank is null, both show as "0(0)".
				if(syouxiang == 1){
					if(vhc.getOil1()!=null&&vhc.getOil2()!=null){
						shuangyouxiang.setText(activity.getString(R.string.doubleoilss)
								+":\t" +activity.getString(R.string.tank1)+vhc.getOil1()+"("+vhc.getOilMN1().intValue()+")"
								+"\t"+ activity.getString(R.string.tank2)+vhc.getOil2()+"("+vhc.getOilMN2().intValue()+")");

					}else{
						shuangyouxiang.setText(activity.getString(R.string.doubleoilss)
								+":\t" +activity.getString(R.string.tank1)+"0(0)"
								+"\t"+ activity.getString(R.string.tank2)+"0(0)");
					}
					shuangyouxiang.setVisibility(View.VISIBLE);
				}else{
					shuangyouxiang.setVisibility(View.GONE);
				}
				if(userSetting.getState().intValue() == 0) {
					String	 state= vhc.getState().trim();
					if("en-US".equals(AttrToEnglish.getLocaleLanguage())){
						state =  AttrToEnglish.stateReplace(state);
					}
					else if("zh-TW".equals(AttrToEnglish.getLocaleLanguage())){
						state =  AttrToEnglish.stateReplaceTw(state);
					}
					zhuangtai.setText(activity.getString(R.string.state) +state.toString().trim() );
					zhuangtai.setVisibility(View.VISIBLE);
				}else {
					zhuangtai.setVisibility(View.GONE);
				}
				// The SIM view shows only when EXData.ispingtaika is true; its text is
				// EXData.simString, or the loading string while that is empty.
				if(liuliangka == 0){
						if(EXData.ispingtaika){
							wulianka.setVisibility(View.VISIBLE);
						}else{
							wulianka.setVisibility(View.GONE);
						}
						String simString=activity.getString(R.string.simhuoquzhong);
						if(EXData.simString.length()>0){
							simString=EXData.simString;
						}
					wulianka.setText(simString);
				}else{
					wulianka.setVisibility(View.GONE);
				}

				
				String pos = "";
				if(userSetting.getLocation().intValue() == 0) {
					pos += activity.getString(R.string.position);
					String info = vhc.getInfo().trim();
					if(info == null || "".equals(info)) {
						pos += activity.getString(R.string.noPosInfo);
					}else {
						pos += info;
					}
				}
			
					// Position text is shown only when that setting produced any text, with its
					// line count taken from HelpUtil.getMsgLines.
					if(!pos.isEmpty()){
						weizhi.setText(pos.toString().trim());
						weizhi.setVisibility(View.VISIBLE);
						weizhi.setLines(HelpUtil.getMsgLines(pos));

					}else{
					weizhi.setVisibility(View.GONE);
				}

				if(EXData.gongzuotimeiValue.intValue() == 0) {
					String gongzuoshichangText="";
					String dangrigongzuoText="";
					String hourUnit="小时";
					if(EXData.gongZuoTime!=null){
						// Minutes are divided by 60 to give hours; a result with no fractional
						// part prints as an integer (2.0 → "2"), otherwise with one decimal (2.5 →
						// "2.5"). Cumulative hours include today's hours.
						double leijigongzuoshichang=(EXData.gongZuoTime.getCumulativeWorkingHours()+EXData.gongZuoTime.getDayWorkingHours())/60; //累计
						Double leijigongzuoshichang1=Double.parseDouble(String.valueOf(leijigongzuoshichang));
						if(leijigongzuoshichang1-leijigongzuoshichang1.intValue()==0){
							gongzuoshichangText=String.valueOf(leijigongzuoshichang1.intValue());
						}else{
							gongzuoshichangText=String.format("%.1f",leijigongzuoshichang);
						}
						double dangrigongzuoshichang=(EXData.gongZuoTime.getDayWorkingHours())/60;//当日
						Double dangrigongzuoshichang1=Double.parseDouble(String.valueOf(dangrigongzuoshichang));
						if(dangrigongzuoshichang1-dangrigongzuoshichang1.intValue()==0){
							dangrigongzuoText=String.valueOf(dangrigongzuoshichang1.intValue());
						}else{
							dangrigongzuoText=String.format("%.1f",dangrigongzuoshichang);
						}
					}else{
						// With no working-time data yet, both values show a loading word and the
						// hour unit is dropped.
						gongzuoshichangText="获取中";
						dangrigongzuoText="获取中";
						hourUnit="";
					}
					gongzuoshichang.setText(activity.getString(R.string.allgongzuoshichang)
							+ gongzuoshichangText + hourUnit
							+"\t\t"
							+ activity.getString(R.string.gongzuoshichang)
							+ dangrigongzuoText + hourUnit);


					gongzuoshichang.setVisibility(View.VISIBLE);
				}else{
				gongzuoshichang.setVisibility(View.GONE);
			}
				//定位状态
				if(vhc.getAv() != null && vhc.getAv() == 0) {
				dingweizhuangtai.setText("无效定位");
			}else if(vhc.getAv() != null && vhc.getAv() == 1) {
				dingweizhuangtai.setText("有效定位");
			}
		}
	}
	public static String  getOil(Vehicle vehicle,Context context){
		// Same oil text as getMapVhcShowmsg but without the label; any exception returns the text
		// built so far. Example: oil 50 and tank 1 at 20 give "50" + label + "1:20 ".
		String oil ="";
		try {
			if(vehicle.getOil()!= null){
				try{
				oil =oil+ vehicle.getOil() ;
				}catch(Exception v){

				}
			}
			if(vehicle.getOil1() != null && vehicle.getOil1() > 0 ) {
				oil = oil+ context.getString(R.string.oil).replace(":", "")+"1:"+vehicle.getOil1()+" ";
			}
			if(vehicle.getOil2() != null && vehicle.getOil2() > 0 ) {
				oil = oil+context.getString(R.string.oil).replace(":", "")+"2:"+vehicle.getOil2()+" ";
			}
			if(vehicle.getOil1() != null  && vehicle.getOil1() == 0 && vehicle.getOil2() != null && vehicle.getOil2() == 0) {
				oil = oil+"("+vehicle.getOilMN1().intValue()+"/"+vehicle.getOilMN2().intValue()+")";
			}

		}catch (Exception v){

		}
		return  oil;
	}
	public static String  getTemp(Vehicle vehicle,Context context){
		// Joins the five sensor readings through HelpUtil.CalcTemp; on an exception the sensors
		// already read are returned.
		String temp ="";
		try {
			temp = temp + HelpUtil.CalcTemp(vehicle.getTemp(),0,context);

			temp =temp+ HelpUtil.CalcTemp(vehicle.getTemp1(),1,context);
			temp =temp+ HelpUtil.CalcTemp(vehicle.getTemp2(),2,context);
			temp =temp+ HelpUtil.CalcTemp(vehicle.getTemp3(),3,context);
			temp =temp+ HelpUtil.CalcTemp(vehicle.getTemp4(),4,context);
		}catch (Exception v){

		}
		return  temp;
	}
	/**
	 * 方向文字: the heading as one of eight compass points
	 */
	public static String getdirection(int direct) {
		String[] names = { "北", "东北", "东", "东南", "南", "西南", "西", "西北" };
		// Normalises the heading into 0–359 (negatives included), adds 22 and divides by 45,
		// giving one of eight 45° sectors. Examples: 22 → 44/45 = 0 → 北; 23 → 45/45 = 1 → 东北; -30
		// → 330 → 352/45 = 7 → 西北.
		return names[((direct % 360 + 360) % 360 + 22) / 45 % 8];
	}

	/**
	 * 车辆是否在地图可视范围内
	 */
	public static boolean isOnMapmarker(AMap map, LatLng latLng) {
		// Tests against the camera's current visible bounds, so the result changes whenever the
		// map is panned or zoomed.
		return map.getProjection().getVisibleRegion().latLngBounds.contains(latLng);
	}

	/**
	 * 百度轨迹回放车辆图标: the map turns the marker itself, so the icon keeps its northward form
	 */
	public static String getbaiduguijiVhcIcon(int state, Vehicle vehicle, int isTrack) {
		String name = getVhcIcon1(state, vehicle, isTrack);
		// Replaces the heading suffix after the last "_" with "0", e.g. "green_90" → "green_0".
		// Names ending in "_" (isTrack other than 0 or 1) or without any "_" ("stopalarm") are
		// returned as they are.
		return name.endsWith("_") || !name.contains("_") ? name : name.substring(0, name.lastIndexOf('_') + 1) + "0";
	}
}
