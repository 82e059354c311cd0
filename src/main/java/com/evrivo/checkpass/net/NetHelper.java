package com.evrivo.checkpass.net;

import com.evrivo.checkpass.h.ThreadHelper;
import com.evrivo.checkpass.util.NetworkUtils;

public class NetHelper {

	/** Told off the UI thread whether the network is bad. */
	public interface Callback {
		void onChecked(boolean isBad);
	}

	public static void runAsync(Runnable task) {
		ThreadHelper.runInBackground(task);
	}

	public static void checkNetwork(final Callback callback) {
		runAsync(new Runnable() {
			@Override
			public void run() {
				// Runs on the background thread, so the callback must not touch views directly.
				callback.onChecked(!NetworkUtils.isNetworkAvailable());
			}
		});
	}
}
