/*
 * Connects the profile fragment's layout views to its fields and to its single click handler. bind
 * looks up each required view by id in the source view and casts five of them into the target's
 * fields. It attaches a DebouncingOnClickListener that forwards to target.click for eight ids, and
 * unbind later nulls the five fields.
 */
package com.evtevo.app.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renlavex.widget.RoundImageView;
import com.evtevo.app.R;

public class Fragment_personPage$$ViewBinder<T extends Fragment_personPage> implements ButterKnife.ViewBinder<T> {

  /**
   * Each findRequiredView call gets a description string, which ends up in the error that
   * ButterKnife raises when the id is missing from the layout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
      View view;
    // This view is needed both as a field and as a click source, so the lookup is kept in view and
    // reused when the listener is attached.
    view = finder.findRequiredView(source, R.id.userMobile, "field 'userMobile' and method 'click'");
    target.userMobile = (TextView) finder.castView(view, R.id.userMobile, "field 'userMobile'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap reaches click only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.logout, "field 'logout' and method 'click'");
    target.logout = (TextView) finder.castView(view, R.id.logout, "field 'logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // No listener is attached for imageHead or ll_back_person; ll_back_person gets its own
    // listener in the fragment's initView.
    target.imageHead = (RoundImageView) finder.castView(finder.findRequiredView(source, R.id.iv_my_head, "field 'imageHead'"), R.id.iv_my_head, "field 'imageHead'");
    target.ll_back_person = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_back_person, "field 'll_back_person'"), R.id.ll_back_person, "field 'll_back_person'");
    view = finder.findRequiredView(source, R.id.frameLayout_head, "field 'frameLayout_head' and method 'click'");
    target.frameLayout_head = (FrameLayout) finder.castView(view, R.id.frameLayout_head, "field 'frameLayout_head'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The next five ids are looked up only to receive clicks, so no field is stored for them.
    view = finder.findRequiredView(source, R.id.rl_hxItem_per, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_gwcItem_per, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_ddItem_per, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_lxtem_per, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.system_message, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Only the five fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.userMobile = null;
    target.logout = null;
    target.imageHead = null;
    target.ll_back_person = null;
    target.frameLayout_head = null;
  }
}
