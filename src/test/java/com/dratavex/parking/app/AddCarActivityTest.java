/*
 * Tests plate entry in AddCarActivity. Cells are filled through an on-screen plate keyboard whose
 * keys are found by tag, and confirming sends the plate to the server. With is_login the plate is
 * bound and the flow moves to park choice, or straight to the main page when an eid is given. With
 * is_parking the car is added and returned to the caller as a result.
 */
package com.dratavex.parking.app;

import android.content.Intent;
import android.view.View;

import com.dratavex.parking.AppTestSupport;
import com.dratavex.parking.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import api.AppKeys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddCarActivityTest extends AppTestSupport {

    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), AddCarActivity.class);
    }

    /** Taps the first cell and types the characters on the plate keyboard. */
    private static void type(AddCarActivity screen, String chars) {
        // Tapping the first cell opens the keyboard. Each following key fills the next cell, so
        // typing always starts from cell one.
        click(screen.findViewById(R.id.button_add_cart1));
        for (char c : chars.toCharArray()) {
            key(screen, String.valueOf(c));
        }
    }

    private static void key(AddCarActivity screen, String tag) {
        // Each key's tag is the character it types or a command word, such as the delete, confirm
        // and cancel tags used below.
        click(screen.keyboard.findViewWithTag(tag));
    }

    @Test
    public void signedInMemberBindsThePlateAndIsSentToChooseAPark() {
        signedIn(PHONE);
        AddCarActivity screen = launch(AddCarActivity.class, intent().putExtra("is_login", true));
        type(screen, PLATE);
        click(screen.findViewById(R.id.button_cart_confirm));

        Intent next = awaitStarted(screen);
        assertEquals(ParkingListActivity.class.getName(), startedClass(next));
        // The is_login flag is passed on, and the plate travels under AppKeys.cardValue so the
        // park list can bind it.
        assertTrue(next.getBooleanExtra("is_login", false));
        assertEquals(PLATE, next.getStringExtra(AppKeys.cardValue));
        assertEquals(PHONE, server.car(PLATE).owner);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void plateBoundWithAParkGoesToTheMainPage() {
        signedIn(PHONE);
        // With eid "2" given, that park is bound to both the car and the member, and park choice
        // is skipped.
        AddCarActivity screen = launch(AddCarActivity.class, intent().putExtra("is_login", true).putExtra("eid", "2"));
        type(screen, PLATE);
        click(screen.findViewById(R.id.button_cart_confirm));

        assertEquals(ParkingActivity.class.getName(), startedClass(awaitStarted(screen)));
        assertEquals("2", server.car(PLATE).eid);
        assertEquals("2", server.member(PHONE).parkEid);
    }

    @Test
    public void guestAddsThePlateAndFinishesWithResult111() {
        signedInWithCar(PHONE, PLATE);
        AddCarActivity screen = launch(AddCarActivity.class, intent().putExtra("is_parking", true));
        // A second plate, so the server record checked afterwards is the new car, placed in the
        // member's chosen park "1".
        type(screen, "沪B54321");
        click(screen.findViewById(R.id.button_cart_confirm));

        await(screen::isFinishing);
        assertEquals(111, shadowOf(screen).getResultCode());
        assertEquals("沪B54321", shadowOf(screen).getResultIntent().getStringExtra("parkingcartnum"));
        assertEquals("1", server.car("沪B54321").eid);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aPlateShortenedByDeleteIsRefused() {
        signedIn(PHONE);
        AddCarActivity screen = launch(AddCarActivity.class, intent().putExtra("is_login", true));
        type(screen, PLATE);
        // Delete leaves the plate one character short. Both the confirm button and the keyboard's
        // confirm key refuse it. Calling ShadowToast.reset between the two attempts ensures the
        // second toast is a new one.
        key(screen, "删");
        click(screen.findViewById(R.id.button_cart_confirm));
        assertEquals(string(R.string.cart_num_format_err), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        key(screen, "confirm");
        assertEquals(string(R.string.cart_num_format_err), ShadowToast.getTextOfLatestToast());

        assertFalse(screen.isFinishing());
        assertNull(server.car(PLATE));
    }

    @Test
    public void keyboardModesStepForwardAsCellsFillAndBackOnDelete() {
        AddCarActivity screen = launch(AddCarActivity.class);
        click(screen.findViewById(R.id.button_add_cart1));
        assertEquals(View.VISIBLE, screen.keyboard.getVisibility());
        // The mode is 1 while the first cell is empty, 2 after one character and 3 after two. Each
        // delete clears a cell and steps the mode back by one.
        assertEquals(1, screen.keyboard.getMode());
        key(screen, "京");
        assertEquals(2, screen.keyboard.getMode());
        key(screen, "A");
        assertEquals(3, screen.keyboard.getMode());
        assertEquals("京A", text(screen, R.id.button_add_cart1) + text(screen, R.id.button_add_cart2));

        key(screen, "删");
        assertEquals(2, screen.keyboard.getMode());
        key(screen, "删");
        assertEquals(1, screen.keyboard.getMode());
        assertEquals("", text(screen, R.id.button_add_cart2));

        key(screen, "cancle");
        assertEquals(View.GONE, screen.keyboard.getVisibility());
    }
}
