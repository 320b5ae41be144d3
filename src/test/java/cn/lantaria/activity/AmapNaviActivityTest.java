package cn.lantaria.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AmapNaviActivityTest {

	@Test
	public void screenRegistersWithTheNavigationEngineAndReportsItsAnswer() {
		Robolectric.buildActivity(AmapNaviActivity.class).setup();
		ShadowLooper.idleMainLooper();
		// the stand-in engine has no navigation service, so it answers the new listener with an init failure
		assertEquals("onInitNaviFailure", ShadowToast.getTextOfLatestToast());
	}
}
