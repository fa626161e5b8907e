/*
 * Closes whichever dialog it is attached to when any of its buttons is pressed, ignoring which
 * button it was.
 */
package com.dratavex.parking.app;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
    final WebViewActivity activity;

    DismissDialogListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
