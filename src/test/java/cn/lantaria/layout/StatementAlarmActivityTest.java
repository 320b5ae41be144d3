/*
 * Checks the alarm report's per-vehicle counts for its default range and for the one-month range,
 * against a server that holds two vehicles' alarms at noon today and at noon ten days back.
 */
package cn.lantaria.layout;

import static org.junit.Assert.assertEquals;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.guizhou022.monitor.R;
import cn.lantaria.TestPlatform;
import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class StatementAlarmActivityTest {

	private PlatformServer server;

	private static String day(int back) {
		// The day back days before now, at noon.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - back * 86400000L)) + " 12:00:00";
	}

	private static String alarm(int vid, int back) {
		return "{\"vid\":" + vid + ",\"time\":\"" + day(back) + "\",\"type\":\"超速报警\",\"posinfo\":\"贵阳\"}";
	}

	@Before
	public void setUp() throws Exception {
		server = TestPlatform.start("{\"accounts\":[{\"id\":101,\"type\":\"user\",\"name\":\"guiyang\"}],\"groups\":[{\"id\":1,\"uid\":101}],"
				+ "\"vehicles\":[{\"id\":1001,\"gid\":1,\"name\":\"贵A1001\"},{\"id\":1002,\"gid\":1,\"name\":\"贵A1002\"}],\"alarms\":["
				+ alarm(1001, 0) + "," + alarm(1001, 0) + "," + alarm(1002, 0) + "," + alarm(1002, 10) + "," + alarm(1002, 10) + "," + alarm(1002, 10) + "]}");
		TestPlatform.loginUser(101, "guiyang");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private String group(ExpandableListView list, int i) {
		ExpandableListAdapter a = list.getExpandableListAdapter();
		// Returns an empty string while the adapter is absent or has too few groups, so the helper
		// can serve as an idleUntil condition.
		return a == null || a.getGroupCount() <= i ? "" : ((TextView) a.getGroupView(i, false, null, list)).getText().toString();
	}

	@Test
	public void theReportShowsEachVehiclesAlarmCountForTheRange() throws Exception {
		StatementAlarmActivity a = Robolectric.buildActivity(StatementAlarmActivity.class).setup().get();
		final ExpandableListView list = (ExpandableListView) a.findViewById(R.id.expandableListView_alarm_detail);
		TestPlatform.idleUntil(() -> group(list, 0).length() > 0);
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		// Only today's alarms fall in the default range: 2 for 1001 and 1 for 1002.
		assertEquals("贵A1001 (2)", group(list, 0));
		assertEquals("贵A1002 (1)", group(list, 1));
		// One chart view has been added to the chart layout.
		assertEquals(1, ((LinearLayout) a.findViewById(R.id.layoutChartView_alarm)).getChildCount());
		a.findViewById(R.id.tv_onemonth).performClick();
		// The list is refreshed in the background, so this waits for the reload to put 1002 first.
		TestPlatform.idleUntil(() -> group(list, 0).startsWith("贵A1002"));
		// Over a month 1002 has 1 + 3 = 4 alarms and is listed ahead of 1001 with its 2.
		assertEquals("贵A1002 (4)", group(list, 0));
	}
}
