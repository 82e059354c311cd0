package com.evrivo.checkpass.d;

import android.app.Activity;
import android.widget.Toast;

/** Press back twice within two seconds to leave. */
public class ExitHelper {

	private final Activity activity;
	private long lastPress;

	public ExitHelper(Activity activity) {
		this.activity = activity;
	}

	public void pressBack() {
		long now = System.currentTimeMillis();
		// lastPress starts at 0, so the first press always shows the toast instead of finishing.
		if (now - lastPress > 2000) {
			lastPress = now;
			Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
		} else {
			activity.finish();
		}
	}
}
