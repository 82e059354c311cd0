package com.evrivo.checkpass.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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

import com.evrivo.checkpass.R;
import com.evrivo.checkpass.util.NetworkUtils;
import com.evrivo.checkpass.view.TopBar;
import com.umeng.analytics.MobclickAgent;

/**
 * Opens a game page URL passed in the Intent, in landscape or portrait as asked.
 */
public class GameDetailActivity extends Activity {
	private TopBar mtopbar;
	private String useragent = "";
	/**
	 * This default is overwritten in initData by the "detailurl" extra, and becomes null if that
	 * extra is absent.
	 */
	String detailurl = "http://gamecenter.egret-labs.org/20383";
	private String screen;
	String imgUrl, description, name;
	Handler handler = new Handler();
	
	private LinearLayout errorLayout;
	private Button refreshBtn;
	
	WebView myWebView;
	
	private void bindListener(){
		mtopbar.leftButton.setOnClickListener(new GameDetailBackClickListener(this));
		mtopbar.rightButton.setOnClickListener(new RightClickListener(this));
		refreshBtn.setOnClickListener(new GameDetailRefreshClickListener(this));
		myWebView.setWebViewClient(new DetailWebViewClient(this));
	}
	
	private void initData() {
		mtopbar.leftButton.setImageResource(R.drawable.icon);
		mtopbar.rightButton.setBackgroundResource(R.drawable.share_icon);
		mtopbar.titleText.setText("\u6e38\u620f\u4e2d\u5fc3");	
		
		detailurl = getIntent().getStringExtra("detailurl");
		screen = getIntent().getStringExtra("screen");
		imgUrl = getIntent().getStringExtra("imgUrl");
		name = getIntent().getStringExtra("name");
		description = getIntent().getStringExtra("description");
		
		// "0" asks for landscape. Any other value, or no value, gives portrait.
		if(screen != null && screen.equals("0")){
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else{
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		// The WebView is looked up here rather than in initHolder, so bindListener and refresh
		// depend on initData running first.
		myWebView = (WebView) findViewById(R.id.news_details_webview); 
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
		// Unlike the game center, the original agent is kept and " wifiunion" is always appended.
		webSettings.setUserAgentString(userAgent+" wifiunion");
		
		if(!NetworkUtils.isNetworkAvailable()){
			//init error layout
			errorLayout.setVisibility(View.VISIBLE);
			myWebView.setVisibility(View.GONE);
		}else{
			errorLayout.setVisibility(View.GONE);
			myWebView.setVisibility(View.VISIBLE);
			myWebView.requestFocus();
			myWebView.loadUrl(detailurl);
		}
	}
	
	private void initHolder(){
		errorLayout = (LinearLayout)findViewById(R.id.network_error);
		refreshBtn  = (Button)findViewById(R.id.refresh_btn);
		mtopbar = (TopBar)findViewById(R.id.news_top_bar);
	}
	
	/**
	 * The extras set here are the keys initData reads. Screen "0" means landscape.
	 */
	public static void toGameDetail(Activity activity,String imgUrl, String name, String description, String detailurl, String screen){
		Intent toDetailIntent = new Intent(activity,GameDetailActivity.class);
		toDetailIntent.putExtra("detailurl", detailurl);
		toDetailIntent.putExtra("screen", screen);
		toDetailIntent.putExtra("imgUrl", imgUrl);
		toDetailIntent.putExtra("name", name);
		toDetailIntent.putExtra("description", description);
		activity.startActivity(toDetailIntent);
	}
	
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && myWebView.canGoBack()) {
			// One press sends a key-down and a key-up: go back once, on the key-down.
			if (event.getAction() == KeyEvent.ACTION_DOWN) myWebView.goBack();
			ret = true;
		} else {
			ret = super.dispatchKeyEvent(event);
		}
		return ret;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		MobclickAgent.onEvent(this, "game_detail");
		
		setContentView(R.layout.activity_news);  		
		//change status bar to transparent
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

		//init news details layout
		initHolder();
		// Order matters: initHolder binds errorLayout, which initData uses, and initData binds
		// myWebView, which bindListener uses.
		initData();
		bindListener();
	}
	
	protected void refresh() {
		if(!NetworkUtils.isNetworkAvailable()){
			errorLayout.setVisibility(View.VISIBLE);
			myWebView.setVisibility(View.GONE);
		}else{
			errorLayout.setVisibility(View.GONE);
			myWebView.setVisibility(View.VISIBLE);
			myWebView.loadUrl(detailurl);
		}
	}

}
