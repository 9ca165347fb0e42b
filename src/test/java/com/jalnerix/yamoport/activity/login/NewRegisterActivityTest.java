/*
 * Robolectric tests register new members through NewRegisterActivity against the stub server, by
 * phone and by e-mail. The activity shows its phone or e-mail form as a fragment in R.id.frame,
 * and the hidden one stays attached. shownForm therefore picks the visible fragment, and each test
 * looks the form up again after switching. fill completes the rest of a form once a code has been
 * read from RestServer. Successful runs end in assertLoggedInAs, which expects the app to log the
 * new member in. The later tests check the form's enable rules, local and server refusals, and
 * that destroying the screen while a countdown or a reply is pending leaves no error behind.
 */
package com.jalnerix.yamoport.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.jalnerix.yamoport.AppTestBase;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.activity.HomeActivity;
import com.jalnerix.yamoport.stubs.Members;
import com.jalnerix.yamoport.stubs.RestServer;
import com.jalnerix.yamoport.utils.SpfUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class NewRegisterActivityTest extends AppTestBase {
    /**
     * Preference store shared with the screens, read to see whether a session was saved after
     * registering.
     */
    private final SpfUtils spf = SpfUtils.getSpfUtils(RuntimeEnvironment.getApplication());

    /** Register by phone (+44, designer) and by e-mail (buyer); the app logs the new member in. */
    @Test
    public void registersByPhoneAndByEmailThenLogsIn() {
        NewRegisterActivity reg = Robolectric.buildActivity(NewRegisterActivity.class).setup().get();
        // The phone form is the one shown when the screen opens.
        View form = shownForm(reg);
        pickUnitedKingdom(form.findViewById(R.id.rll_quhao));
        String phone = "7701" + freshPhone().substring(7);
        type(form, R.id.et_userAccount, phone);
        form.findViewById(R.id.tv_sendCode).performClick();
        // The stub files the code under the account key "+44-" plus the number, the same key the
        // member is later found by.
        waitFor("the SMS code", () -> RestServer.lastCode("+44-" + phone) != null);
        fill(form, RestServer.lastCode("+44-" + phone), R.id.tv_design, "abc123");
        form.findViewById(R.id.tv_login).performClick();
        // A phone registration with the designer role is stored as SHOES_DESIGNER.
        assertLoggedInAs(reg, "+44-" + phone, "SHOES_DESIGNER");

        // The same activity is reused after signOut, so the e-mail half checks that a second
        // registration from one screen works.
        signOut();
        reg.findViewById(R.id.tv_emailRegister).performClick();
        // settle lets the fragment switch finish before shownForm looks for the visible form.
        settle();
        form = shownForm(reg);
        // The e-mail takes its unique part from a fresh phone, so repeated runs do not collide
        // with members registered earlier.
        String email = "new" + freshPhone().substring(4) + "@example.com";
        type(form, R.id.et_userAccount1, email);
        form.findViewById(R.id.tv_sendCode).performClick();
        waitFor("the e-mail code", () -> RestServer.lastCode(email) != null);
        fill(form, RestServer.lastCode(email), R.id.tv_buyer, "abc123");
        form.findViewById(R.id.tv_login).performClick();
        // The buyer role is stored as GENERAL.
        assertLoggedInAs(reg, email, "GENERAL");
    }

    /** Register stays shut until every field is right; bad accounts get no code; a wrong code is refused. */
    @Test
    public void formChecksAndRefusals() {
        NewRegisterActivity reg = Robolectric.buildActivity(NewRegisterActivity.class).setup().get();
        View form = shownForm(reg);
        View register = form.findViewById(R.id.tv_login);
        CheckBox agreed = form.findViewById(R.id.checkbox);
        // "12345" fails the phone format, so the send click only shows the local error toast.
        type(form, R.id.et_userAccount, "12345");
        form.findViewById(R.id.tv_sendCode).performClick();
        assertEquals(reg.getString(R.string.phoneFromatErro), ShadowToast.getTextOfLatestToast());
        String account = freshPhone();
        // Drops the four-character country prefix and types the bare number into the phone field.
        type(form, R.id.et_userAccount, account.substring(4));
        type(form, R.id.et_code, "000000");
        type(form, R.id.et_newPwd, "abc123");
        type(form, R.id.et_newPwdAgain, "abc123");
        agreed.setChecked(true);
        // Every other field is filled and the box is ticked, but with no role the button stays
        // disabled.
        assertFalse("no role yet", register.isEnabled());
        form.findViewById(R.id.rll_selectRole).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_buyer).performClick();
        // The enable check also runs when a role is picked, not only when text changes, so picking
        // the role last enables the button.
        assertTrue("role picked last", register.isEnabled());
        // Refilling with the same values must leave the button enabled.
        fill(form, "000000", R.id.tv_buyer, "abc123");
        assertTrue(register.isEnabled());
        agreed.setChecked(false);
        assertFalse("agreement not ticked", register.isEnabled());
        agreed.setChecked(true);
        type(form, R.id.et_newPwdAgain, "abc124");
        assertFalse("passwords differ", register.isEnabled());
        type(form, R.id.et_newPwdAgain, "abc123");
        // 000000 was never sent, so the server refuses it and no member may be created for the
        // number.
        register.performClick();
        waitFor("the refusal", () -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Members.byAccount(account));

        reg.findViewById(R.id.tv_emailRegister).performClick();
        settle();
        form = shownForm(reg);
        // Without an @ the address is refused locally with the e-mail format toast, before any
        // request.
        type(form, R.id.et_userAccount1, "new.example.com");
        form.findViewById(R.id.tv_sendCode).performClick();
        assertEquals(reg.getString(R.string.emailFomartErro), ShadowToast.getTextOfLatestToast());
        assertFalse(spf.getLoginStatuas());
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    /** Send code: one countdown with send shut, and leaving the screen during it is safe. */
    @Test
    public void sendCodeCountsDownOnceAndLeavingIsSafe() {
        ActivityController<NewRegisterActivity> screen = Robolectric.buildActivity(NewRegisterActivity.class).setup();
        View form = shownForm(screen.get());
        View send = form.findViewById(R.id.tv_sendCode);
        type(form, R.id.et_userAccount, freshPhone().substring(4));
        send.performClick();
        // The send button is disabled right after the click, before the server's reply.
        assertFalse("no second code during the countdown", send.isEnabled());
        waitFor("the code sent", () -> "the verification code has been sent".equals(ShadowToast.getTextOfLatestToast()));
        // Destroys the screen while its countdown is still running.
        screen.pause().stop().destroy();
        // Idling 61 s runs every countdown tick still queued on the main looper after destruction.
        // The test passes only if none of them throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
    }

    /** Leaving before the e-mail code, the e-mail or the phone registration answers: the answers land unharmed. */
    @Test
    public void leavingBeforeRepliesLand() {
        String email = "left" + freshPhone().substring(4) + "@example.com";
        String phone = freshPhone();
        // thrown runs the block; its report must print as "[]", with nothing thrown while replies
        // reach destroyed screens.
        assertEquals("[]", thrown(() -> {
            ActivityController<NewRegisterActivity> reg = Robolectric.buildActivity(NewRegisterActivity.class).setup();
            reg.get().findViewById(R.id.tv_emailRegister).performClick();
            settle();
            type(shownForm(reg.get()), R.id.et_userAccount1, email);
            shownForm(reg.get()).findViewById(R.id.tv_sendCode).performClick();
            // The screen is destroyed before the code reply arrives. The code is still stored on
            // the stub, as the wait below shows.
            reg.pause().stop().destroy();
            waitFor("the e-mail code", () -> RestServer.lastCode(email) != null);

            reg = Robolectric.buildActivity(NewRegisterActivity.class).setup();
            reg.get().findViewById(R.id.tv_emailRegister).performClick();
            settle();
            View form = shownForm(reg.get());
            type(form, R.id.et_userAccount1, email);
            // The code requested by the destroyed screen is used on a fresh one, since the stub
            // still holds it.
            fill(form, RestServer.lastCode(email), R.id.tv_buyer, "abc123");
            form.findViewById(R.id.tv_login).performClick();
            // The member is created even though the screen that asked for it is gone.
            reg.pause().stop().destroy();
            waitFor("the e-mail member", () -> Members.byAccount(email) != null);

            reg = Robolectric.buildActivity(NewRegisterActivity.class).setup();
            form = shownForm(reg.get());
            type(form, R.id.et_userAccount, phone.substring(4));
            form.findViewById(R.id.tv_sendCode).performClick();
            waitFor("the SMS code", () -> RestServer.lastCode(phone) != null);
            fill(form, RestServer.lastCode(phone), R.id.tv_buyer, "abc123");
            form.findViewById(R.id.tv_login).performClick();
            reg.pause().stop().destroy();
            waitFor("the phone member", () -> Members.byAccount(phone) != null);
            settle();
        }).toString());
        // None of the destroyed screens may have saved a session.
        assertFalse(spf.getLoginStatuas());
    }

    /**
     * Checks that the stub stored the account with the given role, and that the saved user id and
     * session belong to that member. It then expects HomeActivity to be started.
     */
    private void assertLoggedInAs(NewRegisterActivity reg, String account, String role) {
        waitFor("the log-in after registering", spf::getLoginStatuas);
        Members.Member m = Members.byAccount(account);
        assertEquals(role, m.getRole());
        assertEquals(m.getId(), spf.getImUserId());
        assertEquals(m, Members.bySession(spf.getToken(), spf.getImel()));
        nextStarted(reg, HomeActivity.class);
    }

    /** Code, role (picked in SelecctRoleDialog), both passwords, agreement box. */
    private static void fill(View form, String code, int role, String pwd) {
        // The role is chosen by opening the role dialog and clicking the given view id in the
        // latest dialog shown.
        type(form, R.id.et_code, code);
        form.findViewById(R.id.rll_selectRole).performClick();
        ShadowDialog.getLatestDialog().findViewById(role).performClick();
        type(form, R.id.et_newPwd, pwd);
        type(form, R.id.et_newPwdAgain, pwd);
        ((CheckBox) form.findViewById(R.id.checkbox)).setChecked(true);
    }

    /**
     * Returns the view of the first fragment in R.id.frame that is not hidden. Phone and e-mail
     * forms stay attached while one is hidden, so the id alone would not tell them apart.
     */
    private static View shownForm(NewRegisterActivity reg) {
        for (Fragment f : reg.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.frame && !f.isHidden()) {
                return f.getView();
            }
        }
        // Fails the test instead of returning null when no form is visible.
        throw new AssertionError("no register form shown");
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }
}
