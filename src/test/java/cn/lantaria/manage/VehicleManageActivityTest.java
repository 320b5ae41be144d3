/*
 * Tests the vehicle management screen against a platform server with two vehicles in group 1 and a
 * dictionary of one vehicle type and one terminal type. It covers listing, deleting, searching,
 * editing through VehicleUpdateActivity and adding through VehicleAddActivity. setUp seeds static
 * state in UtilData, EXData and the application, builds the screen and waits for both rows. The
 * edit and add screens are built from the intent the list screen started for result, and their
 * result code is handed back with receiveResult, after which the list shows the change.
 */
package cn.lantaria.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.guizhou022.monitor.R;
import cn.lantaria.TestPlatform;
import cn.lantaria.application.GlobalApplication;
import cn.lantaria.data.EXData;
import cn.lantaria.pojo.Color;
import cn.lantaria.pojo.Vehicle_Overduetime;
import cn.lantaria.util.UtilData;
import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class VehicleManageActivityTest {
	/**
	 * Vehicle 1001 is 贵A12345 and 1002 is 贵B23456; both use mobileId 101 and vehicleTypeId 1 from
	 * the dictionary.
	 */
	private static final String DATA = "{\"server\":{\"id\":8,\"name\":\"演示\",\"version\":2},"
			+ "\"accounts\":[{\"id\":101,\"type\":\"user\",\"name\":\"guiyang\",\"pwd\":\"123456\"}],"
			+ "\"groups\":[{\"id\":1,\"name\":\"一队\",\"uid\":101}],"
			+ "\"vehicles\":[{\"id\":1001,\"gid\":1,\"name\":\"贵A12345\",\"mobile\":\"13800000001\",\"mobileId\":101,\"vehicleTypeId\":1},"
			+ "{\"id\":1002,\"gid\":1,\"name\":\"贵B23456\",\"mobile\":\"13800000002\",\"mobileId\":101,\"vehicleTypeId\":1}],"
			+ "\"dictionary\":{\"vehicleType\":[{\"id\":1,\"use\":\"货车\"}],\"mobileType\":[{\"id\":101,\"level\":1,\"pid\":0,\"name\":\"GT06\",\"cparam\":\"\"}]}}";
	private PlatformServer server;
	private VehicleManageActivity activity;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		server = TestPlatform.start(DATA);
		TestPlatform.loginUser(101, "guiyang");
		// vehicle_op is static, so each test starts with a fresh map; the delete test waits for an
		// entry to leave it.
		UtilData.vehicle_op = new HashMap<>();
		EXData.colorlist.clear(); // the plate colours of the dictionary that the tab host loads
		EXData.colorlist.add(new Gson().fromJson("{id:1,name:'蓝色'}", Color.class));
		EXData.colorlist.add(new Gson().fromJson("{id:2,name:'黄色'}", Color.class));
		GlobalApplication.getInstance().intlist.addAll(Arrays.asList(103010, 10103020, 20103020));
		activity = Robolectric.buildActivity(VehicleManageActivity.class).setup().get();
		list = (ListView) activity.findViewById(R.id.listView_manage_cilent);
		TestPlatform.idleUntil(() -> rows().size() == 2);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private List<String> rows() {
		List<String> names = new ArrayList<>();
		for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			names.add((String) ((HashMap<?, ?>) list.getAdapter().getItem(i)).get("tv_item"));
		}
		return names;
	}

	private Dialog tapRow(String name) {
		// The name must be listed, or indexOf returns -1 and the wrong row is tapped. The header
		// count maps the list index to an adapter position, and the latest dialog is that row's
		// menu.
		int pos = rows().indexOf(name) + list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void listsTheVehiclesAndDeletesOne() throws Exception {
		assertEquals("车辆管理(2)", ((TextView) activity.findViewById(R.id.manage_title)).getText().toString());
		tapRow("贵A12345").getWindow().findViewById(R.id.client_del).performClick();
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.btn_ok).performClick();
		TestPlatform.idleUntil(() -> !UtilData.vehicle_op.containsKey("1001")); // the platform's answer has come
		// Two seconds of looper time let the list refresh after the answer before its rows are
		// read.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertFalse(server.dataJson().contains("贵A12345"));
		assertEquals(Arrays.asList("贵B23456"), rows());
	}

	@Test
	public void searchShowsTheMatchingVehiclesAndClearingShowsAll() {
		EditText search = (EditText) activity.findViewById(R.id.editText_search);
		// The lower-case "b23" still finds 贵B23456, and the rows are read with no idling, so
		// filtering takes effect as the text changes.
		search.setText("b23");
		assertEquals(Arrays.asList("贵B23456"), rows());
		search.setText("");
		assertEquals(2, rows().size());
		// a tap after clearing picks the vehicle of the row tapped
		tapRow("贵A12345").getWindow().findViewById(R.id.client_update).performClick();
		assertEquals("贵A12345", shadowOf(activity).getNextStartedActivity().getStringExtra("vehicle_name"));
	}

	@Test
	public void anEditedVehicleIsSavedOnThePlatformAndTheListReloadsIt() throws Exception {
		tapRow("贵B23456").getWindow().findViewById(R.id.client_update).performClick();
		// The edit screen is started for result, and its intent is reused both to build
		// VehicleUpdateActivity and to return the result.
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		VehicleUpdateActivity update = Robolectric.buildActivity(VehicleUpdateActivity.class, intent).setup().get();
		EditText plate = (EditText) update.findViewById(R.id.et_vhc_name);
		assertEquals("贵B23456", plate.getText().toString());
		plate.setText("");
		update.findViewById(R.id.btn_save).performClick();
		assertEquals("请填写车牌号", ShadowToast.getTextOfLatestToast());
		plate.setText("贵B99999");
		((EditText) update.findViewById(R.id.et_vhc_sim)).setText("13900000009");
		((Spinner) update.findViewById(R.id.sp_vhc_color)).setSelection(1);
		// Spinner position 1 is the second seeded colour, id 2, which is why the server must store
		// "cpys":2.
		update.findViewById(R.id.btn_save).performClick();
		TestPlatform.idleUntil(update::isFinishing);
		assertEquals(100, shadowOf(update).getResultCode());
		assertTrue(server.dataJson().contains("\"name\":\"贵B99999\",\"mobile\":\"13900000009\""));
		assertTrue(server.dataJson().contains("\"cpys\":2"));
		// Result code 100 marks a saved edit. Handing it back makes the list reload with two rows
		// and without the old plate.
		shadowOf(activity).receiveResult(intent, 100, null);
		TestPlatform.idleUntil(() -> rows().contains("贵B99999"));
		assertEquals(2, rows().size());
		assertFalse(rows().contains("贵B23456"));
	}

	@Test
	public void anAddedVehicleIsOnThePlatformAndStaysInTheListAfterAReload() throws Exception {
		Vehicle_Overduetime year = new Vehicle_Overduetime();
		year.setName("一年");
		year.setValue("2031-01-01 00:00:00");
		// One period is seeded so that the add form's period list has a row 0 to pick.
		EXData.overduetimelist.clear();
		EXData.overduetimelist.add(year);
		activity.findViewById(R.id.client_add).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		VehicleAddActivity add = Robolectric.buildActivity(VehicleAddActivity.class, intent).setup().get();
		// Saving with neither a plate nor a period is refused.
		add.findViewById(R.id.btn_save).performClick();
		assertEquals("请填写车牌号并选择类型和期限", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.et_vhc_name)).setText("贵C34567");
		ListView periods = (ListView) add.findViewById(R.id.lv_overduetime);
		periods.performItemClick(periods.getAdapter().getView(0, null, periods), 0, 0);
		add.findViewById(R.id.btn_save).performClick();
		TestPlatform.idleUntil(add::isFinishing);
		// Result code 99 marks an added vehicle, and after receiveResult the list shows three rows
		// without waiting.
		assertEquals(99, shadowOf(add).getResultCode());
		shadowOf(activity).receiveResult(intent, 99, null);
		assertEquals(3, rows().size());
		assertTrue(rows().contains("贵C34567"));
		// a new screen loads the list from the platform
		UtilData.vehicle_op = new HashMap<>();
		activity = Robolectric.buildActivity(VehicleManageActivity.class).setup().get();
		list = (ListView) activity.findViewById(R.id.listView_manage_cilent);
		TestPlatform.idleUntil(() -> rows().size() == 3);
		assertTrue(rows().contains("贵C34567"));
	}
}
