package cn.lantaria.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.location.LocationManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.lbsapi.BMapManager;

/** Small helpers shared by the screens. */
public class Utils {

	/** The start screen's splash ad. */
	public static AdSplashManager mAdSplashManager;
	/** The street-view engine, made once by the first street-view screen. */
	public static BMapManager mBMapManager;

	/** The text's time in epoch milliseconds, 0 when it does not fit the pattern. */
	public static long getStringToDate(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(text).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	public static byte[] hexString2Bytes(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	/** Whether an app with the package name is installed. */
	public static boolean isAvilible(Context context, String packageName) {
		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		for (PackageInfo info : packages) {
			if (info.packageName.equals(packageName)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isLocServiceEnable(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	public static boolean sameDay(long a, long b) {
		Calendar ca = Calendar.getInstance(), cb = Calendar.getInstance();
		ca.setTimeInMillis(a);
		cb.setTimeInMillis(b);
		return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
	}

	/** Shows the text with its digits in red. */
	public static void setNumberTextColor(String text, TextView view, Context context) {
		SpannableString span = new SpannableString(text);
		for (int i = 0; i < text.length(); i++) {
			if (Character.isDigit(text.charAt(i))) {
				span.setSpan(new ForegroundColorSpan(Color.RED), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		view.setText(span);
	}

	/** Shows the popup's content at the bottom of the anchor's window. */
	public static void ShowPopupWindow(PopupWindow popupWindow, View content, View anchor) {
		popupWindow.setContentView(content);
		popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Called by the monitor tab once the vehicle tree and command definitions have loaded. The
	 * program keeps no playback state for it to switch, so there is nothing for it to change.
	 */
	public static void qiehuanbofang() {
	}
}
