package com.evrivo.checkpass.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

/** Opens the ad's link, where it has one. */
class AdClickListener implements OnClickListener {

	private final AppsActivity activity;
	private final AdModel ad;

	AdClickListener(AppsActivity activity, AdModel ad) {
		this.activity = activity;
		this.ad = ad;
	}

	@Override
	public void onClick(View v) {
		// An element without an ad link (e.g. a footer div) gives an ad without a link: nothing to open.
		if (ad.getLinkUrl() != null) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getLinkUrl())));
		}
	}
}
