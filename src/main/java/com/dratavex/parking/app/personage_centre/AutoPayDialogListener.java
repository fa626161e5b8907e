/*
 * Confirms turning on automatic settlement of parking fees. Only the right-hand dialog button
 * calls PersonalCentreActivity.updateAutoSetting(true, "is_smartpark_auto_pay"); other buttons
 * change nothing.
 */
package com.dratavex.parking.app.personage_centre;

import android.content.DialogInterface;

import app.dialog.MessageDialogBuilder;

class AutoPayDialogListener implements DialogInterface.OnClickListener {

    final PersonalCentreActivity activity;

    AutoPayDialogListener(PersonalCentreActivity personalCentreActivity) {
        activity = personalCentreActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case MessageDialogBuilder.RIGHT_BUTTON: {
                /**
                 * 停车缴费自动结算
                 */
                activity.updateAutoSetting(true, "is_smartpark_auto_pay");
                break;
            }
        }
    }
}
