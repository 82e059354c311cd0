package com.evrivo.checkpass.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.text.TextUtils;

import com.evrivo.checkpass.b.WifiEntry;
import com.evrivo.checkpass.d.ScanScheduler;

import java.util.ArrayList;

/**
 * Scans for nearby networks and broadcasts them ("android.intent.action.scanwifi", extra "list"),
 * or asks for WiFi to be opened ("android.intent.action.openwifi") while it is off.
 */
public class WiFiListenerService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start command restarts the shared scheduler, replacing the previous scan loop.
		ScanScheduler.getInstance().start(new Runnable() {
			@Override
			public void run() {
				scan();
			}
		});
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		ScanScheduler.getInstance().stop();
		super.onDestroy();
	}

	final void scan() {
		WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// While WiFi is off, each period only sends the open request; no list is broadcast.
		if (!wifiManager.isWifiEnabled()) {
			sendBroadcast(new Intent("android.intent.action.openwifi"));
			return;
		}
		// startScan returns at once, so the results read below can come from an earlier scan.
		wifiManager.startScan();
		ArrayList<WifiEntry> list = new ArrayList<WifiEntry>();
		for (ScanResult result : wifiManager.getScanResults()) {
			// Entries with an empty SSID are skipped.
			if (!TextUtils.isEmpty(result.SSID)) {
				WifiEntry wifi = new WifiEntry();
				wifi.ssid = result.SSID;
				wifi.level = result.level;
				wifi.capabilities = result.capabilities;
				list.add(wifi);
			}
		}
		Intent intent = new Intent("android.intent.action.scanwifi");
		intent.putExtra("list", list);
		sendBroadcast(intent);
	}
}
