/*
 * Writes two saved logins straight into the local user table, opens the account list and checks
 * the list's order, what tapping a row returns to the caller, and how deletes are reported. A tap
 * ends with result code 1 and the account's details. Leaving after a delete, whether by the back
 * button or the back key, ends with result code 2 and the deleted user names.
 */
package cn.lantaria.layout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.guizhou022.monitor.R;
import cn.lantaria.db.LantariaDB;
import cn.lantaria.db.UserDAO;

@RunWith(RobolectricTestRunner.class)
public class AccountManageActivityTest {
	private AccountManageActivity activity;
	private ListView list;

	@Before
	public void saveTwoAccounts() {
		// Rows are inserted before the activity is built, so its list has them from the start.
		SQLiteDatabase db = new LantariaDB(RuntimeEnvironment.getApplication()).getWritableDatabase();
		for (String name : new String[] { "guiyang", "guiA12345" }) {
			ContentValues v = new ContentValues();
			// guiyang gets usertype 0 and guiA12345 gets usertype 1.
			v.put("usertype", name.equals("guiyang") ? 0 : 1);
			v.put("username", name);
			v.put("userpass", "123456");
			v.put("servername", "贵阳演示平台");
			// Stored as the string "8" but returned to the caller as the int extra 8.
			v.put("serverid", "8");
			v.put("serverip", "127.0.0.1");
			db.insert(LantariaDB.TABLE_USER, null, v);
		}
		activity = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
		list = (ListView) activity.findViewById(R.id.lvAllUsers);
	}

	private String row(int i) {
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_account_name)).getText().toString();
	}

	@Test
	public void listsNewestFirstAndReturnsTheTappedAccount() {
		// guiA12345 was inserted second and is listed first.
		assertEquals("guiA12345", row(0));
		assertEquals("guiyang", row(1));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals(1, shadowOf(activity).getResultCode());
		assertEquals(1, result.getIntExtra("userType", -1));
		assertEquals("guiA12345", result.getStringExtra("selectedUserName"));
		assertEquals(8, result.getIntExtra("selectedServerId", -1));
		assertEquals("127.0.0.1", result.getStringExtra("selectedServerIp"));
	}

	@Test
	public void aDeletedAccountIsGoneAndReportedOnBack() {
		// Row 1 is guiyang; its delete control removes it from both the list and the table at
		// once.
		list.getAdapter().getView(1, null, list).findViewById(R.id.tv_account_del).performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("guiA12345", new UserDAO(new LantariaDB(activity)).selectAll().get(0).getUserName());
		assertEquals(1, new UserDAO(new LantariaDB(activity)).selectAll().size());
		activity.findViewById(R.id.btnBack).performClick();
		assertEquals(2, shadowOf(activity).getResultCode());
		assertEquals(Arrays.asList("guiyang"), shadowOf(activity).getResultIntent().getStringArrayListExtra("del_items"));
	}

	@Test
	public void theBackKeyReportsADeletedAccountToo() {
		list.getAdapter().getView(1, null, list).findViewById(R.id.tv_account_del).performClick();
		// Calls onKeyDown directly with a back key-down event instead of dispatching a real key
		// press.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(2, shadowOf(activity).getResultCode());
		assertEquals(Arrays.asList("guiyang"), shadowOf(activity).getResultIntent().getStringArrayListExtra("del_items"));
	}
}
