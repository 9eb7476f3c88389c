/*
 * Fills a list row holder's two text views, one for the message content and one for its time, from
 * the row view passed as source.
 */
package com.evtevo.app.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evtevo.app.R;

public class SystemMessageActivity$ViewHolder$$ViewBinder<T extends SystemMessageActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.msgcontent, "field 'msgcontent'");
    target.msgcontent = (TextView) finder.castView(view, R.id.msgcontent, "field 'msgcontent'");
    view = finder.findRequiredView(source, R.id.msgtime, "field 'msgtime'");
    target.msgtime = (TextView) finder.castView(view, R.id.msgtime, "field 'msgtime'");
  }

  /**
   * Clears the holder's view references. Nothing else is reset.
   */
  @Override public void unbind(T target) {
    target.msgcontent = null;
    target.msgtime = null;
  }
}
