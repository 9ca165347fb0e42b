/*
 * Checks under Robolectric that the app's launch intent resolves to HomeActivity, that the home
 * screen starts on the home tab, and that clicking each bottom tab selects it and shows its own
 * fragment in the fl_home container. The tabs are clicked in a fixed order that ends on home, so
 * every click moves away from the tab shown before it.
 */
package com.jalnerix.yamoport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.jalnerix.yamoport.AppTestBase;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.home.Home2Fragment;
import com.jalnerix.yamoport.home.Market2Fragment;
import com.jalnerix.yamoport.home.MyFragment;
import com.jalnerix.yamoport.home.OrderMeetFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HomeActivityTest extends AppTestBase {

    /** The launcher starts on the home tab, and each of the four bottom tabs shows its screen. */
    @Test
    public void launcherShowsItsFourTabs() {
        Context ctx = RuntimeEnvironment.getApplication();
        // The intent comes from the package manager's launcher entry, so the assertion below fails
        // if the manifest's launcher activity changes.
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();

        assertTrue(visible(home) instanceof Home2Fragment);
        int[] tabs = {R.id.tv_tabOrderMeet, R.id.tv_tabMarket, R.id.tv_tabMy, R.id.tv_tabHome};
        Class<?>[] screens = {OrderMeetFragment.class, Market2Fragment.class, MyFragment.class, Home2Fragment.class};
        // tabs and screens pair by index; home comes last so the first click already changes the
        // shown fragment.
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            settle();
            assertTrue(home.findViewById(tabs[i]).isSelected());
            assertEquals(screens[i], visible(home).getClass());
        }
    }

    /**
     * Returns the single non-hidden fragment in fl_home, or null when none is shown; a second
     * visible one fails the test, so switching tabs must hide the previous fragment rather than
     * leave it showing.
     */
    private static Fragment visible(HomeActivity home) {
        Fragment shown = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_home && !f.isHidden()) {
                assertEquals("one tab at a time", null, shown);
                shown = f;
            }
        }
        return shown;
    }
}
