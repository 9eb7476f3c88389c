/*
 * Wires a PassEventActivity's views to its fields and click handler. bind looks up three required
 * views by id and casts them into the target's fields. It routes clicks on the retry text and the
 * back view to target.click; unbind clears the three fields.
 */
package com.evtevo.app.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renlavex.widget.MyListView;
import com.evtevo.app.R;

public class PassEventActivity$$ViewBinder<T extends PassEventActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted field name when the id is not in source, so a layout
    // lacking any of these views fails at bind time.
    view = finder.findRequiredView(source, R.id.common_no_data_layout, "field 'common_no_data_layout'");
    target.common_no_data_layout = finder.castView(view, R.id.common_no_data_layout, "field 'common_no_data_layout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipeRefresh, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.common_click_retry_tv, "method 'click'");
    // The debouncing listener drops a click that comes before the previous one has been
    // dispatched, so a quick double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the two click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.common_no_data_layout = null;
    target.listView = null;
    target.swipeLayout = null;
  }
}
