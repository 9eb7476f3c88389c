/*
 * Binds the registration screen's views to the activity's fields. bind finds each required view by
 * id in the given source and casts it into the matching field. For five of those views it also
 * attaches a click listener that forwards the tapped view to the activity's click method, which
 * tells the views apart by id. unbind nulls every field that bind set, so it only makes sense
 * after bind has run on the same target.
 */
package com.renlavex.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evtevo.app.R;

public class RegistActivity$$ViewBinder<T extends RegistActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each id is what the lookup reports when the view is missing
   * from the layout. That makes binding fail at once instead of leaving a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_password, "field 'edit_password'");
    target.edit_password = finder.castView(view, R.id.edit_password, "field 'edit_password'");
    view = finder.findRequiredView(source, R.id.iv_closeReg, "field 'iv_closeReg' and method 'click'");
    target.iv_closeReg = finder.castView(view, R.id.iv_closeReg, "field 'iv_closeReg'");
    // The debouncing listener drops a second tap that arrives right after the first, so click is
    // not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_agree, "field 'iv_agree' and method 'click'");
    target.iv_agree = finder.castView(view, R.id.iv_agree, "field 'iv_agree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_repeatPassword, "field 'et_repeatPassword'");
    target.et_repeatPassword = finder.castView(view, R.id.et_repeatPassword, "field 'et_repeatPassword'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'click'");
    target.btn_register = finder.castView(view, R.id.btn_register, "field 'btn_register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agree, "field 'tv_agree' and method 'click'");
    target.tv_agree = finder.castView(view, R.id.tv_agree, "field 'tv_agree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.getVerifyCode, "field 'getVerifyCode' and method 'click'");
    target.getVerifyCode = finder.castView(view, R.id.getVerifyCode, "field 'getVerifyCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_phone_num, "field 'edit_phone_num'");
    target.edit_phone_num = finder.castView(view, R.id.edit_phone_num, "field 'edit_phone_num'");
    view = finder.findRequiredView(source, R.id.edit_verifyCode, "field 'edit_verifyCode'");
    target.edit_verifyCode = finder.castView(view, R.id.edit_verifyCode, "field 'edit_verifyCode'");
  }

  /**
   * Only the field references are cleared here. The listeners that bind attached stay on the
   * views.
   */
  @Override public void unbind(T target) {
    target.edit_password = null;
    target.iv_closeReg = null;
    target.iv_agree = null;
    target.et_repeatPassword = null;
    target.btn_register = null;
    target.tv_agree = null;
    target.getVerifyCode = null;
    target.edit_phone_num = null;
    target.edit_verifyCode = null;
  }
}
