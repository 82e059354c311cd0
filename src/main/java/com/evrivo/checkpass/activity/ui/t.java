package com.evrivo.checkpass.activity.ui;

import android.view.View;
import android.view.View.OnClickListener;

/** The game view's picture, title and description: open the game. */
class t implements OnClickListener {

	private final EgretGameView view;

	t(EgretGameView view, byte unused) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		r.a(view.getContext(), view.gameModel);
	}
}
