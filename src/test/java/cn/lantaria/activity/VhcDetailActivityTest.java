package cn.lantaria.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.guizhou022.monitor.R;
import cn.lantaria.TestPlatform;
import cn.lantaria.application.GlobalApplication;
import cn.lantaria.data.EXData;
import cn.lantaria.layout.VhcPhotosActivity;
import cn.lantaria.pay.SmsRenewActivity;
import cn.lantaria.pojo.Vehicle;
import platform.PlatformServer;

/** The vehicle detail with its remarks and SMS balance from the stand-in, its links, and the SIM page it opens. */
@RunWith(RobolectricTestRunner.class)
public class VhcDetailActivityTest {

	private PlatformServer server;

	@Before
	public void setUp() throws Exception {
		server = TestPlatform.start("{groups:[{id:1,name:'一队',uid:101}],vehicles:[{id:1001,gid:1,name:'贵A12345',mobile:'13800000001',"
				+ "remark1:'冷链车',remark2:'夜班',sms:{count:120,money:18.5}}]}");
		TestPlatform.loginUser(101, "guiyang");
		EXData.utype = 1;
	}

	@After
	public void tearDown() {
		server.stop();
		EXData.kind = 0;
	}

	static Vehicle vehicle() {
		Vehicle v = new Vehicle();
		v.setId(1001);
		v.setName("贵A12345");
		v.setMobile("13800000001");
		v.setGprs("013800000001");
		v.setInfo("观山湖区林城西路");
		v.setSpeed(36f);
		v.setDirect(90);
		return v;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsVehicleRemarksAndSmsBalanceAndHandsTheBalanceToRenewal() throws Exception {
		final VhcDetailActivity a = Robolectric.buildActivity(VhcDetailActivity.class, new Intent().putExtra("vehicle", vehicle())).setup().get();
		TestPlatform.idleUntil(() -> text(a, R.id.vhcremark1).length() > 0 && text(a, R.id.smsNumAndMoney).length() > 0);
		assertEquals("贵A12345", text(a, R.id.vhcName));
		assertEquals("13800000001", text(a, R.id.SIMNum));
		assertEquals("013800000001", text(a, R.id.deviceID));
		assertEquals("36.0", text(a, R.id.vhcspeed));
		assertEquals("观山湖区林城西路", text(a, R.id.position));
		assertEquals("冷链车", text(a, R.id.vhcremark1));
		assertEquals("夜班", text(a, R.id.vhcremark2));
		assertEquals("120条   金额:18.5", text(a, R.id.smsNumAndMoney));
		a.findViewById(R.id.paysmsmoney).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SmsRenewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(120, next.getIntExtra("smsnum", 0));
		assertEquals(18.5, next.getDoubleExtra("smsmoney", 0), 1e-9);
	}

	@Test
	public void linksOpenTheVehicleScreensAndAnAttachedVehicleCannotRenew() {
		EXData.kind = 1;
		VhcDetailActivity a = Robolectric.buildActivity(VhcDetailActivity.class, new Intent().putExtra("vehicle", vehicle())).setup().get();
		assertEquals(View.GONE, a.findViewById(R.id.paysimmoney).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.paysmsmoney).getVisibility());
		a.findViewById(R.id.vhcmoreinfolinear).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, a.findViewById(R.id.downvhcdetaillinear).getVisibility());
		a.findViewById(R.id.vhcphotolinear).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(VhcPhotosActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1001, next.getIntExtra("vhcId", 0));
		assertEquals("013800000001", next.getStringExtra("vhcGprs"));
	}

	@Test
	public void simPageOpensForTheVehicleWithTheSmsPermission() {
		GlobalApplication.getInstance().intlist.add(991010);
		SimSelectActivity a = Robolectric.buildActivity(SimSelectActivity.class, new Intent().putExtra("vehicle", vehicle())).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		WebView web = a.findViewById(R.id.sim_webview);
		assertEquals("http://sim.tracker.example/sim/app/sms/13800000001/wlwcinfo.do?flag=true", shadowOf(web).getLastLoadedUrl());
	}
}
