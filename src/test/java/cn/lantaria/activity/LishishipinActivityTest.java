/*
 * Tests the recorded-video screen for one vehicle against a platform stub holding four recorded
 * files, with the UdpService push running. The first test sets a query window and presses the
 * query button. It then checks the command the stub received and the file list that the stub's
 * push delivers afterwards. The second test feeds a file list straight in through the screen's
 * broadcast action and taps the file. It then follows the started playback activity to the URI it
 * plays and the playback command it sends.
 */
package cn.lantaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import cn.guizhou022.monitor.R;
import cn.lantaria.TestPlatform;
import cn.lantaria.data.LishishipinData;
import cn.lantaria.service.UdpService;
import platform.PlatformServer;

/** The recorded-video query: the command reaches the stand-in, whose push lists the files of the window; a listed file opens. */
@RunWith(RobolectricTestRunner.class)
public class LishishipinActivityTest {

	private PlatformServer server;
	private LishishipinActivity a;
	private ServiceController<UdpService> push;

	@Before
	public void setUp() throws Exception {
		// Of the four files, the 08:10–08:40 and 09:20–10:00 ones overlap the 08:00–09:30 window
		// used below; the 07:30 and 11:00 files lie outside it.
		server = TestPlatform.start("{accounts:[{id:101,type:'user',name:'guiyang',pwd:'1'}],groups:[{id:1,name:'一队',uid:101}],"
				+ "vehicles:[{id:1001,gid:1,name:'贵A12345',gprs:'013800000001',mobileId:270,videoFiles:["
				+ "{stream:1,storage:1,filetype:3,channel:1,filesize:1,starttime:'2024-05-20 07:30:00',endtime:'2024-05-20 07:55:00'},"
				+ "{stream:1,storage:1,filetype:3,channel:1,filesize:1,starttime:'2024-05-20 08:10:00',endtime:'2024-05-20 08:40:00'},"
				+ "{stream:2,storage:1,filetype:2,channel:2,filesize:1,starttime:'2024-05-20 09:20:00',endtime:'2024-05-20 10:00:00'},"
				+ "{stream:1,storage:1,filetype:3,channel:1,filesize:1,starttime:'2024-05-20 11:00:00',endtime:'2024-05-20 11:30:00'}]}]}");
		TestPlatform.loginUser(101, "guiyang");
		push = Robolectric.buildService(UdpService.class).create().startCommand(0, 1); // the push the tab host keeps running
		// The extras are what the caller passes: the gprs number, the vehicle id, the plate and
		// the mobile id.
		a = Robolectric.buildActivity(LishishipinActivity.class, new Intent().putExtra("vehiclegprs", "013800000001").putExtra("vhcId", 1001)
				.putExtra("vhcname", "贵A12345").putExtra("vhc_mobileId", 270)).setup().get();
	}

	@After
	public void tearDown() {
		// The service is destroyed so it does not keep running into the next test.
		push.destroy();
		server.stop();
	}

	@Test
	public void queryListsTheFilesOfTheChosenWindow() throws Exception {
		// A register record at the stub shows that the push service has connected before the
		// screen is used.
		TestPlatform.idleUntil(() -> !server.records("register").isEmpty());
		assertEquals("贵A12345", ((TextView) a.findViewById(R.id.titleTextView)).getText().toString());
		((TextView) a.findViewById(R.id.btn_beginTime)).setText("2024-05-20 08:00");
		((TextView) a.findViewById(R.id.btn_endTime)).setText("2024-05-20 09:30");
		a.findViewById(R.id.chake).performClick();
		final String ok = a.getString(R.string.minglingchenggong);
		TestPlatform.idleUntil(() -> ok.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(ok, ShadowToast.getTextOfLatestToast());
		// The first command the stub received is the query, and its fields carry the vehicle id,
		// the command id and the raw command text.
		Map<String, String> cmd = server.commands().get(0);
		assertEquals("1001", cmd.get("vid"));
		assertEquals("7052", cmd.get("cmdId"));
		// After the fixed head, the expected text holds the gprs number and then the window's
		// start and end, packed as two-digit year, month, day, hour, minute and second.
		assertTrue(cmd.get("cmd"), cmd.get("cmd").startsWith("*EXCMD,XML2,013800000001,<cmd><id>7052</id><param>7e92050018"
				+ "0100000000013800000001" + "006100" + "240520080000" + "240520093000"));
		ListView list = a.findViewById(R.id.listView);
		// The list fills from the push that follows the command, so the test waits on the row
		// count rather than on the toast.
		TestPlatform.idleUntil(() -> list.getAdapter().getCount() == 2);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("2024-05-20 08:10:00", ((LishishipinData) list.getAdapter().getItem(0)).getStarttime());
		// Row 0 is the 08:10 file; row 1 is the file that starts inside the window but ends at
		// 10:00, after the window's end.
		assertEquals("2024-05-20 10:00:00", ((LishishipinData) list.getAdapter().getItem(1)).getEndtime());
	}

	@Test
	public void fileListFromTheTerminalPlaysTheTappedFileFromTheVideoServer() throws Exception {
		TestPlatform.idleUntil(() -> !server.records("register").isEmpty());
		// The video server's port is stored under a preference name that begins with uid 101, and
		// the player builds its address from it, which gives port 9000 in the URI checked below.
		a.getSharedPreferences("101shipinPort", 0).edit().putString("shipinPort", "9000").commit();
		// The broadcast plays the part of a push: one file on channel 3 with 5000000 bytes,
		// running from 08:00:00 to 08:02:05.
		a.sendBroadcast(new Intent("cn.lantaria.chache.lishishipin").putExtra("shipin", "{files:[{stream:2,storage:1,filetype:2,channel:3,"
				+ "filesize:5000000,starttime:'2024-05-20 08:00:00',endtime:'2024-05-20 08:02:05'}]}"));
		// Idling the main looper delivers the broadcast to the screen's receiver before the list
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = a.findViewById(R.id.listView);
		assertEquals(1, list.getAdapter().getCount());
		shadowOf(list).performItemClick(0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(LishiShiPinPlayActivity.class.getName(), next.getComponent().getClassName());
		// The tapped file's channel, 3, is passed to the player as the tongdao extra.
		assertEquals(3, next.getIntExtra("tongdao", 0));
		LishishipinData file = (LishishipinData) next.getSerializableExtra("obj");
		// 02分钟05秒 is the 125 seconds between the start and end times, and 4.0M matches 5000000
		// bytes counted in whole mebibytes.
		assertEquals("子码流 视频 02分钟05秒 4.0M", file.getStreamstr() + " " + file.getFiletypestr() + " " + file.getShipinshichang() + " " + file.getShipindaxiao());
		LishiShiPinPlayActivity play = Robolectric.buildActivity(LishiShiPinPlayActivity.class, next).setup().get();
		final VideoView video = play.findViewById(R.id.shipin_video);
		// The player sets its URI asynchronously, so the test waits for it.
		TestPlatform.idleUntil(() -> shadowOf(video).getVideoURIString() != null);
		assertEquals("http://127.0.0.1:9000/013800000001/3", shadowOf(video).getVideoURIString());
		// playback (9201) of channel 3, video, sub stream, main storage, 08:00:00 to 08:02:05, pushed to 127.0.0.1:9000
		assertTrue(server.commands().get(0).get("cmd").contains("<param>7e92010020" + "0100000000013800000001" + "0061"
				+ "09" + "3132372e302e302e31" + "2328" + "0000" + "03020201" + "0000" + "240520080000" + "240520080205"));
		Thread.sleep(500); // time for a push that the playback frame would bring
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount()); // 返回 finds the list as it was
	}
}
