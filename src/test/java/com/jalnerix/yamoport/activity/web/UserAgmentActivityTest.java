/*
 * Checks which legal text each link opens. NewLoginActivity has two links and NewRegisterActivity
 * has one, and each starts UserAgmentActivity with an intent that the test replays. The helper
 * shown builds that screen, waits for its web view to receive data and returns the HTML, so texts
 * from different screens can be compared.
 */
package com.jalnerix.yamoport.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.jalnerix.yamoport.AppTestBase;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.activity.login.NewLoginActivity;
import com.jalnerix.yamoport.activity.login.NewRegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

public class UserAgmentActivityTest extends AppTestBase {

    /**
     * The log-in screen's two links and the register screen's link open the agreement
     * ("The Service Rules" of theme 5) and the privacy policy (theme 3), fetched by themeId.
     */
    @Test
    public void showsAgreementAndPrivacyPolicy() {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        login.findViewById(R.id.tv_xieyi2).performClick();
        // Finding the article's text but not another article's title is what shows only one
        // article of theme 5 is loaded.
        String agreement = shown(nextStarted(login, UserAgmentActivity.class));
        assertTrue(agreement, agreement.contains("The Service Rules") && agreement.contains("good faith"));
        assertFalse("one article of the theme", agreement.contains("Membership Terms"));

        login.findViewById(R.id.tv_xieyi3).performClick();
        String privacy = shown(nextStarted(login, UserAgmentActivity.class));
        assertTrue(privacy, privacy.contains("Privacy Policy"));
        // The privacy theme is held to the same rule: another article's title must be absent.
        assertFalse(privacy.contains("Cookie Notice"));

        NewRegisterActivity reg = Robolectric.buildActivity(NewRegisterActivity.class).setup().get();
        reg.findViewById(R.id.rll_xieyi).performClick();
        // Identical HTML from both screens shows both links ask for the same theme.
        assertEquals(agreement, shown(nextStarted(reg, UserAgmentActivity.class)));
    }

    /** Starts the screen as asked and returns the HTML its web view loads. */
    private static String shown(Intent intent) {
        Activity page = Robolectric.buildActivity(UserAgmentActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webView));
        // The HTML only arrives after the request is answered, so the load data stays null until
        // then.
        waitFor("the article", () -> web.getLastLoadData() != null);
        return web.getLastLoadData().data;
    }
}
