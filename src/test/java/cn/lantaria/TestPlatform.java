package cn.lantaria;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLooper;

import cn.lantaria.data.EXData;
import cn.lantaria.fragment.EXTabJianKongBaiduFm;
import cn.lantaria.util.MD5;
import cn.lantaria.util.UtilData;
import platform.PlatformServer;

/** Starts the platform stand-in on the app's ports with a test's data, and logs the app in as one of its accounts. */
public final class TestPlatform {

	private TestPlatform() {
	}

	public static PlatformServer start(String dataJson) throws Exception {
		return PlatformServer.start(dataJson, 89, 8888, 11112, 8080, 80);
	}

	/** The session a company login leaves behind: the app's own fields, pointed at this machine. */
	public static void loginUser(int uid, String name) {
		EXData.sip = "127.0.0.1";
		UtilData.address = "127.0.0.1";
		EXData.uid = uid;
		UtilData.id = uid;
		EXData.name = name;
		EXData.kind = 0;
		EXData.key = new MD5().md5String("LANTARIA_NBAPI" + name);
		UtilData.key = EXData.key;
	}

	/** Runs the main looper until the condition holds (an HTTP callback arrives); fails after ten seconds. */
	public static void idleUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in 10 s");
			}
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
	}

	/** The overlays of a kind on a map. */
	public static <T extends Overlay> List<T> overlays(BaiduMap map, Class<T> kind) {
		List<T> l = new ArrayList<>();
		for (Overlay o : map.getOverlays()) {
			if (kind.isInstance(o)) {
				l.add(kind.cast(o));
			}
		}
		return l;
	}

	/** The markers on a map whose title starts with the prefix ("s1001&" for vehicle 1001, "m" for annotations). */
	public static List<Marker> markers(BaiduMap map, String prefix) {
		List<Marker> l = new ArrayList<>();
		for (Marker m : overlays(map, Marker.class)) {
			if (m.getTitle().startsWith(prefix)) {
				l.add(m);
			}
		}
		return l;
	}

	/** Ends a test that opened the monitor tab: its refresh timer, the stand-in, the session's data and markers. */
	public static void closeMonitorTab(EXTabJianKongBaiduFm tab, PlatformServer server) {
		if (tab.autoRefreshTimer != null) {
			tab.autoRefreshTimer.cancel();
		}
		server.stop();
		EXData.clearData();
		UtilData.clearData();
		EXData.shebei_marker_baidumap.clear();
		EXData.biaozhu_marker_baidumap.clear();
	}
}
