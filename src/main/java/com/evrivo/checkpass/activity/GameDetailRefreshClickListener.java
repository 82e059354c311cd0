package com.evrivo.checkpass.activity;

import android.view.View;
import android.view.View.OnClickListener;

class GameDetailRefreshClickListener implements OnClickListener {

	private final GameDetailActivity activity;

	GameDetailRefreshClickListener(GameDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.refresh();
	}
}
