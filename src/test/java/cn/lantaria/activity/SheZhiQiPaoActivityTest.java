/*
 * Starts the bubble-button settings screen with a UserSetting whose showInfoBtns mask is preset,
 * then toggles buttons and reads what comes back. One test shows one button and hides another,
 * then checks the returned mask. The other fills the shown set up to the limit and expects the
 * next button to be refused with a toast.
 */
package cn.lantaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.guizhou022.monitor.R;
import cn.lantaria.model.UserSetting;

/** The info-bubble button settings: the chosen buttons come back as a bit mask, at most six shown. */
@RunWith(RobolectricTestRunner.class)
public class SheZhiQiPaoActivityTest {

	private static Activity start(int mask) {
		UserSetting us = new UserSetting();
		us.setShowInfoBtns(mask);
		return Robolectric.buildActivity(SheZhiQiPaoActivity.class, new Intent().putExtra("userSetting", us)).setup().get();
	}

	@Test
	public void saveReturnsTheChosenButtonsAsBitMask() {
		// Starting from bits 1 and 4, showing OBD and hiding the track button leaves 4 + 8, so OBD
		// is bit 8 and the track button bit 1.
		Activity a = start(1 + 4);
		a.findViewById(R.id.showOBDBtn).performClick();
		a.findViewById(R.id.hiddenGuiJiBtn).performClick();
		a.findViewById(R.id.btn_back).performClick();
		// Back returns the result with code 10000 and finishes the screen.
		assertEquals(10000, shadowOf(a).getResultCode());
		assertEquals(4 + 8, ((UserSetting) shadowOf(a).getResultIntent().getSerializableExtra("userSetting")).getShowInfoBtns());
		assertTrue(a.isFinishing());
	}

	@Test
	public void atMostSixShownAndTappingAShownButtonAgainCountsNothing() {
		// Five bits set means five buttons are shown.
		Activity a = start(1 + 2 + 4 + 8 + 16);
		// The track button is already shown (bit 1), so tapping it leaves the count at five and
		// the next button can still become the sixth.
		a.findViewById(R.id.showGuiJiBtn).performClick();
		a.findViewById(R.id.showZhuiZongBtn).performClick();
		assertTrue(a.findViewById(R.id.showZhuiZongBtn).isSelected());
		a.findViewById(R.id.showJieJingBtn).performClick();
		assertFalse(a.findViewById(R.id.showJieJingBtn).isSelected());
		// The refusal toast text is the only7 resource.
		assertEquals(a.getString(R.string.only7), ShadowToast.getTextOfLatestToast());
	}
}
