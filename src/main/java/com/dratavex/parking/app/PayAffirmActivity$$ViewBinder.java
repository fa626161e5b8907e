/*
 * Binds and releases the four views of the pay-confirm screen. bind looks up each view by id,
 * casts it to the field's type and stores it on the activity. unbind nulls the same fields so the
 * activity stops holding them.
 */
package com.dratavex.parking.app;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.parking.R;

public class PayAffirmActivity$$ViewBinder<T extends PayAffirmActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails when the id is missing from source, naming the field in the error;
     * castView converts the view to the field's type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.textViewPayHint = finder.castView((View)finder.findRequiredView(source, R.id.textView_pay_hint, "field 'textViewPayHint'"), R.id.textView_pay_hint, "field 'textViewPayHint'");
        target.textViewAmendPwd = finder.castView((View)finder.findRequiredView(source, R.id.textView_amend_pwd, "field 'textViewAmendPwd'"), R.id.textView_amend_pwd, "field 'textViewAmendPwd'");
        target.buttonConfirmPay = finder.castView((View)finder.findRequiredView(source, R.id.button_confirm_pay, "field 'buttonConfirmPay'"), R.id.button_confirm_pay, "field 'buttonConfirmPay'");
        target.editTetPassword = finder.castView((View)finder.findRequiredView(source, R.id.editTet_password, "field 'editTetPassword'"), R.id.editTet_password, "field 'editTetPassword'");
    }

    /**
     * Must clear the same four fields that bind set.
     */
    @Override
    public void unbind(T target) {
        target.textViewPayHint = null;
        target.textViewAmendPwd = null;
        target.buttonConfirmPay = null;
        target.editTetPassword = null;
    }
}
