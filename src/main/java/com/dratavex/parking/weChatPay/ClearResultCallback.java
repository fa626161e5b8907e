/*
 * On a parsed answer with code 0, the prepay id, nonce, timestamp and sign are copied onto the
 * manager's fields, and then the pay request for orderType is sent. Any other code broadcasts a
 * failure and toasts the server's message.
 */
package com.dratavex.parking.weChatPay;

import com.dratavex.parking.utils.ResponseCallback;
import com.dratavex.parking.utils.ToastUtil;

/**
 * The prepay order in plain text (the counterpart of PrepayCallback's encrypted one): fills the
 * manager and sends the default pay request.
 */
class ClearResultCallback extends ResponseCallback {

    final WxPayManager manager;

    final String orderType;

    ClearResultCallback(WxPayManager manager, String orderType) {
        this.manager = manager;
        this.orderType = orderType;
    }

    @Override
    public void onResultString(String resultString) {
        super.onResultString(resultString);
        PrepayResponse response = PrepayResponse.parse(resultString);
        if (response == null) {
            // An answer that does not parse returns here with no broadcast and no toast.
            return;
        }
        if (response.getCode() == 0) {
            PrepayInfo info = response.getData();
            manager.prepayId = info.getPrepayId();
            manager.nonceStr = info.getNonceStr();
            manager.timeStamp = info.getTimeStamp();
            manager.sign = info.getSign();
            manager.sendDefaultPayRequest(orderType);
        } else {
            manager.sendResultBroadcast(false);
            ToastUtil.show(manager.context, response.getMsg());
        }
    }
}
