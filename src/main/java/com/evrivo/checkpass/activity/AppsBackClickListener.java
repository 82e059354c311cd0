package com.evrivo.checkpass.activity;

class AppsBackClickListener extends NewsContentBackClickListener {

	AppsBackClickListener(AppsActivity activity) {
		super(activity);
	}
}
