package com.evrivo.checkpass.activity.ui;

import java.util.List;

/** Shows the parsed ads on the main thread. */
class k implements Runnable {

	private final DiscoverView view;
	private final List list;

	k(DiscoverView view, List list) {
		this.view = view;
		this.list = list;
	}

	@Override
	public void run() {
		view.showAdvertise(list);
	}
}
