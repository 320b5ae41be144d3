/*
 * Checks EXMapTool against vehicles built by one helper. It covers the icon state taken from the
 * state text, speed and validity flag, and the icon and drawable names built from that state, the
 * heading and online status. It also checks the tip text built for the map under the user's
 * settings.
 */
package cn.lantaria.tool.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.content.Context;

import cn.lantaria.pojo.Vehicle;

/**
 * Chinese resources are selected so labels such as 时间 and 方向 in the tip text match.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class EXMapToolTest {

	/**
	 * Builds an online vehicle with valid positioning (av 1) and fixed readings. Tests vary only
	 * the state text, the speed and the heading.
	 */
	private static Vehicle vehicle(String state, float speed, int direct) {
		Vehicle vhc = new Vehicle();
		vhc.setId(42);
		vhc.setName("贵A12345");
		vhc.setOnline(true);
		vhc.setAv(1);
		vhc.setState(state);
		vhc.setSpeed(speed);
		vhc.setDirect(direct);
		vhc.setRecvtime("2026-12-16 08:00:00");
		vhc.setInfo("贵阳市观山湖区");
		vhc.setOil(40.0);
		vhc.setOil1(0.0);
		vhc.setOil2(0.0);
		vhc.setOilMN1(0.0);
		vhc.setOilMN2(0.0);
		vhc.setDistance(12.5f);
		// A negative total distance is expected to appear as 0.0 in the tip.
		vhc.setTotalDistance(-1f);
		vhc.setLat(26.58f);
		vhc.setLng(106.71f);
		return vhc;
	}

	@Test
	public void iconStateComesFromStateTextAndSpeed() {
		assertEquals(0, EXMapTool.getIconState(vehicle("行驶", 30f, 0)));
		assertEquals(1, EXMapTool.getIconState(vehicle("行驶", 0.5f, 0)));
		assertEquals(5, EXMapTool.getIconState(vehicle("设备掉线", 30f, 0)));
		assertEquals(6, EXMapTool.getIconState(vehicle("停车超时", 0f, 0)));
		assertEquals(3, EXMapTool.getIconState(vehicle("超速报警", 80f, 0)));
		assertEquals(2, EXMapTool.getIconState(vehicle("紧急报警", 0f, 0)));
		Vehicle invalid = vehicle("行驶", 30f, 0);
		// av 0 overrides the state text and speed and gives -1.
		invalid.setAv(0);
		assertEquals(-1, EXMapTool.getIconState(invalid));
	}

	@Test
	public void iconNameTellsStateAndHeadingAndVehicleKind() {
		Vehicle moving = vehicle("行驶", 30f, 100);
		assertEquals("green_90", EXMapTool.getVhcIcon(EXMapTool.getIconState(moving), moving));
		// Going offline changes the colour to gray but keeps the rounded heading of 90.
		moving.setOnline(false);
		assertEquals("gray_90", EXMapTool.getVhcIcon(EXMapTool.getIconState(moving), moving));
		Vehicle invalid = vehicle("行驶", 30f, 100);
		invalid.setAv(0);
		invalid.setIcon(5);
		// With av 0 the drawable name ignores the icon kind of 5.
		assertEquals("a_av_0", EXMapTool.getDrawableName(invalid));
		Vehicle stopAlarm = vehicle("停车超时", 0f, 200);
		assertEquals("stopalarm", EXMapTool.getVhcIcon(EXMapTool.getIconState(stopAlarm), stopAlarm));
		// With state 4 and the last argument 1, the result is blue_0 even though the heading is
		// 200.
		assertEquals("blue_0", EXMapTool.getbaiduguijiVhcIcon(4, vehicle("行驶", 30f, 200), 1));
		// 135 degrees is expected to read as 东南.
		assertEquals("东南", EXMapTool.getdirection(135));
	}

	@Test
	public void vehicleTipShowsWhatTheUserSettingsAllow() {
		Context context = RuntimeEnvironment.getApplication();
		Vehicle vhc = vehicle("行驶", 30f, 90);
		String msg = EXMapTool.getMapVhcShowmsg(context, vhc);
		assertTrue(msg, msg.contains("时间:2026-12-16 08:00:00"));
		assertTrue(msg, msg.contains("状态:行驶"));
		assertTrue(msg, msg.contains("速度:30.0"));
		assertTrue(msg, msg.contains("(0/0)"));
		assertTrue(msg, msg.contains("当日里程:12.5  总里程:0.0\n"));
		assertTrue(msg, msg.contains("方向:正东"));
		assertTrue(msg, msg.contains("位置:贵阳市观山湖区"));

	}
}
