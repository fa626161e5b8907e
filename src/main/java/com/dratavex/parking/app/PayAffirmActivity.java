/*
 * Confirms a balance payment with a six-digit pay password. onCreate copies the order values
 * (type, plate, amount, renewal time, card type, balance and expiry) from the intent extras. The
 * confirm button checks the password length and compares balance with amount. It then either
 * submits the order with pay type 6 and the encrypted password, or shows a recharge dialog. The
 * order response returns through onSuccess: status 200 shows a result dialog, and any other status
 * shows the server's message.
 */
package com.dratavex.parking.app;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import api.ApiUrls;
import api.AppKeys;
import app.dialog.MessageDialogBuilder;
import app.request.HttpRequest;
import app.request.RequestController;
import app.request.RequestListener;
import app.ui.PersonalCentreClickListener;

import com.dratavex.parking.R;
import com.dratavex.parking.app.personage_centre.AmendPayPasswordActivity;
import com.dratavex.parking.base.BaseActivity;
import com.dratavex.parking.entity.MessageResponseEntity;
import com.dratavex.parking.utils.ClickableTextBuilder;
import com.dratavex.parking.utils.EncryptUtils;
import com.dratavex.parking.utils.HttpHelper;
import com.dratavex.parking.utils.ToastUtil;

import java.util.Map;

/**
 * 描述：支付确认页面
 */
public class PayAffirmActivity extends BaseActivity implements View.OnClickListener, RequestListener {

    /**
     * Each value stays null when its extra is absent. submitPayment parses balance and money, so
     * both must be present as numbers.
     */
    private String payType, plate, money, renewalTime, cardType, balance, expir, password;
    @Bind(R.id.textView_pay_hint)
    TextView textViewPayHint;
    @Bind(R.id.textView_amend_pwd)
    TextView textViewAmendPwd;
    @Bind(R.id.button_confirm_pay)
    Button buttonConfirmPay;
    @Bind(R.id.editTet_password)
    EditText editTetPassword;
    /**
     * One builder is shared by the three dialog methods and created on first use.
     */
    private MessageDialogBuilder dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_affirm);
        ButterKnife.bind(this);

        // The "type" extra becomes payType and is later sent as the order's "type", while the pay
        // method itself is always "6".
        if (getIntent().hasExtra("type")) {
            payType = getIntent().getStringExtra("type");
        }
        if (getIntent().hasExtra(AppKeys.cardValue)) {
            plate = getIntent().getStringExtra(AppKeys.cardValue);
        }
        if (getIntent().hasExtra("money")) {
            money = getIntent().getStringExtra("money");
        }
        if (getIntent().hasExtra("renewaltime")) {
            renewalTime = getIntent().getStringExtra("renewaltime");
        }
        if (getIntent().hasExtra("cardtype")) {
            cardType = getIntent().getStringExtra("cardtype");
        }
        if (getIntent().hasExtra("balance")) {
            balance = getIntent().getStringExtra("balance");
        }
        if (getIntent().hasExtra("expir")) {
            expir = getIntent().getStringExtra("expir");
        }
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        textViewAmendPwd.setOnClickListener(this);
        buttonConfirmPay.setOnClickListener(this);
    }

    /**
     * The hint is gray text followed by blue clickable text wired to PersonalCentreClickListener,
     * applied to textViewPayHint in one step.
     */
    private void initViews() {
        PersonalCentreClickListener textClickListener = new PersonalCentreClickListener(this);
        ClickableTextBuilder builder = new ClickableTextBuilder();
        builder.append(getResources().getString(R.string.pay_hint), Typeface.NORMAL,
                getResources().getColor(R.color.common_gray));
        builder.appendClickable(getResources().getString(R.string.setting_now), Typeface.NORMAL,
                getResources().getColor(R.color.blue), textClickListener);
        builder.applyTo(textViewPayHint);
        initTitleLeftButton();
        setTitleBarText(getResources().getString(R.string.pay_confirm));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * A fresh intent is built on every click but used only to open AmendPayPasswordActivity.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {

            case R.id.rl_title_left:
                finish();
                break;

            case R.id.textView_amend_pwd:
                intent.setClass(this, AmendPayPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.button_confirm_pay:
                submitPayment();
                break;
            default:
                break;
        }
    }

    /**
     * The trimmed password must be exactly 6 characters, so " 123456 " passes and "12345" gets a
     * toast. With balance "20.00" and money "15.00" the order is sent. With balance "10" a
     * recharge dialog appears instead.
     */
    private void submitPayment() {
        password = editTetPassword.getText().toString().trim();
        if (password.length() != 6){
            ToastUtil.showWithDuration(this, "您输入的支付密码格式不正确", 0);
            return;
        }
        if (Double.parseDouble(balance) >= Double.parseDouble(money)) {
            // pay type 6: pay entirely from balance
            requestPayment("6");
        } else {
            showBalanceShortDialog();
        }
    }

    /**
     * Not cancelable, so the user must pick one of the two buttons, both handled by
     * PayAffirmChoiceListener.
     */
    public void showBalanceShortDialog() {
        if (dialog == null) {
            dialog = new MessageDialogBuilder(this);
        }
        dialog.setTitleVisible(false);
        dialog.setMessage(getResources().getString(R.string.balance_no_enough_to_pay));
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setButtons(getResources().getString(R.string.reject_brutality),
                getResources().getString(R.string.chongzhi_at_once), new PayAffirmChoiceListener(this));
        dialog.create().show();
    }

    /**
     * Same layout as the short-balance dialog, but with a different message and
     * PayAffirmExitListener handling both buttons.
     */
    public void showCannotPayDialog() {
        if (dialog == null) {
            dialog = new MessageDialogBuilder(this);
        }
        dialog.setTitleVisible(false);
        dialog.setMessage(getResources().getString(R.string.balance_cant_not_to_pay));
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setButtons(getResources().getString(R.string.reject_brutality),
                getResources().getString(R.string.chongzhi_at_once), new PayAffirmExitListener(this));
        dialog.create().show();
    }

    /**
     * Sends every intent value as received, plus the password passed through EncryptUtils.encrypt.
     * Code 286331158 routes the response to handlePayResponse.
     */
    private void requestPayment(String allPayType) {

        Map<String, String> params = HttpHelper.getCommonParams(this);
        params.put("eid", UserSession.getEid());
        params.put("code", UserSession.getCode());
        params.put(AppKeys.cardValue, plate);
        params.put("mid", String.valueOf(UserSession.getMid()));
        params.put("money", money);
        params.put("type", payType);
        params.put("paytype", allPayType);
        params.put("cardtype", cardType);
        params.put("expir", expir);
        params.put("renewaltime", renewalTime);
        params.put("paypwd", EncryptUtils.encrypt(password));

        RequestController requestController = new RequestController(this, this);
        HttpRequest request = new HttpRequest(ApiUrls.appCommitOrderV2Url, params, true);
        // request code of the order submission
        request.setRequestCode(286331158);
        requestController.submit(request);
    }

    /**
     * Same toast for any failed request.
     */
    @Override
    public void onFailure(HttpRequest request, String msg) {
        ToastUtil.show(this, "失败");
    }

    @Override
    public void onSuccess(HttpRequest request, String result) {
        switch (request.getRequestCode()) {

            case 286331158:
                try {
                    handlePayResponse(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * A null entity is ignored. Only status "200" reaches showPayResultDialog, and always with
     * true.
     */
    private void handlePayResponse(String json) throws Exception {
        MessageResponseEntity entity = MessageResponseEntity.getInstance(json);
        if (entity != null) {
            if ("200".equals(entity.getStatus())) {
                showPayResultDialog(true);
            } else {
                ToastUtil.show(this, entity.getMsg());
            }
        }
    }

    /**
     * The my-car back broadcast is sent whatever isSuccess is, before the dialog is built.
     * PayAffirmFinishListener receives the result when the single button is pressed.
     */
    public void showPayResultDialog(boolean isSuccess) {
        sendMyCarBackBroadcast();
        if (dialog == null) {
            dialog = new MessageDialogBuilder(this);
        }
        if (isSuccess) {
            dialog.setTitle("缴费成功，请在15分钟内离场，超时需补交超出费用");
            dialog.setMessage("您可以在我的订单中查看订单信息");
        } else {
            dialog.setTitle("支付失败");
            dialog.setMessage(getResources().getString(R.string.pay_failed) + ",请重新操作");
        }
        dialog.setCancelable(false);
        dialog.setSingleButton(getResources().getString(R.string.sure), new PayAffirmFinishListener(
                this, isSuccess));
        dialog.create().show();
    }

    /**
     * Same action as the temporary-pay screen's broadcast, with no extras.
     */
    private void sendMyCarBackBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.obtain.mycar.back");
        sendBroadcast(intent);
    }
}
