/*
 * Drives the notices screen the way a user reaches it. A platform stub is started with three
 * notices, and the more-tab fragment is attached to a bare host activity. Its second row is
 * tapped, and the activity that tap started is built from the captured intent. The test expects
 * only the notices with no uid or with uid 101, newest first, and a dialog showing the tapped
 * notice's content.
 */
package cn.lantaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.guizhou022.monitor.R;
import cn.lantaria.TestPlatform;
import cn.lantaria.data.EXData;
import cn.lantaria.fragment.EXTabGengDuoFm;
import cn.lantaria.util.UtilData;
import platform.PlatformServer;

/** The notices, opened from the more tab. */
@RunWith(RobolectricTestRunner.class)
public class GongGaoActivityTest {
	private PlatformServer server;

	@After
	public void tearDown() {
		server.stop();
		// Login state lives in static holders, so it is cleared after each test to keep this
		// account out of later tests.
		EXData.clearData();
		UtilData.clearData();
	}

	@Test
	public void showsTheAccountsNoticesNewestFirstAndOpensOne() throws Exception {
		// Notice 1 has no uid and notice 3 belongs to uid 9; the assertions below expect the first
		// to be listed and the third to be left out.
		server = TestPlatform.start("{\"server\":{\"id\":8,\"version\":2},\"accounts\":[{\"id\":101,\"type\":\"user\",\"name\":\"guiyang\",\"pwd\":\"123456\"}],"
				+ "\"notices\":[{\"id\":1,\"title\":\"系统升级\",\"content\":\"周六凌晨升级\",\"time\":\"2024-05-01 10:00:00\"},"
				+ "{\"id\":2,\"uid\":101,\"title\":\"续费提醒\",\"content\":\"3辆车即将到期\",\"time\":\"2024-05-20 09:00:00\"},"
				+ "{\"id\":3,\"uid\":9,\"title\":\"别家公告\",\"content\":\"\",\"time\":\"2024-05-30 09:00:00\"}]}");
		TestPlatform.loginUser(101, "guiyang");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow attaches the fragment synchronously, so its list exists before the click that
		// follows.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EXTabGengDuoFm()).commitNow();
		((ListView) host.findViewById(R.id.ex_gengduoListView)).performItemClick(null, 1, 1);
		GongGaoActivity notices = Robolectric.buildActivity(GongGaoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		final ListView list = (ListView) notices.findViewById(R.id.lv_gonggao);
		// The notices load asynchronously, and a null adapter means they have not arrived yet.
		TestPlatform.idleUntil(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		// Notice 2 is newer, so it comes first; tapping position 1 below therefore opens notice 1,
		// whose content the dialog must show.
		assertEquals("续费提醒", ((TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1)).getText().toString());
		list.performItemClick(null, 1, 1);
		TextView text = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
		assertTrue(text.getText().toString().contains("周六凌晨升级"));
	}
}
