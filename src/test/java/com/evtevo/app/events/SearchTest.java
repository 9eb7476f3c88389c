/*
 * Covers the search screen and its results screen. The page field holds whichever screen a test
 * started last, and searched reads the next intent that screen started, checking it targets the
 * results screen. The first test starts the search screen, waits for its 8 tags, and searches by
 * tag, button and keyboard action, including blank words. The others start the results screen for
 * given words through results and check paging, row targets, a failed load-more and the no-data
 * text.
 */
package com.evtevo.app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtevo.app.R;
import com.evtevo.app.Screen;
import com.evtevo.app.UiSupport;
import com.evtevo.app.ui.CommodityDetialActivity;
import com.evtevo.app.ui.CommodityWebActivity;
import com.evtevo.app.ui.PhotoActivity;
import com.evtevo.app.ui.SearchGoodsActivity;
import com.evtevo.app.ui.SearchResultActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search (SearchGoodsActivity) and its results (SearchResultActivity). */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Rule
	public final Screen screen = new Screen();
	private Activity page;

	/** The words of the search the screen started last, or null when it started none. */
	private String searched() {
		// Idling first lets any work queued by the click run before the intent queue is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(page).getNextStartedActivity();
		if (started == null) return null;
		// Any started screen other than the results screen fails here.
		assertEquals(SearchResultActivity.class.getName(), started.getComponent().getClassName());
		return started.getStringExtra("commodityname");
	}

	@Test
	public void searchByTagButtonOrKeyboardButNotBlank() {
		// Set on page so searched reads intents from this screen.
		Activity a = page = screen.start(SearchGoodsActivity.class, null);
		LinearLayout tags = a.findViewById(R.id.lin_tag_container);
		// Waits until all 8 tags are loaded.
		UiSupport.await(() -> tags.getChildCount() == 8);
		TextView tag = (TextView) tags.getChildAt(4);
		assertEquals("步云", tag.getText().toString());
		EditText words = a.findViewById(R.id.search_et);

		// A tag click fills the box with the tag's text and searches at once.
		tag.performClick();
		assertEquals("步云", words.getText().toString());
		assertEquals("步云", searched());

		// Words are trimmed: " 跑鞋 " searches "跑鞋".
		words.setText(" 跑鞋 ");
		a.findViewById(R.id.search_tv).performClick();
		assertEquals("跑鞋", searched());
		words.setText("凉鞋");
		// The keyboard's search action takes the same path as the button.
		words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("凉鞋", searched());

		// Words that are blank once trimmed start no search through either path.
		words.setText("   ");
		a.findViewById(R.id.search_tv).performClick();
		assertNull(searched());
		words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertNull(searched());

		a.findViewById(R.id.tv_toCamera).performClick();
		shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again (it is static: later tests too)
		assertEquals(PhotoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	private ListView results(String words) {
		// Also sets page, so later checks read this results screen.
		page = screen.start(SearchResultActivity.class, new Intent().putExtra("commodityname", words));
		return page.findViewById(R.id.listView);
	}

	@Test
	public void resultsPageToAShortPageAndOpen() {
		ListView list = results("跑鞋");
		UiSupport.await(() -> Lists.rows(list) == 10);
		assertEquals("步云 轻盈跑鞋 男款", Lists.text(Lists.row(list, 0), R.id.title));
		assertEquals("¥359.00", Lists.text(Lists.row(list, 1), R.id.price));
		Lists.swipeToEnd(list);
		// 10 + 1 gives 11 results; the short page ends paging with "没有更多".
		UiSupport.await(() -> Lists.rows(list) == 11);
		assertEquals("飞羽 复古跑鞋", Lists.text(Lists.row(list, 10), R.id.title));
		assertEquals("没有更多", Lists.footer(list));
		assertEquals(View.GONE, page.findViewById(R.id.tv_no_data).getVisibility());

		// Row 0 opens the web page screen; row 1 opens the detail screen with id "102".
		Lists.row(list, 0).performClick();
		Intent started = shadowOf(page).getNextStartedActivity();
		assertEquals(CommodityWebActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(started.getStringExtra("commodityurl").startsWith("https://item.m.jd.com/"));
		Lists.row(list, 1).performClick();
		started = shadowOf(page).getNextStartedActivity();
		assertEquals(CommodityDetialActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("102", started.getStringExtra("commodityid"));
	}

	@Test
	public void aFailedLoadMoreEndsAndTheNextOneLoadsThatPage() {
		ListView list = results("跑鞋");
		UiSupport.await(() -> Lists.rows(list) == 10);
		// Stops the server, swipes until the footer hides, restarts it and swipes from the top
		// again; 11 rows show the second page was asked for again.
		Lists.failedLoadMoreThenAgain(list);
		UiSupport.await(() -> Lists.rows(list) == 11);
	}

	@Test
	public void nothingMatchingShowsNoData() {
		// No seeded commodity matches these words.
		ListView list = results("拖鞋");
		View noData = page.findViewById(R.id.tv_no_data);
		UiSupport.await(() -> noData.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.getVisibility());
		assertEquals("没有找到相关商品", ((TextView) noData).getText().toString());
	}
}
