/*
 * Logs in as one company account on a seeded platform server and opens the tab host, which starts
 * UdpService. The test then runs that service itself from the captured intent. One test checks
 * that the account's alarms raise the badge and fill the messages list. The other checks that a
 * check-post push opens the check-post screen with its text.
 */
package cn.lantaria.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import cn.guizhou022.monitor.R;
import cn.lantaria.LoginActivity;
import cn.lantaria.TestPlatform;
import cn.lantaria.activity.ChaGangActivity;
import cn.lantaria.activity.EXRootActivity;
import cn.lantaria.data.EXData;
import cn.lantaria.layout.support.MessageActivty;
import cn.lantaria.pojo.Msgs;
import platform.PlatformServer;

/** The platform's push to a company login: the tab host starts the service, which registers with the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UdpServiceTest {

	private PlatformServer server;
	private EXRootActivity root;
	private ServiceController<UdpService> service;

	@Before
	public void setUp() throws Exception {
		// EXData is cleared first so data left by an earlier test cannot leak into this login.
		EXData.clearData();
		// Two accounts each own one group and one vehicle. Vehicle 1001 in group 1 of account 101
		// has two alarms; 1003 belongs to account 102. The message and the check post are
		// addressed to 101.
		server = TestPlatform.start("{\"server\":{\"id\":8},\"accounts\":[{\"id\":101,\"type\":\"user\",\"name\":\"guiyang\",\"pwd\":\"1\"},"
				+ "{\"id\":102,\"type\":\"user\",\"name\":\"zunyi\",\"pwd\":\"1\"}],"
				+ "\"groups\":[{\"id\":1,\"name\":\"一队\",\"uid\":101},{\"id\":2,\"name\":\"二队\",\"uid\":102}],"
				+ "\"vehicles\":[{\"id\":1001,\"gid\":1,\"name\":\"贵A12345\"},{\"id\":1003,\"gid\":2,\"name\":\"贵C34567\"}],"
				+ "\"alarms\":[{\"vid\":1001,\"time\":\"2024-05-20 16:20:00\",\"text\":\"疲劳驾驶报警\"},"
				+ "{\"vid\":1003,\"time\":\"2024-05-20 09:05:00\",\"text\":\"主电源断电报警\"},"
				+ "{\"vid\":1001,\"time\":\"2024-05-20 14:40:00\",\"text\":\"超速报警\"}],"
				+ "\"messages\":[{\"uid\":101,\"time\":\"2024-05-20 07:30:00\",\"content\":\"平台维护通知\"}],"
				+ "\"checkPosts\":[{\"uid\":101,\"content\":\"查岗：请在10分钟内应答\"}]}");
		TestPlatform.loginUser(101, "guiyang");
		Robolectric.buildActivity(LoginActivity.class).setup(); // the screen the session came through
		root = Robolectric.buildActivity(EXRootActivity.class).setup().get();
		// Robolectric only records a started service, so the intent is taken from the host and the
		// service is built from it by hand.
		Intent started = shadowOf(root).getNextStartedService();
		assertEquals(UdpService.class.getName(), started.getComponent().getClassName());
		// Flags 0 and start id 1 stand for a first plain start.
		service = Robolectric.buildService(UdpService.class, started).create().startCommand(0, 1);
	}

	@After
	public void tearDown() {
		// The service is destroyed before the monitor tab is closed and the server stopped.
		service.destroy();
		TestPlatform.closeMonitorTab(root.jianKongBaiduFm, server);
	}

	@Test
	public void theAccountsAlarmsReachTheMessagesListAndRaiseTheBadge() throws Exception {
		final TextView badge = (TextView) root.findViewById(R.id.alarmnun_text);
		// The badge reads 3 even though the list below holds only the two alarms of vehicle 1001;
		// the alarm of vehicle 1003, which belongs to the other account, is left out.
		TestPlatform.idleUntil(() -> "3".equals(badge.getText().toString()));
		assertEquals("3", badge.getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());
		root.findViewById(R.id.alarm_rel).performClick();
		Intent messages = shadowOf(root).getNextStartedActivity();
		assertEquals(MessageActivty.class.getName(), messages.getComponent().getClassName());
		ListView list = (ListView) Robolectric.buildActivity(MessageActivty.class, messages).setup().get().findViewById(R.id.listView_message);
		assertEquals(2, list.getAdapter().getCount());
		// Items come newest first, so the 16:20 alarm comes before the 14:40 one.
		Msgs newest = (Msgs) list.getAdapter().getItem(0);
		assertEquals("贵A12345 2024-05-20 16:20:00 疲劳驾驶报警", newest.getVhcnumber() + " " + newest.getTime() + " " + newest.getContent());
		assertEquals("超速报警", ((Msgs) list.getAdapter().getItem(1)).getContent());
	}

	@Test
	public void aCheckPostRequestOpensTheCheckPostScreen() throws Exception {
		final Intent[] opened = new Intent[1];
		TestPlatform.idleUntil(() -> {
			// Each poll drains every activity the host started so far and keeps any check-post
			// intent in opened[0], so a match survives later polls.
			for (Intent i; (i = shadowOf(root).getNextStartedActivity()) != null; ) { // other screens the host opened, aside
				if (i.getComponent() != null && ChaGangActivity.class.getName().equals(i.getComponent().getClassName())) opened[0] = i;
			}
			return opened[0] != null;
		});
		ChaGangActivity screen = Robolectric.buildActivity(ChaGangActivity.class, opened[0]).setup().get();
		assertEquals("查岗：请在10分钟内应答", ((TextView) screen.findViewById(R.id.tv_content)).getText().toString());
	}
}
