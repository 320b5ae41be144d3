/*
 * Drives the track playback screen under Robolectric against a local platform server seeded with
 * the track JSON shared with TrackBaiDuActivityTest, and checks the drawn route, the trip figures
 * and how the seek bar steps through the points. setUp starts the server, logs in user 101, puts
 * vehicle 1001 in EXData.currvhc and stores vhcalltrack 1 for that user; tearDown stops the
 * server. Each test builds the screen for a date and then idles the looper until a condition
 * holds, because the points arrive and play back asynchronously.
 */
package cn.lantaria.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.guizhou022.monitor.R;
import cn.lantaria.TestPlatform;
import cn.lantaria.application.GlobalApplication;
import cn.lantaria.data.EXData;
import cn.lantaria.db.UserSettingDB;
import cn.lantaria.model.UserSetting;
import cn.lantaria.pojo.Vehicle;
import com.baidu.mapapi.map.MapView;
import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class TrackOldBaiDuActivityTest {

	private PlatformServer server;

	@Before
	public void setUp() throws Exception {
		// The same JSON as TrackBaiDuActivityTest, so both playback screens replay identical
		// points.
		server = TestPlatform.start(TrackBaiDuActivityTest.DATA);
		TestPlatform.loginUser(101, "guiyang");
		Vehicle v = new Vehicle();
		v.setId(1001);
		v.setName("贵A12345");
		// EXData.currvhc is static, so this vehicle stays set for every test until something
		// replaces it.
		EXData.currvhc = v;
		// Reads the settings row for user 101 and vehicle id 0, turns vhcalltrack on and writes
		// back only that one column.
		UserSetting us = UserSettingDB.getInstance(RuntimeEnvironment.getApplication()).findUserSettingByUVId(101, 0);
		us.setVhcalltrack(1);
		UserSettingDB.getInstance(RuntimeEnvironment.getApplication()).updateUserSetting(us, "vhcalltrack");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void replayRequestsTheRangeDrawsItAndStepsThroughItsPoints() throws Exception {
		TrackOldBaiDuActivity a = Robolectric.buildActivity(TrackOldBaiDuActivity.class,
				TrackBaiDuActivityTest.intent(TrackOldBaiDuActivity.class, "2024-05-20").putExtra("playBackType", 1)).setup().get();
		// The "dis" key in xctongji appears once the trip statistics are computed, so the
		// assertions below wait for it.
		TestPlatform.idleUntil(() -> GlobalApplication.getInstance().xctongji.containsKey("dis"));
		assertEquals(6, TrackBaiDuActivityTest.route(((MapView) a.findViewById(R.id.mapView)).getMap()).getPoints().size());
		assertEquals("4.45", GlobalApplication.getInstance().xctongji.get("dis"));
		assertEquals("4.45", EXData.range);
		assertTrue(((TextView) a.findViewById(R.id.parkcount)).getText().toString().contains("1次"));
		// Six points give indexes 0 to 5, so progress 5 means playback has reached the last point.
		TestPlatform.idleUntil(() -> ((SeekBar) a.findViewById(R.id.skBar)).getProgress() == 5);
		// The distance label ends with the same 4.45 km that the statistics and EXData.range hold.
		TestPlatform.idleUntil(() -> ((TextView) a.findViewById(R.id.trackold_dis)).getText().toString().endsWith(":4.45km"));
		assertEquals("速度:30.0km/h", ((TextView) a.findViewById(R.id.trackold_speed)).getText().toString());
	}

	@Test
	public void rangeWithoutPointsShowsTheNoDataToast() throws Exception {
		Robolectric.buildActivity(TrackOldBaiDuActivity.class, TrackBaiDuActivityTest.intent(TrackOldBaiDuActivity.class, "2024-05-21")
				.putExtra("playBackType", 1)).setup();
		TestPlatform.idleUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("该时间段内没有回放数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void allTrackPlaybackEndsAtTheLastPointAndRestarts() throws Exception {
		// Without the playBackType extra the screen plays the whole track, unlike the other tests,
		// which pass 1.
		TrackOldBaiDuActivity a = Robolectric.buildActivity(TrackOldBaiDuActivity.class,
				TrackBaiDuActivityTest.intent(TrackOldBaiDuActivity.class, "2024-05-20")).setup().get();
		SeekBar bar = (SeekBar) a.findViewById(R.id.skBar);
		View play = a.findViewById(R.id.iv_track_play);
		TestPlatform.idleUntil(() -> bar.getProgress() == 5 && play.getVisibility() == View.VISIBLE);
		// Tapping finish hides the play button at once; playback then restarts and runs again to
		// progress 5, where the button shows again.
		a.findViewById(R.id.iv_track_finish).performClick();
		assertEquals(View.GONE, play.getVisibility());
		TestPlatform.idleUntil(() -> bar.getProgress() == 5 && play.getVisibility() == View.VISIBLE);
	}

	@Test
	public void aParkedVehiclesTrackZeroesTheTripFigures() throws Exception {
		server.stop();
		// Every latitude becomes 26.5 and every speed 0, so the vehicle stands still for the whole
		// range.
		server = TestPlatform.start(TrackBaiDuActivityTest.DATA.replaceAll("\"lat\":[0-9.]+", "\"lat\":26.5").replaceAll("\"veo\":[0-9]+", "\"veo\":0"));
		// Range and travel time are preset to non-zero values, so the assertions below show that
		// the screen overwrote them with zeros.
		EXData.range = "4.45";
		EXData.travelTime = "0时15分";
		Robolectric.buildActivity(TrackOldBaiDuActivity.class, TrackBaiDuActivityTest.intent(TrackOldBaiDuActivity.class, "2024-05-20")
				.putExtra("playBackType", 1)).setup();
		TestPlatform.idleUntil(() -> GlobalApplication.getInstance().xctongji.containsKey("dis"));
		assertEquals("0.0", EXData.range);
		assertEquals("0时0分", EXData.travelTime);
	}
}
