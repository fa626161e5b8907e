/*
 * Finishes RegisterActivity when the dialog's right button is pressed; every other button leaves
 * the activity open.
 */
package com.dratavex.parking.app;

import android.content.DialogInterface;

import app.dialog.MessageDialogBuilder;

class RegisterDialogListener implements DialogInterface.OnClickListener {
	final RegisterActivity activity;
	
	RegisterDialogListener(RegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == MessageDialogBuilder.RIGHT_BUTTON) {
			activity.finish();
		}
	}
}
