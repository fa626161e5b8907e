package com.dratavex.parking.app.personage_centre;

import android.content.DialogInterface;

class ParkingRecordDialogListener implements DialogInterface.OnClickListener {

    final ParkingRecordActivity activity;

    ParkingRecordDialogListener(ParkingRecordActivity parkingRecordActivity) {
        activity = parkingRecordActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 2: {
                activity.clearRecords();
                break;
            }
        }
    }
}
