package com.evrivo.checkpass.activity;

/** One ad of the ads list. */
class AdModel {

	private String linkUrl;
	private String iconUrl;
	private String title;
	private String detailIconUrl;
	private String summary;

	String getLinkUrl() {
		return linkUrl;
	}

	void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	String getIconUrl() {
		return iconUrl;
	}

	void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	String getTitle() {
		return title;
	}

	void setTitle(String title) {
		this.title = title;
	}

	void setDetailIconUrl(String detailIconUrl) {
		this.detailIconUrl = detailIconUrl;
	}

	String getSummary() {
		return summary;
	}

	void setSummary(String summary) {
		this.summary = summary;
	}
}
