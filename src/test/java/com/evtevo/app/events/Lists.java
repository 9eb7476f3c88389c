package com.evtevo.app.events;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evtevo.app.TestServer;
import com.evtevo.app.UiSupport;

import java.lang.reflect.Field;

/** Steps on the list screens of events, commodities and search: the rows shown, swiping to the end, pulling down. */
final class Lists {

	private Lists() {
	}

	/** Data rows (without the header and the "more" footer). */
	static int rows(ListView lv) {
		return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** The view the list shows for data row i, as its adapter builds it. */
	static View row(ListView lv, int i) {
		return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Swipes the list up until its last row (the footer) shows. */
	static void swipeToEnd(ListView lv) {
		for (int i = 0; i < 40 && lv.getLastVisiblePosition() < lv.getCount() - 1; i++) {
			lv.scrollListBy(lv.getHeight() / 2);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The text of MyListView's footer when it shows ("没有更多" at the end), else null. */
	static String footer(ListView lv) {
		View footer = ((ViewGroup) lv.getAdapter().getView(lv.getCount() - 1, null, lv)).getChildAt(0);
		return footer.getVisibility() == View.VISIBLE ? ((TextView) footer).getText().toString() : null;
	}

	/** Scrolls the list back to its top, where a pull-down gesture ends in the layout calling its refresh listener. */
	static void pull(SwipeRefreshLayout swipe) throws Exception {
		for (int i = 0; i < swipe.getChildCount(); i++) {
			if (swipe.getChildAt(i) instanceof ListView) ((ListView) swipe.getChildAt(i)).setSelection(0);
		}
		shadowOf(Looper.getMainLooper()).idle();
		Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
		f.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
	}

	/** A load-more with the server gone ends; then, with a new server, a load-more from the top asks again. */
	static void failedLoadMoreThenAgain(ListView lv) {
		TestServer.stop();
		swipeToEnd(lv);
		UiSupport.await(() -> footer(lv) == null); // no longer "加载中…"
		TestServer.start();
		lv.setSelection(0);
		swipeToEnd(lv);
	}
}
