/*
 * Tests the market tab's four pages, each a child fragment of Market2Fragment found by the pager's
 * "android:switcher:" tag. The helpers read state through views and adapters. names() lists goods
 * or supplier names only while the page's refresh layout is visible, so a page showing a no-data
 * or no-network image reads as empty. search() types into the shared box and sends
 * IME_ACTION_SEARCH, and row() idles a frame so rows exist before a tap. Keywords reach a page
 * three ways: the box, a type picked in ShoesTypeActivity, and HomeActivity.changMarket with a
 * link bean.
 */
package com.jalnerix.yamoport.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jalnerix.yamoport.AppTestBase;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.activity.HomeActivity;
import com.jalnerix.yamoport.activity.ShoesTypeActivity;
import com.jalnerix.yamoport.activity.detail.ShoesDetailActivity;
import com.jalnerix.yamoport.activity.detail.ShopMallDetailActivity;
import com.jalnerix.yamoport.modelbean.GoToLinkBean;
import com.jalnerix.yamoport.modelbean.ShoesListBean;
import com.jalnerix.yamoport.modelbean.ShoesSupplierListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Market2FragmentTest extends AppTestBase {

    /**
     * Each market tab lists its first page, loads the next, keeps the list after an empty later page
     * (the end), pages on after a new search that finds more than a page, refreshes, finds by
     * keyword, and a tap opens the goods' detail or the supplier's shop.
     */
    @Test
    public void eachTabPagesRefreshesAndFindsByKeyword() {
        // The market fragment exists only once its tab has been clicked, and market() looks it up
        // after that.
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.tv_tabMarket).performClick();
        Market2Fragment market = market(home);
        // The unfiltered item count per tab is a page of 10 plus the rest: 10 + 4, 10 + 2, 10 + 1
        // and 10 + 1.
        int[] totals = {14, 12, 11, 11};
        String[] wide = {"e", "e", "o", "e"}; // 13, 12, 11 and 11 found
        String[] words = {"boot", "leather", "sneakers", "textile"};
        String[][] found = {{"Chelsea Boot", "Trail Hiking Boot", "Desert Chukka Boot"},
                {"Full-grain Cowhide", "Nappa Lambskin"},
                {"Ming Footwear Co.", "Golden Lace Footwear", "Cloud Walk Sneakers"},
                {"Evergreen Textiles", "Pearl River Mesh", "Moonlight Microfiber"}};
        // The id of the first row after the keyword search. It is checked against the "id" extra
        // of the detail or shop intent.
        int[] firstId = {1005, 2001, 101, 202};
        for (int i = 0; i < 4; i++) {
            final int tab = i;
            // The box is shared by all tabs, so it is cleared first to keep the previous tab's
            // keyword from filtering this tab's first page.
            box(market).setText("");
            pager(market).setCurrentItem(tab);
            waitFor("tab " + tab + " page 1", () -> names(page(market, tab)).size() == 10);
            // settle() lets the first page's remaining work finish before the load-more pull.
            settle();
            pull(refresh(page(market, tab)), false);
            waitFor("tab " + tab + " page 2", () -> names(page(market, tab)).size() == totals[tab]);
            pull(refresh(page(market, tab)), false);
            settle();
            assertEquals("the list stays after the empty page", totals[tab], names(page(market, tab)).size());
            // The wide keyword finds more than one page (13 for tab 0), so paging has to start
            // again after the end reached above.
            search(market, wide[tab]);
            waitFor("tab " + tab + " new search", () -> names(page(market, tab)).size() == 10);
            settle();
            pull(refresh(page(market, tab)), false);
            waitFor("tab " + tab + " pages on", () -> names(page(market, tab)).size() > 10);
            // A refresh cuts the list back to the first 10 of that search.
            pull(refresh(page(market, tab)), true);
            waitFor("tab " + tab + " refreshed", () -> names(page(market, tab)).size() == 10);
            search(market, words[tab]);
            waitFor("tab " + tab + " finds " + words[tab],
                    () -> names(page(market, tab)).equals(Arrays.asList(found[tab])));

            row(page(market, tab), 0).performClick();
            // Tabs 0 and 1 list goods and open ShoesDetailActivity, while tabs 2 and 3 list
            // suppliers and open the shop. The type is tab % 2 + 1, so tab 0 sends 1, tab 1 sends
            // 2, tab 2 sends 1 and tab 3 sends 2.
            Intent next = nextStarted(home, tab < 2 ? ShoesDetailActivity.class : ShopMallDetailActivity.class);
            assertEquals(firstId[tab], next.getIntExtra("id", 0));
            assertEquals(tab % 2 + 1, next.getIntExtra("type", 0));
            if (tab == 2) { // a supplier's goods card opens that goods' detail
                // A supplier row holds its own goods list. The first card there opens goods 1002
                // with type 1.
                RecyclerView goods = row(page(market, tab), 0).findViewById(R.id.recycle_storeGoods);
                goods.findViewHolderForAdapterPosition(0).itemView.performClick();
                next = nextStarted(home, ShoesDetailActivity.class);
                assertEquals(1002, next.getIntExtra("id", 0));
                assertEquals(1, next.getIntExtra("type", 0));
            }
        }
    }

    /** Browse by type: the materials tab's type list returns the chosen name, which the tab finds. */
    @Test
    public void aChosenTypeIsSearched() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.tv_tabMarket).performClick();
        Market2Fragment market = market(home);
        // Page 1 is the materials tab, whose type list is opened next.
        pager(market).setCurrentItem(1);
        waitFor("materials", () -> names(page(market, 1)).size() == 10);
        market.getView().findViewById(R.id.classify_icon).performClick();
        // The classify icon starts the type picker for a result, with type 2 sent from this page.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(2, pick.getIntExtra("type", 0));

        ShoesTypeActivity types = Robolectric.buildActivity(ShoesTypeActivity.class, pick).setup().get();
        RecyclerView typeList = types.findViewById(R.id.recycle_type);
        waitFor("material types", () -> typeList.getAdapter().getItemCount() == 4);
        // Idling 100 ms lays out the type rows so that position 2 has a view holder to tap.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        typeList.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(types.isFinishing());
        // The picker answers with result code 200 and the chosen type's name, "Soles", and then
        // finishes.
        assertEquals(200, shadowOf(types).getResultCode());
        assertEquals("Soles", shadowOf(types).getResultIntent().getStringExtra("name"));

        // The picker was built on its own, so its result intent is handed to the home by hand,
        // together with the request intent.
        shadowOf(home).receiveResult(pick, 200, shadowOf(types).getResultIntent());
        assertEquals("Soles", box(market).getText().toString());
        waitFor("soles", () -> names(page(market, 1)).equals(
                Arrays.asList("EVA Foam Sole", "Rubber Cup Outsole", "Memory Foam Insole")));
    }

    /**
     * Keyword dispatch from a home link (HomeActivity.changMarket): page 2 searches the shoe
     * suppliers, page 3 the material suppliers, also when the market is not made yet or is on that
     * page already; a page change lists each supplier once.
     */
    @Test
    public void homeLinksSearchTheNamedMarketPage() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // The market is looked up only after this call, because the call itself has to bring the
        // fragment in.
        home.changMarket(link(2, "sneakers"));
        Market2Fragment market = market(home);
        assertEquals("sneakers", box(market).getText().toString());
        waitFor("shoe suppliers", () -> names(page(market, 2)).equals(
                Arrays.asList("Ming Footwear Co.", "Golden Lace Footwear", "Cloud Walk Sneakers")));
        // A second link for the same page replaces the keyword while that page is already shown.
        home.changMarket(link(2, "boots"));
        waitFor("boot makers", () -> names(page(market, 2)).equals(
                Arrays.asList("Blue Peak Footwear", "North Gate Boots")));

        home.changMarket(link(3, "textile"));
        List<String> textile = Arrays.asList("Evergreen Textiles", "Pearl River Mesh", "Moonlight Microfiber");
        waitFor("material suppliers", () -> names(page(market, 3)).equals(textile));
        // The wait can pass before a later load lands, so settle() runs and the list is checked
        // again for duplicates.
        settle();
        assertEquals("each supplier once", textile, names(page(market, 3)));
    }

    /** Harmless mistakes: a search that finds nothing shows the no-data image, no network its own. */
    @Test
    public void emptySearchAndNoNetworkShowTheirImages() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.tv_tabMarket).performClick();
        Market2Fragment market = market(home);
        waitFor("featured shoes", () -> names(page(market, 0)).size() == 10);
        // "zzz" matches nothing on the shoes page.
        search(market, "zzz");
        waitFor("no shoes", () -> shown(page(market, 0), R.id.iv_nodata));
        pager(market).setCurrentItem(3); // the tab change searches the box's words there
        waitFor("no suppliers", () -> shown(page(market, 3), R.id.iv_nodata));
        assertTrue(names(page(market, 0)).isEmpty() && names(page(market, 3)).isEmpty());

        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline for the home screen built next.
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeActivity offline = Robolectric.setupActivity(HomeActivity.class);
        offline.findViewById(R.id.tv_tabMarket).performClick();
        Market2Fragment offMarket = market(offline);
        for (int i = 0; i < 4; i++) {
            // Each page shows the no-network image with its refresh layout hidden, which is also
            // why names() would read as empty.
            assertTrue("tab " + i, shown(page(offMarket, i), R.id.iv_noNetwork));
            assertFalse(refresh(page(offMarket, i)).isShown());
        }
    }

    private static GoToLinkBean link(int page, String keywords) {
        // showPage picks the market page by index and keywords goes into the search box.
        String json = "{\"gotoType\": \"market\", \"showPage\": " + page + ", \"keywords\": \"" + keywords + "\"}";
        return new Gson().fromJson(json, GoToLinkBean.class);
    }

    private static boolean shown(Fragment page, int image) {
        // isShown is true only when every ancestor is visible too, so an image on a page that is
        // hidden reads as false.
        return page.getView().findViewById(image).isShown();
    }

    private static ViewPager pager(Market2Fragment market) {
        return market.getView().findViewById(R.id.viewPager);
    }

    private static Market2Fragment market(HomeActivity home) {
        // settle() lets the tab switch's fragment transaction run before the fragments are
        // searched.
        settle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof Market2Fragment) {
                return (Market2Fragment) f;
            }
        }
        throw new AssertionError("no market");
    }

    private static Fragment page(Market2Fragment market, int i) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>". A page not
        // yet created gives null, which names() treats as empty.
        return market.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i);
    }

    private static EditText box(Market2Fragment market) {
        return market.getView().findViewById(R.id.et_marketSearch);
    }

    /** Types the words into the market's box and presses the keyboard's search key. */
    private static void search(Market2Fragment market, String words) {
        box(market).setText(words);
        box(market).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static SmartRefreshLayout refresh(Fragment page) {
        return page.getView().findViewById(R.id.smf);
    }

    private static RecyclerView list(Fragment page) {
        View v = page.getView().findViewById(R.id.recycle_shoesList);
        // Goods pages hold recycle_shoesList and supplier pages recycle_brandStrore, so the first
        // one found is the page's list.
        return (RecyclerView) (v != null ? v : page.getView().findViewById(R.id.recycle_brandStrore));
    }

    /** The names the page's list holds, when the list (not an image instead of it) is shown. */
    private static List<String> names(Fragment page) {
        List<String> out = new ArrayList<>();
        // A missing page or view reads as empty, so waits may start before the page exists.
        if (page == null || page.getView() == null || refresh(page).getVisibility() != View.VISIBLE) {
            return out;
        }
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list(page).getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object o = adapter.getItem(i);
            // Any item that is not a goods bean is cast to the supplier bean.
            out.add(o instanceof ShoesListBean.ResultBean.ItemsBean ? ((ShoesListBean.ResultBean.ItemsBean) o).getName()
                    : ((ShoesSupplierListBean.ResultBean.ItemsBean) o).getName());
        }
        return out;
    }

    private static View row(Fragment page, int position) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // a frame: the list lays out its rows
        // A view holder exists only for a row that has been laid out, which is why a frame is
        // idled above.
        return list(page).findViewHolderForAdapterPosition(position).itemView;
    }
}
