/*
 * Lays its children out as a horizontal row of pages and lets the user drag between them.
 * onInterceptTouchEvent claims mostly horizontal drags, and onTouchEvent moves the scroll offset
 * with the finger. On release, onTouchEvent starts a Scroller toward a page boundary.
 * computeScroll copies the animated value back into scrollPosition and the scroll offset, then
 * rescales each child by its distance from the current page.
 */
package com.evrivo.checkpass.activity.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.nineoldandroids.view.ViewHelper;
import com.evrivo.checkpass.entity.ScreenConfig;

public class ScanPhotoLayout extends FrameLayout{

	private Scroller mScroller;

	public ScanPhotoLayout(Context context,AttributeSet attr) {
		super(context,attr);

		mScroller = new Scroller(context);

	}
	
	/**
	 * Shrinks each child by the fourth root of one plus its distance in pages from the scroll
	 * position; with scroll = -width, child 1 keeps scale 1 and child 0 gets 2^-0.25, about 0.84.
	 */
	private void scaleView(float scroll){
		float factor = scroll / width;
		for(int i = 0; i < getChildCount(); i++){
			float realFactor = Math.abs(i + factor) + 1;
			View childView = getChildAt(i);
			ViewHelper.setScaleX(childView, (float) (1 / Math.sqrt(Math.sqrt(realFactor))));
			ViewHelper.setScaleY(childView, (float) (1 / Math.sqrt(Math.sqrt(realFactor))));
		}
		ViewHelper.setPivotX(this, 0);
		ViewHelper.setPivotY(this, getHeight() / 2);
	}

	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;
	public static final int SNAP_VELOCITY = 600;

	private int mTouchState = TOUCH_STATE_REST;

	private VelocityTracker mVelocityTracker;

	private float downX;
	
	private float downY = 0.0f;

	private int childTouchState;

	/**
	 * Fraction of the layout's width and height given to each page; it is static, so every
	 * instance shares it.
	 */
	public static float delta = 0.75f;

	private int width;

	/**
	 * Negative of the horizontal scroll offset in pixels, so page n sits at -n * width.
	 */
	private float scrollPosition;

	/**
	 * Scroll x while dragging, reset to 0 on release so that computeScroll scales from
	 * scrollPosition instead.
	 */
	private int tempPosition;
	
	private int SCROLLTIMER = 500;

	/**
	 * Claims the gesture once a move of 5 px or more is at least as horizontal as vertical, or
	 * straight away on a down that lands while a snap is still animating. If a vertical move comes
	 * first, childTouchState leaves later moves with the child until the next down.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if ((action == MotionEvent.ACTION_MOVE) &&
				(mTouchState != TOUCH_STATE_REST)) {
			return true;
		}

		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);

		final float x = ev.getX();
		final float y = ev.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST
					: TOUCH_STATE_SCROLLING;
			childTouchState = TOUCH_STATE_REST;
			break;

		case MotionEvent.ACTION_MOVE:
			int xDiff = (int) Math.abs(downX - x);
			int yDiff = (int) Math.abs(downY - y);
			if (xDiff == 0 && yDiff == 0 || xDiff < 5 && yDiff < 5) {
				break;
			}
			if (xDiff < yDiff || childTouchState == TOUCH_STATE_SCROLLING) {
				if (childTouchState == TOUCH_STATE_REST) {
					childTouchState = TOUCH_STATE_SCROLLING;
				}
				break;
			} else {
				if (mTouchState == TOUCH_STATE_REST) {
					mTouchState = TOUCH_STATE_SCROLLING;
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			mTouchState = TOUCH_STATE_REST;
			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
			break;
		}

		return mTouchState != TOUCH_STATE_REST;
	}

	/**
	 * Places visible children side by side, each delta of the layout's size. For a 1000 px wide
	 * layout the first child starts at x = 125 and each is 750 wide, and the row is raised 50 dp
	 * above centre. Gone children take no slot.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		width = this.getWidth();
		int currentWidth = (int) (width * (1 - delta) / 2);
		if (getChildCount() == 0) {
			return;
		}

		final int count = getChildCount();

		width = (int) (width * delta);
		int height = (int) (this.getHeight() * delta);
		int top1 = (int) (this.getHeight() * (1 - delta) / 2 - (int) (50 * ScreenConfig.density +0.5f));
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				child.layout(currentWidth, top1, currentWidth + width, top1
						+ height);
				currentWidth += width;
			}
		}

	}

	/**
	 * While the Scroller is still running, touches are consumed without moving anything.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mScroller.computeScrollOffset()) {
			return true;
		}

		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);

		final int action = ev.getAction();
		final float x = ev.getX();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			break;

		case MotionEvent.ACTION_MOVE:

			float totalMove = x - downX;
			tempPosition = -(int) (scrollPosition + totalMove);
			if(tempPosition < 0)
				tempPosition = 0;
			else if(tempPosition > (getChildCount()-1) * width)
				tempPosition = (getChildCount()-1) * width;

			scrollTo(tempPosition, 0);

			break;

		// Commits the drag into scrollPosition. A position past either end is clamped with no
		// animation, and anything else is snapped.
		case MotionEvent.ACTION_UP:

			tempPosition = 0;
			scrollPosition += x - downX;
			if (scrollPosition > 0) {
				scrollPosition = 0;
			} else if (scrollPosition < -(getChildCount() - 1) * width) {
				scrollPosition = -(getChildCount() - 1) * width;
			} else {
				scrollToDestination();
			}

			break;

		}
		return true;
	}

	/**
	 * Clearing the children also returns to the first page, so later layouts start unscrolled.
	 */
	@Override
	public void removeAllViews() {
		super.removeAllViews();
		scrollTo(0, 0);
		scrollPosition = 0;
		tempPosition = 0;

	}

	// Snaps to the nearest page, or to the neighbouring one after a fast fling.
	private void scrollToDestination() {
		float velocityX = 0;
		if (mVelocityTracker != null) {
			mVelocityTracker.computeCurrentVelocity(1000);
			velocityX = (int) mVelocityTracker.getXVelocity();
			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
		}

		mScroller.abortAnimation();
		int startX = (int) (scrollPosition);
		int dx = 0;
		// Integer division truncates toward zero on the non-positive startX. With width 600 and
		// startX -750, a fling above 600 gives dx 150 and lands on page 1, while one below -600
		// gives dx -450 and lands on page 2. A slow release snaps to page 1 because |-750 % 600| =
		// 150 is under 300.
		if (velocityX > SNAP_VELOCITY) {
			dx = (startX / width) * width - startX;
		} else if (velocityX < -SNAP_VELOCITY) {
			dx = (startX / width - 1) * width - startX;
		} else if (Math.abs(startX % width) < width / 2) {
			dx = (startX / width) * width - startX;
		} else {
			dx = (startX / width - 1) * width - startX;
		}

		final int duration = SCROLLTIMER;
		mScroller.startScroll(startX, 0, dx, 0, duration);
		mScroller.setFinalX(startX + dx);
		postInvalidate();
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		if (mScroller.computeScrollOffset()) {
			scrollPosition = mScroller.getCurrX();
			scrollTo((int) (-scrollPosition), 0);
			postInvalidate();
		}
		if (tempPosition == 0) {
			scaleView(scrollPosition);
		} else {
			scaleView(-tempPosition);
		}

	}

	public Scroller getScroller() {
		return mScroller;
	}

	public void slideToPosition(float xPosition) {

	}

	public void slideToIndex(final int index) {
		toPage(index);
	}

	/**
	 * Animates scrollPosition to -count * width; with width 600, going from page 1 (-600) to page
	 * 2 gives dx = -600.
	 */
	public void toPage(int count) {
		int startX = 0;
		int dx = 0;
		mScroller.abortAnimation();
		startX = (int) (scrollPosition);
		dx =  (0 - (count) * width)-startX;
		final int duration = SCROLLTIMER;
		mScroller.startScroll(startX, 0, dx, 0, duration);
		mScroller.setFinalX(startX + dx);
		postInvalidate();
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

}
