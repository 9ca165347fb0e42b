/*
 * Drives keyword search across two activities under Robolectric. The home screen starts
 * SearchActivity for a result, the typed keyword comes back as that result, and HomeActivity then
 * selects the market tab, copies the trimmed keyword into the market search box and filters the
 * featured shoes page. Robolectric records started activities without running them, so search
 * builds SearchActivity from the captured intent and feeds its result code and intent back to the
 * home activity by hand. A second test covers a blank keyword.
 */
package com.jalnerix.yamoport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnerix.yamoport.AppTestBase;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.home.Market2Fragment;
import com.jalnerix.yamoport.home.market.FeatureShoesFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchActivityTest extends AppTestBase {

    /** The home search bar's keyword opens the market on its featured shoes, found by it; twice. */
    @Test
    public void keywordReachesTheMarketThroughHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // First search, from the home tab: three boots are expected in the featured list, in this
        // order.
        search(home, "Boot", "Chelsea Boot", "Trail Hiking Boot", "Desert Chukka Boot");
        // The spaces around Sandal in the second search are there for the trim check in search,
        // which compares the market box with keywords.trim().
        home.findViewById(R.id.tv_tabHome).performClick();
        // the market is open by now: the second keyword reaches it through its search box
        search(home, " Sandal ", "Beach Slide Sandal", "Strappy Summer Sandal");
    }

    /** An empty search is not sent: a toast asks for a keyword and the box stays open. */
    @Test
    public void emptySearchToastsAndStays() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("  ");
        search.findViewById(R.id.tv_searchBtn).performClick();
        assertEquals(search.getString(R.string.home_searchEmpty), ShadowToast.getTextOfLatestToast());
        // Sending finishes the search activity (see search), so an unfinished activity shows the
        // keyword was not sent.
        assertFalse(search.isFinishing());
    }

    /** Searches from the home tab's search bar; the market's featured shoes are then the ones found. */
    private static void search(HomeActivity home, String keywords, String... found) {
        home.findViewById(R.id.tv_search).performClick();
        // The start is recorded, not run; taking it together with its request code lets the result
        // be routed back below.
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(100, asked.requestCode);
        // Building SearchActivity from the captured intent gives it exactly the extras the home
        // screen sent.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, asked.intent).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText(keywords);
        search.findViewById(R.id.tv_searchBtn).performClick();
        // Finishing here is the sign that the keyword was accepted and a result was set.
        assertTrue(search.isFinishing());
        // Hands the search activity's result code and intent to the home activity as if the system
        // had returned them.
        shadowOf(home).receiveResult(asked.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        settle();
        assertTrue(home.findViewById(R.id.tv_tabMarket).isSelected());
        assertEquals(keywords.trim(), ((EditText) home.findViewById(R.id.et_marketSearch)).getText().toString());
        RecyclerView list = featured(home).getView().findViewById(R.id.recycle_shoesList);
        // The filtered list arrives asynchronously, so the order-sensitive comparison is waited on
        // instead of asserted once.
        waitFor("featured shoes " + Arrays.toString(found), () -> names(list).equals(Arrays.asList(found)));
    }

    /**
     * Reads the names from the rows currently attached to the RecyclerView, in screen order; data
     * that has no laid-out row is not counted.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_recommendName)).getText().toString());
        }
        return names;
    }

    /**
     * Looks among the market fragment's child fragments for the FeatureShoesFragment whose type
     * argument is 1; pages of other types are skipped, and finding none fails the test.
     */
    private static Fragment featured(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof Market2Fragment) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    if (page instanceof FeatureShoesFragment && page.getArguments().getInt("type") == 1) {
                        return page;
                    }
                }
            }
        }
        throw new AssertionError("no featured shoes page");
    }
}
