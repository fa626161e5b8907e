/*
 * Finishes WapUnionpayActivity on click without setting a result of its own.
 */
package com.dratavex.parking.app;

import android.view.View;

class WapUnionpayCloseListener implements View.OnClickListener {
	final WapUnionpayActivity activity;
	
	WapUnionpayCloseListener(WapUnionpayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
