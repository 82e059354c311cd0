package com.evrivo.checkpass.activity;

class RecommendBackClickListener extends NewsContentBackClickListener {

	RecommendBackClickListener(RecommendActivity activity) {
		super(activity);
	}
}
