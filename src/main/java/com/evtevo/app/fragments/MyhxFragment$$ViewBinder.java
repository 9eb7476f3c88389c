/*
 * Binds five views of MyhxFragment into its fields and gives the retry text and the finish layout
 * debouncing listeners that both call close, which tells them apart by view id. The other three,
 * the list, the empty-state layout and the swipe layout, get no listener here; unbind nulls all
 * five fields.
 */
package com.evtevo.app.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evtevo.app.R;

public class MyhxFragment$$ViewBinder<T extends MyhxFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_myhx, "field 'lv_myhx'");
    target.lv_myhx = finder.castView(view, R.id.lv_myhx, "field 'lv_myhx'");
    // Each required lookup throws with this description when the id is missing from the layout
    // passed as source.
    view = finder.findRequiredView(source, R.id.tv_repeatClick_hx, "field 'tv_repeatClick_hx' and method 'close'");
    target.tv_repeatClick_hx = finder.castView(view, R.id.tv_repeatClick_hx, "field 'tv_repeatClick_hx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_myhx_finish, "field 'll_myhx_finish' and method 'close'");
    target.ll_myhx_finish = finder.castView(view, R.id.ll_myhx_finish, "field 'll_myhx_finish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mNoDataLayout_myhx, "field 'mNoDataLayout_myhx'");
    target.mNoDataLayout_myhx = finder.castView(view, R.id.mNoDataLayout_myhx, "field 'mNoDataLayout_myhx'");
    view = finder.findRequiredView(source, R.id.common_swiperefresh, "field 'common_swiperefresh'");
    target.common_swiperefresh = finder.castView(view, R.id.common_swiperefresh, "field 'common_swiperefresh'");
  }

  /**
   * Clears the field references so the fragment holds no views after unbinding; the click
   * listeners set in bind are not removed.
   */
  @Override
  public void unbind(T target) {
    target.lv_myhx = null;
    target.tv_repeatClick_hx = null;
    target.ll_myhx_finish = null;
    target.mNoDataLayout_myhx = null;
    target.common_swiperefresh = null;
  }
}
