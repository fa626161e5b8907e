/*
 * Handler for the first button: starts the unified order POST, whose result fills the fields that
 * the other two buttons use.
 */
package com.dratavex.parking.weChatPay;

import android.view.View;

class UnifiedOrderClickListener implements View.OnClickListener {
    final PayActivity activity;

    UnifiedOrderClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestUnifiedOrder();
    }
}
