package cn.lantaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.guizhou022.monitor.R;
import cn.lantaria.TestPlatform;
import cn.lantaria.data.EXData;
import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class ChaGangActivityTest {

	@Test
	public void answersTheCheckPostAndCloses() throws Exception {
		// The data holds one user account and one check-post request, both for uid 101.
		PlatformServer server = TestPlatform.start("{\"server\":{\"id\":8},\"accounts\":[{\"id\":101,\"type\":\"user\",\"name\":\"guiyang\",\"pwd\":\"1\"}],\"checkPosts\":[{\"uid\":101,\"content\":\"查岗\"}]}");
		try {
			TestPlatform.loginUser(101, "guiyang");
			ActivityController<ChaGangActivity> c = Robolectric.buildActivity(ChaGangActivity.class).setup();
			assertEquals(c.get(), EXData.chaGangActivity);
			c.get().findViewById(R.id.tv_action).performClick();
			// idleUntil pumps the main looper so the reply's callback can finish the screen.
			TestPlatform.idleUntil(() -> c.get().isFinishing());
			assertEquals("101", server.records("ack").get(0).get("uid"));
			assertTrue(c.get().isFinishing());
			c.destroy();
			assertNull(EXData.chaGangActivity);
			ChaGangActivity again = Robolectric.buildActivity(ChaGangActivity.class).setup().get();
			again.findViewById(R.id.tv_action).performClick();
			// Waiting for both the second ack record and the toast ensures the reply is handled
			// before the assertions.
			TestPlatform.idleUntil(() -> server.records("ack").size() == 2 && "应答失败".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals("应答失败", ShadowToast.getTextOfLatestToast()); // the request was answered already
			assertFalse(again.isFinishing());
		} finally {
			server.stop();
		}
	}
}
