package com.evrivo.checkpass.entity;

import java.io.Serializable;

/**
 * 段子实体: its type (29 text, 41 video), text, the image urls from small (image0) to large
 * (image3), the video url and the share url.
 */
public class JokeModel implements Serializable {

	public int type;
	public String text;
	public String image0;
	public String image1;
	public String image2;
	public String image3;
	/**
	 * Empty string, not null, when the server item has no videouri key.
	 */
	public String videoUrl;
	public String shareUrl;
}
