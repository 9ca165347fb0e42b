/*
 * Drives the home tab against a stubbed server. startHome() builds HomeActivity and waits until
 * supplier rows, "you may like" rows and the banner adapter all exist. The tests then read rows
 * with texts(), tap views and check the intent each tap starts. The paging tests pull the
 * SmartRefreshLayout and count supplier rows. The offline and failure tests swap in the
 * ConnectivityManager's network info or an RxJava hook, and each hook is reset in a finally block
 * so later tests get the normal schedulers and observables. banner(), webView() and tapBanner()
 * reach views that are added to the layout at run time.
 */
package com.jalnerix.yamoport.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.jalnerix.yamoport.AppTestBase;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.activity.HomeActivity;
import com.jalnerix.yamoport.activity.detail.ShoesDetailActivity;
import com.jalnerix.yamoport.activity.detail.ShopMallDetailActivity;
import com.jalnerix.yamoport.activity.im.ChatActivity;
import com.jalnerix.yamoport.activity.orderMeetDetail.OrderMeetProductDetailActivity;
import com.jalnerix.yamoport.activity.web.NewsActivity;
import com.jalnerix.yamoport.activity.web.WebActivity;
import com.jalnerix.yamoport.dialog.CleanCatcheDialog;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.utils.SpfUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.SocketTimeoutException;
import java.util.Arrays;

import rx.Observable;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** The home tab (Home2Fragment in HomeActivity) against the catalogue of stubs/server/catalog.json. */
public class Home2FragmentTest extends AppTestBase {
    /**
     * The H5 address ends at "lang=", so the current language is appended: "en" by default, and
     * "zh_CN" once the setting changes.
     */
    private static final String H5 = Config.SHAREURL + "/mobile/appHomeActivity?lang=";
    /**
     * The five ticker titles in display order. The shown child decides the article opened: child 3
     * opens id 3 and child 4 opens id 8.
     */
    private static final String[] TICKER = {"Order fair tips: plan your trolley before you go",
            "New mesh fabrics cut sneaker weight", "How to read a shoe factory's sample sheet",
            "Five trends in kids' shoes for next season", "Microfiber suede: what buyers should ask"};
    /**
     * All eleven suppliers in order. The first page holds 6, and load more adds 5. Five is fewer
     * than 6, so paging stops there.
     */
    private static final String[] SUPPLIERS = {"Ming Footwear Co.", "Harbor Shoes Ltd.", "Riverstone Shoemakers",
            "Blue Peak Footwear", "Jade Step Shoes", "North Gate Boots", "Sunny Sandals Co.",
            "Little Feet Kids Shoes", "Golden Lace Footwear", "Cloud Walk Sneakers", "Oak Heel Leatherworks"};

    /** Banners, posters, ticker, order-fair goods, "you may like", suppliers, the H5 page, quick links. */
    @Test
    public void feedShowsItsBlocksAndOpensWhatIsTapped() {
        HomeActivity home = startHome();
        // Four banner pages, which are positions 0 to 3 for tapBanner below.
        assertEquals(4, banner(home).getAdapter().getCount());
        // The posters get their images after the feed arrives, so each one waits for a drawable
        // instead of asserting at once.
        for (int poster : new int[]{R.id.iv_matterial, R.id.iv_ordermeet, R.id.iv_boutique, R.id.iv_instock}) {
            waitFor("poster", () -> ((ImageView) home.findViewById(poster)).getDrawable() != null);
        }
        // texts() reads every child of the flipper, so an article added twice would show up as an
        // extra entry here.
        assertArrayEquals(TICKER, texts(home.findViewById(R.id.home_vf), R.id.home_vf_content));
        ((ViewFlipper) home.findViewById(R.id.home_vf)).setDisplayedChild(3);
        // With child 3 displayed, the tap opens news id 3.
        home.findViewById(R.id.home_vf).performClick();
        assertEquals(3, nextStarted(home, NewsActivity.class).getIntExtra("id", 0));

        String[] fair = {"Spring Runner", "Pastel Loafer", "Soft Ballet Flat", "Canvas Slip-on", "Light Trail Shoe", "Woven Mule"};
        RecyclerView fairList = home.findViewById(R.id.recycle_homeRecommend);
        // The same six goods fill both this list and the grid below, in the same order.
        assertArrayEquals(fair, texts(fairList, R.id.orderMeetDetail_tv_productName));
        fairList.getChildAt(1).performClick();
        // Row 1 is the second product, id 3002.
        assertEquals(3002, nextStarted(home, OrderMeetProductDetailActivity.class).getIntExtra("id", 0));
        GridView grid = home.findViewById(R.id.grid);
        assertArrayEquals(fair, texts(grid, R.id.orderMeetDetail_tv_productName));
        // performItemClick drives the grid's item listener with position 4 and id 4, which opens
        // the fifth product, 3005. The recycler rows above are clicked directly.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        assertEquals(3005, nextStarted(home, OrderMeetProductDetailActivity.class).getIntExtra("id", 0));

        RecyclerView like = home.findViewById(R.id.recycle_youmayLike);
        assertArrayEquals(new String[]{"Cloud Runner Sneaker", "Street Classic Low-top", "Oxford Brogue", "City Loafer",
                "Chelsea Boot", "Trail Hiking Boot"}, texts(like, R.id.tv_goodsName));
        // Row 3 is "City Loafer", which opens goods id 1004.
        like.getChildAt(3).performClick();
        assertEquals(1004, nextStarted(home, ShoesDetailActivity.class).getIntExtra("id", 0));

        // Before any load more, only the first page of six suppliers is listed.
        assertArrayEquals(Arrays.copyOf(SUPPLIERS, 6), texts(home.findViewById(R.id.recycle_Supplier), R.id.tv_supplierName));
        assertEquals(H5 + "en", shadowOf(webView(home)).getLastLoadedUrl());
        assertEquals("an icon's 404 keeps the page", View.VISIBLE, OrderMeetFragmentTest.httpError(webView(home), false));

        // The two arrays pair up by index. Each quick link opens WebActivity on the same path, and
        // only pageType differs.
        int[] links = {R.id.rll_top, R.id.rll_boutique, R.id.rll_instock};
        String[] types = {"hot", "designerFrames", "stock"};
        for (int i = 0; i < links.length; i++) {
            home.findViewById(links[i]).performClick();
            assertEquals("/mobile/designerFrames?pageType=" + types[i] + "&id=8",
                    nextStarted(home, WebActivity.class).getStringExtra("url"));
        }
    }

    /** A supplier's shop; its chat button asks a logged-out user to log in and opens the chat otherwise. */
    @Test
    public void supplierOpensItsShopAndChatsOnceLoggedIn() {
        HomeActivity home = startHome();
        RecyclerView suppliers = home.findViewById(R.id.recycle_Supplier);
        // Row 2 is the third supplier. Its shop opens with id 103 and type 1.
        suppliers.getChildAt(2).findViewById(R.id.tv_goSupplier).performClick();
        Intent shop = nextStarted(home, ShopMallDetailActivity.class);
        assertEquals(103, shop.getIntExtra("id", 0));
        assertEquals(1, shop.getIntExtra("type", 0));

        suppliers.getChildAt(2).findViewById(R.id.tv_recommendConactSupplier).performClick();
        // While logged out, the chat button shows a CleanCatcheDialog and starts no activity.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof CleanCatcheDialog && prompt.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        // After signing in, the same list on the same screen is used. Row 4's chat button opens
        // the chat on id 7 with type 2.
        signIn(BUYER, BUYER_PWD);
        suppliers.getChildAt(4).findViewById(R.id.tv_recommendConactSupplier).performClick();
        Intent chat = nextStarted(home, ChatActivity.class);
        assertEquals(7, chat.getIntExtra("id", 0));
        assertEquals(2, chat.getIntExtra("type", 0));
    }

    /**
     * Supplier paging: load more adds the next page until a page holds fewer than 6; refresh starts
     * over. The news ticker keeps one view per article through both (a tap opens the shown one).
     */
    @Test
    public void loadMoreAndRefreshPageTheSuppliersAndKeepOneTicker() {
        HomeActivity home = startHome();
        SmartRefreshLayout smf = home.findViewById(R.id.smf);
        RecyclerView suppliers = home.findViewById(R.id.recycle_Supplier);
        // The boolean picks load more (false) or refresh (true), as the waits after each call
        // show.
        pull(smf, false);
        // The first page of 6 plus the second page of 5 gives 11.
        waitFor("a first page of 6 lets load more", () -> suppliers.getAdapter().getItemCount() == 11);
        assertArrayEquals(SUPPLIERS, texts(suppliers, R.id.tv_supplierName));
        assertArrayEquals(TICKER, texts(home.findViewById(R.id.home_vf), R.id.home_vf_content));

        pull(smf, true);
        waitFor("first page again", () -> suppliers.getAdapter().getItemCount() == 6);
        // The wait covers only the suppliers, so settle() runs before the ticker that the refresh
        // also reloads is read.
        settle();
        assertArrayEquals(TICKER, texts(home.findViewById(R.id.home_vf), R.id.home_vf_content));
        ((ViewFlipper) home.findViewById(R.id.home_vf)).setDisplayedChild(4);
        // Child 4 of the rebuilt ticker opens id 8, so a tap still follows the article shown.
        home.findViewById(R.id.home_vf).performClick();
        assertEquals(8, nextStarted(home, NewsActivity.class).getIntExtra("id", 0));
        pull(smf, false);
        // The refresh restarted paging, so load more brings the count back from 6 to 11.
        waitFor("refresh lets load more again", () -> suppliers.getAdapter().getItemCount() == 11);
    }

    /** The H5 page's jsJumpNative and the banners' links: order-fair tab, web page or market. */
    @Test
    public void bridgeAndBannerLinksChooseTheirScreen() {
        HomeActivity home = startHome();
        BridgeWebView page = webView(home);
        // The bridge message with type 1 switches to the order-fair tab. That tab is selected only
        // after settle() runs the switch.
        assertTrue(page.dispatch("jsJumpNative", "{\"type\":1}", null));
        settle();
        assertTrue(home.findViewById(R.id.tv_tabOrderMeet).isSelected());
        // Type 2 opens WebActivity with appWebUrl passed on unchanged as the "url" extra.
        page.dispatch("jsJumpNative", "{\"type\":2,\"appWebUrl\":\"/mobile/news/detail?id=2\"}", null);
        assertEquals("/mobile/news/detail?id=2", nextStarted(home, WebActivity.class).getStringExtra("url"));
        // Data that is not JSON starts nothing and must not throw.
        page.dispatch("jsJumpNative", "not json", null);
        assertNull(shadowOf(home).getNextStartedActivity());

        // Returning to the home tab makes the banner visible again before it is tapped.
        home.findViewById(R.id.tv_tabHome).performClick();
        settle();
        // Banners 0, 2 and 3 each take a different path: a web page, the order-fair tab, and the
        // market tab with a keyword.
        tapBanner(home, 0);
        assertEquals("/mobile/news/detail?id=1", nextStarted(home, WebActivity.class).getStringExtra("url"));
        tapBanner(home, 2);
        settle();
        assertTrue(home.findViewById(R.id.tv_tabOrderMeet).isSelected());
        // Banner 2 left the order-fair tab selected, so the home tab is selected again before
        // banner 3 is tapped.
        home.findViewById(R.id.tv_tabHome).performClick();
        tapBanner(home, 3);
        settle();
        assertTrue(home.findViewById(R.id.tv_tabMarket).isSelected());
        // Banner 3 fills the market's search box with "Leather" and turns the market pager to page
        // 1.
        assertEquals("Leather", ((EditText) home.findViewById(R.id.et_marketSearch)).getText().toString());
        assertEquals(1, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
    }

    /** No network: the offline panel instead of the feed; back online, retry shows the feed and reloads the H5 page. */
    @Test
    public void noNetworkShowsThePanelUntilRetry() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A disconnected Wi-Fi network is installed before the activity is built, so its first
        // check already sees no network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.rll_noNetwork).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.constrain).getVisibility());
        home.findViewById(R.id.tv_request).performClick();
        assertEquals("retry while offline", View.GONE, home.findViewById(R.id.constrain).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The language is changed before the retry, so "zh_CN" in the loaded address shows that
        // the retry reloaded the page.
        prefs().setLanuage("zh_CN");
        home.findViewById(R.id.tv_request).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.constrain).getVisibility());
        assertEquals(H5 + "zh_CN", shadowOf(webView(home)).getLastLoadedUrl());
        RecyclerView suppliers = home.findViewById(R.id.recycle_Supplier);
        // The retry also fetches the suppliers again, and six rows is the first page.
        waitFor("suppliers", () -> suppliers.getAdapter().getItemCount() == 6);
    }

    /** A refresh whose requests fail (a timeout, with no message) shows the offline panel and ends, so load more works. */
    @Test
    public void aFailedRefreshShowsThePanelAndEnds() {
        HomeActivity home = startHome();
        SmartRefreshLayout smf = home.findViewById(R.id.smf);
        // While the hook is set, every observable that is subscribed to fails at once with a
        // SocketTimeoutException, whose message is null. The original observable is ignored.
        RxJavaHooks.setOnObservableStart((o, s) -> (Observable.OnSubscribe<Object>) sub -> sub.onError(new SocketTimeoutException()));
        try {
            pull(smf, true);
        } finally {
            // Reset in finally, so a failed pull does not leave every later request in the run
            // failing.
            RxJavaHooks.reset();
        }
        assertEquals(View.VISIBLE, home.findViewById(R.id.rll_noNetwork).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.constrain).getVisibility());
        RecyclerView suppliers = home.findViewById(R.id.recycle_Supplier);
        // Load more has to run right after the failed refresh and bring 11 rows, which needs the
        // refresh to have ended.
        pull(smf, false);
        waitFor("load more after the failed refresh", () -> suppliers.getAdapter().getItemCount() == 11);
    }

    /** The app is closed before the feed's replies land: they land on no screen and crash nothing. */
    @Test
    public void closingBeforeTheFeedLandsCrashesNothing() {
        TestScheduler io = new TestScheduler(); // holds the requests until the home is gone
        // Every use of the I/O scheduler is sent to the TestScheduler, so the feed's requests run
        // only when triggerActions is called.
        RxJavaHooks.setOnIOScheduler(s -> io);
        try {
            // The result is compared as a string with "[]", the form of an empty collection, so
            // nothing may have been thrown.
            assertEquals("[]", thrown(() -> {
                // The whole lifecycle up to destroy finishes before any request has run.
                Robolectric.buildActivity(HomeActivity.class).setup().pause().stop().destroy();
                // The held requests run now, so their replies arrive after the screen is
                // destroyed.
                io.triggerActions();
                settle();
            }).toString());
        } finally {
            // null puts back the default I/O scheduler for later tests.
            RxJavaHooks.setOnIOScheduler(null);
        }
    }

    /** The app's saved settings. */
    private static SpfUtils prefs() {
        return SpfUtils.getSpfUtils(RuntimeEnvironment.getApplication());
    }

    /** Starts the launcher and waits for the feed's three replies. */
    private static HomeActivity startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup suppliers = home.findViewById(R.id.recycle_Supplier);
        ViewGroup goods = home.findViewById(R.id.recycle_youmayLike);
        // Counting laid-out children, not adapter items, makes sure the rows exist before callers
        // read or tap them.
        waitFor("the home feed", () -> suppliers.getChildCount() > 0 && goods.getChildCount() > 0
                && banner(home).getAdapter() != null);
        return home;
    }

    private static ViewPager banner(HomeActivity home) {
        // The banner view's first child is its ViewPager.
        return (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
    }

    private static BridgeWebView webView(HomeActivity home) {
        // The bridge web view is the first child of ll_webview, added at run time.
        return (BridgeWebView) ((ViewGroup) home.findViewById(R.id.ll_webview)).getChildAt(0);
    }

    /** Taps the banner page at position (the page shown is the one at the pager's scroll). */
    private static void tapBanner(HomeActivity home, int position) {
        ViewPager pager = banner(home);
        // The jump is made without a smooth scroll, and idling the main looper lets the pager lay
        // out and scroll to the new page.
        pager.setCurrentItem(position, false);
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager's children may be in any order, so the page on screen is the one whose
            // left edge equals the scroll offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
                return;
            }
        }
        // Reached when no child sits at the scroll offset, for example when the pager has not laid
        // out.
        throw new AssertionError("no banner page " + position);
    }

    /** The text of the given view in each child (row) of a list. */
    private static String[] texts(ViewGroup list, int textId) {
        // The array has one entry per child view present, so only the rows that are laid out are
        // read, not the whole adapter.
        String[] out = new String[list.getChildCount()];
        for (int i = 0; i < out.length; i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            // A row without the given text view fails here, not with a NullPointerException on the
            // next line.
            assertNotNull(text);
            out[i] = text.getText().toString();
        }
        return out;
    }
}
