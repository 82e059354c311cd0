package com.evrivo.checkpass.c;

import java.util.HashMap;
import java.util.Map;

/** Saved passwords by SSID, filled when the saved networks are read. */
public class f {

	public static Map<String, String> a_3 = new HashMap<String, String>();
}
