package com.evrivo.checkpass.activity;

import com.evrivo.checkpass.net.NetHelper;

/** Stores the network check's answer and has the WebView set up on the main thread. */
class NetCheckCallback implements NetHelper.Callback {

	private final RecommendActivity activity;

	NetCheckCallback(RecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChecked(boolean isBad) {
		activity.IsNetCaptive = isBad;
		activity.handler.post(activity.setWebView);
	}
}
