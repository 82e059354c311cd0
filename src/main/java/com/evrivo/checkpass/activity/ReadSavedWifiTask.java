package com.evrivo.checkpass.activity;

import android.os.Environment;

import com.evrivo.checkpass.WiFiCheckPassApp;
import com.evrivo.checkpass.activity.WifiListViewActivity.ROOT_STATUS;
import com.evrivo.checkpass.b.AppFlags;
import com.evrivo.checkpass.b.WifiEntry;
import com.evrivo.checkpass.c.SavedPasswords;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone's saved networks as root from wpa_supplicant.conf, then hands them to the
 * screen on the main thread.
 */
public class ReadSavedWifiTask implements Runnable {

	private final WifiListViewActivity activity;

	public ReadSavedWifiTask(WifiListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		WiFiCheckPassApp.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.showProgressDialog("正在读取WiFi密码…");
			}
		});
		final List<WifiEntry> saved = new ArrayList<WifiEntry>();
		ROOT_STATUS status;
		try {
			String conf = readAsRoot(new File(Environment.getDataDirectory(), "misc/wifi/wpa_supplicant.conf"));
			saved.addAll(parseNetworks(conf));
			status = saved.isEmpty() ? ROOT_STATUS.ROOT_BUT_UNSUPPORT : ROOT_STATUS.ROOT;
		} catch (Exception e) {
			status = ROOT_STATUS.NO_ROOT;
		}
		final ROOT_STATUS result = status;
		WiFiCheckPassApp.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.pskList.clear();
				activity.pskList.addAll(saved);
				SavedPasswords.bySsid.clear();
				for (WifiEntry wifi : saved) {
					SavedPasswords.bySsid.put(wifi.getSsid(), wifi.password);
				}
				activity.root_status = result;
				if (result == ROOT_STATUS.ROOT) {
					AppFlags.rootResult = 1;
				}
				AppFlags.firstLoad = false;
				activity.handler.sendEmptyMessage(2004);
				activity.closeProgressDialog();
			}
		});
	}

	/** Prints the file through su; throws when su is missing or refused. */
	private static String readAsRoot(File file) throws Exception {
		Process su = Runtime.getRuntime().exec("su");
		OutputStream in = su.getOutputStream();
		in.write(("cat '" + file.getPath() + "'\nexit 0\n").getBytes("UTF-8"));
		in.close();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream stdout = su.getInputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = stdout.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		if (su.waitFor() != 0) {
			throw new Exception("su refused");
		}
		return out.toString("UTF-8");
	}

	/**
	 * The network={...} blocks that have a psk. A quoted ssid is taken as it is, an unquoted one is
	 * the name's bytes in hex.
	 */
	static List<WifiEntry> parseNetworks(String conf) throws Exception {
		List<WifiEntry> list = new ArrayList<WifiEntry>();
		WifiEntry wifi = null;
		for (String line : conf.split("\n")) {
			line = line.trim();
			if (line.startsWith("network={")) {
				wifi = new WifiEntry();
			} else if (wifi != null && line.equals("}")) {
				if (wifi.ssid != null && wifi.password != null) {
					list.add(wifi);
				}
				wifi = null;
			} else if (wifi != null && line.startsWith("ssid=")) {
				String ssid = line.substring(5);
				wifi.ssid = ssid.startsWith("\"") ? unquote(ssid) : new String(hex(ssid), "UTF-8");
			} else if (wifi != null && line.startsWith("psk=")) {
				wifi.password = unquote(line.substring(4));
			}
		}
		return list;
	}

	private static String unquote(String value) {
		return value.startsWith("\"") && value.endsWith("\"") && value.length() > 1
				? value.substring(1, value.length() - 1) : value;
	}

	private static byte[] hex(String value) {
		byte[] bytes = new byte[value.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(value.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
