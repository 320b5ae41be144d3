package cn.lantaria.tool.sliding;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.view.View;
import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
public class SlidingMenuTest {

	/** The tab host closes an open side page on back when getCurrentTab() is 2. */
	@Test
	public void onePaneShowsAtATimeAndTheRightPageIsTab2() {
		SlidingMenu menu = new SlidingMenu(RuntimeEnvironment.getApplication());
		menu.setAlignScreenWidth(1080);
		View left = new TextView(menu.getContext()), right = new TextView(menu.getContext()), center = new TextView(menu.getContext());
		menu.setLeftView(left, 10);
		menu.setRightView(right);
		menu.setCenterView(center);
		assertEquals(1, menu.getCurrentTab());
		assertEquals(View.GONE, right.getVisibility());

		menu.showRightView();
		assertEquals(2, menu.getCurrentTab());
		assertEquals(View.VISIBLE, right.getVisibility());
		assertEquals(View.GONE, center.getVisibility());

		menu.showCenterView();
		assertEquals(1, menu.getCurrentTab());
		assertEquals(View.GONE, right.getVisibility());
		assertEquals(View.VISIBLE, center.getVisibility());
	}
}
