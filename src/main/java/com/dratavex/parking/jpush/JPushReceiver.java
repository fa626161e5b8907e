/*
 * Listens for JPush broadcasts, and only custom messages lead to any action. processMessage reads
 * the title, text and extras and parses a nested JSON string found under "pjson". When its "tag"
 * equals CHANNEL_TAG, it shows a notification that opens WelcomeActivity. The notification manager
 * and builder are created on first use and kept in fields, and any exception from parsing or
 * display is caught and printed in onReceive.
 */
package com.dratavex.parking.jpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import cn.jpush.android.api.JPushInterface;

import com.dratavex.parking.EstateApplication;
import com.dratavex.parking.R;
import com.dratavex.parking.app.WelcomeActivity;

import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {
    /**
     * Compared as a string with the "tag" value of the pushed JSON. tagValue holds the same number
     * as an int and is used as the notification id.
     */
    public static final String CHANNEL_TAG = "116";
    private final long longDelay = 63000;
    private final long shortDelay = 3000;
    private final int tagValue = 116;
    private String title = "小区管家";
    private String contentText = "您有新消息";
    private int notifyId = 100;
    private NotificationManager notificationManager;
    private Context context;
    private NotificationCompat.Builder builder;
    private EstateApplication app;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // Kept in a field so that initNotification and showNotification, which take no context
            // argument, can reach system services and build the PendingIntent.
            this.context = context;
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                processMessage(bundle);
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {

            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {

            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    private void processMessage(Bundle bundle) throws Exception {

        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        // Title and text are read before the extras check, so they change even when the message is
        // then ignored. They reach the notification only when initNotification creates the
        // builder.
        contentText = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        title = bundle.getString(JPushInterface.EXTRA_TITLE);
        if (extras == null || "".equals(extras))
            return;
        // Malformed extras throw JSONException, and getString throws if "pjson" is missing. Both
        // end in onReceive's catch, so the broadcast is dropped without a notification.
        JSONObject json = new JSONObject(extras);
        if (json == null)
            return;
        String pjson = json.getString("pjson");
        JSONObject pushJson = new JSONObject(pjson);
        if (pushJson == null)
            return;
        // For example, a pjson string of {"tag":"116"} gives tag "116", which matches CHANNEL_TAG.
        // Any other tag falls to default and nothing is shown.
        String tag = pushJson.getString("tag");
        Intent intentTag = new Intent();

        switch (tag) {
            case CHANNEL_TAG:
                dispatchTag(json, bundle, tag);
                break;
            default:
                break;
        }
    }

    private void dispatchTag(JSONObject jsonObject, Bundle bundle, String tag) {

        // Every matching message uses id 116, so a newer notification replaces the one already
        // showing instead of adding another.
        showNotification(tag, tagValue);
    }

    /**
     * 显示在通知栏
     */
    private void showNotification(String tag, int id) {
        // The manager field also marks whether the builder exists, so the two are created together
        // once per receiver instance.
        if (notificationManager == null) {
            initNotification();
        }
        Intent tagIntent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a receiver
        // context rather than from an activity.
        tagIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        tagIntent.setClass(context, WelcomeActivity.class);
        // Using request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes it
        // on each call.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, tagIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        notificationManager.notify(id, builder.build());
        // Set after notify, so it affects only notifications built later; initNotification already
        // turned auto-cancel on.
        builder.setAutoCancel(true);
    }

    private void initNotification() {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(title).setContentText(contentText).setTicker(contentText)
                .setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT).setOngoing(false)
                .setDefaults(Notification.DEFAULT_VIBRATE).setSmallIcon(R.drawable.ic_launcher).setAutoCancel(true);
        this.builder = builder;
    }

    /**
     * 震动
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) app.getSystemService(Service.VIBRATOR_SERVICE);
        // Durations are in milliseconds and add up to one second in total.
        long[] pattern = {100, 400, 100, 400};// 停止 开启 停止 开启
        vibrator.vibrate(pattern, -1);// 震动后停止
    }
}
