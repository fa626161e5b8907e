/*
 * Drives the pay-password screens against `server`: setting a pay password from account security,
 * setting it from the amend screen after a wrong code, and the local and server checks that leave
 * it unset. sendCode asks for a verification code and returns the one the server recorded for
 * PHONE. submit types that code and a password and taps next. assertPayPasswordSet then checks the
 * success toast, that the screen closes, the server's stored value and the saved flag. A real code
 * has to be fetched with sendCode before submit can succeed.
 */
package com.dratavex.parking.app.personage_centre;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dratavex.parking.AppTestSupport;
import com.dratavex.parking.R;
import com.dratavex.parking.utils.EncryptUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PayPasswordTest extends AppTestSupport {

    /**
     * Polls until the server holds a code for PHONE, so the code returned is never null.
     */
    private static String sendCode(Activity screen) {
        click(screen.findViewById(R.id.tv_reg2_daojishi));
        await(() -> server.lastCode(PHONE) != null);
        return server.lastCode(PHONE);
    }

    /**
     * The code goes into ed_reg1_phone and the password into ed_reg2_phone, with the same ids on
     * every pay-password screen this file opens.
     */
    private static void submit(Activity screen, String code, String payPassword) {
        type(screen, R.id.ed_reg1_phone, code);
        type(screen, R.id.ed_reg2_phone, payPassword);
        click(screen.findViewById(R.id.btn_reg2_next));
    }

    private static void assertPayPasswordSet(Activity screen, String payPassword) {
        awaitToast("支付密码设置成功");
        assertTrue(screen.isFinishing());
        // The server keeps the encrypted form, so the plain password goes through
        // EncryptUtils.encrypt before it is compared.
        assertEquals(EncryptUtils.encrypt(payPassword), server.member(PHONE).payPassword);
        // "1" under is_set_pay_pwd is the local record that a pay password now exists.
        assertEquals("1", preference().getString("is_set_pay_pwd"));
    }

    @Test
    public void payPasswordIsSetFromAccountSecurity() {
        signedIn(PHONE);
        IdSafeActivity safe = launch(IdSafeActivity.class);
        click(safe.findViewById(R.id.sv_pay_password));
        // The started intent is launched as it is, so the new screen gets whatever IdSafeActivity
        // put into it.
        Intent open = awaitStarted(safe);
        assertEquals(SettingPayPasswordActivity.class.getName(), startedClass(open));
        SettingPayPasswordActivity screen = launch(SettingPayPasswordActivity.class, open);
        // The phone field starts filled with the signed-in member's number.
        assertEquals(PHONE, ((EditText) screen.findViewById(R.id.ed_phone_num)).getText().toString());

        submit(screen, sendCode(screen), "123456");
        assertPayPasswordSet(screen, "123456");
    }

    @Test
    public void amendPayPasswordSetsThePayPassword() {
        signedIn(PHONE);
        AmendPayPasswordActivity screen = launch(AmendPayPasswordActivity.class);
        assertEquals(PHONE, ((EditText) screen.findViewById(R.id.ed_phone_num)).getText().toString());

        String code = sendCode(screen);
        // A wrong code comes first. After its error toast the progress dialog must be closed, and
        // the same screen then accepts the real code.
        submit(screen, "000000", "654321");
        awaitToast("验证码错误");
        assertFalse(screen.progressDialog.isShowing());
        submit(screen, code, "654321");
        assertPayPasswordSet(screen, "654321");
    }

    @Test
    public void untickedTermsBadPhoneWrongCodeOrShortPasswordLeaveItUnset() {
        signedIn(PHONE);
        SettingPayPasswordActivity screen = launch(SettingPayPasswordActivity.class);
        // The agreement box starts ticked, so this one click unticks it, and submitting then gives
        // only the terms toast.
        click(screen.findViewById(R.id.checkbox_agreement));
        submit(screen, "123456", "123456");
        assertEquals(string(R.string.read_the_ageement), ShadowToast.getTextOfLatestToast());
        click(screen.findViewById(R.id.checkbox_agreement));
        // An eleven-digit number the screen rejects gives phone_input_tip2, and no dialog is shown
        // at all.
        type(screen, R.id.ed_phone_num, "12345678901");
        click(screen.findViewById(R.id.tv_reg2_daojishi));
        assertEquals(string(R.string.phone_input_tip2), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        type(screen, R.id.ed_phone_num, PHONE);
        String code = sendCode(screen);
        submit(screen, "000000", "123456");
        awaitToast("验证码错误");
        // A valid code with a five-digit password is still refused, with the six-digit rule as the
        // toast.
        submit(screen, code, "12345");
        awaitToast("请输入6位数字");

        // After every refusal the server has no pay password, and the screen stays open with its
        // dialog closed.
        assertNull(server.member(PHONE).payPassword);
        assertFalse(screen.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
