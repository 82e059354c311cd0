package com.evrivo.checkpass.c;

import java.util.HashMap;
import java.util.Map;

/** Saved passwords by SSID, filled when the saved networks are read. */
public class SavedPasswords {

	/**
	 * One static map shared by all callers; a repeated SSID keeps only the last password put.
	 */
	public static Map<String, String> bySsid = new HashMap<String, String>();
}
