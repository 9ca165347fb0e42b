/*
 * Robolectric tests open OrderMeetProductDetailActivity for stub goods 3002 and check what it
 * loads from the stub server. They add and remove goods from the trolley, open the maker's shop
 * and chat, share a link, and handle logged-out, expired-session and missing-goods cases. The
 * trolley state is read back from the server's collection endpoint through call and trolley(),
 * independent of the screen. open waits for the product name, so every check after it sees a
 * loaded detail.
 */
package com.jalnerix.yamoport.activity.orderMeetDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.jalnerix.yamoport.AppTestBase;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.activity.detail.ShopMallDetailActivity;
import com.jalnerix.yamoport.activity.im.ChatActivity;
import com.jalnerix.yamoport.client.JWebSocketClientService;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.utils.SpfUtils;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OrderMeetProductDetailActivityTest extends AppTestBase {

    /** The detail shows the goods, its maker and what goes with it; the button and a recommendation add to the trolley and remove. */
    @Test
    public void showsTheGoodsAndAddsAndRemovesThemFromTheTrolley() {
        signIn(newMember(), "abc123");
        OrderMeetProductDetailActivity a = open(3002);
        assertEquals("79.50", text(a, R.id.tv_price));
        // The minimum order is the bare number followed by the localized MOQ text.
        assertEquals("40" + a.getString(R.string.moqText), text(a, R.id.tv_pifa));
        // The banner counter starts at the first of three images.
        assertEquals("1/3", text(a, R.id.tv_curentBanner));
        assertEquals(3, items(a, R.id.recycle_colorType));
        assertEquals("Harbor Shoes Ltd.", text(a, R.id.tv_supplierName));
        assertEquals("No. 17, Shoe Industry Park, Yamo City", text(a, R.id.tv_address));
        assertEquals(6, items(a, R.id.recycle_recommend));
        // The materials list fills later than the rest, so it is polled until it has three rows.
        waitFor("the materials", () -> items(a, R.id.recycle_witProduction) == 3);

        TextView add = a.findViewById(R.id.tv_addShoppingTrolley);
        add.performClick();
        // The button's label is the visible state: addedToCart after adding, addShoppingTrolley
        // after removing.
        waitFor("added", () -> add.getText().toString().equals(a.getString(R.string.addedToCart)));
        // The first recommendation is goods 3001, as the trolley check below shows.
        row(a.findViewById(R.id.recycle_recommend), 0).findViewById(R.id.rll_shoppingTrolley).performClick();
        waitFor("the recommendation added", () -> ((TextView) row(a.findViewById(R.id.recycle_recommend), 0)
                .findViewById(R.id.tv_shoppingTrolley)).getText().toString().equals(a.getString(R.string.addedToCart)));
        assertEquals("[3001, 3002]", trolley().toString());

        // A second click on the same button removes the goods again.
        add.performClick();
        waitFor("removed", () -> add.getText().toString().equals(a.getString(R.string.addShoppingTrolley)));
        assertEquals("[3001]", trolley().toString());
    }

    /** Taken out of the trolley on another screen, the goods show "add" again on return, and the button adds them. */
    @Test
    public void removedElsewhereShowsAddOnReturn() {
        signIn(newMember(), "abc123");
        ActivityController<OrderMeetProductDetailActivity> c = Robolectric.buildActivity(OrderMeetProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderMeetProductDetailActivity.class).putExtra("id", 3002)).setup();
        waitFor("the detail", () -> "Pastel Loafer".equals(text(c.get(), R.id.tv_productName)));
        TextView add = c.get().findViewById(R.id.tv_addShoppingTrolley);
        add.performClick();
        waitFor("added", () -> add.getText().toString().equals(c.get().getString(R.string.addedToCart)));
        // Removes 3002 on the server directly, as another screen would, without the detail screen
        // knowing.
        call("app/collection/orderFairs/shoes/unCollect", RequestBody.create(MediaType.parse("application/json"), "[3002]"));
        // Pausing and resuming makes the screen reload the trolley state, so the label turns back
        // to add.
        c.pause().resume();
        waitFor("add again", () -> add.getText().toString().equals(c.get().getString(R.string.addShoppingTrolley)));
        add.performClick();
        waitFor("added again", () -> add.getText().toString().equals(c.get().getString(R.string.addedToCart)));
        assertEquals("[3002]", trolley().toString());
    }

    /** The shop block opens the maker's shop and, signed in with the chat connected, a chat with the maker. */
    @Test
    public void opensTheMakersShopAndAChatWithIt() {
        signIn(newMember(), "abc123");
        // Starts the chat service with start id 1 so it connects; it is destroyed in finally, even
        // when an assertion fails.
        ServiceController<JWebSocketClientService> im = Robolectric.buildService(JWebSocketClientService.class).create().startCommand(0, 1);
        try {
            // Contacting the maker needs a live chat connection, so the test waits for it first.
            waitFor("the chat connection", () -> im.get().isConnect());
            OrderMeetProductDetailActivity a = open(3002);
            a.findViewById(R.id.tv_goSupplier).performClick();
            Intent shop = nextStarted(a, ShopMallDetailActivity.class);
            // The shop is opened by shop id 102, with type 1.
            assertEquals(102, shop.getIntExtra("id", 0));
            assertEquals(1, shop.getIntExtra("type", 0));
            a.findViewById(R.id.tv_conactSupplier).performClick();
            Intent chat = nextStarted(a, ChatActivity.class);
            // The chat is opened with the maker's member id, 4, which differs from the shop id.
            assertEquals("the maker's member", 4, chat.getIntExtra("id", 0));
            assertEquals(2, chat.getIntExtra("type", 0));
        } finally {
            im.destroy();
        }
    }

    /** The share link names the goods and ends in the language. */
    @Test
    public void sharesTheGoodsLinkWithTheLanguage() {
        signOut();
        OrderMeetProductDetailActivity a = open(3002);
        a.findViewById(R.id.menu).performClick();
        // The link is Config.SHAREURL, the goods path with the id, and the language saved in the
        // preference store.
        assertEquals(Config.SHAREURL + "/mobile/orderActivity/detail?id=3002&lang="
                + SpfUtils.getSpfUtils(RuntimeEnvironment.getApplication()).getLanuage(), ShareAction.lastShared.toUrl());
        assertEquals("Pastel Loafer", ShareAction.lastShared.getTitle());
    }

    /** Logged out, adding to the trolley and contacting the maker ask to log in and send or open nothing. */
    @Test
    public void loggedOutTheTrolleyAndTheMakerAskToLogIn() {
        signOut();
        OrderMeetProductDetailActivity a = open(3002);
        a.findViewById(R.id.tv_addShoppingTrolley).performClick();
        waitForLoginPrompt();
        // Closes the first prompt so that the second click must raise one of its own.
        ShadowDialog.getLatestDialog().dismiss();
        a.findViewById(R.id.tv_conactSupplier).performClick();
        waitForLoginPrompt();
        // Neither click may start the shop chat or any other screen.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(R.string.addShoppingTrolley), text(a, R.id.tv_addShoppingTrolley));
    }

    /** getDetail shows an expired session as the log-in prompt and a server error as a toast. */
    @Test
    public void anExpiredSessionAsksToLogInAndAnErrorIsShown() {
        signIn(newMember(), "abc123");
        // A token the stub does not recognize as a session, so loading the detail hits the
        // expired-session path.
        SpfUtils.getSpfUtils(RuntimeEnvironment.getApplication()).setToken("expired0session");
        Robolectric.buildActivity(OrderMeetProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderMeetProductDetailActivity.class).putExtra("id", 3002)).setup();
        waitForLoginPrompt();

        Robolectric.buildActivity(OrderMeetProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderMeetProductDetailActivity.class).putExtra("id", 9999)).setup();
        waitFor("the error", () -> "no such order-fair goods".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    private static OrderMeetProductDetailActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderMeetProductDetailActivity.class).putExtra("id", id);
        OrderMeetProductDetailActivity a = Robolectric.buildActivity(OrderMeetProductDetailActivity.class, intent).setup().get();
        // Waits until the stub's name for the goods is shown, so callers see a loaded detail. Any
        // id other than 3002 would time out here.
        waitFor("the detail", () -> "Pastel Loafer".equals(text(a, R.id.tv_productName)));
        return a;
    }

    private static String text(OrderMeetProductDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int items(OrderMeetProductDetailActivity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    /**
     * Reads up to 2000 collected goods from the server and returns their ids sorted ascending, so
     * comparisons do not depend on the order the server lists them in.
     */
    private static List<Integer> trolley() {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : call("app/collection/orderFairs/shoes/page?start=0&limit=2000", null)
                .getAsJsonObject("result").getAsJsonArray("items")) {
            ids.add(e.getAsJsonObject().get("id").getAsInt());
        }
        ids.sort(null);
        return ids;
    }
}
