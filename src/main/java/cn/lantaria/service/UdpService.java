package cn.lantaria.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The background service that the tab host keeps running while a user is logged in, for the
 * platform's pushed data. The push protocol is not part of this program, so it only stays alive.
 */
public class UdpService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
