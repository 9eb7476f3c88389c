/*
 * Looks up the three clickable views of the order screen in the source, stores the two order rows
 * in the target's fields and sends clicks on all three to the target's click method through
 * debouncing listeners; unbind clears only the two stored fields.
 */
package com.evtevo.app.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evtevo.app.R;

public class MyOrderFragment$$ViewBinder<T extends MyOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from the layout, so
    // every id bound here must exist in the inflated view.
    view = finder.findRequiredView(source, R.id.rl_JdOrder, "field 'rl_JdOrder' and method 'click'");
    target.rl_JdOrder = finder.castView(view, R.id.rl_JdOrder, "field 'rl_JdOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_TmOrder, "field 'rl_TmOrder' and method 'click'");
    target.rl_TmOrder = finder.castView(view, R.id.rl_TmOrder, "field 'rl_TmOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_return_order, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rl_JdOrder = null;
    target.rl_TmOrder = null;
  }
}
