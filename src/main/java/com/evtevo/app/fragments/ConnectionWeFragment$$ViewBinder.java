/*
 * Wires ConnectionWeFragment to its layout. bind looks up the WebView and the return LinearLayout
 * by id in source, casts them into the target's fields, and attaches a click listener to the
 * return view that forwards to target.Click. unbind only clears the two fields.
 */
package com.evtevo.app.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evtevo.app.R;

public class ConnectionWeFragment$$ViewBinder<T extends ConnectionWeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_connectOus, "field 'wv_connectOus'");
    target.wv_connectOus = finder.castView(view, R.id.wv_connectOus, "field 'wv_connectOus'");
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // the layout must contain both ids.
    view = finder.findRequiredView(source, R.id.ll_return_conus, "field 'll_return_conus' and method 'Click'");
    target.ll_return_conus = finder.castView(view, R.id.ll_return_conus, "field 'll_return_conus'");
    // The debouncing listener drops a second click arriving before the first has been handled, so
    // a quick double tap triggers Click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields does not remove the click listener from the view.
    target.wv_connectOus = null;
    target.ll_return_conus = null;
  }
}
