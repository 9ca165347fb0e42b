/*
 * Exercises two behaviours shared by the base classes through real screens: the reaction to a
 * refused session, and the static list of open activities. expiredSession() writes a logged-in
 * state with dummy token and ids into the saved settings before each screen starts, so that
 * screen's first request is refused. assertPromptOpensLogIn() then checks the prompt's text and
 * the cleared session, and checks that confirming starts NewLoginActivity. The second test reads
 * ActivityCollector's list by reflection while one screen goes through its lifecycle.
 */
package com.jalnerix.yamoport.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.jalnerix.yamoport.AppTestBase;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.activity.login.NewLoginActivity;
import com.jalnerix.yamoport.activity.personal.PerseonalInfoActivity;
import com.jalnerix.yamoport.activity.personal.ShoppingTrolleyActivity;
import com.jalnerix.yamoport.activity.web.UserAgmentActivity;
import com.jalnerix.yamoport.utils.ActivityCollector;
import com.jalnerix.yamoport.utils.SpfUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class LoginPromptTest extends AppTestBase {
    /**
     * One settings handle on the application context serves both the setup helper and the
     * assertions.
     */
    private final SpfUtils spf = SpfUtils.getSpfUtils(RuntimeEnvironment.getApplication());

    /**
     * With a session the server no longer knows, a request answered with Config.code drops
     * the session and shows the log-in prompt, whose button opens NewLoginActivity: from a screen
     * (BaseActivity) and from a fragment (BaseFragment, the trolley tab).
     */
    @Test
    public void needLoginAnswerShowsThePromptThatOpensLogIn() {
        expiredSession();
        assertPromptOpensLogIn(Robolectric.buildActivity(PerseonalInfoActivity.class).setup().get());
        // The first screen's refused answer wiped the session, so it is planted again before the
        // fragment-based screen starts.
        expiredSession();
        assertPromptOpensLogIn(Robolectric.buildActivity(ShoppingTrolleyActivity.class).setup().get());
    }

    /** A screen is kept in ActivityCollector (to finish all at once) while open, and let go once destroyed. */
    @Test
    public void aDestroyedScreenLeavesTheCollector() {
        ActivityController<UserAgmentActivity> screen = Robolectric.buildActivity(UserAgmentActivity.class).setup();
        // The list is read by reflection, so renaming the "activities" field breaks this test at
        // run time, not at compile time.
        List<Activity> collected = ReflectionHelpers.getStaticField(ActivityCollector.class, "activities");
        assertTrue(collected.contains(screen.get()));
        // The controller steps through pause, stop and destroy in order. Only after destroy must
        // the screen be gone from the list.
        screen.pause().stop().destroy();
        assertFalse(collected.contains(screen.get()));
    }

    private void expiredSession() {
        spf.setLogin(true);
        spf.setToken("expired");
        spf.setImel("expired");
        spf.setUserId(7);
    }

    private void assertPromptOpensLogIn(Activity screen) {
        // The prompt follows the server's answer rather than setup itself, so the test waits until
        // a dialog exists and is showing.
        waitFor("the log-in prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.loginUse), ((TextView) prompt.findViewById(R.id.tv_showTip)).getText().toString());
        assertFalse(spf.getLoginStatuas());
        assertEquals("", spf.getToken());
        // The id planted as 7 through setUserId must read back as 0 through getImUserId.
        assertEquals(0, spf.getImUserId());
        prompt.findViewById(R.id.tv_confirm).performClick();
        assertFalse(prompt.isShowing());
        // Confirming must both close the dialog and make NewLoginActivity the next activity
        // started from that screen.
        nextStarted(screen, NewLoginActivity.class);
    }
}
