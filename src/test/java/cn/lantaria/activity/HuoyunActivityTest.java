/*
 * Tests the freight lookup screen against a platform stub that holds one vehicle and three track
 * points twenty minutes apart. check types a plate and presses the query button. That button does
 * a position lookup by default and a track lookup after btguiji is clicked, so lookUpTrack
 * switches mode and fills the range before calling check. Results arrive asynchronously and are
 * awaited through the activity's hmarker and polyline fields.
 */
package cn.lantaria.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.guizhou022.monitor.R;
import cn.lantaria.TestPlatform;
import cn.lantaria.tool.map.EXMapTool;
import platform.PlatformServer;

/** The freight lookup against the stand-in: a plate's position, and its track within the chosen range. */
@RunWith(RobolectricTestRunner.class)
public class HuoyunActivityTest {

	private PlatformServer server;
	private HuoyunActivity a;

	@Before
	public void setUp() throws Exception {
		server = TestPlatform.start("{vehicles:[{id:1001,name:'贵A12345',lat:26.58,lng:106.79,speed:36,direct:90,gpstime:'2024-05-20 18:00:00'}],"
				+ "tracks:{'1001':[{gpst:'2024-05-20 08:00:00',lat:26.5,lng:106.7},{gpst:'2024-05-20 08:20:00',lat:26.51,lng:106.71},"
				+ "{gpst:'2024-05-20 08:40:00',lat:26.52,lng:106.72}]}}");
		a = Robolectric.buildActivity(HuoyunActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private void check(String plate) {
		((EditText) a.findViewById(R.id.carname)).setText(plate);
		a.findViewById(R.id.btcheck).performClick();
	}

	@Test
	public void positionLookupShowsThePlatesPositionAndAnUnknownPlateItsMessage() throws Exception {
		check("贵A99999");
		TestPlatform.idleUntil(() -> "未查询到该车辆".equals(ShadowToast.getTextOfLatestToast()));
		// An unknown plate leaves the bottom info panel hidden.
		assertEquals(View.GONE, a.findViewById(R.id.bottomlinear).getVisibility());
		check("贵A12345");
		// Waiting on hmarker keeps the text assertions from running before the result is drawn.
		TestPlatform.idleUntil(() -> a.hmarker != null);
		assertEquals("车牌号码：贵A12345", text(R.id.vnametext));
		assertEquals("当前速度：36.0km/h", text(R.id.speedtext));
		// The expected direction text comes from the app's own getdirection, so the test does not
		// fix its wording for 90 degrees.
		assertEquals("行驶方向：" + EXMapTool.getdirection(90), text(R.id.dirtext));
		assertEquals("更新时间：2024-05-20 18:00:00", text(R.id.timetext));
		assertEquals(26.58, a.hmarker.getPosition().latitude, 1e-6);
		assertEquals(View.VISIBLE, a.findViewById(R.id.bottomlinear).getVisibility());
	}

	/**
	 * Fills the range text fields directly instead of going through the pickers, then waits for
	 * the track to be drawn.
	 */
	private void lookUpTrack(String from) throws Exception {
		a.findViewById(R.id.btguiji).performClick();
		((TextView) a.findViewById(R.id.popstime)).setText(from);
		((TextView) a.findViewById(R.id.popetime)).setText("2024-05-20 23:59:59");
		check("贵A12345");
		TestPlatform.idleUntil(() -> a.polyline != null);
	}

	@Test
	public void trackLookupDrawsThePointsWithinTheRange() throws Exception {
		// A start of 08:10 excludes the 08:00 point, which leaves the 08:20 and 08:40 points.
		lookUpTrack("2024-05-20 08:10:00");
		assertEquals(2, a.polyline.getPoints().size());
		assertEquals(26.51, a.polyline.getPoints().get(0).latitude, 1e-6);
		// With two points, the seek bar's maximum is 1, the index of the last point.
		assertEquals(1, a.skBar.getMax());
		assertEquals("车牌号码：贵A12345", text(R.id.vnametext));
	}

	@Test
	public void aPositionLookupOfTheSamePlateKeepsItsTrack() throws Exception {
		// A range that starts at midnight keeps all three points.
		lookUpTrack("2024-05-20 00:00:00");
		// Switching back to position mode and looking up the same plate must leave the drawn track
		// in place.
		a.findViewById(R.id.btdingwei).performClick();
		check("贵A12345");
		TestPlatform.idleUntil(() -> a.hmarker != null);
		assertEquals(3, a.polyline.getPoints().size());
	}
}
