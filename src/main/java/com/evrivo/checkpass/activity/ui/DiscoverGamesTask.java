package com.evrivo.checkpass.activity.ui;

import com.evrivo.checkpass.WiFiCheckPassApp;
import com.evrivo.checkpass.entity.EgretGameModel;
import com.evrivo.checkpass.f.ContentLoader;

import java.util.ArrayList;

/** Loads the games and shows two of them, when there are two to show. */
class DiscoverGamesTask implements Runnable {

	private final DiscoverView view;

	DiscoverGamesTask(DiscoverView view) {
		this.view = view;
	}

	@Override
	public void run() {
		try {
			final ArrayList<EgretGameModel> games = ContentLoader.loadGames();
			if (games.size() >= 2) {
				WiFiCheckPassApp.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						view.showGames(games);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
