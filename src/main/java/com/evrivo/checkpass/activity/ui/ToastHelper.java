package com.evrivo.checkpass.activity.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evrivo.checkpass.WiFiCheckPassApp;

/** Handles the views' messages on the main thread. */
public class ToastHelper {

	public static void sendMessage(Message msg) {
		new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == Constants.INSTACNTIANT_WEB_ACTIVITY) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg.getData().getString("news_url")));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					WiFiCheckPassApp.context.startActivity(intent);
				}
			}
		}.sendMessage(msg);
	}
}
