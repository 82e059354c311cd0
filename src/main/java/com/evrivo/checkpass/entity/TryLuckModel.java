package com.evrivo.checkpass.entity;

import java.util.ArrayList;
import java.util.List;

/** One luck result: a is the type (1 news, 2 jokes, 3 games) and b, c or d holds its list. */
public class TryLuckModel {

	public int a;
	public List<NewsModel> b;
	public ArrayList<b> c;
	public List<EgretGameModel> d;
}
