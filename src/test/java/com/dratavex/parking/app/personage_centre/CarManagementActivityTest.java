/*
 * Tests for the car list in CarManagementActivity. They cover locking and unlocking a month-card
 * car behind a confirm dialog, deleting a car, a delete the server refuses, and opening a car's
 * records. open waits until the list holds the expected number of rows. row builds a new view from
 * the adapter so it shows current data. lockIcon reads the drawable resource the row's lock image
 * was created from.
 */
package com.dratavex.parking.app.personage_centre;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.parking.AppTestSupport;
import com.dratavex.parking.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CarManagementActivityTest extends AppTestSupport {

    private static final String TEMP_PLATE = "京B54321";

    private CarManagementActivity open(int rows) {
        CarManagementActivity manage = launch(CarManagementActivity.class);
        // The list fills only after the server answers, so the expected row count marks that load.
        await(() -> list(manage).getAdapter().getCount() == rows);
        return manage;
    }

    private static ListView list(CarManagementActivity manage) {
        return manage.findViewById(R.id.listView_car);
    }

    private static View row(CarManagementActivity manage, int position) {
        ListView list = list(manage);
        return list.getAdapter().getView(position, null, list);
    }

    private static int lockIcon(CarManagementActivity manage) {
        return shadowOf(((ImageView) row(manage, 0).findViewById(R.id.imageView_lock_icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void locksAndUnlocksAMonthCardCarAfterConfirmation() {
        signedInWithCar(PHONE, PLATE);
        // A month card that expires one day from now, which gives the row its lock control.
        server.giveMonthCard(PLATE, "月卡", System.currentTimeMillis() / 1000 + 86400);
        CarManagementActivity manage = open(1);
        assertEquals(R.drawable.item_unlock_image, lockIcon(manage));
        assertEquals(PLATE, ((TextView) row(manage, 0).findViewById(R.id.textView_car_num)).getText().toString());

        click(row(manage, 0).findViewById(R.id.imageView_lock_icon));
        // Cancelling with the left button must leave the server's car unlocked.
        click(awaitDialogWith(R.id.button_left).findViewById(R.id.button_left));
        assertFalse(server.car(PLATE).locked);

        click(row(manage, 0).findViewById(R.id.imageView_lock_icon));
        confirm(string(R.string.lockSingleCar));
        // The server is awaited first and the icon after it, because the row changes only once the
        // list has refreshed from the server's answer.
        await(() -> server.car(PLATE).locked);

        await(() -> lockIcon(manage) == R.drawable.item_lock_image);
        click(row(manage, 0).findViewById(R.id.imageView_lock_icon));
        confirm(string(R.string.deblockingSingleCar));
        await(() -> !server.car(PLATE).locked);
        await(() -> lockIcon(manage) == R.drawable.item_unlock_image);
    }

    @Test
    public void deletingACarRemovesItsRowAndTheServersCar() {
        signedInWithCar(PHONE, PLATE);
        // A second car is added so that one row is left after the delete.
        server.addCar(PHONE, TEMP_PLATE, "1");
        CarManagementActivity manage = open(2);

        click(row(manage, 0).findViewById(R.id.ll_delect));
        // The deleted first row takes the server's car with it, and the second car moves up to row
        // 0.
        await(() -> list(manage).getAdapter().getCount() == 1);
        assertNull(server.car(PLATE));
        assertEquals(TEMP_PLATE, ((TextView) row(manage, 0).findViewById(R.id.textView_car_num)).getText().toString());
    }

    @Test
    public void aRefusedDeleteKeepsTheRowAndShowsTheServersMessage() {
        signedInWithCar(PHONE, PLATE);
        CarManagementActivity manage = open(1);
        // Clearing the server after the list has loaded makes the delete fail. The server's
        // message is toasted and the row stays.
        server.reset();
        click(row(manage, 0).findViewById(R.id.ll_delect));
        awaitToast("用户不存在");
        assertEquals(1, list(manage).getAdapter().getCount());
    }

    @Test
    public void aRowOpensItsRecordsWithCardAndType() {
        signedInWithCar(PHONE, PLATE);
        CarManagementActivity manage = open(1);
        ListView list = list(manage);
        // Clicking a row opens that car's records with its plate and the type "1".
        list.performItemClick(row(manage, 0), 0, 0);
        Intent records = awaitStarted(manage);
        assertEquals(ParkingRecordActivity.class.getName(), startedClass(records));
        assertEquals(PLATE, records.getStringExtra("card"));
        assertEquals("1", records.getStringExtra("type"));
    }
}
