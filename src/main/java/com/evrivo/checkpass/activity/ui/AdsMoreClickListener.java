package com.evrivo.checkpass.activity.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.evrivo.checkpass.activity.AppsActivity;

/** The ads section's "more": the ads list. */
class AdsMoreClickListener implements OnClickListener {

	private final DiscoverView view;

	AdsMoreClickListener(DiscoverView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		Context context = view.getContext();
		context.startActivity(new Intent(context, AppsActivity.class));
	}
}
