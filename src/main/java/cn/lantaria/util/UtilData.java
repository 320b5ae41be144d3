package cn.lantaria.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import cn.guizhou022.monitor.R;
import cn.lantaria.pojo.MobileType;
import cn.lantaria.pojo.Order;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.pojo.VhcType;
import cn.lantaria.tool.map.EXMapTool;

/** The session's shared state (server address, user id and key, loaded vehicles) and small helpers. */
public class UtilData {

	public static String address;
	public static int id;
	public static String key;
	public static String serverId;
	public static String serverVersion;
	public static boolean isDialogShowed;
	public static Integer vhcOrderId;
	public static int TOTAL_VEHICLE;
	public static Map<String, Vehicle> vehicle__map = new HashMap<String, Vehicle>();
	public static Map<String, Vehicle> vehicle_op = new HashMap<String, Vehicle>();
	public static List<Vehicle> vehicles_alarm = new ArrayList<Vehicle>();
	public static Map<String, VhcType> vehicle_type = new HashMap<String, VhcType>();
	public static Map<String, MobileType> mobileType = new HashMap<String, MobileType>();
	public static Map<String, Order> order_show = new HashMap<String, Order>();
	public static DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static Bitmap imageInPopview;

	/**
	 * The host for one of the vendor's fixed server addresses: the address itself, unless the
	 * system property "monitor.fixedhost" points them all at another host (runs and tests use 127.0.0.1).
	 */
	public static String fixedHost(String address) {
		return System.getProperty("monitor.fixedhost", address);
	}

	/** The heading as one of eight compass points, or "stopped" when the vehicle does not move. */
	public static String getDiscriptionString(Context context, int direct, float speed) {
		if (speed <= 0) {
			return context.getString(R.string.jingzhi);
		}
		String[] names = context.getResources().getStringArray(R.array.fangxiang);
		return names[((direct % 360 + 360) % 360 + 22) / 45 % 8];
	}

	public static String getDrawableName(Vehicle vehicle) {
		return EXMapTool.getDrawableName(vehicle);
	}

	/** The time from one "yyyy-MM-dd HH:mm:ss" time to another, as days, hours and minutes. */
	public static String getTimeDifference(String from, String to) {
		return HelpUtil.minConvertDayHourMin(DateUtil.datejiandate(from, to) / 60000);
	}

	/** POSTs the parameters to the platform's mygpsonline action; the reply body, or null. */
	public static String searchOther(List<NameValuePair> params, String address, String actionName) {
		StringBuilder body = new StringBuilder();
		for (NameValuePair pair : params) {
			body.append(body.length() == 0 ? "" : "&").append(pair.getName()).append('=').append(Uri.encode(pair.getValue()));
		}
		return HttpUtil.post("http://" + address + ":89/mygpsonline/json/" + actionName, body.toString());
	}

	/** Forgets the session on logout. */
	public static void clearData() {
		address = null;
		id = 0;
		key = null;
		serverId = null;
		serverVersion = null;
		vhcOrderId = null;
		TOTAL_VEHICLE = 0;
		vehicle__map = new HashMap<String, Vehicle>();
		vehicle_op = new HashMap<String, Vehicle>();
		vehicles_alarm = new ArrayList<Vehicle>();
		vehicle_type = new HashMap<String, VhcType>();
		mobileType = new HashMap<String, MobileType>();
		order_show = new HashMap<String, Order>();
	}
}
