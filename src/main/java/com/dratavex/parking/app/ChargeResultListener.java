/*
 * Finishes ChongZhiActivity from any dialog button and returns the given payPrice under
 * "pay_price" with result code 5.
 */
package com.dratavex.parking.app;

import android.content.DialogInterface;
import android.content.Intent;

class ChargeResultListener implements DialogInterface.OnClickListener {
	final ChongZhiActivity activity;
	final String payPrice;
	
	ChargeResultListener(ChongZhiActivity activity, String payPrice) {
		this.activity = activity;
		this.payPrice = payPrice;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.putExtra("pay_price", payPrice); // 充值金额
		activity.setResult(5, intent);
		activity.finish();
	}
}
