/*
 * Turns two "yyyy-MM-dd HH:mm:ss" texts into a millisecond difference or a Chinese
 * day/hour/minute/second text. Each call builds its own SimpleDateFormat.
 */
package cn.lantaria.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/** Differences between "yyyy-MM-dd HH:mm:ss" times. */
public class DateUtil {

	public static long datejiandate(String start, String end) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// This is end minus start in milliseconds, so it is negative when end is earlier.
			return format.parse(end).getTime() - format.parse(start).getTime();
		} catch (ParseException e) {
			// An unreadable time gives 0, the same as two equal times.
			return 0;
		}
	}

	/** The time from start to end as days, hours, minutes and seconds. */
	public static String formatdiff(String start, String end) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// For example, 3605 s gives "1小时0分5秒", because a higher unit appears only once s reaches
		// it.
		long s = (format.parse(end).getTime() - format.parse(start).getTime()) / 1000;
		String text = "";
		if (s >= 86400) {
			text += s / 86400 + "天";
		}
		if (s >= 3600) {
			text += s % 86400 / 3600 + "小时";
		}
		if (s >= 60) {
			text += s % 3600 / 60 + "分";
		}
		return text + s % 60 + "秒";
	}
}
