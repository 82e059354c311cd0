package com.evrivo.checkpass.activity.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.evrivo.checkpass.activity.GameDetailActivity;
import com.evrivo.checkpass.entity.EgretGameModel;

/** The game view's start button: opens the game. */
class StartGameClickListener implements OnClickListener {

	private final EgretGameModel game;

	StartGameClickListener(EgretGameModel game) {
		this.game = game;
	}

	@Override
	public void onClick(View v) {
		openGame(v.getContext(), game);
	}

	static void openGame(Context context, EgretGameModel game) {
		GameDetailActivity.toGameDetail((Activity) context, game.icon, game.name, game.desc, game.url, game.screen);
	}
}
