/*
 * Builds one news item from a NewsModel: inflates the item layout, loads the image through the
 * shared ImageLoader and shows the title. A tap on the image or title sends a Message carrying the
 * model and its url to ToastHelper.sendMessage. A tap on the more area opens a PopUpDialog for the
 * same model.
 */
package com.evrivo.checkpass.activity.ui;

import android.content.Context;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evrivo.checkpass.R;
import com.evrivo.checkpass.entity.NewsModel;

public class ToutiaoNewsView extends RelativeLayout {

	NewsModel newsModel;
	private ImageView img;
	private TextView title;
	private RelativeLayout moreLayout;
	private NewsClickListener listener = new NewsClickListener();

	public ToutiaoNewsView(Context context, NewsModel newsModel) {
		super(context);
		this.newsModel = newsModel;
		LayoutInflater.from(context).inflate(R.layout.view_toutiao_news, this);
		img = (ImageView) findViewById(R.id.news_img);
		ImageLoader.getInstance().displayImage(newsModel.imageUrl, img);
		title = (TextView) findViewById(R.id.news_title);
		title.setText(newsModel.title);

		moreLayout = (RelativeLayout) findViewById(R.id.more_layout);
		img.setOnClickListener(listener);
		title.setOnClickListener(listener);
		moreLayout.setOnClickListener(new MoreClickListener());
	}

	class MoreClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			int[] XY;
			// Below HONEYCOMB_MR1 the screen position is not read, so the dialog gets 0, 0.
			if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB_MR1) {
				XY = new int[2];
				ToutiaoNewsView.this.getLocationOnScreen(XY);
			} else {
				XY = new int[2];
			}

			PopUpDialog pe = new PopUpDialog(getContext(), newsModel);
			pe.show(ToutiaoNewsView.this, v, XY);
		}

	}

	/**
	 * The image and the title share one instance, so both send the same message.
	 */
	private class NewsClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			Bundle data = new Bundle();
			// NewsModel must implement Serializable for putSerializable to accept it.
			data.putString("news_url", newsModel.url);
			data.putSerializable("news_model", newsModel);
			Message msg = new Message();
			msg.setData(data);
			msg.what = Constants.INSTACNTIANT_WEB_ACTIVITY;
			ToastHelper.sendMessage(msg);
		}

	}
}
