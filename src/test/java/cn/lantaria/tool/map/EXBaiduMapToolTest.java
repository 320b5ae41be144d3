package cn.lantaria.tool.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.content.Context;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import cn.lantaria.pojo.MapMarker;
import cn.lantaria.pojo.Vehicle;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class EXBaiduMapToolTest {

	@Test
	public void gcj02PositionIsShiftedToBd09() {
		LatLng bd = EXBaiduMapTool.Convert_GCJ02_To_BD09(39.908823, 116.397470);
		assertEquals(39.915166, bd.latitude, 1e-5);
		assertEquals(116.403843, bd.longitude, 1e-5);
	}

	/** The monitor tab tells marker kinds by the title's first letter and reads the key before "&". */
	@Test
	public void markersCarryKindKeyAndCorrectedPosition() {
		Context context = RuntimeEnvironment.getApplication();
		Vehicle vhc = new Vehicle();
		vhc.setId(42);
		vhc.setName("贵A12345");
		vhc.setOnline(true);
		vhc.setAv(1);
		vhc.setState("行驶");
		vhc.setSpeed(30f);
		vhc.setDirect(0);
		vhc.setLat(26.58f);
		vhc.setLng(106.71f);
		vhc.setLat_xz(0.01f);
		vhc.setLng_xz(-0.02f);
		MarkerOptions o = EXBaiduMapTool.addVhcMarker(context, vhc, true);
		assertEquals("s42&贵A12345", o.getTitle());
		assertEquals(26.59, o.getPosition().latitude, 1e-5);
		assertEquals(106.69, o.getPosition().longitude, 1e-5);

		MapMarker m = new MapMarker();
		m.setId(7);
		m.setName("station");
		m.setRemark("gas stop");
		m.setLat(26.5);
		m.setLng(106.7);
		Marker marker = EXBaiduMapTool.addMarkerForMarker(context, new MapView(context).getMap(), m);
		String title = marker.getTitle();
		assertEquals("m7", title.substring(0, title.indexOf("&")));
		assertTrue(title, title.contains("station") && title.contains("gas stop") && title.contains("26.5,106.7"));
	}
}
