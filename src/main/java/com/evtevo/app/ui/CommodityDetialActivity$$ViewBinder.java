/*
 * Wires CommodityDetialActivity's fields to views found by id, sends clicks on back and immedite
 * to its click method, and clears those fields on unbind.
 */
package com.evtevo.app.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renlavex.widget.BannerView;
import com.evtevo.app.R;

public class CommodityDetialActivity$$ViewBinder<T extends com.evtevo.app.ui.CommodityDetialActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout; the description string names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.bannerView, "field 'bannerview'");
    target.bannerview = finder.castView(view, R.id.bannerView, "field 'bannerview'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.back, "method 'click'");
    // The debouncing listener ignores a click that follows another too closely, so rapid taps call
    // click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.immedite, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
  }

  /**
   * Only the four fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.webview = null;
    target.bannerview = null;
    target.price = null;
    target.title = null;
  }
}
