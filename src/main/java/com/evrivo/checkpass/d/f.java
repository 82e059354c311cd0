package com.evrivo.checkpass.d;

import android.os.Handler;
import android.os.Looper;

/** Runs the WiFi scan now and then periodically, until b() stops it. */
public class f {

	private static final long PERIOD = 10000;
	private static f instance;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Runnable task;

	public static synchronized f a() {
		if (instance == null) {
			instance = new f();
		}
		return instance;
	}

	public void a(final Runnable scan) {
		b();
		task = new Runnable() {
			@Override
			public void run() {
				scan.run();
				handler.postDelayed(this, PERIOD);
			}
		};
		handler.post(task);
	}

	public void b() {
		if (task != null) {
			handler.removeCallbacks(task);
			task = null;
		}
	}
}
