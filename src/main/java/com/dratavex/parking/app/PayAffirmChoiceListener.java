package com.dratavex.parking.app;

import android.content.DialogInterface;
import android.content.Intent;

class PayAffirmChoiceListener implements DialogInterface.OnClickListener {
	final PayAffirmActivity activity;
	
	PayAffirmChoiceListener(PayAffirmActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 1:
			activity.showCannotPayDialog();
			break;
		case 2:
			// 充值
			Intent intent = new Intent(activity, ChongZhiActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		}
	}
}
