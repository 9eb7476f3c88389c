/*
 * Binds MainActivity's three tab layouts and their three text labels from the given source. A
 * click on any of the layouts goes to the activity's onClick through a debouncing listener. unbind
 * clears all six fields.
 */
package com.evtevo.app.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evtevo.app.R;

public class MainActivity$$ViewBinder<T extends com.evtevo.app.ui.MainActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is absent, so the activity's layout
    // must contain every id looked up here.
    view = finder.findRequiredView(source, R.id.ll_mainPage, "field 'll_mainPage' and method 'onClick'");
    target.ll_mainPage = finder.castView(view, R.id.ll_mainPage, "field 'll_mainPage'");
    // Each layout gets its own listener instance, but all of them forward to the single onClick,
    // which tells them apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_photo_page, "field 'tv_photo_page'");
    target.tv_photo_page = finder.castView(view, R.id.tv_photo_page, "field 'tv_photo_page'");
    view = finder.findRequiredView(source, R.id.tv_mainText, "field 'tv_mainText'");
    target.tv_mainText = finder.castView(view, R.id.tv_mainText, "field 'tv_mainText'");
    view = finder.findRequiredView(source, R.id.ll_personPage, "field 'll_personPage' and method 'onClick'");
    target.ll_personPage = finder.castView(view, R.id.ll_personPage, "field 'll_personPage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    // The id is spelled ll_PhotoPage while the field is ll_photoPage; both spellings must stay as
    // written to match the layout and the activity.
    view = finder.findRequiredView(source, R.id.ll_PhotoPage, "field 'll_photoPage' and method 'onClick'");
    target.ll_photoPage = finder.castView(view, R.id.ll_PhotoPage, "field 'll_photoPage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_personPage, "field 'tv_personPage'");
    target.tv_personPage = finder.castView(view, R.id.tv_personPage, "field 'tv_personPage'");
  }

  @Override
  public void unbind(T target) {
    target.ll_mainPage = null;
    target.tv_photo_page = null;
    target.tv_mainText = null;
    target.ll_personPage = null;
    target.ll_photoPage = null;
    target.tv_personPage = null;
  }
}
