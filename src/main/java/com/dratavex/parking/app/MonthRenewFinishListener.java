/*
 * Dialog button listener for MonthRenewActivity that closes the activity on any button when built
 * with finishOnClick true, and does nothing when false.
 */
package com.dratavex.parking.app;

import android.content.DialogInterface;

class MonthRenewFinishListener implements DialogInterface.OnClickListener {
	final MonthRenewActivity activity;
	final boolean finishOnClick;
	
	MonthRenewFinishListener(MonthRenewActivity activity, boolean finishOnClick) {
		this.activity = activity;
		this.finishOnClick = finishOnClick;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (finishOnClick) {
			activity.finish();
		}
	}
}
