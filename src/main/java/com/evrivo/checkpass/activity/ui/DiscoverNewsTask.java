package com.evrivo.checkpass.activity.ui;

import com.evrivo.checkpass.WiFiCheckPassApp;
import com.evrivo.checkpass.entity.NewsModel;
import com.evrivo.checkpass.f.ContentLoader;

import java.util.ArrayList;

/** Loads the news and shows four of them, when there are four to show. */
class DiscoverNewsTask implements Runnable {

	private final DiscoverView view;

	DiscoverNewsTask(DiscoverView view) {
		this.view = view;
	}

	@Override
	public void run() {
		try {
			final ArrayList<NewsModel> news = ContentLoader.loadNews();
			if (news.size() >= 4) {
				WiFiCheckPassApp.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						view.showTopNews(news);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
