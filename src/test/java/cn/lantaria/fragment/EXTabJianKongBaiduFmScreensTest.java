/*
 * Opens the tool screens of the monitor tab for vehicle 1001 and checks what each one shows from
 * the data seeded in setUp: tracks, epidemic areas, plate authorities, violations and
 * qualifications. Some screens start from an image on the tab itself; others need a window button
 * and then an item in the menu dialog it opens, as open() does. Each test builds the started
 * screen from the tab's intent and waits with idleUntil for its list to fill. The video test also
 * checks the commands that reach the server.
 */
package cn.lantaria.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.List;

import com.baidu.mapapi.map.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.guizhou022.monitor.R;
import cn.lantaria.LoginActivity;
import cn.lantaria.TestPlatform;
import cn.lantaria.activity.EXRootActivity;
import cn.lantaria.data.EXData;
import platform.PlatformServer;

/** The tool screens the monitor tab opens for its selected vehicle, each reached through the tab's own tap. */
@RunWith(RobolectricTestRunner.class)
public class EXTabJianKongBaiduFmScreensTest {

	private PlatformServer server;
	private EXRootActivity root;
	private EXTabJianKongBaiduFm tab;

	@Before
	public void setUp() throws Exception {
		EXData.shebei_marker_baidumap.clear(); // a logout's reset (EXRootActivity result 10003)
		// Annotation markers are static in the same way and are cleared for the same reason.
		EXData.biaozhu_marker_baidumap.clear();
		// The vehicle's mobileId 270 and datecode matter only to the video test. Each track point
		// lies on one of the two epidemic areas, and only the first point falls within the two
		// weeks before the vehicle's gpstime.
		server = TestPlatform.start("{server:{id:8,version:2,reportVer:20190101},accounts:[{id:101,type:'user',name:'guiyang',pwd:'1'}],groups:[{id:1,name:'一队',uid:101}],"
				+ "vehicles:[{id:1001,gid:1,name:'贵A12345',gprs:'013800000001',mobileId:270,datecode:'JT1078CH2',lat:26.58,lng:106.79,online:true,"
				+ "gpstime:'2024-05-20 18:00:00',info:'贵州省贵阳市观山湖区',driver:'张三'}],"
				+ "tracks:{'1001':[{gpst:'2024-05-19 08:00:00',lat:26.60,lng:106.70},{gpst:'2024-05-01 08:00:00',lat:27.70,lng:106.90}]},"
				+ "epidemicAreas:[{name:'观山湖',lat:26.60,lng:106.70,radius:1000},{name:'遵义',lat:27.70,lng:106.90,radius:1000}],"
				+ "carorg:[{province:'贵州',city:'贵阳',lsprefix:'贵A',carorg:'guiyang'}],violations:[{plate:'贵A12345',carorg:'guiyang',"
				+ "time:'2024.05.12 09:30',address:'林城西路',content:'违反规定停放',legalnum:'1039',price:200,score:0},"
				+ "{plate:'贵A12345',carorg:'zunyi',time:'2024.05.01 10:00',content:'超速',price:200,score:3}],"
				+ "qualifications:[{staffName:'张三',idCard:'520101',certificateExpireDate:'2028-06-30',workTypeCodeDesc:'道路货物运输驾驶员'}]}");
		TestPlatform.loginUser(101, "guiyang");
		EXData.loginshowtype = 0;
		EXData.isdazhuanghao = 0; // no big-account view left from another session
		Robolectric.buildActivity(LoginActivity.class).setup();
		root = Robolectric.buildActivity(EXRootActivity.class).setup().get();
		tab = root.jianKongBaiduFm;
		// Waits for the vehicle's marker, then taps it so that the window with the tool buttons is
		// shown.
		TestPlatform.idleUntil(() -> marker() != null);
		tab.onMarkerClick(marker());
	}

	@After
	public void tearDown() {
		TestPlatform.closeMonitorTab(tab, server);
	}

	private Marker marker() {
		List<Marker> l = TestPlatform.markers(tab.mapView.getMap(), "s1001&");
		return l.isEmpty() ? null : l.get(0);
	}

	/** Taps a button of the vehicle's window, then one of the menu it opens, and starts the screen that the tap asks for. */
	private <T extends Activity> T open(int button, int item, Class<T> screen) {
		tab.mapView.getMap().getInfoWindow().getView().findViewById(button).performClick();
		ShadowDialog.getLatestDialog().findViewById(item).performClick();
		// Screens opened from the tab are read from the application's queue of started activities,
		// not from the host activity's queue.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// Built with the tab's own intent, so the screen gets the selected vehicle's extras.
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	@Test
	public void epidemicAnalysisListsTheAreasEachVehiclePassedInTwoWeeks() throws Exception {
		// This image opens the epidemic screen directly, with no menu in between.
		tab.getView().findViewById(R.id.tuanyou_img).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		final ListView list = Robolectric.buildActivity(cn.lantaria.activity.YiQingFenXiActivity.class, next).setup().get().findViewById(R.id.lv_simple);
		TestPlatform.idleUntil(() -> list.getAdapter().getCount() > 0);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("贵A12345", ((TextView) row.findViewById(R.id.carname)).getText().toString());
		// Only the first area is named, because the other track point is older than two weeks.
		assertEquals("14天内途径疫区:观山湖", ((TextView) row.findViewById(R.id.tujingyiqu)).getText().toString());
		assertEquals("当前城市:贵阳市", ((TextView) row.findViewById(R.id.chengshi)).getText().toString());
		assertEquals("驾驶员姓名：张三", ((TextView) row.findViewById(R.id.jiashiyuan)).getText().toString());
	}

	@Test
	public void violationsOfTheVehicleAtTheAuthorityPickedInTheCityList() throws Exception {
		cn.lantaria.activity.WeiZhangActivity a = open(R.id.button_gengduo, R.id.weizhangcx, cn.lantaria.activity.WeiZhangActivity.class);
		// tv_action opens the city picker. Its result is handed back to the violation screen by
		// hand below, as a real return would do.
		a.findViewById(R.id.tv_action).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		Activity cities = Robolectric.buildActivity(cn.lantaria.activity.ShengShiAcitvity.class, pick).setup().get();
		final ListView cityList = cities.findViewById(R.id.listView_sheng);
		TestPlatform.idleUntil(() -> cityList.getAdapter() != null);
		// Row 0 is the only authority entry, and its plate prefix matches the start of vehicle
		// 1001's plate.
		shadowOf(cityList).performItemClick(0);
		shadowOf(a).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		final ListView list = a.findViewById(R.id.lv_simple);
		TestPlatform.idleUntil(() -> list.getAdapter().getCount() > 0);
		// The plate has two violations, but only the one filed under the picked authority is
		// listed.
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		// The row shows the stored time with its dots removed, after the behaviour, code and
		// address.
		assertEquals("违反规定停放 1039 林城西路 20240512 09:30", ((TextView) row.findViewById(R.id.weizhangxingwei)).getText() + " "
				+ ((TextView) row.findViewById(R.id.weizhangdaima)).getText() + " " + ((TextView) row.findViewById(R.id.weizhangaddr)).getText()
				+ " " + ((TextView) row.findViewById(R.id.wztime)).getText());
	}

	@Test
	public void qualificationQueryListsTheHoldersCertificates() throws Exception {
		// This image opens the qualification query screen directly.
		tab.getView().findViewById(R.id.zizhi_img).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		cn.lantaria.activity.zizhichaxun.ZiZhiChaXunActivity a = Robolectric.buildActivity(cn.lantaria.activity.zizhichaxun.ZiZhiChaXunActivity.class, next)
				.setup().get();
		((EditText) a.findViewById(R.id.zizhi_name)).setText("张三");
		((EditText) a.findViewById(R.id.zizhi_idno)).setText("520101");
		// Tapped after both fields are filled, so the query started by the first row of zizhi_list
		// uses the entered name and id number.
		shadowOf((ListView) a.findViewById(R.id.zizhi_list)).performItemClick(0);
		final ListView jieguo = a.findViewById(R.id.zizhi_jieguo);
		TestPlatform.idleUntil(() -> jieguo.getAdapter() != null);
		assertEquals(1, jieguo.getAdapter().getCount());
		View row = jieguo.getAdapter().getView(0, null, jieguo);
		// Each result field is a row view (text1 to text5) that holds its value in zizhu_right:
		// text1 shows the expiry and text5 the work type.
		assertEquals("2028-06-30", ((TextView) row.findViewById(R.id.text1).findViewById(R.id.zizhu_right)).getText().toString());
		assertEquals("道路货物运输驾驶员", ((TextView) row.findViewById(R.id.text5).findViewById(R.id.zizhu_right)).getText().toString());
	}

	@Test
	public void liveVideoAsksEachChannelOfTheDeviceAndPlaysItFromTheVideoServer() throws Exception {
		cn.lantaria.activity.ShiPinDuoLuActivity a = open(R.id.button_shipin, R.id.shshicx, cn.lantaria.activity.ShiPinDuoLuActivity.class);
		final LinearLayout list = a.findViewById(R.id.shipin_list);
		assertEquals(4, list.getChildCount());
		// The two VideoViews are children 1 and 3 of the list's four.
		final VideoView first = (VideoView) list.getChildAt(1), second = (VideoView) list.getChildAt(3);
		// Each channel's URI is set only after that channel's request, so the wait covers both
		// views.
		TestPlatform.idleUntil(() -> shadowOf(first).getVideoURIString() != null && shadowOf(second).getVideoURIString() != null);
		// The play URL is the video server address, then the device's gprs number, then the
		// channel number.
		assertEquals("http://127.0.0.1:9917/013800000001/2", shadowOf(second).getVideoURIString());
		// One command is sent per channel, two in all.
		assertEquals(2, server.commands().size());
		// live video (9101) of channel 2, pushed to 127.0.0.1:9917
		String sent = server.commands().toString();
		assertTrue(sent, sent.contains("<param>7e91010011" + "0100000000013800000001" + "0061"
				+ "09" + "3132372e302e302e31" + "26bd" + "0000" + "02" + "0000"));
	}
}
