package com.evrivo.checkpass.activity;

import android.app.Activity;
import android.os.Bundle;

import com.evrivo.checkpass.activity.ui.DiscoverView;

/** 发现页 */
public class APPWallActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new DiscoverView(this));
		com.evrivo.checkpass.b.a.n = false;
	}
}
