/*
 * Runs SmsRenewActivity against a local platform server seeded with one vehicle and its SMS
 * balance. The test waits for the fetched balance to appear, then presses pay. setUp and tearDown
 * start and stop the server around each test so no server outlives it.
 */
package cn.lantaria.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.guizhou022.monitor.R;
import cn.lantaria.TestPlatform;
import cn.lantaria.pojo.Vehicle;
import platform.PlatformServer;

/** The SMS renewal asked to fetch the balance itself shows it from the SMS service; paying never completes. */
@RunWith(RobolectricTestRunner.class)
public class SmsRenewActivityTest {

	private PlatformServer server;

	@Before
	public void setUp() throws Exception {
		// The name and mobile here match those set on the vehicle in the test, and 120 and 18.5
		// are the values the screen is expected to show.
		server = TestPlatform.start("{vehicles:[{id:1001,name:'贵A12345',mobile:'13800000001',sms:{count:120,money:18.5}}]}");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void fetchesTheBalanceAndPaymentStaysUnpaid() throws Exception {
		Vehicle v = new Vehicle();
		v.setName("贵A12345");
		v.setMobile("13800000001");
		SmsRenewActivity a = Robolectric.buildActivity(SmsRenewActivity.class, new Intent().putExtra("vehicle", v).putExtra("huoqu", true)).setup().get();
		final TextView content = a.findViewById(R.id.contentTextView);
		// The balance arrives asynchronously, so reading the text at once would race the fetch;
		// the loop runs queued work until the count shows.
		TestPlatform.idleUntil(() -> content.getText().toString().contains("120条"));
		assertEquals("贵A12345\nSIM卡号:13800000001\n120条   金额:18.5", content.getText().toString());
		// The pay press must leave the activity open and only toast the not-completed message.
		a.findViewById(R.id.btn_pay).performClick();
		assertEquals(a.getString(R.string.zhifuweiwancheng), ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
	}
}
