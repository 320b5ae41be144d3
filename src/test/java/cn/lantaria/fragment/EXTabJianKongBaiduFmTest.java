/*
 * Tests the monitor tab of a company login inside EXRootActivity against a PlatformServer seeded
 * by data(). setUp empties the static marker maps, logs user 101 in and stores the geofence
 * preference. It then builds LoginActivity and the host and waits until three vehicle markers, one
 * annotation marker and the circle are drawn. Markers are found by title prefix: "s" and the id
 * for vehicles, "m" and the id for annotations, "z" for photos. Tests drive taps, search, paging,
 * broadcasts and screen results, then check the map, the info window, static EXData and the
 * server's JSON.
 */
package cn.lantaria.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonParser;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.guizhou022.monitor.R;
import cn.lantaria.LoginActivity;
import cn.lantaria.TestPlatform;
import cn.lantaria.activity.EXMarkerAddActivity;
import cn.lantaria.activity.EXRootActivity;
import cn.lantaria.data.EXData;
import cn.lantaria.layout.VhcPhotosActivity;
import cn.lantaria.util.UtilData;
import platform.PlatformServer;

/** The Baidu monitor tab of a company login, in the tab host, against the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EXTabJianKongBaiduFmTest {

	private PlatformServer server;
	private EXRootActivity root;
	private EXTabJianKongBaiduFm tab;
	private BaiduMap map;

	/** Three vehicles in two groups (1001 with a 300 m geofence, 1003 followed) and one annotation. */
	private static String data(double lat1001) {
		// Only vehicle 1001's latitude varies: 26.58 in setUp and 26.70 when the refresh test
		// restarts the server. Every other value stays the same.
		return "{\"server\":{\"id\":8,\"version\":2,\"reportVer\":20190101},\"accounts\":[{\"id\":101,\"type\":\"user\",\"name\":\"guiyang\",\"pwd\":\"123456\"}],"
				+ "\"groups\":[{\"id\":1,\"name\":\"一队\",\"uid\":101},{\"id\":2,\"name\":\"二队\",\"uid\":101}],\"vehicles\":["
				+ vehicle(1001, 1, "贵A12345", lat1001, 106.79, true, "ACC关,停车", "贵阳市观山湖区") + ","
				+ vehicle(1002, 1, "贵A23456", 26.64, 106.63, false, "离线", "贵阳市白云区") + ","
				+ vehicle(1003, 2, "贵C34567", 26.55, 106.72, true, "ACC开,行驶", "贵阳市南明区") + "],"
				+ "\"geofences\":[{\"vid\":1001,\"lat\":26.58,\"lng\":106.79,\"radius\":300}],\"stars\":[{\"id\":1,\"uid\":101,\"vid\":1003}],"
				+ "\"markerGroups\":[{\"id\":11,\"name\":\"常用地点\",\"uid\":101,\"op\":true}],"
				+ "\"photos\":[{\"id\":5,\"vid\":1001,\"lat\":26.59,\"lng\":106.78,\"createtime\":\"2024-05-20 17:58:00\",\"states\":\"ACC关\","
				+ "\"posinfo\":\"林城西路\",\"subpath\":\"/gpsonline/photo/1001_5.jpg\"}],"
				+ "\"markers\":[{\"id\":201,\"gid\":11,\"name\":\"观山湖仓库\",\"lat\":\"26.60\",\"lng\":\"106.63\",\"remark\":\"主仓库\"}]}";
	}

	/**
	 * gprs and mobile are built by appending the id; id 1001 gives "01380001001" and
	 * "13800001001".
	 */
	private static String vehicle(int id, int gid, String name, double lat, double lng, boolean online, String state, String info) {
		return "{\"id\":" + id + ",\"gid\":" + gid + ",\"name\":\"" + name + "\",\"gprs\":\"0138000" + id + "\",\"mobile\":\"1380000" + id
				+ "\",\"lat\":" + lat + ",\"lng\":" + lng + ",\"online\":" + online + ",\"state\":\"" + state + "\",\"info\":\"" + info
				+ "\",\"recvtime\":\"2024-05-20 18:00:00\",\"gpstime\":\"2024-05-20 18:00:00\"}";
	}

	@Before
	public void setUp() throws Exception {
		EXData.shebei_marker_baidumap.clear(); // a logout's reset (EXRootActivity result 10003)
		EXData.biaozhu_marker_baidumap.clear();
		server = TestPlatform.start(data(26.58));
		TestPlatform.loginUser(101, "guiyang");
		EXData.loginshowtype = 0;
		// geofence circles shown, as the settings screen stores it
		RuntimeEnvironment.getApplication().getSharedPreferences("101_sf", 0).edit().putString("101_sf", "0").commit();
		Robolectric.buildActivity(LoginActivity.class).setup(); // the screen the session came through
		root = Robolectric.buildActivity(EXRootActivity.class).setup().get();
		tab = root.jianKongBaiduFm;
		map = tab.mapView.getMap();
		// All four overlay kinds load asynchronously, so no test runs before the whole map is
		// drawn.
		TestPlatform.idleUntil(() -> markers("s").size() == 3 && markers("m").size() == 1 && !circles().isEmpty());
	}

	@After
	public void tearDown() {
		TestPlatform.closeMonitorTab(tab, server);
	}

	private List<Marker> markers(String prefix) {
		return TestPlatform.markers(map, prefix);
	}

	private List<Circle> circles() {
		return TestPlatform.overlays(map, Circle.class);
	}

	private View window(int id) {
		return map.getInfoWindow().getView().findViewById(id);
	}

	private String windowText(int id) {
		return ((TextView) window(id)).getText().toString();
	}

	@Test
	public void loadsTheTreeAndPutsEachVehicleOnTheMapWithItsCounts() {
		// A vehicle marker's title is the prefix followed by the vehicle name.
		assertEquals("s1001&贵A12345", markers("s1001&").get(0).getTitle());
		assertEquals(26.64, markers("s1002&").get(0).getPosition().latitude, 1e-5);
		assertEquals(106.72, markers("s1003&").get(0).getPosition().longitude, 1e-5);
		// Two groups give two tree entries. The counts follow the online flags: three vehicles,
		// two online, one offline.
		assertEquals(2, EXData.shebei_tree_data.size());
		assertEquals(3, EXData.allcar.intValue());
		assertEquals(2, EXData.onlinecar.intValue());
		assertEquals(1, EXData.offlinecar.intValue());
		// the first vehicle with a position is selected
		assertEquals(1001, tab.selectVehicle.getId().intValue());
		// the followed vehicle comes marked as followed
		assertTrue(EXData.shebei_map.get("1003").getisIscard());
	}

	@Test
	public void aTappedOrSearchedVehicleShowsItsWindow() throws Exception {
		// Tapping another vehicle's marker moves the window there and fills it with that vehicle's
		// name and place.
		tab.onMarkerClick(markers("s1002&").get(0));
		assertEquals("贵A23456", windowText(R.id.marker_message));
		assertTrue(windowText(R.id.weizhi).contains("贵阳市白云区"));
		assertEquals(26.64, map.getInfoWindow().getPosition().latitude, 1e-5);

		// Lower-case "c34" matches the plate with "C34", so the search ignores case; the
		// suggestions arrive asynchronously.
		tab.sousuoTxt.setText("c34");
		TestPlatform.idleUntil(() -> tab.sousuoTxt.getAdapter().getCount() == 1);
		assertEquals("贵C34567", tab.sousuoTxt.getAdapter().getItem(0));
		// The listener is called directly for position 0, the only suggestion; null parent and
		// view are enough for this listener.
		tab.sousuoTxt.getOnItemClickListener().onItemClick(null, null, 0, 0);
		assertEquals(1003, tab.selectVehicle.getId().intValue());
		assertEquals("贵C34567", windowText(R.id.marker_message));
		assertTrue(windowText(R.id.weizhi).contains("贵阳市南明区"));
	}

	@Test
	public void thePagingButtonsStepThroughTheVehicles() {
		View next = tab.getView().findViewById(R.id.shebeibt_next), prev = tab.getView().findViewById(R.id.shebeibt_prev);
		// Traced from the first selected vehicle: two next taps reach 1002, a third reaches 1003,
		// and one prev goes back to 1002. The window follows each step.
		next.performClick();
		next.performClick();
		assertEquals("贵A23456", windowText(R.id.marker_message));
		next.performClick();
		assertEquals(1003, tab.selectVehicle.getId().intValue());
		prev.performClick();
		assertEquals("贵A23456", windowText(R.id.marker_message));
	}

	@Test
	public void theFollowToggleReachesThePlatform() throws Exception {
		tab.onMarkerClick(markers("s1002&").get(0));
		// One tap follows the vehicle: the server's stars list and EXData.cardIDlist both gain
		// 1002. The second tap below removes it from both.
		window(R.id.guanzhubtn).performClick();
		TestPlatform.idleUntil(() -> tab.selectVehicle.getisIscard());
		assertTrue(stars().contains("\"vid\":1002"));
		assertTrue(EXData.cardIDlist.contains("1002"));

		window(R.id.guanzhubtn).performClick();
		TestPlatform.idleUntil(() -> !tab.selectVehicle.getisIscard());
		assertFalse(stars().contains("\"vid\":1002"));
		assertFalse(EXData.cardIDlist.contains("1002"));
	}

	private String stars() {
		// Parses the server's current JSON, so the check sees what the toggle's request changed.
		return new JsonParser().parse(server.dataJson()).getAsJsonObject().get("stars").toString();
	}

	@Test
	public void geofencesFromThePlatformAndFromTheHostAreDrawn() {
		assertEquals(1, circles().size());
		assertEquals(300, circles().get(0).getRadius());
		LatLng vehicle = markers("s1001&").get(0).getPosition(); // the fence lies round its vehicle
		assertEquals(vehicle.latitude, circles().get(0).getCenter().latitude, 1e-5);
		assertEquals(vehicle.longitude, circles().get(0).getCenter().longitude, 1e-5);
		// sheFang replaces the circle rather than adding one: the count stays 1 and the radius
		// becomes 800.
		root.sheFang(800); // the host's result 99 for the selected vehicle
		assertEquals(1, circles().size());
		assertEquals(800, circles().get(0).getRadius());
	}

	@Test
	public void annotationsLoadAndADeleteReachesThePlatform() throws Exception {
		assertEquals(1, EXData.biaozhu_tree_data.size());
		Marker m = markers("m201&").get(0);
		tab.onMarkerClick(m);
		assertTrue(windowText(R.id.marker_message).contains("观山湖仓库"));
		assertTrue(windowText(R.id.marker_message).contains("主仓库"));

		window(R.id.tixing).performClick();
		// tixing opens a menu dialog. Its delete item opens a second dialog for confirmation,
		// which is then the latest one.
		ShadowDialog.getLatestDialog().findViewById(R.id.client_del).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.btn_ok).performClick();
		TestPlatform.idleUntil(() -> markers("m").isEmpty());
		// The annotation's name is gone from the server JSON, and the static annotation map is
		// empty.
		assertFalse(server.dataJson().contains("观山湖仓库"));
		assertTrue(EXData.biaozhu_map.isEmpty());
	}

	@Test
	public void theBadgeFollowsTheUnreadCount() {
		TextView badge = (TextView) tab.getView().findViewById(R.id.alarmnun_text);
		// The broadcast makes the tab read EXData.count, and idleMainLooper delivers it. Five is
		// shown as is, 120 is capped to "99+", and 0 hides the badge.
		EXData.count = 5;
		root.sendBroadcast(new Intent("cn.lantaria.chache.msgbroadcastdetail"));
		ShadowLooper.idleMainLooper();
		assertEquals("5", badge.getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());
		EXData.count = 120;
		root.sendBroadcast(new Intent("cn.lantaria.chache.msgbroadcastdetail"));
		ShadowLooper.idleMainLooper();
		assertEquals("99+", badge.getText().toString());
		EXData.count = 0;
		root.sendBroadcast(new Intent("cn.lantaria.chache.msgbroadcastdetail"));
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, badge.getVisibility());
	}

	@Test
	public void theRefreshPicksUpAMovedPosition() throws Exception {
		// Restarts the server with vehicle 1001 moved to 26.70, then taps the tab's refresh
		// button.
		server.stop();
		server = TestPlatform.start(data(26.70));
		tab.getView().findViewById(R.id.rightBtn).performClick();
		TestPlatform.idleUntil(() -> Math.abs(markers("s1001&").get(0).getPosition().latitude - 26.70) < 1e-5);
		assertEquals(26.70, markers("s1001&").get(0).getPosition().latitude, 1e-5);
		// Still three vehicle markers after the refresh, so the moved vehicle is redrawn, not
		// added a second time.
		assertEquals(3, markers("s").size());
		// the selected vehicle's window follows it
		assertEquals(26.70, map.getInfoWindow().getPosition().latitude, 1e-5);
		assertEquals("贵A12345", windowText(R.id.marker_message));
	}

	@Test
	public void theGalleryReturnsAChosenPhotoThatTheMapShows() throws Exception {
		tab.onMarkerClick(markers("s1001&").get(0));
		window(R.id.button_tuku).performClick();
		// The gallery is started for a result, so the intent is taken from the for-result queue to
		// hand the result back later.
		ShadowActivity.IntentForResult sent = shadowOf(root).getNextStartedActivityForResult();
		VhcPhotosActivity photos = Robolectric.buildActivity(VhcPhotosActivity.class, sent.intent).setup().get();
		GridView grid = photos.findViewById(R.id.photo_grid);
		// Waits for the one photo cell and its loaded image before tapping it.
		TestPlatform.idleUntil(() -> grid.getChildCount() == 1 && ((ImageView) grid.getChildAt(0).findViewById(R.id.photo_image)).getDrawable() != null);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// Choosing a photo closes the gallery with code 10002. Once handed to the host, that code
		// sets UtilData.imageInPopview and draws a "z" marker at the photo's position.
		assertEquals(10002, shadowOf(photos).getResultCode());
		shadowOf(root).receiveResult(sent.intent, 10002, shadowOf(photos).getResultIntent());
		assertNotNull(UtilData.imageInPopview);
		assertEquals(26.59, markers("z").get(0).getPosition().latitude, 1e-6);
		// The photo marker's title ends with the photo's state and place, each on its own line.
		assertTrue(markers("z").get(0).getTitle().endsWith("\nACC关\n林城西路"));
	}

	@Test
	public void aLongPressAddsAnAnnotationInTheChosenGroupThatTheMapShows() throws Exception {
		tab.onMapLongClick(new LatLng(26.61, 106.7));
		// A long press opens a window at that point; its confirm button starts the annotation
		// screen for a result.
		window(R.id.button_queren).performClick();
		ShadowActivity.IntentForResult sent = shadowOf(root).getNextStartedActivityForResult();
		EXMarkerAddActivity add = Robolectric.buildActivity(EXMarkerAddActivity.class, sent.intent).setup().get();
		add.findViewById(R.id.btn_save).performClick();
		// Saving checks the name first, then the group, and toasts the first thing missing.
		assertEquals("请输入标注名称", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.et_markername)).setText("金阳加油站");
		add.findViewById(R.id.btn_save).performClick();
		assertEquals("请选择标注分组", ShadowToast.getTextOfLatestToast());
		ExpandableListView tree = add.findViewById(R.id.marker_tree);
		// Clicking the first group's header view picks the first annotation group.
		tree.performItemClick(tree.getExpandableListAdapter().getGroupView(0, false, null, tree), 0, 0);
		add.findViewById(R.id.btn_save).performClick();
		// The screen finishes only after the server has saved the annotation; its result then goes
		// back to the host.
		TestPlatform.idleUntil(() -> add.isFinishing());
		shadowOf(root).receiveResult(sent.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		TestPlatform.idleUntil(() -> markers("m").size() == 2);
		// The new annotation gets id 202 from the server, one above the existing 201, and is drawn
		// at the long-pressed point.
		assertTrue(markers("m202&").get(0).getTitle().contains("金阳加油站"));
		assertEquals(26.61, markers("m202&").get(0).getPosition().latitude, 1e-6);
	}

	@Test
	public void anEditedAnnotationIsSavedAndRedrawn() throws Exception {
		tab.onMarkerClick(markers("m201&").get(0));
		window(R.id.tixing).performClick();
		// The update item of the same menu dialog opens the annotation screen on the existing
		// annotation, for a result.
		ShadowDialog.getLatestDialog().findViewById(R.id.client_update).performClick();
		ShadowActivity.IntentForResult sent = shadowOf(root).getNextStartedActivityForResult();
		EXMarkerAddActivity edit = Robolectric.buildActivity(EXMarkerAddActivity.class, sent.intent).setup().get();
		((EditText) edit.findViewById(R.id.et_markerdesc)).setText("北门仓库");
		edit.findViewById(R.id.btn_save).performClick();
		TestPlatform.idleUntil(() -> edit.isFinishing());
		shadowOf(root).receiveResult(sent.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		// The redraw is asynchronous, so the wait checks the new remark directly.
		TestPlatform.idleUntil(() -> !markers("m201&").isEmpty() && markers("m201&").get(0).getTitle().contains("北门仓库"));
		// The old name is kept next to the edited remark, and the server JSON holds the new remark
		// too.
		assertTrue(markers("m201&").get(0).getTitle().contains("观山湖仓库"));
		assertTrue(markers("m201&").get(0).getTitle().contains("北门仓库"));
		assertTrue(server.dataJson().contains("北门仓库"));
	}
}
