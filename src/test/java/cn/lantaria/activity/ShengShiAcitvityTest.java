/*
 * Opens the city-picker screen against a platform stub holding three traffic-authority entries,
 * waits for its list and checks the pick. Entries marked support:false are left out, and each row
 * shows the province and the city. Tapping a row sets result code 1, stores the entry in
 * EXData.city and finishes the screen.
 */
package cn.lantaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.guizhou022.monitor.R;
import cn.lantaria.TestPlatform;
import cn.lantaria.data.EXData;
import platform.PlatformServer;

/** The traffic-authority list read over TLS from the stand-in of way.jd.com, and the pick it hands back. */
@RunWith(RobolectricTestRunner.class)
public class ShengShiAcitvityTest {

	private PlatformServer server;

	@Before
	public void setUp() throws Exception {
		// The third entry is marked unsupported, so only the first two may be listed.
		server = TestPlatform.start("{carorg:[{province:'贵州',city:'贵阳',lsprefix:'贵A'},{province:'贵州',city:'遵义',lsprefix:'贵C'},"
				+ "{province:'北京',city:'北京',lsprefix:'京',support:false}]}");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void listsTheSupportedAuthoritiesAndReturnsThePickedOne() throws Exception {
		ShengShiAcitvity a = Robolectric.buildActivity(ShengShiAcitvity.class).setup().get();
		final ListView list = a.findViewById(R.id.listView_sheng);
		// The list is fetched asynchronously, and a null adapter means it has not arrived yet.
		TestPlatform.idleUntil(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		TextView row = list.getAdapter().getView(1, null, list).findViewById(R.id.chengshi_name);
		assertEquals("贵州 遵义", row.getText().toString());
		// Row 1 is the second supported entry, so the pick must be 遵义.
		shadowOf(list).performItemClick(1);
		assertEquals(1, shadowOf(a).getResultCode());
		// The pick is read back from the static EXData.city field.
		assertEquals("遵义", EXData.city.getCity());
		assertTrue(a.isFinishing());
	}
}
