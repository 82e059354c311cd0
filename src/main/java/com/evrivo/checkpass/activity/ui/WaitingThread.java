package com.evrivo.checkpass.activity.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import com.evrivo.checkpass.entity.ScreenConfig;

/**
 * Draws the waiting animation, three pulsing dots on the view's colours, until stopRequested;
 * while the view is paused it waits on the view's pauseObj.
 */
public class WaitingThread extends Thread {

	private final TryYourLuckWaitingView view;
	private final SurfaceHolder holder;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public volatile boolean stopRequested;

	public WaitingThread(TryYourLuckWaitingView view, SurfaceHolder holder) {
		this.view = view;
		this.holder = holder;
		paint.setColor(Color.WHITE);
	}

	@Override
	public void run() {
		try {
			while (!stopRequested) {
				synchronized (view.pauseObj) {
					while (view.isPause) {
						view.pauseObj.wait();
					}
				}
				Canvas canvas = holder.lockCanvas();
				if (canvas != null) {
					draw(canvas);
					holder.unlockCanvasAndPost(canvas);
				}
				view.ticks++;
				sleep(100);
			}
		} catch (InterruptedException e) {
			// stopped
		}
	}

	private void draw(Canvas canvas) {
		canvas.drawColor(view.color[(view.ticks / 10) % view.color.length]);
		float radius = 10 * ScreenConfig.density;
		for (int i = 0; i < 3; i++) {
			float pulse = ((view.ticks + 3 * i) % 10) / 10f;
			canvas.drawCircle(view.SCREEN_WIDTH / 2 + (i - 1) * 4 * radius, view.SCREEN_HEIGHT / 2,
					radius * (0.5f + pulse / 2), paint);
		}
	}
}
