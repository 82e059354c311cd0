package com.evrivo.checkpass.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evrivo.checkpass.WiFiCheckPassApp;

public class NetworkUtils {

	/** True when the phone has a connected network. */
	public static boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) WiFiCheckPassApp.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null and counts as unavailable; a network still connecting
		// counts as unavailable too.
		return info != null && info.isConnected();
	}
}
