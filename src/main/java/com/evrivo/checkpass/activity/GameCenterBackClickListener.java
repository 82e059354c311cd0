package com.evrivo.checkpass.activity;

class GameCenterBackClickListener extends NewsContentBackClickListener {

	GameCenterBackClickListener(GameCenterActivity activity) {
		super(activity);
	}
}
