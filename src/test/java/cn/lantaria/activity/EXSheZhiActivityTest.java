package cn.lantaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.guizhou022.monitor.R;
import cn.lantaria.TestPlatform;
import cn.lantaria.data.EXData;
import cn.lantaria.data.SheFangData;
import cn.lantaria.db.UserSettingDB;
import cn.lantaria.model.UserSetting;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.MapView;
import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class EXSheZhiActivityTest {

	private PlatformServer server;

	@Before
	public void setUp() throws Exception {
		server = TestPlatform.start("{\"accounts\":[{\"id\":101,\"type\":\"user\",\"name\":\"guiyang\",\"pwd\":\"1\"}]}");
		TestPlatform.loginUser(101, "guiyang");
	}

	@After
	public void tearDown() {
		server.stop();
		EXData.shefangVehicle.clear();
		EXData.bdShefangCircle.clear();
		EXData.baiduMap = null;
	}

	/**
	 * Reads the stored settings row for user 101 afresh on each call, so the assertions see what
	 * the screen wrote.
	 */
	private UserSetting stored() {
		return UserSettingDB.getInstance(RuntimeEnvironment.getApplication()).findUserSettingByUVId(101, 0);
	}

	@Test
	public void changedSettingsAreStoredAndShownAgain() {
		Activity a = Robolectric.buildActivity(EXSheZhiActivity.class).setup().get();
		// The interval is read before the up button is pressed, so the test works from any
		// starting value: one press raises it by exactly one.
		int interval = stored().getInterval();
		a.findViewById(R.id.hiddenVhcNameBtn).performClick();
		a.findViewById(R.id.mapSatelliteBtn).performClick();
		a.findViewById(R.id.btup).performClick();
		((EditText) a.findViewById(R.id.youjiatext)).setText("7.25");
		a.findViewById(R.id.youjiabtn).performClick();
		UserSetting us = stored();
		assertFalse(us.getShowSheBeiName());
		assertEquals(1, us.getMapType());
		assertEquals(interval + 1, us.getInterval());
		assertEquals(7.25, us.getYoujia(), 0.001);
		Activity again = Robolectric.buildActivity(EXSheZhiActivity.class).setup().get();
		assertTrue(again.findViewById(R.id.hiddenVhcNameBtn).isSelected());
		assertTrue(again.findViewById(R.id.mapSatelliteBtn).isSelected());
		again.findViewById(R.id.ex_shezhi_backBtn).performClick();
		// Back returns result code 10000 with the settings as a serializable extra, whose map type
		// is 1 after the satellite button.
		assertEquals(10000, shadowOf(again).getResultCode());
		assertEquals(1, ((UserSetting) shadowOf(again).getResultIntent().getSerializableExtra("userSetting")).getMapType());
	}

	@Test
	public void alarmTypesChosenOnTheAlarmScreenAreStored() {
		Activity a = Robolectric.buildActivity(EXSheZhiActivity.class).setup().get();
		a.findViewById(R.id.rl_qipao).performClick();
		assertEquals(BubbleAcitivty.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.rl_baojing).performClick();
		Intent toAlarm = shadowOf(a).getNextStartedActivity();
		SheZhiBaoJingActivity b = Robolectric.buildActivity(SheZhiBaoJingActivity.class, toAlarm).setup().get();
		ListView list = (ListView) b.findViewById(R.id.baojing_list);
		// The first alarm type starts checked; unchecking it and going back returns code 10001.
		assertTrue(list.isItemChecked(0));
		list.setItemChecked(0, false);
		b.findViewById(R.id.baojing_backBtn).performClick();
		assertEquals(10001, shadowOf(b).getResultCode());
		// Robolectric does not pass results between the two activities, so the alarm screen's
		// result is handed to the settings screen here; only then is it stored, as -2.
		shadowOf(a).receiveResult(toAlarm, 10001, shadowOf(b).getResultIntent());
		assertEquals(-2, stored().getShowAlarmBtns());
	}

	@Test
	public void checkPostCompanyIdGoesToThePlatform() throws Exception {
		Activity a = Robolectric.buildActivity(EXSheZhiActivity.class).setup().get();
		((EditText) a.findViewById(R.id.chagangtext)).setText("C-42");
		a.findViewById(R.id.chagangbtn).performClick();
		TestPlatform.idleUntil(() -> !server.records("companyid").isEmpty());
		assertEquals("C-42", server.records("companyid").get(0).get("companyid"));
		assertEquals("C-42", EXData.companyid);
	}

	@Test
	public void geofencesShownTwiceAreDrawnOnceAndHidingRemovesThem() {
		// A bare MapView's map, set as EXData.baiduMap, the map the screen draws fences on.
		BaiduMap map = new MapView(RuntimeEnvironment.getApplication()).getMap();
		EXData.baiduMap = map; // the monitor tab's map
		SheFangData fence = new SheFangData();
		fence.setLat(26.58);
		fence.setLng(106.79);
		fence.setDis(500);
		EXData.shefangVehicle.add(fence);
		Activity a = Robolectric.buildActivity(EXSheZhiActivity.class).setup().get();
		a.findViewById(R.id.showSheFangBtn).performClick();
		a.findViewById(R.id.showSheFangBtn).performClick();
		// The fence was shown twice, yet one circle of radius 500 is counted, so a second show
		// adds no duplicate.
		assertEquals(1, seenCircles(map));
		assertEquals(500, ((Circle) map.getOverlays().get(0)).getRadius());
		a.findViewById(R.id.hideSheFangBtn).performClick();
		assertEquals(0, seenCircles(map)); // hiding draws radius-0 circles, which are not seen
	}

	/**
	 * Counts circles with a positive radius; it casts every overlay to Circle, so the map must
	 * hold only fence circles.
	 */
	private static long seenCircles(BaiduMap map) {
		return map.getOverlays().stream().filter(o -> ((Circle) o).getRadius() > 0).count();
	}
}
