package com.evrivo.checkpass.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrivo.checkpass.R;

/** Title bar of the content screens: a left button, a title and a right button. */
public class TopBar extends RelativeLayout {

	public ImageView leftButton;
	public ImageView rightButton;
	public TextView titleText;

	public TopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflates into this view itself, so the ids below are found among its own children.
		LayoutInflater.from(context).inflate(R.layout.view_top_bar, this);
		leftButton = (ImageView) findViewById(R.id.top_left);
		rightButton = (ImageView) findViewById(R.id.top_right);
		titleText = (TextView) findViewById(R.id.top_title);
	}
}
