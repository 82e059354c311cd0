package com.evrivo.checkpass.b;

/** App-wide flags. */
public class AppFlags {

	/** The first load of the saved networks has not finished yet. */
	public static boolean firstLoad = true;
	/** Channel name given to the update service. */
	public static String channel = "official";
	/** Red point on the discover icon, until the discover page has been opened. */
	public static boolean showRedPoint = true;
	/** Root result: -1 not granted, 1 granted. */
	public static int rootResult = -1;
}
