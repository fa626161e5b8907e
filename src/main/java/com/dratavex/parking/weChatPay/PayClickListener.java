/*
 * Handler for the third button: forwards the click to PayActivity.sendPayRequest, which sends
 * whatever fillPayRequest last put into payReq.
 */
package com.dratavex.parking.weChatPay;

import android.view.View;

class PayClickListener implements View.OnClickListener{
    final PayActivity activity;
    PayClickListener(PayActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendPayRequest();
    }
}
