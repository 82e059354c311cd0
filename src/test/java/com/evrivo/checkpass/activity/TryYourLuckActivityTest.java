package com.evrivo.checkpass.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.TextView;
import android.widget.VideoView;

import com.evrivo.checkpass.R;
import com.evrivo.checkpass.TestServer;
import com.evrivo.checkpass.activity.ui.*;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TryYourLuckActivityTest {
	public static String joke(int type, String x) {
		return "{\"type\":" + type + ",\"text\":\" Joke " + x + " \",\"videouri\":\"http://v/" + x + "\",\"share_url\":\"http://s/" + x + "\"}";
	}
	/**
	 * Two video jokes (41) then a text joke (29): exactly the three the loader requires.
	 */
	static final String JOKES = "[" + joke(41, "a") + "," + joke(41, "b") + "," + joke(29, "c") + "]";
	TryYourLuckActivity a;

	@Before
	public void setUp() throws Exception {
		TestServer.reset();
	}

	/**
	 * With all false only jokes are served, so news and games loads fail and only the joke kind
	 * gives content.
	 */
	static void serve(boolean all) throws Exception {
		TestServer.serve("/appunion/jokes.json", JOKES);
		if (all) {
			TestServer.serve("/appunion/news.json", "[{\"title\":\"News one\",\"imageUrl\":\"\",\"url\":\"http://n/1\"}]");
			TestServer.serve("/appunion/games.json", "[{\"name\":\"Game one\",\"desc\":\"d\",\"url\":\"http://g/1\",\"game_picture\":[\"\"]}]");
		}
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	void await(View old) throws Exception {
		// Polls up to 100 times at 50 ms, about five seconds, until the pager has a first child
		// other than old; the load runs on a real thread, so sleeping lets it finish before the
		// main looper runs.
		for (int i = 0; i < 100 && (a.scan.getChildCount() == 0 || a.scan.getChildAt(0) == old); i++) {
			Thread.sleep(50);
			idle(0);
		}
	}

	void start() throws Exception {
		a = Robolectric.buildActivity(TryYourLuckActivity.class).setup().get();
		await(null);
	}

	View card(int i) {
		return ((ViewGroup) a.scan.getChildAt(i)).getChildAt(0);
	}

	void refresh() throws Exception {
		View old = a.scan.getChildAt(0);
		a.refreshBtn.performClick();
		// Advances the main looper 400 ms so work delayed by the click runs before polling for the
		// new card.
		idle(400);
		await(old);
	}

	void jokeScreen() throws Exception {
		serve(false);
		start();
		// The kind is random and only jokes load, so this refreshes up to 40 times until a joke
		// card shows.
		for (int i = 0; i < 40 && !(card(0) instanceof BaisiView); i++) refresh();
	}

	static String texts(View v) {
		// Joins every TextView text in the tree, depth first, each followed by "|".
		String s = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
		return s;
	}

	@Test
	public void showsWaitingViewThenOneRandomKind() throws Exception {
		serve(true);
		ActivityController<TryYourLuckActivity> c = Robolectric.buildActivity(TryYourLuckActivity.class).create();
		a = c.get();
		assertEquals(View.VISIBLE, a.waitingView.getVisibility());
		assertEquals(View.GONE, a.scan.getVisibility());
		assertEquals(View.GONE, a.refreshBtn.getVisibility());
		c.start().resume().visible();
		await(null);
		assertEquals(View.GONE, a.waitingView.getVisibility());
		assertEquals(View.VISIBLE, a.refreshBtn.getVisibility());
		// The pager background color tells which kind loaded; k is its index, 0 news, 1 jokes, 2
		// games.
		int k = Arrays.asList(0xffffc002, 0xffee1c1c, 0xff2ec8ee).indexOf(((ColorDrawable) a.scan.getBackground()).getColor());
		assertTrue(new Class<?>[] {ToutiaoNewsView.class, BaisiView.class, EgretGameView.class}[k].isInstance(card(0)));
		assertTrue(card(0).isShown());
		// Jokes show a card for each of the three served items; news and games serve one item
		// each.
		assertEquals(k == 1 ? 3 : 1, a.scan.getChildCount());
		assertTrue(texts(a.scan).contains(new String[] {"News one", "Joke a", "Game one"}[k]));
	}

	@Test
	public void refreshSpinsThenLoadsAgain() throws Exception {
		serve(true);
		start();
		View old = a.scan.getChildAt(0);
		a.refreshBtn.performClick();
		assertTrue(a.refreshBtn.getAnimation() instanceof RotateAnimation);
		idle(400);
		await(old);
		assertNotSame(old, a.scan.getChildAt(0));
		assertFalse(card(0) instanceof TryLuckErrorView);
	}

	@Test
	public void failuresShowErrorView() throws Exception {
		start();
		// Nothing is served yet, so every kind fails and the error card shows.
		assertTrue(card(0) instanceof TryLuckErrorView && card(0).isShown());
		assertTrue(texts(card(0)).contains("再试一次"));
		serve(true);
		refresh();
		assertFalse(card(0) instanceof TryLuckErrorView);
		// Every list is now too short, including two jokes under the minimum of three, so any kind
		// fails.
		TestServer.serve("/appunion/news.json", "[]");
		TestServer.serve("/appunion/games.json", "[]");
		TestServer.serve("/appunion/jokes.json", "[" + joke(41, "a") + "," + joke(41, "b") + "]");
		refresh();
		assertTrue(card(0) instanceof TryLuckErrorView && card(0).isShown());
		assertEquals(View.GONE, a.refreshBtn.getVisibility());
	}

	static int icon(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	void tap(View v) {
		int[] p = new int[2];
		v.getLocationInWindow(p);
		// ACTION_DOWN is 0 and ACTION_UP is 1, so this sends a down and an up at the view's center
		// in window coordinates.
		for (int e = MotionEvent.ACTION_DOWN; e <= MotionEvent.ACTION_UP; e++)
			a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, e, p[0] + v.getWidth() / 2, p[1] + v.getHeight() / 2, 0));
		idle(0);
	}

	View more(View card) {
		card.findViewById(R.id.moreLayout).performClick();
		// Measures with unspecified sizes so the checks below can compare measured heights of the
		// popup rows.
		View v = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		v.measure(0, 0);
		return v;
	}

	String chosen() {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, i.getAction());
		// The shared text sits inside the chooser's EXTRA_INTENT.
		return ((Intent) i.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void jokeCardPlaysVideoAndShares() throws Exception {
		jokeScreen();
		View c = card(0), area = c.findViewById(R.id.layout), btn = c.findViewById(R.id.startOrPause);
		VideoView video = c.findViewById(R.id.video);
		assertEquals(R.drawable.play, icon(btn));
		tap(area);
		assertTrue(video.isPlaying());
		assertEquals(R.drawable.pause, icon(btn));
		tap(area);
		assertFalse(video.isPlaying());
		assertEquals(R.drawable.play, icon(btn));
		// Tapping the title stops playback and starts no activity.
		c.findViewById(R.id.title_tv).performClick();
		assertFalse(video.isPlaying());
		assertNull(shadowOf(a).getNextStartedActivity());
		View share = more(c).findViewById(R.id.video_share);
		assertTrue(share.getMeasuredHeight() > 0);
		share.performClick();
		// The video share sends joke a's share_url.
		assertTrue(chosen().contains("http://s/a"));
		more(c).findViewById(R.id.shareTextLayout).performClick();
		// The text share sends the trimmed text: " Joke a " was served with spaces around it.
		assertEquals("Joke a", chosen());
		// The third card is the text joke (29), whose video share row measures zero height.
		assertEquals(0, more(card(2)).findViewById(R.id.video_share).getMeasuredHeight());
	}

	/**
	 * True when at least one more frame was unlocked during the next 500 ms.
	 */
	static boolean draws(AtomicInteger frames) throws Exception {
		int n = frames.get();
		Thread.sleep(500);
		return frames.get() > n;
	}

	@Test
	public void waitingViewDrawsUntilSurfaceGoesAndPauses() throws Exception {
		a = Robolectric.buildActivity(TryYourLuckActivity.class).create().get();
		AtomicInteger frames = new AtomicInteger();
		Canvas canvas = new Canvas(Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888));
		// The proxy hands out a 9x9 bitmap canvas for lockCanvas and counts each unlock call as a
		// frame; every other method returns null.
		SurfaceHolder h = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {SurfaceHolder.class},
				(p, m, x) -> m.getName().equals("lockCanvas") ? canvas : m.getName().startsWith("unlock") ? frames.incrementAndGet() : null);
		a.waitingView.surfaceCreated(h);
		assertTrue(draws(frames));
		a.waitingView.setPause(true);
		// 200 ms lets a frame already in progress finish, so draws counts only new frames.
		Thread.sleep(200);
		assertFalse(draws(frames));
		a.waitingView.setPause(false);
		assertTrue(draws(frames));
		a.waitingView.surfaceDestroyed(h);
		// 200 ms lets the drawing loop end after the surface goes.
		Thread.sleep(200);
		assertFalse(draws(frames));
	}

	void frame() {
		idle(600);
		a.scan.computeScroll(); // Robolectric draws no frames; a frame calls computeScroll
	}

	@Test
	public void pagerDragsSnapsAndResets() throws Exception {
		jokeScreen();
		// One page is the pager width times ScanPhotoLayout.delta.
		int page = (int) (a.scan.getWidth() * ScanPhotoLayout.delta);
		for (int i = 0; i < 4; i++)
			a.scan.dispatchTouchEvent(MotionEvent.obtain(0, i * 100, i == 0 ? 0 : i == 3 ? 1 : 2, 300 - i * 70, 300, 0));
		frame();
		assertEquals(page, a.scan.getScrollX());
		a.scan.toPage(2);
		frame();
		assertEquals(2 * page, a.scan.getScrollX());
		refresh();
		// A refresh resets the pager to its first page.
		assertEquals(0, a.scan.getScrollX());
	}
}
