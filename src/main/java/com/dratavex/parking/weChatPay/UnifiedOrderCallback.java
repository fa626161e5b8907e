/*
 * Handles PayActivity's unified order response. On code 0 it copies prepay id, nonce, timestamp
 * and sign from the plain PrepayResponse into the activity's fields and appends the prepay id to
 * the visible log. Other codes leave the fields unchanged and show nothing.
 */
package com.dratavex.parking.weChatPay;

import com.dratavex.parking.utils.ResponseCallback;

class UnifiedOrderCallback extends ResponseCallback{

    final PayActivity activity;

    UnifiedOrderCallback(PayActivity activity){
        this.activity = activity;
    }

    @Override
    public void beforeRequest() {
        super.beforeRequest();
    }

    @Override
    public void afterRequest() {
        super.afterRequest();
    }

    @Override
    public void onResultString(String resultString) {
        super.onResultString(resultString);

        PrepayResponse resp = PrepayResponse.parse(resultString);
        if(resp.getCode()==0) {
            // fillPayRequest reads these fields later, when the second button is pressed.
            activity.prepayId = resp.getData().getPrepayId();
            activity.nonceStr = resp.getData().getNonceStr();
            activity.timeStamp = resp.getData().getTimeStamp();
            activity.sign = resp.getData().getSign();
            activity.logBuffer.append("prepay_id\n" + resp.getData().getPrepayId() + "\n\n");
            activity.prepayIdView.setText(activity.logBuffer.toString());
        }

    }

}
