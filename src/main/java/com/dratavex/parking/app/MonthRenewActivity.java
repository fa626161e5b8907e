/*
 * Drives the monthly parking-card renewal screen. It reads the card id, card type and expiry date
 * from the launching intent, loads the renewal options into a grid, lets the user pick Alipay or
 * UnionPay, submits an order and hands the returned order number to a payment helper. Every server
 * call goes through a RequestController with this activity as listener, and onSuccess routes each
 * response by the numeric code set on its request. The selected amount and renewal id are shared
 * fields that both the order submission and the balance-pay screen read. A broadcast receiver,
 * registered in onCreate and removed in onDestroy, turns the payment result into a dialog.
 */
package com.dratavex.parking.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import adapter.BaseListAdapter;
import api.ApiUrls;
import api.AppKeys;
import app.dialog.MessageDialogBuilder;
import app.request.HttpRequest;
import app.request.RequestController;
import app.request.RequestListener;

import com.dratavex.parking.R;
import com.dratavex.parking.app.entity.MonthDataEntity;
import com.dratavex.parking.app.entity.MonthRenewEntity;
import com.dratavex.parking.app.personage_centre.entity.MyCarSubmitOrderEntity;
import com.dratavex.parking.app.personage_centre.entity.UserInfoResponseEntity;
import com.dratavex.parking.base.BaseActivity;
import com.dratavex.parking.entity.GetAlipayIdEntity;
import com.dratavex.parking.utils.AlipayPayHelper;
import com.dratavex.parking.utils.AppUtils;
import com.dratavex.parking.utils.HttpHelper;
import com.dratavex.parking.utils.JsonUtil;
import com.dratavex.parking.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

/**
 * One onClick serves every tappable view on the screen, and one onSuccess serves every HTTP
 * request made here.
 */
public class MonthRenewActivity extends BaseActivity implements
        View.OnClickListener, RequestListener {
    @Bind(R.id.button_renew_money)
    Button buttonSureRenewMoney;
    @Bind(R.id.gridView_choose_moth)
    GridView gridViewChooseMoth;
    @Bind(R.id.textView_money)
    TextView textViewMoney;
    @Bind(R.id.view_alipay)
    RelativeLayout relativeLayoutAlipay;
    @Bind(R.id.view_unionPay)
    RelativeLayout relativeLayoutUnionPay;
    @Bind(R.id.checkBox_useAlipayClient)
    CheckBox checkBoxAlipay;
    @Bind(R.id.checkBox_useUnionPay)
    CheckBox checkBoxUnionpay;
    @Bind(R.id.textView_month_title)
    TextView textViewMonthTitle;
    /**
     * Holds the renewal options from a successful renewal-intro response, and the grid adapter is
     * built from it.
     */
    ArrayList<MonthDataEntity> monthDataList;
    private String carId = "";
    private boolean autoPay;
    private String cardType = "";
    /**
     * Order number from the submit response, handed to the payment helper.
     */
    private String orderNumber;
    private Activity activity;
    private MessageDialogBuilder dialogBuilder;
    private MonthRenewActivity.PayResultReceiver payResultReceiver;
    private String expiryDate = "";
    private BaseListAdapter monthAdapter;

    /**
     * money stays null until handleMonthData picks a default, and that null is how it knows
     * nothing is chosen yet. renewalId starts empty and is sent as renewaltime.
     */
    String money,renewalId = "";

    DecimalFormat moneyFormat;
    /**
     * 2 means Alipay and 5 means UnionPay. It stays 0 until updatePayType sets it, and
     * startPayment does nothing for any other value.
     */
    private int payType = 0;
    /**
     * Balance from the renewal-intro response, passed on to the pay-confirm screen.
     */
    private String balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_renew);
        activity = this;
        // Binding must follow setContentView so the views exist. initTitle and setupListeners
        // below read the bound fields, so this order matters.
        ButterKnife.bind(this);
        moneyFormat = AppUtils.createMoneyFormat(false);
        // A missing extra leaves the empty-string default, which is still sent to the server
        // unchanged.
        if (getIntent().hasExtra(AppKeys.cardValue)) {
            carId = getIntent().getStringExtra(AppKeys.cardValue);
        }
        if (getIntent().hasExtra("cardtype")) {
            cardType = getIntent().getStringExtra("cardtype");
        }
        if (getIntent().hasExtra("expir")) {
            expiryDate = getIntent().getStringExtra("expir");
        }
        initTitle();
        loadMonthData();
        setupListeners();
        registerPayReceiver();

    }

    // 注册支付结果广播
    private void registerPayReceiver() {
        payResultReceiver = new MonthRenewActivity.PayResultReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter
                .addAction("com.obtain.order.pay.back");
        // This registration is paired with unregisterReceiver in onDestroy.
        registerReceiver(payResultReceiver, intentFilter);
    }

    private void loadMonthData() {
        loadMonthData(true);
    }

    private void setupListeners() {
        // 点击返回按钮
        initTitleLeftButton();
        // 点击续期
        buttonSureRenewMoney.setOnClickListener(this);
        // 点击支付宝支付按钮
        relativeLayoutAlipay.setOnClickListener(this);
        // 点击银联支付按钮
        relativeLayoutUnionPay.setOnClickListener(this);
        // 点击支付宝单选按钮
        checkBoxAlipay.setOnClickListener(this);
        // 点击银联单选按钮
        checkBoxUnionpay.setOnClickListener(this);
        // 点击余额支付
        findViewById(R.id.view_balance_pay).setOnClickListener(this);
    }

    // 设置标题
    private void initTitle() {

        setTitleBarText(getResources().getString(R.string.renew_month));
        textViewMonthTitle.setText("您将续租" + preference.getParkingName() + "的停车卡月卡");
    }

    // 初始化列表"选择月份"
    private void loadMonthData(boolean showProgress) {
        Map<String, String> params = HttpHelper.getCommonParams(this);
        params.put("eid", preference.getEid());
        params.put("code", preference.getCode());
        params.put(AppKeys.cardValue, carId);
        params.put("mid", String.valueOf(preference.getMid()));
        params.put("cardtype", cardType);
        // A new controller is made per request, and its result comes back to onSuccess or
        // onFailure on this activity.
        RequestController controller = new RequestController(this, this);
        HttpRequest request = new HttpRequest(
                ApiUrls.appRenewalIntroUrl, params, showProgress);
        // onSuccess matches this code to route the response to handleMonthData, so the two numbers
        // must stay identical.
        request.setRequestCode(286331160);
        controller.submit(request);
    }

    private void loadAlipayInfo(boolean showProgress) {
        Map<String, String> params = HttpHelper.getCommonParams(this);
        params.put("eid", preference.getEid());
        RequestController controller = new RequestController(this, this);
        HttpRequest request = new HttpRequest(
                ApiUrls.getAliPayUrl, params, showProgress);
        request.setRequestCode(286331161);
        controller.submit(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate, so it no longer calls showRenewResult on a
        // destroyed activity.
        unregisterReceiver(payResultReceiver);
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // The row and its checkbox share a case, so tapping either gives the same result.
        switch (v.getId()) {
            // 续期
            case R.id.button_renew_money:
                // 点击"确定续期"，如果支付方式都未选中，则toast提示"请选择支付方式"，否则提交续期订单
                confirmRenew();
                break;
            // 支付宝支付
            case R.id.view_alipay:
            case R.id.checkBox_useAlipayClient:
                // The two boxes are always set to opposite states, so at most one payment method
                // is ever checked.
                checkBoxAlipay.setChecked(true);
                checkBoxUnionpay.setChecked(false);
                break;
            // 银联支付
            case R.id.view_unionPay:
            case R.id.checkBox_useUnionPay:
                checkBoxAlipay.setChecked(false);
                checkBoxUnionpay.setChecked(true);
                break;
            // 余额支付
            case R.id.view_balance_pay:
                // Balance pay skips the checkbox check and instead starts with the user-info
                // request.
                loadUserInfo();
                break;
            case R.id.rl_title_left:
                finish();
                break;
        }
    }

    // "确定续期"按钮的点击处理
    public void confirmRenew() {
        // Only refuses when neither box is checked; since onClick keeps them exclusive,
        // submitRenew sees exactly one method chosen.
        if (!checkBoxAlipay.isChecked() && !checkBoxUnionpay.isChecked()) {
            ToastUtil.show(MonthRenewActivity.this,
                    getResources().getString(R.string.please_choose_pay_type));
        } else {
            submitRenew();
        }
    }

    // 2：支付宝，5：银联
    private void updatePayType() {
        // payType changes only on an exclusive selection. If both or neither box were checked, it
        // keeps its previous value.
        if (checkBoxAlipay.isChecked() && !checkBoxUnionpay.isChecked()) {
            payType = 2;
        } else if (!checkBoxAlipay.isChecked() && checkBoxUnionpay.isChecked()) {
            payType = 5;
        }
    }

    // 续期请求
    private void submitRenew() {
        updatePayType();
        Map<String, String> params = HttpHelper.getCommonParams(this);
        params.put("eid", preference.getEid());
        params.put("code", preference.getCode());
        params.put(AppKeys.cardValue, carId);
        params.put("mid", String.valueOf(preference.getMid()));
        // money and renewalId carry the current selection. The card, type and expiry fields match
        // what startPayAffirm passes on.
        params.put("money", money);
        params.put("type", "0");
        params.put("paytype", String.valueOf(payType));
        params.put("cardtype", cardType);
        params.put("expir", expiryDate);
        params.put("renewaltime", renewalId);
        // This code routes the response to handleSubmitResponse.
        postRequest(ApiUrls.appCommitOrderUrl, params,
                286331168, true);
    }

    private void postRequest(String url, Map<String, String> params,
                             int requestCode, boolean showProgress) {
        RequestController controller = new RequestController(this, this);
        // Unlike the other request builders, this one sets the progress flag after construction
        // rather than through the constructor.
        HttpRequest request = new HttpRequest(url, params);
        request.setShowProgress(showProgress);
        request.setRequestCode(requestCode);
        controller.submit(request);
    }

    /**
     * 跳转到支付确认界面
     */
    private void startPayAffirm() {
        // Carries the same order fields as submitRenew, plus the balance, so the confirm screen
        // can build the same order.
        Intent intent = new Intent();
        intent.setClass(this, PayAffirmActivity.class);
        intent.putExtra(AppKeys.cardValue, carId);
        intent.putExtra("type", "0");
        intent.putExtra("money", money);
        intent.putExtra("renewaltime", renewalId);
        intent.putExtra("expir", expiryDate);
        intent.putExtra("cardtype", cardType);
        intent.putExtra("balance", balance);
        startActivity(intent);
    }

    private boolean isPayPwdSet() {
        return "1".equals(preference.getString("is_set_pay_pwd"));
    }

    private void loadUserInfo() {
        Map<String, String> params = HttpHelper.getCommonParams(this);
        params.put("mid", "" + preference.getMid());
        RequestController controller = new RequestController(this, this);
        HttpRequest request = new HttpRequest(
                ApiUrls.myInfoUrl, params, true);
        request.setRequestCode(286331159);
        controller.submit(request);
    }

    @Override
    public void onFailure(HttpRequest request, String errorMsg) {
        // The same toast is shown whatever request failed, and errorMsg is not displayed.
        ToastUtil.show(this, "失败");
    }

    @Override
    public void onSuccess(HttpRequest request, String response) {
        // Each handler is wrapped so that a parse or number error is only printed, leaving the
        // screen as it was.
        switch (request.getRequestCode()) {
            case 286331160:
                try {
                    handleMonthData(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 286331161:
                try {
                    parseAlipayInfo(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 286331159:
                try {
                    handleUserInfo(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 286331168:
                try {
                    handleSubmitResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void handleSubmitResponse(String response) throws Exception {
        MyCarSubmitOrderEntity result = JsonUtil
                .fromJson(response, MyCarSubmitOrderEntity.class);
        // This endpoint reports success as "200", while the user-info endpoint uses "0".
        if (result != null && "200".equals(result.getStatus())) {
            startPayment(result);
        } else {
            ToastUtil.show(activity, result.getMsg());
        }
    }

    private void startPayment(MyCarSubmitOrderEntity result) throws Exception {
        if (result != null) {
            // Example: with money "30.00" and payType 2, 30.0 goes to setOrderInfo; with payType 5
            // the string "30.00" is passed as is. A non-numeric amount throws in Double.valueOf,
            // and onSuccess catches it.
            orderNumber = result.getData().getNumber();
            String money = result.getData().getMoney();
            // 按所选支付方式发起支付
            switch (payType) {
                case 2:
                    AlipayPayHelper alilPayHelper = new AlipayPayHelper(this, true);
                    alilPayHelper.setOrderInfo(orderNumber, "示例停车", "示例停车", Double.valueOf(money));
                    break;
                case 5:
                    AlipayPayHelper unionPayHelper = new AlipayPayHelper(this, false);
                    unionPayHelper.payWithUnionpay(money, orderNumber, "示例停车");
                    break;
                default:
                    break;
            }
        }
    }

    private void parseAlipayInfo(String response) throws Exception {
        GetAlipayIdEntity.getInstance(response);
    }

    private void handleUserInfo(String response) {
        UserInfoResponseEntity result = UserInfoResponseEntity
                .getInstance(response);
        // The pay-password flag is saved to preferences under is_set_pay_pwd before branching, so
        // later reads of that key see the server's latest value.
        if (result != null && "0".equals(result.getStatus())) {
            preference.putString("is_set_pay_pwd", result
                    .getVo().getIsSetPaypwd());
            if ("1".equals(result.getVo().getIsSetPaypwd())) {
                startPayAffirm();
            } else {
                // to set pay pwd
                showSetPayPwdDialog();
            }
        }
    }

    private void showSetPayPwdDialog() {
        // The builder is created lazily and shared with showRenewResult, so both dialogs reuse one
        // instance.
        if (dialogBuilder == null) {
            dialogBuilder = new MessageDialogBuilder(this);
        }
        dialogBuilder.setTitle(R.string.pay_pwd_hint);
        dialogBuilder.setMessage(R.string.pay_pwd_message);
        dialogBuilder.setButtons(R.string.cancel, R.string.setting,
                new MonthRenewPasswordListener(this));
        dialogBuilder.create().show();
    }

    private void handleMonthData(String response) throws Exception {
        MonthRenewEntity monthRenewal = JsonUtil.fromJson(
                response, MonthRenewEntity.class);
        if (monthRenewal != null
                && "200".equals(monthRenewal.getStatus())) {
            monthDataList = monthRenewal.getData();
            // Any autopay value other than 1 counts as false.
            if (monthRenewal.getAutopay() == 1) {
                autoPay = true;
            } else {
                autoPay = false;
            }
            // The adapter is created only on the first successful response; later responses only
            // notify it.
            if (monthAdapter == null) {
                // A default is chosen only when nothing is selected yet and the list is non-empty.
                // Example: if the first item's money is "120", the text shows
                // moneyFormat.format(120.0) and its id becomes renewalId. An empty list leaves
                // money null and the amount text unchanged.
                if (money == null && monthDataList.size() > 0) {//默认选中第一项
                    money = monthDataList.get(0).getMoney();
                    textViewMoney.setText(moneyFormat.format(Double.parseDouble(money)));
                    renewalId = monthDataList.get(0).getId();
                }
                monthAdapter = new MonthCardItemClickListener(this,
                        this,
                        gridViewChooseMoth, monthDataList);
                gridViewChooseMoth.setAdapter(monthAdapter);
            } else {
                monthAdapter.notifyDataSetChanged();
            }

            // Saved for startPayAffirm, which passes it to the confirm screen.
            this.balance = monthRenewal.getBalance();
        } else {
            ToastUtil.show(this, monthRenewal.getMsg());
        }
    }

    /**
     * 发送刷新我的车辆跳转广播
     */
    private void sendMyCarRefresh() {
        // Tells other listeners on this action to refresh the car list after a successful payment.
        Intent intent = new Intent("com.obtain.mycar.back");
        sendBroadcast(intent);
    }


    /**
     * This is an inner class, not a nested static one, so onReceive can call showRenewResult on
     * the enclosing activity.
     */
    class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A broadcast without the extra counts as a failed payment.
            Boolean success = intent.getBooleanExtra("success", false);
            // The filter registers only this action, so this case is the one that runs.
            switch (action) {
                case "com.obtain.order.pay.back":
                    showRenewResult(success);
                    break;
            }
        }
    }

    public void showRenewResult(boolean success) {

        // This reuses the builder from the pay-password dialog if it was created first.
        if (dialogBuilder == null) {
            dialogBuilder = new MessageDialogBuilder(this);
        }

        // On success, the refresh broadcast goes out before the dialog is shown.
        if (success) {
            dialogBuilder.setTitle("缴费成功，请在15分钟内离场，超时需补交超出费用");
            dialogBuilder.setMessage("您可以在我的订单中查看订单信息");
            // 发送刷新我的车辆跳转广播
            sendMyCarRefresh();
        } else {
            dialogBuilder.setTitle("支付失败");
            dialogBuilder.setMessage(getResources().getString(
                    R.string.pay_failed)
                    + ",请重新操作");
        }
        // The dialog can't be dismissed by cancelling. The only way out is the button, whose
        // MonthRenewFinishListener receives the same success flag.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setSingleButton(
                getResources().getString(R.string.sure),
                new MonthRenewFinishListener(this, success));
        dialogBuilder.create().show();
    }
}
