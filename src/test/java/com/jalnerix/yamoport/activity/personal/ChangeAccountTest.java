/*
 * Robolectric tests change a member's e-mail, phone and password through the settings screens
 * against the stub server. Robolectric only records the intents that screens start, so change
 * builds each next screen from the intent the previous one started. Each stage waits for the
 * stub's reply before going on. The stub's member record and RestServer.lastCode confirm each
 * change, and a fresh signIn proves a new or unchanged password. refusesBadInput opens each stage
 * directly with the extras it expects and checks that a bad step shows its toast and goes no
 * further.
 */
package com.jalnerix.yamoport.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnerix.yamoport.AppTestBase;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.activity.HomeActivity;
import com.jalnerix.yamoport.activity.login.NewLoginActivity;
import com.jalnerix.yamoport.stubs.Members;
import com.jalnerix.yamoport.stubs.RestServer;
import com.jalnerix.yamoport.utils.SpfUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Change the e-mail or the phone (proved by the password), change the password. */
public class ChangeAccountTest extends AppTestBase {
    /**
     * Preference store the screens save the session in, read to check sign-out and the cleared
     * token.
     */
    private final SpfUtils spf = SpfUtils.getSpfUtils(RuntimeEnvironment.getApplication());

    @Test
    public void changesEmailThenPhone() {
        String account = newMember();
        Members.Member member = Members.byAccount(account);
        signIn(account, "abc123");
        // The new e-mail reuses the account's number after its four-character prefix, so it does
        // not collide with other members.
        String email = "changed" + account.substring(4) + "@example.com";
        Activity codeScreen = change(R.id.rll_email, R.id.et_email, email);
        // The stub's member record holds the new e-mail once the code is accepted.
        assertEquals(email, member.getEmail());
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(codeScreen.getString(R.string.changEmailSuccess),
                ((TextView) done.findViewById(R.id.tv_showTip)).getText().toString());
        // This button on the success dialog signs the member out at once, and after a delay opens
        // the log-in screen.
        done.findViewById(R.id.tv_reserLogin).performClick();
        assertFalse(spf.getLoginStatuas());
        // Lets the delayed start of NewLoginActivity run before checking for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        nextStarted(codeScreen, NewLoginActivity.class);

        // Signing in with the new e-mail proves the change took effect.
        signIn(email, "abc123");
        String phone = freshPhone().substring(4);
        codeScreen = change(R.id.rll_phone, R.id.et_userAccount, phone);
        // A phone typed without a prefix is stored with the default +86.
        assertEquals("+86-" + phone, member.getPhone());
        // Closing the dialog instead clears the token and returns to HomeActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_dimiss).performClick();
        assertEquals("", spf.getToken());
        nextStarted(codeScreen, HomeActivity.class);
    }

    @Test
    public void changesPasswordWithTheOldOne() {
        String account = newMember();
        signIn(account, "abc123");
        Activity modify = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        type(modify, R.id.et_oldPwd, "abc123");
        type(modify, R.id.et_newPwd1, "xyz789");
        type(modify, R.id.et_newPwd2, "xyz789");
        modify.findViewById(R.id.tv_savePwd).performClick();
        // The screen finishes only after the server accepts the change.
        waitFor("the change", modify::isFinishing);
        // Signing in with the new password proves it was saved.
        signIn(account, "xyz789");
    }

    /** Wrong or badly formed passwords, a bad new e-mail, a wrong code: each stops its step. A new phone's code can be resent. */
    @Test
    public void refusesBadInput() {
        String account = newMember();
        signIn(account, "abc123");
        Activity check = Robolectric.buildActivity(UpateEmailActivity.class, new Intent().putExtra("type", 2)).setup().get();
        // Three characters fail the local password format check, so the toast appears at once.
        type(check, R.id.et_pwd, "abc");
        check.findViewById(R.id.tv_next).performClick();
        assertEquals(check.getString(R.string.acc_pwdFormatErro), ShadowToast.getTextOfLatestToast());
        type(check, R.id.et_pwd, "abc124");
        check.findViewById(R.id.tv_next).performClick();
        // A well-formed but wrong password goes to the server and is refused there; no next screen
        // may start.
        waitFor("the refusal", () -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(check).getNextStartedActivity());

        Intent step2 = new Intent().putExtra("type", 2).putExtra("pwd", "abc123");
        Activity newEmail = Robolectric.buildActivity(InputNewEmailActivity.class, step2).setup().get();
        // An address without a domain keeps the send-code button disabled.
        type(newEmail, R.id.et_email, "changed@example");
        assertFalse(newEmail.findViewById(R.id.tv_submitCode).isEnabled());

        String phone = freshPhone().substring(4);
        // Type 1 passes the new phone in the "email" extra, together with its country code 86.
        Intent step3 = new Intent().putExtra("type", 1).putExtra("email", phone)
                .putExtra("pwd", "abc123").putExtra("countryCode", "86");
        Activity code = Robolectric.buildActivity(InputEmailCodeActivity.class, step3).setup().get();
        // After 60 idle seconds the opening countdown is over and resending is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(code.findViewById(R.id.tv_curentDown).isEnabled());
        code.findViewById(R.id.tv_curentDown).performClick();
        waitFor("the resent SMS code", () -> RestServer.lastCode("+86-" + phone) != null);
        type(code, R.id.et_emailCode, "000000");
        code.findViewById(R.id.tv_gainCode).performClick();
        waitFor("the refusal", () -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code must not show the success dialog.
        assertNull(ShadowDialog.getLatestDialog());

        Activity modify = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        type(modify, R.id.et_oldPwd, "abc123");
        type(modify, R.id.et_newPwd1, "xyz789");
        type(modify, R.id.et_newPwd2, "xyz788");
        modify.findViewById(R.id.tv_savePwd).performClick();
        // Different new passwords are caught locally, before any request.
        assertEquals(modify.getString(R.string.pwdnotFit), ShadowToast.getTextOfLatestToast());
        type(modify, R.id.et_oldPwd, "abc124");
        type(modify, R.id.et_newPwd2, "xyz789");
        modify.findViewById(R.id.tv_savePwd).performClick();
        // A wrong old password is refused by the server, and the screen stays open.
        waitFor("the refusal", () -> "the old password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(modify.isFinishing());
        // The old password still signs in, so nothing was changed.
        signIn(account, "abc123");
    }

    /**
     * From settings: the password on UpateEmailActivity, the new e-mail or phone on
     * InputNewEmailActivity, the code sent to it on InputEmailCodeActivity; returns the
     * screen that shows the ModifySuccessDialog.
     */
    private static Activity change(int row, int field, String value) {
        // Opens the settings row, then builds each following screen from the intent its
        // predecessor started.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(row).performClick();
        Activity check = Robolectric.buildActivity(UpateEmailActivity.class, nextStarted(setting, UpateEmailActivity.class)).setup().get();
        type(check, R.id.et_pwd, "abc123");
        check.findViewById(R.id.tv_next).performClick();
        // The next screen is started only after the server accepts the password.
        waitFor("the password check", () -> shadowOf(check).peekNextStartedActivity() != null);
        Activity input = Robolectric.buildActivity(InputNewEmailActivity.class, nextStarted(check, InputNewEmailActivity.class)).setup().get();
        type(input, field, value);
        // The value typed in must be valid enough to enable sending the code.
        assertTrue(input.findViewById(R.id.tv_submitCode).isEnabled());
        input.findViewById(R.id.tv_submitCode).performClick();
        waitFor("the code", () -> shadowOf(input).peekNextStartedActivity() != null);
        Activity code = Robolectric.buildActivity(InputEmailCodeActivity.class, nextStarted(input, InputEmailCodeActivity.class)).setup().get();
        // The stub files e-mail codes under the address itself and phone codes under "+86-" plus
        // the number.
        type(code, R.id.et_emailCode, RestServer.lastCode(value.contains("@") ? value : "+86-" + value));
        // Keeps the current dialog so the wait below ends only when a new one, the success dialog,
        // is shown.
        Dialog before = ShadowDialog.getLatestDialog();
        code.findViewById(R.id.tv_gainCode).performClick();
        waitFor("the change", () -> ShadowDialog.getLatestDialog() != before);
        return code;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
