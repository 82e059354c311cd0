package com.evrivo.checkpass.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrivo.checkpass.R;

/** Keeps links in the game's WebView and shows the error layout when a page fails. */
class DetailWebViewClient extends WebViewClient {

	private final GameDetailActivity activity;

	DetailWebViewClient(GameDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		view.setVisibility(View.GONE);
		activity.findViewById(R.id.network_error).setVisibility(View.VISIBLE);
	}
}
