/*
 * Tests the supplier shop screen under Robolectric for both supplier types, each opened by id and
 * type extras. For each type the test waits for the shop name, checks category and intro, reads
 * the goods ids straight from the ShoesDetailAdapter in order, then taps the second card and
 * checks the detail intent it starts. A second test opens a material shop the server refuses and
 * expects the server's message as a toast with the shop name left empty.
 */
package com.jalnerix.yamoport.activity.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnerix.yamoport.AppTestBase;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.adapter.detail.ShoesDetailAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ShopMallDetailActivityTest extends AppTestBase {

    /**
     * The shop of a shoe supplier (type 1) and of a material supplier (type 2) with their
     * goods; a goods card opens that goods' detail of the same type.
     */
    @Test
    public void aSupplierShopShowsItsGoods() {
        // The index type - 1 picks the row of each parallel table: shop 110 and goods 1001, 1011
        // for type 1; shop 202 and goods 2004, 2012 for type 2.
        int[] ids = {110, 202};
        String[][] shops = {{"Cloud Walk Sneakers", "Sneakers", "Cloud Walk Sneakers makes sneakers for wholesale"},
                {"Evergreen Textiles", "Textile", "Evergreen Textiles supplies textile for wholesale"}};
        List<List<Integer>> goods = Arrays.asList(Arrays.asList(1001, 1011), Arrays.asList(2004, 2012));
        for (int type = 1; type <= 2; type++) {
            String[] shop = shops[type - 1];
            ShopMallDetailActivity screen = open(ids[type - 1], type);
            TextView name = screen.findViewById(R.id.tv_shopName);
            waitFor("shop " + shop[0], () -> shop[0].equals(name.getText().toString()));
            assertEquals(shop[1], ((TextView) screen.findViewById(R.id.tv_shopCategory)).getText().toString());
            // The intro is matched by prefix, so any text after the expected start is allowed.
            assertTrue(((TextView) screen.findViewById(R.id.tv_shopIntro)).getText().toString().startsWith(shop[2]));
            RecyclerView list = screen.findViewById(R.id.recycle_shopGoods);
            List<Integer> shown = new ArrayList<>();
            ShoesDetailAdapter adapter = (ShoesDetailAdapter) list.getAdapter();
            // The ids come from the adapter, not from laid-out rows, so goods off screen count
            // too, and the order must match exactly.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                shown.add(adapter.getItem(i).getId());
            }
            assertEquals(goods.get(type - 1), shown);

            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // a frame: the list lays out its cards
            // The tap lands on ll_recommendRoot inside the second card; for type 1 it must start
            // the detail of goods 1011 with type 1.
            list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_recommendRoot).performClick();
            Intent next = nextStarted(screen, ShoesDetailActivity.class);
            // The cast makes both arguments int so the long overload of assertEquals applies; an
            // Integer beside an int would also match the Object overload and not compile.
            assertEquals((int) goods.get(type - 1).get(1), next.getIntExtra("id", 0));
            assertEquals(type, next.getIntExtra("type", 0));
        }
    }

    /** Error code: a material shop the server refuses shows the server's message instead of a shop. */
    @Test
    public void aRefusedShopShowsTheServersMessage() {
        ShopMallDetailActivity screen = open(999, 2);
        // A refused shop reports through a toast, so the wait is on its exact text.
        waitFor("the message", () -> "no such supplier".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing of the shop is bound on refusal, so the name stays empty.
        assertEquals("", ((TextView) screen.findViewById(R.id.tv_shopName)).getText().toString());
    }

    private static ShopMallDetailActivity open(int id, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopMallDetailActivity.class)
                .putExtra("id", id).putExtra("type", type);
        return Robolectric.buildActivity(ShopMallDetailActivity.class, intent).setup().get();
    }
}
