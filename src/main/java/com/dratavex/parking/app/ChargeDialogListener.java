/*
 * Handles the button on the dialog shown after a recharge in ChongZhiActivity. When the launching
 * intent carries a "tag" extra, the listener updates the stored balance itself on success. Without
 * that extra, it hands the amount back to the caller.
 */
package com.dratavex.parking.app;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.parking.utils.DecimalUtils;

class ChargeDialogListener implements DialogInterface.OnClickListener {
	final ChongZhiActivity activity;
	final boolean success;
	
	ChargeDialogListener(ChongZhiActivity activity, boolean success) {
		this.activity = activity;
		this.success = success;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(activity.getIntent().getStringExtra("tag")!=null){
			if(!success){
				activity.finish();
			}else {
				// DecimalUtils.add sums pendingData and the saved balance, and the sum is stored
				// back as a string before the activity closes.
				activity.preference.saveBalance(DecimalUtils.add(activity.pendingData,activity.preference.getBalance()) + "");
				activity.finish();
			}
		}else {
			Intent intent = new Intent();
			// The caller receives pendingData under "pay_price" with result code 5, whether or not
			// the recharge succeeded.
			intent.putExtra("pay_price", activity.pendingData); // 充值金额
			activity.setResult(5, intent);
			activity.finish();
		}

	}
}
