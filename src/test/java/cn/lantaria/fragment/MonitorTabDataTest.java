/*
 * Drives the tab host of a logged-in company account against a local platform server and checks
 * that data the monitor tab loads reaches the other tabs and screens. Each test calls open, which
 * starts the server from the JSON fixture, logs in, and builds LoginActivity and then
 * EXRootActivity. The test then waits with TestPlatform.idleUntil on static EXData fields that the
 * background loads fill: the vehicle tree, the marker tree and the refresh timestamp. tearDown
 * closes the root's monitor fragment and the server after every test.
 */
package cn.lantaria.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.guizhou022.monitor.R;
import cn.lantaria.LoginActivity;
import cn.lantaria.TestPlatform;
import cn.lantaria.activity.DaoqiJiLuActivity;
import cn.lantaria.activity.EXRootActivity;
import cn.lantaria.data.EXData;
import cn.lantaria.pojo.Vehicle;
import platform.PlatformServer;

/** What the monitor tab's loads hand on to the other screens, in the tab host of a company login. */
@RunWith(RobolectricTestRunner.class)
public class MonitorTabDataTest {

	private PlatformServer server;
	private EXRootActivity root;

	/** 1001 valid, 1002 expiring in five days, 1003 expired; marker group 11 holds one marker, 12 none. */
	private static String data(boolean bigAccount, String markers) {
		// The expiry is taken from the clock, so 1002 always expires five days after the test
		// runs; 5 * 86400000L is 432,000,000 ms, and the L keeps the product a long.
		String soon = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 5 * 86400000L));
		return "{\"server\":{\"id\":8,\"version\":2,\"reportVer\":20190101},\"accounts\":[{\"id\":101,\"type\":\"user\",\"name\":\"guiyang\",\"pwd\":\"123456\",\"bigAccount\":" + bigAccount + "}],"
				+ "\"groups\":[{\"id\":1,\"name\":\"一队\",\"uid\":101},{\"id\":2,\"name\":\"二队\",\"uid\":101}],\"vehicles\":["
				+ "{\"id\":1001,\"gid\":1,\"name\":\"贵A12345\",\"online\":true,\"lat\":26.58,\"lng\":106.79,\"overduetime\":\"2030-01-01 00:00:00\"},"
				+ "{\"id\":1002,\"gid\":1,\"name\":\"贵A23456\",\"online\":false,\"lat\":26.64,\"lng\":106.63,\"overduetime\":\"" + soon + "\"},"
				+ "{\"id\":1003,\"gid\":2,\"name\":\"贵C34567\",\"online\":true,\"lat\":26.55,\"lng\":106.72,\"overduetime\":\"2024-01-01 00:00:00\"}],"
				+ "\"markerGroups\":[{\"id\":11,\"name\":\"常用地点\",\"uid\":101,\"op\":true},{\"id\":12,\"name\":\"临时\",\"uid\":101,\"op\":true}],"
				+ "\"markers\":[" + markers + "]}";
	}

	private static String marker(int id, int gid, String name) {
		// Every marker has the same position and an empty remark; only id, group and name vary.
		return "{\"id\":" + id + ",\"gid\":" + gid + ",\"name\":\"" + name + "\",\"lat\":\"26.60\",\"lng\":\"106.63\",\"remark\":\"\"}";
	}

	/** Logs in (big-account mode kept when the account is one and 隐藏默认打点 is on) and opens the tab host. */
	private void open(boolean bigAccount) throws Exception {
		server = TestPlatform.start(data(bigAccount, marker(201, 11, "观山湖仓库")));
		TestPlatform.loginUser(101, "guiyang");
		// loginshowtype is static on EXData, so it is set on every open rather than left over from
		// an earlier test.
		EXData.loginshowtype = bigAccount ? 1 : 0;
		// A per-user preference: the file name and the key both carry the account id 101.
		RuntimeEnvironment.getApplication().getSharedPreferences("101_morendadian", 0).edit().putInt("101_morendadian", 1).commit();
		Robolectric.buildActivity(LoginActivity.class).setup(); // the screen the session came through
		root = Robolectric.buildActivity(EXRootActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		// Runs even when a test fails, so one test's server and monitor tab do not leak into the
		// next.
		TestPlatform.closeMonitorTab(root.jianKongBaiduFm, server);
	}

	private String text(int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void theExpiryRecordsListTheExpiredVehiclesToo() throws Exception {
		open(false);
		// Two entries means both vehicle groups have arrived, and the statistics report reads
		// them.
		TestPlatform.idleUntil(() -> EXData.shebei_tree_data.size() == 2);
		root.findViewById(R.id.tab_rb_c).performClick();
		ShadowLooper.idleMainLooper();
		ListView reports = (ListView) root.findViewById(R.id.tongji_list);
		// Position 4 selects the expiry-records row; the id argument 0 plays no part in that
		// choice.
		reports.performItemClick(null, 4, 0);
		Intent next = Shadows.shadowOf(root).getNextStartedActivity();
		ListView list = (ListView) Robolectric.buildActivity(DaoqiJiLuActivity.class, next).setup().get().findViewById(R.id.chagangjilu);
		// 1001 is left out; 1002, which expires soon, and 1003 are listed in that order.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("贵A23456", ((Vehicle) list.getAdapter().getItem(0)).getName());
		assertEquals("贵C34567", ((Vehicle) list.getAdapter().getItem(1)).getName());
	}

	@Test
	public void theGroupsTabCountsTheExpiredVehiclesOnceTheTreeHasLoaded() throws Exception {
		open(false);
		// Opening the groups tab before the tree has loaded tests that the counts are filled in
		// when the tree arrives, not only when the tab is first shown.
		root.findViewById(R.id.tab_rb_b).performClick(); // before the tree has come
		ShadowLooper.idleMainLooper();
		ListView groups = (ListView) root.findViewById(R.id.shebeiFenZulistview);
		// Waits for both the two group rows and the button label, which may be updated at
		// different times; the count 2 is the fixture's 1002 and 1003.
		TestPlatform.idleUntil(() -> groups.getCount() == 2 && text(R.id.vhcoverbtn).equals("过期(2)"));
		assertEquals("过期(2)", text(R.id.vhcoverbtn));
	}

	@Test
	public void markerGroupsOnTheGroupsTabCountAndOpenTheirMarkers() throws Exception {
		open(false);
		TestPlatform.idleUntil(() -> EXData.biaozhu_tree_data.size() == 2);
		root.findViewById(R.id.tab_rb_b).performClick();
		ShadowLooper.idleMainLooper();
		// The right button brings up the marker-group list that is read next.
		root.findViewById(R.id.rightBtn).performClick();
		ListView markerGroups = (ListView) root.findViewById(R.id.biaozhuFenZulistview);
		View row = markerGroups.getAdapter().getView(0, null, markerGroups);
		// Group 11 holds only marker 201, so its row shows a count of 1.
		assertEquals("1", ((TextView) row.findViewById(R.id.countnumber)).getText().toString());
		markerGroups.performItemClick(null, 0, 0);
		ListView markers = (ListView) root.findViewById(R.id.biaozhulistview);
		assertEquals(1, markers.getAdapter().getCount());
	}

	@Test
	public void aMarkerGroupDeleteThePlatformRefusesShowsItsMessage() throws Exception {
		open(false);
		TestPlatform.idleUntil(() -> EXData.biaozhu_tree_data.size() == 2);
		server.stop(); // someone has since put a marker into the group that was empty
		// The new server adds marker 202 to group 12, while the app's loaded tree still shows 12
		// as empty; the app lets the delete go through and the platform refuses it.
		server = TestPlatform.start(data(false, marker(201, 11, "观山湖仓库") + "," + marker(202, 12, "新点")));
		root.findViewById(R.id.tab_rb_b).performClick();
		ShadowLooper.idleMainLooper();
		root.findViewById(R.id.rightBtn).performClick();
		ListView markerGroups = (ListView) root.findViewById(R.id.biaozhuFenZulistview);
		// Position 1 is group 12; the listener is called directly instead of through a real long
		// press.
		markerGroups.getOnItemLongClickListener().onItemLongClick(markerGroups, null, 1, 0);
		// client_del picks delete in the menu dialog, and btn_ok confirms it in the dialog that
		// follows.
		ShadowDialog.getLatestDialog().findViewById(R.id.client_del).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		TestPlatform.idleUntil(() -> "分组下有标注".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("分组下有标注", ShadowToast.getTextOfLatestToast());
		// The refused group stays in the list, which still has two rows.
		assertEquals(2, markerGroups.getAdapter().getCount());
	}

	@Test
	public void inBigAccountModeTheLiveRefreshTakesInVehiclesNotFetchedYet() throws Exception {
		open(true);
		root.findViewById(R.id.tab_rb_b).performClick();
		ShadowLooper.idleMainLooper();
		ListView groups = (ListView) root.findViewById(R.id.shebeiFenZulistview);
		ListView vehicles = (ListView) root.findViewById(R.id.shebeilistview);
		TestPlatform.idleUntil(() -> groups.getCount() == 2);
		groups.performItemClick(null, 0, 0); // 一队 only: 1003 stays unfetched
		// 一队 holds 1001 and 1002, hence two rows.
		TestPlatform.idleUntil(() -> vehicles.getAdapter().getCount() == 2);
		vehicles.performItemClick(null, 0, 0);
		TestPlatform.idleUntil(() -> root.selectedSheBei() != null);
		// Clicking the monitor fragment's own rightBtn runs the same refresh the timer would,
		// without waiting for the timer.
		root.jianKongBaiduFm.getView().findViewById(R.id.rightBtn).performClick(); // the live refresh the timer runs
		TestPlatform.idleUntil(() -> EXData.timestamp > 0);
		assertTrue(EXData.timestamp > 0); // the pass has gone through
		// 1003 was never fetched through its group, yet after the refresh the shared vehicle map
		// holds it at the fixture's latitude 26.55.
		assertEquals(26.55, EXData.shebei_map.get("1003").getLat(), 1e-5);
	}
}
