/*
 * Builds the shared loading dialog in code: a LinearLayout, which lays out horizontally by
 * default, holding a spinner with the message beside it, padded by 16 dp converted through dip2px.
 * The toast helpers pass to ToastUtils, except the variant taking a duration, which calls Toast
 * directly.
 */
package cn.lantaria.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.lantaria.util.PhoneEnvUtils;
import cn.lantaria.util.ToastUtils;

/** The loading dialog and small display helpers shared by the screens. */
public class UpdateUi {

	/** A loading dialog with the given message; the caller shows and dismisses it. */
	public static Dialog createLoadingDialog(Context context, String msg) {
		LinearLayout layout = new LinearLayout(context);
		int pad = dip2px(context, 16);
		layout.setPadding(pad, pad, pad, pad);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText(msg);
		// Only left padding is set, so the message keeps a gap from the spinner and lines up with
		// it.
		text.setPadding(pad, 0, 0, 0);
		layout.addView(text);
		Dialog dialog = new Dialog(context);
		// Cancelable means the back key can dismiss the dialog before the caller does.
		dialog.setCancelable(true);
		dialog.setContentView(layout);
		return dialog;
	}

	public static int dip2px(Context context, float dp) {
		return PhoneEnvUtils.dpTopx(context, dp);
	}

	public static void showToast(Context context, String text) {
		ToastUtils.show(context, text);
	}

	public static void showToast(Context context, int resId) {
		ToastUtils.show(context, resId);
	}

	public static void showToast(Context context, int resId, int duration) {
		Toast.makeText(context, resId, duration).show();
	}
}
