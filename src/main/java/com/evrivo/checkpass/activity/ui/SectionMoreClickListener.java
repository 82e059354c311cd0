package com.evrivo.checkpass.activity.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.evrivo.checkpass.R;
import com.evrivo.checkpass.activity.GameCenterActivity;
import com.evrivo.checkpass.activity.NewsContentActivity;

/** The games or news section's "more". */
class SectionMoreClickListener implements OnClickListener {

	private final DiscoverView view;
	private final LinearLayout container;

	SectionMoreClickListener(DiscoverView view, LinearLayout container) {
		this.view = view;
		this.container = container;
	}

	@Override
	public void onClick(View v) {
		Context context = view.getContext();
		context.startActivity(new Intent(context, container.getId() == R.id.discover_container_game
				? GameCenterActivity.class : NewsContentActivity.class));
	}
}
