package cn.lantaria.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.guizhou022.monitor.R;
import cn.lantaria.TestPlatform;
import cn.lantaria.layout.TrackOldBaiDuActivity;
import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class EXGuiJiActivityTest {

	private PlatformServer server;
	private final Calendar today = Calendar.getInstance();
	/**
	 * Both track points are dated today, so the mileage list has a value in today's cell.
	 */
	private final String day = new SimpleDateFormat("yyyy-MM-dd").format(today.getTime());

	@Before
	public void setUp() throws Exception {
		server = TestPlatform.start("{\"accounts\":[{\"id\":101,\"type\":\"user\",\"name\":\"guiyang\",\"pwd\":\"123456\"}],"
				+ "\"groups\":[{\"id\":1,\"name\":\"一队\",\"uid\":101}],\"vehicles\":[{\"id\":1001,\"gid\":1,\"name\":\"贵A12345\"}],"
				+ "\"tracks\":{\"1001\":[{\"gpst\":\"" + day + " 00:00:01\",\"lat\":26.5,\"lng\":106.7,\"veo\":40},"
				+ "{\"gpst\":\"" + day + " 00:00:02\",\"lat\":26.6,\"lng\":106.7,\"veo\":40}]}}");
		TestPlatform.loginUser(101, "guiyang");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Sends only an ACTION_UP at the point, with no ACTION_DOWN before it; that single event is
	 * all the calendar view receives.
	 */
	private static void tap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void mileageCalendarShowsTheMonthAndItsDaysAndMonthsSetTheReplayRange() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EXGuiJiActivity.class).putExtra("id", 1001).putExtra("name", "贵A12345");
		EXGuiJiActivity a = Robolectric.buildActivity(EXGuiJiActivity.class, intent).setup().get();
		TestPlatform.idleUntil(() -> !a.list.isEmpty());
		int d = today.get(Calendar.DAY_OF_MONTH);
		// Today's entry sits at index day minus one and reads "11"; the list holds one entry per
		// day of the month.
		assertEquals("11", a.list.get(d - 1).text);
		assertEquals(today.getActualMaximum(Calendar.DAY_OF_MONTH), a.list.size());

		View calendar = a.findViewById(R.id.circleMonthView);
		Calendar first = (Calendar) today.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// Today's grid cell: cells start on the weekday of the 1st (Sunday is 0). In a month whose
		// 1st is a Wednesday (DAY_OF_WEEK 4), the 10th is cell 3 + 9 = 12, which is row 1, column
		// 5.
		int cell = first.get(Calendar.DAY_OF_WEEK) - 1 + d - 1;
		// The view is split into 7 columns and 8 rows with one row above the day grid, hence the
		// extra row in the tap's y. For cell 12 the tap lands at 5.5 w and 2.5 h.
		float w = calendar.getWidth() / 7f, h = calendar.getHeight() / 8f;
		tap(calendar, (cell % 7 + 0.5f) * w, (cell / 7 + 1.5f) * h);
		assertEquals(day + " 00:00", ((Button) a.findViewById(R.id.date_beginBtn)).getText().toString());
		assertEquals(day + " 23:59", ((Button) a.findViewById(R.id.date_endBtn)).getText().toString());

		// A tap in the middle of the top-left cell moves to the previous month, whose 1st becomes
		// the range.
		tap(calendar, w / 2, h / 2);
		first.add(Calendar.MONTH, -1);
		String prev = new SimpleDateFormat("yyyy-MM-dd").format(first.getTime());
		assertEquals(prev + " 00:00", ((Button) a.findViewById(R.id.date_beginBtn)).getText().toString());

		// The left mode button is pressed before replay; replay passes the range with seconds
		// added, from 00:00:00 to 23:59:59.
		a.findViewById(R.id.mode_leftBtn).performClick();
		a.findViewById(R.id.huifangBtn).performClick();
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(TrackOldBaiDuActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(prev + " 00:00:00", started.getStringExtra("bTime"));
		assertEquals(prev + " 23:59:59", started.getStringExtra("eTime"));
		assertEquals(1001, started.getIntExtra("vhcId", 0));
	}
}
