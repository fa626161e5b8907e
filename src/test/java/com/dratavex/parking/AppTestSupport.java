/*
 * Base for app tests under Robolectric. One ParkingServer is started per test JVM on the port in
 * the parking.port system property, and it is reset before each test. Helpers seed the server and
 * the app's MyPreference to look like a signed-in member, launch activities, and read the main
 * page's rows. HTTP answers and UI work land on the main looper, so the waiting helpers keep
 * idling it and polling until a condition holds, failing after 10 s.
 */
package com.dratavex.parking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.parking.app.ParkingActivity;
import com.dratavex.parking.utils.EncryptUtils;
import com.dratavex.parking.utils.MyPreference;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.ParkingServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app under Robolectric against the parking server's stand-in, which starts once on the port
 * the build's setting names (the app's ApiUrls point there) and is emptied before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "secret123";
    protected static final String PLATE = "京A12345";

    /**
     * Static, so it starts when the class first loads and is shared by every subclass.
     */
    protected static final ParkingServer server = ParkingServer.start(Integer.getInteger("parking.port"));

    @Before
    public void emptyServer() {
        // Resetting before each test keeps members, cars and flags such as down from leaking
        // between tests.
        server.reset();
    }

    protected static MyPreference preference() {
        return MyPreference.getInstance(RuntimeEnvironment.getApplication());
    }

    /** A member, signed in on this device as sign-in leaves it. */
    protected static int signedIn(String phone) {
        // The mid assigned by the server is stored with the phone and the encrypted password.
        // Screens then treat the device as signed in without any login request.
        int mid = server.addMember(phone, PASSWORD);
        preference().setUserId(phone);
        preference().setMid(mid);
        preference().setPassword(EncryptUtils.encrypt(PASSWORD));
        return mid;
    }

    /** A signed-in member whose car stands in the park they chose (park "1"). */
    protected static void signedInWithCar(String phone, String plate) {
        signedIn(phone);
        server.addCar(phone, plate, "1");
        preference().setParkEid("1");
        preference().setParkName("中心广场停车场");
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static Adapter mainPageRows(ParkingActivity page) {
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.refreshListView_addCart)).getRefreshableView();
        Adapter adapter = list.getAdapter();
        // The list may wrap the app's adapter in a HeaderViewListAdapter for its header and
        // footer. Unwrapping makes counts and positions cover only the cars.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The main page, once it shows that many cars. */
    protected static ParkingActivity mainPage(int cars) {
        ParkingActivity page = launch(ParkingActivity.class);
        // The adapter may still be null until the page sets it, so it is checked before counting.
        await(() -> mainPageRows(page) != null && mainPageRows(page).getCount() == cars);
        return page;
    }

    /** The screen a tap on the main page's only car opens. */
    protected static Intent openFromMainPage() {
        ParkingActivity page = mainPage(1);
        click(mainPageRows(page).getView(0, null, null));
        return awaitStarted(page);
    }

    /** Runs the main looper until the condition holds (answers arrive there), for at most 10 s. */
    protected static void await(BooleanSupplier condition) {
        // A condition that already holds returns at once, without idling the looper.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the expected state did not show");
            }
            // Idling runs queued main-looper work, such as delivered answers and posted UI
            // updates. The 5 ms sleep gives the HTTP threads time to answer before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Every call answered and its answer run on the main looper. */
    protected static void allAnswered() {
        // A running-call count of zero means no call is in flight. The extra idle then runs
        // callbacks posted by the last call.
        await(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String string(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    /** The screen the activity started last, waiting for it. */
    protected static Intent awaitStarted(Activity activity) {
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent. getNextStartedActivity consumes
        // it, so a later call sees the next intent instead.
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    protected static String startedClass(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** The latest dialog holding that view, waiting for it. */
    protected static Dialog awaitDialogWith(int viewId) {
        // Requiring the dialog to be showing and to hold the view keeps a dismissed or unrelated
        // dialog from being taken.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Fills the change-password screen and submits it. */
    protected static void changePassword(Activity screen, String old, String newPassword, String confirm) {
        type(screen, R.id.editText_oldPassword, old);
        type(screen, R.id.editText_newPassword, newPassword);
        type(screen, R.id.editText_confirmPassword, confirm);
        click(screen.findViewById(R.id.button_finish_modify));
    }

    /** Checks the message of the confirmation dialog that shows, then confirms it. */
    protected static void confirm(String message) {
        TextView shown = awaitDialogWith(R.id.button_right).findViewById(R.id.textView_message);
        org.junit.Assert.assertEquals(message, shown.getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button_right));
    }

    protected static void click(View view) {
        view.performClick();
        // Idling after the click lets the work the click posts run before the test checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
