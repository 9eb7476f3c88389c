/*
 * Looks up the three views of the JD browsing screen in the given source and stores them in the
 * activity's fields. Clicks on the close layout are sent to the activity's onClick. unbind clears
 * those fields again.
 */
package com.evtevo.app.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evtevo.app.R;

public class JdShopping_activity$$ViewBinder<T extends com.evtevo.app.ui.JdShopping_activity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the inflated layout lacks the id, so every
    // id looked up here must exist in it.
    view = finder.findRequiredView(source, R.id.ll_finish_browseJD, "field 'll_finish_browseJD' and method 'onClick'");
    target.ll_finish_browseJD = finder.castView(view, R.id.ll_finish_browseJD, "field 'll_finish_browseJD'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title_browse, "field 'tv_title_browse'");
    target.tv_title_browse = finder.castView(view, R.id.tv_title_browse, "field 'tv_title_browse'");
    view = finder.findRequiredView(source, R.id.wb_browse, "field 'wb_browse'");
    target.wb_browse = finder.castView(view, R.id.wb_browse, "field 'wb_browse'");
  }

  @Override
  public void unbind(T target) {
    target.ll_finish_browseJD = null;
    target.tv_title_browse = null;
    target.wb_browse = null;
  }
}
