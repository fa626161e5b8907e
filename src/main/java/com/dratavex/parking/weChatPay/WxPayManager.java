/*
 * Drives an app payment through WeChat. startPayOrder posts pid, order type and price with a
 * PrepayCallback, and that callback fills this object's package-private prepay fields and then
 * calls sendPayRequest. sendPayRequest builds a PayReq and hands it to WeChat. sendResultBroadcast
 * reports the outcome and closes the host, so context must be an Activity. Both constructors also
 * overwrite the global AppKeys ids that AppRegister and PayActivity read.
 */
package com.dratavex.parking.weChatPay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import api.ApiUrls;
import api.AppKeys;
import app.dialog.ProgressDialog;
import com.dratavex.parking.utils.HttpHelper;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WxPayManager {

    private boolean isDebug = false;

    private static final String unifiedOrderUrl = "https://api.parking.example/index.php/WxPay/unified_order/";
    /**
     * Must be an Activity: PrepayCallback and sendResultBroadcast both cast it.
     */
    Context context;
    /**
     * The two-argument constructor leaves this null; PrepayCallback assigns it on the success path
     * before calling sendPayRequest.
     */
    IWXAPI wxApi;
    /**
     * Created on first use by PrepayCallback.beforeRequest.
     */
    ProgressDialog loadingDialog;
    PayReq payReq;

    /**
     * Written by PrepayCallback from the decrypted PrepayInfo; empty until a response with code 0
     * arrives.
     */
    String prepayId = "";
    String nonceStr = "";
    String sign = "";
    String timeStamp = "";
    String appId = "";
    String partnerId = "";

    /**
     * Kept so that sendResultBroadcast can say which order the result belongs to.
     */
    private String orderType = "";

    public WxPayManager(Context context) {
        this.context = context;
        wxApi = WXAPIFactory.createWXAPI(this.context,"YOUR_WECHAT_APP_ID");
        AppKeys.wechatAppIdValue = "YOUR_WECHAT_APP_ID";
        AppKeys.qqAppIdValue = "YOUR_WECHAT_PARTNER_ID";

    }

    public WxPayManager(Context context, boolean isDebug) {
        this.context = context;
        this.isDebug = isDebug;
        AppKeys.wechatAppIdValue = "YOUR_WECHAT_APP_ID";
        AppKeys.qqAppIdValue = "YOUR_WECHAT_PARTNER_ID";
    }

    /**
     * The price is sent as the given text, without any formatting.
     */
    public void startPayOrder(String pid, String type, String price) {
        requestPrepay(pid, type, price);
    }

    private void requestPrepay(String pid, final String orderType, String price) {
        // Stored before the POST so that a failure broadcast from the callback carries this order
        // type.
        this.orderType = orderType;
        Map<String, String> params = new HashMap<>();
        params.put("pid", pid);
        params.put("order_type", orderType);
        params.put("price", price);
        HttpHelper.doPostWithParams(context, ApiUrls.appUnifiedOrderUrl, params, new PrepayCallback(this, orderType));
    }


    private byte[] reverseBytes(byte[] arr) {
        byte[] newArr = new byte[arr.length];
        for (int k = 0; k < arr.length; k++) {
            newArr[k] = arr[arr.length - 1 - k];
        }
        return newArr;
    }

    private void requestPlainPrepay(String pid, final String orderType, String price) {
        this.orderType = orderType;
        Map<String, String> params = new HashMap<>();
        params.put("pid", pid);
        params.put("order_type", orderType);
        params.put("price", price);
        HttpHelper.doPostWithParams(context, ApiUrls.wxPayUnifiedOrderUrl, params, new ClearResultCallback(this, orderType));
    }


    void sendResultBroadcast(boolean isSuccess) {
        // Listeners get "success" and "orderType" extras; afterwards the context is cast to
        // Activity and finished, which throws ClassCastException for any other Context.
        Intent intent = new Intent("com.obtain.order.pay.back");
        intent.putExtra("success", isSuccess);
        intent.putExtra("orderType", orderType);
        context.sendBroadcast(intent);
        ((Activity) context).finish();
    }

    void sendPayRequest(String orderType) {
        // A fresh PayReq for each payment; extData carries the order type along with the request.
        payReq = new PayReq();
        payReq.appId = appId;
        payReq.partnerId = partnerId;
        payReq.prepayId = prepayId;
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = nonceStr;
        payReq.timeStamp = timeStamp;
        payReq.sign = sign;
        payReq.extData = orderType;
        // Registers the app id returned by the server before sending, matching the id used to
        // build wxApi.
        wxApi.registerApp(appId);
        wxApi.sendReq(payReq);
    }

    /**
     * Same as sendPayRequest, except that it uses the fixed ids set in the constructors instead of
     * those returned by the server.
     */
    final void sendDefaultPayRequest(String orderType){
        payReq = new PayReq();
        payReq.appId = "YOUR_WECHAT_APP_ID";
        payReq.partnerId = "YOUR_WECHAT_PARTNER_ID";
        payReq.prepayId = prepayId;
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = nonceStr;
        payReq.timeStamp = timeStamp;
        payReq.sign = sign;
        payReq.extData = orderType;
        submitRequest();
    }

    private void submitRequest() {
        // Registers with the same fixed id that the first constructor gave wxApi, then sends.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        wxApi.sendReq(payReq);
    }
}
