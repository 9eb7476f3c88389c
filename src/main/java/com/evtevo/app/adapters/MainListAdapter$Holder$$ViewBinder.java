/*
 * Butter Knife binder for the main list row holder. bind finds each of the seven annotated views
 * by id in the row and casts it into the matching holder field, and unbind clears them all. The
 * holder's constructor runs it through ButterKnife.bind.
 */
package com.evtevo.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evtevo.app.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class MainListAdapter$Holder$$ViewBinder<T extends MainListAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is missing from the row layout, so the layout must contain
    // every id listed here.
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic'");
    target.iv_pic = finder.castView(view, R.id.iv_pic, "field 'iv_pic'");
    view = finder.findRequiredView(source, R.id.praise, "field 'praise'");
    target.praise = finder.castView(view, R.id.praise, "field 'praise'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_num_love, "field 'tv_num_love'");
    target.tv_num_love = finder.castView(view, R.id.tv_num_love, "field 'tv_num_love'");
    view = finder.findRequiredView(source, R.id.tv_p, "field 'tv_p'");
    target.tv_p = finder.castView(view, R.id.tv_p, "field 'tv_p'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.image_p, "field 'image_p'");
    target.image_p = finder.castView(view, R.id.image_p, "field 'image_p'");
  }

  @Override public void unbind(T target) {
    // Setting the fields to null drops the holder's references to the row's views.
    target.iv_pic = null;
    target.praise = null;
    target.title = null;
    target.tv_num_love = null;
    target.tv_p = null;
    target.content = null;
    target.image_p = null;
  }
}
