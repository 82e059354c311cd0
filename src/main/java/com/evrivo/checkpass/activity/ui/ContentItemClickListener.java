package com.evrivo.checkpass.activity.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.evrivo.checkpass.entity.EgretGameModel;
import com.evrivo.checkpass.entity.NewsModel;

/** A game or news item of the discover page: the game's detail, or the news article. */
class ContentItemClickListener implements OnClickListener {

	private final DiscoverView view;
	private final Object item;

	ContentItemClickListener(DiscoverView view, Object item) {
		this.view = view;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (item instanceof EgretGameModel) {
			StartGameClickListener.openGame(view.getContext(), (EgretGameModel) item);
		} else {
			Bundle data = new Bundle();
			data.putString("news_url", ((NewsModel) item).url);
			data.putSerializable("news_model", (NewsModel) item);
			Message msg = new Message();
			msg.setData(data);
			msg.what = Constants.INSTACNTIANT_WEB_ACTIVITY;
			ToastHelper.sendMessage(msg);
		}
	}
}
