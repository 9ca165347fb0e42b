/*
 * Checks SettingActivity for the signed-in buyer: the account fields it shows, clearing the app's
 * cache directory, switching the language, and logging out. A language switch goes through
 * SelectLanguageActivity and HomeActivity. choose then returns a newly built settings screen, and
 * the title is read from that screen. The spf field reads the stored language, token and log-in
 * state that the screens change.
 */
package com.jalnerix.yamoport.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jalnerix.yamoport.AppTestBase;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.activity.HomeActivity;
import com.jalnerix.yamoport.stubs.Members;
import com.jalnerix.yamoport.utils.SpfUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SettingActivityTest extends AppTestBase {
    /**
     * Built from the application of the running test, so it reads the same preferences the screens
     * write.
     */
    private final SpfUtils spf = SpfUtils.getSpfUtils(RuntimeEnvironment.getApplication());

    /** E-mail and phone shown; the cache cleared; Chinese, then English chosen (settings and home follow); log out. */
    @Test
    public void showsAccountClearsCacheChangesLanguageAndLogsOut() throws IOException {
        signIn(BUYER, BUYER_PWD);
        // A 4096-byte file in the cache directory gives the clean action something to delete.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitFor("the member's info", () -> text(setting, R.id.tv_email).equals(BUYER));
        assertEquals("+86-13800000001", text(setting, R.id.tv_phone));

        // The cache is only cleared after the dialog's confirm button, and the size shown
        // afterwards is 0.
        setting.findViewById(R.id.tv_cleanCatche).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertFalse(cached.exists());
        assertEquals("0", text(setting, R.id.tv_meroySize));

        // Each choose returns a settings screen built after the switch, so its title is in the new
        // language.
        assertEquals("设置", title(choose(setting, R.id.rll_chinese, "首页")));
        assertEquals("zh_CN", spf.getLanuage());
        assertEquals("Settings", title(choose(setting, R.id.rll_english, "Home")));

        // The token is kept before logging out, so the test can check afterwards that the server
        // no longer knows it.
        String token = spf.getToken();
        // Logging out is tried on a further new screen, built after the switch to English.
        Activity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        again.findViewById(R.id.tv_exitLogin).performClick();
        waitFor("the log-out", () -> !spf.getLoginStatuas());
        assertEquals("", spf.getToken());
        assertNull("session closed on the server", Members.byToken(token));
        nextStarted(again, HomeActivity.class);
    }

    /**
     * Picks a language on SelectLanguageActivity, checks the home tab of the HomeActivity that it
     * opens, hands the result to settings, opens settings anew.
     */
    private static Activity choose(SettingActivity setting, int row, String homeTab) {
        // The language row starts SelectLanguageActivity, and its intent is replayed to get the
        // picker screen.
        setting.findViewById(R.id.rll_lanuage).performClick();
        Intent pick = nextStarted(setting, SelectLanguageActivity.class);
        SelectLanguageActivity language = Robolectric.buildActivity(SelectLanguageActivity.class, pick).setup().get();
        language.findViewById(row).performClick();
        Intent home = nextStarted(language, HomeActivity.class);
        // Building HomeActivity from the intent the picker started shows its home tab, already in
        // the chosen language.
        assertEquals(homeTab, text(Robolectric.buildActivity(HomeActivity.class, home).setup().get(), R.id.tv_tabHome));
        // Hands a result to the old settings screen, reusing the pick intent as the result data.
        shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, pick);
        // The caller reads the title from this new screen, not from the old one.
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static String title(Activity screen) {
        return text(screen, R.id.tv_title);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
