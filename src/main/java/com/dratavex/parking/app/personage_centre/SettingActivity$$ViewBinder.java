/*
 * Binds SettingActivity's five fields, four SettingItemView rows and btnCancelRegist, to their
 * layout views by id, casting each to its field's type. unbind sets all five back to null.
 * SettingActivity dereferences these fields right after binding, so each id must exist in its
 * layout.
 */
package com.dratavex.parking.app.personage_centre;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.dratavex.parking.R;
import com.dratavex.parking.widget.SettingItemView;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sv_id_safe, "field 'svIdSafe'");
    target.svIdSafe = finder.castView(view, R.id.sv_id_safe, "field 'svIdSafe'");
    view = finder.findRequiredView(source, R.id.sv_feedback, "field 'svFeedBack'");
    target.svFeedBack = finder.castView(view, R.id.sv_feedback, "field 'svFeedBack'");
    view = finder.findRequiredView(source, R.id.sv_about_us, "field 'svAboutUs'");
    target.svAboutUs = finder.castView(view, R.id.sv_about_us, "field 'svAboutUs'");
    view = finder.findRequiredView(source, R.id.sv_message_notify, "field 'svMessageNotify'");
    target.svMessageNotify = finder.castView(view, R.id.sv_message_notify, "field 'svMessageNotify'");
    // The logout button is cast to Button. findRequiredView fails, naming the field, if the id is
    // missing.
    view = finder.findRequiredView(source, R.id.btn_cancel_regist, "field 'btnCancelRegist'");
    target.btnCancelRegist = finder.castView(view, R.id.btn_cancel_regist, "field 'btnCancelRegist'");
  }

  /**
   * ButterKnife.unbind in SettingActivity.onDestroy reaches this method.
   */
  @Override public void unbind(T target) {
    target.svIdSafe = null;
    target.svFeedBack = null;
    target.svAboutUs = null;
    target.svMessageNotify = null;
    target.btnCancelRegist = null;
  }
}
