/*
 * These tests drive HomeActivity under Robolectric and check MyFragment, the "my" tab, against
 * state the tests first set up through the app's server calls. Each test signs a member in,
 * collects shoes or places an order with call(...), and only then builds the home activity, so the
 * page's first load already sees those changes. Text and counts that the page fills in after
 * loading are checked through waitFor polling. A click is checked by the activity it starts.
 * myPage has to run after every tab switch so the fragment is shown before its views are read.
 */
package com.jalnerix.yamoport.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnerix.yamoport.AppTestBase;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.activity.HomeActivity;
import com.jalnerix.yamoport.activity.detail.ShoesDetailActivity;
import com.jalnerix.yamoport.activity.detail.ShopMallDetailActivity;
import com.jalnerix.yamoport.activity.im.HistoryMessageActivity;
import com.jalnerix.yamoport.activity.im.ShowPersonalInfoActivity;
import com.jalnerix.yamoport.activity.personal.MyOrderActivity;
import com.jalnerix.yamoport.activity.personal.PerseonalInfoActivity;
import com.jalnerix.yamoport.activity.personal.SettingActivity;
import com.jalnerix.yamoport.activity.personal.ShoppingTrolleyActivity;
import com.jalnerix.yamoport.adapter.personal.MyRecommendSupplierAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MyFragmentTest extends AppTestBase {

    /** The my page shows the member's phone and role, the trolley and order counts, and a recommended maker with its shoes. */
    @Test
    public void showsTheMemberCountsAndARecommendedMaker() {
        String account = newMember();
        signIn(account, "abc123");
        // The test expects 1 in the trolley and 2 orders after collecting these three shoes and
        // ordering two of them.
        for (int id : new int[]{3001, 3002, 3003}) {
            collect(id);
        }
        // The order body is a JSON array of shoe ids: 3001 and 3002, the first two shoes
        // collected.
        call("app/orderMessage/create", RequestBody.create(MediaType.parse("application/json"), "[3001,3002]"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View page = myPage(home);
        // The phone number appears only after the page has loaded, so a direct assert here could
        // run too early.
        waitFor("the member", () -> account.equals(text(page, R.id.tv_personPhone)));
        assertEquals(home.getString(R.string.buyer), text(page, R.id.tv_roleText));
        waitFor("the counts", () -> "1".equals(text(page, R.id.tv_shoppingTrolleyNum)) && "2".equals(text(page, R.id.tv_orderNum)));
        // A non-zero order count keeps its badge visible; the third test checks that 0 hides it.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_orderNum).getVisibility());

        waitFor("the recommended maker", () -> text(page, R.id.tv_recommendSupplierName).length() > 0);
        page.findViewById(R.id.tv_goSupplier).performClick();
        // The shop id is known only from the intent this click starts, so the shop is fetched from
        // the server after the click.
        int shopId = nextStarted(home, ShopMallDetailActivity.class).getIntExtra("id", 0);
        JsonObject shop = call("app/shoes/enterprise/get?id=" + shopId, null).getAsJsonObject("result");
        assertEquals(shop.get("name").getAsString(), text(page, R.id.tv_recommendSupplierName));
        RecyclerView shoes = page.findViewById(R.id.recycle_recommendSupplier);
        int shoe = ((MyRecommendSupplierAdapter) shoes.getAdapter()).getItem(0).getId();
        // The comma after the id keeps a shoe id of 30 from matching "id":301 in the goods JSON.
        assertTrue("one of the maker's shoes", shop.getAsJsonArray("goods").toString().contains("\"id\":" + shoe + ","));
        row(shoes, 0).findViewById(R.id.ll_goodsRoot).performClick();
        assertEquals(shoe, nextStarted(home, ShoesDetailActivity.class).getIntExtra("id", 0));
    }

    /** Each link of the my page opens its screen; "join now" shows the order-fair tab. */
    @Test
    public void eachLinkOpensItsScreen() {
        signIn(BUYER, BUYER_PWD);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View page = myPage(home);
        // links and screens are parallel arrays: index i pairs a link with the screen it must
        // open, so reorder both together.
        int[] links = {R.id.rll_qrcode, R.id.iv_setting, R.id.iv_msg, R.id.rll_shoppingTrolley, R.id.rll_myOrder, R.id.civ_head};
        Class<?>[] screens = {ShowPersonalInfoActivity.class, SettingActivity.class, HistoryMessageActivity.class,
                ShoppingTrolleyActivity.class, MyOrderActivity.class, PerseonalInfoActivity.class};
        for (int i = 0; i < links.length; i++) {
            page.findViewById(links[i]).performClick();
            // Each click is checked against its screen before the next link is clicked.
            nextStarted(home, screens[i]);
        }
        page.findViewById(R.id.tv_join).performClick();
        // Runs the work posted to the main looper, so the tab switch is complete before the
        // checks.
        ShadowLooper.idleMainLooper();
        assertTrue(home.findViewById(R.id.tv_tabOrderMeet).isSelected());
        assertTrue(home.findViewById(R.id.web).isShown());
        assertFalse(page.isShown());
    }

    /** Shown again, the page counts anew, and a count of 0 hides its badge. */
    @Test
    public void countsFollowTheTrolleyAndZeroHidesTheBadge() {
        signIn(newMember(), "abc123");
        collect(3004);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View page = myPage(home);
        waitFor("the counts", () -> "1".equals(text(page, R.id.tv_shoppingTrolleyNum)) && "0".equals(text(page, R.id.tv_orderNum)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_shoppingTrolleyNum).getVisibility());
        assertEquals("no orders", View.GONE, page.findViewById(R.id.tv_orderNum).getVisibility());

        call("app/collection/orderFairs/shoes/unCollect", RequestBody.create(MediaType.parse("application/json"), "[3004]"));
        // Switching to home and back to "my" shows the page again, which makes it count anew.
        home.findViewById(R.id.tv_tabHome).performClick();
        myPage(home);
        // This reuses the view found earlier, so the test expects the same MyFragment's view to
        // come back.
        waitFor("the badge hidden", () -> page.findViewById(R.id.tv_shoppingTrolleyNum).getVisibility() == View.GONE);
    }

    /** The my page's own views (Home2Fragment, under it, has views of the same ids). */
    private static View myPage(HomeActivity home) {
        home.findViewById(R.id.tv_tabMy).performClick();
        ShadowLooper.idleMainLooper();
        // MyFragment is found by its type because Home2Fragment has views with the same ids, and
        // home.findViewById could return one of those instead.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no my page");
    }

    private static void collect(int id) {
        // The shoe id travels in the query string, so the request body is an empty form.
        call("app/collection/orderFairs/shoes/collect?orderFairsShoesId=" + id, new FormBody.Builder().build());
    }

    private static String text(View page, int id) {
        // The id must name a TextView, or the cast fails.
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
