/*
 * A label/value row: the label on the left, the value on the right (layout view_zizhuwenben).
 */
package cn.lantaria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.guizhou022.monitor.R;

/**
 * Compound row that inflates its own layout into itself; the attributes go only to LinearLayout,
 * and the two texts are set only through the setters below.
 */
public class ZizhuwenbenView extends LinearLayout {

	private TextView lefttext;
	private TextView righttext;

	public ZizhuwenbenView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with attachToRoot true makes this LinearLayout the parent, which is why the
		// two findViewById lookups that follow find the layout's TextViews among its own children.
		LayoutInflater.from(context).inflate(R.layout.view_zizhuwenben, this, true);
		lefttext = (TextView) findViewById(R.id.zizhu_left);
		righttext = (TextView) findViewById(R.id.zizhu_right);
	}

	public void setLeftTitle(String text) {
		lefttext.setText(text);
	}

	public void setRightTitle(String text) {
		righttext.setText(text);
	}
}
