/*
 * Connects PhotoActivity's annotated view fields and its single click handler to the inflated
 * layout. bind looks up each view id in the source, stores the eleven views that have a field on
 * the target, and routes the clicks of nine views to target.click, which tells them apart by id.
 * unbind clears the same eleven fields afterwards. Every lookup is required, so bind can only
 * succeed once the layout holding all these ids is in place.
 */
package com.evtevo.app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evtevo.app.R;

public class PhotoActivity$$ViewBinder<T extends PhotoActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup reuses the one local view, so a field assignment and its listener must use the
   * view found just before them. The quoted description only appears in the error raised when a
   * required id is absent from the source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userBirthday, "field 'userBirthday' and method 'click'");
    // castView casts the found view to the field's declared type, so a layout id bound to a
    // different widget class fails here rather than on first use.
    target.userBirthday = finder.castView(view, R.id.userBirthday, "field 'userBirthday'");
    // The debouncing wrapper drops a click that arrives before the previous one has been released,
    // then hands the clicked view to click, where its id picks the case.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_tv, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title_tv, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.left_front_pic, "field 'left_front_pic'");
    target.left_front_pic = finder.castView(view, R.id.left_front_pic, "field 'left_front_pic'");
    view = finder.findRequiredView(source, R.id.adult_or_child, "field 'rgAdltOrChild'");
    target.rgAdltOrChild = finder.castView(view, R.id.adult_or_child, "field 'rgAdltOrChild'");
    view = finder.findRequiredView(source, R.id.userNick, "field 'userNick'");
    target.userNick = finder.castView(view, R.id.userNick, "field 'userNick'");
    view = finder.findRequiredView(source, R.id.sex, "field 'rgSex'");
    target.rgSex = finder.castView(view, R.id.sex, "field 'rgSex'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'click'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.teach_adult, "field 'imageAdult' and method 'click'");
    target.imageAdult = finder.castView(view, R.id.teach_adult, "field 'imageAdult'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.teach_child, "field 'imageChild' and method 'click'");
    target.imageChild = finder.castView(view, R.id.teach_child, "field 'imageChild'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.right_front_pic, "field 'right_front_pic'");
    target.right_front_pic = finder.castView(view, R.id.right_front_pic, "field 'right_front_pic'");
    // The two caption views, back and the two radio buttons only get a listener. No field keeps
    // them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_left_front, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_right_front, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.back, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.adult, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.child, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
  }

  /**
   * Nulls exactly the fields bind assigned; the listeners stay set on their views.
   */
  @Override public void unbind(T target) {
    target.userBirthday = null;
    target.tvTitle = null;
    target.left_front_pic = null;
    target.rgAdltOrChild = null;
    target.userNick = null;
    target.rgSex = null;
    target.submit = null;
    target.root = null;
    target.imageAdult = null;
    target.imageChild = null;
    target.right_front_pic = null;
  }
}
