package com.evrivo.checkpass.b;

import java.io.Serializable;

/** One WiFi network: a saved one (with its password) or one found by a scan. */
public class WifiEntry implements Serializable {

	public String ssid;
	/**
	 * Left null for entries built from a scan result; only saved networks carry a password.
	 */
	public String password;
	/** Signal level in dBm, for scanned networks. */
	public int level;
	/** Security as the scan reports it, e.g. "[WPA2-PSK-CCMP][ESS]". */
	public String capabilities = "";

	public String getSsid() {
		return ssid;
	}
}
