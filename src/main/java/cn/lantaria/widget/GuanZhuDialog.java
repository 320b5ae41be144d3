/*
 * Keeps the layout, listener and title until the dialog is first shown. onCreate, which Dialog
 * runs then, inflates the layout, copies the title into its view and wires the submit button. Set
 * the title before the first show, because a later setTitle does not reach the view.
 */
package cn.lantaria.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.guizhou022.monitor.R;

/** Result dialog of follow / unfollow: the title text and a confirm button that reports to the listener. */
public class GuanZhuDialog extends Dialog implements View.OnClickListener {

	private final int layoutRes;
	private final OnCloseListener listener;
	private String title;

	public interface OnCloseListener {
		void onClick(Dialog dialog, boolean confirm);
	}

	public GuanZhuDialog(Context context, int themeResId, int layoutRes, OnCloseListener listener) {
		super(context, themeResId);
		this.layoutRes = layoutRes;
		this.listener = listener;
	}

	/**
	 * A String argument picks this overload over Dialog.setTitle(CharSequence), so the window's
	 * own title is not set.
	 */
	public GuanZhuDialog setTitle(String title) {
		this.title = title;
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutRes);
		// Touching outside does not close it, but back still cancels it, and a cancel does not
		// reach the listener.
		setCanceledOnTouchOutside(false);
		((TextView) findViewById(R.id.guanzhu_title)).setText(title);
		findViewById(R.id.guanzhu_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			// Always reports confirm as true. The dialog is not dismissed here, so the listener
			// must dismiss it.
			listener.onClick(this, true);
		}
	}
}
