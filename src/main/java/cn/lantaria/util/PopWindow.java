/*
 * Wraps a focusable PopupWindow sized to its content. show drops it below an anchor at the given
 * offsets. dissmiss tells the optional listener before the window closes.
 */
package cn.lantaria.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** A popup menu under an anchor; the listener hears when it starts to close. */
public class PopWindow {

	public interface AnimationDissmissListener {
		void onAnimationDissmissStart();
	}

	private final PopupWindow popupWindow;
	private AnimationDissmissListener listener;

	public PopWindow(Activity activity, View content) {
		popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable, even a transparent one, lets outside touches and back close the
		// window. Those closes call PopupWindow.dismiss directly, so the listener is not told.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
	}

	public void setAnimationDissmissListener(AnimationDissmissListener listener) {
		this.listener = listener;
	}

	public void show(View anchor, int xoff, int yoff) {
		// Resets the content to VISIBLE on every show, undoing any earlier hiding.
		popupWindow.getContentView().setVisibility(View.VISIBLE);
		popupWindow.showAsDropDown(anchor, xoff, yoff);
	}

	public void dissmiss() {
		if (listener != null) {
			listener.onAnimationDissmissStart();
		}
		popupWindow.dismiss();
	}
}
