/*
 * Shows the stored message as a short Toast from whatever thread runs it, first giving that thread
 * its own message loop.
 */
package com.dratavex.parking.jpush;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

/**
 * 一个Toast任务
 */
final class ToastRunnable implements Runnable {

    final Context context;

    final String message;

    /**
     * @param context Context
     * @param message String
     */
    ToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        // Lets a Toast be shown on a thread that has no Looper; it throws if the thread already
        // has one. Looper.loop then blocks this thread until its Looper is quit.
        Looper.prepare();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        Looper.loop();
    }

}
