/*
 * Converts dp to pixels by screen density, adding 0.5 to round to the nearest pixel: 10 dp at
 * density 2.75 gives (int) 28.0 = 28.
 */
package cn.lantaria.util;

import android.content.Context;

/** Screen measures. */
public class PhoneEnvUtils {

	public static int dpTopx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
