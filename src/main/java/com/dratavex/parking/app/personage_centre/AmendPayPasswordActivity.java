/*
 * Phone verification and pay-password screen: the phone number comes from a ButterKnife-bound
 * field prefilled from preferences, and the other views are looked up by id in initViews. A tap on
 * the code button checks the number, starts a 60-second countdown on that button and posts an
 * encrypted SMS code request. The next button checks the number and entered code and posts them to
 * one of two endpoints chosen by the flag extra. submitPayPassword sends the 6-character pay
 * password as a JSON payload with an RSA token.
 */
package com.dratavex.parking.app.personage_centre;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import api.ApiUrls;
import app.dialog.MessageDialogBuilder;
import app.dialog.ProgressDialog;

import com.dratavex.parking.R;
import com.dratavex.parking.base.BaseActivity;
import com.dratavex.parking.utils.AppLogger;
import com.dratavex.parking.utils.EncryptUtils;
import com.dratavex.parking.utils.FormValidator;
import com.dratavex.parking.utils.HttpHelper;
import com.dratavex.parking.utils.LogUtil;
import com.dratavex.parking.utils.LoggerProvider;
import com.dratavex.parking.utils.RsaUtils;
import com.dratavex.parking.utils.ToastUtil;

import java.util.Map;

public class AmendPayPasswordActivity extends BaseActivity {

	private Button sendCodeButton;
	private Button nextButton;
	private RelativeLayout titleLeftLayout;
	private EditText codeInput;
	private EditText passwordInput;

	// 跳转携带的Intent数据
	private String phone;

	/**
	 * Set from the "flag" extra; "reg" routes code verification to the registration endpoint,
	 * anything else, absence included, to the password endpoint.
	 */
	private String flag;

	private FormValidator phoneValidator;
	boolean agreedToTerms = true;
	private AppLogger fileLogger = LoggerProvider.getLogger();
	/**
	 * Guards startCountdown so only one SendCodeTimer runs at a time; only the timer's onFinish
	 * resets it.
	 */
	private boolean isTimerRunning = false;
	private SendCodeTimer sendCodeTimer;
	ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_set_pay_password);

		// Has to run before initViews, which writes to etPhoneNum and would otherwise hit a null
		// field.
		ButterKnife.bind(this);

		progressDialog = new ProgressDialog(AmendPayPasswordActivity.this);

		// 初始化页面跳转携带Value数据
		try {
			// Missing extras leave phone and flag null; phone is overwritten from etPhoneNum on
			// every click before any use.
			if (getIntent().hasExtra("phone")) {

				phone = getIntent().getStringExtra("phone");

			}
			if (getIntent().hasExtra("flag")) {

				flag = getIntent().getStringExtra("flag");

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Order matters: initViews assigns the buttons that bindListeners registers, so swapping
		// them would register listeners on null views.
		initViews();
		initSendCodeButton();
		bindListeners();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		// Stops pending ticks so the timer no longer writes to sendCodeButton once the screen is
		// gone.
		if (sendCodeTimer != null) {
			sendCodeTimer.cancel();
		}
	}

	public void initViews() {
		sendCodeButton = this.findViewById(R.id.tv_reg2_daojishi);
		codeInput = this.findViewById(R.id.ed_reg1_phone);
		etPhoneNum.setText(preference.getPhone());
		passwordInput = this.findViewById(R.id.ed_reg2_phone);
		TextView titleTextView = this.findViewById(R.id.textView_titleBarTitle);
		nextButton = this.findViewById(R.id.btn_reg2_next);
		titleLeftLayout = this.findViewById(R.id.rl_title_left);

	}

	public void initSendCodeButton() {
		sendCodeButton.setText("获取验证码");

	}

	public void bindListeners() {
		nextButton.setOnClickListener(this);
		titleLeftLayout.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		checkBoxPwd.setOnClickListener(this);
	}

	/**
	 * Creates the validator on first use and keeps it for later calls.
	 */
	public boolean validatePhone(String value) {
		if (phoneValidator == null) {
			phoneValidator = new FormValidator();
		}
		return phoneValidator.isMobilePhone(value);
	}

	private void submitVerifyCode() {
		// agreedToTerms starts as true, so this check passes unless other code clears it.
		if (!agreedToTerms) {
			ToastUtil.show(this, "请同意小区管家服务条款");
			return;
		}
		// The length check runs before the validator, so a 10-digit entry gets the generic toast
		// rather than phone_input_tip2.
		if (phone.length() != 11) {
			ToastUtil.show(this, "请输入正确的手机号码");
			return;
		}
		if (!validatePhone(phone)) {
			ToastUtil.show(this, R.string.phone_input_tip2);
			return;
		}
		if (codeInput.getText().toString().equals("")
				|| codeInput.getText().toString().length() == 0) {
			ToastUtil.show(this, "请输入正确的验证码");
			return;
		}
		// 请求接口
		Map<String, String> parameters = HttpHelper
				.getCommonParams(this);
		parameters.put("userid", phone);
		parameters.put("phonecode", codeInput.getText().toString());

		// Null-safe comparison: flag "reg" posts to registerStep5Url, null or any other value to
		// getPasswordUrl, both handled by AmendPayPasswordRegisterCallback.
		if (flag != null && flag.equals("reg")) {
			HttpHelper.doPostWithParams(this,
					ApiUrls.registerStep5Url, parameters,
					new AmendPayPasswordRegisterCallback(this));
		} else {
			HttpHelper.doPostWithParams(this,
					ApiUrls.getPasswordUrl, parameters,
					new AmendPayPasswordRegisterCallback(this));
		}

	}

	/**
	 * Counts characters after trimming, so " 123456 " passes while "12345" or "1234567" shows the
	 * toast.
	 */
	final void checkPasswordAndSubmit() {
		// 检查输入是否是6位并给出提示
		if (passwordInput.getText().toString().trim().length() == 6) {
			submitPayPassword();
		} else {
			ToastUtil.show(this, "请输入6位数字");
		}
	}

	/**
	 * Builds the JSON by hand as {"id":<userId>,"password":"<stored
	 * password>","paypwd":"<encrypted input>"}; the id is written unquoted and the string values
	 * are appended as is between quotes.
	 */
	private String buildPasswordJson() {
		StringBuilder data = new StringBuilder();
		data.append("{");
		data.append("\"id\":").append(preference.getUserId()).append(",");
		data.append("\"password\":\"").append(preference.getPassword())
				.append("\",");
		data.append("\"paypwd\":\"").append(EncryptUtils.encrypt(passwordInput.getText().toString().trim()))
				.append("\"");
		data.append("}");

		return data.toString();
	}

	protected void submitPayPassword() {
		Map<String, String> parameters = HttpHelper
				.getCommonParams(this);

		// The token is the JSON run through EncryptUtils, then RSA-encrypted with the
		// rsa_public_key resource and URI-encoded so it survives form encoding.
		String encryptData = EncryptUtils.encrypt(buildPasswordJson());
		String tokenData = Uri.encode(RsaUtils.encryptByPublicKey(getString(R.string.rsa_public_key),
				encryptData));

        LogUtil.debug("--支付密码token--",tokenData);

		// buildPasswordJson runs again here and re-reads the inputs; the plain JSON goes in data
		// next to the token derived from it.
		parameters.put("data", buildPasswordJson());
		parameters.put("token", tokenData);

		HttpHelper.doPostWithParams(this,
				ApiUrls.setPayPasswordUrl, parameters,
				new AmendPayPasswordSubmitCallback(this));

	}

	private MessageDialogBuilder alertDialog;

	private void showErrorDialog() {

		// The builder is configured once and reused on later calls; each call shows a dialog made
		// by create().
		if (alertDialog == null) {
			alertDialog = new MessageDialogBuilder(this);

			alertDialog.setTitle(R.string.title_tip);
			alertDialog.setMessage(R.string.error_get_register_code);
			alertDialog.setButtons(R.string.cancel, R.string.sure,
					new AmendExitDialogListener(this));

		}

		alertDialog.create().show();
	}

	public void sendSmsCode() {
		if (phone.length() != 11) {
			ToastUtil.show(this, "请输入正确的手机号码");
			return;
		}
		if (!validatePhone(phone)) {
			ToastUtil.show(this, R.string.phone_input_tip2);
			return;
		}
		// The countdown starts before the request is sent and does not wait for its result; a
		// second tap within the 60 s leaves the running timer alone but still sends another
		// request.
		startCountdown(60 * 1000);
		// 请求接口
		Map<String, String> parameters = HttpHelper
				.getCommonParams(this);

		// Both ids are written unquoted, so the JSON carries them as bare values.
		String dataParam = "{\"mid\":" + preference.getUserId() + ",\"phone\":" + phone + "}";

		String encryptData = EncryptUtils.encrypt(dataParam);
		String tokenData = Uri.encode(RsaUtils.encryptByPublicKey(getString(R.string.rsa_public_key),
				encryptData));

		parameters.put("data", dataParam);
		parameters.put("token",tokenData);
        LogUtil.debug("data",dataParam);
        LogUtil.debug("token",tokenData);

		HttpHelper.doPostWithParams(this,
				ApiUrls.getPhoneCodeUrl, parameters, new LogResponseCallback(this));
	}

	/**
	 * Asks for a voice code with mid and phone as plain parameters, without the data and token
	 * pair used by sendSmsCode.
	 */
	public void requestPhoneCheck() {

		if (phone.length() != 11) {
			ToastUtil.show(AmendPayPasswordActivity.this, "请输入正确的手机号码");
			return;
		}
		if (!validatePhone(phone)) {
			ToastUtil.show(AmendPayPasswordActivity.this, R.string.phone_input_tip2);
			return;
		}
		Map<String, String> parameters = HttpHelper
				.getCommonParams(AmendPayPasswordActivity.this);

		// Appending "" turns the user id into the String the parameter map needs.
		parameters.put("mid", preference.getUserId() + "");
		parameters.put("phone", phone);
		AppLogger.log(parameters.toString());
		HttpHelper.doPostWithParams(AmendPayPasswordActivity.this,
				ApiUrls.getVoiceCodeUrl, parameters,
				new GetCodeCallback(AmendPayPasswordActivity.this));
	}

	public void startCountdown(long millisInFuture) {
		if (!isTimerRunning) {
			isTimerRunning = true;

			sendCodeTimer = new SendCodeTimer(millisInFuture, 1000);
			sendCodeTimer.start();
		}
	}


	@Bind(R.id.ed_phone_num)
	EditText etPhoneNum;
	@Bind(R.id.checkbox_pwd)
	CheckBox checkBoxPwd;

	@Override
	public void onClick(View v) {
		// Reads the field on every click, so the number typed last, not the intent extra, drives
		// every request.
		phone = etPhoneNum.getText().toString().trim();
		switch (v.getId()) {
			case R.id.checkbox_pwd:
				// A ticked box masks the password; a cleared box shows it in plain text.
				if (checkBoxPwd.isChecked()) {
					// 显示为密码密文
					passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
				} else {
					// 显示为密码明文
					passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
				// 切换后将EditText光标置于末尾
				passwordInput.setSelection(passwordInput.length());
				break;
			case R.id.tv_reg2_daojishi:

				sendSmsCode();
				break;
			case R.id.btn_reg2_next:

				submitVerifyCode();
				break;
			case R.id.rl_title_left:
				finish();
				break;

			default:
				break;
		}
	}

	/**
	 * Inner class so its callbacks can reset isTimerRunning and relabel sendCodeButton;
	 * CountDownTimer delivers them on the thread that created it, here the main thread through the
	 * click handler.
	 */
	class SendCodeTimer extends CountDownTimer {

		public SendCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Clearing the flag lets the next tap start a fresh 60-second timer.
			isTimerRunning = false;
			sendCodeButton.setText("重新获取");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, e.g. 59400 ms gives 59 and shows "59", while 8700 ms
			// gives 8 and shows "08", keeping two digits for the last ten seconds.
			long seconds = millisUntilFinished / 1000;
			if (seconds != 0 && seconds != 1 && seconds != 2 && seconds != 3
					&& seconds != 4 && seconds != 5 && seconds != 6
					&& seconds != 7 && seconds != 8 && seconds != 9) {
				sendCodeButton.setText((millisUntilFinished / 1000) + "");
			} else {
				sendCodeButton.setText("0" + (millisUntilFinished / 1000));
			}
		}

	}

}
