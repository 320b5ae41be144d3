package cn.lantaria;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.guizhou022.monitor.R;
import cn.lantaria.activity.ChaGangActivity;
import cn.lantaria.activity.EXRootActivity;
import cn.lantaria.data.EXData;
import cn.lantaria.layout.support.MessageActivty;
import cn.lantaria.service.UdpService;
import platform.PlatformServer;

/**
 * Runs the app in its host (README: "Start the program"): the platform stand-in on the sample
 * data, then the launcher screen, the login with the sample company account (or -Dapp.vehicle=true for a
 * vehicle login; a refused login stops the run with its message) and each tab of the
 * tab host. For every screen it prints the texts it shows and saves a PNG under target/app-run/.
 * Not part of the test suite (its name does not end in Test); run it with -Dtest=AppRunner.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

	private final File out = new File(System.getProperty("app.out", "target/app-run"));

	@Test
	public void run() throws Exception {
		out.mkdirs();
		PlatformServer server = TestPlatform.start(new String(Files.readAllBytes(
				Paths.get(System.getProperty("app.data", "stubs/platform/sample-data.json"))), StandardCharsets.UTF_8));
		try {
			FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
			show("1-start", first);
			ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
			Intent next = Shadows.shadowOf(first).getNextStartedActivity();
			final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
			((EditText) login.findViewById(R.id.login_server)).setText("127.0.0.1");
			((EditText) login.findViewById(R.id.login_name)).setText(System.getProperty("app.user", "guiyang"));
			((EditText) login.findViewById(R.id.login_pwd)).setText(System.getProperty("app.password", "123456"));
			((android.widget.CheckBox) login.findViewById(R.id.login_xieyi)).setChecked(true); // the user agreement, ticked
			((android.widget.RadioButton) login.findViewById(R.id.login_type_vehicle)).setChecked(Boolean.getBoolean("app.vehicle"));
			show("2-login", login);
			ShadowToast.reset();
			login.findViewById(R.id.login_button).performClick();
			TestPlatform.idleUntil(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
			if (!login.isFinishing()) {
				throw new AssertionError("login refused: " + ShadowToast.getTextOfLatestToast());
			}
			EXRootActivity root = Robolectric.buildActivity(EXRootActivity.class, Shadows.shadowOf(login).getNextStartedActivity())
					.setup().get();
			ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
			int[] tabs = { R.id.tab_rb_a, R.id.tab_rb_b, R.id.tab_rb_c, R.id.tab_rb_e, R.id.tab_rb_d };
			for (int i = 0; i < tabs.length; i++) {
				View tab = root.findViewById(tabs[i]);
				if (tab.getVisibility() == View.VISIBLE) {
					tab.performClick();
					ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
					TestPlatform.idleUntil(loaded(root, tabs[i])); // in real time, till the tab's requests are answered
					show((3 + i) + "-tab-" + ((TextView) tab).getText(), root);
				}
			}
			// The platform's push: the service the tab host started (Robolectric only records the start) registers with
			// the stand-in, which pushes the account's alarms, system messages and check-post request.
			Intent push = Shadows.shadowOf(root).getNextStartedService();
			Robolectric.buildService(UdpService.class, push).create().startCommand(0, 1);
			try {
				TestPlatform.idleUntil(() -> EXData.chagangString.length() > 0);
			} catch (AssertionError none) {
				// no check-post request waits for this account: the other pushes have had ten seconds
			}
			root.findViewById(R.id.tab_rb_a).performClick();
			ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
			show("8-pushed-badge", root);
			for (Intent started; (started = Shadows.shadowOf(root).getNextStartedActivity()) != null; ) {
				if (started.getComponent() != null && started.getComponent().getClassName().equals(ChaGangActivity.class.getName())) {
					show("9-check-post", Robolectric.buildActivity(ChaGangActivity.class, started).setup().get());
				}
			}
			show("10-messages", Robolectric.buildActivity(MessageActivty.class).setup().get());
		} finally {
			server.stop();
		}
	}

	/** What a tab shows once its data has come: the monitor tab its vehicle and marker trees, the groups tab its list and counts. */
	private static Callable<Boolean> loaded(final EXRootActivity root, int tab) {
		if (tab == R.id.tab_rb_a) {
			return () -> root.selectedSheBei() != null && (EXData.kind != 0 || !EXData.biaozhu_tree_data.isEmpty());
		}
		if (tab == R.id.tab_rb_b) {
			return () -> {
				ListView groups = (ListView) root.findViewById(R.id.shebeiFenZulistview); // the track tab of a vehicle login has none
				return groups == null || groups.getCount() > 0 && ((TextView) root.findViewById(R.id.vhcallbtn)).getText().toString().contains("(");
			};
		}
		return () -> true;
	}

	private void show(String name, Activity activity) throws Exception {
		View view = activity.getWindow().getDecorView();
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
		view.jumpDrawablesToCurrentState(); // ticks and radio buttons drawn in their state, not mid-animation
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		FileOutputStream png = new FileOutputStream(new File(out, name + ".png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		png.close();
		StringBuilder texts = new StringBuilder();
		collect(view, texts);
		System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "):" + texts);
	}

	private static void collect(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
