package com.evrivo.checkpass.activity.ui;

/** Requests the discover page's ads. */
class f implements Runnable {

	private final DiscoverView view;

	f(DiscoverView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.requestAdvertise();
	}
}
