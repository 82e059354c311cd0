/*
 * Builds the card by inflating a layout into itself and fills the views from the JokeModel given
 * at construction. One shared click listener routes taps on the video area to play and pause, and
 * taps on the image to text sharing. The more button's popup state is kept in moreLayout's tag and
 * enabled flag: opening disables the button and stores the window, and dismissing clears both.
 */
package com.evrivo.checkpass.activity.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.evrivo.checkpass.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evrivo.checkpass.entity.JokeModel;
import com.evrivo.checkpass.entity.ScreenConfig;
import com.evrivo.checkpass.h.ShareHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * Card for one joke: its text, a "more" popup with share actions, and for type 41 an
 * inline video player.
 */
public class BaisiView extends RelativeLayout{

	private ImageView img;
	private TextView title;
	JokeModel baisiModel;
	VideoView video;
	Button startOrPauseBtn;
	ImageView preImg;
	/**
	 * Fades from fully opaque to transparent. It is configured only for type 41, where its end
	 * listener hides the preview.
	 */
	AlphaAnimation alpha = new AlphaAnimation(1, 0);
	public BaisiView(Context context, JokeModel baisiModel) {
		super(context);
		this.baisiModel = baisiModel;
		// Inflating with this card as root attaches the layout's views to it, so the findViewById
		// calls below find them.
		LayoutInflater.from(context).inflate(R.layout.v_try_luck_baisiview, this);
		img = (ImageView) findViewById(R.id.img);
		title = (TextView) findViewById(R.id.title_tv);
		img.setVisibility(View.GONE);
		title.setMaxLines(10);
		if(baisiModel.type == 41){
			findViewById(R.id.layout).setVisibility(View.VISIBLE);
			video = (VideoView) findViewById(R.id.video);
			video.setVideoURI(Uri.parse(baisiModel.videoUrl));
			// listener is a field initializer that runs before this constructor body, so it is
			// already non-null here even though it is declared further down.
			video.setOnClickListener(listener);
			// When playback ends, the button returns to the play icon and the preview image is
			// shown over the video again.
			video.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					startOrPauseBtn.setBackgroundResource(R.drawable.play);
					preImg.setVisibility(VISIBLE);
				}
			});
			startOrPauseBtn = (Button) findViewById(R.id.startOrPause);
			startOrPauseBtn.setOnClickListener(listener);
			// The button starts showing the play icon, since playback has not begun.
			startOrPauseBtn.setBackgroundResource(R.drawable.play);
			preImg = (ImageView) findViewById(R.id.preImg);
			preImg.setOnClickListener(listener);
			findViewById(R.id.layout).setOnClickListener(listener);
			// The preview fades over one second after playback starts and is set to GONE only when
			// the fade ends.
			alpha.setDuration(1000);
			alpha.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					preImg.setVisibility(GONE);
				}
			});
			// preview image: first non-empty of the available image urls
			if(!TextUtils.isEmpty(baisiModel.image3)){
				ImageLoader.getInstance().displayImage(baisiModel.image3, preImg);
			}else if(!TextUtils.isEmpty(baisiModel.image2)){
				ImageLoader.getInstance().displayImage(baisiModel.image2, preImg);
			}else if(!TextUtils.isEmpty(baisiModel.image1)){
				ImageLoader.getInstance().displayImage(baisiModel.image1, preImg);
			}else if(!TextUtils.isEmpty(baisiModel.image0)){
				ImageLoader.getInstance().displayImage(baisiModel.image0, preImg);
			}
		}
		// text must be non-null; trim() is called on it here and in both share paths.
		title.setText(baisiModel.text.trim());
		moreLayout = (RelativeLayout) findViewById(R.id.moreLayout);
		moreLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabling the button at once blocks further taps until onDismiss re-enables it,
				// so a second popup cannot open while one is showing.
				moreLayout.setEnabled(false);
				// A PopupWindow in the tag means a popup is already open; a new one opens only
				// when the tag is null or holds another type.
				if( moreLayout.getTag() == null || PopupWindow.class != moreLayout.getTag().getClass()){
					findViewById(R.id.more).setVisibility(View.VISIBLE);
					moreLayout.setBackgroundResource(R.color.btn_dark_selected);
					View moreView = LayoutInflater.from(getContext()).inflate(
							R.layout.v_bsdz_more, null);
					// A focusable popup 200 dp wide: at density 2.0, 200 * 2 + 0.5 = 400.5
					// truncates to 400 px.
					final PopupWindow popupWindow = new PopupWindow(moreView,
						(int) (200 * ScreenConfig.density + 0.5f),
						android.app.ActionBar.LayoutParams.WRAP_CONTENT, true);

					ImageView video_share_im = (ImageView) moreView
							.findViewById(R.id.video_share_im);
					TextView video_share_tv = (TextView) moreView
							.findViewById(R.id.video_share_tv);
					// Type 29 jokes hide the video share icon and label; other types label that
					// row for video sharing.
					if(baisiModel.type == 29){
						video_share_im.setVisibility(View.GONE);
						video_share_tv.setVisibility(View.GONE);
					}else{
						video_share_tv.setText("分享视频");
					}
					RelativeLayout friendLayout = (RelativeLayout) moreView
							.findViewById(R.id.video_share);
					friendLayout.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Each action shares first and then dismisses, which runs the dismiss
							// listener and resets the more button.
							shareVideo();
							popupWindow.dismiss();
						}
					});
					RelativeLayout shareTextLayout = (RelativeLayout) moreView
							.findViewById(R.id.shareTextLayout);
					shareTextLayout
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									shareText();
									popupWindow.dismiss();
								}
							});
					// A non-null background together with outside touches lets taps outside the
					// popup dismiss it.
					popupWindow
							.setBackgroundDrawable(new ColorDrawable(
									Color.TRANSPARENT));
					popupWindow.setOutsideTouchable(true);
					// Shown below moreLayout and shifted left. The offset is -68 * density + 0.5,
					// so at density 2.0 it is -135.5, cast to -135 px.
					popupWindow.showAsDropDown(moreLayout,
							(int) (-68 * ScreenConfig.density + 0.5f), 0);
					// Any dismissal clears the tag, hides the more indicator, restores the
					// transparent background and re-enables the button, returning to the state the
					// click handler expects.
					popupWindow.setOnDismissListener(new OnDismissListener() {
						@Override
						public void onDismiss() {
							moreLayout.setTag(null);
							findViewById(R.id.more).setVisibility(View.GONE);
							moreLayout.setBackgroundResource(R.color.transparent);
							moreLayout.setEnabled(true);
						}
					});
					// Stored last, so the tag check above sees an open popup until it is
					// dismissed.
					moreLayout.setTag(popupWindow);
				}
			}
		});
		TextView btn = (TextView) findViewById(R.id.text);
		btn.setText(R.string.btn_more_text);
		findViewById(R.id.more_icon).setBackgroundResource(R.drawable.more_selected_text);
		
		// The image and title get the shared listener for every type, although the image was set
		// GONE above.
		img.setOnClickListener(listener);
		title.setOnClickListener(listener);
	}
	private RelativeLayout moreLayout;
	
	protected void shareText(){
		MobclickAgent.onEvent(getContext(),"TryYourLuck_baisi_shareduanzi");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // Sends the trimmed text as plain text through a system chooser titled with the share_to
        // string.
        intent.putExtra(Intent.EXTRA_TEXT, baisiModel.text.trim());
        intent.setType("text/plain");
        getContext().startActivity(Intent.createChooser(intent, getContext().getResources().getString(R.string.share_to)));
	
	}
	protected void shareVideo(){
		MobclickAgent.onEvent(getContext(),"TryYourLuck_baisi_sharevideo");
		// Shares the share url and the trimmed text, with image3 as the image.
		ShareHelper.share(this, baisiModel.shareUrl, baisiModel.text.trim(), "使用WiFi密码查看工具APP，免WiFi流量看更多有趣视频段子", baisiModel.image3);
		
	}
	private OnClickListener listener = new OnClickListener(){
		@Override
		public void onClick(View v) {
			// Only the video area (the layout and the video, preview and button on it) toggles
			// playback; tapping the image shares the text. Clicks on the title do nothing.
			if(v.getId() != R.id.title_tv){
				if(v.getId() != R.id.img){
					// The video-area views get this listener only for type 41 cards, where video
					// is set. Pausing shows the play icon; starting fades the preview, shows the
					// pause icon and begins playback.
					if(video.isPlaying()){
						startOrPauseBtn.setBackgroundResource(R.drawable.play);
						video.pause();
					}else{
						preImg.startAnimation(alpha);
						startOrPauseBtn.setBackgroundResource(R.drawable.pause);
						video.start();
					}
				}else{
					shareText();
				}
			}
			
		}
	};
}
