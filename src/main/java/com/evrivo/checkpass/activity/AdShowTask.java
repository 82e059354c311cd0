package com.evrivo.checkpass.activity;

import java.util.List;

class AdShowTask implements Runnable {

	private final AppsActivity activity;
	private final List<AdModel> list;

	AdShowTask(AppsActivity activity, List<AdModel> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void run() {
		activity.showAdvertise(list);
	}
}
