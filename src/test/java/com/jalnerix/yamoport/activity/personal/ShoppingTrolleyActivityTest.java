/*
 * Exercises ShoppingTrolleyActivity for a newly signed-in member. Goods collected over REST appear
 * in the trolley, and manage mode deletes or orders the chosen rows. The view-history tab lists
 * the shoes the member has read. Each step is checked on the RecyclerView and again on the server
 * through count and call. The first manage click shows the delete button and the next shows the
 * order button; on the history tab the same button is the clear-all action.
 */
package com.jalnerix.yamoport.activity.personal;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnerix.yamoport.AppTestBase;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.dialog.CleanCatcheDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;

public class ShoppingTrolleyActivityTest extends AppTestBase {

    /** The trolley lists the goods added (newest first); manage removes the chosen, then the chosen make an order. */
    @Test
    public void listsRemovesAndOrdersTheChosenGoods() {
        signIn(newMember(), "abc123");
        // Three shoes are collected in id order, so the list's first row is the last one added.
        for (int id : new int[]{3001, 3002, 3003}) {
            call("app/collection/orderFairs/shoes/collect?orderFairsShoesId=" + id, new FormBody.Builder().build());
        }
        ShoppingTrolleyActivity a = Robolectric.setupActivity(ShoppingTrolleyActivity.class);
        RecyclerView list = a.findViewById(R.id.recycle_shoppingTrolley);
        waitFor("the trolley", () -> list.getAdapter().getItemCount() == 3);
        assertEquals("Soft Ballet Flat", name(list, 0));

        a.findViewById(R.id.tv_manage).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_delete).getVisibility());
        // Choosing row 0 and deleting removes the newest item, and the one added before it moves
        // to the top.
        row(list, 0).findViewById(R.id.iv_choose).performClick();
        a.findViewById(R.id.tv_delete).performClick();
        waitFor("the removal", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("Pastel Loafer", name(list, 0));
        // The server's own count must drop to two as well, not only the adapter's.
        assertEquals(2, count("app/collection/orderFairs/shoes/count"));

        a.findViewById(R.id.tv_manage).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_createOrder).getVisibility());
        // Both remaining rows are chosen, so the order takes everything and the trolley ends
        // empty.
        row(list, 0).findViewById(R.id.iv_choose).performClick();
        row(list, 1).findViewById(R.id.iv_choose).performClick();
        a.findViewById(R.id.tv_createOrder).performClick();
        waitFor("the order", () -> list.getAdapter().getItemCount() == 0);
        assertEquals(a.getString(R.string.createOrderSuccess), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_empty).getVisibility());
    }

    /** The view-history tab shows the shoes the member read, by day, newest first; "clear all" empties it. */
    @Test
    public void viewHistoryShowsTheShoesReadAndClearsAll() {
        signIn(newMember(), "abc123");
        // Reading two shoes through the goods API puts them in the member's history. Both are read
        // on the same day, so they form a single day row.
        call("app/goods/shoes/get?id=1001", null);
        call("app/goods/shoes/get?id=1004", null);
        ShoppingTrolleyActivity a = Robolectric.setupActivity(ShoppingTrolleyActivity.class);
        a.findViewById(R.id.tv_viewHistory).performClick();
        // Switching tabs posts work to the main looper; idling it lets the history list exist
        // before it is looked up.
        ShadowLooper.idleMainLooper();
        RecyclerView days = a.findViewById(R.id.recycle_viewHistory);
        waitFor("the history", () -> days.getAdapter().getItemCount() == 1);
        // Each day row holds one child view per shoe in ll_goods.
        LinearLayout shoes = row(days, 0).findViewById(R.id.ll_goods);
        assertEquals(2, shoes.getChildCount());
        assertEquals("City Loafer", ((TextView) shoes.getChildAt(0).findViewById(R.id.tv_goodsName)).getText().toString());
        assertEquals("Cloud Runner Sneaker", ((TextView) shoes.getChildAt(1).findViewById(R.id.tv_goodsName)).getText().toString());

        TextView manage = a.findViewById(R.id.tv_manage);
        assertEquals(a.getString(R.string.cleanAll), manage.getText().toString());
        manage.performClick();
        ((CleanCatcheDialog) ShadowDialog.getLatestDialog()).show_tv_ok.performClick();
        // The list empties at once on the screen, and the server's history list is then polled
        // until it is empty too.
        assertEquals(0, days.getAdapter().getItemCount());
        waitFor("the history cleared", () -> call("app/shoes/history/list?start=0&limit=100", null)
                .getAsJsonArray("result").size() == 0);
    }

    /** A harmless mistake: ordering from an empty trolley only asks to choose goods. */
    @Test
    public void emptyTrolleyOrdersNothing() {
        signIn(newMember(), "abc123");
        ShoppingTrolleyActivity a = Robolectric.setupActivity(ShoppingTrolleyActivity.class);
        // The empty view only appears after the first load answers, so the test waits for it.
        waitFor("the empty trolley", () -> a.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.tv_createOrder).performClick();
        assertEquals(a.getString(R.string.chooseGoodsFirst), ShadowToast.getTextOfLatestToast());
        // settle lets any pending order request finish before the server's order count is read, so
        // a stray order would be counted.
        settle();
        assertEquals(0, count("app/orderMessage/count"));
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_goodsName)).getText().toString();
    }

    /**
     * Reads the integer in the result field of a call made with a null body.
     */
    private static int count(String path) {
        return call(path, null).get("result").getAsInt();
    }
}
