/*
 * Connects AboutUsActivity's rlAgreement field to the view with id rl_agreedment in the bound
 * source, and clears it on unbind.
 */
package com.dratavex.parking.app.personage_centre;

import android.view.View;

import butterknife.ButterKnife;

import com.dratavex.parking.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error ButterKnife raises if the view is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.rl_agreedment, "field 'rlAgreement'");
    target.rlAgreement = finder.castView(view, R.id.rl_agreedment, "field 'rlAgreement'");
  }

  @Override public void unbind(T target) {
    target.rlAgreement = null;
  }
}
