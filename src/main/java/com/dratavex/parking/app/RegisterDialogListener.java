package com.dratavex.parking.app;

import android.content.DialogInterface;

class RegisterDialogListener implements DialogInterface.OnClickListener {
	final RegisterActivity activity;
	
	RegisterDialogListener(RegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 2) {
			activity.finish();
		}
	}
}
