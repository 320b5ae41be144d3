package cn.lantaria.application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.baidu.lbsapi.MKGeneralListener;

import cn.lantaria.data.EXData;
import cn.lantaria.pojo.Msgs;
import cn.lantaria.pojo.Vehicle;

/** The application: holds the state that the screens share while the app runs. */
public class GlobalApplication extends Application {

	private static GlobalApplication instance;
	public static boolean IsCheckAbl;
	public static boolean soonovertimeboo;
	public static List<Activity> activitylist = new ArrayList<Activity>();
	/** Preferences file and key of the user agreement that the login accepted. */
	public static final String XIEYI = "isyonghuxieyi";

	/** Report path segment; "exstatic/json" for servers from 20150603 on. */
	public String report_method = "Interface";
	public List<Integer> intlist = new ArrayList<Integer>();
	public List<Msgs> msglist = new ArrayList<Msgs>();
	public List<Vehicle> allPoint = new ArrayList<Vehicle>();
	public List<Vehicle> vhclist = new ArrayList<Vehicle>();
	public List<Map<String, Object>> xcjllist = new ArrayList<Map<String, Object>>();
	public Map<String, Object> xctongji = new HashMap<String, Object>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		EXData.globalApplicationContext = this;
		EXData.isyonghuxieyi = getSharedPreferences(XIEYI, MODE_PRIVATE).getBoolean(XIEYI, false);
		org.xutils.x.Ext.init(this);
	}

	public static GlobalApplication getInstance() {
		return instance;
	}

	public static GlobalApplication getInstance(Context context) {
		return instance;
	}

	public void addActivity(Activity activity) {
		activitylist.add(activity);
	}

	/** Receives the street-view engine's permission state. */
	public static class MyGeneralListener implements MKGeneralListener {
		public void onGetPermissionState(int state) {
		}
	}
}
