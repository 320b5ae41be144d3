/*
 * Asks NotificationManagerCompat whether the app may post notifications. If it may, the caller's
 * step runs at once. If not, a dialog offers to open this app's system notification page.
 */
package cn.lantaria.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import cn.guizhou022.monitor.R;

/** Asks the user to allow the app's notifications when they are off; otherwise goes on. */
public class NotificationSetUtil {

	public interface OnNextLitener {
		void onNext();
	}

	public static void OpenNotificationSetting(final Context context, OnNextLitener next) {
		if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
			// The callback runs only on this path. Neither dialog button calls it, so after the
			// dialog the caller's next step waits for another call.
			next.onNext();
			return;
		}
		new AlertDialog.Builder(context).setMessage(R.string.kaiqitongzhi).setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.qukaiqi, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// This action with the package extra opens the notification page of this
						// app alone. The action exists from API 26.
						context.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
								.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName()));
					}
				}).show();
	}
}
