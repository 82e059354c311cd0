package com.evrivo.checkpass.activity.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

/** Opens a discover page ad's link. */
class m implements OnClickListener {

	private final DiscoverView view;
	private final Object ad;

	m(DiscoverView view, Object ad) {
		this.view = view;
		this.ad = ad;
	}

	@Override
	public void onClick(View v) {
		view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((p) ad).a)));
	}
}
