package com.evrivo.checkpass.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.evrivo.checkpass.R;
import com.evrivo.checkpass.net.NetHelper;
import com.evrivo.checkpass.view.TopBar;
import com.umeng.message.PushAgent;

/**
 *应用推荐Activity
 */
public class RecommendActivity extends Activity {
	private static final String APP_CACAHE_DIRNAME = "/webcache";
	WebView webView;
	private TopBar top;

	/** 宿主容器所在网络在Good和Bad状态 */
	public Boolean IsNetCaptive = false;	
	Handler handler = new Handler();
	/**
	 * Posted through handler to set up the WebView. IsNetCaptive is expected to be set first by
	 * the network check callback.
	 */
	Runnable setWebView = new WebViewSetupTask(this);
	
	private void init() {	
		top = (TopBar) findViewById(R.id.recommend_topbar);
		top.leftButton.setImageResource(R.drawable.icon);
		top.titleText.setText(R.string.title_text_recommend);
		IsNetWorkConnet();
		top.leftButton.setOnClickListener(new RecommendBackClickListener(this));
	}
	
	public void IsNetWorkConnet(){
		NetHelper.checkNetwork(new NetCheckCallback(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend);	
		
		//透明状态栏
	      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	      			Window window = getWindow();
	      			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	      }

		PushAgent mPushAgent = PushAgent.getInstance(this);
		// Push is started before init, so it runs even if the network check fails.
		mPushAgent.onAppStart();
		init();
	}
	
}
