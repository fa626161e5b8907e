/*
 * The caller's builder is set up and shown in one call: the tip title, then the message, then both
 * button labels with one listener.
 */
package com.dratavex.parking.utils;

import android.app.Activity;
import android.content.DialogInterface;

import com.dratavex.parking.R;

import app.dialog.MessageDialogBuilder;

public class DialogUtil {

    /** A tip dialog with the message and cancel / sure buttons; sure is RIGHT_BUTTON. */
    public static void showConfirmDialog(String message, MessageDialogBuilder builder, Activity activity,
                                         DialogInterface.OnClickListener listener) {
        builder.setTitle(R.string.title_tip);
        builder.setMessage(message);
        // One listener is passed for both labels, so it tells the buttons apart by the which
        // argument.
        builder.setButtons(R.string.cancel, R.string.sure, listener);
        builder.create().show();
    }
}
