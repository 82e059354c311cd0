package com.evrivo.checkpass.d;

import android.os.Handler;
import android.os.Looper;

/** Runs the WiFi scan now and then periodically, until stop() stops it. */
public class ScanScheduler {

	private static final long PERIOD = 10000;
	private static ScanScheduler instance;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Runnable task;

	public static synchronized ScanScheduler getInstance() {
		if (instance == null) {
			instance = new ScanScheduler();
		}
		return instance;
	}

	public void start(final Runnable scan) {
		// Cancels any earlier loop first, so repeated starts never run two scan loops at once.
		stop();
		task = new Runnable() {
			@Override
			public void run() {
				scan.run();
				// Reposts itself only after the scan returns, so a slow scan pushes every later
				// run back by its own length.
				handler.postDelayed(this, PERIOD);
			}
		};
		handler.post(task);
	}

	public void stop() {
		if (task != null) {
			handler.removeCallbacks(task);
			task = null;
		}
	}
}
