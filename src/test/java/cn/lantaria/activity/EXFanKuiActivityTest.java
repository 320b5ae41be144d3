package cn.lantaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.guizhou022.monitor.R;
import cn.lantaria.TestPlatform;
import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class EXFanKuiActivityTest {

	private PlatformServer server;

	@Before
	public void setUp() throws Exception {
		server = TestPlatform.start("{}");
		TestPlatform.loginUser(101, "guiyang");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Builds a new screen on each call, fills the four fields and submits; it does not wait, so
	 * callers that expect a request use idleUntil.
	 */
	private Activity fill(String title, String tel, String qq, String content) {
		Activity a = Robolectric.buildActivity(EXFanKuiActivity.class).setup().get();
		((EditText) a.findViewById(R.id.etSugtitle)).setText(title);
		((EditText) a.findViewById(R.id.etSugtel)).setText(tel);
		((EditText) a.findViewById(R.id.etqq)).setText(qq);
		((EditText) a.findViewById(R.id.etSugcontent)).setText(content);
		a.findViewById(R.id.btnSubmit).performClick();
		return a;
	}

	@Test
	public void feedbackIsSentToTheVendorAndTheScreenCloses() throws Exception {
		final Activity a = fill("地图", "13800000000", "12345", "希望增加夜间模式");
		TestPlatform.idleUntil(() -> a.isFinishing());
		assertTrue(a.isFinishing());
		Map<String, String> sent = server.records("feedback").get(0);
		assertEquals("希望增加夜间模式", sent.get("form.content"));
		assertEquals("101", sent.get("form.userId"));
		assertEquals(a.getString(R.string.fankuisuccess), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anEmptyFieldStopsTheSubmission() {
		fill("", "13800000000", "12345", "x");
		assertEquals(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.inputTitel), ShadowToast.getTextOfLatestToast());
		fill("地图", "13800000000", "", "x");
		assertEquals("请输入QQ号", ShadowToast.getTextOfLatestToast());
		assertTrue(server.records("feedback").isEmpty());
	}
}
