/*
 * Text is parsed with getJSONObject, and the convert*Key readers then pull typed values, falling
 * back to a default on any failure. convertArrayKey is the exception and returns null. Number
 * formatting centres on convertDoubleFix, which the rounding reader and the temperature helpers
 * reuse. Temperatures pass through CheckCalcTemp, CalcTemp and quxianCalcTemp, which all treat a
 * magnitude over 200 as no reading. The rest are toast, notification, activity and keyboard
 * conveniences.
 */
package cn.lantaria.util;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.guizhou022.monitor.R;

/**
 * The app's JSON and formatting helpers. The JSON readers never throw: a missing or unreadable
 * key gives the empty value of its type.
 */
public class HelpUtil {

	public static JSONObject getJSONObject(String text) {
		try {
			return new JSONObject(text);
		} catch (Exception e) {
			// Malformed or null text gives an empty object, so every later read falls back to its
			// default.
			return new JSONObject();
		}
	}

	public static Integer convertIntKey(JSONObject json, String key) {
		return convertIntKey(json, key, 0);
	}

	public static int convertIntKey(JSONObject json, String key, int def) {
		try {
			// isNull is true both for an absent key and for JSON null. getInt also accepts numeric
			// strings such as "12" and truncates 12.7 to 12.
			return json.isNull(key) ? def : json.getInt(key);
		} catch (Exception e) {
			return def;
		}
	}

	public static String convertStrKey(JSONObject json, String key) {
		try {
			// getString turns any value into text, so the number 5 comes back as "5".
			return json.isNull(key) ? "" : json.getString(key);
		} catch (Exception e) {
			return "";
		}
	}

	public static boolean convertBooleanKey(JSONObject json, String key) {
		return convertBooleanKey(json, key, false);
	}

	public static boolean convertBooleanKey(JSONObject json, String key, boolean def) {
		try {
			// getBoolean also accepts the strings "true" and "false" in any case; anything else
			// gives def.
			return json.isNull(key) ? def : json.getBoolean(key);
		} catch (Exception e) {
			return def;
		}
	}

	public static Float convertFloatKey(JSONObject json, String key) {
		// The value is read as a double and then narrowed to float.
		return (float) convertDoubleKey(json, key);
	}

	public static double convertDoubleKey(JSONObject json, String key) {
		try {
			return json.isNull(key) ? 0 : json.getDouble(key);
		} catch (Exception e) {
			return 0;
		}
	}

	/** The value rounded to the given number of decimal places. */
	public static double convertDoubleKey(JSONObject json, String key, int digits) {
		try {
			// Rounds by going through text: 3.14159 with 2 digits is formatted to "3.14" and
			// parsed back to 3.14. Both steps use the default locale, so the decimal separator
			// agrees.
			return new DecimalFormat().parse(convertDoubleFix(convertDoubleKey(json, key), digits)).doubleValue();
		} catch (Exception e) {
			return 0;
		}
	}

	public static Double convertDoubleKey2(JSONObject json, String key) {
		return convertDoubleKey(json, key);
	}

	public static long convertLongKey(JSONObject json, String key) {
		try {
			return json.isNull(key) ? 0 : json.getLong(key);
		} catch (Exception e) {
			return 0;
		}
	}

	public static JSONArray convertArrayKey(JSONObject json, String key) {
		// The only reader that can return null: for a null json, or a key that is missing or not
		// an array.
		return json == null ? null : json.optJSONArray(key);
	}

	public static double convertMapDoubleKey(Map<String, Object> map, String key) {
		try {
			// A missing key turns into the text "null", which fails to parse and gives 0.
			return Double.parseDouble(String.valueOf(map.get(key)));
		} catch (Exception e) {
			return 0;
		}
	}

	public static Double convertMapDouble2Key(Map<String, Object> map, String key) {
		Object value = map.get(key);
		// Only Number values count, so a numeric string gives null here, unlike
		// convertMapDoubleKey.
		return value instanceof Number ? ((Number) value).doubleValue() : null;
	}

	public static void addOnlineId(List<Integer> list, Integer id) {
		// contains compares by equals, so boxed ids above the Integer cache still count as
		// duplicates.
		if (!list.contains(id)) {
			list.add(id);
		}
	}

	public static void removeInteger(List<Integer> list, Integer id) {
		// Because id is an Integer, this calls remove(Object) and drops the first equal element,
		// not the element at that index.
		list.remove(id);
	}

	public static String convertDoubleFix(double value, int digits) {
		// digits 2 builds "0.00" and digits 0 builds "0"; DecimalFormat rounds half-even by
		// default.
		StringBuilder pattern = new StringBuilder("0");
		for (int i = 0; i < digits; i++) {
			pattern.append(i == 0 ? ".0" : "0");
		}
		return new DecimalFormat(pattern.toString()).format(value);
	}

	/** Minutes as days, hours and minutes, e.g. 1500 gives "1天1小时0分". */
	public static String minConvertDayHourMin(double minutes) {
		// Fractional minutes are dropped, so 59.9 gives "59分" and 1439 gives "23小时59分".
		long min = (long) minutes;
		String text = "";
		if (min >= 1440) {
			text += min / 1440 + "天";
		}
		if (min >= 60) {
			text += min % 1440 / 60 + "小时";
		}
		return text + min % 60 + "分";
	}

	/** A "yyyy-MM-dd HH:mm:ss" date text written in the given pattern; the text itself when unreadable. */
	public static String ConverStrDate(String date, String pattern) {
		try {
			return ConverDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date), pattern);
		} catch (Exception e) {
			// An unreadable or null date returns the input unchanged.
			return date;
		}
	}

	public static String ConverDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	public static int getMsgLines(String text) {
		// A null text counts as one line, and split drops trailing empty parts, so "a\n" also
		// counts as one.
		return text == null ? 1 : text.split("\n").length;
	}

	public static String ErrorCodeToMessage(int code) {
		return "错误代码:" + code;
	}

	/** True when there is no usable reading: no value, or a sensor's out-of-range placeholder. */
	public static boolean CheckCalcTemp(Float temp) {
		return temp == null || Math.abs(temp.floatValue()) > 200;
	}

	/** Sensor idx (0 for temp, 1-4 for temp1..temp4) as "温度N:x℃ ", or "" when there is no reading. */
	public static String CalcTemp(Float temp, int idx, Context context) {
		// The Float is turned into text and parsed again, so quxianCalcTemp repeats the range
		// check.
		return CheckCalcTemp(temp) ? "" : CalcTemp(String.valueOf(temp), idx, context);
	}

	public static String CalcTemp(String temp, int idx, Context context) {
		String value = quxianCalcTemp(temp, context);
		if (value.length() == 0) {
			return "";
		}
		// Index 0 gets no label. Index 2 with 25.36 gives the temp string plus "2:25.4℃ ", and the
		// trailing space separates joined readings.
		return (idx == 0 ? "" : context.getString(R.string.temp) + idx + ":") + value + "℃ ";
	}

	/** The reading as a number text for the chart, "" when there is none. */
	public static String quxianCalcTemp(String temp, Context context) {
		try {
			// A null temp throws inside the try and so gives "".
			double value = Double.parseDouble(temp.trim());
			return Math.abs(value) > 200 ? "" : convertDoubleFix(value, 1);
		} catch (Exception e) {
			return "";
		}
	}

	public static void makeText(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showNotificationByParam(Context context, String text) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26) {
			// Channels exist only from API 26, and creating the "monitor" channel again on each
			// call does not duplicate it.
			manager.createNotificationChannel(new NotificationChannel("monitor", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
		}
		// The id is the text's hash, so the same text replaces its earlier notification. A null
		// text throws.
		manager.notify(text.hashCode(), new NotificationCompat.Builder(context, "monitor").setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(context.getString(R.string.app_name)).setContentText(text).setAutoCancel(true).build());
	}

	public static void switchActivity(Activity activity, Class<?> target) {
		activity.startActivity(new Intent(activity, target));
	}

	public static void collapseSoftInputMethod(Context context, View view) {
		InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The view's window token chooses the window whose keyboard is hidden.
		manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
