package cn.lantaria.CircleView.component;

/** The month grid of GeRenCircleCalendarView (vehicle login); a tapped day is reported through IDateClick. */
public class GeRenMonthView {
	public interface IDateClick {
		/** month is 1-based. */
		void onClickOnDate(int year, int month, int day);
	}
}
