package com.evrivo.checkpass.h;

/** Runs a task off the UI thread. */
public class ThreadHelper {

	public static void runInBackground(Runnable task) {
		// A new plain thread for each task; nothing pools, names or joins them.
		new Thread(task).start();
	}
}
