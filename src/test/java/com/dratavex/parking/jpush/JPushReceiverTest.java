/*
 * Sends push broadcasts to the app's receiver and checks which ones post a notification, and
 * checks alias handling in AliasTagManager. push() builds a MESSAGE_RECEIVED intent with a fixed
 * title and text, adds the extras JSON when given, and runs the main looper so the receiver
 * finishes before the notifications are read. alias() runs the looper too, then reads the alias
 * from the preferences file JPushInterface writes.
 */
package com.dratavex.parking.jpush;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dratavex.parking.AppTestSupport;
import com.dratavex.parking.app.WelcomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class JPushReceiverTest extends AppTestSupport {

    private static final Application APP = RuntimeEnvironment.getApplication();

    private static java.util.List<Notification> push(String extras) {
        Intent message = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_TITLE, "停车提醒").putExtra(JPushInterface.EXTRA_MESSAGE, "您的车辆已入场");
        if (extras != null) {
            message.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        }
        APP.sendBroadcast(message);
        // Runs the broadcast and any work it posts, so the notification list below is complete.
        shadowOf(Looper.getMainLooper()).idle();
        // The list holds every notification posted so far, so in the next test each zero also
        // proves that no earlier push posted one.
        return shadowOf((NotificationManager) APP.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String alias() {
        shadowOf(Looper.getMainLooper()).idle();
        return APP.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getString("alias", null);
    }

    @Test
    public void tag116MessagePostsANotificationThatOpensTheApp() {
        // The extras are a JSON object whose pjson field is itself a JSON string, and the tag
        // inside that string must be "116".
        java.util.List<Notification> posted = push("{\"pjson\":\"{\\\"tag\\\":\\\"116\\\"}\"}");
        assertEquals(1, posted.size());
        Notification note = posted.get(0);
        assertEquals("停车提醒", note.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您的车辆已入场", note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The tap intent opens WelcomeActivity, and it is an activity PendingIntent rather than a
        // broadcast or service one.
        Intent open = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals(WelcomeActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(shadowOf(note.contentIntent).isActivityIntent());
    }

    @Test
    public void otherTagsMissingOrBadExtrasPostNothing() {
        // These cover another tag, no extras, empty extras, extras without pjson and text that is
        // not JSON.
        assertEquals(0, push("{\"pjson\":\"{\\\"tag\\\":\\\"117\\\"}\"}").size());
        assertEquals(0, push(null).size());
        assertEquals(0, push("").size());
        assertEquals(0, push("{\"other\":1}").size());
        assertEquals(0, push("not json").size());
    }

    @Test
    public void aliasIsSetAndInvalidAliasesAreDropped() {
        AliasTagManager manager = AliasTagManager.getInstance(APP);
        manager.setAlias("42");
        assertEquals("42", alias());
        // An alias with a space, one with a hyphen, and null all leave the stored value at "42".
        manager.setAlias("bad alias");
        manager.setAlias("a-b");
        manager.setAlias(null);
        assertEquals("42", alias());
    }
}
