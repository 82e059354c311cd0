package com.evrivo.checkpass.activity.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrivo.checkpass.R;
import com.evrivo.checkpass.entity.NewsModel;
import com.evrivo.checkpass.h.ShareHelper;

/** Popup by a news item's "more" area, with one entry that shares the news. */
public class PopUpDialog {

	private final Context context;
	private final NewsModel newsModel;

	public PopUpDialog(Context context, NewsModel newsModel) {
		this.context = context;
		this.newsModel = newsModel;
	}

	public void show(final View parent, View anchor, int[] xy) {
		TextView share = new TextView(context);
		share.setText(R.string.share);
		share.setTextColor(0xff525252);
		share.setBackgroundResource(R.drawable.item_selector);
		share.setPadding(40, 20, 40, 20);
		final PopupWindow popupWindow = new PopupWindow(share, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
		share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareHelper.share(parent, newsModel.url, newsModel.title,
						context.getString(R.string.title_text_main_news), newsModel.imageUrl);
				popupWindow.dismiss();
			}
		});
		popupWindow.showAtLocation(parent, Gravity.LEFT | Gravity.TOP, xy[0] + anchor.getLeft(),
				xy[1] + anchor.getBottom());
	}
}
