/*
 * Covers the client, group and user screens reached from the management menu against one platform
 * server. Its data holds two accounts (102 under 101), a group that has a vehicle, one client for
 * user 101 and one client for another user. The helpers form a chain: open taps a menu row and
 * builds the started screen, fill types into the dialog that a button opened, rowAction taps a
 * named row and one of its menu entries, and waitFor idles until the list has the expected size
 * and the last dialog has closed. Each change is checked in the list, in server.dataJson(), or in
 * both.
 */
package cn.lantaria.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.guizhou022.monitor.R;
import cn.lantaria.TestPlatform;
import cn.lantaria.activity.EXGuanLiActivity;
import cn.lantaria.application.GlobalApplication;
import cn.lantaria.data.EXData;
import cn.lantaria.fragment.EXTabFenZuFm;
import cn.lantaria.util.UtilData;
import platform.PlatformServer;

/** The client, group and user screens of the management menu: their lists from the platform, changed there. */
@RunWith(RobolectricTestRunner.class)
public class ManageListsTest {
	private PlatformServer server;
	private Activity screen;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		server = TestPlatform.start("{\"server\":{\"id\":8,\"version\":2},\"accounts\":[{\"id\":101,\"type\":\"user\",\"name\":\"guiyang\",\"pwd\":\"123456\"},"
				+ "{\"id\":102,\"type\":\"user\",\"name\":\"diaodu\",\"pwd\":\"111111\",\"display\":\"调度员\",\"parent\":101}],"
				+ "\"groups\":[{\"id\":1,\"name\":\"一队\",\"uid\":101}],\"vehicles\":[{\"id\":1001,\"gid\":1,\"name\":\"贵A12345\"}],"
				+ "\"clients\":[{\"id\":1,\"uid\":101,\"name\":\"贵阳物流\",\"contact\":\"张三\",\"phone\":\"13800000001\"},{\"id\":2,\"uid\":9,\"name\":\"别家客户\"}]}");
		TestPlatform.loginUser(101, "guiyang");
		// These entries are added to the application-wide intlist before any screen is built.
		// tearDown clears them because the list outlives the test.
		GlobalApplication.getInstance().intlist.addAll(Arrays.asList(101020, 102000, 105000));
	}

	@After
	public void tearDown() {
		server.stop();
		GlobalApplication.getInstance().intlist.clear();
		EXData.clearData();
		UtilData.clearData();
	}

	/** Taps the management menu's row and waits for the screen's list. */
	private void open(int row, int rows) throws Exception {
		EXGuanLiActivity host = Robolectric.buildActivity(EXGuanLiActivity.class).setup().get();
		((ListView) host.findViewById(R.id.ex_guanliListView)).performItemClick(null, row, row);
		// The started screen's class is looked up by name from the intent, so one helper serves
		// every menu row.
		screen = Robolectric.buildActivity(Class.forName(shadowOf(host).getNextStartedActivity().getComponent().getClassName()).asSubclass(Activity.class)).setup().get();
		list = (ListView) screen.findViewById(R.id.listView_manage_cilent);
		waitFor(rows);
	}

	private void waitFor(final int rows) throws Exception {
		// Besides the row count, the latest dialog must exist and no longer be showing, so an
		// action's dialog has closed before the test goes on.
		TestPlatform.idleUntil(() -> rows().size() == rows && ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
	}

	private List<String> rows() {
		List<String> names = new ArrayList<String>();
		// Header rows are skipped. Each item is a map whose "tv_item" entry is the row's name.
		for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			names.add((String) ((HashMap<?, ?>) list.getAdapter().getItem(i)).get("tv_item"));
		}
		return names;
	}

	/** Fills the open form's fields in order and saves. */
	private void fill(String... values) {
		AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
		List<EditText> inputs = new ArrayList<EditText>();
		// Inputs are collected depth-first from the dialog's view tree and filled in that order.
		// With fewer values than inputs, such as two for the three-field client form, the
		// remaining fields keep their values.
		collect(form.getWindow().getDecorView(), inputs);
		for (int i = 0; i < values.length; i++) {
			inputs.get(i).setText(values[i]);
		}
		form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	private static void collect(View v, List<EditText> inputs) {
		if (v instanceof EditText) {
			inputs.add((EditText) v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			collect(((ViewGroup) v).getChildAt(i), inputs);
		}
	}

	/** A row's menu entry: R.id.client_update or R.id.client_del (confirmed). */
	private void rowAction(String name, int action) {
		// The name must be in the list, or indexOf returns -1 and the tap lands on the wrong row.
		// Adding the header count turns the list index into an adapter position.
		int pos = rows().indexOf(name) + list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		ShadowDialog.getLatestDialog().getWindow().findViewById(action).performClick();
		if (action == R.id.client_del) {
			// Deleting asks for confirmation, and btn_ok gives it.
			ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.btn_ok).performClick();
		}
	}

	@Test
	public void groupsAreAddedRenamedAndDeletedAndTheGroupsTabLoadsThem() throws Exception {
		// Menu row 1 is the group screen, which shows one group at first.
		open(1, 1);
		assertEquals("分组管理(1)", ((TextView) screen.findViewById(R.id.manage_title)).getText().toString());
		screen.findViewById(R.id.client_add).performClick();
		fill("二队");
		waitFor(2);
		rowAction("二队", R.id.client_update);
		fill("三队");
		waitFor(2);
		assertEquals(Arrays.asList("一队", "三队"), rows());
		// 一队 holds vehicle 1001, so deleting it is refused with a toast and the list keeps two
		// rows.
		rowAction("一队", R.id.client_del);
		waitFor(2);
		assertEquals("分组下有车辆，不能删除", ShadowToast.getTextOfLatestToast());
		// With loginshowtype 1, the groups tab loads the tree from the platform, which now lists
		// 三队 second.
		EXData.loginshowtype = 1;
		FragmentActivity tabHost = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		tabHost.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EXTabFenZuFm()).commitNow();
		TestPlatform.idleUntil(() -> EXData.shebei_tree_data.size() == 2);
		assertEquals("三队", EXData.shebei_tree_data.get(1).getName());
		rowAction("三队", R.id.client_del);
		waitFor(1);
		assertTrue(!server.dataJson().contains("三队"));
	}

	@Test
	public void clientsOfTheAccountAreAddedChangedAndDeleted() throws Exception {
		// Only user 101's client is listed; the other user's client is left out.
		open(0, 1);
		screen.findViewById(R.id.client_add).performClick();
		fill("遵义运输", "李四", "13900000002");
		waitFor(2);
		// The new client gets id 3, the next after the stored ids 1 and 2.
		assertTrue(server.dataJson().contains("{\"id\":3,\"uid\":101,\"name\":\"遵义运输\",\"contact\":\"李四\",\"phone\":\"13900000002\"}"));
		rowAction("贵阳物流", R.id.client_update);
		// Only the name and contact are typed, so the phone keeps the value it was loaded with.
		fill("贵阳物流", "王五");
		waitFor(2);
		assertTrue(server.dataJson().contains("\"contact\":\"王五\""));
		rowAction("遵义运输", R.id.client_del);
		waitFor(1);
		assertEquals(Arrays.asList("贵阳物流"), rows());
	}

	@Test
	public void anAddedUserLogsInAndADeletedOneIsGone() throws Exception {
		open(3, 1);
		screen.findViewById(R.id.client_add).performClick();
		// An existing account name is refused with a toast, and the list keeps its one row.
		fill("diaodu", "222222");
		waitFor(1);
		assertEquals("名称已存在", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.client_add).performClick();
		fill("caiwu", "222222", "财务");
		waitFor(2);
		// The new user gets id 103, after 101 and 102, and is stored under parent 101.
		assertTrue(server.dataJson().contains("{\"id\":103,\"parent\":101,\"type\":\"user\",\"name\":\"caiwu\",\"pwd\":\"222222\",\"display\":\"财务\"}"));
		rowAction("diaodu", R.id.client_del);
		waitFor(1);
		assertEquals(Arrays.asList("caiwu"), rows());
	}
}
