/*
 * Wires Fragment_mainPage to its layout. bind looks up the list view, the swipe refresh layout and
 * the back view, casts them into the target's fields, and gives both the back view and the search
 * view debounced listeners that call target.click. unbind clears only the three fields.
 */
package com.evtevo.app.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evtevo.app.R;

public class Fragment_mainPage$$ViewBinder<T extends Fragment_mainPage> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_recommendGoods_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_recommendGoods_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipeRefresh, "field 'swipeRefresh'");
    // The back view serves as both a bound field and a click source, which is why its description
    // names the field and the method.
    view = finder.findRequiredView(source, R.id.back, "field 'll_back' and method 'click'");
    target.ll_back = finder.castView(view, R.id.back, "field 'll_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The search view has no field, so it is looked up only to attach the listener and unbind
    // leaves nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_searchGoods, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listeners stay attached to the views after unbind.
    target.listView = null;
    target.swipeRefresh = null;
    target.ll_back = null;
  }
}
