/*
 * Tests LoginActivity against the server. A valid sign-in stores the member in preferences, routes
 * to the main page and sets the push alias to the member id. A blank field, a wrong password or an
 * unreachable server each stop on a toast, with no screen started. The test also covers the
 * show-password checkbox and the forgot-password round trip that refills the phone.
 */
package com.dratavex.parking.app;

import android.content.Context;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dratavex.parking.AppTestSupport;
import com.dratavex.parking.R;
import com.dratavex.parking.utils.EncryptUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestSupport {

    /**
     * Each call launches a fresh login screen, so one test can try several inputs without leftover
     * state.
     */
    private LoginActivity signIn(String phone, String password) {
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.editText_username)).setText(phone);
        ((EditText) login.findViewById(R.id.ed_log_password)).setText(password);
        click(login.findViewById(R.id.btn_log));
        return login;
    }

    @Test
    public void memberSignsInAndIsRoutedToTheMainPage() {
        int mid = server.addMember(PHONE, PASSWORD);
        server.addCar(PHONE, PLATE, "1");
        LoginActivity login = signIn(PHONE, PASSWORD);

        assertEquals(ParkingActivity.class.getName(), startedClass(awaitStarted(login)));
        assertTrue(login.isFinishing());
        // The progress dialog shown during the request must be dismissed once the answer has been
        // handled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(PHONE, preference().getCode());
        assertEquals(mid, preference().getMid());
        assertEquals(EncryptUtils.encrypt(PASSWORD), preference().getPassword());
        // The alias may be written after the route, so it is awaited. It is read from the push
        // preferences file under the key "alias".
        await(() -> String.valueOf(mid).equals(RuntimeEnvironment.getApplication()
                .getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getString("alias", null)));
    }

    @Test
    public void blankFieldsAreRefusedBeforeAnyRequest() {
        LoginActivity login = signIn("", PASSWORD);
        assertEquals(string(R.string.please_enter_the_correct_username), ShadowToast.getTextOfLatestToast());
        // A lone space is refused like an empty password, so the check looks at more than length.
        signIn(PHONE, " ");
        assertEquals(string(R.string.please_enter_the_correct_password), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        server.addMember(PHONE, PASSWORD);
        LoginActivity login = signIn(PHONE, "wrong123");
        awaitToast("用户名或密码错误");
        assertFalse(preference().isLoggedIn());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void anUnreachableServerSaysSoAndHidesTheProgress() {
        server.addMember(PHONE, PASSWORD);
        // Setting down makes the server fail requests. The app shows its failure toast and still
        // hides the progress dialog.
        server.down = true;
        LoginActivity login = signIn(PHONE, PASSWORD);
        awaitToast("失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void checkboxShowsAndHidesThePassword() {
        LoginActivity login = launch(LoginActivity.class);
        CheckBox box = login.findViewById(R.id.checkbox);
        EditText password = login.findViewById(R.id.ed_log_password);
        click(box);
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(box);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void forgotPasswordReturnsWithThePhoneFilled() {
        LoginActivity login = launch(LoginActivity.class);
        click(login.findViewById(R.id.textView_forgetPwd));
        Intent forgot = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals("modify", forgot.getStringExtra("flag"));

        // The result code is RESULT_CANCELED, yet the phone under DATA_KEY is still copied into
        // the username field.
        shadowOf(login).receiveResult(forgot, RegisterActivity.RESULT_CANCELED, new Intent().putExtra("DATA_KEY", PHONE));
        assertEquals(PHONE, ((EditText) login.findViewById(R.id.editText_username)).getText().toString());
    }
}
