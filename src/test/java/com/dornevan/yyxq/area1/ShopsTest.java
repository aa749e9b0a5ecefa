/*
 * Covers two lists of shops offered for a product: shops that stock it, and warehouse shops within
 * a delivery range of an address. In the stocking list, a click reopens product details at the
 * chosen shop and finishes the list; with no product, a click opens that shop's home instead. The
 * warehouse list loads more rows through its swipe layout, and clicking a far shop offers pick-up,
 * which ends the screen with result code 1.
 */
package com.dornevan.yyxq.area1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dornevan.yyxq.AppTestBase;
import com.dornevan.yyxq.CommodityDetailsActivity;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.StoreHomeActivity;
import com.dornevan.yyxq.ui.CloudLibraryListActivity;
import com.dornevan.yyxq.ui.TemplateShopActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Shops stocking a product and the warehouse shops near an address. */
public class ShopsTest extends AppTestBase {

    @Test
    public void aShopStockingTheProductReopensItsDetailThere() {
        // A location is seeded under the Latitude and Longitude keys before the list loads.
        prefs().edit().putString("Latitude", "30.5928").putString("Longitude", "114.3055").commit();
        Intent intent = new Intent(app(), TemplateShopActivity.class).putExtra("ProductSign", "ps-0101").putExtra("guid", "p-0101");
        TemplateShopActivity shops = Robolectric.buildActivity(TemplateShopActivity.class, intent).setup().get();
        settle();
        RecyclerView list = shops.findViewById(R.id.recyclerView);
        assertEquals(3, rows(list));
        assertEquals("武汉光谷店", ((TextView) row(list, 1).findViewById(R.id.tv_name)).getText().toString());
        // Picking a shop passes its login id and the same guid on to the detail screen, and closes
        // this list.
        click(row(list, 1));
        Intent detail = nextStarted();
        assertEquals(CommodityDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("shop002", detail.getStringExtra("shopMemLoginID"));
        assertEquals("p-0101", detail.getStringExtra("guid"));
        assertTrue(shops.isFinishing());
    }

    @Test
    public void withoutAProductAShopOpensItsHomeByItsId() {
        // An empty ProductSign means no product, so a click opens the shop's home with its id.
        Intent intent = new Intent(app(), TemplateShopActivity.class).putExtra("ProductSign", "");
        TemplateShopActivity shops = Robolectric.buildActivity(TemplateShopActivity.class, intent).setup().get();
        settle();
        RecyclerView list = shops.findViewById(R.id.recyclerView);
        click(row(list, 0));
        Intent home = nextStarted();
        assertEquals(StoreHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("1", home.getStringExtra("shopId"));
    }

    @Test
    public void warehousesKeepTheirPageOnLoadMoreAndAFarOneOffersPickUp() {
        // Here the range of 20 and the address coordinates arrive as extras.
        Intent intent = new Intent(app(), CloudLibraryListActivity.class).putExtra("ProductSign", "ps-0101").putExtra("guid", "p-0101")
                .putExtra("DistributionRange", "20").putExtra("Latitude", "30.5928").putExtra("Longitude", "114.3055");
        CloudLibraryListActivity shops = Robolectric.buildActivity(CloudLibraryListActivity.class, intent).setup().get();
        settle();
        RecyclerView list = shops.findViewById(R.id.swipe_target);
        assertEquals(3, rows(list));
        ((SwipeToLoadLayout) shops.findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
        // Loading more leaves the same three rows, so nothing new is added and nothing is listed
        // twice.
        settle();
        assertEquals(3, rows(list));
        assertEquals("长沙一号店", ((TextView) row(list, 2).findViewById(R.id.tv_name)).getText().toString());

        // Clicking row 2, the far shop, opens a dialog; its self-pickup choice ends the list with
        // result code 1.
        click(row(list, 2));
        Dialog far = ShadowDialog.getLatestDialog();
        far.findViewById(R.id.tv_self_lifting).performClick();
        assertEquals(1, shadowOf(shops).getResultCode());
        assertTrue(shops.isFinishing());
    }
}
