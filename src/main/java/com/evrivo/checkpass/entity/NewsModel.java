package com.evrivo.checkpass.entity;

import java.io.Serializable;

/** 新闻实体 */
public class NewsModel implements Serializable {

	public String title;
	/**
	 * Empty string, not null, when the server item has no imageUrl key.
	 */
	public String imageUrl;
	public String url;
}
