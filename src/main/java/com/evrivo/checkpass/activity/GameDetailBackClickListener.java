package com.evrivo.checkpass.activity;

class GameDetailBackClickListener extends NewsContentBackClickListener {

	GameDetailBackClickListener(GameDetailActivity activity) {
		super(activity);
	}
}
