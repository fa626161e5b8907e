/*
 * Fills LoginActivity's six widget fields from its layout and clears them again. bind looks up
 * each id in the source, casts the result to the field's type and assigns it. unbind resets the
 * same fields to null, and LoginActivity calls it through ButterKnife.unbind in onDestroy.
 */
package com.dratavex.parking.app;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.parking.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent from the layout, and the "field '…'" text
        // names the field in that error. castView turns the found view into the field's declared
        // widget type.
        target.edPhone = finder.castView((View) finder.findRequiredView(source, R.id.editText_username, "field 'edPhone'"), R.id.editText_username, "field 'edPhone'");
        target.edPassword = finder.castView((View) finder.findRequiredView(source, R.id.ed_log_password, "field 'edPassword'"), R.id.ed_log_password, "field 'edPassword'");
        target.tvForgetPwd = finder.castView((View) finder.findRequiredView(source, R.id.textView_forgetPwd, "field 'tvForgetPwd'"), R.id.textView_forgetPwd, "field 'tvForgetPwd'");
        target.btnReister = finder.castView((View) finder.findRequiredView(source, R.id.button_register, "field 'btnReister'"), R.id.button_register, "field 'btnReister'");
        target.btnLog = finder.castView((View) finder.findRequiredView(source, R.id.btn_log, "field 'btnLog'"), R.id.btn_log, "field 'btnLog'");
        target.cb_password = finder.castView((View) finder.findRequiredView(source, R.id.checkbox, "field 'cb_password'"), R.id.checkbox, "field 'cb_password'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field stops the destroyed activity from keeping its view hierarchy
        // reachable.
        target.edPhone = null;
        target.edPassword = null;
        target.tvForgetPwd = null;
        target.btnReister = null;
        target.btnLog = null;
        target.cb_password = null;
    }
}
