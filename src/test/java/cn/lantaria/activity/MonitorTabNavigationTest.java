/*
 * Tests the two location actions of the Baidu monitor tab, with the phone's position fixed through
 * a system property and one online vehicle served by a platform stub. setUp logs in and builds the
 * root activity. It then waits until the tab has selected a vehicle and the map has a location,
 * and opens that vehicle's info window. The tests then press 我的位置 on the tab and 导航 in the window.
 * tearDown clears the property and hands the tab and the stub to TestPlatform.closeMonitorTab.
 */
package cn.lantaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;


import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.baidu.mapapi.map.BaiduMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.guizhou022.monitor.R;
import cn.lantaria.LoginActivity;
import cn.lantaria.TestPlatform;
import cn.lantaria.data.EXData;
import cn.lantaria.fragment.EXTabJianKongBaiduFm;
import platform.PlatformServer;

/** 我的位置 and 导航 on the monitor tab, with the phone's position given by -Dmonitor.location. */
@RunWith(RobolectricTestRunner.class)
public class MonitorTabNavigationTest {

	private PlatformServer server;
	private EXRootActivity root;
	private EXTabJianKongBaiduFm tab;
	private BaiduMap map;

	@Before
	public void setUp() throws Exception {
		// Set before any activity is built; the value is latitude, then longitude, as the
		// assertions show.
		System.setProperty("monitor.location", "26.60,106.70");
		server = TestPlatform.start("{\"server\":{\"id\":8,\"version\":2,\"reportVer\":20190101},\"accounts\":[{\"id\":101,\"type\":\"user\",\"name\":\"guiyang\",\"pwd\":\"123456\"}],"
				+ "\"groups\":[{\"id\":1,\"name\":\"一队\",\"uid\":101}],\"vehicles\":[{\"id\":1001,\"gid\":1,\"name\":\"贵A12345\",\"online\":true,\"lat\":26.58,\"lng\":106.79}]}");
		TestPlatform.loginUser(101, "guiyang");
		EXData.loginshowtype = 0;
		Robolectric.buildActivity(LoginActivity.class).setup(); // the screen the session came through
		root = Robolectric.buildActivity(EXRootActivity.class).setup().get();
		tab = root.jianKongBaiduFm;
		map = tab.mapView.getMap();
		// The later clicks need both a selected vehicle and a location fix, so the wait covers the
		// vehicle load and the first fix together.
		TestPlatform.idleUntil(() -> tab.selectVehicle != null && map.getLocationData() != null);
		root.showSheBei(1001); // the vehicle's window
	}

	@After
	public void tearDown() {
		System.clearProperty("monitor.location");
		TestPlatform.closeMonitorTab(tab, server);
	}

	@Test
	public void myPositionCentresTheMapOnThePhone() {
		tab.getView().findViewById(R.id.bt_dangqian).performClick();
		// The map status target is the centre after the click, and it must equal the property's
		// coordinates.
		assertEquals(26.60, map.getMapStatus().target.latitude, 1e-6);
		assertEquals(106.70, map.getMapStatus().target.longitude, 1e-6);
	}

	@Test
	public void navigationOpensTheRouteFromThePhoneToTheVehicle() {
		map.getInfoWindow().getView().findViewById(R.id.button_daohang).performClick();
		// Idling the main looper lets the posted route request run before the shown route
		// parameters are read.
		ShadowLooper.idleMainLooper();
		AmapNaviParams route = AmapNaviPage.getInstance().getShown();
		// The route must start at the phone's position and end at the vehicle's.
		assertEquals(26.60, route.getStart().getCoordinate().latitude, 1e-6);
		assertEquals(106.70, route.getStart().getCoordinate().longitude, 1e-6);
		assertEquals(26.58, route.getEnd().getCoordinate().latitude, 1e-5); // the vehicle's position as the app keeps it (float)
		assertEquals(106.79, route.getEnd().getCoordinate().longitude, 1e-5);
		// The latest toast must not be the route-planning failure message.
		assertNotEquals("路径规划失败!", ShadowToast.getTextOfLatestToast());
	}
}
