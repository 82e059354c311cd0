package com.evrivo.checkpass.h;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evrivo.checkpass.R;

/** Shares a link as plain text through the system chooser. */
public class ShareHelper {

	public static void share(View view, String url, String text, String title, String imgUrl) {
		Context context = view.getContext();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// Three lines: title, text, url; a null part is joined as the text "null".
		intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + text + "\n" + url);
		context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share_to)));
	}
}
