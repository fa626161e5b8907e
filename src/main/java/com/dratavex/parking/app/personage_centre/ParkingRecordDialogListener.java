/*
 * Confirms clearing parking records. Only the right-hand dialog button calls
 * ParkingRecordActivity.clearRecords, so any other choice keeps the records.
 */
package com.dratavex.parking.app.personage_centre;

import android.content.DialogInterface;

import app.dialog.MessageDialogBuilder;

class ParkingRecordDialogListener implements DialogInterface.OnClickListener {

    final ParkingRecordActivity activity;

    ParkingRecordDialogListener(ParkingRecordActivity parkingRecordActivity) {
        activity = parkingRecordActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case MessageDialogBuilder.RIGHT_BUTTON: {
                activity.clearRecords();
                break;
            }
        }
    }
}
