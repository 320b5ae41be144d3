package cn.lantaria.update;

import android.app.ProgressDialog;
import android.content.Context;

/** The dialog that shows the progress of an app update download. */
public class AppUpdateProgressDialog extends ProgressDialog {
	public AppUpdateProgressDialog(Context context) {
		super(context);
		setProgressStyle(STYLE_HORIZONTAL);
	}
}
