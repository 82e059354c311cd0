package com.evrivo.checkpass.f;

import com.evrivo.checkpass.WiFiCheckPassApp;
import com.evrivo.checkpass.entity.EgretGameModel;
import com.evrivo.checkpass.entity.NewsModel;
import com.evrivo.checkpass.entity.TryLuckModel;
import com.evrivo.checkpass.entity.JokeModel;
import com.evrivo.checkpass.h.ThreadHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/** Loads the content lists (news, jokes, games) from the app's server. */
public class ContentLoader {

	public interface Callback<T> {
		void onCompletion(T result, boolean isNetSource);
	}

	private static final String SERVER = "http://admin.adportal.example/appunion/";
	static final String NEWS_URL = SERVER + "news.json";
	static final String JOKES_URL = SERVER + "jokes.json";
	static final String GAMES_URL = SERVER + "games.json";

	/** The last result that came from the server. */
	private static TryLuckModel last;

	/**
	 * Loads one kind picked at random (1 news, 2 jokes, 3 games) off the UI thread and calls back
	 * on the UI thread. A failed or too short load gives the last good result, or null, and false.
	 */
	public static void loadLuck(final Callback<TryLuckModel> callback) {
		// nextInt(3) gives 0 to 2, so type is 1, 2 or 3, picked before the thread starts.
		final int type = new Random().nextInt(3) + 1;
		ThreadHelper.runInBackground(new Runnable() {
			@Override
			public void run() {
				TryLuckModel model = null;
				try {
					model = load(type);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A null model means the load threw or its list was too short; only a non-null
				// model replaces the last good one.
				final boolean isNetSource = model != null;
				if (isNetSource) {
					last = model;
				}
				final TryLuckModel result = isNetSource ? model : last;
				WiFiCheckPassApp.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// May deliver null with false when no load has succeeded yet.
						callback.onCompletion(result, isNetSource);
					}
				});
			}
		});
	}

	/** Null when the list is too short for the luck screen: one news, three jokes, one game. */
	static TryLuckModel load(int type) throws Exception {
		TryLuckModel model = new TryLuckModel();
		model.type = type;
		if (type == 1) {
			model.newsList = loadNews();
			return model.newsList.size() < 1 ? null : model;
		} else if (type == 2) {
			model.jokeList = loadJokes();
			// Three jokes are the minimum; a list of two gives null even though the request
			// worked.
			return model.jokeList.size() < 3 ? null : model;
		}
		// Any type other than 1 or 2 loads games.
		model.gameList = loadGames();
		return model.gameList.size() < 1 ? null : model;
	}

	public static ArrayList<NewsModel> loadNews() throws Exception {
		JSONArray array = get(NEWS_URL);
		ArrayList<NewsModel> list = new ArrayList<NewsModel>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			NewsModel news = new NewsModel();
			// getString throws on a missing title or url and fails the whole list; optString gives
			// an empty string for a missing image.
			news.title = item.getString("title");
			news.imageUrl = item.optString("imageUrl");
			news.url = item.getString("url");
			list.add(news);
		}
		return list;
	}

	public static ArrayList<JokeModel> loadJokes() throws Exception {
		JSONArray array = get(JOKES_URL);
		ArrayList<JokeModel> list = new ArrayList<JokeModel>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			JokeModel joke = new JokeModel();
			joke.type = item.getInt("type");
			joke.text = item.getString("text");
			joke.image0 = item.optString("image0");
			joke.image1 = item.optString("image1");
			joke.image2 = item.optString("image2");
			joke.image3 = item.optString("image3");
			joke.videoUrl = item.optString("videouri");
			joke.shareUrl = item.optString("share_url");
			list.add(joke);
		}
		return list;
	}

	/** Each game's keys are EgretGameModel's field names; game_picture is an array. */
	public static ArrayList<EgretGameModel> loadGames() throws Exception {
		JSONArray array = get(GAMES_URL);
		ArrayList<EgretGameModel> list = new ArrayList<EgretGameModel>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			EgretGameModel game = new EgretGameModel();
			for (Field field : EgretGameModel.class.getFields()) {
				// Only String fields with a matching key are set by reflection; other fields keep
				// the values they were created with.
				if (field.getType() == String.class && item.has(field.getName())) {
					field.set(game, item.getString(field.getName()));
				}
			}
			// getJSONArray throws when game_picture is missing, so one such game fails the whole
			// load.
			JSONArray pictures = item.getJSONArray("game_picture");
			for (int j = 0; j < pictures.length(); j++) {
				game.game_picture.add(pictures.getString(j));
			}
			list.add(game);
		}
		return list;
	}

	private static JSONArray get(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Five seconds each to connect and to read; a timeout throws and counts as a failed load.
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + connection.getResponseCode() + " for " + url);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			// The body must be a top-level JSON array; an object or malformed text throws.
			return new JSONArray(out.toString("UTF-8"));
		} finally {
			// Runs on success and on every thrown error, including the non-200 case.
			connection.disconnect();
		}
	}
}
