/*
 * Checks that each row of the management list in EXGuanLiActivity either starts a management
 * screen or shows a toast, depending on the permission codes held in the application's intlist.
 * Each test logs a user in and seeds the codes. It then builds the activity with menu() and taps
 * rows through openedOrToast. tearDown empties the permission list and the static EXData and
 * UtilData state, so each test starts from nothing.
 */
package cn.lantaria.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.guizhou022.monitor.R;
import cn.lantaria.TestPlatform;
import cn.lantaria.activity.EXGuanLiActivity;
import cn.lantaria.application.GlobalApplication;
import cn.lantaria.data.EXData;
import cn.lantaria.manage.ClientManageActivity;
import cn.lantaria.manage.VehicleManageActivity;
import cn.lantaria.util.UtilData;

/** The management tab, hosted by the management screen: its entries open by permission. */
@RunWith(RobolectricTestRunner.class)
public class EXTabGuangChangFmTest {

	/**
	 * Set by menu() and read by openedOrToast, so menu() has to run before any row is tapped.
	 */
	private EXGuanLiActivity host;

	@After
	public void tearDown() {
		GlobalApplication.getInstance().intlist.clear();
		EXData.clearData();
		UtilData.clearData();
	}

	/**
	 * Builds a new activity on every call and replaces host. The second test depends on this to
	 * see the list rebuilt after EXData.kind changes.
	 */
	private ListView menu() {
		host = Robolectric.buildActivity(EXGuanLiActivity.class).setup().get();
		return (ListView) host.findViewById(R.id.ex_guanliListView);
	}

	private String openedOrToast(ListView menu, int row) {
		menu.performItemClick(null, row, row);
		// getNextStartedActivity takes the intent off the queue, so each tap is judged only by
		// what it started; when it started nothing, the latest toast text is returned instead.
		android.content.Intent started = shadowOf(host).getNextStartedActivity();
		return started != null ? started.getComponent().getClassName() : ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void managementEntriesOpenByPermission() {
		TestPlatform.loginUser(101, "guiyang");
		// With these two codes, rows 0 and 2 open screens while rows 1 and 3 answer with a
		// missing-permission toast, as the assertions below trace.
		GlobalApplication.getInstance().intlist.addAll(Arrays.asList(101020, 103000));
		ListView menu = menu();
		assertEquals(4, menu.getAdapter().getCount());
		assertEquals("设备管理", ((TextView) menu.getAdapter().getView(2, null, menu).findViewById(R.id.title)).getText().toString());
		assertEquals(ClientManageActivity.class.getName(), openedOrToast(menu, 0));
		assertEquals("没有分组管理权限", openedOrToast(menu, 1));
		assertEquals(VehicleManageActivity.class.getName(), openedOrToast(menu, 2));
		assertEquals("没有用户管理权限", openedOrToast(menu, 3));
	}

	@Test
	public void entriesWaitForThePermissionsAndOnlyCompaniesGetThem() {
		TestPlatform.loginUser(101, "guiyang");
		// Before any permission code is present, tapping the first row toasts a please-wait
		// message rather than opening a screen.
		assertEquals("正在加载权限，请稍后再试", openedOrToast(menu(), 0));
		// With kind set to 1, the rebuilt list has no rows at all, so no tap can start a screen.
		EXData.kind = 1;
		assertEquals(0, menu().getAdapter().getCount());
		assertNull(shadowOf(host).getNextStartedActivity());
	}
}
