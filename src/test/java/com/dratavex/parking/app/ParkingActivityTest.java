/*
 * Tests ParkingActivity for a member with one car in park "1". The page loads the park's name,
 * space counts and price from the server and lists the member's cars. Tapping a row opens payment
 * for a temporary car or renewal for a month-card car. The test also covers the locked-car link,
 * the title that reopens park choice with request code 6 and reloads on return, and the two-press
 * back to quit.
 */
package com.dratavex.parking.app;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dratavex.parking.AppTestSupport;
import com.dratavex.parking.R;
import com.dratavex.parking.app.personage_centre.CarManagementActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import api.AppKeys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ParkingActivityTest extends AppTestSupport {

    /**
     * A null parent is enough here, because the row is only read and clicked.
     */
    private static View row(ParkingActivity page, int position) {
        return mainPageRows(page).getView(position, null, null);
    }

    private static String text(View view, int id) {
        return text(view.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void mainPageShowsTheParkAndATemporaryCarOpensItsPayment() {
        signedInWithCar(PHONE, PLATE);
        // The car entered 600 s ago without a month card, so the page marks it as temporary.
        server.carEnters(PLATE, System.currentTimeMillis() / 1000 - 600);
        // Clearing the stored park name shows that the page fills the title from the server and
        // saves the name back.
        preference().setParkName("");
        ParkingActivity page = mainPage(1);

        assertEquals("中心广场停车场", text(page.findViewById(R.id.textView_titleBarTitle)));
        // The count is 119 of 120 because the car that entered takes one space.
        assertEquals("119", text(page.findViewById(R.id.textView_stalls_num)));
        assertEquals("120", text(page.findViewById(R.id.textView_stalls_sum_num)));
        assertEquals("每小时5元", text(page.findViewById(R.id.textView_pay_time)));
        assertEquals("中心广场停车场", preference().getParkName());
        View car = row(page, 0);
        assertEquals(PLATE, text(car, R.id.textView_car_plate));
        assertEquals(string(R.string.temporary_car), text(car, R.id.textView_car_type));

        click(car);
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(ParkingTemporaryPayActivity.class.getName(), startedClass(pay));
        assertEquals(PLATE, pay.getStringExtra(AppKeys.cardValue));
        assertEquals("1", pay.getStringExtra("type"));
    }

    @Test
    public void monthCardCarOpensItsRenewal() {
        signedInWithCar(PHONE, PLATE);
        // The card type "A" and the expiry value reach the renewal screen as string extras.
        server.giveMonthCard(PLATE, "A", 1900000000L);
        ParkingActivity page = mainPage(1);
        View car = row(page, 0);
        assertEquals(string(R.string.month_card_car), text(car, R.id.textView_car_type));

        click(car);
        Intent renew = shadowOf(page).getNextStartedActivity();
        assertEquals(MonthRenewActivity.class.getName(), startedClass(renew));
        assertEquals(PLATE, renew.getStringExtra(AppKeys.cardValue));
        assertEquals("A", renew.getStringExtra("cardtype"));
        assertEquals("1900000000", renew.getStringExtra("expir"));
    }

    @Test
    public void lockedCarLinkOpensCarManagement() {
        signedInWithCar(PHONE, PLATE);
        server.car(PLATE).locked = true;
        ParkingActivity page = mainPage(1);
        assertEquals(string(R.string.car_locked), text(row(page, 0), R.id.textView_car_status));

        TextView link = page.findViewById(R.id.textView_pay_after_deblocking);
        assertTrue(link.getText().toString().endsWith(string(R.string.deblocking)));
        // Calling the span's onClick directly acts as a tap on the deblocking word.
        ClickableSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class);
        spans[0].onClick(link);
        assertEquals(CarManagementActivity.class.getName(), startedClass(shadowOf(page).getNextStartedActivity()));
    }

    @Test
    public void titleOpensParkChoiceAndItsReturnReloadsThePage() {
        signedInWithCar(PHONE, PLATE);
        ParkingActivity page = mainPage(1);
        click(page.findViewById(R.id.textView_titleBarTitle));
        ShadowActivity.IntentForResult choose = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ParkingListActivity.class.getName(), startedClass(choose.intent));
        assertEquals(6, choose.requestCode);
        assertTrue(choose.intent.getBooleanExtra("is_parking", false));

        // A car is added while park choice is open. The row count then reaching 2 shows that
        // result 6 made the page fetch its list again.
        server.addCar(PHONE, "沪B54321", "1");
        shadowOf(page).receiveResult(choose.intent, 6, new Intent());
        await(() -> mainPageRows(page).getCount() == 2);
    }

    @Test
    public void backTwiceQuits() {
        signedInWithCar(PHONE, PLATE);
        ParkingActivity page = mainPage(1);
        // The first back press is consumed and only shows the exit hint. The immediate second
        // press finishes the page.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(string(R.string.tip_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }
}
