package com.evrivo.checkpass.activity;

class AdRequestTask implements Runnable {

	private final AppsActivity activity;

	AdRequestTask(AppsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.requestAdvertise();
	}
}
