package com.evrivo.checkpass.d;

import android.app.Activity;
import android.widget.Toast;

/** Press back twice within two seconds to leave. */
public class q {

	private final Activity activity;
	private long lastPress;

	public q(Activity activity) {
		this.activity = activity;
	}

	public void a() {
		long now = System.currentTimeMillis();
		if (now - lastPress > 2000) {
			lastPress = now;
			Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
		} else {
			activity.finish();
		}
	}
}
