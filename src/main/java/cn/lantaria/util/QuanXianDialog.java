/*
 * Builder inflates a layout, wires click listeners to its views and wraps the view in a plain
 * Dialog. show and dismissDialog only forward to that Dialog. Call setView before addViewOnClick,
 * findViewById or build, since each of them uses the inflated view.
 */
package cn.lantaria.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/** A dialog built from a layout whose views get click listeners (used to ask for a permission). */
public class QuanXianDialog {

	private final Dialog dialog;

	private QuanXianDialog(Dialog dialog) {
		this.dialog = dialog;
	}

	public void show() {
		dialog.show();
	}

	public void dismissDialog() {
		dialog.dismiss();
	}

	public static class Builder {
		private final Context context;
		private View view;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setView(int layoutRes) {
			// With a null parent the root's layout_ attributes are dropped, so the dialog window
			// decides the view's size.
			view = LayoutInflater.from(context).inflate(layoutRes, null);
			return this;
		}

		/**
		 * A viewId missing from the layout makes findViewById return null, and the call then
		 * throws NullPointerException.
		 */
		public Builder addViewOnClick(int viewId, View.OnClickListener listener) {
			view.findViewById(viewId).setOnClickListener(listener);
			return this;
		}

		public View findViewById(int id) {
			return view.findViewById(id);
		}

		public QuanXianDialog build() {
			Dialog dialog = new Dialog(context);
			dialog.setContentView(view);
			return new QuanXianDialog(dialog);
		}
	}
}
