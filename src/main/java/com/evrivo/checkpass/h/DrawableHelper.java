package com.evrivo.checkpass.h;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;

/** Builds a button background from a normal and a pressed drawable. */
public class DrawableHelper {

	public static StateListDrawable selector(Context context, int normal, int pressed) {
		StateListDrawable drawable = new StateListDrawable();
		// The pressed state must be added first: the list uses the first matching state, and the
		// empty state set below matches everything.
		drawable.addState(new int[] { android.R.attr.state_pressed },
				context.getResources().getDrawable(pressed));
		drawable.addState(new int[0], context.getResources().getDrawable(normal));
		return drawable;
	}
}
