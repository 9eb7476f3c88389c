/*
 * Drives the commodity detail screen against the shared test server, each test starting it through
 * the Screen rule with a string commodity id extra. Each test waits with UiSupport.await for the
 * server's answer to be bound, then reads the views: title and price, the banner's pager, the
 * description handed to the WebView, and the intents the buy button and a banner page fire. One
 * test finds the banner's timer threads by comparing the live thread set before and after the
 * screen starts. Another changes the server's seed record in place before starting, and the last
 * asks for an id the seed does not hold.
 */
package com.evtevo.app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evtevo.app.R;
import com.evtevo.app.Screen;
import com.evtevo.app.TestServer;
import com.evtevo.app.UiSupport;
import com.evtevo.app.ui.CommodityDetialActivity;
import com.evtevo.app.ui.CommodityWebActivity;
import com.google.gson.JsonArray;
import com.renlavex.widget.BannerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** A commodity's detail (CommodityDetialActivity). */
@RunWith(RobolectricTestRunner.class)
public class CommodityDetailTest {

	@Rule
	public final Screen screen = new Screen();

	@Test
	public void showsNamePricePicturesDescriptionAndBuys() throws Exception {
		// Commodity 102 is the seeded record whose title, price, three pictures and page address
		// the asserts below expect.
		Activity a = screen.start(CommodityDetialActivity.class, new Intent().putExtra("commodityid", "102"));
		// The load is asynchronous, so the title's text length turning nonzero is the sign that
		// the answer has been bound to the views.
		UiSupport.await(() -> ((TextView) a.findViewById(R.id.title)).length() > 0);
		assertEquals("步云 缓震跑鞋 女款", Lists.text(a.getWindow().getDecorView(), R.id.title));
		assertEquals("¥359.00", Lists.text(a.getWindow().getDecorView(), R.id.price));

		// 3 pictures, with the last one before and the first one after for the banner's loop
		ViewPager pager = ((BannerView) a.findViewById(R.id.bannerView)).getViewPager();
		// 3 pictures plus one wrapped copy at each end gives 5 pages; current item 1 is the first
		// real picture, not the leading copy of the last.
		assertEquals(5, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());

		// the description shows as it came, from no file:// address (its script gets no file access)
		ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadDataWithBaseURL();
		assertEquals("<p>缓震中底，久跑不累。</p>", page.data);
		// String.valueOf turns a null base URL into "null", so this check passes both when no base
		// is given and when a non-file base is given.
		assertFalse(String.valueOf(page.baseUrl).startsWith("file:"));
		// No last loaded URL shows the description went in only as data and was never fetched
		// through loadUrl.
		assertNull(shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());

		a.findViewById(R.id.immedite).performClick();
		shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again (it is static: later tests too)
		// getNextStartedActivity takes intents off a queue, so each start is seen once and the
		// banner click below is read from a fresh one.
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(CommodityWebActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("https://item.m.jd.com/product/8810002.html", started.getStringExtra("commodityurl"));
		// Page 0 is the wrapped copy of the last picture; clicking it opens the same page address
		// as the buy button.
		pager.getChildAt(0).performClick();
		assertEquals("https://item.m.jd.com/product/8810002.html",
				shadowOf(a).getNextStartedActivity().getStringExtra("commodityurl"));
	}

	/** The banner timer threads (named Timer-n) that run now and did not before. */
	private static List<Thread> timersSince(Set<Thread> before) {
		List<Thread> l = new ArrayList<>(Thread.getAllStackTraces().keySet());
		// Keeps only threads named Timer- that were not alive in the before set, so timers left
		// running by other tests are ignored.
		l.removeIf(t -> before.contains(t) || !t.getName().startsWith("Timer-"));
		return l;
	}

	@Test
	public void theBannersTimerEndsWhenItLeavesTheWindowAndComesBackWithIt() throws Exception {
		// Taken before the screen starts, so the banner's timer is the only new Timer- thread
		// afterwards.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		Activity a = screen.start(CommodityDetialActivity.class, new Intent().putExtra("commodityid", "102"));
		UiSupport.await(() -> ((TextView) a.findViewById(R.id.title)).length() > 0);
		// get(0) throws if the banner started no timer, failing the test at this step.
		Thread timer = timersSince(before).get(0);
		View banner = a.findViewById(R.id.bannerView);
		ViewGroup parent = (ViewGroup) banner.getParent();
		// Removing the banner from its parent detaches it from the window; join then waits up to 5
		// seconds for its timer to end.
		parent.removeView(banner);
		timer.join(5000);
		assertFalse(timer.isAlive());
		parent.addView(banner);
		// Reattaching must start a new timer; the old one is dead, so the same diff finds only the
		// new one.
		timer = timersSince(before).get(0);
		screen.destroyStarted(); // the screen closes
		timer.join(5000);
		assertFalse(timer.isAlive());
	}

	@Test
	public void aCommodityWithoutPicturesShowsTheRest() {
		// Gives the server's in-memory record of commodity 102 an empty pics array before the
		// screen asks for it; get() throws if 102 is not seeded.
		TestServer.get().commodities().stream().filter(c -> c.get("commodityid").getAsInt() == 102).findFirst().get().add("pics", new JsonArray());
		Activity a = screen.start(CommodityDetialActivity.class, new Intent().putExtra("commodityid", "102"));
		UiSupport.await(() -> ((TextView) a.findViewById(R.id.price)).length() > 0);
		assertEquals("¥359.00", Lists.text(a.getWindow().getDecorView(), R.id.price));
		// With no pictures the pager has zero pages: no wrapped copies are added around an empty
		// list.
		assertEquals(0, ((BannerView) a.findViewById(R.id.bannerView)).getViewPager().getAdapter().getCount());
	}

	@Test
	public void anUnknownCommodityShowsNothing() {
		Activity a = screen.start(CommodityDetialActivity.class, new Intent().putExtra("commodityid", "999"));
		// No view gets text for an unknown id, so the test waits on the latest dialog being closed
		// instead.
		UiSupport.await(() -> !ShadowDialog.getLatestDialog().isShowing()); // the answer (no data) has come
		assertEquals("", Lists.text(a.getWindow().getDecorView(), R.id.title));
		// The screen stays open with an empty title rather than finishing.
		assertFalse(a.isFinishing());
	}
}
