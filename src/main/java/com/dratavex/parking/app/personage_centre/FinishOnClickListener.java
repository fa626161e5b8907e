/*
 * Dialog button listener for SettingPayPasswordActivity that closes the activity when the dialog's
 * right button is pressed; any other button leaves the activity open.
 */
package com.dratavex.parking.app.personage_centre;

import android.content.DialogInterface;

import app.dialog.MessageDialogBuilder;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final SettingPayPasswordActivity activity;

    FinishOnClickListener(final SettingPayPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        if (which == MessageDialogBuilder.RIGHT_BUTTON) {
            this.activity.finish();
        }
    }
}
