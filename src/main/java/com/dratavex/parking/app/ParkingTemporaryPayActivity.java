/*
 * Shows the fee for a temporarily parked car and lets the user pay it through Alipay or UnionPay.
 * onCreate reads the plate and card type from the intent, fills the header, requests the stay
 * details and registers a receiver for pay results. The detail response stores the fee and fills
 * the time and price views. Tapping the pay button sets payType from the checked box and submits
 * an order, and the order response hands the order number and amount to AlipayPayHelper. A later
 * pay-back broadcast shows a result dialog, and both requests return through onSuccess, told apart
 * by request code.
 */
package com.dratavex.parking.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import api.ApiUrls;
import api.AppKeys;
import app.dialog.MessageDialogBuilder;
import app.request.HttpRequest;
import app.request.RequestController;
import app.request.RequestListener;

import com.dratavex.parking.R;
import com.dratavex.parking.app.entity.StopCarDetailEntity;
import com.dratavex.parking.app.personage_centre.entity.MyCarSubmitOrderEntity;
import com.dratavex.parking.base.BaseActivity;
import com.dratavex.parking.utils.AlipayPayHelper;
import com.dratavex.parking.utils.AppUtils;
import com.dratavex.parking.utils.DateUtil;
import com.dratavex.parking.utils.HttpHelper;
import com.dratavex.parking.utils.LogUtil;
import com.dratavex.parking.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.Map;

/**
 * 描述：临停车缴费页
 */
public class ParkingTemporaryPayActivity extends BaseActivity
        implements View.OnClickListener, RequestListener {

    /**
     * Stays 0 until selectPayType sets 2 for Alipay or 5 for UnionPay; startPayment does nothing
     * for any other value.
     */
    private int payType = 0;
    /**
     * plate and cardType start as empty strings, so the header and query never receive null when
     * the intent lacks these extras.
     */
    private String plate = "";
    private String cardType = "";
    /**
     * Fee taken from the detail response; it stays null until that response is handled, and
     * requestPayment sends it as "money".
     */
    private String money;
    private String balance;
    /**
     * Set only by handleStopCarResponse; requestPayment reads its data, so an order can only be
     * built after the detail response has arrived.
     */
    private StopCarDetailEntity stopCarDetail;
    /**
     * The same instance is passed to registerReceiver in onCreate and to unregisterReceiver in
     * onDestroy.
     */
    private ParkingTemporaryPayActivity.PayResultReceiver payResultReceiver;
    @Bind(R.id.textView_plate)
    TextView textViewOrderCar;
    @Bind(R.id.textView_parking_name)
    TextView textViewParkingName;
    @Bind(R.id.entrance_time)
    TextView textViewEntranceTime;
    @Bind(R.id.parking_current_time)
    TextView textViewCuttentTime;
    @Bind(R.id.textView_current_price)
    TextView textViewCuttentPrice;
    @Bind(R.id.button_pay_out)
    Button buttonPayOut;

    @Bind(R.id.view_alipay)
    RelativeLayout relativeLayoutAlipay;
    @Bind(R.id.view_unionPay)
    RelativeLayout relativeLayoutUnionPay;
    @Bind(R.id.checkBox_useAlipayClient)
    CheckBox checkBoxAlipay;
    @Bind(R.id.checkBox_useUnionPay)
    CheckBox checkBoxUnionpay;
    /**
     * Filled by startPayment from the order response and passed to the payment helper with the
     * amount.
     */
    private String orderNumber;
    /**
     * Built on first use by showPayResultDialog and reused for later results, with title and
     * message overwritten each time.
     */
    private MessageDialogBuilder dialog;

    /**
     * ButterKnife.bind must run before initHeader and setClickListeners, which use the bound
     * views. priceFormat is created here because handleStopCarResponse formats the price with it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_temporary_pay);
        ButterKnife.bind(this);
        if (getIntent().hasExtra(AppKeys.cardValue)) {
            plate = getIntent().getStringExtra(AppKeys.cardValue);
        }
        if (getIntent().hasExtra("type")) {
            cardType = getIntent().getStringExtra("type");
        }
        priceFormat = AppUtils.createMoneyFormat(false);

        initHeader();
        loadStopCarDetail();
        setClickListeners();
        initTitleLeftButton();
        registerPayReceiver();
    }

    /**
     * The filter admits only the order pay-back action, so this receiver sees no other broadcasts.
     */
    private void registerPayReceiver() {
        payResultReceiver = new ParkingTemporaryPayActivity.PayResultReceiver();
        IntentFilter paySuccessBack = new IntentFilter();
        paySuccessBack.addAction("com.obtain.order.pay.back");
        this.registerReceiver(payResultReceiver, paySuccessBack);
    }

    /**
     * Each method has both a row and a checkbox wired here, so a tap on either reaches the same
     * case in onClick.
     */
    private void setClickListeners() {
        buttonPayOut.setOnClickListener(this);
        relativeLayoutAlipay.setOnClickListener(this);
        relativeLayoutUnionPay.setOnClickListener(this);
        checkBoxAlipay.setOnClickListener(this);
        checkBoxUnionpay.setOnClickListener(this);
    }

    /**
     * Passes true so the first load shows the progress indicator.
     */
    private void loadStopCarDetail() {
        requestStopCarDetail(true);
    }

    /**
     * Builds the query from the common parameters plus session codes, plate and card type. The ""
     * + prefix turns each value into a string, so a null session value is sent as the text "null"
     * rather than left out.
     */
    private void requestStopCarDetail(boolean showProgress) {
        Map<String, String> params = HttpHelper.getCommonParams(this);
        params.put("code", "" + UserSession.getCode());
        params.put("eid", "" + UserSession.getEid());
        params.put("mid", "" + UserSession.getMid());
        params.put(AppKeys.cardValue, "" + plate);
        params.put("type", "" + cardType);

        // This activity is the listener, so the answer comes back to onSuccess, where code
        // 286331157 routes it to handleStopCarResponse, or to onFailure.
        RequestController requestController = new RequestController(this, this);
        HttpRequest request = new HttpRequest(ApiUrls.appOrderDetailUrl, params, showProgress);
        // request code of the parking detail query
        request.setRequestCode(286331157);
        requestController.submit(request);
    }

    /**
     * Unregisters the receiver that onCreate registered, then unbind sets the view fields to null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(payResultReceiver);
        ButterKnife.unbind(this);
    }

    /**
     * The plate comes from the intent and the parking name from UserSession, not from the detail
     * response.
     */
    private void initHeader() {
        String titleText = getResources().getString(R.string.departure_pay);
        setTitleBarText(titleText);
        textViewOrderCar.setText(plate);
        String parkingName = UserSession.getParkingName();
        textViewParkingName.setText(parkingName);
    }

    /**
     * Both request codes get the same toast; nothing is retried.
     */
    @Override
    public void onFailure(HttpRequest request, String msg) {
        ToastUtil.show(this, "失败");
    }

    /**
     * Routes the body by request code. Any exception in a handler, such as a non-numeric time or
     * fee, is printed and dropped, so handling stops at the failing step.
     */
    @Override
    public void onSuccess(HttpRequest request, String result) {
        switch (request.getRequestCode()) {
            case 286331157:
                try {
                    handleStopCarResponse(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 286331158:
                try {
                    handleOrderResponse(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * A null entity returns quietly. The amount charged is the one the order response returned,
     * not the one shown from the detail response. For Alipay the string is parsed to a double, so
     * "12.50" becomes 12.5, and a non-numeric value throws back to onSuccess.
     */
    private void startPayment(MyCarSubmitOrderEntity orderEntity) throws Exception {
        if (orderEntity == null) {
            return;
        }
        orderNumber = orderEntity.getData().getNumber();
        String money = orderEntity.getData().getMoney();

        switch (payType) {
            case 2:
                // 调用支付宝支付
                new AlipayPayHelper(this, true).setOrderInfo(orderNumber, "示例停车", "示例停车", Double.valueOf(money));
                break;
            case 5:
                new AlipayPayHelper(this, false).payWithUnionpay(money, orderNumber, "示例停车");
                break;
            default:
                break;
        }
    }

    /**
     * true when the detail's autopay is "1" and false when it is "0"; any other value keeps the
     * previous setting.
     */
    private boolean autoPay = false;

    /**
     * A null entity is ignored without a message. Status "200" starts the payment, and any other
     * status shows the server's message.
     */
    private void handleOrderResponse(String json) throws Exception {
        MyCarSubmitOrderEntity entity = MyCarSubmitOrderEntity.getInstance(json);
        if (entity != null) {
            if ("200".equals(entity.getStatus())) {
                startPayment(entity);
            } else {
                ToastUtil.show(this, entity.getMsg());
            }
        }
    }

    private DecimalFormat priceFormat;

    /**
     * A null entity from getInstance makes the status check throw, and onSuccess catches it. stime
     * and paytime must parse as long timestamps and money as a double; the first failure stops the
     * remaining view updates.
     */
    private void handleStopCarResponse(String json) throws Exception {
        stopCarDetail = StopCarDetailEntity.getInstance(json);
        if ("200".equals(stopCarDetail.getStatus())) {
            balance = stopCarDetail.getData().getBalance();
            money = stopCarDetail.getData().getMoney();
            String entranceTime = DateUtil.formatTimestamp(Long.parseLong(stopCarDetail.getData().getStime()));
            textViewEntranceTime.setText(String.format("入场时间：%s", entranceTime));
            String payTime = DateUtil.formatTimestamp(Long.parseLong(stopCarDetail.getData().getPaytime()));
            textViewCuttentTime.setText(String.format("缴费时间：%s", payTime));
            textViewCuttentPrice.setText(priceFormat.format(Double.parseDouble(money)));

            // Mirrors autopay into the session key is_set_pay_pwd. Values other than "0" or "1"
            // leave both that key and autoPay unchanged.
            if ("0".equals(stopCarDetail.getData().getAutopay())) {
                // 未开通免密
                autoPay = false;
                UserSession.put("is_set_pay_pwd", "0");
            } else if ("1".equals(stopCarDetail.getData().getAutopay())) {
                autoPay = true;
                // 已经开通免密
                UserSession.put("is_set_pay_pwd", "1");
            }
        } else {
            ToastUtil.show(this, stopCarDetail.getMessage());
        }
    }

    /**
     * A tap on a checkbox toggles it before this runs, and setChecked(true) then forces it back
     * on. Tapping a checked box therefore never clears it, and the other box is always unchecked,
     * so at most one method stays selected.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_left:
                finish();
                break;
            case R.id.button_pay_out:
                confirmPay();
                break;
            case R.id.view_alipay:
            case R.id.checkBox_useAlipayClient:
                checkBoxAlipay.setChecked(true);
                checkBoxUnionpay.setChecked(false);
                break;
            case R.id.view_unionPay:
            case R.id.checkBox_useUnionPay:
                checkBoxAlipay.setChecked(false);
                checkBoxUnionpay.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * Needs at least one method checked; otherwise it shows a prompt and sends nothing.
     */
    public void confirmPay() {
        if (!checkBoxAlipay.isChecked() && !checkBoxUnionpay.isChecked()) {
            ToastUtil.show(this, getResources().getString(R.string.please_choose_pay_type));
            return;
        }
        startPay();
    }

    /**
     * selectPayType runs first so the order uses the current choice. The fee is passed as
     * isallpay, which requestPayment only logs, and any exception is printed so no order is sent.
     */
    private void startPay() {
        selectPayType();
        try {
            requestPayment(String.valueOf(payType), money);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Submits a request with this activity as the listener; the code lets onSuccess route the
     * response.
     */
    private void postRequest(String url, Map<String, String> params,
                             int requestCode, boolean showProgress) {
        RequestController controller = new RequestController(this, this);
        HttpRequest request = new HttpRequest(url, params);
        request.setShowProgress(showProgress);
        request.setRequestCode(requestCode);
        controller.submit(request);
    }

    /**
     * Only the one-box-checked cases set payType. With neither or both checked, payType keeps its
     * earlier value.
     */
    private void selectPayType() {
        if (checkBoxAlipay.isChecked() && !checkBoxUnionpay.isChecked()) {
            payType = 2;
        } else if (!checkBoxAlipay.isChecked() && checkBoxUnionpay.isChecked()) {
            payType = 5;
        }
    }

    /**
     * Sends the my-car back action with no extras.
     */
    private void sendMyCarBackBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.obtain.mycar.back");
        sendBroadcast(intent);
    }

    /**
     * Inner rather than static, so onReceive can call showPayResultDialog on this activity.
     */
    class PayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The extra defaults to false, so a broadcast without "success" shows the failure
            // dialog.
            Boolean isSuccess = intent.getBooleanExtra("success", false);
            switch (action) {
                case "com.obtain.order.pay.back":
                    showPayResultDialog(isSuccess);
                    break;

                default: {
                    break;
                }
            }
        }
    }

    /**
     * Not cancelable, so the user must press the single button, whose TempPayDialogListener
     * receives the result. The my-car back broadcast goes out only on success, before the dialog
     * is shown.
     */
    public void showPayResultDialog(boolean isSuccess) {
        if (dialog == null) {
            dialog = new MessageDialogBuilder(this);
        }
        if (isSuccess) {
            dialog.setTitle("缴费成功");
            dialog.setMessage("请在15分钟内离场，超时需补交超出费用");
            sendMyCarBackBroadcast();
        } else {
            dialog.setTitle("支付失败");
            dialog.setMessage(getResources().getString(R.string.pay_failed) + ",请重新操作");
        }
        dialog.setCancelable(false);
        dialog.setSingleButton(getResources().getString(R.string.sure), new TempPayDialogListener(
                this, isSuccess));
        dialog.create().show();
    }

    /**
     * The payType argument shadows the field. Plate, card type, number and stime are sent only
     * when the detail carries a number. type is always "1", and money comes from the field, not
     * from isallpay. Code 286331158 sends the response to handleOrderResponse.
     */
    protected void requestPayment(String payType, String isallpay) throws Exception {
        Map<String, String> params = HttpHelper.getCommonParams(this);
        params.put("code", UserSession.getCode());
        params.put("eid", UserSession.getEid());
        if (stopCarDetail.getData().getNumber() != null) {
            params.put(AppKeys.cardValue, plate);
            params.put("cardtype", cardType);
            params.put("number", stopCarDetail.getData().getNumber());
            params.put("stime", stopCarDetail.getData().getStime());
        }
        params.put("type", "1");
        params.put("money", money);
        params.put("mid", "" + UserSession.getMid());
        params.put("paytype", payType);

        // The log label lists the pay type codes: 2 Alipay client, 4 WeChat, 5 UnionPay, 6 balance
        // only.
        LogUtil.log("-支付方式（2支付宝客户端支付，4微信支付，5银联支付，6全余额支付）-", payType);
        LogUtil.log("-使用余额-", isallpay);

        RequestController controller = new RequestController(this, this);
        HttpRequest request = new HttpRequest(ApiUrls.appCommitOrderUrl, params, true);
        // request code of the order submission
        request.setRequestCode(286331158);
        controller.submit(request);
    }
}
