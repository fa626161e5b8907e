/*
 * Tests choosing a park in ParkingListActivity, which lists three parks from the server. When
 * opened with is_login and a plate, a tap binds that park to the member and the car, stores it in
 * preferences and opens the main page. When opened with is_parking, a tap sets the member's park
 * and finishes with result code 6.
 */
package com.dratavex.parking.app;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.parking.AppTestSupport;
import com.dratavex.parking.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import api.AppKeys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ParkingListActivityTest extends AppTestSupport {

    private static ListView choose(ParkingListActivity screen, int position) {
        ListView parks = screen.findViewById(R.id.lv_city);
        await(() -> parks.getAdapter().getCount() == 3);
        // performItemClick with a built row fires the list's item listener as a tap would.
        parks.performItemClick(parks.getAdapter().getView(position, null, parks), position, position);
        return parks;
    }

    @Test
    public void tappingAParkBindsItAndOpensTheMainPage() {
        signedIn(PHONE);
        // The empty eid leaves the car without a park, so the test can see the tap give it park
        // "2".
        server.addCar(PHONE, PLATE, "");
        ParkingListActivity screen = launch(ParkingListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ParkingListActivity.class).putExtra("is_login", true).putExtra(AppKeys.cardValue, PLATE));
        ListView parks = choose(screen, 1);
        TextView name = parks.getAdapter().getView(1, null, parks).findViewById(R.id.textView_park_name);
        assertEquals("科技园地下停车场", name.getText().toString());

        assertEquals(ParkingActivity.class.getName(), startedClass(awaitStarted(screen)));
        assertTrue(screen.isFinishing());
        assertEquals("2", server.member(PHONE).parkEid);
        assertEquals("2", server.car(PLATE).eid);
        assertEquals("2", preference().getEid());
        assertEquals("科技园地下停车场", preference().getParkName());
    }

    @Test
    public void choosingFromTheMainPageReturnsResult6() {
        signedInWithCar(PHONE, PLATE);
        ParkingListActivity screen = launch(ParkingListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ParkingListActivity.class).putExtra("is_parking", true));
        choose(screen, 2);
        await(screen::isFinishing);
        assertEquals(6, shadowOf(screen).getResultCode());
        // Position 2 gives park "3", just as position 1 gave park "2" above.
        assertEquals("3", server.member(PHONE).parkEid);
        assertEquals("人民医院停车场", preference().getParkName());
    }
}
