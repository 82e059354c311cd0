package com.evrivo.checkpass.activity;

import android.app.Activity;
import android.os.Bundle;

import com.evrivo.checkpass.activity.ui.DiscoverView;
import com.evrivo.checkpass.b.AppFlags;

/** 发现页 */
public class APPWallActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new DiscoverView(this));
		AppFlags.showRedPoint = false;
	}
}
