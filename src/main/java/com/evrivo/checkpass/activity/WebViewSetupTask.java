package com.evrivo.checkpass.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.evrivo.checkpass.R;

/** Loads the app recommendation page when the network is good, else tells the user. */
class WebViewSetupTask implements Runnable {

	private final RecommendActivity activity;

	WebViewSetupTask(RecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.webView = (WebView) activity.findViewById(R.id.recommend_webview);
		if (activity.IsNetCaptive) {
			Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
			return;
		}
		activity.webView.getSettings().setJavaScriptEnabled(true);
		activity.webView.setWebViewClient(new WebViewClient());
		activity.webView.loadUrl("http://admin.adportal.example/appunion/recommend/Recommend_recommend.action");
	}
}
