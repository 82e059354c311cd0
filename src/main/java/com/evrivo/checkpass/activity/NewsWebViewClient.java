package com.evrivo.checkpass.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Hides the page's own top bar once loaded, and shows the error layout when a page fails. */
class NewsWebViewClient extends WebViewClient {

	private final GameCenterActivity activity;

	NewsWebViewClient(GameCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.hideTopbar();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.errorLayout.setVisibility(View.VISIBLE);
		activity.myWebView.setVisibility(View.GONE);
		activity.mGifView.setVisibility(View.GONE);
	}
}
