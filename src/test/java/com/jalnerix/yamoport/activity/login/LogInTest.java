/*
 * Robolectric tests drive the log-in screens through their views against the stub REST server.
 * Each test builds a screen, types into its fields, clicks, and waits for the asynchronous reply.
 * A successful log-in ends in assertSignedInAs, which reads the saved session through SpfUtils,
 * matches it against the stub Members and expects HomeActivity to be started. Tests that log in
 * twice call signOut in between, so the second log-in starts from a logged-out store. Refusal
 * cases check that the log-in button stays disabled or a toast is shown, and that no session is
 * saved and no screen is started.
 */
package com.jalnerix.yamoport.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;


import com.jalnerix.yamoport.AppTestBase;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.activity.HomeActivity;
import com.jalnerix.yamoport.stubs.Members;
import com.jalnerix.yamoport.stubs.RestServer;
import com.jalnerix.yamoport.utils.SpfUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class LogInTest extends AppTestBase {
    /**
     * The application's preference store, where the screens save the session. The tests read it
     * back to see whether a log-in took effect.
     */
    private final SpfUtils spf = SpfUtils.getSpfUtils(RuntimeEnvironment.getApplication());

    /** Password log-in by phone (country code picked in QuHaoDialog) and by e-mail. */
    @Test
    public void logsInWithPasswordByPhoneAndByEmail() {
        // A national number made of 7700 and the tail of freshPhone() after its first seven
        // characters. newMember files it under country code 44, so the log-in only finds this
        // member if the 44 picked below goes with the number.
        String phone = "7700" + freshPhone().substring(7);
        String account = newMember("44", phone);

        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        pickUnitedKingdom(login.findViewById(R.id.rll_quhao));
        // The dialog's pick is shown with two spaces, as "+  44", and must match exactly.
        assertEquals("+  44", ((TextView) login.findViewById(R.id.tv_quhao)).getText().toString());
        type(login, R.id.et_userAccount, phone);
        type(login, R.id.et_pwd, "abc123");
        login.findViewById(R.id.tv_login).performClick();
        // The expected id comes from the stub's member record, not from anything the screen shows.
        assertSignedInAs(login, Members.byAccount(account).getId());

        signOut();
        login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        // The e-mail switch makes the screen read et_userAccount1 instead of et_userAccount.
        login.findViewById(R.id.tv_emailLogin).performClick();
        type(login, R.id.et_userAccount1, BUYER);
        type(login, R.id.et_pwd, BUYER_PWD);
        login.findViewById(R.id.tv_login).performClick();
        // The shared BUYER account is expected to be member 1 in the stub.
        assertSignedInAs(login, 1);
    }

    /** Send an SMS code to the phone, type it, log in. */
    @Test
    public void logsInWithSmsCode() {
        String account = newMember();
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        // account starts with a four-character country prefix, so only the number after it is
        // typed.
        type(login, R.id.et_userAccount, account.substring(4));
        login.findViewById(R.id.tv_sendCode).performClick();
        waitFor("the SMS code", () -> RestServer.lastCode(account) != null);
        // While its countdown runs, the send button stays disabled so a second code cannot be
        // requested.
        assertFalse(login.findViewById(R.id.tv_sendCode).isEnabled());
        type(login, R.id.et_code, RestServer.lastCode(account));
        login.findViewById(R.id.tv_login).performClick();
        assertSignedInAs(login, Members.byAccount(account).getId());
    }

    /** PwdLoginActivity: a code log-in by default (country code picked in its dialog), a password log-in for type 1. */
    @Test
    public void pwdLoginScreenLogsInByCodeOrPassword() {
        String phone = "7702" + freshPhone().substring(7);
        String account = newMember("44", phone);
        PwdLoginActivity login = Robolectric.buildActivity(PwdLoginActivity.class).setup().get();
        pickUnitedKingdom(login.findViewById(R.id.rll_quhao));
        type(login, R.id.et_userAccount, phone);
        login.findViewById(R.id.tv_sendCode).performClick();
        waitFor("the SMS code", () -> RestServer.lastCode(account) != null);
        type(login, R.id.et_code, RestServer.lastCode(account));
        assertTrue("phone and code", login.findViewById(R.id.tv_login).isEnabled());
        login.findViewById(R.id.tv_login).performClick();
        assertSignedInAs(login, Members.byAccount(account).getId());

        signOut();
        // Extra type 1 puts PwdLoginActivity into password log-in; without it the screen logs in
        // by SMS code, as in the first half.
        login = Robolectric.buildActivity(PwdLoginActivity.class, new Intent().putExtra("type", 1)).setup().get();
        login.findViewById(R.id.tv_emailLogin).performClick();
        type(login, R.id.et_userAccount1, BUYER);
        type(login, R.id.et_pwd, BUYER_PWD);
        assertTrue("e-mail and password", login.findViewById(R.id.tv_login).isEnabled());
        login.findViewById(R.id.tv_login).performClick();
        assertSignedInAs(login, 1);
    }

    /** Input checks of both log-in screens, and the server's refusals shown as toasts. */
    @Test
    public void badInputKeepsLogInShutAndRefusalsAreShown() {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        type(login, R.id.et_userAccount, "13800000001");
        type(login, R.id.et_pwd, "buyer");
        // "buyer" has five characters, one short of the six-character minimum, so the button must
        // stay disabled before any request is made.
        assertFalse("password under 6", login.findViewById(R.id.tv_login).isEnabled());
        type(login, R.id.et_pwd, "wrong1");
        assertTrue(login.findViewById(R.id.tv_login).isEnabled());
        // Ten digits fail the check for the default Chinese number, which needs eleven.
        type(login, R.id.et_userAccount, "1380000000");
        assertFalse("10-digit Chinese phone", login.findViewById(R.id.tv_login).isEnabled());
        login.findViewById(R.id.tv_emailLogin).performClick();
        type(login, R.id.et_userAccount1, "buyer@example");
        type(login, R.id.et_pwd, "wrong1");
        assertFalse("e-mail without a domain", login.findViewById(R.id.tv_login).isEnabled());
        type(login, R.id.et_userAccount1, BUYER);
        login.findViewById(R.id.tv_login).performClick();
        // Here the local checks pass, so the click reaches the stub server. Its refusal text is
        // shown as a toast, and waitFor polls because the reply arrives asynchronously.
        waitFor("the refusal", () -> "wrong account or password".equals(ShadowToast.getTextOfLatestToast()));

        PhoneLoginActivity sms = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        type(sms, R.id.et_userAccount, "1380000");
        sms.findViewById(R.id.tv_sendCode).performClick();
        // The seven-digit number is refused locally: the toast appears at once and the countdown
        // never starts.
        assertEquals(sms.getString(R.string.phoneFromatErro), ShadowToast.getTextOfLatestToast());
        assertTrue("no countdown", sms.findViewById(R.id.tv_sendCode).isEnabled());
        type(sms, R.id.et_userAccount, "13800000001");
        type(sms, R.id.et_code, "12345");
        // Codes need six digits, so the five-digit one keeps log-in disabled.
        assertFalse("5-digit code", sms.findViewById(R.id.tv_login).isEnabled());
        type(sms, R.id.et_code, "000000");
        sms.findViewById(R.id.tv_login).performClick();
        waitFor("the refusal", () -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));

        // settle lets queued work finish first, so a late success would still show up in the
        // checks below.
        settle();
        assertFalse(spf.getLoginStatuas());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(shadowOf(sms).getNextStartedActivity());
    }

    /**
     * Waits for the saved log-in flag, then checks the stored user id, and checks that the stored
     * token and key name a live session of that same member in the stub. It then expects the
     * screen to have started HomeActivity.
     */
    private void assertSignedInAs(Activity screen, int id) {
        waitFor("the log-in", spf::getLoginStatuas);
        assertEquals(id, spf.getImUserId());
        assertEquals("token and key of a live session", Members.byId(id), Members.bySession(spf.getToken(), spf.getImel()));
        assertFalse(spf.getImel().isEmpty());
        // Runs main-looper tasks due within 1.5 s, so that a delayed start of HomeActivity has run
        // before nextStarted looks for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        nextStarted(screen, HomeActivity.class);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
