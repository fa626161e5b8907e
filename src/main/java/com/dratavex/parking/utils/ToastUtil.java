/*
 * Every overload ends in show(context, text, duration), which builds and shows the toast. Resource
 * ids are resolved through context.getString first, so an unknown id throws before any toast
 * appears. showRes and showWithDuration are other names for the same calls. duration takes
 * Toast.LENGTH_SHORT or LENGTH_LONG.
 */
package com.dratavex.parking.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short toasts, or long ones where a duration is given.
 */
public class ToastUtil {

    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId, int duration) {
        show(context, context.getString(resId), duration);
    }

    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void showRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showWithDuration(Context context, String text, int duration) {
        show(context, text, duration);
    }
}
