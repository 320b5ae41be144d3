/*
 * Tests the info window that the monitor tab shows for a selected vehicle, and the screens its
 * buttons open. A button starts a screen through EXRootActivity; the test builds that screen from
 * the sent intent, acts on it, and returns its result to the host with back(). The vehicle marker
 * is then tapped again to rebuild the window. setUp seeds one user with one vehicle, one 300 m
 * geofence and two commands. It stores the geofence preference and waits for the marker and the
 * circle before opening the window. The command test instead checks the dialog's input validation
 * and the command text the server receives.
 */
package cn.lantaria.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.Marker;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.guizhou022.monitor.R;
import cn.lantaria.LoginActivity;
import cn.lantaria.TestPlatform;
import cn.lantaria.activity.BaiDuJieJingActivity;
import cn.lantaria.activity.BubbleAcitivty;
import cn.lantaria.activity.EXRootActivity;
import cn.lantaria.activity.SheZhiQiPaoActivity;
import cn.lantaria.data.EXData;
import cn.lantaria.data.OrderViewActivty;
import cn.lantaria.db.UserSettingDB;
import platform.PlatformServer;

/** What the monitor tab's vehicle window opens (bubble settings, street view, commands) and what comes back. */
@RunWith(RobolectricTestRunner.class)
public class EXTabJianKongBaiduFmBubbleTest {

	/**
	 * The two commands differ in parameter type. The first takes a password of at most six
	 * characters, and the second takes an integer that defaults to 30. The command test uses both.
	 */
	private static final String DATA = "{server:{id:8,version:2,reportVer:20190101},accounts:[{id:101,type:'user',name:'guiyang',pwd:'123456'}],groups:[{id:1,name:'一队',uid:101}],"
			+ "vehicles:[{id:1001,gid:1,name:'贵A12345',gprs:'013800001001',mobile:'13800001001',mobileId:101,lat:26.58,lng:106.79,"
			+ "online:true,speed:35,state:'行驶',info:'贵阳市观山湖区',recvtime:'2024-05-20 18:00:00',gpstime:'2024-05-20 18:00:00'}],"
			+ "geofences:[{vid:1001,lat:26.58,lng:106.79,radius:300}],commands:["
			+ "{id:1001,mobileId:101,mask:1,pass:'',mean:'断油电',description:'远程断开油路',params:[{name:'密码',size:'6',type:'password',value:''}]},"
			+ "{id:1002,mobileId:101,mask:1,pass:'',mean:'设置上传间隔',description:'秒',params:[{name:'间隔',size:'4',type:'int',value:'30'}]}]}";

	private PlatformServer server;
	private EXRootActivity root;
	private EXTabJianKongBaiduFm tab;
	private BaiduMap map;

	@Before
	public void setUp() throws Exception {
		// This marker map is static and outlives a test, so it is emptied before the tab is built
		// to keep an earlier test's markers off this map.
		EXData.shebei_marker_baidumap.clear();
		server = TestPlatform.start(DATA);
		TestPlatform.loginUser(101, "guiyang");
		EXData.loginshowtype = 0;
		// The key is the user id plus "_sf"; the value "0" is the setting that keeps geofence
		// circles shown, which the wait below needs.
		RuntimeEnvironment.getApplication().getSharedPreferences("101_sf", 0).edit().putString("101_sf", "0").commit();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		Robolectric.buildActivity(LoginActivity.class).setup();
		root = Robolectric.buildActivity(EXRootActivity.class).setup().get();
		tab = root.jianKongBaiduFm;
		map = tab.mapView.getMap();
		// Both the marker and the circle load asynchronously; the window tap and the geofence test
		// need both on the map.
		TestPlatform.idleUntil(() -> vehicleMarker() != null && !circles().isEmpty());
		tab.onMarkerClick(vehicleMarker());
	}

	@After
	public void tearDown() {
		TestPlatform.closeMonitorTab(tab, server);
	}

	private Marker vehicleMarker() {
		// Vehicle marker titles start with "s", the id and "&"; the trailing "&" keeps 1001 from
		// also matching an id such as 10010.
		List<Marker> l = TestPlatform.markers(map, "s1001&");
		return l.isEmpty() ? null : l.get(0);
	}

	private List<Circle> circles() {
		return TestPlatform.overlays(map, Circle.class);
	}

	private View window(int id) {
		// Refers to the window last opened on the map, so it only works after a marker tap has
		// shown one.
		return map.getInfoWindow().getView().findViewById(id);
	}

	/** The lines the window shows (text0 … text13). */
	private String windowLines() {
		StringBuilder b = new StringBuilder();
		for (int id : new int[] { R.id.text0, R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5, R.id.text6,
				R.id.text7, R.id.text8, R.id.text9, R.id.text10, R.id.text11, R.id.text12, R.id.text13 }) {
			TextView t = (TextView) window(id);
			// Only visible lines are collected, so a field unticked on the bubble screen drops out
			// of the text instead of appearing empty.
			if (t.getVisibility() == View.VISIBLE) {
				b.append(t.getText()).append('\n');
			}
		}
		return b.toString();
	}

	/** Taps the window's button, which opens a screen through the host; returns that screen's intent. */
	private Intent tap(int id, Class<?> opens) {
		window(id).performClick();
		Intent i = shadowOf(root).getNextStartedActivity();
		// If the tap started nothing, i is null and this line fails with a NullPointerException
		// rather than an assertion message.
		assertEquals(opens.getName(), i.getComponent().getClassName());
		return i;
	}

	/** Hands the screen's result back to the host, as leaving the screen does, and shows the vehicle again. */
	private void back(Intent sent, Activity screen) throws Exception {
		// Both settings screens leave with result code 10000. The same code is passed to the host,
		// so the host handles it the way a real return would.
		assertEquals(10000, shadowOf(screen).getResultCode());
		shadowOf(root).receiveResult(sent, 10000, shadowOf(screen).getResultIntent());
		// The host redraws the markers after the result, so the test waits for the marker before
		// tapping it again to rebuild the window.
		TestPlatform.idleUntil(() -> vehicleMarker() != null);
		tab.onMarkerClick(vehicleMarker());
	}

	@Test
	public void theWindowShowsJustTheFieldsTickedOnTheBubbleScreen() throws Exception {
		assertTrue(windowLines().contains("速度:35"));
		Intent sent = tap(R.id.bubblebtn, BubbleAcitivty.class);
		BubbleAcitivty b = Robolectric.buildActivity(BubbleAcitivty.class, sent).setup().get();
		ListView list = (ListView) b.findViewById(R.id.qipao_list);
		// Index 2 of the bubble list is speed, and it starts ticked.
		assertEquals("速度", list.getItemAtPosition(2));
		assertTrue(list.isItemChecked(2));
		list.setItemChecked(2, false);
		// Index 4 is unticked as well; the checks below show it controls the "sim:" line, while
		// the group line stays.
		list.setItemChecked(4, false);
		b.findViewById(R.id.qipao_backBtn).performClick();
		back(sent, b);
		String lines = windowLines();
		assertFalse(lines, lines.contains("速度:"));
		assertFalse(lines, lines.contains("sim:"));
		assertTrue(lines, lines.contains("分组:一队"));
		// Unticking speed stores 1 in the speed field of user 101's type-0 setting row.
		assertEquals(1, UserSettingDB.getInstance(root).findUserSettingByUVId(101, 0).getSpeed().intValue());
	}

	@Test
	public void savingTheBubbleButtonsKeepsManageAndDetails() throws Exception {
		Intent sent = tap(R.id.button_shezhi, SheZhiQiPaoActivity.class);
		SheZhiQiPaoActivity q = Robolectric.buildActivity(SheZhiQiPaoActivity.class, sent).setup().get();
		// Both hide buttons are toggled; after saving, only the track button disappears from the
		// window, while the manage and details buttons stay visible.
		q.findViewById(R.id.hiddenGuiJiBtn).performClick();
		q.findViewById(R.id.hiddenTuKuBtn).performClick();
		q.findViewById(R.id.btn_back).performClick();
		back(sent, q);
		assertEquals(View.GONE, window(R.id.button_guiji).getVisibility());
		assertEquals(View.VISIBLE, window(R.id.button_guanli).getVisibility());
		assertEquals(View.VISIBLE, window(R.id.button_xiangxi).getVisibility());
	}

	@Test
	public void geofencesStayOnTheMapAfterABubbleSetting() throws Exception {
		Intent sent = tap(R.id.bubblebtn, BubbleAcitivty.class);
		BubbleAcitivty b = Robolectric.buildActivity(BubbleAcitivty.class, sent).setup().get();
		b.findViewById(R.id.qipao_backBtn).performClick();
		back(sent, b);
		// After the round trip the map still holds exactly one circle of radius 300, so the redraw
		// neither drops nor repeats the geofence.
		assertEquals(1, circles().size());
		assertEquals(300, circles().get(0).getRadius());
	}

	@Test
	public void streetViewOpensAtTheVehicle() {
		Intent sent = tap(R.id.button_jiejing, BaiDuJieJingActivity.class);
		// The extras carry the vehicle's position from DATA, compared within 1e-5.
		assertEquals(26.58, sent.getDoubleExtra("lat", 0), 1e-5);
		assertEquals(106.79, sent.getDoubleExtra("lng", 0), 1e-5);
	}

	@Test
	public void commandValuesThatDoNotFitTheirParameterAreRefused() throws Exception {
		// The command screen lists the vehicle's commands in the order DATA gives them: row 0 is
		// the password command and row 1 is the interval command.
		OrderViewActivty o = Robolectric.buildActivity(OrderViewActivty.class, tap(R.id.button_mingling, OrderViewActivty.class)).setup().get();
		ListView list = (ListView) o.findViewById(R.id.order_list);
		shadowOf(list).performItemClick(0);
		EditText pwd = field();
		// A parameter of type password gets a text field with the password variation.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());
		// An empty password is refused; below, seven characters break the six-character size.
		assertEquals("请输入密码", send());
		pwd.setText("1234567");
		assertEquals("密码最多6位", send());
		// Dismissed so that the next command's dialog becomes the latest one, which field() and
		// send() read.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		shadowOf(list).performItemClick(1);
		EditText interval = field();
		// An integer parameter's field carries no password bit.
		assertEquals(0, interval.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// DATA gives this parameter the value 30, so the field is cleared to test the empty case.
		interval.setText("");
		assertEquals("请输入间隔", send());
		interval.setText("半分钟");
		assertEquals("间隔须为整数", send());
		// None of the refused sends reached the server.
		assertTrue(server.commands().isEmpty());
		interval.setText("60");
		// A valid value closes the dialog, so send() returns null here; the command is then sent
		// asynchronously.
		send();
		TestPlatform.idleUntil(() -> !server.commands().isEmpty());
		// The sent cmd field carries the command id and the entered value, for example id 1002
		// with param 60.
		assertTrue(server.commands().get(0).get("cmd").contains("<cmd><id>1002</id><param>60</param></cmd>"));
	}

	/** The first parameter field of the command dialog (after its name label). */
	private static EditText field() {
		// The dialog's content view holds the parameter's name label at child 0 and its input at
		// child 1; the cast depends on that order.
		return (EditText) ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(1);
	}

	/** Taps send on the parameter dialog; returns the toast it gives, if the dialog stays open. */
	private static String send() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Cleared first so an older toast cannot pass as this send's answer. When the dialog
		// closes, null is returned even if a toast appeared.
		ShadowToast.reset();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return d.isShowing() ? ShadowToast.getTextOfLatestToast() : null;
	}
}
