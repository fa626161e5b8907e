package com.dratavex.parking.app.personage_centre;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dratavex.parking.utils.AppUtils;

/**
 * 拨打电话
 */
class DialPhoneListener implements DialogInterface.OnClickListener {

    final FeedBackActivity activity;
    final String phone;

    DialPhoneListener(FeedBackActivity feedBackActivity, String s) {
        activity = feedBackActivity;
        phone = s;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        switch (arg1) {
            case 2: {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AppUtils.extractDigits(phone)));
                activity.startActivity(intent);
                break;
            }
        }
    }
}
