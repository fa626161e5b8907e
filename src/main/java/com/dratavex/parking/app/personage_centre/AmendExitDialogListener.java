/*
 * Closes AmendPayPasswordActivity when the user picks the dialog's right-hand button. Any other
 * button falls through the switch and leaves the screen open.
 */
package com.dratavex.parking.app.personage_centre;

import android.content.DialogInterface;

import app.dialog.MessageDialogBuilder;

class AmendExitDialogListener implements DialogInterface.OnClickListener {

    final AmendPayPasswordActivity activity;

    AmendExitDialogListener(AmendPayPasswordActivity amendPayPasswordActivity) {
        activity = amendPayPasswordActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case MessageDialogBuilder.RIGHT_BUTTON: {
                activity.finish();
                break;
            }
        }
    }
}
