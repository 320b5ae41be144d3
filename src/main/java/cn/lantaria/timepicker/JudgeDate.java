/*
 * Checks whether a text is a date in a given pattern.
 */
package cn.lantaria.timepicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class JudgeDate {

	public static boolean isDate(String text, String pattern) {
		try {
			new SimpleDateFormat(pattern).parse(text);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}
}
