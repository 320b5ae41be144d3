/*
 * Draws one month as an eight-row grid: a title row holds the two arrows and the year-month, and
 * the rows below hold the days in weeks starting on Sunday. Each day shows its number with the
 * label of the matching CalendarInfo below it. The shown month is one Calendar kept on its first
 * day, and drawing, touch handling and the arrows all read it. A tap is mapped back to a cell with
 * the same row and column sizes the drawing uses, so the two must change together. A day tap goes
 * through onDateClick, which a subclass can override.
 */
package cn.lantaria.CircleView.views;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.lantaria.CircleView.component.MonthView;
import cn.lantaria.CircleView.entity.CalendarInfo;

/**
 * A month calendar that shows each day's mileage under its date. The arrows in the title row
 * change the month and report its first day ("yyyy-MM-dd"); a tapped day goes to the date click.
 */
public class CircleCalendarView extends View {

	public interface Onleftanrightbt {
		void onLeftClick(String date);

		void onRightClick(String date);
	}

	/**
	 * Always kept on day 1, so DAY_OF_WEEK gives the first's weekday, and adding months never
	 * clamps a day such as the 31st.
	 */
	private final Calendar month = Calendar.getInstance();
	private List<CalendarInfo> infos = new ArrayList<CalendarInfo>();
	private MonthView.IDateClick dateClick;
	private Onleftanrightbt onleftanrightbt;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleCalendarView(Context context) {
		this(context, null);
	}

	public CircleCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		month.set(Calendar.DAY_OF_MONTH, 1);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setCalendarInfos(List<CalendarInfo> infos) {
		this.infos = infos;
		// An empty list keeps the current month. CalendarInfo months are 1-based, hence the -1. A
		// null list throws at isEmpty.
		if (!infos.isEmpty()) {
			month.set(infos.get(0).year, infos.get(0).month - 1, 1);
		}
		invalidate();
	}

	public void setDateClick(MonthView.IDateClick dateClick) {
		this.dateClick = dateClick;
	}

	public void setOnleftanrightbt(Onleftanrightbt onleftanrightbt) {
		this.onleftanrightbt = onleftanrightbt;
	}

	private float rowHeight() {
		// One title row plus up to six week rows; the eighth row is spare.
		return getHeight() / 8f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth() / 7f, h = rowHeight();
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(h * 0.4f);
		canvas.drawText("<", w / 2, h * 0.65f, paint);
		canvas.drawText(">", getWidth() - w / 2, h * 0.65f, paint);
		canvas.drawText(month.get(Calendar.YEAR) + "-" + (month.get(Calendar.MONTH) + 1), getWidth() / 2f, h * 0.65f, paint);
		// Sunday is 1, so a month starting on a Wednesday gets offset 3, and day 10 lands in cell
		// 12: column 5 of the second week row.
		int offset = month.get(Calendar.DAY_OF_WEEK) - 1;
		for (int day = 1; day <= month.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
			int cell = offset + day - 1;
			float x = (cell % 7 + 0.5f) * w, y = (cell / 7 + 1) * h;
			paint.setColor(Color.DKGRAY);
			canvas.drawText(String.valueOf(day), x, y + h * 0.45f, paint);
			// Entry i labels day i+1; days past the end of the list get no label.
			if (day <= infos.size()) {
				paint.setColor(Color.rgb(0, 120, 215));
				canvas.drawText(infos.get(day - 1).text, x, y + h * 0.9f, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The view consumes every event, DOWN included, which is what makes it receive the later
		// UP.
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return true;
		}
		float w = getWidth() / 7f, h = rowHeight();
		int row = (int) (event.getY() / h), column = (int) (event.getX() / w);
		if (row == 0) {
			if (column == 0 || column == 6) {
				month.add(Calendar.MONTH, column == 0 ? -1 : 1);
				// The old labels are dropped so they never show under the new month's days.
				infos = new ArrayList<CalendarInfo>();
				invalidate();
				String date = String.format("%d-%02d-01", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1);
				if (onleftanrightbt != null) {
					if (column == 0) {
						onleftanrightbt.onLeftClick(date);
					} else {
						onleftanrightbt.onRightClick(date);
					}
				}
			}
			return true;
		}
		// This inverts the drawing: with offset 3, a tap in week row 1, column 3 gives 0*7+3-3+1 =
		// day 1. Cells before the first day or after the last are ignored.
		int day = (row - 1) * 7 + column - (month.get(Calendar.DAY_OF_WEEK) - 1) + 1;
		if (day >= 1 && day <= month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			onDateClick(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, day);
		}
		return true;
	}

	protected void onDateClick(int year, int month, int day) {
		if (dateClick != null) {
			dateClick.onClickOnDate(year, month, day);
		}
	}
}
