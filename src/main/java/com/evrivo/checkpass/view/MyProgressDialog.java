package com.evrivo.checkpass.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.evrivo.checkpass.R;

/** Loading dialog with a spinner and a line of text. */
public class MyProgressDialog extends Dialog {

	public TextView loadingDialogText;

	public MyProgressDialog(Context context) {
		super(context);
		// Must come before setContentView; requesting a window feature after content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_progress);
		loadingDialogText = (TextView) findViewById(R.id.loading_text);
	}
}
