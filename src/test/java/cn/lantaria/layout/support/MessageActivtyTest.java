/*
 * Exercises the message screen against rows saved straight into the msg.db database. It covers
 * listing by tab, deleting ticked rows, handling an alarm through the order screen, locating a
 * vehicle, and opening the photo and video of a driving-assistance alarm. setUp logs in user 101
 * and saves two MSG rows, one BROADCAST row and one row for user 102, which no list shows. The
 * select helper puts the list in selection mode and ticks a row, and rows reads back what the
 * database holds after an action.
 */
package cn.lantaria.layout.support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.guizhou022.monitor.R;
import cn.lantaria.TestPlatform;
import cn.lantaria.data.EXData;
import cn.lantaria.data.OrderViewActivty;
import cn.lantaria.pojo.Msgs;
import cn.lantaria.pojo.Vehicle;

@RunWith(RobolectricTestRunner.class)
public class MessageActivtyTest {

	private DbUtils db;

	/**
	 * Builds a message whose plate is made from the vehicle id (1001 gives 贵A1001) and whose time
	 * is fixed.
	 */
	private void save(int uid, String type, int vhcid, String content) throws Exception {
		Msgs m = new Msgs();
		m.setUid(uid);
		m.setMsgtype(type);
		m.setVhcid(vhcid);
		m.setVhcnumber("贵A" + vhcid);
		m.setTime("2024-05-20 14:40:00");
		m.setContent(content);
		db.save(m);
	}

	@Before
	public void setUp() throws Exception {
		TestPlatform.loginUser(101, "guiyang");
		db = DbUtils.create(RuntimeEnvironment.getApplication(), "msg.db");
		save(101, "MSG", 1001, "超速报警");
		save(101, "MSG", 1002, "断电报警");
		save(101, "BROADCAST", 0, "系统维护通知");
		save(102, "MSG", 1003, "别人的报警");
	}

	private List<Msgs> rows(String type) throws Exception {
		return db.findAll(Selector.from(Msgs.class).where("uid", "=", 101).and("msgtype", "=", type));
	}

	/** Long-presses a row and ticks the visible row at index i. */
	private ListView select(Activity a, int i) {
		ListView list = (ListView) a.findViewById(R.id.listView_message);
		// A long press on any row switches to selection mode. Idling the main looper lets the
		// rebuilt list settle, and the forced measure and layout create the child views that
		// getChildAt needs.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		ShadowLooper.idleMainLooper();
		list.measure(0, 0);
		list.layout(0, 0, 480, 1600);
		((CheckBox) list.getChildAt(i).findViewById(R.id.item_cb)).setChecked(true);
		return list;
	}

	@Test
	public void listsTheUsersMessagesByTabAndDeletesTheSelected() throws Exception {
		Activity a = Robolectric.buildActivity(MessageActivty.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.listView_message);
		// User 102's row is not listed, and the message saved later, for 1002, comes first.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("贵A1002", ((Msgs) list.getAdapter().getItem(0)).getVhcnumber());
		// The right tab holds only the broadcast.
		a.findViewById(R.id.rightBtnmess).performClick();
		assertEquals(1, list.getAdapter().getCount());
		a.findViewById(R.id.leftBtnmess).performClick();
		select(a, 0);
		a.findViewById(R.id.msgshanchu).performClick();
		Dialog dlg = ShadowDialog.getLatestDialog();
		dlg.findViewById(R.id.btn_ok).performClick();
		// Row 0 was the 1002 message, so only the 1001 message is left in the database.
		List<Msgs> left = rows("MSG");
		assertEquals(1, left.size());
		assertEquals("超速报警", left.get(0).getContent());
	}

	@Test
	public void handlingAnAlarmOpensTheOrderScreenAndMarksTheMessage() throws Exception {
		// The storage permission is granted up front, and vehicle 1002 is registered in shebei_map
		// under the key "1002".
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		Vehicle v = new Vehicle();
		v.setId(1002);
		v.setName("贵A1002");
		v.setLat(26.5f);
		v.setLng(106.7f);
		v.setLat_xz(0f);
		v.setLng_xz(0f);
		EXData.shebei_map.put("1002", v);
		Activity a = Robolectric.buildActivity(MessageActivty.class).setup().get();
		select(a, 0);
		a.findViewById(R.id.msgjiejing).performClick();
		Intent order = shadowOf(a).getNextStartedActivity();
		assertEquals(OrderViewActivty.class.getName(), order.getComponent().getClassName());
		assertEquals(1002, order.getIntExtra("vhcId", 0));
		// Returning doAlarmed for request code 10000 marks the message as handled. Database row 1
		// is the 1002 message, since it was saved second.
		shadowOf(a).receiveResult(order, 10000, new Intent().putExtra("doAlarm", "doAlarmed"));
		assertEquals("[已处理]断电报警", rows("MSG").get(1).getContent());
	}

	@Test
	public void locatingReturnsTheVehicleOfTheMessage() throws Exception {
		Activity a = Robolectric.buildActivity(MessageActivty.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.listView_message);
		list.measure(0, 0);
		list.layout(0, 0, 480, 1600);
		// Position 1 is the 1001 message, because the 1002 message is listed first. The screen
		// finishes with result code 10010 and that vehicle's id.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(10010, shadowOf(a).getResultCode());
		assertEquals(1001, shadowOf(a).getResultIntent().getIntExtra("vhcId", 0));
	}

	@Test
	public void anAdasAlarmOpensItsPhotoAndVideo() throws Exception {
		Msgs m = new Msgs();
		m.setUid(101);
		m.setMsgtype("MSG");
		m.setVhcnumber("贵A1009");
		m.setContent("安全辅助驾驶报警:前向碰撞");
		// The photo is stored wrapped in double quotes, and the started intent must carry it
		// without them. Because this message is saved last, it is listed at row 0.
		m.setPhoto("\"http://x.example/p.jpg\"");
		m.setVideo("http://x.example/v.mp4");
		db.save(m);
		Activity a = Robolectric.buildActivity(MessageActivty.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.listView_message);
		list.measure(0, 0);
		list.layout(0, 0, 480, 1600);
		assertEquals(android.view.View.VISIBLE, list.getChildAt(0).findViewById(R.id.btLinearLayout).getVisibility());
		list.getChildAt(0).findViewById(R.id.bt_photo).performClick();
		Intent photo = shadowOf(a).getNextStartedActivity();
		assertEquals(cn.lantaria.activity.ADSPhotoActivity.class.getName(), photo.getComponent().getClassName());
		assertEquals("http://x.example/p.jpg", photo.getStringExtra("photo"));
		list.getChildAt(0).findViewById(R.id.bt_video).performClick();
		// The video URL goes out under the key "vedio", spelt as the screen reads it.
		assertEquals("http://x.example/v.mp4", shadowOf(a).getNextStartedActivity().getStringExtra("vedio"));
	}
}
