/*
 * Binds and releases the ButterKnife-annotated views of SettingPayPasswordActivity. bind looks up
 * each required view by id in the source and casts it to its field type; unbind sets the same five
 * fields back to null.
 */
package com.dratavex.parking.app.personage_centre;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.parking.R;

public class SettingPayPasswordActivity$$ViewBinder<T extends SettingPayPasswordActivity> implements
		ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder FINDER, final T target, Object source) {
		// findRequiredView fails when an id is missing from the layout, and castView fails on a
		// wrong view type, each naming the field. A layout mismatch therefore shows up at bind
		// time rather than as a later null.
		target.etPhoneNum = (EditText) FINDER.castView((View) FINDER.findRequiredView(source,
				R.id.ed_phone_num, "field 'etPhoneNum'"), R.id.ed_phone_num, "field 'etPhoneNum'");
		target.rlAgreedment = (RelativeLayout) FINDER.castView((View) FINDER.findRequiredView(source,
				R.id.rl_agreedment, "field 'rlAgreedment'"), R.id.rl_agreedment, "field 'rlAgreedment'");
		target.checkBoxAgreement = (CheckBox) FINDER.castView((View) FINDER.findRequiredView(source,
				R.id.checkbox_agreement, "field 'checkBoxAgreement'"), R.id.checkbox_agreement,
				"field 'checkBoxAgreement'");
		target.textViewAgreement = (TextView) FINDER.castView((View) FINDER.findRequiredView(source,
				R.id.textView_agreement, "field 'textViewAgreement'"), R.id.textView_agreement,
				"field 'textViewAgreement'");
		target.checkBoxPwd = (CheckBox) FINDER.castView((View) FINDER.findRequiredView(source,
				R.id.checkbox_pwd, "field 'checkBoxPwd'"), R.id.checkbox_pwd, "field 'checkBoxPwd'");
	}

	@Override
	public void unbind(T target) {
		target.etPhoneNum = null;
		target.rlAgreedment = null;
		target.checkBoxAgreement = null;
		target.textViewAgreement = null;
		target.checkBoxPwd = null;
	}
}
