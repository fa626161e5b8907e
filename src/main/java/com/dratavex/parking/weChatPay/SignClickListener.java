/*
 * Handler for the second button: calls fillPayRequest, so it must follow a successful unified
 * order response and come before the pay button.
 */
package com.dratavex.parking.weChatPay;

import android.view.View;

class SignClickListener implements View.OnClickListener{
    final PayActivity activity;
    SignClickListener(PayActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.fillPayRequest();
    }
}
