/*
 * Closes ParkingTemporaryPayActivity on any dialog button when created with finishOnClick true;
 * when false the listener does nothing.
 */
package com.dratavex.parking.app;

import android.content.DialogInterface;

class TempPayDialogListener implements DialogInterface.OnClickListener {
	final ParkingTemporaryPayActivity activity;
	final boolean finishOnClick;
	
	TempPayDialogListener(ParkingTemporaryPayActivity activity, boolean finishOnClick) {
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
