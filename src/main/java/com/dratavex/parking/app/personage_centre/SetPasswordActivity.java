/*
 * Lets a logged-in user change the password. Submitting trims the old and new values and checks
 * both with SimpleFormValidator. It then checks that the new value matches the confirmation and
 * that the old value's digest equals the stored password, and only then posts to updateMemberUrl,
 * with SetPasswordCallback handling the reply. The forgot-password button opens RegisterActivity
 * with flag "setPwd" and closes this screen, and any activity result also closes it.
 */
package com.dratavex.parking.app.personage_centre;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import api.ApiUrls;
import app.dialog.ProgressDialog;

import com.dratavex.parking.R;
import com.dratavex.parking.app.RegisterActivity;
import com.dratavex.parking.base.BaseActivity;
import com.dratavex.parking.utils.EncryptUtils;
import com.dratavex.parking.utils.HttpHelper;
import com.dratavex.parking.utils.NetworkUtils;
import com.dratavex.parking.utils.SimpleFormValidator;
import com.dratavex.parking.utils.ToastUtil;

import java.util.Map;

public class SetPasswordActivity extends BaseActivity implements
		View.OnClickListener {
	@Bind(R.id.btn_forget_pwd)
	Button buttonForgetPwd;
	private static final int REQUEST_CODE = 0x333;
	EditText newPasswordEdit;
	private EditText oldPasswordEdit;
	private EditText confirmPasswordEdit;
	private SimpleFormValidator validator;
	private Animation shakeAnimation;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_password);
		ButterKnife.bind(this);
		initViews();
		// Has to follow ButterKnife.bind, because buttonForgetPwd is assigned there.
		initForgetPasswordButton();
		progressDialog = new ProgressDialog(this);
		validator = new SimpleFormValidator();
		shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.shake);
	}


	private void initForgetPasswordButton() {
		buttonForgetPwd.setOnClickListener(this);


	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}

	/**
	 * The generic return lets callers assign to any View subtype without a cast. A mismatched type
	 * fails with ClassCastException at the assignment.
	 */
	@Override
	public <V extends View> V findView(int id) {
		return findViewById(id);
	}

	private void initViews() {
		TextView titleText = findView(R.id.textView_titleBarTitle);
		titleText.setText(R.string.set_password);

		RelativeLayout layout = findView(R.id.rl_title_left);
		layout.setOnClickListener(this);

		TextView title = findView(R.id.textView_titleBarRight);
		title.setText(R.string.done);
		// The "done" text is hidden, so submission normally comes from button_finish_modify; both
		// ids lead to the same handler.
		title.setVisibility(View.GONE);
		title.setOnClickListener(this);
		newPasswordEdit = findView(R.id.editText_newPassword);
		oldPasswordEdit = findView(R.id.editText_oldPassword);
		confirmPasswordEdit = findView(R.id.editText_confirmPassword);
		findView(R.id.button_finish_modify).setOnClickListener(this);
		// The confirm field gets this listener too, but onClick has no case for its id, so its
		// clicks do nothing.
		findView(R.id.editText_confirmPassword).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.button_finish_modify:
		case R.id.textView_titleBarRight:
			submitPasswordChange();
			break;
		case R.id.btn_forget_pwd:
			i.setClass(this, RegisterActivity.class);
			// The "setPwd" flag tells RegisterActivity how it was opened. This screen finishes
			// right away, so returning skips it.
			i.putExtra("flag", "setPwd");
			startActivity(i);
			finish();
			break;
        case R.id.rl_title_left:
            finish();
		}
	}

	// 提交完成修改处理
	private void submitPasswordChange() {
		// 旧、新密码合法性检查
		final String oldPassword = oldPasswordEdit.getText().toString().trim();
		// A failed check shows a toast, clears the field and shakes it, then stops. The new value
		// goes through the same isValidUsername check.
		if (!validator.isValidUsername(oldPassword)) {
			ToastUtil.show(this, R.string.input_pw_old_warn);
			oldPasswordEdit.setText("");
			oldPasswordEdit.startAnimation(shakeAnimation);
		} else {
			final String password = newPasswordEdit.getText().toString().trim();
			if (!validator.isValidUsername(password)) {
				ToastUtil.show(this, R.string.input_pw_new_warn);
				newPasswordEdit.setText("");
				newPasswordEdit.startAnimation(shakeAnimation);
			} else {
				// The comparison uses untrimmed text. A new value of "abc " passes the trimmed
				// check above but still fails against "abc" here.
				if (!newPasswordEdit.getText().toString().equals(
						confirmPasswordEdit.getText().toString())) {
					ToastUtil.show(this, R.string.new_password_no_accordance_with_confirm_password);
				} else {
					// the stored password is kept in encoded form
					if (!EncryptUtils.digest(oldPassword).equals(
							preference.getPassword())) {
						// The old value is digested before comparison because the stored password
						// is kept in digested form.
						ToastUtil.show(this, R.string.input_pw_old_error);
					} else {
						// Connectivity is checked only after every local check has passed.
						if (!NetworkUtils.isNetworkAvailable(this)) {
							ToastUtil.show(this, R.string.network_is_disabled);
						} else {
							// 提交
							Map<String, String> map = HttpHelper.getCommonParams(this);
							// The current password goes as stored in preference. The new one is
							// the trimmed value passed through EncryptUtils.encrypt.
							map.put("userid", preference.getUserId());
							map.put("password", preference.getPassword());
							map.put("newpassword", EncryptUtils.encrypt(password));
							HttpHelper.doPostWithParams(this, ApiUrls.updateMemberUrl, map, new SetPasswordCallback(this));
						}
					}
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		// Finishes for any request or result code.
		finish();
	}

}
