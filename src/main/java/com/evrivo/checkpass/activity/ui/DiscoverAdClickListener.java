package com.evrivo.checkpass.activity.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

/** Opens a discover page ad's link, where it has one. */
class DiscoverAdClickListener implements OnClickListener {

	private final DiscoverView view;
	private final Object ad;

	DiscoverAdClickListener(DiscoverView view, Object ad) {
		this.view = view;
		this.ad = ad;
	}

	@Override
	public void onClick(View v) {
		// An li without the onclick gives an ad without a link: nothing to open.
		if (((DiscoverAd) ad).linkUrl != null) {
			view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((DiscoverAd) ad).linkUrl)));
		}
	}
}
