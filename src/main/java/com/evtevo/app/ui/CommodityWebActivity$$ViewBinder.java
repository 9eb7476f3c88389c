/*
 * Wires the activity's layout views into its fields and sends clicks on three views to its click
 * method. bind looks up each id as a required view and casts it to the field's type. Clickable ids
 * get a debouncing listener. unbind clears the same five fields.
 */
package com.evtevo.app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evtevo.app.R;

public class CommodityWebActivity$$ViewBinder<T extends com.evtevo.app.ui.CommodityWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_container, "field 'webContainer'");
    target.webContainer = finder.castView(view, R.id.web_container, "field 'webContainer'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.frameLayout, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    // float_image is both a field and a click target, so one lookup serves both, and the
    // description names both uses.
    view = finder.findRequiredView(source, R.id.float_image, "field 'float_image' and method 'click'");
    target.float_image = finder.castView(view, R.id.float_image, "field 'float_image'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
    // back and share have no field; they are looked up only to attach the listener. All three
    // listeners call the same click method, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.back, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.share, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.webContainer = null;
    target.title = null;
    target.frameLayout = null;
    target.container = null;
    target.float_image = null;
  }
}
