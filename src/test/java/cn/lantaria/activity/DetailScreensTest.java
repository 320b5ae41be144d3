package cn.lantaria.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.amap.api.maps.model.Marker;

import cn.guizhou022.monitor.R;
import cn.lantaria.data.EXData;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.util.UtilData;

/** The screens that show what they are handed or what the app holds: OBD readings, expiries, the vehicle picker, an alarm's place, photos. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

	@After
	public void tearDown() {
		EXData.soonovertime.clear();
		EXData.overtime.clear();
		EXData.shebei_map.clear();
		UtilData.vehicle__map.clear();
		EXData.fuzhuphotodata.clear();
	}

	private static Vehicle vehicle(int id, String name) {
		Vehicle v = new Vehicle();
		v.setId(id);
		v.setName(name);
		return v;
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void canObdShowsTheReadingsItIsHanded() {
		CanOBDActivity a = Robolectric.buildActivity(CanOBDActivity.class, new Intent().putExtra("vhcId", 1001).putExtra("vhcName", "贵A1")
				.putExtra("OBDJsonObj", "{soc:76,vol:13.2,MortorTemp:45,ControlTemp:40,ElectricityCurrent:1.2,KeyPosition:'ON',Gears:'N',"
						+ "HightVolNum:3,HightVolMonomer:12,HightVol:3.66,LowVolNum:5,LowVolMonomer:20,lowVol:3.41,"
						+ "HightTempNum:1,HightTempMonomer:4,HightTemp:127,LowTempNum:2,LowTempMonomer:9,lowTemp:25}")).setup().get();
		assertEquals("车辆OBD(贵A1)", text(a, R.id.vhcOBD_title));
		// The readings as shown: soc 76 becomes "76.0", and the highest and lowest cell voltages
		// 3.66 and 3.41 are rounded to one place as "3.7" and "3.4". The key position ON lands in
		// can_dangWei and the gear N in can_acc. The highest temperature 127 leaves its field
		// empty, while the lowest, 25, is shown.
		assertEquals(Arrays.asList("76.0", "13.2", "ON", "N", "3.7", "3.4", "", "25"), Arrays.asList(text(a, R.id.can_electricPercent),
				text(a, R.id.can_venterVoltage), text(a, R.id.can_dangWei), text(a, R.id.can_acc), text(a, R.id.can_maxVol),
				text(a, R.id.can_minVol), text(a, R.id.can_maxTemp), text(a, R.id.can_minTemp)));
	}

	@Test
	public void expiryListShowsSoonExpiringThenExpiredVehicles() {
		EXData.soonovertime.add(vehicle(1, "贵A1"));
		EXData.overtime.put(2, vehicle(2, "贵A2"));
		DaoqiJiLuActivity a = Robolectric.buildActivity(DaoqiJiLuActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.chagangjilu);
		// One soon-expiring vehicle from the list and one expired vehicle from the map; the
		// soon-expiring come first, so row 1 is the expired 贵A2.
		assertEquals(2, list.getAdapter().getCount());
		TextView name = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.text0);
		assertEquals("车牌号:贵A2", name.getText().toString());
		assertEquals("即将过期", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.text1)).getText().toString());
		assertEquals("已过期", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.text1)).getText().toString());
	}

	@Test
	public void vehiclePickerReturnsTheCheckedIds() {
		EXData.shebei_map.put("1001", vehicle(1001, "贵A1"));
		UtilData.vehicle__map.put("1003", vehicle(1003, "贵A3"));
		UtilData.vehicle__map.put("1004", vehicle(1004, "贵A4"));
		XuancheActivity a = Robolectric.buildActivity(XuancheActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.listView);
		// Three rows: one vehicle from EXData.shebei_map and two from UtilData.vehicle__map,
		// matched by their names.
		assertEquals(3, list.getAdapter().getCount());
		for (int i = 0; i < 3; i++) {
			// Every row except 贵A3 is clicked, so the result must hold 1001 and 1004; the ids are
			// sorted before the comparison so their order in the result does not matter.
			if (!list.getAdapter().getItem(i).equals("贵A3")) list.performItemClick(null, i, i);
		}
		a.findViewById(R.id.btn_sure).performClick();
		assertEquals(1, shadowOf(a).getResultCode());
		String[] ids = shadowOf(a).getResultIntent().getStringExtra("vhcIds").split(",");
		Arrays.sort(ids);
		assertEquals(Arrays.asList("1001", "1004"), Arrays.asList(ids));
	}

	@Test
	public void alarmPlaceShowsOneMarkerAndTheAddress() {
		FuZhuWeiZhiActivity a = Robolectric.buildActivity(FuZhuWeiZhiActivity.class, new Intent().putExtra("vName", "贵A1")
				.putExtra("lat", 26.5).putExtra("lng", 106.7).putExtra("weizhi", "观山湖区")).setup().get();
		assertEquals("观山湖区", text(a, R.id.weizhi));
		// Exactly one marker, placed at the lat and lng passed in, on the AMap view the screen
		// exposes as mapView.
		assertEquals(1, a.mapView.getMap().getMapScreenMarkers().size());
		Marker m = a.mapView.getMap().getMapScreenMarkers().get(0);
		assertEquals(26.5, m.getPosition().latitude, 1e-9);
		assertEquals(106.7, m.getPosition().longitude, 1e-9);
	}

	@Test
	public void photoBrowserPagesThroughTheAlarmPhotos() {
		EXData.fuzhuphotodata.addAll(Arrays.asList("http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg"));
		LiuLanTuPianActivity a = Robolectric.buildActivity(LiuLanTuPianActivity.class).setup().get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
		assertEquals(2, pager.getAdapter().getCount());
		// The counter reads current page over total, counting from 1, and follows setCurrentItem.
		assertEquals("1/2", text(a, R.id.tv_num));
		pager.setCurrentItem(1);
		assertEquals("2/2", text(a, R.id.tv_num));
	}
}
