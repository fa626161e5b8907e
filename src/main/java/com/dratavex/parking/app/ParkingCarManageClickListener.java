/*
 * Opens CarManagementActivity on top of ParkingActivity without finishing it, so Back returns to
 * the parking screen.
 */
package com.dratavex.parking.app;

import android.content.Intent;
import android.view.View;

import com.dratavex.parking.app.personage_centre.CarManagementActivity;

class ParkingCarManageClickListener implements View.OnClickListener {
	final ParkingActivity activity;
	
	ParkingCarManageClickListener(ParkingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CarManagementActivity.class);
		activity.startActivity(intent);
	}
}
