/*
 * Drives the track tab of a vehicle login through the tab host. setUp starts the PlatformServer
 * with one vehicle and two track points dated today, and logs that vehicle account in. It builds
 * LoginActivity and then EXRootActivity, waits for the monitor tab to select the vehicle, switches
 * to the track tab and looks up its fragment. The tests read that fragment's views and its list of
 * daily entries; one of them follows the replay tap to the intent it sends to TrackBaiDuActivity.
 * tearDown closes the monitor tab and stops the server.
 */
package cn.lantaria.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.guizhou022.monitor.R;
import cn.lantaria.LoginActivity;
import cn.lantaria.TestPlatform;
import cn.lantaria.activity.EXRootActivity;
import cn.lantaria.data.EXData;
import cn.lantaria.db.UserSettingDB;
import cn.lantaria.layout.TrackBaiDuActivity;
import platform.PlatformServer;

/** The track tab of a vehicle login, in the tab host (needs EXRootActivity). */
@RunWith(RobolectricTestRunner.class)
public class EXTabGuiJiFmTest {

	private PlatformServer server;
	private EXRootActivity root;
	private EXTabGuiJiFm tab;
	/**
	 * Taken once when the test object is created, so the track points seeded in setUp and the
	 * expectations below share one calendar day.
	 */
	private final Calendar today = Calendar.getInstance();
	private final String day = new SimpleDateFormat("yyyy-MM-dd").format(today.getTime());

	@Before
	public void setUp() throws Exception {
		server = TestPlatform.start("{\"server\":{\"id\":8,\"version\":2,\"reportVer\":20190101},\"accounts\":[{\"type\":\"vehicle\",\"name\":\"guiA12345\",\"pwd\":\"123456\",\"vid\":1001}],"
				+ "\"vehicles\":[{\"id\":1001,\"name\":\"贵A12345\",\"gprs\":\"013800000001\",\"lat\":26.6,\"lng\":106.7,\"online\":true}],"
				+ "\"tracks\":{\"1001\":[{\"gpst\":\"" + day + " 00:00:01\",\"lat\":26.5,\"lng\":106.7,\"veo\":40},"
				+ "{\"gpst\":\"" + day + " 00:00:02\",\"lat\":26.6,\"lng\":106.7,\"veo\":40}]}}");
		TestPlatform.loginUser(1001, "guiA12345");
		// These static EXData fields mark a vehicle login (kind 1) for vehicle 1001. They are set
		// before the activity is built, so the tabs it creates start with them.
		EXData.kind = 1;
		EXData.vid = 1001;
		EXData.loginshowtype = 0;
		Robolectric.buildActivity(LoginActivity.class).setup(); // the screen the session came through
		root = Robolectric.buildActivity(EXRootActivity.class).setup().get();
		TestPlatform.idleUntil(() -> root.selectedSheBei() != null); // the monitor tab has the login's vehicle
		root.findViewById(R.id.tab_rb_b).performClick();
		// Runs the queued tab switch so the track fragment exists before the loop searches for it.
		ShadowLooper.idleMainLooper();
		// The fragment manager holds every tab's fragment; the loop keeps the one of type
		// EXTabGuiJiFm and leaves tab null if there is none.
		for (Fragment f : root.getSupportFragmentManager().getFragments()) {
			if (f instanceof EXTabGuiJiFm) {
				tab = (EXTabGuiJiFm) f;
			}
		}
	}

	@After
	public void tearDown() {
		TestPlatform.closeMonitorTab(root.jianKongBaiduFm, server);
	}

	private View view(int id) {
		return tab.getView().findViewById(id);
	}

	@Test
	public void showsTheVehicleAndTheMonthsDailyMileage() throws Exception {
		assertEquals("贵A12345", ((TextView) view(R.id.tv_title)).getText().toString());
		// Daily mileage arrives asynchronously. The list then holds one entry for each day of the
		// current month, for example 31 entries in a 31-day month.
		TestPlatform.idleUntil(() -> !tab.list.isEmpty());
		assertEquals(today.getActualMaximum(Calendar.DAY_OF_MONTH), tab.list.size());
		// Today's entry sits at day-of-month minus one (the 20th is index 19), and the two points
		// seeded for today give it the text "11".
		assertEquals("11", tab.list.get(today.get(Calendar.DAY_OF_MONTH) - 1).text);
	}

	@Test
	public void replayStartsWithTheChosenRangeModeAndStoredOptions() {
		View calendar = view(R.id.circleMonthView);
		long t = SystemClock.uptimeMillis(); // the calendar's "<" arrow: the previous month, from its first day
		// The tap point is one fourteenth of the width and one sixteenth of the height, near the
		// top-left corner; on a 700 by 800 view that is (50, 50).
		calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, calendar.getWidth() / 14f, calendar.getHeight() / 16f, 0));
		view(R.id.mode_rightBtn).performClick();
		view(R.id.allparkbtn).performClick();
		// The option is read back right after the click, so it is stored in UserSettingDB when
		// tapped, not at replay; row (1001, 1) gets vhcalltrack 1.
		assertEquals(1, UserSettingDB.getInstance(RuntimeEnvironment.getApplication()).findUserSettingByUVId(1001, 1).getVhcalltrack().intValue());
		view(R.id.huifangBtn).performClick();
		Intent started = shadowOf(root).getNextStartedActivity();
		// Rebuilds the expected day as the first of the previous month. Setting the day to 1
		// before subtracting avoids Calendar clamping: March 31 minus one month would otherwise
		// land on the last day of February.
		Calendar y = (Calendar) today.clone();
		y.set(Calendar.DAY_OF_MONTH, 1);
		y.add(Calendar.MONTH, -1);
		String yday = new SimpleDateFormat("yyyy-MM-dd").format(y.getTime());
		assertEquals(TrackBaiDuActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(1001, started.getIntExtra("vhcId", 0));
		// The replay covers that whole day, from 00:00:00 to 23:59:59.
		assertEquals(yday + " 00:00:00", started.getStringExtra("bTime"));
		assertEquals(yday + " 23:59:59", started.getStringExtra("eTime"));
		// After the mode tap, playBackType is 2; the -1 default would show if the extra were
		// missing.
		assertEquals(2, started.getIntExtra("playBackType", -1));
	}
}
