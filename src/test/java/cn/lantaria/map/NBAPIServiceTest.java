/*
 * Checks how NBAPIService turns a status text, a speed and a receive time into an icon state
 * number, and how that state and a heading become an icon name. The state tests show the order: a
 * receive time more than ten minutes old decides first, then phrases inside the text, then the
 * speed.
 */
package cn.lantaria.map;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NBAPIServiceTest {

	@Test
	public void stateComesFromInfoTextThenSpeed() {
		// A receive time of now keeps the stale-time rule from deciding, so the text and speed do.
		Date now = new Date();
		assertEquals(0, NBAPIService.getIconState("行驶中", 30f, now));
		// Same text as the line above, so only the speed separates state 0 from state 1.
		assertEquals(1, NBAPIService.getIconState("行驶中", 0.5f, now));
		assertEquals(2, NBAPIService.getIconState("车辆不在线", 0f, now));
		assertEquals(4, NBAPIService.getIconState("车辆停车超时", 0f, now));
		assertEquals(3, NBAPIService.getIconState("车辆超速报警", 80f, now));
		// A text holding both the offline and overtime-parking phrases gives 5, neither 2 nor 4.
		assertEquals(5, NBAPIService.getIconState("x不在线停车超时", 0f, now));
		assertEquals(-1, NBAPIService.getIconState("无效定位", 30f, now));
		// a phrase at the very start is not matched, so the speed decides
		assertEquals(1, NBAPIService.getIconState("不在线", 0f, now));
		// A null text and a null time must not throw; speed 1 still gives state 0.
		assertEquals(0, NBAPIService.getIconState(null, 1f, null));
	}

	@Test
	public void receiveTimeOlderThanTenMinutesWinsOverEverything() {
		// 11 minutes before now, just past the ten-minute limit.
		Date old = new Date(System.currentTimeMillis() - 11 * 60 * 1000);
		assertEquals(10, NBAPIService.getIconState("无效定位", 30f, old));
	}

	@Test
	public void iconNameFollowsStateAndHeading() {
		// getDiscriptionInt rounds the heading to a step: 100 becomes 90 here, and 359 becomes 315
		// below.
		assertEquals("green_90", NBAPIService.getVhcIcon(0, NBAPIService.getDiscriptionInt(100)));
		assertEquals("yellow_315", NBAPIService.getVhcIcon(2, NBAPIService.getDiscriptionInt(359)));
		assertEquals("stopalarm", NBAPIService.getVhcIcon(6, 45));
		// State 205 has no colour of its own and falls to gray.
		assertEquals("gray_0", NBAPIService.getVhcIcon(205, 0));
	}
}
