package cn.lantaria.ui;

import android.app.Dialog;
import android.os.Handler;

/**
 * Starts the work behind a loading dialog: the handler's message runs the query and dismisses
 * the dialog when the answer has arrived.
 */
public class DialogThread extends Thread {

	private final Handler handler;

	public DialogThread(Handler handler, Dialog dialog) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.sendEmptyMessage(0);
	}
}
