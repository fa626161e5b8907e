/*
 * Handles a dialog in MonthRenewActivity by opening SettingPayPasswordActivity with flag
 * "setPayPwd" when the right button is pressed.
 */
package com.dratavex.parking.app;

import android.content.DialogInterface;
import android.content.Intent;

import app.dialog.MessageDialogBuilder;

import com.dratavex.parking.app.personage_centre.SettingPayPasswordActivity;

class MonthRenewPasswordListener implements DialogInterface.OnClickListener {
	final MonthRenewActivity activity;
	
	MonthRenewPasswordListener(MonthRenewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any other button value, including the left one, falls through with no action, and
		// MonthRenewActivity stays open.
		switch (which) {
		case MessageDialogBuilder.RIGHT_BUTTON:
			Intent intent = new Intent(activity, SettingPayPasswordActivity.class);
			intent.putExtra("flag", "setPayPwd");
			activity.startActivity(intent);
			break;
		}
	}
}
