/*
 * Wires GetBackPasswordActivity to its layout. bind fills the three input fields and the
 * verify-code label from required views. It sends clicks on the get-code, reset and back views to
 * the single target.click method. unbind nulls the four fields afterwards, while the listeners
 * remain on the views.
 */
package com.evtevo.app.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evtevo.app.R;

public class GetBackPasswordActivity$$ViewBinder<T extends com.evtevo.app.ui.GetBackPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.verifyCode, "field 'verifyCode'");
    target.verifyCode = finder.castView(view, R.id.verifyCode, "field 'verifyCode'");
    view = finder.findRequiredView(source, R.id.newPassword, "field 'newPassword'");
    target.newPassword = finder.castView(view, R.id.newPassword, "field 'newPassword'");
    view = finder.findRequiredView(source, R.id.phoneNum, "field 'phoneNum'");
    target.phoneNum = finder.castView(view, R.id.phoneNum, "field 'phoneNum'");
    // This view is both stored in a field and given a click listener. The same found view
    // therefore serves both, and only one lookup is needed.
    view = finder.findRequiredView(source, R.id.getVerifyCode, "field 'getVerifyCode' and method 'click'");
    target.getVerifyCode = finder.castView(view, R.id.getVerifyCode, "field 'getVerifyCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.resetPassword, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener drops a repeat click that arrives before the main thread has
        // handled the first, which limits double-submitted requests.
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.back, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.verifyCode = null;
    target.newPassword = null;
    target.phoneNum = null;
    target.getVerifyCode = null;
  }
}
