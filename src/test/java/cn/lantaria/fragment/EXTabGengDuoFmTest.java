/*
 * Hosts EXTabGengDuoFm in a plain FragmentActivity and checks three things: the menu titles for
 * different EXData.kind, sip and name values, the screen and request code each row starts, and the
 * unread badge driven by EXData counters and broadcasts. The last test instead builds
 * EXRootActivity with a server, so the tab's Broadcast receiver can hand a vehicle to the monitor
 * tab. tearDown closes the monitor tab and stops the server only when that test created them.
 */
package cn.lantaria.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import cn.guizhou022.monitor.R;
import cn.lantaria.TestPlatform;
import cn.lantaria.activity.EXFanKuiActivity;
import cn.lantaria.activity.EXGaunYuActivity;
import cn.lantaria.activity.EXRootActivity;
import cn.lantaria.activity.EXSheZhiActivity;
import cn.lantaria.activity.GongGaoActivity;
import cn.lantaria.activity.GuangChangActivity;
import cn.lantaria.activity.UserManagerActivity;
import cn.lantaria.data.EXData;
import cn.lantaria.layout.support.MessageActivty;
import cn.lantaria.layout.support.ModifyPwdActivity;
import cn.lantaria.layout.support.OfflineMapActivity;
import cn.lantaria.util.UtilData;
import platform.PlatformServer;

/** The more tab hosted on its own: its menu for each kind of login opens the screens, and the unread badge. */
@RunWith(RobolectricTestRunner.class)
public class EXTabGengDuoFmTest {

	private FragmentActivity host;
	private PlatformServer server;
	private EXRootActivity root;

	@After
	public void tearDown() {
		if (root != null) {
			TestPlatform.closeMonitorTab(root.jianKongBaiduFm, server);
		}
		if (server != null) {
			server.stop();
		}
		EXData.clearData();
		UtilData.clearData();
	}

	private ListView menu() {
		// Each call builds a new host and replaces the host field, so open() reads started
		// activities from the most recent menu. The titles follow EXData values as they are when
		// this is called.
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EXTabGengDuoFm()).commitNow();
		return (ListView) host.findViewById(R.id.ex_gengduoListView);
	}

	private static String titles(ListView menu) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			// Rows are built through the adapter with no recycled view, so no layout pass is
			// needed.
			s.append(i > 0 ? "," : "").append(((TextView) menu.getAdapter().getView(i, null, menu).findViewById(R.id.title)).getText());
		}
		return s.toString();
	}

	/** Taps a row; returns "Screen/requestCode" of what it started. */
	private String open(ListView menu, int row) {
		menu.performItemClick(null, row, row);
		// Robolectric records plain startActivity calls here too, with requestCode -1. That is why
		// some rows expect "/-1".
		ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
		// Keeps only the text after the last dot, so ".layout.support.MessageActivty" with code
		// 10010 becomes "MessageActivty/10010".
		return started.intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + "/" + started.requestCode;
	}

	@Test
	public void companyMenuEntriesOpenTheirScreens() {
		TestPlatform.loginUser(101, "guiyang");
		ListView menu = menu();
		// Seven rows, positions 0 to 6, each checked below in order.
		assertEquals("消息,公告,设置,广场,密码管理,离线地图,注销登录", titles(menu));
		assertEquals(MessageActivty.class.getSimpleName() + "/10010", open(menu, 0));
		assertEquals(GongGaoActivity.class.getSimpleName() + "/-1", open(menu, 1));
		assertEquals(EXSheZhiActivity.class.getSimpleName() + "/10000", open(menu, 2));
		assertEquals(GuangChangActivity.class.getSimpleName() + "/10020", open(menu, 3));
		assertEquals(ModifyPwdActivity.class.getSimpleName() + "/-1", open(menu, 4));
		assertEquals(OfflineMapActivity.class.getSimpleName() + "/-1", open(menu, 5));
		assertEquals(UserManagerActivity.class.getSimpleName() + "/-1", open(menu, 6));
	}

	@Test
	public void driverDemoAndSampleCompanyGetTheirOwnMenus() {
		TestPlatform.loginUser(101, "guiyang");
		// With kind 1 the menu loses its 公告 entry and keeps six rows.
		EXData.kind = 1;
		assertEquals("消息,设置,广场,密码管理,离线地图,注销登录", titles(menu()));
		// With kind -1 there are four rows, and position 2 opens EXGaunYuActivity.
		EXData.kind = -1;
		ListView demo = menu();
		assertEquals("设置,离线地图,关于,注销登录", titles(demo));
		assertEquals(EXGaunYuActivity.class.getSimpleName() + "/-1", open(demo, 2));
		EXData.kind = 0;
		// kind 0 with this sip and name gives seven rows, with 意见反馈 at position 4.
		EXData.sip = "203.0.113.10";
		EXData.name = "示例公司";
		ListView sample = menu();
		assertEquals("设置,广场,密码管理,离线地图,意见反馈,关于,注销登录", titles(sample));
		assertEquals(EXFanKuiActivity.class.getSimpleName() + "/-1", open(sample, 4));
	}

	@Test
	public void badgeShowsTheUnreadCountAndFollowsTheMessageBroadcast() {
		TestPlatform.loginUser(101, "guiyang");
		EXData.msgcount = 2;
		EXData.broadcastcount = 3;
		ViewGroup frame = (ViewGroup) menu().getParent();
		// The badge is the second child of the frame that holds the menu list.
		TextView badge = (TextView) frame.getChildAt(1);
		assertEquals(View.VISIBLE, badge.getVisibility());
		// The badge shows msgcount plus broadcastcount: 2 + 3 = 5.
		assertEquals("5", badge.getText().toString());
		// After EXData.count is set to 0 and the detail broadcast is handled, the badge becomes
		// GONE.
		EXData.count = 0;
		host.sendBroadcast(new Intent("cn.lantaria.chache.msgbroadcastdetail"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, badge.getVisibility());
		boolean forwarded = false;
		// The tab also sends the update broadcast on. The loop scans every broadcast the
		// application has sent for that action.
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			forwarded |= "cn.lantaria.chache.msgbroadcastupdate".equals(sent.getAction());
		}
		assertTrue(forwarded);
	}

	/** Needs the tab host: the tab hands a message's vehicle to the monitor tab through EXRootActivity. */
	@Test
	public void messageForAVehicleShowsItOnTheMonitorTab() throws Exception {
		server = TestPlatform.start("{\"server\":{\"id\":8,\"version\":2},\"accounts\":[{\"id\":101,\"type\":\"user\",\"name\":\"guiyang\","
				+ "\"pwd\":\"123456\",\"utype\":1,\"cid\":\"c101\"}],\"groups\":[{\"id\":1,\"name\":\"物流一队\",\"uid\":101}],"
				+ "\"vehicles\":[{\"id\":1001,\"gid\":1,\"name\":\"贵A12345\",\"lat\":26.58,\"lng\":106.79,\"online\":true}]}");
		TestPlatform.loginUser(101, "guiyang");
		root = Robolectric.buildActivity(EXRootActivity.class).setup().get();
		((RadioButton) root.findViewById(R.id.tab_rb_d)).setChecked(true);
		// Waits until the monitor data holds vehicle 1001 before the message for it is delivered.
		TestPlatform.idleUntil(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return EXData.shebei_map.containsKey("1001");
			}
		});
		// Broadcast is an inner class, so it is created on the EXTabGengDuoFm instance found among
		// root's fragments. The extras give type 1 and the vehicle id.
		for (Fragment tab : root.getSupportFragmentManager().getFragments()) {
			if (tab instanceof EXTabGengDuoFm) {
				((EXTabGengDuoFm) tab).new Broadcast().onReceive(root, new Intent().putExtra("type", 1).putExtra("vhcId", 1001));
			}
		}
		// The vehicle from the message becomes EXData.currvhc.
		assertEquals(1001, EXData.currvhc.getId().intValue());
	}
}
