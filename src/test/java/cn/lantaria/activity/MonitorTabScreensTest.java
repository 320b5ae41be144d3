/*
 * Builds two screens the monitor tab opens, each with the extras or shared state the tab would
 * supply. The OBD screen gets a vehicle id as a string extra, loads that vehicle's readings from a
 * platform stub and lists them. The card screen reads EXData.cardlist directly, and a tap
 * broadcasts the vehicle id and finishes the screen. tearDown stops the stub only if a test
 * started one, and empties the static card list.
 */
package cn.lantaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.guizhou022.monitor.R;
import cn.lantaria.TestPlatform;
import cn.lantaria.data.CardData;
import cn.lantaria.data.EXData;
import platform.PlatformServer;

/** The screens the monitor tab opens, started with the extras the tab passes. */
@RunWith(RobolectricTestRunner.class)
public class MonitorTabScreensTest {

	private PlatformServer server;

	@After
	public void tearDown() {
		// Only the OBD test starts a server, so the null check keeps the card test's teardown from
		// failing.
		if (server != null) server.stop();
		// cardlist is static and would otherwise carry this card into later tests.
		EXData.cardlist.clear();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void obdViewListsTheLatestReadingsOfTheVehicle() throws Exception {
		server = TestPlatform.start("{accounts:[{id:101,type:'user',name:'guiyang',pwd:'1'}],groups:[{id:1,name:'一队',uid:101}],"
				+ "vehicles:[{id:1001,gid:1,name:'贵A1',obd:[{time:'2024-05-20 18:00:00',soc:76},{time:'2024-05-19 18:00:00',soc:80}]}]}");
		TestPlatform.loginUser(101, "guiyang");
		OBDViewActivity a = Robolectric.buildActivity(OBDViewActivity.class, new Intent().putExtra("vhcId", "1001")).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.lv_simple);
		TestPlatform.idleUntil(() -> list.getAdapter().getCount() > 0);
		assertEquals(2, list.getAdapter().getCount());
		// The two rows are joined and searched so that the test does not depend on their order; it
		// only needs the soc 76 reading to appear.
		String rows = text(list.getAdapter().getView(0, null, list)) + text(list.getAdapter().getView(1, null, list));
		assertTrue(rows, rows.contains("soc：76"));
	}

	private static String text(android.view.View row) {
		return ((TextView) row.findViewById(R.id.title)).getText().toString();
	}

	@Test
	public void myCardSendsTheTappedVehicleToTheMonitorTab() {
		CardData c = new CardData();
		c.setVidId("1003");
		c.setVidname("贵A3");
		c.setCardid("7");
		// The card is added before the activity is built because the list is read from cardlist
		// during setup.
		EXData.cardlist.add(c);
		MyCardActivtity a = Robolectric.buildActivity(MyCardActivtity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.lv_simple);
		// The list shows the plate name, not the card id or the vehicle id.
		assertEquals("贵A3", list.getAdapter().getItem(0));
		shadowOf(list).performItemClick(0);
		// The broadcast carries the vehicle id 1003 under the cardid extra, not the card's own id
		// 7.
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("cn.lantaria.map.cardvhc", sent.getAction());
		assertEquals("1003", sent.getStringExtra("cardid"));
		assertTrue(a.isFinishing());
	}
}
