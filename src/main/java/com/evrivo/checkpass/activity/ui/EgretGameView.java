/*
 * Inflates the game layout and fills it from one EgretGameModel: the first game_picture entry is
 * loaded through ImageLoader, and name and desc go into text views. Clicks on the picture, title
 * and description all go to one GameClickListener built with this view.
 */
package com.evrivo.checkpass.activity.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evrivo.checkpass.R;
import com.evrivo.checkpass.entity.EgretGameModel;
import com.evrivo.checkpass.h.DrawableHelper;

/**
 * Detail view for one game: picture, name and description. The start button is handled by
 * StartGameClickListener, and the more area by GameShareClickListener.
 */
public class EgretGameView extends RelativeLayout{

	private TextView title;
	private TextView desc;
	private ImageView img;
	private RelativeLayout moreLayout;
	
	private Button startGame;//立即玩游戏
	
	EgretGameModel gameModel;
	
	public EgretGameView(final Context context, EgretGameModel gameModel) {
		super(context);
		this.gameModel = gameModel;
		LayoutInflater.from(context).inflate(R.layout.view_egret_game, this);
		
		img = (ImageView) findViewById(R.id.egret_pic);
		// game_picture must have at least one entry, and that entry must be a String.
		String url = (String) gameModel.game_picture.get(0);
		ImageLoader.getInstance().displayImage(url,img);
		title = (TextView) findViewById(R.id.egret_title);
		title.setText(gameModel.name);
		
		desc = (TextView) findViewById(R.id.egret_desc);
		desc.setText(gameModel.desc);
		desc.setVisibility(VISIBLE);
		
		moreLayout = (RelativeLayout) findViewById(R.id.egret_more_layout);
		startGame = (Button) findViewById(R.id.start_game);
		
		startGame.setVisibility(VISIBLE);
		// Button background is built by DrawableHelper.selector from two drawable resources.
		startGame.setBackgroundDrawable(DrawableHelper.selector(context, R.drawable.start_game_normal, R.drawable.start_game_pressed));
		
		// Only this listener gets the model directly; the others are given the view.
		startGame.setOnClickListener(new StartGameClickListener(gameModel));
		//绑定点击事件
		img.setOnClickListener(listener);
		title.setOnClickListener(listener);
		desc.setOnClickListener(listener);
		moreLayout.setOnClickListener(new GameShareClickListener(this));
		
	}
	
	/**
	 * Field initializers run before the constructor body, so this is already set when it is bound
	 * to the picture, title and description.
	 */
	private GameClickListener listener = new GameClickListener(this);
	
}
