package com.dratavex.parking.app.personage_centre;

import android.content.DialogInterface;

class AmendExitDialogListener implements DialogInterface.OnClickListener {

    final AmendPayPasswordActivity activity;

    AmendExitDialogListener(AmendPayPasswordActivity amendPayPasswordActivity) {
        activity = amendPayPasswordActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 2: {
                activity.finish();
                break;
            }
        }
    }
}
