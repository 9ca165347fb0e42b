/*
 * These tests check the trolley toggle on the home page's order-fair cards. The first card's
 * trolley button is clicked twice. After each click the test checks the card's label and also asks
 * the server for the trolley count, so both the view and the server must agree.
 */
package com.jalnerix.yamoport.home;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnerix.yamoport.AppTestBase;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OrderFairCardsTest extends AppTestBase {

    /** The home page's order-fair cards add their goods to the trolley and take them out again. */
    @Test
    public void homeCardsAddToTheTrolleyAndRemove() {
        signIn(newMember(), "abc123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView cards = home.findViewById(R.id.recycle_homeRecommend);
        // The cards fill in after a load, so the test waits until all six are bound.
        waitFor("the order-fair cards", () -> cards.getAdapter().getItemCount() == 6);
        assertEquals("Spring Runner", text(cards, R.id.orderMeetDetail_tv_productName));

        // The same button on row 0 both adds and removes. The first click adds, and the second
        // removes.
        row(cards, 0).findViewById(R.id.rll_shoppingTrolley).performClick();
        waitFor("added", () -> home.getString(R.string.addedToCart).equals(text(cards, R.id.tv_shoptrolleyText)));
        // The server count is read only after the label has changed, so the request has finished
        // by then.
        assertEquals(1, trolleyCount());
        row(cards, 0).findViewById(R.id.rll_shoppingTrolley).performClick();
        waitFor("removed", () -> home.getString(R.string.addShoppingTrolley).equals(text(cards, R.id.tv_shoptrolleyText)));
        assertEquals(0, trolleyCount());
    }

    private static String text(RecyclerView cards, int id) {
        // Reads only the first card, the one the test clicks.
        return ((TextView) row(cards, 0).findViewById(id)).getText().toString();
    }

    private static int trolleyCount() {
        return call("app/collection/orderFairs/shoes/count", null).get("result").getAsInt();
    }
}
