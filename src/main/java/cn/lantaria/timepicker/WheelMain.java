/*
 * Date/time picker controller over a view holding a DatePicker (date_picker) and a TimePicker (time_picker).
 * getTime() gives "yyyy-MM-dd HH:mm" (only the date when it was made without time).
 */
package cn.lantaria.timepicker;

import java.util.Locale;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import cn.guizhou022.monitor.R;

public class WheelMain {

	/**
	 * Public, and neither read nor set by this class.
	 */
	public int screenheight;
	private final boolean hasTime;
	private final DatePicker datePicker;
	private final TimePicker timePicker;

	public WheelMain(View view, boolean hasTime) {
		this.hasTime = hasTime;
		datePicker = (DatePicker) view.findViewById(R.id.date_picker);
		timePicker = (TimePicker) view.findViewById(R.id.time_picker);
		timePicker.setIs24HourView(true);
		timePicker.setVisibility(hasTime ? View.VISIBLE : View.GONE);
	}

	/**
	 * Resets the time part to 00:00.
	 */
	public void initDateTimePicker(int year, int month, int day) {
		initDateTimePicker(year, month, day, 0, 0);
	}

	public void initDateTimePicker(int year, int month, int day, int hour, int minute) {
		// The month is zero-based, as DatePicker expects, which matches the + 1 in getTime.
		// Passing 0 selects January and prints as 01.
		datePicker.updateDate(year, month, day);
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
	}

	public String getTime() {
		String date = String.format(Locale.US, "%04d-%02d-%02d", datePicker.getYear(),
				datePicker.getMonth() + 1, datePicker.getDayOfMonth());
		// When there is no time, the result is only the zero-padded date: month index 2 prints as
		// 03, and day 5 as 05.
		if (!hasTime) {
			return date;
		}
		// The 24-hour view set in the constructor matches the %02d hour here, so hours 0 to 23
		// print as 00 to 23.
		return date + String.format(Locale.US, " %02d:%02d", timePicker.getCurrentHour(),
				timePicker.getCurrentMinute());
	}
}
