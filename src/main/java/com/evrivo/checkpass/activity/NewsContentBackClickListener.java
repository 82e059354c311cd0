package com.evrivo.checkpass.activity;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

/** Finishes its activity: the top bar's back button. */
class NewsContentBackClickListener implements OnClickListener {

	private final Activity activity;

	NewsContentBackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
