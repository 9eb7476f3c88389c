/*
 * Fills a SearchResultActivity's fields and back-button handling from its inflated layout. bind
 * finds three required views, casts each one into its field, and routes back-button taps through a
 * debounced listener to the activity's click method. unbind clears only the three fields and
 * leaves the listener on the view.
 */
package com.evtevo.app.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renlavex.widget.MyListView;
import com.evtevo.app.R;

public class SearchResultActivity$$ViewBinder<T extends SearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = (TextView) finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (MyListView) finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefresh'");
    target.swipeRefresh = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefresh, "field 'swipeRefresh'");
    // Only the back id gets a listener here. click's switch also handles only that id.
    view = finder.findRequiredView(source, R.id.back, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
  }

  /**
   * The back view keeps its listener after the fields are nulled.
   */
  @Override public void unbind(T target) {
    target.tvNoData = null;
    target.listView = null;
    target.swipeRefresh = null;
  }
}
