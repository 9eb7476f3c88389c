/*
 * Fills a SearchGoodsActivity's fields and click handling from its inflated layout. bind looks up
 * three required views by id, casts each one and stores it in the matching field of the activity.
 * It then puts a debounced click listener on three more ids, and every one of them forwards to the
 * activity's click method, which branches on the view id. unbind nulls only the three fields and
 * leaves the listeners on their views. bind has to run before the fields are read.
 */
package com.evtevo.app.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renlavex.widget.CustomClearEditText;
import com.evtevo.app.R;

public class SearchGoodsActivity$$ViewBinder<T extends SearchGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the id is not in the layout. The message string only
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.lin_tag_container, "field 'tagContainer'");
    target.tagContainer = (LinearLayout) finder.castView(view, R.id.lin_tag_container, "field 'tagContainer'");
    view = finder.findRequiredView(source, R.id.search_et, "field 'search_et'");
    target.search_et = (CustomClearEditText) finder.castView(view, R.id.search_et, "field 'search_et'");
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefresh'");
    target.swipeRefresh = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefresh, "field 'swipeRefresh'");
    // The local view is reused for each listener. DebouncingOnClickListener drops rapid repeat
    // taps before they reach click.
    view = finder.findRequiredView(source, R.id.back, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_tv, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_toCamera, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
  }

  /**
   * Only the fields are cleared. The views keep their listeners, which still hold the target.
   */
  @Override public void unbind(T target) {
    target.tagContainer = null;
    target.search_et = null;
    target.swipeRefresh = null;
  }
}
