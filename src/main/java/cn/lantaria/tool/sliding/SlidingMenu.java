package cn.lantaria.tool.sliding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Three-pane container of the tabs: a left pane, the centre page and a right page. One pane shows
 * at a time; a drag that starts at the left or right edge of the centre opens that side, and a
 * drag back towards the centre closes it. getCurrentTab(): 0 left, 1 centre, 2 right.
 */
public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0, CENTER = 1, RIGHT = 2;
	private View leftView, centerView, rightView;
	private int alignWidth, leftGap, currentTab = CENTER;
	private float downX;
	private boolean fromEdge;

	public SlidingMenu(Context context) {
		super(context);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The width the panes are laid out on (the screen width). */
	public void setAlignScreenWidth(int width) {
		alignWidth = width;
	}

	/** The left pane, leaving gapDp of the centre's width uncovered. */
	public void setLeftView(View view, int gapDp) {
		leftGap = (int) (gapDp * getResources().getDisplayMetrics().density);
		leftView = putPane(leftView, view, Math.max(alignWidth - leftGap, 0), Gravity.LEFT);
	}

	public void setRightView(View view) {
		rightView = putPane(rightView, view, alignWidth, Gravity.RIGHT);
	}

	public void setCenterView(View view) {
		centerView = putPane(centerView, view, LayoutParams.MATCH_PARENT, Gravity.CENTER);
		show(currentTab);
	}

	private View putPane(View old, View view, int width, int gravity) {
		if (old != null) {
			removeView(old);
		}
		addView(view, new LayoutParams(width > 0 ? width : LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, gravity));
		show(currentTab);
		return view;
	}

	public void showLeftView() {
		show(LEFT);
	}

	public void showRightView() {
		show(RIGHT);
	}

	public void showCenterView() {
		show(CENTER);
	}

	public int getCurrentTab() {
		return currentTab;
	}

	private void show(int tab) {
		if ((tab == LEFT && leftView == null) || (tab == RIGHT && rightView == null)) {
			return;
		}
		currentTab = tab;
		if (leftView != null) {
			leftView.setVisibility(tab == LEFT ? VISIBLE : GONE);
		}
		if (rightView != null) {
			rightView.setVisibility(tab == RIGHT ? VISIBLE : GONE);
		}
		if (centerView != null) {
			centerView.setVisibility(tab == RIGHT ? GONE : VISIBLE);
			centerView.setTranslationX(tab == LEFT && leftView != null ? leftView.getLayoutParams().width : 0);
			if (tab == LEFT) {
				leftView.bringToFront();
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int edge = (int) (24 * getResources().getDisplayMetrics().density);
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			fromEdge = currentTab != CENTER || downX < edge || downX > getWidth() - edge;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && fromEdge) {
			float dx = ev.getX() - downX;
			if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop() * 3) {
				fromEdge = false;
				int target = currentTab == CENTER ? (dx > 0 ? LEFT : RIGHT)
						: ((currentTab == LEFT) == (dx < 0) ? CENTER : currentTab);
				if (target != currentTab) {
					show(target);
					return true;
				}
			}
		}
		return false;
	}
}
