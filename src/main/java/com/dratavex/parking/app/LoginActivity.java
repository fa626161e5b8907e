/*
 * Signs a user in by phone and password and then routes them according to their account state.
 * attemptLogin validates the fields, encrypts the password and sends the login request with this
 * activity as listener. onSuccess dispatches on the request code: a successful login saves
 * credentials and starts requestUserInfo's bind check, and the status of that check picks the next
 * screen in routeByStatus. One progress dialog stays up across both requests. A broadcast
 * receiver, registered in onCreate and released in onDestroy, lets other screens close this one.
 */
package com.dratavex.parking.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import api.ApiUrls;
import api.AppKeys;
import app.dialog.ProgressDialog;
import app.request.HttpRequest;
import app.request.RequestController;
import app.request.RequestListener;

import com.dratavex.parking.R;
import com.dratavex.parking.base.BaseActivity;
import com.dratavex.parking.entity.LoginResponseEntity;
import com.dratavex.parking.entity.MessageResponseAddCarEntity;
import com.dratavex.parking.utils.AppUtils;
import com.dratavex.parking.utils.EncryptUtils;
import com.dratavex.parking.utils.HttpHelper;
import com.dratavex.parking.utils.JsonUtil;
import com.dratavex.parking.utils.LoginHelper;
import com.dratavex.parking.utils.MyPreference;
import com.dratavex.parking.utils.NetworkUtils;
import com.dratavex.parking.utils.ToastUtil;

import java.util.Map;

/**
 * @Desc: 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, RequestListener {

    /**
     * These fields are assigned by LoginActivity$$ViewBinder when ButterKnife.bind runs, so they
     * are null before onCreate binds them and after onDestroy unbinds them.
     */
    @Bind(R.id.editText_username)
    EditText edPhone;

    @Bind(R.id.ed_log_password)
    EditText edPassword;

    @Bind(R.id.textView_forgetPwd)
    TextView tvForgetPwd;

    @Bind(R.id.button_register)
    Button btnReister;
    @Bind(R.id.btn_log)
    Button btnLog;

    @Bind(R.id.checkbox)
    CheckBox cb_password;

    private Activity activity;

    private ProgressDialog progressDialog;

    private long lastTime;

    /**
     * Ties the forgot-password flow started in onClick to its answer in onActivityResult.
     */
    private static final int REQUEST_CODE_MODIFY = 819;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        // Binding must follow setContentView because the views are looked up in the layout just
        // inflated.
        ButterKnife.bind(this);

        initActivity();
        setClickListeners();
        registerCloseReceiver();
    }

    /**
     * @Desc: 注册关闭广播
     */
    private void registerCloseReceiver(){
        // Any broadcast with the action below finishes this screen, wherever it is sent from.
        closeReceiver = new CloseReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.close.login_activity");
        registerReceiver(closeReceiver,intentFilter);
    }

    private void setClickListeners() {

        tvForgetPwd.setOnClickListener(this);
        btnReister.setOnClickListener(this);
        btnLog.setOnClickListener(this);
        cb_password.setOnClickListener(this);
    }



    private void initActivity() {
        activity = this;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_MODIFY:
                // With no returned intent the phone field is cleared to empty. The password field
                // is cleared in every case, since the user has just been through the modify flow.
                String data_ret = "";
                if (data != null) {
                    data_ret = data.getStringExtra("DATA_KEY");
                }
                edPhone.setText(data_ret);

                edPassword.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The forgot-password case replaces this intent with a new one, while the register case
        // fills in this same instance.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.checkbox:
                // Checked masks the password and unchecked shows it in plain text.
                if (cb_password.isChecked()) {
                    edPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    edPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Swapping the transformation method disturbs the cursor, so it is placed back at
                // the end of the text.
                edPassword.setSelection(edPassword.length());
                break;
            case R.id.btn_log:
                attemptLogin();
                break;
            case R.id.textView_forgetPwd:
                intent = new Intent(activity, RegisterActivity.class);
                intent.putExtra("flag", "modify");
                startActivityForResult(intent, REQUEST_CODE_MODIFY);
                break;
            case R.id.button_register:
                intent.setClass(this,RegisterActivity.class);
                intent.putExtra("flag", "reg");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void attemptLogin() {
        String phone = edPhone.getText().toString().trim();
        String pwd = edPassword.getText().toString().trim();
        // The checks run in order (blank phone, then blank password, then no network), so only the
        // first problem found is reported.
        if (AppUtils.isBlank(phone)) {
            Toast.makeText(activity, R.string.please_enter_the_correct_username, Toast.LENGTH_SHORT).show();
        } else if (AppUtils.isBlank(pwd)) {
            Toast.makeText(activity, R.string.please_enter_the_correct_password, Toast.LENGTH_SHORT).show();
        } else {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtil.show(activity, R.string.network_is_disabled);
                return;
            }
            // The dialog is shown before the request and stays up until a failure, a failed save
            // or the bind-check answer hides it.
            showProgress();
            // Only the encrypted form is sent. handleLoginResponse encrypts the field text again
            // to get the value it stores.
            String password = EncryptUtils.encrypt(pwd);
            Map<String, String> params = HttpHelper.buildCommonParams(activity);
            params.put("userid", phone);
            params.put("password", password);
            // The answer arrives in onSuccess or onFailure, because this activity is passed as the
            // listener.
            LoginHelper.executeRequest(activity, false, params, this);
        }
    }

    /**
     * The dialog is created once and reused. It is not shown when it is already visible or when
     * the activity is finishing.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
        }
        if (!progressDialog.isShowing() && !activity.isFinishing()) {
            progressDialog.show();
        }
    }

    /**
     * Does nothing when the dialog was never created or is not showing, so every response path can
     * call it.
     */
    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // The null check covers destruction before registerCloseReceiver has run.
        if (closeReceiver != null){
            unregisterReceiver(closeReceiver);
        }
    }

    @Override
    public void onFailure(HttpRequest request, String message) {
        // Both the login request and the bind check end up here on failure, and each gets the same
        // generic message.
        hideProgress();
        ToastUtil.show(this, "失败");
    }

    @Override
    public void onSuccess(HttpRequest request, String result) {

        // The request code tells the two requests apart: LoginHelper's code for the login itself,
        // and 286331172, which requestUserInfo sets for the bind check.
        switch (request.getRequestCode()) {
            case LoginHelper.REQUEST_CODE_LOGIN:
                try {
                    handleLoginResponse(result);
                } catch (Exception e) {
                    // A parsing or saving exception is only logged, and the user stays on this
                    // screen.
                    e.printStackTrace();
                }
                break;

            case 286331172:
                // This is the last step of the chain, so the dialog that attemptLogin showed is
                // hidden here before routing.
                hideProgress();
                MessageResponseAddCarEntity responseAddCarEntity = MessageResponseAddCarEntity
                        .getInstance(result);
                try {
                    routeByStatus(responseAddCarEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


            default:
                break;
        }

    }

    /**
     * A blank result hides the progress dialog with no message. Status "0" saves the login and
     * goes on to the bind check, keeping the dialog up until its answer (or hides it when saving
     * fails). Any other status hides it and shows the server message, or a generic failure when
     * parsing gave null.
     */
    private void handleLoginResponse(String result) throws Exception {

        if (AppUtils.isBlank(result)) {
            hideProgress();
        } else {
            LoginResponseEntity responseEntity = JsonUtil.fromJson(result, LoginResponseEntity.class);
            if (responseEntity != null && responseEntity.getStatus().equals("0")) {
                String pwd = edPassword.getText().toString()
                        .trim();
                String passWord = EncryptUtils.encrypt(pwd);
                if (LoginHelper.saveLoginInfo(activity, responseEntity, passWord)) {
                    preference.setLoginType(MyPreference.LoginType.LOCAL);
                    requestUserInfo();
                } else {
                    hideProgress();
                }
            } else {
                hideProgress();
                if (responseEntity != null) {
                    ToastUtil.show(activity, responseEntity.getMsg());
                } else {
                    ToastUtil.show(activity, R.string.login_failure);
                }
            }
        }
    }

    /**
     * Sends the common parameters plus the code stored in preferences to the bind-check URL.
     * Tagging the request with 286331172 sends its answer to the second case in onSuccess.
     */
    private void requestUserInfo() {
        Map<String, String> params = HttpHelper.buildCommonParams(this);
        params.put("code", "" + preference.getCode());
        RequestController controller = new RequestController(this, this);
        HttpRequest request = new HttpRequest(ApiUrls.appCheckBindUrl, params, false);
        request.setRequestCode(286331172);
        controller.submit(request);
    }

    /**
     * Status "402" opens AddCarActivity with is_login, adding eid only when present. "403" opens
     * ParkingListActivity with is_login and the card value. "200" opens ParkingActivity. Each of
     * these finishes the login screen. Any other status starts nothing and leaves the user here
     * with the dialog already hidden. Comparing from the literal means a null status simply
     * matches no branch.
     */
    private void routeByStatus(MessageResponseAddCarEntity entity) throws Exception {

        Intent intent = new Intent();
        if ("402".equals(entity.getStatus())) {
            intent.setClass(this, AddCarActivity.class);
            intent.putExtra("is_login", true);
            if (entity.getEid() != null) {
                intent.putExtra("eid", entity.getEid());
            }
            startActivity(intent);
            finish();

        } else if ("403".equals(entity.getStatus())) {
            intent.setClass(this, ParkingListActivity.class);
            intent.putExtra("is_login", true);
            intent.putExtra(AppKeys.cardValue, entity.getCard());
            startActivity(intent);
            finish();

        } else if ("200".equals(entity.getStatus())) {
            intent.setClass(this, ParkingActivity.class);
            startActivity(intent);
            finish();
        }

    }


    /**
     * Assigned in registerCloseReceiver; onDestroy only unregisters it when that assignment has
     * happened.
     */
    CloseReceiver closeReceiver;

    /**
     * @Desc: 关闭活动的广播
     */
    private class CloseReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent filter admits only this one action, so the default branch is never
            // reached by a registered delivery.
            switch (intent.getAction()){
                case "com.close.login_activity":
                    finish();
                    break;
                default:
            }
        }
    }

}
