/*
 * Tests for ParkingRecordActivity, a ViewPager of two fragments. ParkingRecordFragment lists
 * parking stays and ParkingPayRecordFragment lists renewals. The "type" extra picks the first
 * page: "1" opens stays at position 0 and "0" opens renewals at position 1. The helpers find a
 * fragment by its simple class name as tag, reach the inner list of its PullToRefreshListView,
 * count data rows without header and footer views, and build row views offset past the headers.
 */
package com.dratavex.parking.app.personage_centre;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.parking.AppTestSupport;
import com.dratavex.parking.R;
import com.dratavex.parking.app.MonthRenewActivity;
import com.dratavex.parking.app.PayAffirmActivity;
import com.dratavex.parking.utils.EncryptUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ParkingRecordActivityTest extends AppTestSupport {

    /**
     * Epoch seconds, read once when the class loads and shared by every test.
     */
    private static final long NOW = System.currentTimeMillis() / 1000;

    private static ParkingRecordActivity open(String type) {
        return launch(ParkingRecordActivity.class, new Intent(RuntimeEnvironment.getApplication(), ParkingRecordActivity.class)
                .putExtra("card", PLATE).putExtra("type", type));
    }

    private static View page(ParkingRecordActivity records, Class<?> fragment) {
        return records.getSupportFragmentManager().findFragmentByTag(fragment.getSimpleName()).getView();
    }

    private static ListView list(ParkingRecordActivity records, Class<?> fragment) {
        return ((PullToRefreshListView) page(records, fragment).findViewById(R.id.pullToRefreshListView)).getRefreshableView();
    }

    private static int rows(ParkingRecordActivity records, Class<?> fragment) {
        ListView list = list(records, fragment);
        // Header and footer views are part of getCount, so they are subtracted to leave only
        // record rows.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(ParkingRecordActivity records, Class<?> fragment, int position) {
        ListView list = list(records, fragment);
        // Adapter positions include the headers, so the data position is shifted past them.
        return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
    }

    private static boolean emptyShown(ParkingRecordActivity records, Class<?> fragment) {
        return page(records, fragment).findViewById(R.id.view_empty).getVisibility() == View.VISIBLE;
    }

    /** A month-card renewal paid from the balance, as PayAffirmActivity does it. */
    private static void renewalPaid() {
        signedInWithCar(PHONE, PLATE);
        server.giveMonthCard(PLATE, "月卡", NOW + 86400);
        server.addBalance(PHONE, "1000");
        server.member(PHONE).payPassword = EncryptUtils.encrypt("123456");
        // Opens the pay screen directly with the extras the renewal screen would pass, then
        // confirms with the stored password.
        PayAffirmActivity pay = launch(PayAffirmActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayAffirmActivity.class)
                .putExtra("card", PLATE).putExtra("type", "0").putExtra("money", "300.00").putExtra("renewaltime", "1")
                .putExtra("cardtype", "月卡").putExtra("balance", "1000.00").putExtra("expir", String.valueOf(NOW + 86400)));
        ((EditText) pay.findViewById(R.id.editTet_password)).setText("123456");
        click(pay.findViewById(R.id.button_confirm_pay));
        // The server's single renewal record shows that the payment went through before the
        // records screen opens.
        await(() -> server.renewalRecordCount(PLATE) == 1);
    }

    /** The user's pull on the list: down, a long move downwards, up. */
    private static void pullDown(View view) {
        // Every event uses the same time t. The moves run from y=40 to y=1000 in steps of 30, so
        // the finger travels 990 pixels below the press at y=10.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 1000; y += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1000, 0));
    }

    @Test
    public void parkingTabListsOnlyThisCarsStaysEachRowWithItsOwnPayment() {
        signedInWithCar(PHONE, PLATE);
        // Two stays for this car, the earlier one paid 12.00 at exit, plus a stay for another car
        // that must not appear. That makes 2 rows.
        server.carEnters(PLATE, NOW - 7200);
        server.carPaysAtExit(PLATE, "12.00");
        server.carEnters(PLATE, NOW - 3600);
        server.addCar(PHONE, "京B54321", "1");
        server.carEnters("京B54321", NOW - 7200);
        ParkingRecordActivity records = open("1");
        await(() -> rows(records, ParkingRecordFragment.class) == 2);
        assertEquals(PLATE, ((TextView) records.findViewById(R.id.textView_titleBarTitle)).getText().toString());
        assertEquals(0, ((ViewPager) records.findViewById(R.id.mViewPager)).getCurrentItem());
        // The newest stay, entered an hour ago, comes first and is unpaid with 0.00.
        View stay = row(records, ParkingRecordFragment.class, 0);
        assertEquals("中心广场停车场", ((TextView) stay.findViewById(R.id.tv_park_name)).getText().toString());
        assertEquals("未缴费", ((TextView) stay.findViewById(R.id.tv_pay_time)).getText().toString());
        assertEquals("0.00", ((TextView) stay.findViewById(R.id.tv_pay_money)).getText().toString());

        // Scrolling hands the list's row view back for the earlier, paid stay.
        ListView list = list(records, ParkingRecordFragment.class);
        // Passing the first row as the recycled view checks that the adapter rewrites every field
        // when it reuses a view.
        View paid = list.getAdapter().getView(list.getHeaderViewsCount() + 1, stay, list);
        assertEquals("12.00", ((TextView) paid.findViewById(R.id.tv_pay_money)).getText().toString());
        assertEquals("现金", ((TextView) paid.findViewById(R.id.tv_pay_type)).getText().toString());
        assertTrue(((TextView) paid.findViewById(R.id.tv_pay_time)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d .*"));
    }

    @Test
    @Config(qualifiers = "h5000dp")
    public void parkingRecordsLoadByPageUntilTheEndAndPullReloadsTheFirstPage() {
        signedInWithCar(PHONE, PLATE);
        for (int i = 1; i <= 13; i++) {
            server.carEnters(PLATE, NOW - 3600 * i);
        }
        ParkingRecordActivity records = open("1");
        PullToRefreshListView pull = page(records, ParkingRecordFragment.class).findViewById(R.id.pullToRefreshListView);
        ListView list = pull.getRefreshableView();
        TextView endHint = page(records, ParkingRecordFragment.class).findViewById(R.id.footer_load_tv);
        // The first page holds 10 of the 13 stays, and the wait also covers the end of the
        // refresh.
        await(() -> rows(records, ParkingRecordFragment.class) == 10 && !pull.isRefreshing());

        // A second scroll to the end before the next page has answered asks for nothing more.
        pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // After all pending requests are answered there are 13 rows: one extra page of 3, not two.
        allAnswered();
        assertEquals(13, rows(records, ParkingRecordFragment.class));
        // Another idle scroll at the end asks for more. With none left, the end hint shows, the
        // progress bar hides and the count stays 13.
        await(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        await(() -> endHint.getVisibility() == View.VISIBLE && page(records, ParkingRecordFragment.class)
                .findViewById(R.id.footer_load_pb).getVisibility() == View.GONE);
        assertEquals(string(R.string.park_record_maxtime_hint), endHint.getText().toString());
        assertEquals(13, rows(records, ParkingRecordFragment.class));

        // Pulling reloads only the first page, so the list drops back to 10 rows.
        pullDown(pull);
        await(() -> rows(records, ParkingRecordFragment.class) == 10);
    }

    @Test
    public void clearAllEmptiesTheParkingRecordsAfterConfirmation() {
        signedInWithCar(PHONE, PLATE);
        server.carEnters(PLATE, NOW - 3600);
        ParkingRecordActivity records = open("1");
        await(() -> rows(records, ParkingRecordFragment.class) == 1);

        TextView clear = records.findViewById(R.id.textView_titleBarRight);
        assertEquals(string(R.string.clear_parking_record), clear.getText().toString());
        click(clear);
        // Confirming the dialog clears the records on the server too, and the empty view appears.
        confirm("确定删除全部吗?");
        await(() -> rows(records, ParkingRecordFragment.class) == 0);
        assertEquals(0, server.parkingRecordCount(PLATE));
        assertTrue(emptyShown(records, ParkingRecordFragment.class));
    }

    @Test
    public void renewalTabRenewsAndDeletesARecord() {
        renewalPaid();
        ParkingRecordActivity records = open("0");
        // Type "0" opens the renewal page and hides the clear-all button.
        assertEquals(1, ((ViewPager) records.findViewById(R.id.mViewPager)).getCurrentItem());
        assertEquals(View.GONE, records.findViewById(R.id.textView_titleBarRight).getVisibility());
        await(() -> rows(records, ParkingPayRecordFragment.class) == 1);

        View renewal = row(records, ParkingPayRecordFragment.class, 0);
        assertEquals("中心广场停车场", ((TextView) renewal.findViewById(R.id.textView_parking_name)).getText().toString());
        click(renewal.findViewById(R.id.btn_renewal));
        Intent renew = awaitStarted(records);
        assertEquals(MonthRenewActivity.class.getName(), startedClass(renew));
        assertEquals(PLATE, renew.getStringExtra("card"));
        assertEquals("月卡", renew.getStringExtra("cardtype"));
        // The renewal button passes the car's current expiry, which already includes the renewal
        // just paid.
        assertEquals(String.valueOf(server.car(PLATE).expiry), renew.getStringExtra("expir"));

        click(renewal.findViewById(R.id.button_delete_order));
        // Deleting after confirmation removes the server's record and leaves the page empty.
        confirm(string(R.string.sure_to_delete));
        await(() -> rows(records, ParkingPayRecordFragment.class) == 0);
        assertEquals(0, server.renewalRecordCount(PLATE));
        assertTrue(emptyShown(records, ParkingPayRecordFragment.class));
    }
}
