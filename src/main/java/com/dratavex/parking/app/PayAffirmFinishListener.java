/*
 * Closes PayAffirmActivity on any dialog button when built with finishOnClick true; with false the
 * click does nothing here.
 */
package com.dratavex.parking.app;

import android.content.DialogInterface;

class PayAffirmFinishListener implements DialogInterface.OnClickListener {
	final PayAffirmActivity activity;
	final boolean finishOnClick;
	
	PayAffirmFinishListener(PayAffirmActivity activity, boolean finishOnClick) {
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
