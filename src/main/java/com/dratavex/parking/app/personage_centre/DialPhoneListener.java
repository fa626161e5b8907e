/*
 * Opens the system dialer from FeedBackActivity with the stored phone number when the right-hand
 * dialog button is pressed; other buttons do nothing.
 */
package com.dratavex.parking.app.personage_centre;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.dialog.MessageDialogBuilder;

import com.dratavex.parking.utils.AppUtils;

/**
 * 拨打电话
 */
class DialPhoneListener implements DialogInterface.OnClickListener {

    final FeedBackActivity activity;
    final String phone;

    DialPhoneListener(FeedBackActivity feedBackActivity, String phone) {
        activity = feedBackActivity;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case MessageDialogBuilder.RIGHT_BUTTON: {
                // ACTION_DIAL only fills in the dialer and needs no call permission. The number
                // passes through AppUtils.extractDigits before it is placed after the tel: scheme.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AppUtils.extractDigits(phone)));
                activity.startActivity(intent);
                break;
            }
        }
    }
}
