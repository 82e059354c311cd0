package com.evrivo.checkpass.activity.ui;

import com.evrivo.checkpass.WiFiCheckPassApp;
import com.evrivo.checkpass.entity.NewsModel;

import java.util.ArrayList;

/** Loads the news and shows four of them, when there are four to show. */
class i implements Runnable {

	private final DiscoverView view;

	i(DiscoverView view) {
		this.view = view;
	}

	@Override
	public void run() {
		try {
			final ArrayList<NewsModel> news = com.evrivo.checkpass.f.m.loadNews();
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
