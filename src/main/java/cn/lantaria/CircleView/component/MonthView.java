package cn.lantaria.CircleView.component;

/** The month grid of CircleCalendarView; a tapped day is reported through IDateClick. */
public class MonthView {
	public interface IDateClick {
		/** month is 1-based. */
		void onClickOnDate(int year, int month, int day);
	}
}
