package com.evrivo.checkpass.activity.ui;

/** One ad of the discover page: its link, image path, name and description. */
class DiscoverAd {

	String linkUrl;
	String imagePath;
	String name;
	String description;
}
