package com.evrivo.checkpass;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.evrivo.checkpass.entity.ScreenConfig;

public class WiFiCheckPassApp extends Application {

	public static InputMethodManager imm;
	public static Context context;
	private static Handler uiHandler;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		uiHandler = new Handler(Looper.getMainLooper());
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		DisplayMetrics dm = getResources().getDisplayMetrics();
		ScreenConfig.screenWidth = dm.widthPixels;
		ScreenConfig.screenHeight = dm.heightPixels;
		ScreenConfig.density = dm.density;
	}

	/** Runs the task on the main thread. */
	public static void runOnUiThread(Runnable task) {
		uiHandler.post(task);
	}
}
