/*
 * Follows one alarm message from MessageActivty to the release screen against a local
 * PlatformServer. A Msgs row saved into msg.db through xUtils DbUtils is what the message list
 * shows. Its release button starts JieChuBaoJingActivty, whose confirm marks the alarm released on
 * the server and rewrites the stored content with a handled prefix. A second confirm through the
 * same intent is then refused, and so is the street-view button on the reloaded message screen.
 * tearDown stops the server and clears the EXData and UtilData statics.
 */
package cn.lantaria.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.guizhou022.monitor.R;
import cn.lantaria.TestPlatform;
import cn.lantaria.layout.support.MessageActivty;
import cn.lantaria.pojo.Msgs;
import cn.lantaria.util.UtilData;
import platform.PlatformServer;

/** 解除报警 from an alarm message of the message screen. */
@RunWith(RobolectricTestRunner.class)
public class JieChuBaoJingActivtyTest {
	private PlatformServer server;

	@After
	public void tearDown() {
		server.stop();
		EXData.clearData();
		UtilData.clearData();
	}

	@Test
	public void releasesTheAlarmOnThePlatformAndMarksTheMessageHandled() throws Exception {
		// The alarm's vid, time and type match the message saved below, whose content starts with
		// that type before the colon.
		server = TestPlatform.start("{\"server\":{\"id\":8,\"version\":2},\"accounts\":[{\"id\":101,\"type\":\"user\",\"name\":\"guiyang\",\"pwd\":\"123456\"}],"
				+ "\"groups\":[{\"id\":1,\"name\":\"一队\",\"uid\":101}],\"vehicles\":[{\"id\":1001,\"gid\":1,\"name\":\"贵A12345\"}],"
				+ "\"alarms\":[{\"vid\":1001,\"time\":\"2024-05-20 14:40:00\",\"type\":\"安全辅助驾驶报警\"}]}");
		TestPlatform.loginUser(101, "guiyang");
		// The storage permission is granted before MessageActivty is built.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		Msgs m = new Msgs();
		m.setUid(101);
		m.setMsgtype("MSG");
		m.setVhcid(1001);
		m.setVhcnumber("贵A12345");
		m.setTime("2024-05-20 14:40:00");
		m.setContent("安全辅助驾驶报警:前向碰撞");
		// This is the same database file the message screen lists from, since the saved row
		// appears as its first child.
		DbUtils db = DbUtils.create(RuntimeEnvironment.getApplication(), "msg.db");
		db.save(m);
		Activity messages = Robolectric.buildActivity(MessageActivty.class).setup().get();
		ListView list = (ListView) messages.findViewById(R.id.listView_message);
		// A Robolectric ListView creates no child views until it is measured and laid out, so
		// without these calls getChildAt(0) would be null.
		list.measure(0, 0);
		list.layout(0, 0, 480, 1600);
		list.getChildAt(0).findViewById(R.id.bt_jiechu).performClick();
		Intent intent = shadowOf(messages).getNextStartedActivity();
		JieChuBaoJingActivty release = Robolectric.buildActivity(JieChuBaoJingActivty.class, intent).setup().get();
		release.findViewById(R.id.jc_ok).performClick();
		// The release is asynchronous, so the test waits for the toast to appear before reading
		// it.
		TestPlatform.idleUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("报警已解除", ShadowToast.getTextOfLatestToast());
		// dataJson() is the server's state as JSON, which now marks the alarm released.
		assertTrue(server.dataJson().contains("\"released\":true"));
		List<Msgs> stored = db.findAll(Selector.from(Msgs.class));
		// The stored message keeps its text, now with the handled prefix in front.
		assertEquals("[已处理]安全辅助驾驶报警:前向碰撞", stored.get(0).getContent());
		// handling it again is refused, here and on the message screen (which reloaded on the broadcast)
		Robolectric.buildActivity(JieChuBaoJingActivty.class, intent).setup().get().findViewById(R.id.jc_ok).performClick();
		assertEquals("该报警已处理", ShadowToast.getTextOfLatestToast());
		// Clearing the toasts makes sure the toast checked at the end comes from the street-view
		// tap, not from the refused confirm.
		ShadowToast.reset();
		ShadowLooper.idleMainLooper();
		// A long click on row 0 switches the list into selection mode with checkboxes. The list is
		// laid out again so the new row views exist.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		ShadowLooper.idleMainLooper();
		list.measure(0, 0);
		list.layout(0, 0, 480, 1600);
		((CheckBox) list.getChildAt(0).findViewById(R.id.item_cb)).setChecked(true);
		messages.findViewById(R.id.msgjiejing).performClick();
		// With the handled message checked, the street-view button refuses it with the same toast.
		assertEquals("该报警已处理", ShadowToast.getTextOfLatestToast());
	}
}
