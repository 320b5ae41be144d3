package cn.lantaria.util;

import android.content.Context;
import android.widget.Toast;

/** Short messages to the user. */
public class ToastUtils {

	public static void show(Context context, String text) {
		show(context, text, Toast.LENGTH_SHORT);
	}

	public static void show(Context context, int resId) {
		show(context, context.getString(resId));
	}

	/** duration: a Toast length constant, or milliseconds (more than 2000 shows the long form). */
	public static void show(Context context, String text, int duration) {
		Toast.makeText(context, text, duration == Toast.LENGTH_LONG || duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
}
