/*
 * Checks that EXData.jsonObjToVhc turns a JSON vehicle into a Vehicle carrying its group's id and
 * name, and that clearData resets the session statics. The follow-card check uses two parallel
 * static lists, cardIDlist and cardindexidlist. A vehicle whose id string is in the first list
 * gets the entry at the same index of the second as its card id.
 */
package cn.lantaria.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.lantaria.pojo.Group;
import cn.lantaria.pojo.Vehicle;

@RunWith(RobolectricTestRunner.class)
public class EXDataTest {

	@After
	public void tearDown() {
		// Both lists are static, so they are emptied after each test to keep entries from reaching
		// later tests.
		EXData.cardIDlist.clear();
		EXData.cardindexidlist.clear();
	}

	@Test
	public void vehicleJsonBecomesVehicleOfItsGroupWithItsFollowCard() throws Exception {
		// Id "42" sits at index 1 of cardIDlist, so the expected card id is index 1 of
		// cardindexidlist, "9".
		EXData.cardIDlist.addAll(Arrays.asList("15", "42"));
		EXData.cardindexidlist.addAll(Arrays.asList("7", "9"));
		Group group = new Group();
		group.setId(3);
		group.setName("车队");
		// The JSON gives only datacode, yet the Vehicle's datecode below reads "A1".
		Vehicle vhc = EXData.jsonObjToVhc(new JSONObject("{id:42,name:'贵A12345',isOnline:true,speed:36.5,lat:26.58,lng:106.71,"
				+ "direct:90,av:1,gprs:'13800000001',mobileId:251,state:'行驶',info:'贵阳',recvtime:'2026-12-16 08:00:00',"
				+ "oil:40,datacode:'A1',overduetime:'2027-01-01',frameno:'LVX1'}"), group);
		assertEquals(42, vhc.getId().intValue());
		assertEquals(3, vhc.getGid());
		assertEquals("车队", vhc.getGname());
		assertTrue(vhc.isOnline());
		assertEquals(36.5f, vhc.getSpeed(), 0.001f);
		assertEquals(26.58f, vhc.getLat(), 0.001f);
		assertEquals(90, vhc.getDirect().intValue());
		assertEquals(251, vhc.getMobileId());
		assertEquals(40.0, vhc.getOil(), 0.001);
		// The card flag is true because "42" is in cardIDlist.
		assertTrue(vhc.getisIscard());
		assertEquals("9", vhc.getCardid());
		assertEquals("A1", vhc.getDatecode());
		assertEquals("2027-01-01", vhc.getOverduetime());
		assertEquals("LVX1", vhc.getChejiahao());
	}

	@Test
	public void vehicleWithoutFollowCardAndWithDatecodeKeepsDatecode() throws Exception {
		// Vehicle id 8 is not in cardIDlist, so it gets no card.
		EXData.cardIDlist.add("15");
		EXData.cardindexidlist.add("7");
		Group group = new Group();
		group.setId(1);
		// When both keys are present, the datecode value "B2" is kept over datacode "A1".
		Vehicle vhc = EXData.jsonObjToVhc(new JSONObject("{id:8,datecode:'B2',datacode:'A1'}"), group);
		assertFalse(vhc.getisIscard());
		assertEquals("B2", vhc.getDatecode());
	}

	@Test
	public void clearDataForgetsTheSession() {
		EXData.sip = "127.0.0.1";
		EXData.uid = 5;
		EXData.key = "k";
		EXData.kind = 1;
		EXData.version = 7;
		// sip and key become empty strings, uid and kind become 0, and version is reset to 2, not
		// 0.
		EXData.clearData();
		assertEquals("", EXData.sip);
		assertEquals(0, EXData.uid.intValue());
		assertEquals("", EXData.key);
		assertEquals(0, EXData.kind);
		assertEquals(2, EXData.version.intValue());
	}
}
