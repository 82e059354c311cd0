package com.evrivo.checkpass.activity.ui;

import java.util.List;

/** Shows the parsed ads on the main thread. */
class DiscoverAdShowTask implements Runnable {

	private final DiscoverView view;
	private final List list;

	DiscoverAdShowTask(DiscoverView view, List list) {
		this.view = view;
		this.list = list;
	}

	@Override
	public void run() {
		view.showAdvertise(list);
	}
}
