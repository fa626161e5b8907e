/*
 * Exercises the change-password screen: a change reached from account security, the local checks
 * that refuse input before any dialog, a refusal from the server, and a new password with a
 * trailing space. changePassword fills the old, new and confirm fields and submits. Success means
 * the toast shows, the screen finishes, and the server and the preference both hold the encrypted
 * new password.
 */
package com.dratavex.parking.app.personage_centre;

import com.dratavex.parking.AppTestSupport;
import com.dratavex.parking.R;
import com.dratavex.parking.utils.EncryptUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SetPasswordActivityTest extends AppTestSupport {

    @Test
    public void accountSecurityChangesThePassword() {
        signedIn(PHONE);
        IdSafeActivity safe = launch(IdSafeActivity.class);
        click(safe.findViewById(R.id.sv_change_password));
        SetPasswordActivity set = launch(SetPasswordActivity.class, awaitStarted(safe));
        // Confirms that the intent IdSafeActivity started names this screen.
        assertEquals(SetPasswordActivity.class.getName(), set.getIntent().getComponent().getClassName());
        changePassword(set, PASSWORD, "newpass1", "newpass1");

        awaitToast(string(R.string.success_set_password));
        assertTrue(set.isFinishing());
        assertEquals(EncryptUtils.encrypt("newpass1"), server.member(PHONE).password);
        assertEquals(EncryptUtils.encrypt("newpass1"), preference().getPassword());
    }

    @Test
    public void malformedMismatchedOrWrongOldPasswordIsRefusedBeforeAnyRequest() {
        signedIn(PHONE);
        SetPasswordActivity set = launch(SetPasswordActivity.class);
        // "abc" fails the old-password format check, and that field is cleared.
        changePassword(set, "abc", "newpass1", "newpass1");
        assertEquals(string(R.string.input_pw_old_warn), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(set, R.id.editText_oldPassword));
        // "new-pass" is refused as a new password, and only the new field is cleared.
        changePassword(set, PASSWORD, "new-pass", "new-pass");
        assertEquals(string(R.string.input_pw_new_warn), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(set, R.id.editText_newPassword));
        // A confirmation that differs from the new password is refused.
        changePassword(set, PASSWORD, "newpass1", "newpass2");
        assertEquals(string(R.string.new_password_no_accordance_with_confirm_password), ShadowToast.getTextOfLatestToast());
        // A well-formed old password that is not the saved one is refused on the device, since no
        // dialog is shown at any point in this test.
        changePassword(set, "wrongpass", "newpass1", "newpass1");
        assertEquals(string(R.string.input_pw_old_error), ShadowToast.getTextOfLatestToast());

        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertFalse(set.isFinishing());
        assertEquals(EncryptUtils.encrypt(PASSWORD), server.member(PHONE).password);
    }

    @Test
    public void serversRefusalIsShownAndTheStoredPasswordKept() {
        signedIn(PHONE);
        // The server's password no longer matches the locally saved one. The local old-password
        // check passes, but the server refuses with "原密码错误".
        server.member(PHONE).password = EncryptUtils.encrypt("changedElsewhere");
        SetPasswordActivity set = launch(SetPasswordActivity.class);
        changePassword(set, PASSWORD, "newpass1", "newpass1");

        awaitToast("原密码错误");
        assertFalse(set.isFinishing());
        // After the refusal the preference still holds the old encrypted password.
        assertEquals(EncryptUtils.encrypt(PASSWORD), preference().getPassword());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void newPasswordTypedWithSpacesIsStoredAsTheServerKeepsIt() {
        signedIn(PHONE);
        SetPasswordActivity set = launch(SetPasswordActivity.class);
        // The new password has a trailing space. The test only requires the saved preference to
        // equal whatever the server stored, not a particular trimming.
        changePassword(set, PASSWORD, "newpass1 ", "newpass1 ");

        awaitToast(string(R.string.success_set_password));
        assertEquals(server.member(PHONE).password, preference().getPassword());
    }
}
