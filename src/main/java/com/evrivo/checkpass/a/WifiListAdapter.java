package com.evrivo.checkpass.a;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evrivo.checkpass.R;
import com.evrivo.checkpass.b.WifiEntry;
import com.evrivo.checkpass.c.SavedPasswords;

import java.util.ArrayList;
import java.util.List;

/**
 * WiFi rows. In "copy" mode a row shows the SSID with its saved password and copies it; in
 * "connection" mode it shows the SSID with its signal and joins the network.
 */
public class WifiListAdapter extends BaseAdapter {

	private final Context context;
	private List<WifiEntry> list = new ArrayList<WifiEntry>();
	private String mode = "copy";

	public WifiListAdapter(Context context) {
		this.context = context;
	}

	public void setList(List list) {
		this.list = list == null ? new ArrayList<WifiEntry>() : new ArrayList<WifiEntry>(list);
		notifyDataSetChanged();
	}

	public void setMode(String mode) {
		this.mode = mode;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_wifi_list, parent, false);
		}
		final WifiEntry wifi = list.get(position);
		final boolean copy = "copy".equals(mode);
		((TextView) convertView.findViewById(R.id.wifi_ssid)).setText(wifi.getSsid());
		((TextView) convertView.findViewById(R.id.wifi_info)).setText(copy ? "密码: " + wifi.password
				: "信号: " + wifi.level + " dBm");
		Button action = (Button) convertView.findViewById(R.id.wifi_action);
		action.setText(copy ? R.string.copy : R.string.connect);
		action.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (copy) {
					copyPassword(wifi);
				} else {
					connect(wifi);
				}
			}
		});
		return convertView;
	}

	private void copyPassword(WifiEntry wifi) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText(wifi.getSsid(), wifi.password));
		Toast.makeText(context, "密码已复制", Toast.LENGTH_SHORT).show();
	}

	/** Joins an open network, or a secured one whose password is saved; else opens the WiFi settings. */
	private void connect(WifiEntry wifi) {
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = "\"" + wifi.getSsid() + "\"";
		String caps = wifi.capabilities;
		if (caps.contains("WEP") || caps.contains("PSK") || caps.contains("EAP")) {
			String password = SavedPasswords.bySsid.get(wifi.getSsid());
			if (password == null) {
				context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
				return;
			}
			config.preSharedKey = "\"" + password + "\"";
			// Saved passwords are the psk= lines of wpa_supplicant.conf: a WPA-PSK network.
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		} else {
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		}
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		wifiManager.enableNetwork(wifiManager.addNetwork(config), true);
		Toast.makeText(context, "正在连接 " + wifi.getSsid(), Toast.LENGTH_SHORT).show();
	}
}
