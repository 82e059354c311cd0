package com.evrivo.checkpass.activity.ui;

import android.view.View;
import android.view.View.OnClickListener;

/** The game view's picture, title and description: open the game. */
class GameClickListener implements OnClickListener {

	private final EgretGameView view;

	GameClickListener(EgretGameView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		StartGameClickListener.openGame(view.getContext(), view.gameModel);
	}
}
