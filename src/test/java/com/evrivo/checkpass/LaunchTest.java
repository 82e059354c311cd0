package com.evrivo.checkpass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.evrivo.checkpass.activity.APPWallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as the launcher does and prints what its first screen shows. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	@SuppressWarnings("unchecked")
	public void launcherShowsWifiListAndOpensDiscover() throws Exception {
		WiFiCheckPassApp app = (WiFiCheckPassApp) RuntimeEnvironment.getApplication();
		// Resolves the launcher activity from the manifest instead of naming a class, so the test
		// follows whatever the manifest declares as launcher.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
		Activity activity = Robolectric.buildActivity(
				(Class<Activity>) Class.forName(launcher.activityInfo.name), main).setup().get();
		// Runs work posted to the main thread during startup, so the screen is read after it
		// settles.
		shadowOf(Looper.getMainLooper()).idle();

		StringBuilder screen = new StringBuilder();
		describe(activity.getWindow().getDecorView(), screen);
		System.out.println("First screen (" + launcher.activityInfo.name + "):\n" + screen);

		TextView saved = activity.findViewById(R.id.rbtn_save);
		TextView nearby = activity.findViewById(R.id.rbtn_nearby);
		assertEquals(app.getString(R.string.tab_saved), saved.getText().toString());
		assertEquals(app.getString(R.string.tab_nearby), nearby.getText().toString());
		assertTrue(saved.isShown() && nearby.isShown());

		activity.findViewById(R.id.tv_survived).performClick();
		// Robolectric records started activities instead of launching them; this takes the one the
		// click started.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(APPWallActivity.class.getName(), next.getComponent().getClassName());
	}

	private static void describe(View view, StringBuilder out) {
		// A hidden view and all of its children are left out of the description.
		if (!view.isShown()) {
			return;
		}
		// Only text views with non-empty text are listed, one per line.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("  ").append(view.getClass().getSimpleName()).append(": ")
					.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				describe(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
