/*
 * Checks the personal centre screen: the member's phone, car count and avatar, the auto-lock
 * switch with its confirm dialog, a server refusal, and the rows that open settings and car
 * management. open() launches the screen and waits until the phone text shows, so later checks see
 * loaded data. lockSwitch fetches the auto-lock ShSwitchView. Each test seeds a member with a car
 * first, because the screen fills itself from the server.
 */
package com.dratavex.parking.app.personage_centre;

import android.app.Activity;
import android.widget.ImageView;

import com.dratavex.parking.AppTestSupport;
import com.dratavex.parking.R;
import com.dratavex.parking.widget.ShSwitchView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalCentreActivityTest extends AppTestSupport {

    private PersonalCentreActivity open() {
        PersonalCentreActivity centre = launch(PersonalCentreActivity.class);
        // The member data arrives after launch, so waiting on the phone text keeps later
        // assertions from reading empty fields.
        await(() -> PHONE.equals(text(centre, R.id.textView_phone_num)));
        return centre;
    }

    private static ShSwitchView lockSwitch(Activity a) {
        return a.findViewById(R.id.shswitchview_avoid_close);
    }

    @Test
    public void showsTheMemberAndTurnsAutoLockOnOnlyAfterConfirmation() {
        signedInWithCar(PHONE, PLATE);
        PersonalCentreActivity centre = open();
        assertEquals("1", text(centre, R.id.textView_car_count));
        assertEquals(string(R.string.lock_car_closed), text(centre, R.id.tv_is_open_avoid_close));
        await(() -> ((ImageView) centre.findViewById(R.id.iv_head_picture)).getDrawable() != null);

        click(lockSwitch(centre));
        // button_left declines, so the switch stays off and the server's autoLock stays "0".
        click(awaitDialogWith(R.id.button_left).findViewById(R.id.button_left));
        assertFalse(lockSwitch(centre).isOn());
        assertEquals("0", server.member(PHONE).autoLock);

        click(lockSwitch(centre));
        // button_right confirms. The switch turns on only after the server answers, hence the
        // await.
        click(awaitDialogWith(R.id.button_right).findViewById(R.id.button_right));
        await(() -> lockSwitch(centre).isOn());
        assertEquals("1", server.member(PHONE).autoLock);
        assertEquals(string(R.string.lock_car_opened), text(centre, R.id.tv_is_open_avoid_close));
    }

    @Test
    public void anOnSwitchTurnsOffWithoutConfirmation() {
        signedInWithCar(PHONE, PLATE);
        // Setting autoLock to "1" before open() makes the screen load with the switch already on.
        server.member(PHONE).autoLock = "1";
        PersonalCentreActivity centre = open();
        assertTrue(lockSwitch(centre).isOn());

        // Turning the switch off shows no dialog. The server value and the switch both change
        // without a tap on any button.
        click(lockSwitch(centre));
        await(() -> "0".equals(server.member(PHONE).autoLock));
        await(() -> !lockSwitch(centre).isOn());
        assertEquals(string(R.string.lock_car_closed), text(centre, R.id.tv_is_open_avoid_close));
    }

    @Test
    public void aRefusedSwitchStaysOffAndShowsTheServersMessage() {
        signedInWithCar(PHONE, PLATE);
        PersonalCentreActivity centre = open();
        // Clearing the server after loading leaves the screen with a member the server no longer
        // knows. The update is therefore refused, and the server's "用户不存在" text becomes the toast.
        server.reset();
        click(lockSwitch(centre));
        click(awaitDialogWith(R.id.button_right).findViewById(R.id.button_right));
        awaitToast("用户不存在");
        assertFalse(lockSwitch(centre).isOn());
    }

    @Test
    public void rowsOpenCarManagementAndSettingsAndTheReturnReloadsTheCount() {
        signedInWithCar(PHONE, PLATE);
        PersonalCentreActivity centre = open();
        click(centre.findViewById(R.id.rl_settting));
        assertEquals(SettingActivity.class.getName(), startedClass(awaitStarted(centre)));

        click(centre.findViewById(R.id.rl_car_manager));
        // Car management is started for a result, so it is read with
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        ShadowActivity.IntentForResult manage = shadowOf(centre).getNextStartedActivityForResult();
        assertEquals(CarManagementActivity.class.getName(), manage.intent.getComponent().getClassName());
        // A second car is added on the server and then a cancelled result is delivered. The count
        // still reloads to "2", so returning reloads it whatever the result code.
        server.addCar(PHONE, "京B54321", "1");
        shadowOf(centre).receiveResult(manage.intent, Activity.RESULT_CANCELED, null);
        await(() -> "2".equals(text(centre, R.id.textView_car_count)));
    }
}
