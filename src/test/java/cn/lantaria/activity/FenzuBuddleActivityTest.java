/*
 * Checks that clicking the checked speed box turns only that option off, and that the change
 * reaches three places: the JSON saved under a uid-suffixed key, the FenzuBuddleData posted on the
 * default EventBus, and a freshly built activity.
 */
package cn.lantaria.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.CheckBox;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.guizhou022.monitor.R;
import cn.lantaria.data.EXData;
import cn.lantaria.data.FenzuBuddleData;

@RunWith(RobolectricTestRunner.class)
public class FenzuBuddleActivityTest {
	private FenzuBuddleData posted;

	@Subscribe
	public void onEvent(FenzuBuddleData data) {
		posted = data;
	}

	@Test
	public void aSwitchedOffLineIsStoredAsTheTabReadsItAndPosted() {
		// The saved key ends in the uid, so uid 101 gives the key fenzu_buddle101 read below; it
		// must be set before the activity is built.
		EXData.uid = 101;
		FenzuBuddleActivity activity = Robolectric.buildActivity(FenzuBuddleActivity.class).setup().get();
		CheckBox speed = (CheckBox) activity.findViewById(R.id.cb_speed);
		assertTrue(speed.isChecked());
		// Registered only around the click, so onEvent captures the post the click causes, and the
		// finally block keeps this object off the shared bus.
		EventBus.getDefault().register(this);
		try {
			speed.performClick();
		} finally {
			EventBus.getDefault().unregister(this);
		}
		String json = activity.getSharedPreferences("shuangyouxiang", Context.MODE_PRIVATE).getString("fenzu_buddle101", "");
		FenzuBuddleData stored = new Gson().fromJson(json, FenzuBuddleData.class);
		assertFalse(stored.getisIsspeed());
		assertTrue(stored.getisfenzu() && stored.getisIslocation());
		assertFalse(posted.getisIsspeed());
		// A second, fresh activity reads the saved state, so its box starts unchecked.
		assertFalse(((CheckBox) Robolectric.buildActivity(FenzuBuddleActivity.class).setup().get().findViewById(R.id.cb_speed)).isChecked());
	}
}
