package com.evrivo.checkpass.activity.ui;

public class Constants {

	/** Message that opens a news article: its data holds news_url and news_model. */
	public static final int INSTACNTIANT_WEB_ACTIVITY = 1;
}
