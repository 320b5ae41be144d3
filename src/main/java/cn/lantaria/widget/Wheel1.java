/*
 * A ScrollView around one vertical column of fixed-height rows. Scrolled to i*itemHeight, item i
 * sits in the middle, because offset blank rows come before it. That is why the scroll position
 * divided by row height gives the selection. setItems and setOffset rebuild the rows. fitHeight
 * makes the view 2*offset+1 rows tall. A finger release snaps to the selected row.
 */
package cn.lantaria.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: a column of items with `offset` blank rows above and below, showing 2*offset+1
 * rows; the row in the middle is the selection, and a scroll snaps to the nearest item.
 */
public class Wheel1 extends ScrollView {

	private final LinearLayout column;
	private final List<String> items = new ArrayList<String>();
	private int offset = 1;
	private int selectedIndex = 0;
	private int itemHeight;

	public Wheel1(Context context) {
		this(context, null);
	}

	public Wheel1(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVerticalScrollBarEnabled(false);
		// 40 dp per row in pixels, for example 110 at density 2.75.
		itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
		column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		addView(column);
	}

	public void setOffset(int offset) {
		this.offset = offset;
		refill();
	}

	public void setItems(List<String> list) {
		items.clear();
		items.addAll(list);
		refill();
	}

	/** Selects the item at index (0 is the first item) and scrolls it to the middle. */
	public void setSeletion(final int index) {
		// Clamps into range. With no items, min gives -1 and max lifts it to 0.
		selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
		paint();
		// Deferred through the message queue so the scroll runs after the pending layout. Before
		// layout the rows have no height, and the scroll would be clamped.
		post(new Runnable() {
			@Override
			public void run() {
				scrollTo(0, selectedIndex * itemHeight);
			}
		});
	}

	public String getSeletedItem() {
		return items.isEmpty() ? "" : items.get(selectedIndex);
	}

	public int getSeletedIndex() {
		return selectedIndex;
	}

	private void refill() {
		column.removeAllViews();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < offset; i++) rows.add("");
		rows.addAll(items);
		for (int i = 0; i < offset; i++) rows.add("");
		for (String s : rows) {
			TextView tv = new TextView(getContext());
			tv.setText(s);
			tv.setTextSize(18);
			tv.setGravity(Gravity.CENTER);
			column.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
		}
		fitHeight();
		// Re-applies the old index, which may be past the end of a shorter new list and is then
		// clamped.
		setSeletion(selectedIndex);
	}

	private void fitHeight() {
		if (getLayoutParams() != null) {
			// With offset 1 and 80 px rows this is 80 * 3 = 240 px. Nothing changes while the view
			// has no layout params yet.
			getLayoutParams().height = itemHeight * (offset * 2 + 1);
			requestLayout();
		}
	}

	/** The middle row in dark text, the others grey. */
	private void paint() {
		// Child i holds item i - offset, so the selected item is child selectedIndex + offset.
		for (int i = 0; i < column.getChildCount(); i++) {
			((TextView) column.getChildAt(i)).setTextColor(i == selectedIndex + offset ? Color.parseColor("#0288ce") : Color.GRAY);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Rounds to the nearest row: t = 130 with 80 px rows gives 1.625, so index 2. Indices
		// outside the items, as in overscroll, are ignored.
		int index = Math.round((float) t / itemHeight);
		if (index != selectedIndex && index >= 0 && index < items.size()) {
			selectedIndex = index;
			paint();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean r = super.onTouchEvent(ev);
		// On finger release, posts a smooth scroll that centres the selected row exactly.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			post(new Runnable() {
				@Override
				public void run() {
					smoothScrollTo(0, selectedIndex * itemHeight);
				}
			});
		}
		return r;
	}
}
