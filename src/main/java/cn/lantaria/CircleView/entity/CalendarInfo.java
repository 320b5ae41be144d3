package cn.lantaria.CircleView.entity;

/** One day of the mileage calendar: its date (month 1-based) and the label shown under it. */
public class CalendarInfo {
	public int year;
	public int month;
	public int day;
	public String text;

	public CalendarInfo(int year, int month, int day, String text) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.text = text;
	}
}
