package cn.lantaria.util;

import java.lang.ref.WeakReference;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** A main-thread handler that passes its messages to an owner it does not keep alive. */
public class WeakHandler extends Handler {

	public interface IHandler {
		void handleMsg(Message msg);
	}

	private final WeakReference<IHandler> owner;

	public WeakHandler(IHandler owner) {
		super(Looper.getMainLooper());
		this.owner = new WeakReference<IHandler>(owner);
	}

	@Override
	public void handleMessage(Message msg) {
		IHandler handler = owner.get();
		if (handler != null) {
			handler.handleMsg(msg);
		}
	}
}
