package com.qihoo.appstore.updatelib;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Like IntentService, but each started Intent runs on a worker thread of its own, so a download and a
 * check can overlap. The service stops itself when all of them are done.
 */
public abstract class MultiIntentService extends Service {
	private final String mName;
	private int mRunning;
	private int mLastStartId;

	public MultiIntentService(String name) {
		super();
		mName = name;
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		synchronized (this) {
			mRunning++;
			// Only the latest startId is kept. stopSelf(id) stops nothing if a later start came
			// in, so a newer intent keeps the service alive.
			mLastStartId = startId;
		}
		new Thread(mName + "[" + startId + "]") {
			@Override
			public void run() {
				try {
					onHandleIntent(intent);
				} finally {
					synchronized (MultiIntentService.this) {
						// The finally counts down even when the handler throws, so mRunning can
						// reach 0 and stop the service.
						if (--mRunning == 0) {
							stopSelf(mLastStartId);
						}
					}
				}
			}
		}.start();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	protected abstract void onHandleIntent(Intent intent);
}
