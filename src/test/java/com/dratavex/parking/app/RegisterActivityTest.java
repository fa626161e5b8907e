/*
 * Tests for RegisterActivity, whose "flag" extra decides its job. "reg" registers and signs in,
 * while "modify" and "setPwd" reset a forgotten password. The helpers open the screen with a flag,
 * request a code and read the code the server issued, then type code and password and press next.
 * Other tests cover checks made on the device before any request, refusals from the server, and
 * the sixty-second resend countdown of the code button.
 */
package com.dratavex.parking.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dratavex.parking.AppTestSupport;
import com.dratavex.parking.R;
import com.dratavex.parking.app.personage_centre.SetPasswordActivity;
import com.dratavex.parking.utils.EncryptUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends AppTestSupport {

    private static RegisterActivity open(String flag) {
        return launch(RegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("flag", flag));
    }

    /**
     * Returns the code the server actually issued, so submit can type a correct one. The sent
     * toast is awaited first, so the code exists by then.
     */
    private static String sendCode(RegisterActivity reg) {
        click(reg.findViewById(R.id.tv_reg_get_code));
        awaitToast("验证码已发送");
        return server.lastCode(PHONE);
    }

    private static void submit(RegisterActivity reg, String code, String password) {
        type(reg, R.id.et_reg_code, code);
        type(reg, R.id.et_password, password);
        click(reg.findViewById(R.id.btn_reg_next));
    }

    /**
     * Reads the latest toast at once. It only suits checks done on the device, before any server
     * request.
     */
    private static void assertToast(int resId) {
        assertEquals(string(resId), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registrationSignsInWithItsPasswordAndRoutesToAddCar() {
        RegisterActivity reg = open("reg");
        type(reg, R.id.ed_reg_phone, PHONE);
        submit(reg, sendCode(reg), PASSWORD);

        // After registration the screen starts the add-car screen as signed in and closes itself.
        Intent next = awaitStarted(reg);
        assertEquals(AddCarActivity.class.getName(), startedClass(next));
        assertTrue(next.getBooleanExtra("is_login", false));
        assertTrue(reg.isFinishing());
        // The server and the preferences both hold the encrypted password, and the member id is
        // stored. A broadcast with the action "com.close.login_activity" must also have been sent.
        assertEquals(EncryptUtils.encrypt(PASSWORD), server.member(PHONE).password);
        assertEquals(server.member(PHONE).id, preference().getMid());
        assertEquals(EncryptUtils.encrypt(PASSWORD), preference().getPassword());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.close.login_activity".equals(i.getAction())));
    }

    @Test
    public void forgotPasswordSetsTheNewPasswordAndReturnsThePhone() {
        server.addMember(PHONE, PASSWORD);
        RegisterActivity reg = open("modify");
        type(reg, R.id.ed_reg_phone, PHONE);
        submit(reg, sendCode(reg), "newpass1");

        awaitToast("密码已重置");
        assertTrue(reg.isFinishing());
        // The screen finishes with RESULT_CANCELED yet still returns the phone under "DATA_KEY".
        assertEquals(Activity.RESULT_CANCELED, shadowOf(reg).getResultCode());
        assertEquals(PHONE, shadowOf(reg).getResultIntent().getStringExtra("DATA_KEY"));
        assertEquals(EncryptUtils.encrypt("newpass1"), server.member(PHONE).password);
    }

    @Test
    public void setPasswordsForgotButtonResetsWithTheStoredPhone() {
        signedIn(PHONE);
        SetPasswordActivity set = launch(SetPasswordActivity.class);
        click(set.findViewById(R.id.btn_forget_pwd));
        // The set-password screen's forgot button opens this screen with the "setPwd" flag and
        // closes itself.
        Intent forgot = awaitStarted(set);
        assertEquals("setPwd", forgot.getStringExtra("flag"));
        assertTrue(set.isFinishing());

        RegisterActivity reg = launch(RegisterActivity.class, forgot);
        EditText phone = reg.findViewById(R.id.ed_reg_phone);
        // In this mode the phone comes from the stored sign-in and cannot be edited, and the
        // agreement row is hidden.
        assertEquals(PHONE, phone.getText().toString());
        assertFalse(phone.isFocusable());
        assertEquals(View.GONE, reg.findViewById(R.id.linearLayout_agreement).getVisibility());
        submit(reg, sendCode(reg), "newpass1");
        awaitToast("密码已重置");
        assertTrue(reg.isFinishing());
        assertEquals(EncryptUtils.encrypt("newpass1"), server.member(PHONE).password);

        SetPasswordActivity change = launch(SetPasswordActivity.class);
        // Changing the password with "newpass1" as the old password succeeds only because the
        // reset has taken effect.
        changePassword(change, "newpass1", "newpass2", "newpass2");
        awaitToast(string(R.string.success_set_password));
        assertEquals(EncryptUtils.encrypt("newpass2"), server.member(PHONE).password);
    }

    @Test
    public void blankOrMalformedInputIsRefusedBeforeAnyRequest() {
        RegisterActivity reg = open("reg");
        Button getCode = reg.findViewById(R.id.tv_reg_get_code);
        Button next = reg.findViewById(R.id.btn_reg_next);
        // With no phone typed, the code button and the next button give different toasts.
        click(getCode);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        click(next);
        assertToast(R.string.hint_input_phone);

        // Ten digits keep the code button disabled. Eleven digits enable it, but "12345678901" is
        // still refused by both buttons.
        type(reg, R.id.ed_reg_phone, "1380013800");
        assertFalse(getCode.isEnabled());
        type(reg, R.id.ed_reg_phone, "12345678901");
        click(getCode);
        assertToast(R.string.phone_input_tip2);
        submit(reg, "123456", PASSWORD);
        assertToast(R.string.phone_input_tip2);

        type(reg, R.id.ed_reg_phone, PHONE);
        // Next stays disabled while the code is empty or the password has only five characters.
        type(reg, R.id.et_reg_code, "");
        assertFalse(next.isEnabled());
        type(reg, R.id.et_reg_code, "123456");
        type(reg, R.id.et_password, "12345");
        assertFalse(next.isEnabled());
        // The agreement starts accepted, since registration succeeds without touching it. This
        // click clears it, so the submit is refused for the terms.
        click(reg.findViewById(R.id.iv_new_reg_aggree));
        submit(reg, "123456", PASSWORD);
        assertToast(R.string.hint_agree_terms_of_service);

        // No dialog was shown and the server never issued a code, which proves that every refusal
        // above happened before a request.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertNull(server.lastCode(PHONE));
    }

    @Test
    public void wrongCodeIsRefusedWithTheServersMessage() {
        RegisterActivity reg = open("reg");
        type(reg, R.id.ed_reg_phone, PHONE);
        sendCode(reg);
        submit(reg, "000000", PASSWORD);

        // The server's own message is shown. No member is created, the screen stays put, and the
        // last dialog shown is closed again.
        awaitToast("验证码错误");
        assertNull(server.member(PHONE));
        assertFalse(reg.isFinishing());
        assertNull(shadowOf(reg).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void codeRequestFollowsTheFlagAndARefusalStartsNoCountdown() {
        server.addMember(PHONE, PASSWORD);
        RegisterActivity reg = open("reg");
        type(reg, R.id.ed_reg_phone, PHONE);
        // Under "reg" the server refuses a phone that is already a member. The button stays
        // enabled with its first label, which shows that no countdown started.
        click(reg.findViewById(R.id.tv_reg_get_code));
        awaitToast("该手机号已注册");
        Button getCode = reg.findViewById(R.id.tv_reg_get_code);
        assertTrue(getCode.isEnabled());
        assertEquals(string(R.string.huoqu), getCode.getText().toString());

        RegisterActivity forgot = open("modify");
        // Under "modify" the server refuses a phone that is not a member.
        type(forgot, R.id.ed_reg_phone, "13900139000");
        click(forgot.findViewById(R.id.tv_reg_get_code));
        awaitToast("该手机号未注册");
    }

    @Test
    public void countdownHoldsTheCodeButtonForSixtySeconds() {
        RegisterActivity reg = open("reg");
        type(reg, R.id.ed_reg_phone, PHONE);
        sendCode(reg);
        Button getCode = reg.findViewById(R.id.tv_reg_get_code);
        assertFalse(getCode.isEnabled());
        assertEquals(reg.getString(R.string.resend, "60"), getCode.getText().toString());

        // Retyping the phone during the countdown does not enable the button again.
        type(reg, R.id.ed_reg_phone, PHONE);
        // After 51 of the 60 seconds, 9 remain, shown zero-padded as "09".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        assertFalse(getCode.isEnabled());
        assertEquals(reg.getString(R.string.resend, "09"), getCode.getText().toString());

        // At 60 seconds the countdown ends, and the button is enabled again with the get-again
        // label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertTrue(getCode.isEnabled());
        assertEquals(string(R.string.anew_gain), getCode.getText().toString());
    }
}
