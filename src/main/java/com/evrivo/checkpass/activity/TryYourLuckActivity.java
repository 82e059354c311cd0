/*
 * Shows one randomly chosen piece of content loaded through ContentLoader. While the request runs,
 * a waiting view fills the screen. On completion that view is hidden and the scan layout gets a
 * news card, up to three joke cards or a game card, picked by the result's type and given a
 * matching background color. A back button finishes the activity, and every reload goes through
 * requestLuck: after a refresh spin, or when a result for request code 2 comes back. Each fill
 * method clears scan first, so only the latest result is shown, and results that did not come from
 * the network are replaced by an error view.
 */
package com.evrivo.checkpass.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.evrivo.checkpass.R;
import com.evrivo.checkpass.activity.ui.BaisiView;
import com.evrivo.checkpass.activity.ui.EgretGameView;
import com.evrivo.checkpass.activity.ui.ScanPhotoLayout;
import com.evrivo.checkpass.activity.ui.ToutiaoNewsView;
import com.evrivo.checkpass.activity.ui.TryLuckErrorView;
import com.evrivo.checkpass.activity.ui.TryYourLuckWaitingView;
import com.evrivo.checkpass.entity.EgretGameModel;
import com.evrivo.checkpass.entity.JokeModel;
import com.evrivo.checkpass.entity.TryLuckModel;
import com.evrivo.checkpass.entity.ScreenConfig;
import com.evrivo.checkpass.entity.NewsModel;
import com.evrivo.checkpass.f.ContentLoader;
import com.evrivo.checkpass.h.DrawableHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TryYourLuckActivity extends Activity {

	/**
	 * Stays hidden until the first load completes. It is shown again on each network result and
	 * hidden when a non-null fallback result arrives.
	 */
	Button refreshBtn;
	ScanPhotoLayout scan;
	TryYourLuckWaitingView waitingView;
	/**
	 * A result for request code 2 starts a fresh load whatever its result code, replacing whatever
	 * scan shows.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 2){
			requestLuck();
		}
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.onEvent(this, "TryYourLuckActivity");
		// Children are drawn in the order they are added. The waiting view sits at the bottom,
		// scan covers it once shown, and the back and refresh buttons stay on top of both.
		RelativeLayout mainLayout = new RelativeLayout(this);
		waitingView = new TryYourLuckWaitingView(this);
		mainLayout.addView(waitingView);
		setContentView(mainLayout);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 透明状态栏
		}
		scan = new ScanPhotoLayout(this, null);
		// color is an instance field initialized during construction, before onCreate runs, so
		// color[0] is already set here even though it is declared further down.
		scan.setBackgroundColor(color[0]);
		scan.setVisibility(View.GONE);
		mainLayout.addView(scan, new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The completion callback uses refreshBtn, which is only assigned further down, so this
		// relies on the callback running after onCreate returns.
		requestLuck();
		
		Button backBtn = new Button(this);
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
				(int) (30 * ScreenConfig.density + 0.5f), (int) (30 * ScreenConfig.density + 0.5f));
		backParams.setMargins((int) (10 * ScreenConfig.density + 0.5f), (int) (20 * ScreenConfig.density + 0.5f),
				0, 0);
		backBtn.setBackgroundDrawable(DrawableHelper.selector(this,
				R.drawable.icon, R.drawable.icon));
		mainLayout.addView(backBtn, backParams);
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		refreshBtn = new Button(this);
		LayoutParams refreshParams = new LayoutParams(
				(int) (50 * ScreenConfig.density + 0.5f), (int) (50 * ScreenConfig.density + 0.5f));
		// Centered horizontally and lifted 100 dp above the bottom edge.
		refreshParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		refreshParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		refreshParams.setMargins(0,0,0,(int) (100 * ScreenConfig.density + 0.5f));
		Drawable refreshDrawable = DrawableHelper.selector(this, R.drawable.refresh,
				R.drawable.refresh_selected);
		refreshBtn.setBackgroundDrawable(refreshDrawable);
		mainLayout.addView(refreshBtn, refreshParams);
		refreshBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				refresh();
			}
		});
		// The button is GONE until the first load completes, so it cannot be tapped while that
		// request is pending.
		refreshBtn.setVisibility(View.GONE);
	}
	/**
	 * Background colors by content: index 0 for news and the initial state, 1 for jokes, 2 for
	 * games.
	 */
	int[] color = new int[]{0xffffc002,0xffee1c1c,0xff2ec8ee,0xff976be9};
	
	public void requestLuck(){
		ContentLoader.loadLuck(new ContentLoader.Callback<TryLuckModel>() {
			@Override
			public void onCompletion(TryLuckModel luckModel, boolean isNetSource) {
				// Results that arrive after the activity has started finishing are dropped, so no
				// views are touched while it closes.
				if(TryYourLuckActivity.this.isFinishing()) return;
				waitingView.setVisibility(View.GONE);
				scan.setVisibility(View.VISIBLE);
				refreshBtn.setVisibility(View.VISIBLE);
				// Network results pick the card by type. Any other type only swaps the waiting
				// view for scan, leaving the previous cards and color in place.
				if(isNetSource){
					switch (luckModel.type) {
					case 1:
						addToutiaoView( luckModel.newsList );
						scan.setBackgroundColor(color[0]);
						break;
					case 2:
						addBaisiView( luckModel.jokeList );
						scan.setBackgroundColor(color[1]);
						break;
					case 3:
						addGameView(luckModel.gameList);
						scan.setBackgroundColor(color[2]);
						break;
					default:
						break;
					}
				}else{
					// A null fallback shows the error view and keeps the refresh button visible. A
					// non-null fallback also shows the error view but hides the refresh button,
					// leaving only the back button.
					if(luckModel == null){
						showErrorView();
						return;
					}
					showErrorView();
					refreshBtn.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Replaces all content with a single centred error view sized ScreenConfig.screenWidth square inside a ScreenConfig.screenWidth by ScreenConfig.screenHeight
	 * box.
	 */
	final void showErrorView() {
		scan.removeAllViews();
		RelativeLayout.LayoutParams videoViewParams = new RelativeLayout.LayoutParams(
				(int) (ScreenConfig.screenWidth * ScanPhotoLayout.delta),
				(int) (ScreenConfig.screenHeight * ScanPhotoLayout.delta));
		videoViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		RelativeLayout nowVideoLayout = new RelativeLayout(this);
		// Uses the same full-size centered wrapper as the card methods, so the error view sits
		// where a card would.
		scan.addView(nowVideoLayout, videoViewParams);

		RelativeLayout.LayoutParams baseViewParams = new RelativeLayout.LayoutParams(
				(int) (ScreenConfig.screenWidth * ScanPhotoLayout.delta),
				(int) (ScreenConfig.screenWidth * ScanPhotoLayout.delta));
		baseViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		baseViewParams.setMargins(0, 0, 0, (int) (100 * ScreenConfig.density + 0.5f));

		TryLuckErrorView errView = new TryLuckErrorView(this);
		nowVideoLayout.addView(errView, baseViewParams);
	}
	protected void addBaisiView(ArrayList<JokeModel> baisiModes) {
		scan.removeAllViews();
		// The list needs at least three items, since nextInt needs a positive bound. The start is
		// drawn from 0 to size - 3, so i + random never passes the last index. With 10 jokes,
		// nextInt(8) gives 0 to 7, and a start of 7 reads items 7, 8 and 9.
		int random = new Random().nextInt(baisiModes.size()-2);
		for (int i = 0; i < 3; i++) {
			RelativeLayout.LayoutParams videoViewParams = new RelativeLayout.LayoutParams(
					(int) (ScreenConfig.screenWidth * ScanPhotoLayout.delta),
					(int) (ScreenConfig.screenHeight * ScanPhotoLayout.delta));
			videoViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			RelativeLayout nowVideoLayout = new RelativeLayout(this);
			// Each card gets its own full-size centered wrapper, so the cards overlap in scan,
			// each added on top of the one before.
			scan.addView(nowVideoLayout, videoViewParams);
			JokeModel model = baisiModes.get(i+random);
			RelativeLayout.LayoutParams baseViewParams = new RelativeLayout.LayoutParams(
					(int) (ScreenConfig.screenWidth * ScanPhotoLayout.delta),
					LayoutParams.WRAP_CONTENT);
			baseViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			baseViewParams.setMargins(0, 0, 0, (int) (100 * ScreenConfig.density + 0.5f));

			BaisiView baisiView = new BaisiView(this, model);
			nowVideoLayout.addView(baisiView, baseViewParams);
			// A type 29 joke ends the loop after its own card is added, so fewer than three cards
			// can appear.
			if(model.type == 29){
				break;
			}
		}
	}
	protected void addGameView(List<EgretGameModel> list) {
		scan.removeAllViews();

		RelativeLayout.LayoutParams videoViewParams = new RelativeLayout.LayoutParams(
				(int) (ScreenConfig.screenWidth * ScanPhotoLayout.delta),
				(int) (ScreenConfig.screenHeight * ScanPhotoLayout.delta));
		videoViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		RelativeLayout nowVideoLayout = new RelativeLayout(this);
		scan.addView(nowVideoLayout, videoViewParams);
		// One game is chosen uniformly at random; an empty list makes nextInt throw.
		EgretGameModel model = list.get(new Random().nextInt(list.size()));
		RelativeLayout.LayoutParams baseViewParams = new RelativeLayout.LayoutParams(
				(int) (ScreenConfig.screenWidth * ScanPhotoLayout.delta),
				LayoutParams.WRAP_CONTENT);
		baseViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		baseViewParams.setMargins(0, 0, 0, (int) (100 * ScreenConfig.density + 0.5f));

		EgretGameView egretGameView = new EgretGameView(this, model);
		nowVideoLayout.addView(egretGameView, baseViewParams);
	}
	protected void addToutiaoView(List<NewsModel> list) {
		scan.removeAllViews();

		RelativeLayout.LayoutParams videoViewParams = new RelativeLayout.LayoutParams(
				(int) (ScreenConfig.screenWidth * ScanPhotoLayout.delta),
				(int) (ScreenConfig.screenHeight * ScanPhotoLayout.delta));
		videoViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		RelativeLayout nowVideoLayout = new RelativeLayout(this);
		scan.addView(nowVideoLayout, videoViewParams);
		// Same layout as addGameView: one news item is chosen uniformly at random and shown as a
		// single centered card.
		NewsModel model = list.get(new Random().nextInt(list.size()));
		RelativeLayout.LayoutParams baseViewParams = new RelativeLayout.LayoutParams(
				(int) (ScreenConfig.screenWidth * ScanPhotoLayout.delta),
				LayoutParams.WRAP_CONTENT);
		baseViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		baseViewParams.setMargins(0, 0, 0, (int) (100 * ScreenConfig.density + 0.5f));

		ToutiaoNewsView toutiaoNewsView = new ToutiaoNewsView(this, model);
		nowVideoLayout.addView(toutiaoNewsView, baseViewParams);
	}
	final void refresh(){
		MobclickAgent.onEvent(this, "TryYourLuck_refresh");
		// One full turn from 0 to 360 degrees about the button's own center.
		RotateAnimation animation =new RotateAnimation(0, 360,RotateAnimation.RELATIVE_TO_SELF, 0.5f,RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(300);
		animation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				// The new request starts only when the 300 ms spin ends, not on the click itself.
				requestLuck();
			}
		});
		refreshBtn.startAnimation(animation);
		
	}
}
