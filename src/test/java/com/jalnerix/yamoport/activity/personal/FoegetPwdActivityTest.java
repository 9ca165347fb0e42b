/*
 * Drives the two-step password reset through Robolectric. FoegetPwdActivity takes the account and
 * the verification code, and the intent it starts is replayed into SetNewPwdActivity, which takes
 * the new password twice. The shared helper resetWithCode carries a filled-in first screen through
 * the code request, the code check, the new password and the return to NewLoginActivity. Each
 * happy-path test then signs in with the new password, which shows the change reached the server.
 * The refusal test checks validation on both screens, and that leaving a screen with requests
 * still pending throws nothing.
 */
package com.jalnerix.yamoport.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;


import com.jalnerix.yamoport.AppTestBase;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.activity.login.NewLoginActivity;
import com.jalnerix.yamoport.stubs.RestServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.FormBody;

public class FoegetPwdActivityTest extends AppTestBase {

    /**
     * By phone, without touching the mode toggle: the +44 member is reset, not the +86 member
     * with the same number (the reset sends "+44-number").
     */
    @Test
    public void resetsByPhone() {
        // Keeps everything after the first four characters of the account newMember returns as the
        // bare number. It then makes a second member under country code 44 with that same number,
        // so the two accounts differ only in their country code.
        String number = newMember().substring(4);
        String account = newMember("44", number);
        FoegetPwdActivity forgot = Robolectric.buildActivity(FoegetPwdActivity.class).setup().get();
        // Choosing the United Kingdom before the code is sent is what makes the request name the
        // 44 account rather than the first member.
        pickUnitedKingdom(forgot.findViewById(R.id.rll_quhao));
        type(forgot, R.id.et_userAccount, number);
        resetWithCode(forgot, account, "new456");
        // Only a sign-in with the new password checks that the reset reached this account and not
        // the other one.
        signIn(account, "new456");
    }

    /** By e-mail: the toggle shows the e-mail field. */
    @Test
    public void resetsByEmail() {
        // Builds the address from the digits of a fresh phone number so it does not clash with
        // another test's member.
        String email = "reset" + freshPhone().substring(4) + "@example.com";
        // Registers the e-mail account over REST. send_email makes RestServer hold a code for the
        // address, and the registration call passes that code as uid with the password abc123.
        call("member/register/send_email", new FormBody.Builder().add("email", email).build());
        call("app/member/emailMobileRegistration", new FormBody.Builder().add("username", email)
                .add("uid", RestServer.lastCode(email)).add("password", "abc123").add("rvo", "GENERAL").build());
        FoegetPwdActivity forgot = Robolectric.buildActivity(FoegetPwdActivity.class).setup().get();
        // The type toggle switches from phone to e-mail. The e-mail field is hidden until this
        // click, and the account then goes into et_account, not et_userAccount.
        forgot.findViewById(R.id.tv_selectType).performClick();
        assertTrue(forgot.findViewById(R.id.rll_email).isShown());
        type(forgot, R.id.et_account, email);
        resetWithCode(forgot, email, "new789");
        signIn(email, "new789");
    }

    /** Bad account, short or wrong code, too short or differing new passwords. */
    @Test
    public void refusesBadInput() {
        FoegetPwdActivity forgot = Robolectric.buildActivity(FoegetPwdActivity.class).setup().get();
        // Five digits are neither a phone number nor an e-mail address, so asking for a code is
        // refused with a toast right away.
        type(forgot, R.id.et_userAccount, "12345");
        forgot.findViewById(R.id.tv_sendCode).performClick();
        assertEquals(forgot.getString(R.string.inputCorrectEmailOrPhoneNumber), ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.et_userAccount, "13800000001");
        // The log-in button stays disabled until the code has six digits.
        type(forgot, R.id.et_code, "00000");
        assertFalse("5-digit code", forgot.findViewById(R.id.tv_login).isEnabled());
        type(forgot, R.id.et_code, "000000");
        // Six zeros pass the length check but are not a code the server sent. The refusal
        // therefore arrives asynchronously, and no next screen is started.
        forgot.findViewById(R.id.tv_login).performClick();
        waitFor("the refusal", () -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(forgot).getNextStartedActivity());

        // Starts the second screen directly with the extras the first screen would pass on. This
        // lets the password checks be tried without a valid code.
        Intent step2 = new Intent().putExtra("type", 2).putExtra("account", "13800000001")
                .putExtra("code", "000000").putExtra("countryCode", "86");
        SetNewPwdActivity setPwd = Robolectric.buildActivity(SetNewPwdActivity.class, step2).setup().get();
        // Five characters in both fields keep the save button disabled; six is the minimum.
        type(setPwd, R.id.et_newPwd1, "abc12");
        type(setPwd, R.id.et_newPwd2, "abc12");
        assertFalse("password under 6", setPwd.findViewById(R.id.tv_savePwd).isEnabled());
        // Filling the second field before the first checks that the enable rule reacts to either
        // field. The two now differ in their last character, so saving is refused with the
        // mismatch message.
        type(setPwd, R.id.et_newPwd2, "abc123");
        type(setPwd, R.id.et_newPwd1, "abc124");
        setPwd.findViewById(R.id.tv_savePwd).performClick();
        assertEquals(setPwd.getString(R.string.pwdnotFit), ShadowToast.getTextOfLatestToast());

        // Kept as a controller so the screen can be destroyed while its send-code and code-check
        // requests are still unanswered.
        ActivityController<FoegetPwdActivity> left = Robolectric.buildActivity(FoegetPwdActivity.class).setup();
        type(left.get(), R.id.et_userAccount, newMember().substring(4));
        type(left.get(), R.id.et_code, "000000");
        // The result of thrown must print as an empty list. That means destroying the screen
        // before both answers arrived raised nothing, even after settle lets the answers land.
        assertEquals("[]", thrown(() -> { // a code sent and a wrong one checked, the screen left before the answers
            left.get().findViewById(R.id.tv_sendCode).performClick();
            left.get().findViewById(R.id.tv_login).performClick();
            left.pause().stop().destroy();
            settle();
        }).toString());
    }

    /** Sends the code, types it, then sets the new password twice and goes back to log-in. */
    private static void resetWithCode(FoegetPwdActivity forgot, String account, String pwd) {
        // The code only exists once the send request has been answered, so the test waits for
        // RestServer to hold one for this account before typing it.
        forgot.findViewById(R.id.tv_sendCode).performClick();
        waitFor("the code", () -> RestServer.lastCode(account) != null);
        type(forgot, R.id.et_code, RestServer.lastCode(account));
        // A correct code makes the screen start SetNewPwdActivity. peekNextStartedActivity looks
        // without consuming the intent, so nextStarted can still take it afterwards.
        forgot.findViewById(R.id.tv_login).performClick();
        waitFor("the code check", () -> shadowOf(forgot).peekNextStartedActivity() != null);
        Intent next = nextStarted(forgot, SetNewPwdActivity.class);
        // The intent is replayed into a new SetNewPwdActivity, carrying whatever account, code and
        // country code the first screen put in it.
        SetNewPwdActivity setPwd = Robolectric.buildActivity(SetNewPwdActivity.class, next).setup().get();
        type(setPwd, R.id.et_newPwd1, pwd);
        type(setPwd, R.id.et_newPwd2, pwd);
        setPwd.findViewById(R.id.tv_savePwd).performClick();
        waitFor("the reset", () -> setPwd.getString(R.string.resetPwdSuceesee).equals(ShadowToast.getTextOfLatestToast()));
        // Moves the main looper clock on by two seconds, so that work the screen posted with a
        // delay up to that long runs before NewLoginActivity is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        nextStarted(setPwd, NewLoginActivity.class);
    }

    /**
     * setText fires the field's text watchers, which is how the enabled state of the buttons above
     * gets updated.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
