package com.evrivo.checkpass.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evrivo.checkpass.R;
import com.evrivo.checkpass.activity.ui.NewsContentView;
import com.evrivo.checkpass.view.TopBar;

public class NewsContentActivity extends Activity {
	
	private TopBar												topBar;
	
	public static void toNewsContentActivity(Activity activity){
		Intent intent = new Intent(activity,NewsContentActivity.class);
		activity.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		NewsContentView contentView = new NewsContentView(this);
	
		// The top bar is looked up inside the custom view before it becomes the content view, so
		// it is read from that view rather than from the activity.
		topBar = (TopBar)contentView.findViewById(R.id.news_top_bar);
		topBar.setVisibility(View.VISIBLE);
		topBar.titleText.setText(R.string.title_text_main_news);	
		topBar.leftButton.setImageResource(R.drawable.icon);
		topBar.leftButton.setOnClickListener(new NewsContentBackClickListener(this));
		
		// The status bar flag is added after setContentView, unlike the other activities, but
		// still during onCreate.
		setContentView(contentView);
		//透明状态栏
	      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	      			Window window = getWindow();
	      			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	      }	      
	}
	
}
