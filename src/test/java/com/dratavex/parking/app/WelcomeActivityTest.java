/*
 * Tests where WelcomeActivity sends the user at start-up. The choice depends on sign-in, on
 * whether the member has a car and a park, and on whether this is the first run. They also check
 * that the app-filter preferences are seeded. startAndWait advances the main looper by 1.5 seconds
 * so the screen's delayed routing runs, then returns the intent it started.
 */
package com.dratavex.parking.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.dratavex.parking.AppTestSupport;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import api.AppKeys;
import app.filter.AppFilterManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WelcomeActivityTest extends AppTestSupport {

    private Intent startAndWait() {
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return awaitStarted(welcome);
    }

    @Test
    public void signedInMemberWithCarAndParkReachesTheMainPage() {
        signedInWithCar(PHONE, PLATE);
        assertEquals(ParkingActivity.class.getName(), startedClass(startAndWait()));
        // Start-up also stores a positive screen height in the preferences.
        assertTrue(preference().getScreenHeight() > 0);
    }

    @Test
    public void firstSignedOutStartShowsTheGuideAndLaterOnesSignIn() {
        Intent guide = startAndWait();
        assertEquals(GuideActivity.class.getName(), startedClass(guide));
        // Once the guide has been launched, a later signed-out start goes to sign-in instead.
        launch(GuideActivity.class, guide);
        assertEquals(LoginActivity.class.getName(), startedClass(startAndWait()));
    }

    @Test
    public void bindCheckRoutesAMemberWithoutCarOrPark() {
        signedIn(PHONE);
        // A member without a car goes to add a car, marked as signed in.
        Intent addCar = startAndWait();
        assertEquals(AddCarActivity.class.getName(), startedClass(addCar));
        assertTrue(addCar.getBooleanExtra("is_login", false));

        // A car whose park value is empty leads to choosing a park. The plate travels under
        // AppKeys.cardValue.
        server.addCar(PHONE, PLATE, "");
        Intent chooseParking = startAndWait();
        assertEquals(ParkingListActivity.class.getName(), startedClass(chooseParking));
        assertEquals(PLATE, chooseParking.getStringExtra(AppKeys.cardValue));
    }

    @Test
    public void appFilterIsSeededOnceAtStart() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences filter = app.getSharedPreferences("app_filter", Context.MODE_PRIVATE);
        // The filter preferences are already seeded by the time the test body runs.
        assertEquals("adefault", filter.getString("mode", null));
        assertTrue(filter.getString("whitelist", "").startsWith("com.tencent.mobileqq,com.tencent.mm,"));

        // A changed whitelist survives a new start, so start leaves an existing whitelist in
        // place.
        filter.edit().putString("whitelist", "com.example.only").apply();
        new AppFilterManager(app).start();
        assertEquals("com.example.only", filter.getString("whitelist", null));
    }
}
