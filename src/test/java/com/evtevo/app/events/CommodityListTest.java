/*
 * Drives an event's commodity list against the test server's seed, started through open with an
 * int buseventid extra. Tests page with Lists.swipeToEnd, reload with Lists.pull, and read the
 * "没有更多" footer, the no-data layout, the retry link and the screen each row opens. The server is
 * stopped and restarted, held on its monitor, or has its seed records changed, to bring about
 * failed loads, late answers and an empty event turning non-empty.
 */
package com.evtevo.app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.evtevo.app.R;
import com.evtevo.app.Screen;
import com.evtevo.app.TestServer;
import com.evtevo.app.UiSupport;
import com.evtevo.app.ui.CommodityDetialActivity;
import com.evtevo.app.ui.CommodityListActivity;
import com.evtevo.app.ui.CommodityWebActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An event's commodities (CommodityListActivity).
 * Seed: event 1 has 12 commodities (a page of 10, then 2), event 4 none.
 */
@RunWith(RobolectricTestRunner.class)
public class CommodityListTest {

	@Rule
	public final Screen screen = new Screen();

	private Activity open(int buseventid) {
		// The id goes in as an int extra; the past events screen is given its id as a string.
		return screen.start(CommodityListActivity.class, new Intent().putExtra("buseventid", buseventid));
	}

	@Test
	public void pagesToAShortPageAndRefreshes() throws Exception {
		Activity screen = open(1);
		ListView list = screen.findViewById(R.id.listView);
		// The first page holds 10 of event 1's 12 commodities.
		UiSupport.await(() -> Lists.rows(list) == 10);
		assertEquals("步云 轻盈跑鞋 男款", Lists.text(Lists.row(list, 0), R.id.title));
		assertEquals("¥359.00", Lists.text(Lists.row(list, 1), R.id.price));

		// Reaching the footer asks for the next page: 10 + 2 gives 12 rows, and the short page of
		// 2 makes the footer read "没有更多".
		Lists.swipeToEnd(list);
		UiSupport.await(() -> Lists.rows(list) == 12);
		assertEquals("步云 网面跑鞋", Lists.text(Lists.row(list, 11), R.id.title));
		assertEquals("没有更多", Lists.footer(list));

		// A pull reloads from the first page, so the list drops back to 10 rows and the footer is
		// hidden again.
		Lists.pull(screen.findViewById(R.id.swipeRefresh));
		UiSupport.await(() -> Lists.rows(list) == 10);
		assertNull(Lists.footer(list));
	}

	@Test
	public void aFailedLoadStopsTheSpinnerAndAPullLoadsAgain() throws Exception {
		// With the server stopped the first load fails, so the test waits for the spinner to stop
		// instead of for rows.
		TestServer.stop();
		Activity a = open(1);
		SwipeRefreshLayout swipe = a.findViewById(R.id.swipeRefresh);
		UiSupport.await(() -> !swipe.isRefreshing());
		// A new server is up before the pull, so the reload returns the first page of 10.
		TestServer.start();
		Lists.pull(swipe);
		UiSupport.await(() -> Lists.rows(a.findViewById(R.id.listView)) == 10);
	}

	@Test
	public void backWhileLoadingClosesOnlyThisScreen() {
		// The back click and destroy happen while this thread holds the server's monitor, so its
		// answer arrives for a screen already destroyed.
		synchronized (TestServer.get()) { // the server answers once the screen is gone
			Activity first = open(1);
			first.findViewById(R.id.back).performClick();
			assertTrue(first.isFinishing());
			screen.destroyStarted(); // as the system does with a finished screen
		}
		// A second screen for the same event must still load its first page, showing the late
		// answer left the app working.
		ListView list = open(1).findViewById(R.id.listView); // the app goes on
		UiSupport.await(() -> Lists.rows(list) == 10);
	}

	@Test
	public void rowOpensTheWebPageForType0ElseTheDetail() {
		Activity screen = open(1);
		ListView list = screen.findViewById(R.id.listView);
		UiSupport.await(() -> Lists.rows(list) == 10);
		// Row 0 is a type-0 commodity and hides its webview; row 1 is another type and shows it.
		View web = Lists.row(list, 0), detail = Lists.row(list, 1);
		assertEquals(View.GONE, web.findViewById(R.id.webview).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.webview).getVisibility());

		// Type 0 opens the web page screen with the commodity's address; other types open the
		// detail screen with the id as a string.
		web.performClick();
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(CommodityWebActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("https://item.m.jd.com/product/8810001.html", started.getStringExtra("commodityurl"));
		detail.performClick();
		started = shadowOf(screen).getNextStartedActivity();
		assertEquals(CommodityDetialActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("102", started.getStringExtra("commodityid"));
	}

	@Test
	public void noCommoditiesShowsNoDataThenRetryLoads() {
		// Event 4 holds no commodities in the seed, so the no-data layout replaces the list.
		Activity screen = open(4);
		View noData = screen.findViewById(R.id.common_no_data_layout), list = screen.findViewById(R.id.listView);
		UiSupport.await(() -> noData.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.getVisibility());

		for (JsonObject c : TestServer.get().commodities()) {
			// Moves commodity 301 into event 4 by setting its activityid, so the retry finds one
			// row.
			if (c.get("commodityid").getAsInt() == 301) c.addProperty("activityid", "4");
		}
		// The retry link reloads; the list shows again and the no-data layout hides.
		screen.findViewById(R.id.common_click_retry_tv).performClick();
		UiSupport.await(() -> list.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, noData.getVisibility());
		assertEquals("远行 登山鞋", Lists.text(Lists.row((ListView) list, 0), R.id.title));
	}
}
