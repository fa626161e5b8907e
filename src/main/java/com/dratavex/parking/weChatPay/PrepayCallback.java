/*
 * Callback for WxPayManager's prepay POST. It shows the manager's loading dialog before the
 * request and dismisses it afterwards. On code 0 it decrypts the envelope, copies the prepay
 * fields into the manager and rebuilds the manager's WeChat API with the returned app id. It then
 * publishes that app id and partner id to AppKeys and starts the payment if WeChat is installed. A
 * non-zero code broadcasts failure, which also closes the activity.
 */
package com.dratavex.parking.weChatPay;

import android.app.Activity;

import com.dratavex.parking.R;
import api.AppKeys;
import app.dialog.ProgressDialog;
import com.dratavex.parking.utils.ResponseCallback;
import com.dratavex.parking.utils.RsaUtils;
import com.dratavex.parking.utils.ToastUtil;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import okhttp3.Call;

//发起支付预下单的回调,返回预下单ID
class PrepayCallback extends ResponseCallback {

    final WxPayManager manager;

    final String orderType;

    PrepayCallback(WxPayManager manager, String orderType) {
        this.manager = manager;
        this.orderType = orderType;
    }

    @Override
    public void beforeRequest() {
        super.beforeRequest();

        // Created once and reused by later requests; the cast requires manager.context to be an
        // Activity.
        if (manager.loadingDialog == null) {
            manager.loadingDialog = new ProgressDialog((Activity) manager.context);
        }
        manager.loadingDialog.show();
    }

    @Override
    public void afterRequest() {
        super.afterRequest();
        // Relies on beforeRequest having created the dialog.
        manager.loadingDialog.dismiss();
    }

    @Override
    public void onFailure(Call call, Exception e) {
        super.onFailure(call, e);
        // Resets AppKeys to the values that the WxPayManager constructors store.
        AppKeys.wechatAppIdValue = "YOUR_WECHAT_APP_ID";
        AppKeys.qqAppIdValue = "YOUR_WECHAT_PARTNER_ID";
    }

    @Override
    public void onResultString(String resultString) {
        super.onResultString(resultString);

        EncryptedResponse er = EncryptedResponse.parse(resultString);
        // An unparsable body returns here with no broadcast and no toast.
        if (er == null) {
            return;
        }

        if (er.getCode() == 0) {

            try {
                // The data is first URL-decoded, then decrypted with the public key from a string
                // resource, then parsed as PrepayInfo JSON; if the catch below runs, the manager
                // keeps its earlier values and the flow continues.
                String decrypted = RsaUtils.decryptByPublicKey(manager.context.getString(R.string.rsa_public_key), URLDecoder.decode(er.getData(), "UTF-8"));
                PrepayInfo resp = PrepayInfo.parse(decrypted);
                manager.prepayId = resp.getPrepayId();
                manager.nonceStr = resp.getNonceStr();
                manager.timeStamp = resp.getTimeStamp();
                manager.sign = resp.getSign();
                manager.appId = resp.getAppId();
                manager.partnerId = resp.getPartnerId();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Rebuilt with the app id from the server, so the install check and sendReq both use
            // it.
            manager.wxApi = WXAPIFactory.createWXAPI(manager.context, manager.appId);

            // AppRegister reads AppKeys on every broadcast, so storing the ids here makes it
            // register with the same app id.
            AppKeys.wechatAppIdValue = manager.appId;
            AppKeys.qqAppIdValue = manager.partnerId;

            if (!manager.wxApi.isWXAppInstalled()) {
                // Only a toast: no result broadcast is sent and the activity stays open.
                ToastUtil.show(manager.context, "请先安装微信");
            } else {
                manager.sendPayRequest(orderType);
            }
        } else {
            // This also finishes the hosting activity; the toast that follows still uses that
            // context.
            manager.sendResultBroadcast(false);
            ToastUtil.show(manager.context, er.getMsg());
        }

    }

}
