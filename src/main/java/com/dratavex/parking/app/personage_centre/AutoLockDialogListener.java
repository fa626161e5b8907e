/*
 * Confirms turning on automatic car locking. Only the right-hand dialog button calls
 * PersonalCentreActivity.updateAutoSetting(true, "is_auto_lock_car"); other buttons change
 * nothing.
 */
package com.dratavex.parking.app.personage_centre;

import android.content.DialogInterface;

import app.dialog.MessageDialogBuilder;

class AutoLockDialogListener implements DialogInterface.OnClickListener {

    final PersonalCentreActivity activity;

    AutoLockDialogListener(PersonalCentreActivity personalCentreActivity) {
        activity = personalCentreActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case MessageDialogBuilder.RIGHT_BUTTON: {
                /**
                 * 设置车辆 自动锁车
                 */
                activity.updateAutoSetting(true, "is_auto_lock_car");
                break;
            }
        }
    }
}
