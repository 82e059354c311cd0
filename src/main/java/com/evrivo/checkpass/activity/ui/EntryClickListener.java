package com.evrivo.checkpass.activity.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.evrivo.checkpass.activity.GameCenterActivity;
import com.evrivo.checkpass.activity.NewsContentActivity;
import com.evrivo.checkpass.activity.RecommendActivity;
import com.evrivo.checkpass.activity.TryYourLuckActivity;

/** The discover page's four tiles: luck, games, box (app recommendations) and news. */
class EntryClickListener implements OnClickListener {

	private final DiscoverView view;

	EntryClickListener(DiscoverView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		Class<?> target = RecommendActivity.class;
		if (v == view.discoverLuck) {
			target = TryYourLuckActivity.class;
		} else if (v == view.discoverGame) {
			target = GameCenterActivity.class;
		} else if (v == view.discoverNews) {
			target = NewsContentActivity.class;
		}
		Context context = view.getContext();
		context.startActivity(new Intent(context, target));
	}
}
