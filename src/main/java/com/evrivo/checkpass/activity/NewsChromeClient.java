package com.evrivo.checkpass.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Hides the loading gif once the page has loaded, and shows the page unless its load failed. */
class NewsChromeClient extends WebChromeClient {

	private final GameCenterActivity activity;

	NewsChromeClient(GameCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			if (activity.errorLayout.getVisibility() != View.VISIBLE) {
				activity.myWebView.setVisibility(View.VISIBLE);
			}
			activity.mGifView.setVisibility(View.GONE);
		}
	}
}
