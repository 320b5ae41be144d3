/*
 * Exercises four report screens against a single platform stub whose records are all dated today.
 * The stub holds two vehicles in one group, a four-point track for 1001 with an idle stretch from
 * 10:00 to 10:50, and four alarms, three of them ADAS. Each test builds its screen with the extras
 * a caller passes, waits for the list to fill, and reads rows through row and text. pick plays out
 * the vehicle picker's result, including an empty pick that must produce a choose-a-device toast.
 */
package cn.lantaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.guizhou022.monitor.R;
import cn.lantaria.TestPlatform;
import cn.lantaria.data.EXData;
import platform.PlatformServer;

/** The report screens against the platform stand-in: idle-speed detail, ADAS alarm types, ADAS statistics and one vehicle's alarms. */
@RunWith(RobolectricTestRunner.class)
public class ReportScreensTest {

	/**
	 * Today's date, so the stub's records fall inside the full-day ranges the screens are opened
	 * with, and inside the range FuZhuJiaShiBaoJingActivity forwards without being given one.
	 */
	static final String DAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	private PlatformServer server;

	@Before
	public void setUp() throws Exception {
		// Every point and alarm is placed on DAY; only the 09:00 alarm carries a position, a place
		// name and a photo.
		server = TestPlatform.start("{groups:[{id:1,name:'一队',uid:101}],vehicles:[{id:1001,gid:1,name:'贵A1'},{id:1004,gid:1,name:'贵A4'}],"
				+ "tracks:{'1001':[" + pt("09:00", 30, "行驶") + "," + pt("10:00", 0, "ACC开,怠速") + "," + pt("10:30", 0, "ACC开,怠速") + ","
				+ pt("10:50", 20, "行驶") + "]},alarms:["
				+ "{vid:1001,time:'" + DAY + " 09:00:00',type:'前向碰撞',adas:true,lat:26.5,lng:106.7,posinfo:'观山湖区',photos:['http://127.0.0.1/a.jpg']},"
				+ "{vid:1001,time:'" + DAY + " 11:00:00',type:'车道偏离',adas:true},{vid:1004,time:'" + DAY + " 12:00:00',type:'前向碰撞',adas:true},"
				+ "{vid:1001,time:'" + DAY + " 13:00:00',type:'超速报警'}]}");
		TestPlatform.loginUser(101, "guiyang");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Builds one track point at hh:mm on DAY, with a fixed position and place name; veo is the
	 * speed and state is the status text.
	 */
	private static String pt(String hm, int veo, String state) {
		return "{gpst:'" + DAY + " " + hm + ":00',lat:26.58,lng:106.71,veo:" + veo + ",state:'" + state + "',posinfo:'林城西路'}";
	}

	/**
	 * A row that is itself a TextView gives its text; any other row is flattened by text.
	 */
	private static String row(ListView list, int i) {
		View v = list.getAdapter().getView(i, null, list);
		return v instanceof TextView ? ((TextView) v).getText().toString() : text(v);
	}

	/**
	 * Walks the view depth-first and appends each TextView's text followed by a bar, so a row with
	 * a title and a body reads title|body|.
	 */
	private static String text(View v) {
		StringBuilder sb = new StringBuilder();
		if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(text(((android.view.ViewGroup) v).getChildAt(i)));
		return sb.toString();
	}

	/** Clicks the picker button and hands the activity the picker's result. */
	private static void pick(Activity a, String ids) {
		a.findViewById(R.id.rightBtn).performClick();
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(XuancheActivity.class.getName(), started.getComponent().getClassName());
		// The result is delivered with request code 1 and the picked ids as a comma-separated
		// vhcIds extra; an empty string means nothing was picked.
		shadowOf(a).receiveResult(started, 1, new Intent().putExtra("vhcIds", ids));
	}

	private static void toast(final String text) throws Exception {
		// Waits until the latest toast has exactly this text.
		TestPlatform.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void idleDetailListsTheIdlePeriodsOfTheVehicleInTheRange() throws Exception {
		DaiSuMingXiTJActivity a = Robolectric.buildActivity(DaiSuMingXiTJActivity.class, new Intent().putExtra("vhcid", "1001")
				.putExtra("btime", DAY + " 00:00:00").putExtra("etime", DAY + " 23:59:59").putExtra("inTimes", "0").putExtra("maxTimes", "600")).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.dslistview);
		TestPlatform.idleUntil(() -> list.getAdapter().getCount() > 0);
		// The 10:00 and 10:30 points both have speed 0 with ACC on, so they merge into one idle
		// period and give one row.
		assertEquals(1, list.getAdapter().getCount());
		String r = row(list, 0);
		// The period runs from 10:00 to the 10:50 driving point, 50 minutes, which the row shows
		// as 50.0.
		assertTrue(r, r.contains("贵A1") && r.contains(DAY + " 10:00:00") && r.contains("50.0") && r.contains("林城西路"));
	}

	@Test
	public void idleDetailQueriesThePickedVehicleAndAsksForOne() throws Exception {
		DaiSuMingXiTJActivity a = Robolectric.buildActivity(DaiSuMingXiTJActivity.class, new Intent().putExtra("vhcid", "1004")
				.putExtra("btime", DAY + " 00:00:00").putExtra("etime", DAY + " 23:59:59").putExtra("inTimes", "0").putExtra("maxTimes", "600")).setup().get();
		// Vehicle 1004 has no track, so the first load shows the no-data toast before anything is
		// picked.
		toast(a.getString(R.string.tracknodata));
		final ListView list = (ListView) a.findViewById(R.id.dslistview);
		// Picking 1001 queries again for that vehicle, whose idle period then fills the list.
		pick(a, "1001");
		TestPlatform.idleUntil(() -> list.getAdapter().getCount() > 0);
		assertEquals(1, list.getAdapter().getCount());
		pick(a, "");
		toast("请选择设备");
	}

	@Test
	public void alarmTypeStatisticsListsTheVehiclesAdasTypes() throws Exception {
		ADSBaoJingPMTJActivity a = Robolectric.buildActivity(ADSBaoJingPMTJActivity.class, new Intent().putExtra("vhcIds", "1001")).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.listView);
		TestPlatform.idleUntil(() -> list.getAdapter().getCount() > 0);
		// 1001 has two ADAS alarms of different types, which gives two rows; the non-ADAS 超速报警
		// alarm and 1004's alarm are not counted.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, list.getVisibility());
		// Row 0 is the 11:00 车道偏离 alarm, with its group name and a count of 1.
		assertEquals("所属分组:一队\n故障码发送时间:" + DAY + " 11:00:00\n故障码:车道偏离\n故障码个数:1", row(list, 0));
		assertTrue(row(list, 1).contains("故障码:前向碰撞"));
	}

	@Test
	public void alarmTypeStatisticsTakesOnlyOneVehicle() throws Exception {
		ADSBaoJingPMTJActivity a = Robolectric.buildActivity(ADSBaoJingPMTJActivity.class, new Intent().putExtra("vhcIds", "1001")).setup().get();
		// Two ids are refused because this screen queries one vehicle at a time, and the toast is
		// read without waiting.
		pick(a, "1001,1004");
		assertEquals("因数据量较大,只能查询单辆车", ShadowToast.getTextOfLatestToast());
		pick(a, "");
		assertEquals("请选择设备", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void adasStatisticsRowOpensThatVehiclesAlarmsForTheRange() throws Exception {
		FuZhuJiaShiBaoJingActivity a = Robolectric.buildActivity(FuZhuJiaShiBaoJingActivity.class, new Intent().putExtra("vhcIds", "1001,1004")).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.listview);
		TestPlatform.idleUntil(() -> list.getAdapter().getCount() > 0);
		assertEquals(2, list.getAdapter().getCount());
		// One row per vehicle; 1001 has two ADAS alarms, so its row starts with its plate and that
		// count.
		assertTrue(row(list, 0), row(list, 0).startsWith("贵A1|报警次数:2\n"));
		// Tapping row 1 opens 1004's alarms and passes its id, its plate and today's full-day
		// range.
		list.performItemClick(null, 1, 1);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(FuZhuBaoJingTJActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(Arrays.asList("1004", "贵A4", DAY + " 00:00:00", DAY + " 23:59:59"), Arrays.asList(i.getStringExtra("vhcids"),
				i.getStringExtra("vName"), i.getStringExtra("btime"), i.getStringExtra("etime")));
		pick(a, "");
		// On this screen an empty pick toasts the xuanceshebei resource rather than a literal
		// string.
		assertEquals(a.getString(R.string.xuanceshebei), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void vehicleAlarmsOpenTheirPlaceAndPhotos() throws Exception {
		FuZhuBaoJingTJActivity a = Robolectric.buildActivity(FuZhuBaoJingTJActivity.class, new Intent().putExtra("vhcids", "1001")
				.putExtra("vName", "贵A1").putExtra("btime", DAY + " 00:00:00").putExtra("etime", DAY + " 23:59:59")).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.listview);
		TestPlatform.idleUntil(() -> list.getAdapter().getCount() > 0);
		assertEquals(2, list.getAdapter().getCount());
		// Row 1 is the 09:00 alarm, after the 11:00 one, so the list runs newest first.
		View r = list.getAdapter().getView(1, null, list);
		assertTrue(text(r), text(r).startsWith(DAY + " 09:00:00  前向碰撞\n观山湖区|"));
		// The location button passes the alarm's lat, lng and place name to the map screen.
		r.findViewById(R.id.fuzhutj_weizhi).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(FuZhuWeiZhiActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(26.5, i.getDoubleExtra("lat", 0), 1e-9);
		assertEquals(106.7, i.getDoubleExtra("lng", 0), 1e-9);
		assertEquals("观山湖区", i.getStringExtra("weizhi"));
		r.findViewById(R.id.fuzhutj_tupian).performClick();
		assertEquals(LiuLanTuPianActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// The photo URLs are handed over through the static EXData.fuzhuphotodata list.
		assertEquals(Arrays.asList("http://127.0.0.1/a.jpg"), EXData.fuzhuphotodata);
		// Row 0, the 11:00 alarm, has no photos, so its photo button shows the no-photo toast.
		list.getAdapter().getView(0, null, list).findViewById(R.id.fuzhutj_tupian).performClick();
		assertEquals(a.getString(R.string.meiyoutupian), ShadowToast.getTextOfLatestToast());
	}
}
