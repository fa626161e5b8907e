/*
 * Handles a two-button dialog in PayAffirmActivity. The left button shows the cannot-pay dialog.
 * The right button opens ChongZhiActivity and finishes the current screen, so Back does not return
 * to it.
 */
package com.dratavex.parking.app;

import android.content.DialogInterface;
import android.content.Intent;

import app.dialog.MessageDialogBuilder;

class PayAffirmChoiceListener implements DialogInterface.OnClickListener {
	final PayAffirmActivity activity;
	
	PayAffirmChoiceListener(PayAffirmActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case MessageDialogBuilder.LEFT_BUTTON:
			activity.showCannotPayDialog();
			break;
		case MessageDialogBuilder.RIGHT_BUTTON:
			// 充值
			Intent intent = new Intent(activity, ChongZhiActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		}
	}
}
