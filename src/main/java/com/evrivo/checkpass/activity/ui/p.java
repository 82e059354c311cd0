package com.evrivo.checkpass.activity.ui;

/** One ad of the discover page: a link, b image path, c name, d description. */
class p {

	String a;
	String b;
	String c;
	String d;

	p(DiscoverView view) {
	}
}
