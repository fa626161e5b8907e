/*
 * Robolectric tests for three screens: temporary-parking payment, month-card renewal and pay from
 * balance. They run against the test server inherited from AppTestSupport and check fees, the
 * chosen pay route, the dialogs shown and what the server ends up holding. Each helper signs in a
 * member with a car, seeds the server, launches the screen and waits until the server's answer has
 * filled it in. payAffirm goes one step further and follows the renewal screen's balance choice
 * into the pay-confirmation screen. The Alipay outcome is a static status on PayTask shared by
 * every test, so a test that wants a paid order sets it before paying.
 */
package com.dratavex.parking.app;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dratavex.parking.AppTestSupport;
import com.dratavex.parking.R;
import com.dratavex.parking.app.personage_centre.AmendPayPasswordActivity;
import com.dratavex.parking.app.personage_centre.SettingPayPasswordActivity;
import com.dratavex.parking.utils.EncryptUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ParkingPaymentTest extends AppTestSupport {

    /**
     * Both values are in epoch seconds. JUnit builds a new instance for each test, so each test
     * reads the clock once. expiry is ten days of 86400 seconds later than now.
     */
    private final long now = System.currentTimeMillis() / 1000;
    private final long expiry = now + 10 * 86400;

    /**
     * Puts back the "6001" status, which these tests show leaves an Alipay order unpaid with a
     * failure dialog. Because the status is static, a "9000" set by a success test would otherwise
     * carry into every later test.
     */
    @After
    public void unpaid() {
        PayTask.setResultStatus("6001");
    }

    /**
     * Builds a new cell from the adapter with no recycled view. Its activated state therefore
     * shows the adapter's current selection, not the state of a child already drawn in the grid.
     */
    private static TextView option(GridView grid, int position) {
        return (TextView) grid.getAdapter().getView(position, null, grid);
    }

    private static String dialogTitle() {
        // Waits for a dialog that contains a title view, because the pay result arrives after the
        // click and not within it.
        Dialog dialog = awaitDialogWith(R.id.textView_title);
        return ((TextView) dialog.findViewById(R.id.textView_title)).getText().toString();
    }

    /**
     * Callers may only assert on the screen after this returns: the wait for a non-empty current
     * price is what shows that the server's fee answer has arrived.
     */
    private ParkingTemporaryPayActivity temporaryPay(long entry) {
        signedInWithCar(PHONE, PLATE);
        server.carEnters(PLATE, entry);
        ParkingTemporaryPayActivity screen = launch(ParkingTemporaryPayActivity.class, openFromMainPage());
        await(() -> text(screen, R.id.textView_current_price).length() > 0);
        return screen;
    }

    private MonthRenewActivity monthRenew(String balance) {
        signedInWithCar(PHONE, PLATE);
        server.giveMonthCard(PLATE, "A", expiry);
        server.addBalance(PHONE, balance);
        MonthRenewActivity screen = launch(MonthRenewActivity.class, openFromMainPage());
        GridView grid = screen.findViewById(R.id.gridView_choose_moth);
        // Four month options mean the server's price list has loaded. Assertions on the default
        // choice and on the money field depend on it.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        return screen;
    }

    /** Pay from the balance, reached through the renewal screen's balance choice, with a pay password set. */
    private PayAffirmActivity payAffirm(String balance, String password) {
        MonthRenewActivity renew = monthRenew(balance);
        // Set after the renewal screen has loaded and before the balance click. Without a stored
        // pay password the balance choice asks the user to set one instead of opening the pay
        // screen. The server keeps the password in its encrypted form.
        server.member(PHONE).payPassword = EncryptUtils.encrypt("123456");
        click(renew.findViewById(R.id.view_balance_pay));
        // The intent taken from the renewal screen carries the money, balance and renewal-time
        // extras into the pay screen. Nothing is awaited after the confirm click, so callers wait
        // for the resulting dialog or toast.
        PayAffirmActivity screen = launch(PayAffirmActivity.class, awaitStarted(renew));
        ((EditText) screen.findViewById(R.id.editTet_password)).setText(password);
        click(screen.findViewById(R.id.button_confirm_pay));
        return screen;
    }

    @Test
    public void temporaryCarShowsEntryAndFeeAndAnUnpaidAlipayOrderFails() {
        // A stay of 5400 seconds (90 minutes). The server prices it at "10.00", while the
        // 600-second stays below come to 5.0.
        long entry = now - 5400;
        ParkingTemporaryPayActivity screen = temporaryPay(entry);
        assertEquals("10.00", text(screen, R.id.textView_current_price));
        assertEquals("0", preference().getString("is_set_pay_pwd")); // no password-free pay
        // Epoch seconds are multiplied by 1000 for Date. The text is formatted in the default time
        // zone, as the screen formats it.
        assertEquals("入场时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(entry * 1000)),
                text(screen, R.id.entrance_time));

        click(screen.findViewById(R.id.view_alipay));
        click(screen.findViewById(R.id.button_pay_out));
        assertEquals("支付失败", dialogTitle());
        // The failed order leaves the single stay from carEnters as the only parking record.
        assertEquals(1, server.parkingRecordCount(PLATE));
        click(awaitDialogWith(R.id.button_left).findViewById(R.id.button_left));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void temporaryCarPaysThroughUnionPay() {
        ParkingTemporaryPayActivity screen = temporaryPay(now - 600);
        click(screen.findViewById(R.id.view_unionPay));
        click(screen.findViewById(R.id.button_pay_out));

        Intent union = awaitStarted(screen);
        assertEquals(WapUnionpayActivity.class.getName(), startedClass(union));
        // The UnionPay page receives a numeric order id and the fee as a double, here 5.0 for the
        // ten-minute stay.
        assertTrue(union.getStringExtra("pid").matches("\\d+"));
        assertEquals(5.0, union.getDoubleExtra("total_fee", 0), 0.001);
        assertEquals("示例停车", union.getStringExtra("type"));
    }

    @Test
    public void payTypeIsRequiredOnBothPayScreens() {
        ParkingTemporaryPayActivity temporary = temporaryPay(now - 600);
        click(temporary.findViewById(R.id.button_pay_out));
        assertEquals(string(R.string.please_choose_pay_type), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();

        // The second screen reuses the member and car signed in by temporaryPay; only the month
        // card is added. The renew button is pressed before any pay type is chosen, and the check
        // runs locally, so no wait for the grid is needed.
        server.giveMonthCard(PLATE, "A", expiry);
        MonthRenewActivity renew = launch(MonthRenewActivity.class, openFromMainPage());
        click(renew.findViewById(R.id.button_renew_money));
        assertEquals(string(R.string.please_choose_pay_type), ShadowToast.getTextOfLatestToast());
        // Neither screen may start anything when no pay type is chosen.
        assertNull(shadowOf(temporary).getNextStartedActivity());
        assertNull(shadowOf(renew).getNextStartedActivity());
    }

    @Test
    public void paidTemporaryOrderShowsTheSuccessDialogThatClosesTheScreen() {
        // Set before launch so that the order placed by this test comes back paid.
        PayTask.setResultStatus("9000");
        ParkingTemporaryPayActivity screen = temporaryPay(now - 600);
        // In this test the Alipay-client check box alone is the pay choice.
        click(screen.findViewById(R.id.checkBox_useAlipayClient));
        click(screen.findViewById(R.id.button_pay_out));
        assertEquals("缴费成功", dialogTitle());
        click(awaitDialogWith(R.id.button_left).findViewById(R.id.button_left));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void paidRenewalShowsTheSuccessDialogThatClosesTheScreen() {
        PayTask.setResultStatus("9000");
        MonthRenewActivity screen = monthRenew("0");
        click(screen.findViewById(R.id.view_alipay));
        click(screen.findViewById(R.id.button_renew_money));
        // A paid renewal uses a longer title than a paid temporary stay. Its left button then
        // closes the renewal screen.
        assertEquals("缴费成功，请在15分钟内离场，超时需补交超出费用", dialogTitle());
        click(awaitDialogWith(R.id.button_left).findViewById(R.id.button_left));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void monthRenewalOffersMonthsFirstChosenAndPaysTheChosenAmount() {
        MonthRenewActivity screen = monthRenew("0");
        GridView grid = screen.findViewById(R.id.gridView_choose_moth);
        // One month at position 0 is chosen by default and costs 300.00. Choosing six months at
        // position 2 gives 6 × 300 = 1800.00 and moves the activated state from cell 0 to cell 2.
        assertEquals("300.00", text(screen, R.id.textView_money));
        assertTrue(option(grid, 0).isActivated());

        TextView sixMonths = option(grid, 2);
        assertEquals("6个月", sixMonths.getText().toString());
        grid.performItemClick(sixMonths, 2, 2);
        assertEquals("1800.00", text(screen, R.id.textView_money));
        assertTrue(option(grid, 2).isActivated());
        assertFalse(option(grid, 0).isActivated());

        click(screen.findViewById(R.id.view_unionPay));
        click(screen.findViewById(R.id.button_renew_money));
        Intent union = awaitStarted(screen);
        assertEquals(WapUnionpayActivity.class.getName(), startedClass(union));
        // The UnionPay fee follows the chosen option, not the default month.
        assertEquals(1800.0, union.getDoubleExtra("total_fee", 0), 0.001);
    }

    @Test
    public void balanceChoiceAsksForAPayPasswordOrOpensPayFromBalanceWithTheRenewal() {
        MonthRenewActivity screen = monthRenew("500.00");
        // With no pay password stored, the balance choice shows a confirm dialog with
        // pay_pwd_message, and confirming it opens the set-password screen.
        click(screen.findViewById(R.id.view_balance_pay));
        confirm(string(R.string.pay_pwd_message));
        assertEquals(SettingPayPasswordActivity.class.getName(), startedClass(awaitStarted(screen)));

        server.member(PHONE).payPassword = EncryptUtils.encrypt("123456");
        // Once the server holds a password, the same click opens the pay screen directly. It
        // passes the default one-month price, the balance formatted to two places, and "1" as the
        // renewal length.
        click(screen.findViewById(R.id.view_balance_pay));
        Intent pay = awaitStarted(screen);
        assertEquals(PayAffirmActivity.class.getName(), startedClass(pay));
        assertEquals("300.00", pay.getStringExtra("money"));
        assertEquals("500.00", pay.getStringExtra("balance"));
        assertEquals("1", pay.getStringExtra("renewaltime"));
    }

    @Test
    public void enoughBalancePaysTheRenewalFromIt() {
        payAffirm("500.00", "123456");
        assertEquals("缴费成功，请在15分钟内离场，超时需补交超出费用", dialogTitle());
        // 500.00 − 300.00 leaves 200.00. The new expiry is the old one moved by one calendar month
        // in the Asia/Shanghai zone, so the added length follows the month's real length rather
        // than a fixed number of days.
        assertEquals("200.00", server.member(PHONE).balance.toPlainString());
        assertEquals(Instant.ofEpochSecond(expiry).atZone(ZoneId.of("Asia/Shanghai")).plusMonths(1).toEpochSecond(),
                server.car(PLATE).expiry);
        assertEquals(1, server.renewalRecordCount(PLATE));
    }

    @Test
    public void tooLittleBalanceOffersARecharge() {
        // 100.00 is less than the 300.00 price, so instead of paying, the screen offers a recharge
        // in a dialog.
        PayAffirmActivity screen = payAffirm("100.00", "123456");
        Dialog dialog = awaitDialogWith(R.id.button_right);
        assertEquals(string(R.string.balance_no_enough_to_pay),
                ((TextView) dialog.findViewById(R.id.textView_message)).getText().toString());
        // The right button opens the recharge screen and finishes the pay screen. The balance
        // stays 100.00, since nothing was charged.
        click(dialog.findViewById(R.id.button_right));
        Intent recharge = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChongZhiActivity.class.getName(), startedClass(recharge));
        assertTrue(screen.isFinishing());
        ChongZhiActivity rechargeScreen = launch(ChongZhiActivity.class, recharge);
        await(() -> rechargeScreen.payTypeList != null);
        assertEquals("100.00", server.member(PHONE).balance.toPlainString());
    }

    @Test
    public void refusingTheRechargeSaysTheBalanceCannotPayAndLeaves() {
        PayAffirmActivity screen = payAffirm("100.00", "123456");
        // Refusing the recharge with the left button leads to a second dialog. Its left button
        // closes the pay screen without starting anything.
        click(awaitDialogWith(R.id.button_left).findViewById(R.id.button_left));
        Dialog dialog = awaitDialogWith(R.id.button_left);
        assertEquals(string(R.string.balance_cant_not_to_pay),
                ((TextView) dialog.findViewById(R.id.textView_message)).getText().toString());
        click(dialog.findViewById(R.id.button_left));
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void payPasswordMustBeSixDigitsAndRightAndTheAmendLinkOpensItsPage() {
        // Five digits are refused on the device, so the toast is read at once with no wait. The
        // six-digit wrong password goes to the server, which answers later, and the balance stays
        // untouched.
        PayAffirmActivity screen = payAffirm("500.00", "12345");
        assertEquals("您输入的支付密码格式不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.editTet_password)).setText("654321");
        click(screen.findViewById(R.id.button_confirm_pay));
        awaitToast("支付密码错误");
        assertEquals("500.00", server.member(PHONE).balance.toPlainString());

        click(screen.findViewById(R.id.textView_amend_pwd));
        Intent amend = shadowOf(screen).getNextStartedActivity();
        assertEquals(AmendPayPasswordActivity.class.getName(), startedClass(amend));
        // The amend-password screen opens with the member's phone already filled in.
        assertEquals(PHONE, text(launch(AmendPayPasswordActivity.class, amend), R.id.ed_phone_num));
    }
}
