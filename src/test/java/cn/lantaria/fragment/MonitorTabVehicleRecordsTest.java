/*
 * Opens the device-record and installation-info screens from the vehicle's window on the monitor
 * tab against a local platform server, checks what each screen saves on the server and shows when
 * reopened, and checks the group that vehicle management shows. setUp starts the server with one
 * vehicle, logs in, builds LoginActivity and then EXRootActivity, and waits until vehicle 1001's
 * marker is on the tab's map; the open helper needs that marker. Robolectric only records started
 * screens, so each one is built by hand from the intent the tab started.
 */
package cn.lantaria.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.guizhou022.monitor.R;
import cn.lantaria.LoginActivity;
import cn.lantaria.TestPlatform;
import cn.lantaria.activity.AnzhuangInfoActivity;
import cn.lantaria.activity.EXRootActivity;
import cn.lantaria.application.GlobalApplication;
import cn.lantaria.data.EXData;
import cn.lantaria.manage.DanVehicleUpdateActivity;
import cn.lantaria.manage.VehicleManageActivity;
import cn.lantaria.manage.VehicleUpdateActivity;
import platform.PlatformServer;

/** The vehicle records the monitor tab's "more" menu opens (device record, installation info), and the group it hands the vehicle management. */
@RunWith(RobolectricTestRunner.class)
public class MonitorTabVehicleRecordsTest {
	private static final String DATA = "{server:{id:8,version:2,reportVer:20190101},accounts:[{id:101,type:'user',name:'guiyang',pwd:'1'}],"
			+ "groups:[{id:1,name:'一队',uid:101}],dictionary:{vehicleType:[{id:1,use:'货车'}],mobileType:[{id:101,level:1,pid:0,name:'GT06',cparam:''}]},"
			+ "vehicles:[{id:1001,gid:1,name:'贵A12345',mobile:'13800001001',gprs:'013800001001',owner:'张三',phone:'13900001001',mobileId:101,"
			+ "vehicleTypeId:1,lat:26.58,lng:106.79,online:true,gpstime:'2024-05-20 18:00:00'}],"
			+ "installs:[{vid:1001,position:'驾驶台下',photos:['/gpsonline/install/1.jpg']}],installPhotos:[{id:1,data:'b2xk'}]}";
	private PlatformServer server;
	private EXTabJianKongBaiduFm tab;

	@Before
	public void setUp() throws Exception {
		// The marker map is static on EXData; clearing it keeps a marker left from an earlier test
		// from ending the wait below before this test's tree has loaded.
		EXData.shebei_marker_baidumap.clear();
		server = TestPlatform.start(DATA);
		TestPlatform.loginUser(101, "guiyang");
		EXData.loginshowtype = 0;
		// Adds two entries to the application's intlist before the tab host is built.
		GlobalApplication.getInstance().intlist.addAll(Arrays.asList(103000, 10103020));
		Robolectric.buildActivity(LoginActivity.class).setup();
		tab = Robolectric.buildActivity(EXRootActivity.class).setup().get().jianKongBaiduFm;
		// Returns once the vehicle marker exists, which the open call in every test relies on.
		TestPlatform.idleUntil(() -> vehicleMarker() != null);
	}

	@After
	public void tearDown() {
		TestPlatform.closeMonitorTab(tab, server);
	}

	/** The vehicle's marker on this tab's own map, once the tree has loaded. */
	private Marker vehicleMarker() {
		List<Marker> l = TestPlatform.markers(tab.mapView.getMap(), "s1001&");
		// Returns null rather than throwing while the marker has not been drawn, so the helper can
		// serve as an idleUntil condition.
		return l.isEmpty() ? null : l.get(0);
	}

	/** Taps 更多 on the vehicle's window and then the menu entry; returns the screen it starts. */
	private <T extends Activity> T open(Class<T> screen, int entry) {
		// Calls the tab's marker-click handler directly to bring up the info window that holds the
		// more button.
		tab.onMarkerClick(vehicleMarker());
		tab.mapView.getMap().getInfoWindow().getView().findViewById(R.id.button_gengduo).performClick();
		ShadowDialog.getLatestDialog().findViewById(entry).performClick();
		// The started intent is taken from the application's record of started activities.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Built with the captured intent, so the screen gets the extras the tab put in.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static EditText field(Activity a, int id) {
		return (EditText) a.findViewById(id);
	}

	@Test
	public void theDeviceRecordIsSavedOnThePlatformAndInTheTabsVehicle() throws Exception {
		DanVehicleUpdateActivity a = open(DanVehicleUpdateActivity.class, R.id.shebeigl);
		assertEquals("13800001001", field(a, R.id.et_vhc_sim).getText().toString());
		// An empty plate must be refused with a toast and nothing saved; the next click saves only
		// after a name has been given.
		field(a, R.id.et_vhc_name).setText("");
		a.findViewById(R.id.btn_save).performClick();
		assertEquals("请填写车牌号", ShadowToast.getTextOfLatestToast());
		field(a, R.id.et_vhc_name).setText("贵A99999");
		field(a, R.id.et_phone).setText("13900009999");
		a.findViewById(R.id.btn_save).performClick();
		// The screen finishes once the platform has answered the save, so this waits for the round
		// trip.
		TestPlatform.idleUntil(a::isFinishing);
		assertTrue(server.dataJson().contains("\"name\":\"贵A99999\""));
		assertTrue(server.dataJson().contains("\"phone\":\"13900009999\""));
		// The static flag tells the tab that a plate has changed.
		assertTrue(EXData.updateChePai);
		// Reopening from the same marker shows the values the tab's vehicle now holds, not the
		// ones set up in DATA.
		a = open(DanVehicleUpdateActivity.class, R.id.shebeigl);
		assertEquals("贵A99999", field(a, R.id.et_vhc_name).getText().toString());
		assertEquals("13900009999", field(a, R.id.et_phone).getText().toString());
	}

	@Test
	public void theInstallationInfoAndItsPhotosAreSavedAndShownOnReopening() throws Exception {
		AnzhuangInfoActivity a = open(AnzhuangInfoActivity.class, R.id.anzhuanxx);
		final GridView grid = (GridView) a.findViewById(R.id.anzhuang_grid);
		// DATA stores one install photo; once it has loaded, the grid counts 2 cells.
		TestPlatform.idleUntil(() -> grid.getAdapter().getCount() == 2);
		assertEquals("驾驶台下", field(a, R.id.et_anzhuang_weizhi).getText().toString());
		// drop the old photo, pick a new one
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.deletephoto).performClick();
		// After the delete, the image in cell 0 starts the picker, whose intent is captured next.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.imageview).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		Uri photo = Uri.parse("content://media/7");
		// Registered under the Uri the picker returns, so the screen reads the bytes "new" when it
		// saves.
		shadowOf(a.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream("new".getBytes()));
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		field(a, R.id.et_anzhuang_weizhi).setText("副驾驶储物箱");
		a.findViewById(R.id.btn_save).performClick();
		TestPlatform.idleUntil(a::isFinishing);

		// Reopening loads the record back from the platform.
		a = open(AnzhuangInfoActivity.class, R.id.anzhuanxx);
		final GridView again = (GridView) a.findViewById(R.id.anzhuang_grid);
		TestPlatform.idleUntil(() -> again.getAdapter().getCount() == 2);
		assertEquals("副驾驶储物箱", field(a, R.id.et_anzhuang_weizhi).getText().toString());
		Uri shown = (Uri) again.getAdapter().getItem(0);
		// The server has stored the upload as its second install photo, and the grid points at it.
		assertEquals("http://127.0.0.1:89/gpsonline/install/2.jpg", shown.toString());
		// Fetching that Uri over HTTP returns the bytes the picker supplied.
		assertEquals("new", new Scanner(new URL(shown.toString()).openStream()).next());
	}

	@Test
	public void theVehicleManagementShowsTheGroupOfTheTabsList() throws Exception {
		// Built without going through the monitor tab, the screen must still show the group from
		// the tab's loaded list.
		VehicleManageActivity manage = Robolectric.buildActivity(VehicleManageActivity.class).setup().get();
		final ListView list = (ListView) manage.findViewById(R.id.listView_manage_cilent);
		TestPlatform.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
		// Skips the header rows, so pos is the first vehicle row.
		int pos = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		// The dialog's client_update entry starts the edit screen for a result.
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.client_update).performClick();
		Intent intent = shadowOf(manage).getNextStartedActivityForResult().intent;
		VehicleUpdateActivity update = Robolectric.buildActivity(VehicleUpdateActivity.class, intent).setup().get();
		String shown = ((TextView) update.findViewById(R.id.tv_content)).getText().toString();
		assertTrue(shown, shown.contains("所属分组：一队"));
	}
}
