/*
 * Logs a user in, taps the action view of UserManagerActivity, and checks four things: the session
 * values in EXData and UtilData are reset, the login screen is started with the islogin flag, and
 * the manager finishes itself.
 */
package cn.lantaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.guizhou022.monitor.R;
import cn.lantaria.TestPlatform;
import cn.lantaria.data.EXData;
import cn.lantaria.util.UtilData;

@RunWith(RobolectricTestRunner.class)
public class UserManagerActivityTest {

	@Test
	public void logOutClearsTheSessionAndOpensTheLoginScreen() {
		TestPlatform.loginUser(101, "guiyang");
		UserManagerActivity activity = Robolectric.buildActivity(UserManagerActivity.class).setup().get();
		activity.findViewById(R.id.tv_action).performClick();
		// The uid goes back to 0, and UtilData.key becomes null rather than an empty string.
		assertEquals(0, EXData.uid.intValue());
		assertEquals(null, UtilData.key);
		// The login screen is matched by class name only, so this test needs no reference to that
		// class.
		Intent login = shadowOf(activity).getNextStartedActivity();
		assertEquals("cn.lantaria.LoginActivity", login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra("islogin", false));
		assertTrue(activity.isFinishing());
	}
}
