package com.evrivo.checkpass.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evrivo.checkpass.R;
import com.evrivo.checkpass.TestServer;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboWebSettings;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
	/**
	 * The address the game center loads first.
	 */
	static final String GAME = "http://gamecenter.egret-labs.org/20383";
	/**
	 * One ad block; the three %s are the link, the title and the detail, in that order.
	 */
	static final String AD = "<div class=\"ad\"><div class=\"advline\" onclick=\"go('%s')\"></div>"
			+ "<div class=\"advtitle\"> <img src=\"http://api.adhost.example/i.png\"> <span>%s</span></div>"
			+ "<div class=\"advdetail\"> <img src=\"http://api.adhost.example/d.png\"> <span>%s</span></div></div>\n";
	ShadowConnectivityManager cm;
	NetworkInfo online;

	@Before
	public void setUp() throws Exception {
		TestServer.reset();
		ConnectivityManager c = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so a test can restore the connected state after setting it to null.
		online = c.getActiveNetworkInfo();
		cm = shadowOf(c);
	}

	static <T extends Activity> T start(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}

	static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static ShadowWebView web(Activity a, int id) {
		return shadowOf((WebView) a.findViewById(id));
	}

	static void await(Callable<Boolean> done, int tries) throws Exception {
		// Polls up to tries times at 50 ms, running main-thread work between tries; it returns
		// quietly when tries run out, so callers assert afterwards.
		for (int i = 0; i < tries && !done.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static void back(Activity a) {
		// Both down and up are sent, as a real key press does.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	static void finishesByTopLeft(Activity a) {
		a.findViewById(R.id.top_left).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void gameCenterShowsPageWhenLoadedAndBackWalksHistory() {
		GameCenterActivity a = start(GameCenterActivity.class, null);
		WebView w = a.findViewById(R.id.news_details_webview);
		ShadowWebView s = shadowOf(w);
		assertEquals(GAME, s.getLastLoadedUrl());
		assertFalse(shown(a, R.id.news_details_webview));
		assertTrue(shown(a, R.id.gifView1));
		// Progress 100 then page finished shows the webview and hides the loading gif.
		s.getWebChromeClient().onProgressChanged(w, 100);
		s.getWebViewClient().onPageFinished(w, GAME);
		assertTrue(shown(a, R.id.news_details_webview));
		assertFalse(shown(a, R.id.gifView1));
		// After the page finishes, a javascript: url is loaded that sets marginTop.
		assertTrue(s.getLastLoadedUrl().startsWith("javascript:") && s.getLastLoadedUrl().contains("marginTop"));
		// Three history entries allow two goBack calls; the third back finishes the screen.
		s.pushEntryToHistory(GAME);
		s.pushEntryToHistory(GAME + "/play");
		s.pushEntryToHistory(GAME + "/play/level2");
		back(a);
		assertEquals(1, s.getGoBackInvocations());
		back(a);
		assertEquals(2, s.getGoBackInvocations());
		assertFalse(a.isFinishing());
		back(a);
		assertTrue(a.isFinishing());
		finishesByTopLeft(start(GameCenterActivity.class, null));
	}

	@Test
	public void gameCenterOfflineShowsErrorAndRefreshLoadsWhenOnline() {
		// A null active network is what NetworkUtils reads as offline.
		cm.setActiveNetworkInfo(null);
		GameCenterActivity a = start(GameCenterActivity.class, null);
		assertTrue(shown(a, R.id.network_error));
		assertFalse(shown(a, R.id.news_details_webview));
		assertNull(web(a, R.id.news_details_webview).getLastLoadedUrl());
		cm.setActiveNetworkInfo(online);
		a.findViewById(R.id.refresh_btn).performClick();
		assertFalse(shown(a, R.id.network_error));
		assertTrue(shown(a, R.id.gifView1));
		ShadowWebView s = web(a, R.id.news_details_webview);
		assertEquals(GAME, s.getLastLoadedUrl());
		// -2 is WebViewClient.ERROR_HOST_LOOKUP; the error card must stay after progress reaches
		// 100.
		s.getWebViewClient().onReceivedError(a.myWebView, -2, "host lookup", GAME);
		s.getWebChromeClient().onProgressChanged(a.myWebView, 100);
		assertTrue(shown(a, R.id.network_error));
		assertFalse(shown(a, R.id.news_details_webview));
	}

	@Test
	public void gameDetailLoadsSharesAndRecoversFromErrors() {
		Activity host = start(Activity.class, null);
		String url = "http://gamecenter.egret-labs.org/777";
		// The last argument "0" gives landscape and "1" portrait, as checked below.
		GameDetailActivity.toGameDetail(host, "http://img/1.png", "Tanks", "Shoot them", url, "0");
		GameDetailActivity a = start(GameDetailActivity.class, shadowOf(host).getNextStartedActivity());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
		WebView w = a.findViewById(R.id.news_details_webview);
		ShadowWebView s = shadowOf(w);
		assertEquals(url, s.getLastLoadedUrl());

		a.findViewById(R.id.top_right).performClick();
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		// The shared text holds the name, the description and the url.
		assertTrue(text.contains("Tanks") && text.contains("Shoot them") && text.contains(url));

		// Returns true after loading the link itself, so navigation stays in this webview.
		assertTrue(s.getWebViewClient().shouldOverrideUrlLoading(w, url + "/level2"));
		assertEquals(url + "/level2", s.getLastLoadedUrl());
		s.pushEntryToHistory(url);
		s.pushEntryToHistory(url + "/level2");
		s.pushEntryToHistory(url + "/level3");
		back(a);
		assertEquals(1, s.getGoBackInvocations());
		s.getWebViewClient().onReceivedError(w, -2, "host lookup", url);
		assertTrue(shown(a, R.id.network_error));
		assertFalse(shown(a, R.id.news_details_webview));
		// Refresh reloads the detail url, not the last link followed.
		a.findViewById(R.id.refresh_btn).performClick();
		assertFalse(shown(a, R.id.network_error));
		assertEquals(url, s.getLastLoadedUrl());

		GameDetailActivity.toGameDetail(host, null, "n", "d", url, "1");
		a = start(GameDetailActivity.class, shadowOf(host).getNextStartedActivity());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
	}

	@Test
	public void recommendLoadsOnlyWithGoodNetwork() throws Exception {
		final RecommendActivity a = start(RecommendActivity.class, null);
		// setup() returns before webView is set, so the test polls for it, up to 100 tries.
		await(() -> a.webView != null, 100);
		assertEquals("http://admin.adportal.example/appunion/recommend/Recommend_recommend.action",
				web(a, R.id.recommend_webview).getLastLoadedUrl());
		finishesByTopLeft(a);

		cm.setActiveNetworkInfo(null);
		final RecommendActivity b = start(RecommendActivity.class, null);
		await(() -> b.webView != null, 100);
		// Offline gives the network error toast and loads no page.
		assertEquals(b.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
		assertNull(web(b, R.id.recommend_webview).getLastLoadedUrl());
	}

	static ViewGroup ads(Activity a) {
		return a.findViewById(R.id.layoutAds);
	}

	static String row(Activity a, int i, int child) {
		// Ad rows sit at odd indexes 1, 3, 5 and so on; in a row, child 1 is the title and child 2
		// the detail.
		return ((TextView) ((ViewGroup) ads(a).getChildAt(1 + 2 * i)).getChildAt(child)).getText().toString();
	}

	static AppsActivity apps(String html) throws Exception {
		if (html != null) {
			TestServer.serve("/androidadv.jsp", html);
		}
		final AppsActivity a = start(AppsActivity.class, null);
		// A page with a body gets 100 tries; other answers are expected to leave the list empty,
		// so 30 tries suffice.
		await(() -> ads(a).getChildCount() > 0, html != null && html.contains("<body") ? 100 : 30);
		return a;
	}

	@Test
	public void adsListShowsRowsThatOpenTheirLinks() throws Exception {
		AppsActivity a = apps("<html><body>\n" + String.format(AD, "http://x.example/one", "Tanks", "Shooter")
				+ String.format(AD, "http://x.example/two", "Cards", "Poker") + "<div class=\"foot\"><div>more</div></div></body></html>");
		// Two ads and the foot give 7 children; child 5 is no ad row and opens nothing.
		assertEquals(7, ads(a).getChildCount());
		ads(a).getChildAt(5).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals("Tanks", row(a, 0, 1));
		assertEquals("Shooter", row(a, 0, 2));
		assertEquals("Cards", row(a, 1, 1));
		assertEquals("Poker", row(a, 1, 2));
		// Child 3 is the second ad row and opens its own link.
		ads(a).getChildAt(3).performClick();
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://x.example/two", open.getDataString());
		finishesByTopLeft(a);
	}

	@Test
	public void adsListStaysEmptyOnBadAnswer() throws Exception {
		assertEquals(0, ads(apps(null)).getChildCount());
		// Ad blocks outside the body give no rows.
		assertEquals(0, ads(apps("<html><head><title>" + String.format(AD, "l", "t", "s") + "</title></head></html>")).getChildCount());
	}

	@Test
	public void adsParsingSkipsBodyChildrenWithoutDivs() throws Exception {
		AppsActivity a = apps("<html><body><p>Top apps</p> text <span>new</span>"
				+ String.format(AD, "http://x.example/one", "Tanks", "Shooter") + "<b>end</b></body></html>");
		// Body children without divs are skipped, so one ad gives three children.
		assertEquals(3, ads(a).getChildCount());
		assertEquals("Tanks", row(a, 0, 1));
	}

	@Test
	public void gameCenterUserAgentDropsAndroidAndAddsWifiunion() {
		try {
			RoboWebSettings.setDefaultUserAgentOverride("Mozilla (Linux; Android 14; android-x)");
			// Every "android" is removed regardless of case, leaving its spaces behind, and "
			// wifiunion" is appended.
			assertEquals("Mozilla (Linux;  14; -x) wifiunion", agent());
			RoboWebSettings.setDefaultUserAgentOverride("Mozilla (X11; Linux)");
			// An agent without "android" stays unchanged, with nothing appended.
			assertEquals("Mozilla (X11; Linux)", agent());
		} finally {
			// Cleared in finally so the override never reaches other tests.
			RoboWebSettings.setDefaultUserAgentOverride(null);
		}
	}

	static String agent() {
		return ((WebView) start(GameCenterActivity.class, null).findViewById(R.id.news_details_webview))
				.getSettings().getUserAgentString();
	}
}
