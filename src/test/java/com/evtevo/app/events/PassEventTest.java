/*
 * Drives the past events screen, which setUp starts with a string buseventid of "1" and waits on
 * until the first page of 10 rows shows. Tests page to the 11th row and back by refresh, let a
 * refresh and a load-more fail with the server stopped and then retry, and like and open a row.
 * Paging relies on Lists.swipeToEnd to reach the footer, and refresh on Lists.pull.
 */
package com.evtevo.app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.evtevo.app.R;
import com.evtevo.app.Screen;
import com.evtevo.app.TestServer;
import com.evtevo.app.UiSupport;
import com.evtevo.app.ui.CommodityListActivity;
import com.evtevo.app.ui.PassEventActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Past events (PassEventActivity). The seed holds 11 past events: a full page of 10, then a page of 1. */
@RunWith(RobolectricTestRunner.class)
public class PassEventTest {

	@Rule
	public final Screen screen = new Screen();
	private PassEventActivity page;
	private ListView list;

	@Before
	public void setUp() {
		// The id goes in as a string extra, unlike the int the commodity list takes.
		page = screen.start(PassEventActivity.class, new Intent().putExtra("buseventid", "1"));
		list = page.findViewById(R.id.listView);
		UiSupport.await(() -> Lists.rows(list) == 10);
	}

	@Test
	public void pagesToAShortPageThenRefreshStartsOver() throws Exception {
		View first = Lists.row(list, 0);
		assertEquals("雪地靴、棉鞋清仓", Lists.text(first, R.id.title));
		// The time column is this epoch instant formatted in the default locale and time zone, so
		// the expected text is built the same way instead of written out.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(1735689600000L)),
				Lists.text(first, R.id.time));
		assertEquals("98", Lists.text(Lists.row(list, 1), R.id.love_num));
		// After a full page of 10 the footer stays hidden, as more may follow.
		assertNull(Lists.footer(list));

		Lists.swipeToEnd(list);
		// 10 + 1 gives 11 rows; the short page of 1 ends paging.
		UiSupport.await(() -> Lists.rows(list) == 11);
		assertEquals("新年穿新鞋", Lists.text(Lists.row(list, 10), R.id.title));
		assertEquals("没有更多", Lists.footer(list));
		Lists.swipeToEnd(list); // at the end no more is asked for (asking shows "加载中…")
		assertEquals("没有更多", Lists.footer(list));

		// A refresh starts over at the first page, back to 10 rows with the footer and no-data
		// layout hidden.
		Lists.pull(page.findViewById(R.id.swipeRefresh));
		UiSupport.await(() -> Lists.rows(list) == 10);
		assertNull(Lists.footer(list));
		assertEquals(View.GONE, page.findViewById(R.id.common_no_data_layout).getVisibility());
	}

	@Test
	public void failedRefreshAndLoadMoreStopAndTheNextLoadMoreAsksForTheSamePage() throws Exception {
		SwipeRefreshLayout swipe = page.findViewById(R.id.swipeRefresh);
		TestServer.stop();
		swipe.setRefreshing(true); // as the pull gesture does
		Lists.pull(swipe);
		// The failed refresh must still stop the spinner.
		UiSupport.await(() -> !swipe.isRefreshing());
		Lists.failedLoadMoreThenAgain(list);
		// After the failed load-more the next one asks for the second page again, so the list
		// grows by exactly its one event.
		UiSupport.await(() -> Lists.rows(list) == 11);
		assertEquals("新年穿新鞋", Lists.text(Lists.row(list, 10), R.id.title));
	}

	@Test
	public void likeAndOpen() {
		View row = Lists.row(list, 0), praise = row.findViewById(R.id.praise);
		int unliked = colorOf(praise);
		praise.performClick();
		// Selected marks the answer as bound; the count then reads 56.
		UiSupport.await(() -> praise.isSelected());
		assertEquals("56", Lists.text(row, R.id.love_num));
		assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
		assertTrue(colorOf(praise) != unliked);
		ShadowToast.reset();
		praise.performClick();
		// Still enabled shows the second click answered at once without a request.
		assertTrue(praise.isEnabled());
		assertEquals("已点赞", ShadowToast.getTextOfLatestToast());

		// Position 2 is an adapter position of the whole list, passed to its item click listener.
		shadowOf(list).performItemClick(2);
		Intent open = shadowOf(page).getNextStartedActivity();
		assertEquals(CommodityListActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(8, open.getIntExtra("buseventid", 0));
	}

	private static int colorOf(View v) {
		// getCurrent takes the state's drawable, so liking changes the colour read here.
		return ((ColorDrawable) v.getBackground().getCurrent()).getColor();
	}
}
