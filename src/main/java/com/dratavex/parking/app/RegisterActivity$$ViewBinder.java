/*
 * Binds the nine view fields of a RegisterActivity to their views by resource id, and clears them
 * again, in the form of ButterKnife binding code. bind looks up each id in source with
 * findRequiredView, which fails with the quoted field description if the view is absent. castView
 * then casts the view to the field's type, and unbind sets the same nine fields back to null. The
 * ids and fields here must match the @Bind annotations on RegisterActivity.
 */
package com.dratavex.parking.app;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.parking.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.edPhone = finder.castView((View) finder.findRequiredView(source, R.id.ed_reg_phone, "field 'edPhone'"), R.id.ed_reg_phone, "field 'edPhone'");
        target.edCode = finder.castView((View) finder.findRequiredView(source, R.id.et_reg_code, "field 'edCode'"), R.id.et_reg_code, "field 'edCode'");
        target.tvDaojishi = finder.castView((View) finder.findRequiredView(source, R.id.tv_reg_get_code, "field 'tvDaojishi'"), R.id.tv_reg_get_code, "field 'tvDaojishi'");
        target.edPassword = finder.castView((View) finder.findRequiredView(source, R.id.et_password, "field 'edPassword'"), R.id.et_password, "field 'edPassword'");
        target.checkbox = finder.castView((View) finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'"), R.id.checkbox, "field 'checkbox'");
        target.btnNext = finder.castView((View) finder.findRequiredView(source, R.id.btn_reg_next, "field 'btnNext'"), R.id.btn_reg_next, "field 'btnNext'");
        target.ivAgree = finder.castView((View) finder.findRequiredView(source, R.id.iv_new_reg_aggree, "field 'ivAgree'"), R.id.iv_new_reg_aggree, "field 'ivAgree'");
        target.tvTiaoKuan = finder.castView((View) finder.findRequiredView(source, R.id.tv_new_reg_tiaokuan, "field 'tvTiaoKuan'"), R.id.tv_new_reg_tiaokuan, "field 'tvTiaoKuan'");
        target.linearLayoutAgreement = finder.castView((View) finder.findRequiredView(source, R.id.linearLayout_agreement, "field 'linearLayoutAgreement'"), R.id.linearLayout_agreement, "field 'linearLayoutAgreement'");
    }

    @Override
    public void unbind(T target) {
        target.edPhone = null;
        target.edCode = null;
        target.tvDaojishi = null;
        target.edPassword = null;
        target.checkbox = null;
        target.btnNext = null;
        target.ivAgree = null;
        target.tvTiaoKuan = null;
        target.linearLayoutAgreement = null;
    }
}
