package com.evrivo.checkpass.h;

/** Runs a task off the UI thread. */
public class ak {

	public static void a(Runnable task) {
		new Thread(task).start();
	}
}
