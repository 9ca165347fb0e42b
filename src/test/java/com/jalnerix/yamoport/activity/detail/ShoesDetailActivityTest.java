/*
 * Exercises the goods detail screen under Robolectric for a shoe and a material, each opened by id
 * and type extras. check walks one screen through a fixed order: wait for the name, then assert
 * the banner pager, open and dismiss the colour-size and attribute dialogs, follow the shop link
 * and the first recommendation, read the WebView's loaded HTML, and use the menu's home entry and
 * the share button. Every navigation is read from the next started intent rather than by opening
 * the target, so the same screen stays under test throughout. Two more tests cover the member-only
 * menu entries and sharing before any detail has loaded.
 */
package com.jalnerix.yamoport.activity.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalnerix.yamoport.AppTestBase;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.activity.HomeActivity;
import com.jalnerix.yamoport.activity.im.ChatActivity;
import com.jalnerix.yamoport.activity.im.HistoryMessageActivity;
import com.jalnerix.yamoport.dialog.CleanCatcheDialog;
import com.jalnerix.yamoport.dialog.detail.DetailColorSizeDialog;
import com.jalnerix.yamoport.dialog.detail.FunctionDialog;
import com.jalnerix.yamoport.dialog.detail.MatterialDetailColorSizeDialog;
import com.jalnerix.yamoport.dialog.detail.ShoesAttributeDialog;
import com.jalnerix.yamoport.utils.Config;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class ShoesDetailActivityTest extends AppTestBase {

    /**
     * A shoe (type 1) and a material (type 2) show their images, price, colours and sizes,
     * attributes, shop, recommendations and HTML detail; the shop block, a recommendation, the
     * menu's home and the share lead on.
     */
    @Test
    public void shoeAndMaterialDetails() {
        // Type 1, a shoe with three images; its price range appears both on the screen and in the
        // spec dialog.
        check(1002, 1, "Street Classic Low-top", "¥ 76.5 - ¥ 99.5", 3, DetailColorSizeDialog.class,
                "¥ 76.5 - ¥ 99.5", "Upper", "Ming Footwear Co.", 101, 1001, "Minimum order 30 pairs");
        // Type 2, a material with two images; its spec dialog shows the single price ¥ 5.75, not
        // the range shown on the screen, and is the material spec dialog class.
        check(2002, 2, "Nappa Lambskin", "¥ 5.75 - ¥ 6.75", 2, MatterialDetailColorSizeDialog.class,
                "¥ 5.75", "Category", "Silk Road Leather", 201, 2001, "Sold per sq ft");
    }

    private void check(int id, int type, String name, String price, int images, Class<?> specDialog,
                       String specPrice, String attribute, String shop, int shopId, int recommended, String html) {
        ShoesDetailActivity screen = open(id, type);
        // The detail is bound asynchronously and every check below needs it, so the goods name
        // serves as the readiness signal.
        waitFor(name, () -> name.equals(text(screen, R.id.tv_shoesName)));
        assertEquals(price, text(screen, R.id.tv_shoesPrice));
        // The banner's first child is taken as its ViewPager; the counter is expected as
        // current/total counted from one.
        ViewPager banner = (ViewPager) ((ViewGroup) screen.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(images, banner.getAdapter().getCount());
        assertEquals("1/" + images, text(screen, R.id.tv_curentBanner));
        // Moving to the last page checks that the counter follows page changes: for three images
        // 1/3 becomes 3/3.
        banner.setCurrentItem(images - 1);
        assertEquals(images + "/" + images, text(screen, R.id.tv_curentBanner));
        // Both goods are expected to have three colours, written with two spaces.
        assertEquals("3  colours", text(screen, R.id.tv_typeNum));

        screen.findViewById(R.id.rll_colorSize).performClick();
        // The latest dialog is the one this click showed; its class shows which spec dialog the
        // goods type chose.
        Dialog specs = ShadowDialog.getLatestDialog();
        assertEquals(specDialog, specs.getClass());
        assertTrue(specs.isShowing());
        assertEquals(specPrice, ((TextView) specs.findViewById(R.id.tv_specPrice)).getText().toString());
        assertEquals("Colour:White", ((TextView) specs.findViewById(R.id.tv_specColor)).getText().toString());
        specs.dismiss();

        screen.findViewById(R.id.rll_attribute).performClick();
        Dialog attributes = ShadowDialog.getLatestDialog();
        assertEquals(ShoesAttributeDialog.class, attributes.getClass());
        ViewGroup rows = attributes.findViewById(R.id.ll_attribute);
        // Four attribute rows are expected for both goods; only the first row's label differs by
        // type.
        assertEquals(4, rows.getChildCount());
        assertEquals(attribute, ((TextView) rows.getChildAt(0).findViewById(R.id.tv_attributeName)).getText().toString());
        attributes.dismiss();

        assertEquals(shop, text(screen, R.id.tv_storeTitle));
        screen.findViewById(R.id.tv_gotoShopDeatail).performClick();
        // The shop link has to pass on the shop id and the goods' own type, so the shop screen
        // opens the right kind of supplier.
        Intent next = nextStarted(screen, ShopMallDetailActivity.class);
        assertEquals(shopId, next.getIntExtra("id", 0));
        assertEquals(type, next.getIntExtra("type", 0));

        RecyclerView recommendations = screen.findViewById(R.id.recycle_shoes);
        // Six recommendations are expected for both goods.
        assertEquals(6, recommendations.getAdapter().getItemCount());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // a frame: the list lays out its cards
        // Tapping the first card starts another detail of the same type for the recommended goods'
        // id.
        recommendations.findViewHolderForAdapterPosition(0).itemView.performClick();
        next = nextStarted(screen, ShoesDetailActivity.class);
        assertEquals(recommended, next.getIntExtra("id", 0));
        assertEquals(type, next.getIntExtra("type", 0));

        // The WebView is taken as the first child of ll_webview; the HTML is matched by substring
        // in the data last loaded into it.
        WebView web = (WebView) ((ViewGroup) screen.findViewById(R.id.ll_webview)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadData().data.contains(html));

        screen.findViewById(R.id.menu).performClick();
        // The menu is a dialog; its home entry must start HomeActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialogHome).performClick();
        nextStarted(screen, HomeActivity.class);

        screen.findViewById(R.id.rll_share).performClick();
        // The shared link is built from the configured share base, the intent's id and type and a
        // fixed lang=en; the shared title is the goods name.
        assertEquals(Config.SHAREURL + "/mobile/detailGoods?id=" + id + "&type=" + type + "&lang=en",
                ShareAction.lastShared.toUrl());
        assertEquals(name, ShareAction.lastShared.getTitle());
    }

    /**
     * The menu's messages and service need a member: logged out each shows the log-in prompt and
     * opens nothing; logged in they open the messages and the chat with the shop's member.
     */
    @Test
    public void menuMessagesAndServiceNeedAMember() {
        // Before signIn below there is no member, so the menu runs signed out.
        ShoesDetailActivity screen = open(1002, 1);
        // A non-empty shop title shows the detail has bound, so the menu acts on loaded data.
        waitFor("detail", () -> !text(screen, R.id.tv_storeTitle).isEmpty());
        int[] items = {R.id.tv_dialogMessage, R.id.tv_dialogService};
        for (int item : items) {
            screen.findViewById(R.id.menu).performClick();
            FunctionDialog menu = (FunctionDialog) ShadowDialog.getLatestDialog();
            menu.findViewById(item).performClick();
            // Each member-only entry must show the prompt dialog instead of starting an activity;
            // dismissing it lets the loop reopen the menu for the next entry.
            assertTrue(ShadowDialog.getLatestDialog() instanceof CleanCatcheDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(screen).getNextStartedActivity());
            ShadowDialog.getLatestDialog().dismiss();
        }

        signIn(BUYER, BUYER_PWD);
        screen.findViewById(R.id.menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialogMessage).performClick();
        nextStarted(screen, HistoryMessageActivity.class);
        screen.findViewById(R.id.menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialogService).performClick();
        Intent chat = nextStarted(screen, ChatActivity.class);
        // The chat id 3 differs from both the goods id 1002 and its shop id 101 checked in check,
        // so the service entry targets the shop's member, with type 2.
        assertEquals(3, chat.getIntExtra("id", 0));
        assertEquals(2, chat.getIntExtra("type", 0));
    }

    /** Share works while no detail (and so no image) has come: here, for goods the shop no longer has. */
    @Test
    public void shareWithoutALoadedDetail() {
        // Goods 9999 no longer exist, so no detail binds; settle lets the failed load finish
        // before sharing.
        ShoesDetailActivity screen = open(9999, 1);
        settle();
        screen.findViewById(R.id.rll_share).performClick();
        // The link needs only the intent's id and type, so sharing works without a loaded detail
        // or image.
        assertEquals(Config.SHAREURL + "/mobile/detailGoods?id=9999&type=1&lang=en", ShareAction.lastShared.toUrl());
    }

    /**
     * Starts the screen directly with the id and type extras that the other screens pass.
     */
    private static ShoesDetailActivity open(int id, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoesDetailActivity.class)
                .putExtra("id", id).putExtra("type", type);
        return Robolectric.buildActivity(ShoesDetailActivity.class, intent).setup().get();
    }

    private static String text(ShoesDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
