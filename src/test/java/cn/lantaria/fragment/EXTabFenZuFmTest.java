/*
 * Hosts the group tab EXTabFenZuFm against a server seeded with two groups, three vehicles and one
 * marker group. Group 1 has one online vehicle out of two, and group 2 has one out of one. Most
 * tests place the tab alone in a plain FragmentActivity; the last builds EXRootActivity because it
 * needs the tab host. show() binds the group and vehicle lists and waits for the tab's own load,
 * and every test goes through it first. setUp sets EXData.loginshowtype and chooseset and adds the
 * marker group to biaozhu_tree_data. tearDown clears EXData and UtilData, and first closes the
 * monitor tab when root was built.
 */
package cn.lantaria.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.guizhou022.monitor.R;
import cn.lantaria.TestPlatform;
import cn.lantaria.activity.EXRootActivity;
import cn.lantaria.data.EXData;
import cn.lantaria.pojo.MarkerGroup;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.util.UtilData;
import platform.PlatformServer;

/** The group tab of a company login (large account: it loads its groups itself), hosted on its own. */
@RunWith(RobolectricTestRunner.class)
public class EXTabFenZuFmTest {

	private PlatformServer server;
	/**
	 * Set only by tappedVehicleIsShownOnTheMonitorTab; tearDown closes its monitor tab only when
	 * it is non-null.
	 */
	private EXRootActivity root;
	private FragmentActivity host;
	private ListView groups, vehicles;

	@Before
	public void setUp() throws Exception {
		server = TestPlatform.start("{\"server\":{\"id\":8,\"version\":2,\"reportVer\":20190101},\"accounts\":[{\"id\":101,\"type\":\"user\",\"name\":\"guiyang\",\"pwd\":\"123456\"}],"
				+ "\"groups\":[{\"id\":1,\"name\":\"一队\",\"uid\":101},{\"id\":2,\"name\":\"二队\",\"uid\":101}],\"vehicles\":["
				+ "{\"id\":1001,\"gid\":1,\"name\":\"贵A12345\",\"gprs\":\"013800000001\",\"online\":true,\"owner\":\"张三\",\"overduetime\":\"2030-01-01 00:00:00\"},"
				+ "{\"id\":1002,\"gid\":1,\"name\":\"贵A23456\",\"gprs\":\"013800000002\",\"online\":false,\"overduetime\":\"2030-01-01 00:00:00\"},"
				+ "{\"id\":1003,\"gid\":2,\"name\":\"贵A34567\",\"gprs\":\"013800000003\",\"online\":true,\"overduetime\":\"2030-01-01 00:00:00\"}],"
				+ "\"markerGroups\":[{\"id\":11,\"name\":\"常用地点\",\"uid\":101,\"op\":true}]}");
		TestPlatform.loginUser(101, "guiyang");
		EXData.loginshowtype = 1;
		EXData.chooseset = 1;
		MarkerGroup mg = new MarkerGroup();
		mg.setId(11);
		mg.setName("常用地点");
		mg.setOperate(true);
		EXData.biaozhu_tree_data.add(mg);
	}

	private void show(FragmentActivity activity) throws Exception {
		host = activity;
		groups = (ListView) host.findViewById(R.id.shebeiFenZulistview);
		vehicles = (ListView) host.findViewById(R.id.shebeilistview);
		// Waits until both groups are listed, group 1's row reads online/total "1/2", and the all
		// button counts 3 vehicles.
		TestPlatform.idleUntil(() -> groups.getCount() == 2 && "1/2".equals(row(0)) && text(R.id.vhcallbtn).equals("全部(3)"));
	}

	/** The tab on its own, in a plain activity. */
	private void showAlone() throws Exception {
		FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow attaches the fragment at once, so its views can be found by show() without
		// idling.
		a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EXTabFenZuFm()).commitNow();
		show(a);
	}

	@After
	public void tearDown() {
		if (root != null) {
			// The monitor tab is closed while the server is still running, before server.stop().
			TestPlatform.closeMonitorTab(root.jianKongBaiduFm, server);
		}
		server.stop();
		EXData.clearData();
		UtilData.clearData();
	}

	private String row(int i) {
		// Each call builds a fresh row from the adapter with no recycled view, so it does not
		// depend on the list being laid out.
		View v = groups.getAdapter().getView(i, null, groups);
		return ((TextView) v.findViewById(R.id.countnumber)).getText().toString();
	}

	private String text(int id) {
		return ((TextView) host.findViewById(id)).getText().toString();
	}

	private String names() {
		StringBuilder s = new StringBuilder();
		// Returns the plate names in adapter order, joined by commas; an empty list gives "".
		for (int i = 0; i < vehicles.getAdapter().getCount(); i++) {
			s.append(i > 0 ? "," : "").append(((Vehicle) vehicles.getAdapter().getItem(i)).getName());
		}
		return s.toString();
	}

	private void openFirstGroup() throws Exception {
		// A null view with position 0 runs the item click listener for the first group.
		groups.performItemClick(null, 0, 0);
		// Group 1 has two vehicles, one of them online, so these are the counts once its vehicle
		// list has loaded.
		TestPlatform.idleUntil(() -> vehicles.getAdapter().getCount() == 2 && text(R.id.vhcrightonlinebtn).equals("在线(1)"));
	}

	@Test
	public void listsTheGroupsWithOnlineCountsAndFleetTotals() throws Exception {
		showAlone();
		assertEquals("一队", ((TextView) groups.getAdapter().getView(0, null, groups).findViewById(R.id.title)).getText().toString());
		assertEquals("1/1", row(1));
		assertEquals("在线(2)", text(R.id.vhconlinebtn));
		assertEquals("离线(1)", text(R.id.vhcoffbtn));
		// After the offline filter, group 1 shows 1/2 because 1002 is offline, and group 2 shows
		// 0/1.
		host.findViewById(R.id.vhcoffbtn).performClick(); // the rows count the offline vehicles
		ShadowLooper.idleMainLooper();
		assertEquals("1/2", row(0));
		assertEquals("0/1", row(1));
	}

	@Test
	public void openedGroupListsItsVehiclesAndFiltersThemByState() throws Exception {
		showAlone();
		openFirstGroup();
		assertEquals("贵A12345,贵A23456", names());
		assertEquals("一队", text(R.id.tv_title));
		assertEquals("全部(2)", text(R.id.vhcrightallbtn));
		assertEquals("离线(1)", text(R.id.vhcrightoffbtn));
		host.findViewById(R.id.vhcrightoffbtn).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("贵A23456", names());
	}

	@Test
	public void searchFindsGroupsByNameAndVehiclesByNameOrGprs() throws Exception {
		showAlone();
		// Both panels use the id editText_search, so each box is found through its own list's
		// parent view.
		View center = (View) groups.getParent(), right = (View) vehicles.getParent();
		((EditText) center.findViewById(R.id.editText_search)).setText("二");
		// Only the second group's name contains the typed character. The filter is applied without
		// idling, so it runs synchronously.
		assertEquals(1, groups.getAdapter().getCount());
		((EditText) center.findViewById(R.id.editText_search)).setText("");
		openFirstGroup();
		EditText search = (EditText) right.findViewById(R.id.editText_search);
		search.setText("23456");
		// Searching changes the right panel's title to 搜索. A gprs number matches only its own
		// vehicle.
		assertEquals("贵A23456", names());
		assertEquals("搜索", text(R.id.tv_title));
		search.setText("013800000001");
		assertEquals("贵A12345", names());
	}

	@Test
	public void emptyMarkerGroupIsDeletedAfterConfirming() throws Exception {
		showAlone();
		// rightBtn switches the center panel to the marker-group list.
		host.findViewById(R.id.rightBtn).performClick();
		ListView markerGroups = (ListView) host.findViewById(R.id.biaozhuFenZulistview);
		markerGroups.getOnItemLongClickListener().onItemLongClick(markerGroups, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.client_del).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
		// Cancel closes the dialog and leaves the group in place.
		assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, markerGroups.getAdapter().getCount());
		markerGroups.getOnItemLongClickListener().onItemLongClick(markerGroups, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.client_del).performClick();
		// Confirming deletes through the server, so the test waits for the list to empty. The
		// group is also removed from EXData.biaozhu_tree_data.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		TestPlatform.idleUntil(() -> markerGroups.getAdapter().getCount() == 0);
		assertEquals(0, markerGroups.getAdapter().getCount());
		assertEquals(0, EXData.biaozhu_tree_data.size());
	}

	/** The tab's three-minute refresh thread ends when the tab stops, and a restart starts one again. */
	@Test
	public void aStoppedTabEndsItsRefreshThread() throws Exception {
		// The baseline count is taken first, so refresh threads already running elsewhere do not
		// change the expected numbers.
		long before = refreshThreads();
		ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
		c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EXTabFenZuFm()).commitNow();
		show(c.get());
		TestPlatform.idleUntil(() -> refreshThreads() == before + 1);
		// Stopping the host must end exactly the one thread the tab started, and the
		// restart/start/resume sequence below must start exactly one again.
		c.pause().stop();
		TestPlatform.idleUntil(() -> refreshThreads() == before);
		c.restart().start().resume();
		TestPlatform.idleUntil(() -> refreshThreads() == before + 1);
		c.pause().stop();
		TestPlatform.idleUntil(() -> refreshThreads() == before);
	}

	/**
	 * Counts live threads that have any stack frame in EXTabFenZuFm$ThreadShow. anyMatch counts a
	 * thread once, even when several of its frames match.
	 */
	private static long refreshThreads() {
		return Thread.getAllStackTraces().values().stream().filter(st -> Arrays.stream(st)
				.anyMatch(f -> f.getClassName().endsWith("EXTabFenZuFm$ThreadShow"))).count();
	}

	/** Needs the tab host: a tapped vehicle is looked up and shown on the monitor tab. */
	@Test
	public void tappedVehicleIsShownOnTheMonitorTab() throws Exception {
		// The preference file and key both carry the logged-in uid 101.
		RuntimeEnvironment.getApplication().getSharedPreferences("101_morendadian", 0).edit().putInt("101_morendadian", 1).commit(); // large-account mode kept
		root = Robolectric.buildActivity(EXRootActivity.class).setup().get();
		// The tab is selected and the looper idled so the fragment is attached inside root before
		// show() reads its views from root.
		root.findViewById(R.id.tab_rb_b).performClick();
		ShadowLooper.idleMainLooper();
		show(root);
		openFirstGroup();
		// Tapping 1001, the first vehicle of group 1, switches root to tab 0 and makes it the
		// selected device. Its server record, including the owner, is stored in
		// EXData.allmFilterData under its id string.
		vehicles.performItemClick(null, 0, 0);
		TestPlatform.idleUntil(() -> root.tabAdapter.getCurrentTab() == 0);
		assertEquals(0, root.tabAdapter.getCurrentTab());
		assertEquals(1001, root.selectedSheBei().getId().intValue());
		assertEquals("张三", EXData.allmFilterData.get("1001").getOwner());
	}
}
