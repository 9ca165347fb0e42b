/*
 * Checks MyOrderActivity against the server. Orders are created over REST for a new member, then
 * the screen's RecyclerView is paged and refreshed through its SmartRefreshLayout. One test makes
 * every observable emit a refused answer via RxJavaHooks, to reach the failure path. Another
 * plants an unknown token to reach the log-in prompt.
 */
package com.jalnerix.yamoport.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalnerix.yamoport.AppTestBase;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.activity.detail.ShopMallDetailActivity;
import com.jalnerix.yamoport.activity.im.ChatActivity;
import com.jalnerix.yamoport.adapter.personal.MyOrderParentAdapter;
import com.jalnerix.yamoport.modelbean.OrderBean;
import com.jalnerix.yamoport.utils.SpfUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;
import rx.plugins.RxJavaHooks;

public class MyOrderActivityTest extends AppTestBase {

    /** Eleven orders come ten at a time (start 0, 10, then 20 finds no more) and a refresh starts over; a row opens its maker's shop and chat. */
    @Test
    public void pagesTheOrdersAndOpensTheMakersShopAndChat() {
        signIn(newMember(), "abc123");
        StringBuilder ids = new StringBuilder();
        // Collects the eleven shoes 3001 to 3011 and builds the JSON array for the order call. The
        // first id opens the bracket and every later id is preceded by a comma, giving
        // "[3001,3002,...,3011".
        for (int id = 3001; id <= 3011; id++) {
            call("app/collection/orderFairs/shoes/collect?orderFairsShoesId=" + id, new FormBody.Builder().build());
            ids.append(ids.length() == 0 ? "[" : ",").append(id);
        }
        // The array is closed here and sent as the JSON body of the order call.
        call("app/orderMessage/create", RequestBody.create(MediaType.parse("application/json"), ids + "]"));

        MyOrderActivity a = Robolectric.setupActivity(MyOrderActivity.class);
        RecyclerView list = a.findViewById(R.id.recycle_order);
        MyOrderParentAdapter orders = (MyOrderParentAdapter) list.getAdapter();
        // The first load asks from start 0 and gets ten rows.
        waitFor("the first page", () -> orders.getItemCount() == 10);
        assertEquals("Oak Heel Leatherworks", ((TextView) row(list, 0).findViewById(R.id.tv_supplierName)).getText().toString());
        SmartRefreshLayout smf = a.findViewById(R.id.smf);
        // pull with false loads more from start 10, which adds only the eleventh row.
        pull(smf, false);
        waitFor("the second page", () -> orders.getItemCount() == 11);
        assertEquals("Ming Footwear Co.", orders.getItem(10).getSupplier().getName());
        // A further load asks from start 20 and finds nothing. waitFor cannot show that nothing
        // arrives, so settle drains the pending work before the count is checked.
        pull(smf, false);
        settle();
        assertEquals("no more to load", 11, orders.getItemCount());
        // pull with true refreshes from start 0, which drops the list back to one page of ten.
        pull(smf, true);
        waitFor("the refresh", () -> orders.getItemCount() == 10);

        // After the refresh, row 0 is the first order again. Its supplier name leads to the
        // maker's shop, and its contact icon leads to a chat with the maker's member.
        row(list, 0).findViewById(R.id.tv_supplierName).performClick();
        Intent shop = nextStarted(a, ShopMallDetailActivity.class);
        assertEquals(111, shop.getIntExtra("id", 0));
        assertEquals(1, shop.getIntExtra("type", 0));
        row(list, 0).findViewById(R.id.iv_conactSupplier).performClick();
        Intent chat = nextStarted(a, ChatActivity.class);
        assertEquals("the maker's member", 13, chat.getIntExtra("id", 0));
        assertEquals(2, chat.getIntExtra("type", 0));
    }

    /** A page the server refuses shows its message and ends the pull, so the list can be pulled again. */
    @Test
    public void aRefusedPageShowsItsMessageAndEndsThePull() {
        signIn(newMember(), "abc123");
        MyOrderActivity a = Robolectric.setupActivity(MyOrderActivity.class);
        settle();
        SmartRefreshLayout smf = a.findViewById(R.id.smf);
        // The refused answer is code 0 with msg refused, built as the same OrderBean type the
        // screen normally receives.
        OrderBean refused = new Gson().fromJson("{\"code\":0,\"msg\":\"refused\"}", OrderBean.class);
        // While the hook is set, every observable that is subscribed emits that bean and
        // completes, so the refresh never reaches the server.
        RxJavaHooks.setOnObservableStart((o, s) -> (Observable.OnSubscribe<Object>) sub -> {
            sub.onNext(refused);
            sub.onCompleted();
        });
        // reset runs in finally, so a failing pull cannot leave the hook on for later tests.
        try {
            pull(smf, true);
        } finally {
            RxJavaHooks.reset();
        }
        assertEquals("refused", ShadowToast.getTextOfLatestToast());
        // With the hook gone, one order is created. The next refresh can only show it if the
        // refused pull really ended.
        call("app/collection/orderFairs/shoes/collect?orderFairsShoesId=3001", new FormBody.Builder().build());
        call("app/orderMessage/create", RequestBody.create(MediaType.parse("application/json"), "[3001]"));
        pull(smf, true);
        RecyclerView list = a.findViewById(R.id.recycle_order);
        waitFor("the order, on the next refresh", () -> list.getAdapter().getItemCount() == 1);
    }

    /** An expired session reaches the screen as the log-in prompt. */
    @Test
    public void anExpiredSessionAsksToLogIn() {
        signIn(newMember(), "abc123");
        // Replacing the saved token with one the server does not know makes the screen's first
        // request come back as an expired session.
        SpfUtils.getSpfUtils(RuntimeEnvironment.getApplication()).setToken("expired0session");
        Robolectric.setupActivity(MyOrderActivity.class);
        waitForLoginPrompt();
    }
}
