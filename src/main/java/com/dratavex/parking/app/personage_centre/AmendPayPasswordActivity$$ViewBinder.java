/*
 * Binds the activity's phone-number field and password checkbox to their layout views, and clears
 * both references on unbind.
 */
package com.dratavex.parking.app.personage_centre;

import android.view.View;

import butterknife.ButterKnife;

import com.dratavex.parking.R;

public class AmendPayPasswordActivity$$ViewBinder<T extends AmendPayPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails if the layout lacks this id; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.ed_phone_num, "field 'etPhoneNum'");
    target.etPhoneNum = finder.castView(view, R.id.ed_phone_num, "field 'etPhoneNum'");
    view = finder.findRequiredView(source, R.id.checkbox_pwd, "field 'checkBoxPwd'");
    target.checkBoxPwd = finder.castView(view, R.id.checkbox_pwd, "field 'checkBoxPwd'");
  }

  @Override public void unbind(T target) {
    // Dropping these references stops the target from holding onto its views.
    target.etPhoneNum = null;
    target.checkBoxPwd = null;
  }
}
