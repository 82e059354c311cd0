package com.evrivo.checkpass.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ant.liao.GifView;
import com.evrivo.checkpass.R;
import com.evrivo.checkpass.util.NetworkUtils;
import com.evrivo.checkpass.view.TopBar;

/**
 * Shows a web game center page, with a network-error view and a refresh button.
 */
public class GameCenterActivity extends Activity {
	private TopBar						mtopbar;

	LinearLayout						errorLayout;
	private Button						refreshBtn;
	WebView								myWebView;
	GifView								mGifView;
	
	private String newsUrl = "http://gamecenter.egret-labs.org/20383";
	Handler handler = new Handler();
	
	private void bindListener(){
		refreshBtn.setOnClickListener(new GameCenterRefreshClickListener(this));
		myWebView.setWebChromeClient(new NewsChromeClient(this));
		myWebView.setWebViewClient(new NewsWebViewClient(this));
	}
	
	private void initData() {
		myWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		myWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		myWebView.getSettings().setJavaScriptEnabled(true);   
		myWebView.getSettings().setBlockNetworkImage(false);
		myWebView.getSettings().setDomStorageEnabled(true);
		myWebView.getSettings().setLoadWithOverviewMode(true);
		myWebView.getSettings().setSavePassword(false);
		myWebView.getSettings().setSaveFormData(true);
		myWebView.getSettings().setLoadsImagesAutomatically(true);
		myWebView.getSettings().setSupportZoom(false);	
		myWebView.getSettings().setUseWideViewPort(true);
		myWebView.getSettings().setBuiltInZoomControls(false);
		
		//设置UA
		WebSettings webSettings = myWebView.getSettings();
		String userAgent = webSettings.getUserAgentString();
		// Removes both casings of "Android" from the user agent and appends " wifiunion". If
		// neither casing appears, the agent is left untouched.
		if(userAgent.indexOf("Android")!=-1 || userAgent.indexOf("android")!=-1){
			userAgent = userAgent.replace("Android", "").replace("android", "");
			webSettings.setUserAgentString(userAgent+" wifiunion");
		}
		
		if(!NetworkUtils.isNetworkAvailable()){
			errorLayout.setVisibility(View.VISIBLE);
			myWebView.setVisibility(View.GONE);
			mGifView.setVisibility(View.GONE);
		}else{
			errorLayout.setVisibility(View.GONE);
			myWebView.setVisibility(View.VISIBLE);
			// The view is made visible to take focus and then hidden again, so the page stays
			// hidden while it loads.
			myWebView.requestFocus();
			myWebView.setVisibility(View.GONE);
			myWebView.loadUrl(newsUrl);
		}
	}
		
	private void initHolder(){
		mtopbar = (TopBar)findViewById(R.id.news_top_bar);		
		
		mtopbar.leftButton.setImageResource(R.drawable.icon);
		mtopbar.titleText.setText(R.string.title_text_main_game);	
		mtopbar.leftButton.setOnClickListener(new GameCenterBackClickListener(this));
		
		errorLayout = (LinearLayout)findViewById(R.id.network_error);
		refreshBtn  = (Button)findViewById(R.id.refresh_btn);
		myWebView = (WebView) findViewById(R.id.news_details_webview);
		mGifView = (GifView)findViewById(R.id.gifView1);  
		mGifView.setGifImage(R.drawable.loading);
		mGifView.setGifImageType(GifView.GifImageType.COVER);
	}
	
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = false;
		// Back first walks the WebView history and only leaves the activity when there is nothing
		// to go back to.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && myWebView.canGoBack()) {
			// One press sends a key-down and a key-up: go back once, on the key-down.
			if (event.getAction() == KeyEvent.ACTION_DOWN) myWebView.goBack();
			ret = true;
		} else {
			ret = super.dispatchKeyEvent(event);
		}
		return ret;
	}
	
	
	/**
	 * Injected scripts hide elements with class "bg-gray" and zero the body's top margin. They
	 * only take effect after the page has loaded.
	 */
	protected void hideTopbar(){
		myWebView.loadUrl("javascript:(function(){var tags=document.getElementsByClassName(\"bg-gray\");for(var i in tags){tags[i].style.display = \"none\"; }})()");
		myWebView.loadUrl("javascript:(function(){var tags=document.getElementsByTagName(\"body\");tags[0].style.marginTop = \"0px\"; })()");
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news); 	

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		
		initHolder();
		initData();	
		bindListener();

	}
	
	protected void refresh() {
		// check network availability
		if(!NetworkUtils.isNetworkAvailable()){
			errorLayout.setVisibility(View.VISIBLE);
			myWebView.setVisibility(View.GONE);
			mGifView.setVisibility(View.GONE);
		}else{
			errorLayout.setVisibility(View.GONE);
			myWebView.setVisibility(View.VISIBLE);
			// Unlike initData, this shows the loading gif while the page reloads.
			mGifView.setVisibility(View.VISIBLE);
			myWebView.loadUrl(newsUrl);
		}
	}

}
