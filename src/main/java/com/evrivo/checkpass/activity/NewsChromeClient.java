package com.evrivo.checkpass.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows the game center page and hides the loading gif once the page has loaded. */
class NewsChromeClient extends WebChromeClient {

	private final GameCenterActivity activity;

	NewsChromeClient(GameCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			activity.myWebView.setVisibility(View.VISIBLE);
			activity.mGifView.setVisibility(View.GONE);
		}
	}
}
