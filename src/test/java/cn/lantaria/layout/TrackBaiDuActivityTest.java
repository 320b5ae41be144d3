/*
 * Runs the replay checks on the Baidu-map variant of the track screen, and also checks playing an
 * empty range and the screens the detail menu opens. Each test builds TrackBaiDuActivity from
 * intent and waits for the statistics or for a toast. The stop, trip and point-list screens and
 * the dynamic track are then built from the intents the screen starts, so they show the track the
 * screen has loaded. setUp starts the server, logs in, sets EXData.currvhc to vehicle 1001 and
 * turns the saved show-parks setting on.
 */
package cn.lantaria.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.guizhou022.monitor.R;
import cn.lantaria.TestPlatform;
import cn.lantaria.activity.EXTrackDateliActivity;
import cn.lantaria.activity.EXTrackParkDetailActivity;
import cn.lantaria.activity.NewGuiJiActivity;
import cn.lantaria.application.GlobalApplication;
import cn.lantaria.data.EXData;
import cn.lantaria.db.UserSettingDB;
import cn.lantaria.model.UserSetting;
import cn.lantaria.pojo.Vehicle;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class TrackBaiDuActivityTest {

	/**
	 * The same six points as the AMap test: one park from 08:10 to 08:50, latitude from 26.50 to
	 * 26.54, and oil from 80 down to 77.5.
	 */
	static final String DATA = "{\"server\":{\"maxTrackDays\":31},\"accounts\":[{\"id\":101,\"type\":\"user\",\"name\":\"guiyang\",\"pwd\":\"123456\"}],"
			+ "\"groups\":[{\"id\":1,\"name\":\"一队\",\"uid\":101}],\"vehicles\":[{\"id\":1001,\"gid\":1,\"name\":\"贵A12345\",\"totalDis\":100}],"
			+ "\"tracks\":{\"1001\":[" + pt("08:00", 26.50, 30, 80) + "," + pt("08:05", 26.51, 40, 79.5) + "," + pt("08:10", 26.52, 0, 79) + ","
			+ pt("08:50", 26.52, 0, 79) + "," + pt("08:55", 26.53, 35, 78) + "," + pt("09:00", 26.54, 30, 77.5) + "]}}";
	private PlatformServer server;

	private static String pt(String time, double lat, int veo, double oil) {
		return "{\"gpst\":\"2024-05-20 " + time + ":00\",\"lat\":" + lat + ",\"lng\":106.7,\"veo\":" + veo + ",\"oil\":" + oil + ",\"posinfo\":\"观山湖区\"}";
	}

	@Before
	public void setUp() throws Exception {
		server = TestPlatform.start(DATA);
		TestPlatform.loginUser(101, "guiyang");
		Vehicle v = new Vehicle();
		v.setId(1001);
		v.setName("贵A12345");
		EXData.currvhc = v;
		UserSetting us = UserSettingDB.getInstance(RuntimeEnvironment.getApplication()).findUserSettingByUVId(101, 0);
		us.setVhcalltrack(1);
		UserSettingDB.getInstance(RuntimeEnvironment.getApplication()).updateUserSetting(us, "vhcalltrack");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Builds an intent for the given screen class with vehicle 1001 and a range covering the whole
	 * day, from 00:00:00 to 23:59:59.
	 */
	static Intent intent(Class<?> screen, String day) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("vhcId", 1001).putExtra("vhcName", "贵A12345")
				.putExtra("bTime", day + " 00:00:00").putExtra("eTime", day + " 23:59:59").putExtra("playBackType", 2);
	}

	/**
	 * Returns the first Polyline among the map's overlays, or null when none has been drawn;
	 * markers and other overlays are skipped.
	 */
	static Polyline route(BaiduMap map) {
		for (Overlay o : map.getOverlays()) {
			if (o instanceof Polyline) {
				return (Polyline) o;
			}
		}
		return null;
	}

	@Test
	public void replayDrawsTheRangesPointsStepsTheVehicleAndShowsStatistics() throws Exception {
		TrackBaiDuActivity a = Robolectric.buildActivity(TrackBaiDuActivity.class, intent(TrackBaiDuActivity.class, "2024-05-20")).setup().get();
		TestPlatform.idleUntil(() -> GlobalApplication.getInstance().xctongji.containsKey("dis"));
		BaiduMap map = ((MapView) a.findViewById(R.id.mapView)).getMap();
		// All six points of the range form the route.
		assertEquals(6, route(map).getPoints().size());
		// The 40 minutes at speed 0 count as one park.
		assertTrue(((TextView) a.findViewById(R.id.parkcount)).getText().toString().contains("1次"));
		// Four seconds on the main looper's clock lets the replay step the vehicle; both end
		// points carry speed 30.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals("速度:30.0km/h", ((TextView) a.findViewById(R.id.track_speed)).getText().toString());

		a.findViewById(R.id.dateilBtn).performClick();
		// The detail button opens a popup, and its trip-statistics entry fills the panel that is
		// read next.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.xingchengtongjilinear).performClick();
		View panel = ((android.view.ViewGroup) a.findViewById(R.id.layout_show_twopage)).getChildAt(0);
		// About 4.45 km from the latitude rise of 0.04 degrees, 2.5 L from 80 - 77.5, and 40 as
		// the top speed.
		assertEquals("4.45km", ((TextView) panel.findViewById(R.id.xingshilichengview)).getText().toString());
		assertEquals("2.5L", ((TextView) panel.findViewById(R.id.youhaoview)).getText().toString());
		assertEquals("40.0km/h", ((TextView) panel.findViewById(R.id.cankaoyoufeiview)).getText().toString());
	}

	@Test
	public void rangeWithoutPointsShowsTheNoDataToast() throws Exception {
		Robolectric.buildActivity(TrackBaiDuActivity.class, intent(TrackBaiDuActivity.class, "2024-05-21")).setup();
		TestPlatform.idleUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("该时间段内没有回放数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void playOnARangeWithoutPointsLeavesThePlayButton() throws Exception {
		// The fixture has no points on the next day.
		TrackBaiDuActivity a = Robolectric.buildActivity(TrackBaiDuActivity.class, intent(TrackBaiDuActivity.class, "2024-05-21")).setup().get();
		TestPlatform.idleUntil(() -> ShadowToast.getLatestToast() != null);
		// Pressing play with nothing loaded must leave the play button showing rather than start
		// playing.
		a.findViewById(R.id.iv_track_play).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.iv_track_play).getVisibility());
	}
	@Test
	public void detailMenuOpensTheStopsTripsPointsAndDynamicTrackOfTheLoadedTrack() throws Exception {
		TrackBaiDuActivity a = Robolectric.buildActivity(TrackBaiDuActivity.class, intent(TrackBaiDuActivity.class, "2024-05-20")).setup().get();
		// Waiting for the statistics ensures the track has loaded before the menu entries are
		// tried.
		TestPlatform.idleUntil(() -> GlobalApplication.getInstance().xctongji.containsKey("dis"));
		a.findViewById(R.id.dateilBtn).performClick();
		// The popup's content view is kept and reused for three entries.
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		menu.findViewById(R.id.tingchejilulinear).performClick();
		// The stop list has one row, for the one park.
		Activity parks = Robolectric.buildActivity(EXTrackParkDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertEquals("停车次数:1次", ((TextView) parks.findViewById(R.id.parkcountText)).getText().toString());
		assertEquals(1, ((ListView) parks.findViewById(R.id.listView)).getAdapter().getCount());
		menu.findViewById(R.id.xingchengjilulinear).performClick();
		Activity trips = Robolectric.buildActivity(XingChengJiLuActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		// The trip list has one row, and its trip covers the same 4.45 km as the statistics.
		assertTrue(((TextView) trips.findViewById(R.id.tongjiText)).getText().toString().contains("行驶里程:4.45km"));
		assertEquals(1, ((ListView) trips.findViewById(R.id.listView)).getAdapter().getCount());
		menu.findViewById(R.id.xiangxiliebiaolinear).performClick();
		Activity points = Robolectric.buildActivity(EXTrackDateliActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		// The point list shows all six points.
		assertEquals(6, ((ListView) points.findViewById(R.id.listView)).getAdapter().getCount());
		// The dynamic-track button sits on the screen itself, not in the popup.
		a.findViewById(R.id.dongtaiguiji).performClick();
		Activity dynamic = Robolectric.buildActivity(NewGuiJiActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		// Three seconds lets the dynamic track reach the last of the six points, at 09:00:00.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(((TextView) dynamic.findViewById(R.id.infoText)).getText().toString().startsWith("6/6  2024-05-20 09:00:00"));
	}
}
