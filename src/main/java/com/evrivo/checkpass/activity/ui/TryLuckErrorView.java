/*
 * Builds a fixed white error screen in code. A grey 14 dp message, saying nothing was found and to
 * try again, sits centred near the bottom. A 100 dp warning image is centred horizontally near the
 * top.
 */
package com.evrivo.checkpass.activity.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrivo.checkpass.R;
import com.evrivo.checkpass.entity.ScreenConfig;

public class TryLuckErrorView extends RelativeLayout{

	public TryLuckErrorView(Context context) {
		super(context);
		setBackgroundColor(Color.WHITE);
		TextView textView = new TextView(context);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
		// Dp values become pixels as dp * density + 0.5, truncated, which rounds to nearest; at
		// density 2, 60 dp gives 120 px.
		params.setMargins(0, 0, 0, (int) (60 * ScreenConfig.density + 0.5f));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
		textView.setTextColor(0xff828282);
		textView.setGravity(Gravity.CENTER);
		textView.setText("没有找到任何宝贝，再试一次吧。");
		addView(textView,params);
		
		View view = new View(getContext());
		view.setBackgroundResource(R.drawable.qrcode_warning_1);
		LayoutParams params1 = new LayoutParams((int) (100 * ScreenConfig.density + 0.5f),(int) (100 * ScreenConfig.density + 0.5f));
		params1.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		// With no vertical rule the image sits at the top, pushed down by its 50 dp top margin.
		params1.setMargins(0, (int) (50 * ScreenConfig.density + 0.5f), 0,(int) (20 * ScreenConfig.density + 0.5f));
		addView(view,params1);
		
	}
	
	
}
