package com.evrivo.checkpass.activity.ui;

/** Requests the discover page's ads. */
class DiscoverAdRequestTask implements Runnable {

	private final DiscoverView view;

	DiscoverAdRequestTask(DiscoverView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.requestAdvertise();
	}
}
