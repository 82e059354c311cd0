package com.evrivo.checkpass.activity.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.evrivo.checkpass.entity.EgretGameModel;
import com.evrivo.checkpass.h.ShareHelper;

/** The game view's "more": shares the game. */
class GameShareClickListener implements OnClickListener {

	private final EgretGameView view;

	GameShareClickListener(EgretGameView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		EgretGameModel game = view.gameModel;
		ShareHelper.share(view, game.url, game.desc, game.name, game.icon);
	}
}
