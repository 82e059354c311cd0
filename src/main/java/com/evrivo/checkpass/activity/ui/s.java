package com.evrivo.checkpass.activity.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.evrivo.checkpass.entity.EgretGameModel;
import com.evrivo.checkpass.h.aa;

/** The game view's "more": shares the game. */
class s implements OnClickListener {

	private final EgretGameView view;

	s(EgretGameView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		EgretGameModel game = view.gameModel;
		aa.a(view, game.url, game.desc, game.name, game.icon);
	}
}
