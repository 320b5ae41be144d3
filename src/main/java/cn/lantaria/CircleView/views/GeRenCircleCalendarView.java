/*
 * The same calendar, with taps sent to a GeRenMonthView.IDateClick. This setDateClick overload
 * stores that listener, and the onDateClick override calls it instead of the base one, so only
 * this listener hears taps.
 */
package cn.lantaria.CircleView.views;

import android.content.Context;
import android.util.AttributeSet;

import cn.lantaria.CircleView.component.GeRenMonthView;

/** The mileage calendar of the single-vehicle track tab. */
public class GeRenCircleCalendarView extends CircleCalendarView {

	private GeRenMonthView.IDateClick geRenDateClick;

	public GeRenCircleCalendarView(Context context) {
		super(context);
	}

	public GeRenCircleCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDateClick(GeRenMonthView.IDateClick dateClick) {
		this.geRenDateClick = dateClick;
	}

	@Override
	protected void onDateClick(int year, int month, int day) {
		if (geRenDateClick != null) {
			geRenDateClick.onClickOnDate(year, month, day);
		}
	}
}
