package com.evrivo.checkpass.activity.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evrivo.checkpass.R;
import com.evrivo.checkpass.WiFiCheckPassApp;
import com.evrivo.checkpass.entity.NewsModel;
import com.evrivo.checkpass.f.ContentLoader;
import com.evrivo.checkpass.h.ThreadHelper;

import java.util.List;

/** The news list: its top bar (hidden until the activity shows it) and one ToutiaoNewsView a news item. */
public class NewsContentView extends RelativeLayout {

	public NewsContentView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.view_news_content, this);
		ThreadHelper.runInBackground(new Runnable() {
			@Override
			public void run() {
				try {
					final List<NewsModel> news = ContentLoader.loadNews();
					WiFiCheckPassApp.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showNews(news);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	final void showNews(List<NewsModel> news) {
		LinearLayout list = (LinearLayout) findViewById(R.id.news_list);
		for (NewsModel item : news) {
			list.addView(new ToutiaoNewsView(getContext(), item));
		}
	}
}
