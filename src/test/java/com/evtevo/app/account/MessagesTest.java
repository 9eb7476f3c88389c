/*
 * Checks the system-message list, whose server seed pages 10 messages and then 2. It covers
 * reaching it from the personal page, paging by scrolling, the "no more" footer and the spinner
 * stopping on an answer without messages. It also covers the no-data layout with its retry and
 * where back leads. Each test is logged in by @Before; rows are read by building views straight
 * from the list's adapter.
 */
package com.evtevo.app.account;

import static com.evtevo.app.account.Screens.started;
import static com.evtevo.app.account.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evtevo.app.R;
import com.evtevo.app.Screen;
import com.evtevo.app.TestServer;
import com.evtevo.app.UiSupport;
import com.evtevo.app.ui.MainActivity;
import com.evtevo.app.ui.SystemMessageActivity;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Messages: SystemMessageActivity from the personal page. Seed: 12 messages (a page of 10, then 2). */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	@Rule
	public final Screen screen = new Screen();

	/**
	 * Every test starts logged in as the same user; one test later switches to a second user.
	 */
	@Before
	public void setUp() throws Exception {
		UiSupport.loginAs("13900000041", "abc123");
	}

	/**
	 * Counts the message rows only, without header and footer views.
	 */
	private static int rows(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/**
	 * row is an adapter position, with any header views counted in it. A new view is built for it,
	 * so it does not need to be on screen.
	 */
	private static String text(ListView list, int row, int id) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void messagesShowPageByPage() {
		MainActivity main = screen.start(MainActivity.class, null);
		tap(main, R.id.ll_personPage);
		tap(main, R.id.system_message);
		SystemMessageActivity messages = screen.start(SystemMessageActivity.class, shadowOf(main).getNextStartedActivity());
		ListView list = messages.findViewById(R.id.listView);
		// The first answer fills one page of 10.
		UiSupport.await(() -> rows(list) == 10);
		// messages() is the server's live list, and its first entry is the one shown in the first
		// row.
		JsonObject first = TestServer.get().messages().get(0);
		assertEquals(first.get("msgcontent").getAsString(), text(list, 0, R.id.msgcontent));
		// The row shows msgtime, a millisecond value, as year.month.day in the default locale.
		assertEquals(new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(first.get("msgtime").getAsLong())),
				text(list, 0, R.id.msgtime));

		// Scrolls half a screen at a time, at most 40 times, until the last position is visible.
		// Reaching the end is what loads the second page here.
		for (int i = 0; i < 40 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			list.scrollListBy(list.getHeight() / 2);
			shadowOf(Looper.getMainLooper()).idle();
		}
		UiSupport.await(() -> rows(list) == 12);
		// The last position is the footer; its first child is the text that says there are no more
		// messages.
		View footer = ((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0);
		assertEquals("没有更多", ((TextView) footer).getText().toString());

		// MainActivity runs: back only closes the messages
		Screens.pressBack(messages);
		// Back only closes the message screen and starts nothing.
		assertTrue(messages.isFinishing());
		assertNull(started(messages));
	}

	@Test
	public void anAnswerWithoutMessagesStopsTheSpinnerAndAPullLoadsAgain() throws Exception {
		TestServer.get().login("13900000041", "abc123", "10.0.0.8", "2"); // a newer login elsewhere: status 602
		SystemMessageActivity messages = screen.start(SystemMessageActivity.class, null);
		SwipeRefreshLayout swipe = messages.findViewById(R.id.swipeRefresh);
		// The stale token's answer carries no messages, and the spinner must still stop.
		UiSupport.await(() -> !swipe.isRefreshing());

		// loginAs registers and logs in a new user, so the next load gets a valid answer.
		UiSupport.loginAs("13900000042", "abc123");
		// The private listener field of SwipeRefreshLayout is read by reflection so that a pull
		// can be run without a gesture.
		Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
		pull.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) pull.get(swipe)).onRefresh();
		ListView list = messages.findViewById(R.id.listView);
		UiSupport.await(() -> rows(list) == 10);
	}

	@Test
	public void noMessagesShowTheNoDataLayoutRetryLoadsThemAndBackOpensTheMainPage() {
		// no MainActivity runs here; one an earlier test left undestroyed would still be named
		MainActivity.instance = null;
		// The seed is copied before the live list is cleared, so it can be put back for the retry.
		List<JsonObject> seeded = new ArrayList<>(TestServer.get().messages());
		TestServer.get().messages().clear();
		SystemMessageActivity messages = screen.start(SystemMessageActivity.class, null);
		ListView list = messages.findViewById(R.id.listView);
		View noData = messages.findViewById(R.id.common_no_data_layout);
		// An empty answer shows the no-data layout in place of the list.
		UiSupport.await(() -> noData.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.getVisibility());

		TestServer.get().messages().addAll(seeded);
		tap(messages, R.id.common_click_retry_tv);
		// Runs main-thread posts delayed by up to 500 ms after the retry tap, then waits for the
		// reloaded page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		UiSupport.await(() -> rows(list) == 10);
		assertEquals(View.GONE, noData.getVisibility());
		assertEquals(View.VISIBLE, list.getVisibility());

		// With no MainActivity running, back opens the main page before closing the message
		// screen.
		tap(messages, R.id.back);
		assertEquals(MainActivity.class.getName(), started(messages));
		assertTrue(messages.isFinishing());
	}
}
