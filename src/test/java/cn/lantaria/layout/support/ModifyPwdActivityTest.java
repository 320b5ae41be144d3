/*
 * Tests the password change screen end to end against a platform server holding one account. setUp
 * logs in through the real login screen. Each change opens the password screen from row 4 of the
 * more tab and saves the three fields, and the assertions look at the toast, EXData.pwd and the
 * server's stored data. tearDown stops the server and clears the static data of EXData and
 * UtilData, so no login carries into the next test.
 */
package cn.lantaria.layout.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.guizhou022.monitor.R;
import cn.lantaria.LoginActivity;
import cn.lantaria.TestPlatform;
import cn.lantaria.activity.EXRootActivity;
import cn.lantaria.data.EXData;
import cn.lantaria.fragment.EXTabGengDuoFm;
import cn.lantaria.util.UtilData;
import platform.PlatformServer;

/** The password change, opened from the more tab after a company login. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPwdActivityTest {
	private PlatformServer server;

	@Before
	public void setUp() throws Exception {
		server = TestPlatform.start("{\"server\":{\"id\":8,\"version\":2},\"accounts\":[{\"id\":101,\"type\":\"user\",\"name\":\"guiyang\",\"pwd\":\"123456\"}]}");
		login();
	}

	@After
	public void tearDown() {
		server.stop();
		EXData.clearData();
		UtilData.clearData();
	}

	/** Logs in with the form as the login screen fills it (from the saved account the first time only by hand). */
	private LoginActivity login() throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// After a successful login the form comes up filled, so the fields are typed only on the
		// first login. The second login in the first test therefore proves that the new password
		// was saved.
		if (((EditText) login.findViewById(R.id.login_name)).getText().length() == 0) {
			((EditText) login.findViewById(R.id.login_server)).setText("127.0.0.1");
			((EditText) login.findViewById(R.id.login_name)).setText("guiyang");
			((EditText) login.findViewById(R.id.login_pwd)).setText("123456");
		}
		((android.widget.CheckBox) login.findViewById(R.id.login_xieyi)).setChecked(true); // the user agreement, ticked
		login.findViewById(R.id.login_button).performClick();
		// The screen finishes on success and shows a toast on failure, so either one ends the
		// wait.
		TestPlatform.idleUntil(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
		return login;
	}

	private ModifyPwdActivity change(String old, String pwd, String repeat) throws Exception {
		// A bare FragmentActivity hosts the more-tab fragment, and tapping its row 4 yields the
		// intent that the password screen is then built from.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EXTabGengDuoFm()).commitNow();
		ListView menu = (ListView) host.findViewById(R.id.ex_gengduoListView);
		menu.performItemClick(null, 4, 4);
		Intent intent = shadowOf(host).getNextStartedActivity();
		final ModifyPwdActivity a = Robolectric.buildActivity(ModifyPwdActivity.class, intent).setup().get();
		((EditText) a.findViewById(R.id.et_old_pwd)).setText(old);
		((EditText) a.findViewById(R.id.et_new_pwd)).setText(pwd);
		((EditText) a.findViewById(R.id.et_repeat_pwd)).setText(repeat);
		// Clearing the toasts makes the wait below stop only on this save's own toast, not on one
		// left over from login or an earlier change.
		ShadowToast.reset();
		a.findViewById(R.id.btn_save).performClick();
		TestPlatform.idleUntil(() -> ShadowToast.getLatestToast() != null);
		return a;
	}

	@Test
	public void theNewPasswordIsKeptAndTheNextLoginWorksWithIt() throws Exception {
		// On success the screen finishes and EXData.pwd takes the new value.
		assertTrue(change("123456", "654321", "654321").isFinishing());
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("654321", EXData.pwd);
		LoginActivity again = login();
		assertEquals("654321", ((EditText) again.findViewById(R.id.login_pwd)).getText().toString());
		assertEquals(EXRootActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aWrongOldPasswordOrADifferentRepeatIsRefused() throws Exception {
		// A wrong old password leaves the screen open. A mismatched repeat is refused as well, and
		// neither attempt changes the server's stored password or EXData.pwd.
		assertTrue(!change("111111", "654321", "654321").isFinishing());
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		change("123456", "654321", "654320");
		assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
		assertTrue(server.dataJson().contains("\"pwd\":\"123456\""));
		assertEquals("123456", EXData.pwd);
	}
}
