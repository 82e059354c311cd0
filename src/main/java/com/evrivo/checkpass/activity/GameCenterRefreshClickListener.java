package com.evrivo.checkpass.activity;

import android.view.View;
import android.view.View.OnClickListener;

class GameCenterRefreshClickListener implements OnClickListener {

	private final GameCenterActivity activity;

	GameCenterRefreshClickListener(GameCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.refresh();
	}
}
