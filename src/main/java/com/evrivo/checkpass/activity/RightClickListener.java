package com.evrivo.checkpass.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.evrivo.checkpass.h.ShareHelper;

/** Shares the game shown on the detail screen. */
class RightClickListener implements OnClickListener {

	private final GameDetailActivity activity;

	RightClickListener(GameDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ShareHelper.share(v, activity.detailurl, activity.description, activity.name, activity.imgUrl);
	}
}
