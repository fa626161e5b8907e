/*
 * Screen for setting a pay password. The user requests a verification code, by SMS with a
 * countdown or by voice, for the phone number in the form, then submits it with the code to one of
 * two endpoints chosen by flag. checkPasswordAndSubmit, which other classes in the package can
 * call, checks that the pay password is six characters and posts it with the stored member id and
 * login password. Every click first copies the trimmed phone field into phone, so validation and
 * requests use whatever is on screen at that moment.
 */
package com.dratavex.parking.app.personage_centre;

import android.content.Intent;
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
import com.dratavex.parking.R;
import com.dratavex.parking.app.WebViewActivity;
import com.dratavex.parking.base.BaseActivity;
import com.dratavex.parking.utils.AppLogger;
import com.dratavex.parking.utils.EncryptUtils;
import com.dratavex.parking.utils.FormValidator;
import com.dratavex.parking.utils.HttpHelper;
import com.dratavex.parking.utils.LogUtil;
import com.dratavex.parking.utils.LoggerProvider;
import com.dratavex.parking.utils.RsaUtils;
import com.dratavex.parking.utils.ToastUtil;

import app.dialog.MessageDialogBuilder;
import app.dialog.ProgressDialog;

import java.util.Map;

/**
 * 设置支付密码
 */
public class SettingPayPasswordActivity extends BaseActivity {

    /**
     * Bound by ButterKnife in onCreate; the private views are looked up with findViewById in
     * initViews instead.
     */
    @Bind(R.id.ed_phone_num)
    EditText etPhoneNum;
    private RelativeLayout rlTitleLeft;
    private EditText etVerifyCode;
    private EditText etPayPassword;
    @Bind(R.id.checkbox_pwd)
    CheckBox checkBoxPwd;
    private Button btnGetCode;
    /**
     * Created only by startCountDown, and cancelled in onDestroy so its ticks stop writing to the
     * button once the screen is gone.
     */
    private CodeCountDownTimer cdt;
    private Button btnNext;
    private MessageDialogBuilder alertDialog;
    @Bind(R.id.rl_agreedment)
    RelativeLayout rlAgreedment;
    @Bind(R.id.checkbox_agreement)
    CheckBox checkBoxAgreement;
    @Bind(R.id.textView_agreement)
    TextView textViewAgreement;
    /**
     * Only the value "reg" changes behaviour: it sends submitVerifyCode to the registration step-5
     * endpoint instead of the get-password endpoint.
     */
    private String flag;//reg:注册
    private AppLogger fileLogger = LoggerProvider.getLogger();
    /**
     * Guards startCountDown so repeated taps during the wait don't start overlapping timers;
     * onFinish resets it.
     */
    private boolean countingDown = false;
    ProgressDialog progressDialog;
    // 手机号
    private String phone;
    private FormValidator phoneValidator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_password);
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        // Both extras are optional; without them the fields stay null. phone is replaced by the
        // form value in onClick before any request uses it.
        try {
            if (getIntent().hasExtra("phone")) {
                phone = getIntent().getStringExtra("phone");
            }
            if (getIntent().hasExtra("flag")) {
                flag = getIntent().getStringExtra("flag");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Order matters: initViews must assign btnGetCode and the other views before
        // initGetCodeButton sets the label and bindClickListeners attaches this activity to them.
        initViews();
        initGetCodeButton();
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unbinding releases the bound views, and cancelling the timer stops onTick and onFinish
        // from touching btnGetCode after destruction.
        ButterKnife.unbind(this);
        if (cdt != null) {
            cdt.cancel();
        }
    }


    public void initViews() {
        btnGetCode = findViewById(R.id.tv_reg2_daojishi);
        etVerifyCode = findViewById(R.id.ed_reg1_phone);
        // Prefilled with the user's saved number, which onClick copies into phone unless the user
        // edits it.
        etPhoneNum.setText(preference.getUserPhone());
        etPayPassword = findViewById(R.id.ed_reg2_phone);
        TextView titleBarTitle = findViewById(R.id.textView_titleBarTitle);
        btnNext = findViewById(R.id.btn_reg2_next);
        rlTitleLeft = findViewById(R.id.rl_title_left);
        setTitleBarText(getResources().getString(R.string.setting_pay_pwd));
        // The agreement row is forced visible and ticked, so the next button works without the
        // user touching the checkbox.
        rlAgreedment.setVisibility(View.VISIBLE);
        checkBoxAgreement.setChecked(true);
    }

    public void initGetCodeButton() {
        btnGetCode.setText("获取验证码");
    }

    public void bindClickListeners() {
        // All five listeners are this activity, and onClick dispatches on the view id.
        btnNext.setOnClickListener(this);
        rlTitleLeft.setOnClickListener(this);
        btnGetCode.setOnClickListener(this);
        textViewAgreement.setOnClickListener(this);
        checkBoxPwd.setOnClickListener(this);
    }

    //校验手机号码格式
    public boolean isPhoneNumber(String phone) {
        if (phoneValidator == null) {
            phoneValidator = new FormValidator();
        }
        return phoneValidator.isMobilePhone(phone);
    }

    /**
     * 先校验 要求必须输入正确验证码，提交证实 再提交
     */

    boolean agreed = true;//同意服务条款 默认true
    private void submitVerifyCode() {
        // Checks run in order and stop at the first failure: agreement flag, exactly 11
        // characters, mobile format, then a non-empty code. For example, a 10-digit number toasts
        // the length message and never reaches the validator.
        if (!agreed) {
            ToastUtil.show(SettingPayPasswordActivity.this, "请同意小区管家服务条款");
        } else if (phone.length() != 11) {
            ToastUtil.show(SettingPayPasswordActivity.this, "请输入正确的手机号码");
        } else if (!isPhoneNumber(phone)) {
            ToastUtil.show(SettingPayPasswordActivity.this, R.string.phone_input_tip2);
        } else if (etVerifyCode.getText().toString().equals("") || etVerifyCode.getText().toString().length() == 0) {
            ToastUtil.show(SettingPayPasswordActivity.this, "请输入正确的验证码");
        } else {


            Map<String, String> map = HttpHelper.getCommonParams(SettingPayPasswordActivity.this);
            map.put("userid", phone);
            map.put("phonecode", etVerifyCode.getText().toString());
            // flag "reg" picks registerStep5Url, and anything else, including null, picks
            // getPasswordUrl. The null test comes first, so a missing flag can't throw.
            HttpHelper.doPostWithParams(SettingPayPasswordActivity.this, (flag != null && flag.equals("reg")) ? ApiUrls.registerStep5Url : ApiUrls.getPasswordUrl, map, new SettingPayPasswordRegisterCallback(this));

        }
    }

    /**
     * 验证支付密码 并提交
     */
    final void checkPasswordAndSubmit() {
        String payPassword = etPayPassword.getText().toString().trim();
        // Only the trimmed length is checked: " 123456 " trims to six characters and is submitted,
        // while "12345" shows the six-digit prompt.
        if (payPassword.length() == 6) {
            submitPayPassword();
        } else {
            ToastUtil.show(SettingPayPasswordActivity.this, "请输入6位数字");
        }

    }

    /**
     * 构建支付密码json
     *
     * @return
     */
    private String buildPayPasswordJson() {
        // The member id goes in unquoted as a number, the stored login password as-is, and the
        // trimmed pay password after EncryptUtils.encode. Each call reads these values fresh.
        return "{\"id\":" + preference.getMemberId() + ",\"password\":\"" + preference.getPassword() + "\",\"paypwd\":\"" + EncryptUtils.encode(etPayPassword.getText().toString().trim()) + "\"}";
    }

    /**
     * 提交支付密码
     */
    protected void submitPayPassword() {
        Map<String, String> map = HttpHelper.getCommonParams(SettingPayPasswordActivity.this);
        // The token is the encoded JSON encrypted with the RSA public key from resources, then
        // URI-encoded, while data carries the JSON as built. Both calls to buildPayPasswordJson
        // read the same fields.
        String encodedData = EncryptUtils.encode(buildPayPasswordJson());
        String tokenData = Uri.encode(RsaUtils.encryptByPublicKey(getString(R.string.rsa_public_key), encodedData));
        map.put("data", buildPayPasswordJson());
        map.put("token", tokenData);
        HttpHelper.doPostWithParams(SettingPayPasswordActivity.this, ApiUrls.setPayPasswordUrl, map, new SettingPayPasswordSubmitCallback(this));
    }


    /**
     * 提示报错 获取验证码失败
     */
    private void showErrorDialog() {
        // The builder is set up once and reused, so later calls only create and show a new dialog
        // with the same title, message and buttons.
        if (alertDialog == null) {
            alertDialog = new MessageDialogBuilder(SettingPayPasswordActivity.this);
            alertDialog.setTitle(R.string.title_tip);
            alertDialog.setMessage(R.string.error_get_register_code);
            alertDialog.setButtons(R.string.cancel, R.string.sure, new FinishOnClickListener(this));
        }
        alertDialog.create().show();
    }


    /**
     * 请求验证码
     */
    public void requestVerifyCode() {
        // 用户修改之后的号码
        if (phone.length() != 11) {
            ToastUtil.show(SettingPayPasswordActivity.this, "请输入正确的手机号码");
        } else if (!isPhoneNumber(phone)) {
            ToastUtil.show(SettingPayPasswordActivity.this, R.string.phone_input_tip2);
        } else {
            // The countdown starts before the request is sent, so the button shows the wait
            // whatever the request's outcome.
            startCountDown(60 * 1000);
            Map<String, String> map = HttpHelper.getCommonParams(SettingPayPasswordActivity.this);
            // phone goes in unquoted as a JSON number; by this point it has passed the
            // 11-character and format checks.
            String dataParam = "{\"mid\":" + preference.getMemberId() + ",\"phone\":" + phone + "}";
            String encodedData = EncryptUtils.encode(dataParam);
            String tokenData = Uri.encode(RsaUtils.encryptByPublicKey(getString(R.string.rsa_public_key), encodedData));
            map.put("data", dataParam);
            map.put("token", tokenData);
            LogUtil.debug("data", dataParam);
            LogUtil.debug("token", tokenData);
            HttpHelper.doPostWithParams(SettingPayPasswordActivity.this, ApiUrls.getPhoneCodeUrl, map, new SilentCallback(this));
        }
    }

    /**
     * 语音获取验证码
     */
    public void requestPhoneVerify() {
        // 用户修改之后的号码
        if (phone.length() != 11) {
            ToastUtil.show(SettingPayPasswordActivity.this, "请输入正确的手机号码");
        } else if (!isPhoneNumber(phone)) {
            ToastUtil.show(SettingPayPasswordActivity.this, R.string.phone_input_tip2);
        } else {

            // The voice request sends mid and phone as plain form fields, with no JSON data or RSA
            // token, and starts no countdown.
            Map map = HttpHelper.getCommonParams(SettingPayPasswordActivity.this);
            map.put("mid", preference.getMemberId() + "");
            map.put("phone", phone);
            AppLogger.log(map.toString());
            HttpHelper.doPostWithParams(SettingPayPasswordActivity.this, ApiUrls.getVoiceCodeUrl, map, new VoiceCodeCallback(SettingPayPasswordActivity.this));
        }
    }


    /**
     * 开始倒计时
     *
     * @param time
     */
    public void startCountDown(long time) {
        // A call while a countdown is running is ignored, keeping the existing timer and its
        // remaining time.
        if (!countingDown) {
            countingDown = true;
            cdt = new CodeCountDownTimer(time, 1000);
            cdt.start();
        }
    }

    @Override
    public void onClick(View view) {
        // 当前面板手机号
        phone = etPhoneNum.getText().toString().trim();
        switch (view.getId()) {
            case R.id.rl_title_left:
                this.finish();
                break;
            case R.id.tv_reg2_daojishi:
                requestVerifyCode();
                break;
            case R.id.checkbox_pwd:
                // A checked box masks the pay password and an unchecked one shows it. The
                // selection is then set to the end, so the cursor stays after the text when the
                // transformation changes.
                if (checkBoxPwd.isChecked()) {
                    etPayPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    etPayPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                etPayPassword.setSelection(etPayPassword.length());
                break;
            case R.id.textView_agreement:
                startActivity(new Intent(SettingPayPasswordActivity.this, WebViewActivity.class));
                break;
            case R.id.btn_reg2_next:
                // The checkbox must be ticked for the next button to reach submitVerifyCode, which
                // then also checks the separate agreed flag.
                if (checkBoxAgreement.isChecked()) {
                    submitVerifyCode();
                } else {
                    ToastUtil.show(SettingPayPasswordActivity.this, getResources().getString(R.string.read_the_ageement));
                }
                break;
        }

    }


    /**
     * 倒数计时
     */
    class CodeCountDownTimer extends CountDownTimer {


        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Clearing countingDown here is what lets the next get-code tap start a new timer.
            countingDown = false;
            btnGetCode.setText("重新获取");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Seconds below 10 get a leading zero: 9500 ms left gives 9 and shows "09", while
            // 15400 ms gives 15 and shows "15".
            long seconds = millisUntilFinished / 1000;
            if (seconds == 0 || seconds == 1 || seconds == 2 || seconds == 3 || seconds == 4 || seconds == 5 || seconds == 6 || seconds == 7 || seconds == 8 || seconds == 9) {
                btnGetCode.setText("0" + millisUntilFinished / 1000);
            } else {
                btnGetCode.setText(millisUntilFinished / 1000 + "");
            }
        }
    }




}
