/*
 * Covers the settings screen and the screens it leads to: each row's target, sign-out behind a
 * confirm dialog, the feedback phone dialog, the about-us terms link and the notification screen's
 * title bar. message() reads the text view of the latest dialog, so it must be called while the
 * dialog opened by the preceding click is still the newest one.
 */
package com.dratavex.parking.app.personage_centre;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.dratavex.parking.AppTestSupport;
import com.dratavex.parking.R;
import com.dratavex.parking.app.LoginActivity;
import com.dratavex.parking.app.ParkingActivity;
import com.dratavex.parking.app.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTestSupport {

    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView_message)).getText().toString();
    }

    @Test
    public void rowsOpenTheirScreens() {
        SettingActivity setting = launch(SettingActivity.class);
        // rows and screens run in parallel, so rows[i] must open screens[i].
        // getNextStartedActivity consumes each intent, so the next pass sees only its own.
        int[] rows = {R.id.sv_id_safe, R.id.sv_feedback, R.id.sv_about_us, R.id.sv_message_notify};
        Class<?>[] screens = {IdSafeActivity.class, FeedBackActivity.class, AboutUsActivity.class, MessageNotifyActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(setting.findViewById(rows[i]));
            assertEquals(screens[i].getName(), startedClass(shadowOf(setting).getNextStartedActivity()));
        }
    }

    @Test
    public void signOutAfterConfirmationForgetsTheMemberAndClosesTheScreens() {
        signedInWithCar(PHONE, PLATE);
        // Three screens are open so the test can check that sign-out finishes all of them, not
        // only settings.
        ParkingActivity parking = launch(ParkingActivity.class);
        PersonalCentreActivity centre = launch(PersonalCentreActivity.class);
        SettingActivity setting = launch(SettingActivity.class);

        click(setting.findViewById(R.id.btn_cancel_regist));
        // The left button cancels: the member stays logged in and nothing is started.
        click(awaitDialogWith(R.id.button_left).findViewById(R.id.button_left));
        assertTrue(preference().isLoggedIn());
        assertNull(shadowOf(setting).getNextStartedActivity());

        click(setting.findViewById(R.id.btn_cancel_regist));
        assertEquals(string(R.string.logout_message), message());
        click(awaitDialogWith(R.id.button_right).findViewById(R.id.button_right));
        assertFalse(preference().isLoggedIn());
        // Signing out also resets the stored mid to 0.
        assertEquals(0, preference().getMid());
        assertEquals(LoginActivity.class.getName(), startedClass(shadowOf(setting).getNextStartedActivity()));
        assertTrue(setting.isFinishing());
        assertTrue(centre.isFinishing());
        assertTrue(parking.isFinishing());
    }

    @Test
    public void feedbackDialsTheServicePhoneAfterConfirmation() {
        FeedBackActivity feedback = launch(FeedBackActivity.class);
        click(feedback.findViewById(R.id.textView_service_phone));
        // The dialog text is the dial prompt joined directly to the service phone string.
        assertEquals(string(R.string.dial_service_phone) + string(R.string.service_phone), message());
        click(awaitDialogWith(R.id.button_right).findViewById(R.id.button_right));
        Intent dial = shadowOf(feedback).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in. No call is placed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:4000000000"), dial.getData());
    }

    @Test
    public void aboutUsOpensTheTermsAndNotificationsShowTheirTitle() {
        AboutUsActivity about = launch(AboutUsActivity.class);
        click(about.findViewById(R.id.rl_agreedment));
        // The terms row opens the in-app web view screen.
        assertEquals(WebViewActivity.class.getName(), startedClass(shadowOf(about).getNextStartedActivity()));

        MessageNotifyActivity notify = launch(MessageNotifyActivity.class);
        assertEquals(string(R.string.message_notify), ((TextView) notify.findViewById(R.id.textView_titleBarTitle)).getText().toString());
        // The title bar's left area closes the notification screen.
        click(notify.findViewById(R.id.rl_title_left));
        assertTrue(notify.isFinishing());
    }
}
