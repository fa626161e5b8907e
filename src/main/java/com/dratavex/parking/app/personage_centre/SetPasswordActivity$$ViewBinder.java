/*
 * Binds SetPasswordActivity's single ButterKnife field, buttonForgetPwd, to the btn_forget_pwd
 * view cast to Button. unbind sets it back to null.
 */
package com.dratavex.parking.app.personage_centre;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.dratavex.parking.R;

public class SetPasswordActivity$$ViewBinder<T extends SetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_forget_pwd, "field 'buttonForgetPwd'");
    target.buttonForgetPwd = finder.castView(view, R.id.btn_forget_pwd, "field 'buttonForgetPwd'");
  }

  @Override public void unbind(T target) {
    target.buttonForgetPwd = null;
  }
}
