package com.evrivo.checkpass.entity;

import java.util.ArrayList;
import java.util.List;

/** One luck result: its type (1 news, 2 jokes, 3 games) and the list of that kind. */
public class TryLuckModel {

	/**
	 * Only the list matching type is set; the other two lists stay null.
	 */
	public int type;
	public List<NewsModel> newsList;
	public ArrayList<JokeModel> jokeList;
	public List<EgretGameModel> gameList;
}
