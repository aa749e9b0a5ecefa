package com.dornevan.yyxq.area3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dornevan.yyxq.CommodityDetailsActivity;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.ui.OilDepotActivity;
import com.dornevan.yyxq.ui.OilDepotDetailActivity;
import com.dornevan.yyxq.ui.ServiceAddressActivity;
import com.dornevan.yyxq.ui.ServiceStationActivity;
import com.dornevan.yyxq.ui.ShopListActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Choosing a service station (a second tap on a filter header closes its list), fuel stations and a service
 * address within range.
 */
public class StationsTest extends Area3Base {

    @Test
    public void aStationIsPagedFilteredByTagAndReturned() {
        inWuhan();
        // Twelve copies of shop 4, ids 10 to 21, make the list long enough to page: 10 rows first,
        // and 6 more after one load.
        for (int i = 10; i < 22; i++) {
            JsonObject shop = standIn.backend.db.find("shops", "ShopID", "4").deepCopy();
            shop.addProperty("ShopID", i);
            shop.addProperty("ShopName", "武汉保养店" + i);
            standIn.backend.db.table("shops").add(shop);
        }
        ServiceStationActivity stations = Robolectric.buildActivity(ServiceStationActivity.class,
                new Intent(app(), ServiceStationActivity.class).putExtra("OderStatus", "全部")).setup().get();
        settle();
        RecyclerView list = stations.findViewById(R.id.swipe_target);
        assertEquals(10, rows(list));
        ((SwipeToLoadLayout) stations.findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
        settle();
        assertEquals(16, rows(list));

        // Two taps on the same header open and then close the district popup.
        click(stations.findViewById(R.id.ll_region));
        click(stations.findViewById(R.id.ll_region));
        assertFalse(shadowOf(app()).getLatestPopupWindow().isShowing());
        click(stations.findViewById(R.id.ll_classification));
        RecyclerView tags = popup().findViewById(R.id.recyclerView);
        // Entry 2 of the tag popup is the car wash tag; choosing it replaces the 16 rows with 3.
        assertEquals("洗车", text(row(tags, 2), R.id.tv_name));
        click(row(tags, 2).findViewById(R.id.tv_name));
        assertEquals(3, rows(list));
        assertEquals("武汉一号店", text(row(list, 0), R.id.tv_name));

        // Tapping a station sets result code 1 with its Guid and MemLoginID and finishes the
        // screen.
        click(row(list, 0).findViewById(R.id.ll_store_list));
        assertEquals(1, shadowOf(stations).getResultCode());
        assertEquals("s-0001", shadowOf(stations).getResultIntent().getStringExtra("Guid"));
        assertEquals("shop001", shadowOf(stations).getResultIntent().getStringExtra("MemLoginID"));
        assertTrue(stations.isFinishing());
    }

    @Test
    public void theNearestFuelStationLeadsToTheListAndTheAdvertisedProduct() {
        inWuhan();
        OilDepotDetailActivity nearest = Robolectric.buildActivity(OilDepotDetailActivity.class).setup().get();
        settle();
        assertEquals("中石油汉口新华路加油站", text(nearest, R.id.tv_shopName));
        // The station nearest the Wuhan position is shown with its distance in km to two decimals.
        assertEquals("3.41km", text(nearest, R.id.tv_distance));
        // Dropped so that the next call returns the intent the advert starts.
        lastStarted();
        click(nearest.findViewById(R.id.iv_commit));
        Intent product = lastStarted();
        assertEquals(CommodityDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("p-0101", product.getStringExtra("guid")); // the href of ad 1068

        // The more button starts the full fuel station list; that intent then builds
        // OilDepotActivity, which lists 3 stations.
        click(nearest.findViewById(R.id.tv_more));
        Intent more = lastStarted();
        assertEquals(OilDepotActivity.class.getName(), more.getComponent().getClassName());
        OilDepotActivity all = Robolectric.buildActivity(OilDepotActivity.class, more).setup().get();
        settle();
        RecyclerView list = all.findViewById(R.id.swipe_target);
        assertEquals(3, rows(list));
        assertEquals("中石化光谷加油站", text(row(list, 2), R.id.tv_name));
    }

    @Test
    public void withoutItsAdsTheNearestFuelStationStillShows() {
        inWuhan();
        // With the three adverts removed nothing is found for the ad slot, yet the nearest station
        // still loads.
        for (String id : new String[] {"1068", "1069", "1070"}) {
            standIn.backend.db.table("ads").remove(standIn.backend.db.find("ads", "id", id));
        }
        OilDepotDetailActivity nearest = Robolectric.buildActivity(OilDepotDetailActivity.class).setup().get();
        settle();
        assertEquals("中石油汉口新华路加油站", text(nearest, R.id.tv_shopName));
    }

    @Test
    public void whereNoFuelStationIsNearTheListIsNotOffered() {
        // A position in Yichang, with no seed fuel station near enough to be shown.
        prefs().edit().putString("Latitude", "30.6919").putString("Longitude", "111.2865").putString("city", "宜昌市").commit();
        OilDepotDetailActivity nearest = Robolectric.buildActivity(OilDepotDetailActivity.class).setup().get();
        settle();
        assertEquals(View.VISIBLE, nearest.findViewById(R.id.rl_noAddress).getVisibility());
        assertEquals("宜昌市站", text(nearest, R.id.tv_cityName));
        // Asking for the list here only opens a dialog; no screen is started.
        click(nearest.findViewById(R.id.tv_more));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(lastStarted());
    }

    /**
     * ServiceAddressActivity as ServiceOrder starts it for a shop in central Wuhan delivering within 10 km; the
     * member's two seed addresses in Wuhan and one in Ezhou, 70 km away.
     */
    private ServiceAddressActivity openAddresses() {
        login();
        lastStarted();
        // a-far is a copy of a-0002 moved to 30.2000, 114.9000, outside the 10 km range passed
        // below.
        JsonObject far = standIn.backend.db.find("addresses", "Guid", "a-0002").deepCopy();
        far.addProperty("Guid", "a-far");
        far.addProperty("Latitude", "30.2000");
        far.addProperty("Longitude", "114.9000");
        standIn.backend.db.table("addresses").add(far);
        // The shop's position, its range in km, an empty ProductSign and the product guid arrive
        // as extras.
        Intent intent = new Intent(app(), ServiceAddressActivity.class).putExtra("Longitude", "114.3055").putExtra("Latitude", "30.5928")
                .putExtra("DistributionRange", "10").putExtra("ProductSign", "").putExtra("guid", "p-0201");
        ServiceAddressActivity addresses = Robolectric.buildActivity(ServiceAddressActivity.class, intent).setup().get();
        settle();
        return addresses;
    }

    @Test
    public void anAddressWithinRangeIsReturnedToTheOrder() {
        ServiceAddressActivity addresses = openAddresses();
        RecyclerView near = addresses.findViewById(R.id.recyclerView);
        // The two seed addresses fall within range and the copied one beyond it, listed in a
        // separate RecyclerView.
        assertEquals(2, rows(near));
        assertEquals(1, rows((RecyclerView) addresses.findViewById(R.id.recyclerView_beyond)));
        assertEquals("湖北省武汉市洪山区珞喻路1号", text(row(near, 0), R.id.tv_address));
        click(row(near, 0));
        // Choosing an address within range returns result code 3 with the contact's name and
        // latitude as strings.
        assertEquals(3, shadowOf(addresses).getResultCode());
        Intent chosen = shadowOf(addresses).getResultIntent();
        assertEquals("张三", chosen.getStringExtra("name"));
        assertEquals("30.5200", chosen.getStringExtra("Lat"));
    }

    @Test
    public void anAddressAddedToAnEmptyListIsNotReportedAsMissing() {
        login();
        JsonObject first = standIn.backend.db.find("addresses", "Guid", "a-0001");
        // Emptying the table makes the first load show the no-address view; the a-0001 row is kept
        // to be added back.
        standIn.backend.db.table("addresses").clear();
        Intent intent = new Intent(app(), ServiceAddressActivity.class).putExtra("Longitude", "114.3055").putExtra("Latitude", "30.5928")
                .putExtra("DistributionRange", "10").putExtra("ProductSign", "").putExtra("guid", "p-0201");
        ActivityController<ServiceAddressActivity> addresses = Robolectric.buildActivity(ServiceAddressActivity.class, intent).setup();
        settle();
        assertEquals(View.VISIBLE, addresses.get().findViewById(R.id.ll_no_address).getVisibility());
        standIn.backend.db.table("addresses").add(first); // added on the new-address screen
        // Pausing and resuming makes the screen load its addresses again, now finding one.
        addresses.pause().resume();
        settle();
        addresses.get().onBackPressed();
        // After that reload, backing out sets no result, so the code stays 0.
        assertEquals(0, shadowOf(addresses.get()).getResultCode());
    }

    @Test
    public void anAddressBeyondRangeSendsBackToTheShops() {
        ServiceAddressActivity addresses = openAddresses();
        // The beyond section shows because one address is out of range.
        assertEquals(View.VISIBLE, addresses.findViewById(R.id.ll_beyond).getVisibility());
        click(row((RecyclerView) addresses.findViewById(R.id.recyclerView_beyond), 0));
        AlertDialog beyond = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the out-of-range dialog starts the shop list and returns nothing to the
        // order, so the result code stays 0.
        click(beyond.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(ShopListActivity.class.getName(), lastStarted().getComponent().getClassName());
        assertEquals(0, shadowOf(addresses).getResultCode());
    }
}
