/*
 * A Robolectric test follows the "coming soon" poster on the my tab of HomeActivity to
 * BeAboutToStartActivity. It then checks that the opened screen shows the order fair the stub
 * server holds for the id passed in the intent.
 */
package com.jalnerix.yamoport.activity.orderMeetDetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalnerix.yamoport.AppTestBase;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class BeAboutToStartActivityTest extends AppTestBase {

    /** The my page's "coming soon" poster (app_my, section 1, second line) opens its order fair's info. */
    @Test
    public void theComingSoonPosterShowsItsOrderFair() {
        // Logged out, so the poster is reachable without a session.
        signOut();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tv_tabMy).performClick();
        ShadowLooper.idleMainLooper();
        View soon = home.findViewById(R.id.tv_beAboutToStart);
        // The poster's click does nothing until the posters have loaded. The loop clicks again on
        // each poll until the home screen has started an activity.
        waitFor("the posters", () -> {
            soon.performClick();
            return shadowOf(home).peekNextStartedActivity() != null;
        });
        Intent intent = nextStarted(home, BeAboutToStartActivity.class);
        // The poster passes the order fair's id, 2, as the "id" extra.
        assertEquals(2, intent.getIntExtra("id", 0));

        BeAboutToStartActivity a = Robolectric.buildActivity(BeAboutToStartActivity.class, intent).setup().get();
        waitFor("the order fair", () -> "Summer Sandals Order Fair".equals(text(a, R.id.tv_name)));
        assertEquals("2031-05-10 09:00:00 - 2031-05-20 18:00:00", text(a, R.id.tv_time));
        // The address line is the localized label, a colon, then the server's address.
        assertEquals(a.getString(R.string.address) + ":Hall B, Yamo Expo Centre", text(a, R.id.tv_address));
        assertEquals("Sandals, slides and beach shoes for the coming summer, from twenty makers.", text(a, R.id.tv_introduce));
    }

    private static String text(BeAboutToStartActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
