/*
 * ListView with a built-in footer that asks for the next page when the last row becomes visible.
 * onScroll sets isLoading and calls the listener once. The owner then calls setHasMore or
 * onLoadComplete, both of which clear isLoading, and updateFooter picks the footer text from the
 * two flags.
 */
package com.renlavex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 滑到底部加载更多的 ListView: 还有更多 (setHasMore(true)) 时, 最后一行露出就回调 onLoadMore, 一次加载只回调一次;
 * 加载完 (onLoadComplete, 或一页数据到达时的 setHasMore) 后可再回调. 底部一行显示 "加载中…" 或 "没有更多".
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {

	private LoadDataListener loadDataListener;
	/**
	 * Starts true so the first scroll to the bottom can load.
	 */
	private boolean hasMore = true;
	private boolean isLoading;
	private TextView footerText;

	public interface LoadDataListener {
		void onLoadMore();
	}

	public MyListView(Context context) {
		super(context);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LinearLayout footer = new LinearLayout(context);
		footerText = new TextView(context);
		footerText.setGravity(Gravity.CENTER);
		// 10 dp of vertical padding, converted with the screen density.
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		footerText.setPadding(0, padding, 0, padding);
		footer.addView(footerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// The footer is added as not selectable, with no data object.
		addFooterView(footer, null, false);
		updateFooter();
		setOnScrollListener(this);
	}

	public void setLoadDataListener(LoadDataListener listener) {
		this.loadDataListener = listener;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
		isLoading = false;
		updateFooter();
	}

	/**
	 * 一次加载结束 (success: 是否加载成功), 之后可再次加载更多
	 */
	public void onLoadComplete(boolean success) {
		isLoading = false;
		updateFooter();
	}

	private void updateFooter() {
		if (isLoading) {
			footerText.setText("加载中…");
			footerText.setVisibility(View.VISIBLE);
		} else if (!hasMore) {
			footerText.setText("没有更多");
			footerText.setVisibility(View.VISIBLE);
		} else {
			footerText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// totalItemCount includes header and footer rows, so a list holding only the footer (total
		// 1) never loads. With first 5 and 6 visible, the total of 11 is reached and loading
		// starts.
		if (loadDataListener != null && hasMore && !isLoading
				&& totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			// Set before calling out, so further scroll events are skipped until loading is
			// reported done.
			isLoading = true;
			updateFooter();
			loadDataListener.onLoadMore();
		}
	}
}
