/*
 * Drives the two street-view activities under Robolectric with a latitude of 95, which is outside
 * the valid range of ±90, and a sample plate number. The tests check that each activity puts that
 * plate in its title and shows a toast saying there is no street view. Both tests build their
 * intent with at() and idle the main looper before asserting.
 */
package cn.lantaria.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.guizhou022.monitor.R;

@RunWith(RobolectricTestRunner.class)
public class StreetViewTest {

	/** A point off the globe, where no panorama is found. */
	private Intent at(Class<?> c) {
		// The activities read the extras under the keys "lat", "lng" and "vhcName". The expected
		// title in both tests is the string 街景 with the vhcName value in brackets.
		return new Intent(RuntimeEnvironment.getApplication(), c).putExtra("lat", 95.0).putExtra("lng", 106.79).putExtra("vhcName", "贵A12345");
	}

	@Test
	public void tencentStreetViewTitlesTheVehicleAndSaysWhenThereIsNone() {
		Activity a = Robolectric.buildActivity(EXJieJingActivity.class, at(EXJieJingActivity.class)).setup().get();
		// This runs the main-thread work that was queued during setup, so the toast is read only
		// after those tasks have run.
		ShadowLooper.idleMainLooper();
		assertEquals("街景(贵A12345)", ((TextView) a.findViewById(R.id.jiejingtitle)).getText().toString());
		// The Tencent screen's toast is compared with the string resource wujiejing, while the
		// Baidu test below compares against a literal.
		assertEquals(a.getString(R.string.wujiejing), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void baiduPanoramaTitlesTheVehicleAndSaysWhenThereIsNone() {
		Activity a = Robolectric.buildActivity(BaiDuJieJingActivity.class, at(BaiDuJieJingActivity.class)).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals("街景(贵A12345)", ((TextView) a.findViewById(R.id.jiejingtitle)).getText().toString());
		assertEquals("此处无街景", ShadowToast.getTextOfLatestToast());
		// The panorama view stays VISIBLE even though no panorama exists at this point.
		assertEquals(View.VISIBLE, a.findViewById(R.id.jiejingview).getVisibility());
	}
}
