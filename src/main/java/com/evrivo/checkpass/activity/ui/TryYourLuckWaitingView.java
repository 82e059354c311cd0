/*
 * Runs a WaitingThread while its surface exists: it starts the thread when the surface is created
 * and sets the thread's stop flag when the surface is destroyed. On first use it fills
 * ScreenConfig from the display metrics. It also picks a random starting index into its four
 * colours.
 */
package com.evrivo.checkpass.activity.ui;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.evrivo.checkpass.entity.ScreenConfig;

import java.util.Random;

public class TryYourLuckWaitingView extends SurfaceView implements SurfaceHolder.Callback{
	
	float SCREEN_WIDTH = ScreenConfig.screenWidth;
	float SCREEN_HEIGHT = ScreenConfig.screenHeight;
	private SurfaceHolder holder;
	int[] color ;
	int ticks;
	private WaitingThread myThread;
	Object pauseObj = new Object();
	boolean isPause;
	
	
	public TryYourLuckWaitingView(Context context) {
		super(context);
		
		color = new int []{0xffffc002,0xffee1c1c,0xff2ec8ee,0xff976be9};
		// ticks starts at a random index from 0 to 3 into color.
		ticks = new Random().nextInt(color.length);
		if(SCREEN_WIDTH == 0){
			DisplayMetrics dm= new DisplayMetrics();
			((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
			SCREEN_WIDTH = ScreenConfig.screenWidth = dm.widthPixels;
			SCREEN_HEIGHT = ScreenConfig.screenHeight = dm.heightPixels;
			ScreenConfig.density = dm.density;
		}
		holder = getHolder();
		holder.addCallback(this);
	}
	public void setPause(boolean flag){
		// Resuming calls notify, which wakes one thread waiting on pauseObj.
		synchronized (pauseObj) {
			isPause = flag;
			if(!isPause)
				pauseObj.notify();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if(myThread == null ||!myThread.isAlive()){
			myThread = new WaitingThread(this, holder);
			myThread.stopRequested = false;
			myThread.start();
		}

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int arg1, int arg2, int arg3) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		myThread.stopRequested = true;
	}

}
