/*
 * Runs the vehicle detail screen and the screens it opens against a PlatformServer seeded in setUp
 * with one account, group, vehicle, dictionary and driver. The Vehicle passed in the intent
 * carries only what vehicle() sets. Remarks, SMS balance and the record texts therefore have to
 * arrive from the server, and the tests wait for them with TestPlatform.idleUntil. EXData statics
 * are shared between tests, so tearDown stops the server and returns kind to 0 after the test that
 * changes it.
 */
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
import cn.lantaria.pay.SmsRenewActivity;
import cn.lantaria.pojo.Vehicle;
import platform.PlatformServer;

/** The vehicle detail with its remarks and SMS balance from the stand-in, its links, and the SIM page it opens. */
@RunWith(RobolectricTestRunner.class)
public class VhcDetailActivityTest {

	/**
	 * A new server is started for each test in setUp and stopped in tearDown.
	 */
	private PlatformServer server;

	@Before
	public void setUp() throws Exception {
		// The seed uses unquoted keys and single quotes. The vehicle's mobileId 270, vehicleTypeId
		// 1 and cpys 2 equal the ids of the dictionary's mobileType, vehicleType and color
		// entries. Those entries supply the device type, vehicle type and plate color lines
		// expected in vehicleInfoShowsTheRecordFromThePlatform.
		server = TestPlatform.start("{accounts:[{id:101,type:'user',name:'guiyang'}],groups:[{id:1,name:'一队',uid:101}],"
				+ "vehicles:[{id:1001,gid:1,name:'贵A12345',mobile:'13800000001',"
				+ "remark1:'冷链车',remark2:'夜班',sms:{count:120,money:18.5},gprs:'013800000001',mobileId:270,vehicleTypeId:1,cpys:2,"
				+ "owner:'张三',phone:'13900000001',frameno:'LGB01',overduetime:'2030-12-31 23:59:59'}],"
				+ "dictionary:{color:[{id:2,name:'黄色'}],vehicleType:[{id:1,use:'货车'}],mobileType:[{id:270,name:'JT1078视频终端'}]},"
				+ "drivers:[{vid:1001,name:'李四',phone:'13900000004',licence:'520102198001011234',licenceType:'B2',validTo:'2028-06-30'}]}");
		TestPlatform.loginUser(101, "guiyang");
		EXData.utype = 1;
	}

	@After
	public void tearDown() {
		server.stop();
		EXData.kind = 0;
	}

	/**
	 * Builds the vehicle handed to every screen as the "vehicle" extra. Its id 1001 equals the
	 * seeded vehicle, so lookups by id on the server find the record. Speed 36f is shown as
	 * "36.0".
	 */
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

	/**
	 * Throws ClassCastException if the id does not belong to a TextView.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsVehicleRemarksAndSmsBalanceAndHandsTheBalanceToRenewal() throws Exception {
		final VhcDetailActivity a = Robolectric.buildActivity(VhcDetailActivity.class, new Intent().putExtra("vehicle", vehicle())).setup().get();
		// Both fields are filled from server replies, so the test waits until each is non-empty
		// before comparing anything.
		TestPlatform.idleUntil(() -> text(a, R.id.vhcremark1).length() > 0 && text(a, R.id.smsNumAndMoney).length() > 0);
		assertEquals("贵A12345", text(a, R.id.vhcName));
		assertEquals("13800000001", text(a, R.id.SIMNum));
		assertEquals("013800000001", text(a, R.id.deviceID));
		assertEquals("36.0", text(a, R.id.vhcspeed));
		assertEquals("观山湖区林城西路", text(a, R.id.position));
		assertEquals("冷链车", text(a, R.id.vhcremark1));
		assertEquals("夜班", text(a, R.id.vhcremark2));
		// The text joins the count and the money from the seeded sms object: 120 and 18.5.
		assertEquals("120条   金额:18.5", text(a, R.id.smsNumAndMoney));
		a.findViewById(R.id.paysmsmoney).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SmsRenewActivity.class.getName(), next.getComponent().getClassName());
		// The renewal screen receives the count as an int extra and the money as a double extra.
		// The money is compared with a tolerance.
		assertEquals(120, next.getIntExtra("smsnum", 0));
		assertEquals(18.5, next.getDoubleExtra("smsmoney", 0), 1e-9);
	}

	@Test
	public void linksOpenTheVehicleScreensAndAnAttachedVehicleCannotRenew() {
		// With kind set to 1, both renewal buttons are GONE; tearDown puts kind back to 0.
		EXData.kind = 1;
		VhcDetailActivity a = Robolectric.buildActivity(VhcDetailActivity.class, new Intent().putExtra("vehicle", vehicle())).setup().get();
		assertEquals(View.GONE, a.findViewById(R.id.paysimmoney).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.paysmsmoney).getVisibility());
		// The lower detail section becomes VISIBLE only after the click's posted work runs, hence
		// the looper idle before the check.
		a.findViewById(R.id.vhcmoreinfolinear).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, a.findViewById(R.id.downvhcdetaillinear).getVisibility());
	}

	/** The screen that a link of the detail opens, once its request is answered. */
	@SuppressWarnings("unchecked")
	private static Activity opened(int link) throws Exception {
		// The link opens a record screen. The helper builds that screen from the started intent's
		// class name, so one helper serves both the vehicle and driver links.
		VhcDetailActivity a = Robolectric.buildActivity(VhcDetailActivity.class, new Intent().putExtra("vehicle", vehicle())).setup().get();
		a.findViewById(link).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		// Class.forName returns Class<?>, so the cast to Class<Activity> is unchecked, which the
		// method-level SuppressWarnings covers.
		final Activity b = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
		// A newline appears only once the multi-line record from the server has been written, so
		// this wait separates the loaded text from any initial one-line placeholder.
		TestPlatform.idleUntil(() -> text(b, R.id.contentTextView).contains("\n"));
		return b;
	}

	@Test
	public void vehicleInfoShowsTheRecordFromThePlatform() throws Exception {
		// One label:value line per field, in this fixed order. The last three values are the
		// owner, phone and frame number of the seeded vehicle.
		assertEquals("车牌号：贵A12345\nSIM卡号：13800000001\n设备号：013800000001\n设备类型：JT1078视频终端\n车辆类型：货车\n车牌颜色：黄色\n"
				+ "分组：一队\n车主：张三\n联系电话：13900000001\n车架号：LGB01\n到期时间：2030-12-31 23:59:59", text(opened(R.id.vhcinfolinear), R.id.contentTextView));
	}

	@Test
	public void driverInfoListsTheDriversFromThePlatform() throws Exception {
		// The plate comes first, then a blank line, then the fields of the one seeded driver whose
		// vid is 1001.
		assertEquals("贵A12345\n\n姓名：李四\n联系电话：13900000004\n驾驶证号：520102198001011234\n准驾车型：B2\n有效期至：2028-06-30",
				text(opened(R.id.driverinfolinear), R.id.contentTextView));
	}

	@Test
	public void simPageOpensForTheVehicleWithTheSmsPermission() {
		// Adds this id to the application's intlist before the SIM page is built. The expected URL
		// carries flag=true.
		GlobalApplication.getInstance().intlist.add(991010);
		SimSelectActivity a = Robolectric.buildActivity(SimSelectActivity.class, new Intent().putExtra("vehicle", vehicle())).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		WebView web = a.findViewById(R.id.sim_webview);
		// The expected address puts the vehicle's mobile number as a path segment.
		assertEquals("http://sim.tracker.example/sim/app/sms/13800000001/wlwcinfo.do?flag=true", shadowOf(web).getLastLoadedUrl());
	}
}
