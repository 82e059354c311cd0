package com.evrivo.checkpass.entity;

import java.io.Serializable;

/**
 * 段子实体: a is the type (29 text, 41 video), m the text, h to k the image urls from small to
 * large, o the video url and s the share url.
 */
public class b implements Serializable {

	public int a;
	public String m;
	public String h;
	public String i;
	public String j;
	public String k;
	public String o;
	public String s;
}
