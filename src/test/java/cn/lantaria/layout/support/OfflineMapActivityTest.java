/*
 * Walks the offline map screen, opened from the more tab, through searching, downloading,
 * reopening and removing one city. Each list's rows are read as the strings its adapter holds. The
 * test logs in by itself, and tearDown clears the static data of EXData and UtilData.
 */
package cn.lantaria.layout.support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.guizhou022.monitor.R;
import cn.lantaria.TestPlatform;
import cn.lantaria.data.EXData;
import cn.lantaria.fragment.EXTabGengDuoFm;
import cn.lantaria.util.UtilData;

/** The offline maps, opened from the more tab: find, download, list and remove a city through the offline-map manager. */
@RunWith(RobolectricTestRunner.class)
public class OfflineMapActivityTest {

	@After
	public void tearDown() {
		EXData.clearData();
		UtilData.clearData();
	}

	/**
	 * Each row is a plain string made of the city name, two spaces and either its size or its
	 * status.
	 */
	private static String row(ListView list, int i) {
		return (String) list.getAdapter().getItem(i);
	}

	@Test
	public void aFoundCityIsDownloadedKeptAndRemoved() {
		TestPlatform.loginUser(101, "guiyang");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EXTabGengDuoFm()).commitNow();
		((ListView) host.findViewById(R.id.ex_gengduoListView)).performItemClick(null, 5, 5);
		// Row 5 of the more tab starts the offline map screen, whose intent is taken from the
		// host.
		OfflineMapActivity screen = Robolectric.buildActivity(OfflineMapActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		((EditText) screen.findViewById(R.id.et_city)).setText("贵阳");
		screen.findViewById(R.id.btn_search).performClick();
		ListView found = (ListView) screen.findViewById(R.id.lv_search);
		assertEquals(1, found.getAdapter().getCount());
		assertEquals("贵阳市  17.5MB", row(found, 0));
		found.performItemClick(null, 0, 0);
		ListView downloaded = (ListView) screen.findViewById(R.id.lv_downloaded);
		assertEquals("贵阳市  下载中 0%", row(downloaded, 0));
		// Advancing the main looper by two seconds lets the row move from 下载中 0% to 已下载.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals("贵阳市  已下载", row(downloaded, 0));
		screen.finish();
		// A fresh screen, built without the tab's intent, still lists the city, so the download
		// outlives the first screen.
		OfflineMapActivity again = Robolectric.buildActivity(OfflineMapActivity.class).setup().get();
		downloaded = (ListView) again.findViewById(R.id.lv_downloaded);
		assertEquals("贵阳市  已下载", row(downloaded, 0));
		downloaded.performItemClick(null, 0, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Confirming the dialog removes the city. The looper is idled so the list refresh runs
		// before the count is checked.
		ShadowLooper.idleMainLooper();
		assertEquals(0, downloaded.getAdapter().getCount());
	}
}
