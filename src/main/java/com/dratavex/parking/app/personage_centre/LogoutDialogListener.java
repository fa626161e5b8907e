/*
 * Logout confirmation: pressing the dialog's right-hand button calls SettingActivity.logout, while
 * any other button leaves the user logged in.
 */
package com.dratavex.parking.app.personage_centre;

import android.content.DialogInterface;

import app.dialog.MessageDialogBuilder;

class LogoutDialogListener implements DialogInterface.OnClickListener {

    final SettingActivity activity;

    LogoutDialogListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case MessageDialogBuilder.RIGHT_BUTTON: {
                activity.logout();
                break;
            }
        }
    }
}
