/*
 * Drives one screen for three flows chosen by the "flag" intent extra: new registration, setting a
 * password and resetting a forgotten one. Text watchers enable the get-code and submit buttons as
 * the fields fill in. Clicks either request a verification code, which starts a 60-second
 * countdown on success, or submit the form. Network calls are tagged with a request code and come
 * back to onSuccess or onFailure, which route them by that code. A successful registration logs
 * in, checks car and parking-space binding and opens the matching screen, while the password flows
 * save the new password and finish with the phone number.
 */
package com.dratavex.parking.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import api.ApiUrls;
import api.AppKeys;
import com.dratavex.parking.R;
import app.dialog.MessageDialogBuilder;
import app.dialog.ProgressDialog;
import com.dratavex.parking.app.personage_centre.entity.NewRegisterResponseEntity;
import app.request.HttpRequest;
import app.request.RequestController;
import app.request.RequestListener;
import com.dratavex.parking.base.BaseActivity;
import com.dratavex.parking.entity.LoginResponseEntity;
import com.dratavex.parking.entity.MessageResponseAddCarEntity;
import com.dratavex.parking.entity.MessageResponseEntity;
import com.dratavex.parking.utils.AppUtils;
import com.dratavex.parking.utils.EncryptUtils;
import com.dratavex.parking.utils.FormValidator;
import com.dratavex.parking.utils.HttpHelper;
import com.dratavex.parking.utils.JsonUtil;
import com.dratavex.parking.utils.LogUtil;
import com.dratavex.parking.utils.LoginHelper;
import com.dratavex.parking.utils.RsaUtils;
import com.dratavex.parking.utils.ToastUtil;

import java.util.Map;

/**
 * 描述：注册界面
 */
public class RegisterActivity extends BaseActivity implements TextWatcher, View.OnClickListener, RequestListener {

    /**
     * Request code routed to handleVoiceCodeResponse in onSuccess and to a retry toast in
     * onFailure.
     */
    private static final int REQUEST_CODE_CHECK = 819;// 语音验证码请求码

    /**
     * Values of the "flag" extra that initViewsForFlag, requestPhoneCode, submitRegistration and
     * the response handlers compare against. A missing or other value matches none of the layout
     * branches and takes the non-register paths elsewhere.
     */
    public static final String FLAG_REGISTER = "reg";//注册标识
    public static final String FLAG_SET_PWD = "setPwd";//设置密码标识
    public static final String FLAG_MODIFY = "modify";//修改密码标识
    /**
     * Request codes are stamped on each HttpRequest so onSuccess and onFailure can tell responses
     * apart; as switch case labels they must be distinct constants.
     */
    private static final int REQUEST_REGISTER = 273;//请求注册请求码
    private static final int REQUEST_SEND_CODE = 546;//请求发送验证码
    /**
     * Shares LoginHelper's login code, so responses carrying it land in the REQUEST_LOGIN branches
     * of onSuccess and onFailure.
     */
    private static final int REQUEST_LOGIN = LoginHelper.REQUEST_CODE_LOGIN;//注册后登录请求码
    /**
     * Tagged on the binding check that performLogin sends after a login whose saved info reports a
     * valid car.
     */
    private static final int REQUEST_CHECK_BIND = 286331172;//登录后检查车辆车位绑定请求码
    /**
     * These fields are filled by the generated ViewBinder during ButterKnife.bind, so they must
     * not be private.
     */
    @Bind(R.id.ed_reg_phone)
    EditText edPhone;
    @Bind(R.id.et_reg_code)
    EditText edCode;
    @Bind(R.id.tv_reg_get_code)
    Button tvDaojishi;
    @Bind(R.id.et_password)
    EditText edPassword;
    @Bind(R.id.checkbox)
    CheckBox checkbox;
    @Bind(R.id.btn_reg_next)
    Button btnNext;
    @Bind(R.id.iv_new_reg_aggree)
    ImageView ivAgree;
    @Bind(R.id.tv_new_reg_tiaokuan)
    TextView tvTiaoKuan;
    @Bind(R.id.linearLayout_agreement)
    LinearLayout linearLayoutAgreement;

    /**
     * Set to this in onCreate and used as the Context for toasts, dialogs and request controllers.
     */
    private Activity activity;
    /**
     * A single request object and controller, reused by sendRequest for every call; the controller
     * is released in onDestroy.
     */
    private HttpRequest request;
    private RequestController requestTask;
    /**
     * Holds the "flag" extra, or null if the intent has none.
     */
    private String flag;
    private FormValidator phoneValidator;
    private MessageDialogBuilder errorDialog;
    /**
     * True from startCountdown until the timer's onFinish. While it is set, the get-code button
     * stays disabled and requestPhoneCode does nothing.
     */
    private boolean counting = false;
    private CodeCountdownTimer countdownTimer;
    /**
     * Overwritten with the trimmed phone field at the start of every onClick, so it holds the
     * intent's "phone" extra only until the first click.
     */
    private String phone;
    private ProgressDialog progressDialog;
    /**
     * Toggled by the agree image and forced back to true by resetAgreement; submitRegistration
     * refuses to send while it is false.
     */
    boolean agreed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must run after setContentView, because it looks the views up in the inflated layout, and
        // before initFromIntent, which uses them.
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        activity = this;
        initFromIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestTask != null) {
            requestTask.release();
        }
        // Cancelling the timer stops onTick and onFinish from updating the button after the
        // activity is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    /**
     * 为activity初始化数据
     */
    private void initFromIntent() {
        // Any exception here is printed and swallowed, so onCreate still completes. If
        // initViewsForFlag throws, bindListeners is skipped and no listeners are attached.
        try {
            //获取传递过来的手机号码数据
            if (getIntent().hasExtra("phone")) {
                phone = getIntent().getStringExtra("phone");
            }
            //获取传递过来的区分注册界面和修改密码界面数据,并初始化界面显示
            if (getIntent().hasExtra("flag")) {
                flag = getIntent().getStringExtra("flag");
            }
            initViewsForFlag();
            bindListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据进入的不同界面,设置显示不同界面的title及文字,并设置不同界面的显示(显示界面,隐藏控件)
     */
    public void initViewsForFlag() {
        initTitleLeftButton();
        TextView title = (TextView) findViewById(R.id.textView_titleBarTitle);
        // At most one branch runs. With a null or unrecognised flag, the title and button keep
        // their layout text and only the get-code label below is set.
        if (null != flag && FLAG_SET_PWD.equals(flag)) { // 设置密码
            // Prefills the stored user phone and makes the field non-focusable, so the number that
            // receives the code cannot be changed.
            edPhone.setText(preference.getUserPhone());
            edPhone.setClickable(false);
            edPhone.setFocusable(false);

            title.setText(R.string.set_password);
            btnNext.setText(R.string.confirm_edit);
            // Enabled up front here; after that, onTextChanged recomputes the button's state on
            // each edit.
            tvDaojishi.setEnabled(true);
            linearLayoutAgreement.setVisibility(View.GONE);// 设置密码界面不显示同意条款
        } else if (null != flag && FLAG_REGISTER.equals(flag)) {// 用户注册界面控件属性
            title.setText(R.string.tv_titile_name);
            edPassword.setHint(R.string.please_input_cardpwd);
            btnNext.setText(R.string.tv_titile_name);
            linearLayoutAgreement.setVisibility(View.VISIBLE);// 注册界面显示同意条款
        } else if (null != flag && FLAG_MODIFY.equals(flag)) {// 忘记密码界面控件属性
            title.setText(R.string.forget_the_password);
            btnNext.setText(R.string.done);
            edPassword.setHint(R.string.alter_pw_new_hint);
            linearLayoutAgreement.setVisibility(View.GONE);// 修改密码界面不显示同意条款
        }
        tvDaojishi.setText(R.string.huoqu);
    }

    /**
     * 判断手机号码是否合法
     */

    public boolean isPhoneValid(String phone) {
        // The validator is created on first use and then reused; both callers check the
        // 11-character length before calling.
        if (phoneValidator == null) {
            phoneValidator = new FormValidator();
        }
        return phoneValidator.isMobilePhone(phone);
    }

    /**
     * 初始化错误通信对话框
     */
    private void showErrorDialog() {
        // The builder is configured once and kept; each call creates and shows a new dialog from
        // it.
        if (errorDialog == null) {
            errorDialog = new MessageDialogBuilder(this);
            errorDialog.setTitle(R.string.title_tip);
            errorDialog.setMessage(R.string.error_get_register_code);
            errorDialog.setButtons(R.string.cancel, R.string.sure, new RegisterDialogListener(this));
        }
        errorDialog.create().show();
    }

    /**
     * 发送验证码倒计时
     *
     * @param time
     */
    public void startCountdown(long time) {
        // The counting guard means a second call during a countdown neither replaces nor restarts
        // the timer. The timer ticks once a second, and onFinish clears the flag.
        if (!counting) {
            counting = true;
            countdownTimer = new CodeCountdownTimer(time, 1000);
            countdownTimer.start();
            tvDaojishi.setEnabled(false);
        }
    }

    /**
     * 倒计时类,实现倒计时
     */
    class CodeCountdownTimer extends CountDownTimer {

        public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Clearing counting lets onTextChanged and requestPhoneCode enable code requests
            // again. The button is re-enabled here without rechecking the phone field, and the
            // next edit corrects it.
            counting = false;
            tvDaojishi.setText(R.string.anew_gain);
            tvDaojishi.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 剩余多少秒
            long seconds = millisUntilFinished / 1000;
            String text;
            if (seconds <= 9) {
                text = getString(R.string.resend, "0" + seconds);
            } else {
                text = getString(R.string.resend, seconds + "");
            }
            tvDaojishi.setText(text);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    //界面设置,当电话,密码,验证码都满足要求后,完成按钮才可用,同时手机号码为11位时,获取验证码按钮可用
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // All three fields share this watcher, so every edit re-reads all of them rather than only
        // s.
        String password = edPassword.getText().toString().trim();
        String phone = edPhone.getText().toString().trim();
        String code = edCode.getText().toString().trim();
        // Get-code is enabled only for an 11-character phone with no running countdown; a
        // 10-character phone, or counting set to true, disables it.
        if (phone.length() == 11 && !counting) {
            tvDaojishi.setEnabled(true);
        } else {
            tvDaojishi.setEnabled(false);
        }
        // Only lengths are checked: an 11-character phone, a password of at least 6 characters and
        // any code. A password of "12345" keeps the button disabled.
        if (phone.length() == 11 && password.length() >= 6 && code.length() > 0) {
            btnNext.setEnabled(true);
        } else {
            btnNext.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 显示加载框
     */
    private void showLoading() {
        // progressDialog is already created in onCreate, so this is a fallback; the isShowing
        // check stops repeated calls from showing it twice.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 隐藏加载框
     */
    private void hideLoading() {
        if (progressDialog != null && (progressDialog.isShowing())) {
            progressDialog.dismiss();
        }
    }

    /**
     * 完成设置密码,注册,或忘记密码界面,返回之前的界面,并传递手机号码回去
     */
    private void finishWithResult() {
        // Returns the phone under "DATA_KEY" with result code RESULT_CANCELED. The password flows
        // reach this after a server success, and registration reaches it when the follow-up login
        // fails.
        Intent intent = new Intent();
        intent.putExtra("DATA_KEY", phone);
        setResult(RegisterActivity.RESULT_CANCELED, intent);
        finish();
    }

    /**
     * 获取验证码
     */
    public void requestPhoneCode() {
        // Does nothing while a countdown runs. phone must already be set, which onClick does
        // before calling here.
        if (!counting) {
            if (phone.length() != 11) {
                ToastUtil.show(this, "请输入正确的手机号码");
            } else if (!isPhoneValid(phone)) {
                ToastUtil.show(this, R.string.phone_input_tip2);
            } else {
                Map<String, String> params = HttpHelper.getCommonParams(this);
                // Always reassigned below: "1" for the register flag and "0" for every other flag,
                // including null.
                String apptype = "1";// 0修改密码，1为注册
                if (FLAG_REGISTER.equals(flag)) {
                    apptype = "1";
                } else {
                    apptype = "0";
                }
                // Values are concatenated unquoted into the JSON text, so mid and phone appear as
                // bare numbers. A phone of 12345678901 on the register screen gives
                // "phone":12345678901,"type":1.
                String dataParams = "{" + "\"mid\":" + preference.getMid() + "," + "\"phone\":" + phone + "," + "\"type\":" + apptype + "}";
                String crjData = EncryptUtils.encrypt(dataParams);
                // The token is the RsaUtils public-key encryption of EncryptUtils' output for the
                // same JSON, using the key in R.string.rsa_public_key. It is URI-encoded, and the
                // plain JSON is sent alongside it as data.
                String crjToken = Uri.encode(RsaUtils.encryptByPublicKey(getString(R.string.rsa_public_key), crjData));
                params.put("data", dataParams);
                params.put("token", crjToken);
                LogUtil.debug("data", dataParams);
                LogUtil.debug("token", crjToken);
                // Passes showDialog as true through sendRequest instead of calling showLoading,
                // unlike submitRegistration.
                sendRequest(ApiUrls.getPhoneCodeUserUrl, params, REQUEST_SEND_CODE, true);
            }
        }
    }

    /**
     * 完成注册或者忘记密码动作
     */
    private void submitRegistration() {
        // Checks run in order: phone length, phone format, code, password, then agreement. A
        // failing check shows a toast and nothing is sent.
        if (phone.length() != 11) {
            ToastUtil.show(this, R.string.hint_input_phone);
        } else if (!isPhoneValid(phone)) {
            ToastUtil.show(this, R.string.phone_input_tip2);
        } else {
            String code = edCode.getText().toString().trim();
            if (code.equals("") || code.length() == 0) {
                ToastUtil.show(this, R.string.hint_input_code);
            } else {
                String password = edPassword.getText().toString().trim();
                if (password.equals("") || password.length() == 0) {
                    ToastUtil.show(activity, R.string.reg_password_cant_be_empty);
                }
                if (password.length() < 6) {
                    ToastUtil.show(activity, R.string.alter_pw_new_hint);
                } else if (!agreed) {
                    ToastUtil.show(this, R.string.hint_agree_terms_of_service);
                } else {
                    Map<String, String> params = HttpHelper.getCommonParams(this);
                    params.put("userid", phone);
                    params.put("phonecode", code);
                    // Only the password is encrypted. apptype is "1" for every flag here, unlike
                    // in requestPhoneCode.
                    params.put("password", EncryptUtils.encryptPassword(password));
                    params.put("nc_city", preference.getCity());
                    params.put("lng", preference.getLng());
                    params.put("lat", preference.getLat());
                    params.put("apptype", "1");
                    // The register flag posts to registerUrl and any other flag to
                    // resetPasswordUrl. Both are tagged REQUEST_REGISTER so handleRegisterResponse
                    // serves both, and the loading dialog shown here is hidden by the response
                    // handlers.
                    showLoading();
                    sendRequest(FLAG_REGISTER.equals(flag) ? ApiUrls.registerUrl : ApiUrls.resetPasswordUrl, params, REQUEST_REGISTER, false);
                }
            }
        }
    }

    /**
     * 发送Http判断
     *
     * @param url           Http请求地址
     * @param params        HTTP请求参数
     * @param requestCode   请求码
     * @param showDialog    是否显示dialog boolean
     */
    private void sendRequest(String url, Map<String, String> params, int requestCode, boolean showDialog) {
        // The request and controller are created on first use and then reused, with url, params
        // and the progress flag overwritten on each call. setRequestCode runs every time so each
        // response is routed to the right case.
        if (request == null) {
            request = new HttpRequest(url, params, showDialog);
        } else {
            request.setUrl(url);
            request.setParams(params);
            request.setShowProgress(showDialog);
        }
        if (requestTask == null) {
            requestTask = new RequestController(activity, this);
        }
        request.setRequestCode(requestCode);
        requestTask.submit(request);
    }

    @Override
    public void onFailure(HttpRequest request, String statusMsg) {
        // Codes without a case are ignored.
        switch (request.getRequestCode()) {
            case REQUEST_REGISTER:
                hideLoading();
                ToastUtil.show(activity, R.string.register_error);
                break;
            case REQUEST_SEND_CODE:
                ToastUtil.show(activity, R.string.note_send_error);
                break;
            // The account was already registered before this login, so a login failure still
            // reports register_ok and returns to the caller with the phone.
            case REQUEST_LOGIN:
                ToastUtil.show(activity, R.string.register_ok);
                hideLoading();
                finishWithResult();
                break;
            case REQUEST_CODE_CHECK:
                ToastUtil.show(activity, R.string.hint_for_failue_please_try_again);
                break;
            case REQUEST_CHECK_BIND:
                ToastUtil.show(activity, R.string.login_failue);
                break;
        }
    }

    /**
     * 根据登录状态码跳转到不同界面
     *
     * @param loginResponseEntity LoginResponseEntity 对象
     * @throws Exception
     */
    private void navigateByStatus(MessageResponseAddCarEntity loginResponseEntity) throws Exception {
        Intent intent = new Intent();
        // Any status other than these three opens nothing, yet the broadcast and finish below
        // still run, so this screen closes either way.
        if ("402".equals(loginResponseEntity.getStatus())) {
            // 未绑定车辆
            intent.setClass(this, AddCarActivity.class);
            intent.putExtra("is_login", true);
            if (loginResponseEntity.getEid() != null) {
                intent.putExtra("eid", loginResponseEntity.getEid());
            }
            this.startActivity(intent);
        } else if ("403".equals(loginResponseEntity.getStatus())) {
            // 绑定了车辆，未绑定车位
            intent.setClass(this, ParkingListActivity.class);
            intent.putExtra("is_login", true);
            // Passes the card value from the response on under AppKeys.cardValue.
            intent.putExtra(AppKeys.cardValue, loginResponseEntity.getCard());
            this.startActivity(intent);
        } else if ("200".equals(loginResponseEntity.getStatus())) {
            // 登录成功
            intent.setClass(this, ParkingActivity.class);
            this.startActivity(intent);
        }
        // 当完成以上跳转工作后做两件事:
        // 1. 发送广播,关闭LoginActivity
        sendLoginBroadcast();
        //2.finish界面
        finish();
    }

    /**
     * 登录后发出广播,关闭 LoginActivity
     */
    private void sendLoginBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.close.login_activity");
        // setPackage limits delivery to receivers in this app's own package.
        intent.setPackage(getPackageName());
        this.sendBroadcast(intent);
    }

    @Override
    public void onSuccess(HttpRequest request, String responseStr) {
        // Each branch hands the raw response text to its handler; a code without a case is
        // ignored.
        switch (request.getRequestCode()) {
            case REQUEST_REGISTER:
                handleRegisterResponse(responseStr);
                break;
            case REQUEST_SEND_CODE: // 获取手机验证码的响应
                handleCodeResponse(responseStr);
                break;
            case REQUEST_LOGIN:
                handleLoginResponse(responseStr);
                break;
            case REQUEST_CODE_CHECK:
                handleVoiceCodeResponse(responseStr);
                break;
            case REQUEST_CHECK_BIND:
                // navigateByStatus runs inside the try, so any exception it raises, including one
                // from a null parse result, is printed rather than thrown.
                MessageResponseAddCarEntity loginEntity = JsonUtil.parse(responseStr,
                        MessageResponseAddCarEntity.class);
                try {
                    navigateByStatus(loginEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 处理App登录响应信息
     *
     * @param responseStr 登录响应信息JSON数据
     */
    private void handleLoginResponse(String responseStr) {
        LoginResponseEntity loginResponseEntity = LoginResponseEntity.getInstance(responseStr);
        // Only status "0" is handled. The password is re-read and encrypted the same way as at
        // registration, then stored through LoginHelper.saveLoginInfo, whose boolean result
        // decides the next step.
        if (loginResponseEntity != null && loginResponseEntity.getStatus().equals("0")) {
            String encPwd = EncryptUtils.encryptPassword(edPassword.getText().toString().trim());
            boolean hasValidCar = LoginHelper.saveLoginInfo(activity, loginResponseEntity, encPwd);
            hideLoading();
            // With a valid car, the binding check follows. Otherwise only the register flow shows
            // a toast and finishes, without setting a result intent.
            if (hasValidCar) {
                performLogin();
            } else if (FLAG_REGISTER.equals(flag)) {
                ToastUtil.show(activity, R.string.register_ok);
                finish();
            }
        }
    }

    /**
     * 已注册货没有车辆车位的手机号执行登录判断
     */
    private void performLogin() {
        // Builds its own request and controller instead of using sendRequest, so the shared
        // request's url and params are left as they were. The check is keyed by the phone, sent as
        // "code".
        Map<String, String> params = HttpHelper.buildCommonParams(this);
        params.put("code", phone);
        RequestController checkBindTask = new RequestController(this, this);
        HttpRequest request = new HttpRequest(ApiUrls.appCheckBindUrl, params, false);
        request.setRequestCode(REQUEST_CHECK_BIND);
        checkBindTask.submit(request);
    }

    /**
     * 处理注册响应信息
     *
     * @param responseStr 注册响应的JSON信息
     */
    private void handleRegisterResponse(String responseStr) {
        NewRegisterResponseEntity registerResponseEntity = NewRegisterResponseEntity.getInstance(responseStr);
        if (registerResponseEntity != null) {
            // Status "0" is success; any other status hides the loading dialog and shows the
            // server's message.
            if ("0".equals(registerResponseEntity.getStatus())) {
                // Registration goes straight on to log in with the same phone and encrypted
                // password, keeping the loading dialog up for the login. The password flows
                // instead store the new encrypted password in preferences and finish with the
                // phone.
                if (FLAG_REGISTER.equals(flag)) {
                    String encryptedPwd = EncryptUtils.encryptPassword(edPassword.getText().toString().trim());
                    Map<String, String> cParams = HttpHelper.buildCommonParams(activity);
                    cParams.put("password", encryptedPwd);
                    cParams.put("userid", phone);
                    LoginHelper.executeRequest(activity, false, cParams, this);
                } else {
                    preference.setPassword(EncryptUtils.encryptPassword(edPassword.getText().toString().trim()));
                    hideLoading();
                    ToastUtil.show(activity, registerResponseEntity.getMsg());
                    finishWithResult();
                }
            } else {
                hideLoading();
                ToastUtil.show(this, registerResponseEntity.getMsg());
            }
        }
    }

    /**
     * 注册中处理请求验证码响应
     *
     * @param responseStr 发送验证码响应的JSON消息字符串
     */
    private void handleCodeResponse(String responseStr) {
        // A blank response shows nothing and an unparseable one shows the send-error toast.
        // Otherwise the server message is always shown, and status "0" also starts the 60 000 ms
        // countdown.
        if (!AppUtils.isBlank(responseStr)) {
            MessageResponseEntity messageResponseEntity = MessageResponseEntity.getInstance(responseStr);
            if (messageResponseEntity == null) {
                ToastUtil.show(activity, R.string.note_send_error);
            } else {
                if (messageResponseEntity.getStatus().equals("0")) {
                    startCountdown(60 * 1000);
                }
                ToastUtil.show(activity, messageResponseEntity.getMsg());
            }
        }
    }

    /**
     * 处理请求语音验证码
     *
     * @param responseStr 发送语音验证码后接收到的JSON消息
     */
    private void handleVoiceCodeResponse(String responseStr) {
        // Status "0" starts the same 60-second countdown as handleCodeResponse and shows a long
        // toast; another status shows the server message; a null entity shows nothing.
        MessageResponseEntity messageResponseEntity = MessageResponseEntity.getInstance(responseStr);
        if (messageResponseEntity != null && "0".equals(messageResponseEntity.getStatus())) {
            startCountdown(60 * 1000);
            ToastUtil.show(this, R.string.hint_to_be_successful_please_refer_to_the_phone, Toast.LENGTH_LONG);
        } else if (messageResponseEntity != null) {
            ToastUtil.show(activity, messageResponseEntity.getMsg());
        }
    }


    /**
     * 创建监听器
     */
    private void bindListeners() {
        // All clickable views share this activity's onClick, which dispatches on view id, and all
        // three fields share its TextWatcher.
        btnNext.setOnClickListener(this);
        tvDaojishi.setOnClickListener(this);
        tvTiaoKuan.setOnClickListener(this);
        checkbox.setOnClickListener(this);
        // Runs before the agree image gets its listener, so every screen starts with agreed set to
        // true and the checked drawable.
        resetAgreement();
        ivAgree.setOnClickListener(this);
        edPassword.addTextChangedListener(this);
        edPhone.addTextChangedListener(this);
        edCode.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        // Refreshed before dispatch, so requestPhoneCode and submitRegistration, and later
        // finishWithResult, use the number as last typed.
        phone = edPhone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.checkbox:// 获取确认密码，是否可见
                // A checked box masks the password and an unchecked one shows it; the cursor is
                // then placed at the end of the text.
                if (checkbox.isChecked()) {
                    edPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    edPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                edPassword.setSelection(edPassword.length());
                break;
            case R.id.tv_reg_get_code://获取验证码
                requestPhoneCode();
                break;
            case R.id.iv_new_reg_aggree:
                // Toggles agreed and swaps the drawable to match: no_xuanze for off and xuanze for
                // on.
                if (agreed) {
                    agreed = false;
                    ivAgree.setBackgroundResource(R.drawable.no_xuanze);
                } else {
                    ivAgree.setBackgroundResource(R.drawable.xuanze);
                    agreed = true;
                }
                break;
            case R.id.tv_new_reg_tiaokuan: {
                Intent webViewIntent = new Intent(this, WebViewActivity.class);
                startActivity(webViewIntent);
            }
            break;
            case R.id.btn_reg_next: {
                submitRegistration();
            }
            break;
            case R.id.rl_title_left://返回按钮
                finish();
                break;
            default:
                break;
        }
    }

    private void resetAgreement() {
        // Sets the image and the flag to the agreed state together so that they start out
        // matching.
        ivAgree.setBackgroundResource(R.drawable.xuanze);
        agreed = true;
    }
}
