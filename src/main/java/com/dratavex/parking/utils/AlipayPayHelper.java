/*
 * Each pay path takes an order number, a subject and an amount. Alipay's pay task runs on a
 * background thread and its result is broadcast from the UI thread. UnionPay opens
 * WapUnionpayActivity with the order in extras, and WeChat is handed to a new WxPayManager on each
 * call. The activity given at construction serves every path, and showLoading matters only to
 * Alipay.
 */
package com.dratavex.parking.utils;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.dratavex.parking.app.WapUnionpayActivity;
import com.dratavex.parking.weChatPay.WxPayManager;

/**
 * Pays an order through Alipay, UnionPay or WeChat. Alipay's result comes back as the broadcast
 * "com.obtain.order.pay.back" with "success", which the pay screens listen for; UnionPay's page and
 * WeChat's manager send the same broadcast themselves.
 */
public class AlipayPayHelper {

    private final Activity activity;
    private final boolean showLoading;

    public AlipayPayHelper(Activity activity, boolean showLoading) {
        this.activity = activity;
        this.showLoading = showLoading;
    }

    /** Hands the order to Alipay's pay task off the main thread; "9000" means paid. */
    public void setOrderInfo(String number, String subject, String body, double price) {
        // Every value is quoted, and price is appended as a double, so 12.5 gives total_fee="12.5"
        // and 10 gives "10.0".
        final String orderInfo = "out_trade_no=\"" + number + "\"&subject=\"" + subject + "\"&body=\"" + body
                + "\"&total_fee=\"" + price + "\"";
        new Thread(new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the user finishes paying, which is why it runs on this
                // thread and not the main one.
                String result = new PayTask(activity).pay(orderInfo, showLoading);
                // Any status other than 9000, a cancel included, is broadcast as a failure.
                final boolean success = result.startsWith("resultStatus={9000}");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent("com.obtain.order.pay.back");
                        // setPackage keeps the broadcast to this app's own receivers.
                        intent.setPackage(activity.getPackageName());
                        intent.putExtra("success", success);
                        activity.sendBroadcast(intent);
                    }
                });
            }
        }).start();
    }

    public void payWithLocalKey(String rid, String subject, String body, double price) {
        setOrderInfo(rid, subject, body, price);
    }

    public void payWithUnionpay(String money, String number, String subject) {
        Intent intent = new Intent(activity, WapUnionpayActivity.class);
        intent.putExtra("pid", number);
        // money must parse as a number; non-numeric text throws NumberFormatException before the
        // page opens.
        intent.putExtra("total_fee", Double.parseDouble(money));
        intent.putExtra("type", subject);
        activity.startActivity(intent);
    }

    public void payWithWeChat(String price, String rid, String subject, boolean debug) {
        new WxPayManager(activity, debug).startPayOrder(rid, subject, price);
    }
}
