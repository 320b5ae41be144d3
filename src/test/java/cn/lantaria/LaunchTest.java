package cn.lantaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import cn.guizhou022.monitor.R;
import cn.lantaria.activity.EXRootActivity;
import cn.lantaria.application.GlobalApplication;
import cn.lantaria.data.EXData;
import cn.lantaria.util.UtilData;
import platform.PlatformServer;

/** The start: the first screen opens the login, and a login starts the session and the tab host. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/**
	 * One company account (id 101) and one vehicle account bound to vehicle 1001; the vendor
	 * block's newVer of 3 is the value the last test expects to find stored as benDiNewVer.
	 */
	private static final String DATA = "{\"server\":{\"id\":8,\"version\":2},\"accounts\":["
			+ "{\"id\":101,\"type\":\"user\",\"name\":\"guiyang\",\"pwd\":\"123456\",\"display\":\"贵阳物流\",\"utype\":1,\"cid\":\"c101\",\"permissions\":[101020]},"
			+ "{\"type\":\"vehicle\",\"name\":\"guiA12345\",\"pwd\":\"123456\",\"vid\":1001,\"cid\":\"v1001\"}],"
			+ "\"groups\":[{\"id\":1,\"name\":\"物流一队\",\"uid\":101}],"
			+ "\"vehicles\":[{\"id\":1001,\"gid\":1,\"name\":\"贵A12345\",\"gprs\":\"013800000001\",\"mobileId\":270,"
			+ "\"lat\":26.58,\"lng\":106.79,\"online\":true,\"state\":\"停车\",\"info\":\"贵阳\",\"recvtime\":\"2024-05-20 18:00:00\"}],"
			+ "\"vendor\":{\"appVersion\":{\"newVer\":3,\"disabled\":true}}}";

	private PlatformServer server;

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
		EXData.clearData();
		UtilData.clearData();
	}

	@Test
	public void firstScreenOpensTheLogin() {
		FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
		// The looper is advanced two seconds so that whatever the first screen has posted has run
		// before its started intent is read.
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		Intent next = Shadows.shadowOf(first).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	private LoginActivity login(String name, String pwd, boolean vehicle) throws Exception {
		server = TestPlatform.start(DATA);
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_server)).setText("127.0.0.1");
		((EditText) login.findViewById(R.id.login_name)).setText(name);
		((EditText) login.findViewById(R.id.login_pwd)).setText(pwd);
		((RadioButton) login.findViewById(vehicle ? R.id.login_type_vehicle : R.id.login_type_user)).setChecked(true);
		((CheckBox) login.findViewById(R.id.login_xieyi)).setChecked(true);
		login.findViewById(R.id.login_button).performClick();
		TestPlatform.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing() || ShadowToast.getLatestToast() != null;
			}
		});
		return login;
	}

	@Test
	public void companyLoginKeepsTheSessionAndOpensTheTabHost() throws Exception {
		LoginActivity login = login("guiyang", "123456", false);
		Intent next = Shadows.shadowOf(login).getNextStartedActivity();
		assertEquals(EXRootActivity.class.getName(), next.getComponent().getClassName());
		// The session fields come from the company account in DATA: uid 101, kind 0 for a company
		// login, and the server address typed into the form.
		assertEquals(101, EXData.uid.intValue());
		assertEquals(0, EXData.kind);
		assertEquals("127.0.0.1", EXData.sip);
		assertEquals(101, UtilData.id);
		assertTrue(EXData.key.length() > 0);
		// the account is saved and fills the form next time
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// A second login screen reads back the saved name, so the save outlives the first
		// activity.
		assertEquals("guiyang", ((EditText) again.findViewById(R.id.login_name)).getText().toString());
	}

	@Test
	public void vehicleLoginAndWrongPassword() throws Exception {
		login("guiA12345", "123456", true);
		assertEquals(1, EXData.kind);
		assertEquals(1001, EXData.vid.intValue());
		server.stop();
		LoginActivity refused = login("guiyang", "wrong", false);
		assertTrue(!refused.isFinishing());
		assertNotNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anAcceptedAgreementLetsTheNextLaunchAskTheVersionAndShowTheGuidePages() throws Exception {
		LoginActivity unticked = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) unticked.findViewById(R.id.login_server)).setText("127.0.0.1");
		((EditText) unticked.findViewById(R.id.login_name)).setText("guiyang");
		((EditText) unticked.findViewById(R.id.login_pwd)).setText("123456");
		unticked.findViewById(R.id.login_button).performClick();
		assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
		assertTrue(!unticked.isFinishing());
		ShadowToast.reset();
		assertTrue(login("guiyang", "123456", false).isFinishing());
		// With the flag cleared and the application's onCreate run again, the following launch
		// sees only what the accepted login stored.
		EXData.isyonghuxieyi = false; // a new process: the application starts again
		((GlobalApplication) RuntimeEnvironment.getApplication()).onCreate();
		final FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
		// The pager gets its adapter asynchronously, so the test waits for it rather than
		// asserting at once.
		TestPlatform.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((ViewPager) first.findViewById(R.id.viewpager)).getAdapter() != null;
			}
		});
		// Three guide pages, with the vendor's newVer of 3 from DATA stored as the local version;
		// the first screen stays open on the guide instead of moving on.
		assertEquals(3, ((ViewPager) first.findViewById(R.id.viewpager)).getAdapter().getCount());
		assertEquals(3, first.getSharedPreferences("newVer", 0).getInt("benDiNewVer", 0));
		assertTrue(!first.isFinishing());
	}
}
