/*
 * Serializable holder for one game's listing, media, launch and payment fields, all public and set
 * directly.
 */
package com.evrivo.checkpass.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 游戏实体
 * 
 */
public class EgretGameModel implements Serializable{

	public String name; // 游戏名
	public String desc; // 游戏简介
	public String icon; // 游戏图标
	public ArrayList game_picture;// 游戏截图
	public String url;
	public String gameId;// 游戏ID
	public String screen;// 游戏横竖屏
	public String runtimeUrl;
	public String type;
	public String played;// 参与人数
	public String payType;//支付方式
	public String payCallBackUrl;//支付回调地址

	/**
	 * Starts game_picture as an empty list, so it is non-null right after construction.
	 */
	public EgretGameModel() {
		super();
		this.game_picture = new ArrayList();
	}

}
