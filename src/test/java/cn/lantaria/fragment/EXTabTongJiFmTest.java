/*
 * Checks that tapping rows of the statistics tab fragment starts the right report screens, with
 * the fragment hosted in a bare FragmentActivity and no login or platform server behind it.
 */
package cn.lantaria.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import cn.guizhou022.monitor.R;
import cn.lantaria.activity.DaiSuMingXiTJActivity;
import cn.lantaria.activity.DaoqiJiLuActivity;
import cn.lantaria.layout.StatementAlarmActivity;

/** The statistics tab opens each report with the extras the report reads. */
@RunWith(RobolectricTestRunner.class)
public class EXTabTongJiFmTest {

	@Test
	public void rowsOpenTheReports() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		EXTabTongJiFm tab = new EXTabTongJiFm();
		// commitNow attaches the fragment synchronously, so getView below is already non-null.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
		ListView list = (ListView) tab.getView().findViewById(R.id.tongji_list);
		// Lets posted main-thread work run, so the adapter holds its five rows before they are
		// counted.
		ShadowLooper.idleMainLooper();
		assertEquals(5, list.getAdapter().getCount());
		// rows[i] pairs with screens[i]: row 0 opens the alarm report, row 3 the DaiSuMingXiTJ
		// report and row 4 the expiry records.
		int[] rows = { 0, 3, 4 };
		Class<?>[] screens = { StatementAlarmActivity.class, DaiSuMingXiTJActivity.class, DaoqiJiLuActivity.class };
		for (int i = 0; i < rows.length; i++) {
			list.performItemClick(null, rows[i], rows[i]);
			Intent started = Shadows.shadowOf(host).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			if (screens[i] == DaiSuMingXiTJActivity.class) {
				// That report is handed a start time at midnight and an empty vehicle id.
				assertTrue(started.getStringExtra("btime").endsWith(" 00:00:00"));
				assertEquals("", started.getStringExtra("vhcid"));
			}
		}
	}
}
