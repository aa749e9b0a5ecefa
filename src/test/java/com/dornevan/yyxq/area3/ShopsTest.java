package com.dornevan.yyxq.area3;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.SearchResultActivity;
import com.dornevan.yyxq.StoreHomeActivity;
import com.dornevan.yyxq.StoreList;
import com.dornevan.yyxq.UserLogin;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The shop home and the shop search. */
public class ShopsTest extends Area3Base {

    @Test
    public void aShopHomeShowsTheShopAndIsFavouritedAndSearched() {
        inWuhan();
        login();
        // Dropped so that the later call returns the search intent alone.
        lastStarted();
        StoreHomeActivity home = Robolectric.buildActivity(StoreHomeActivity.class,
                new Intent(app(), StoreHomeActivity.class).putExtra("shopId", "1")).setup().get();
        settle();
        assertEquals("武汉一号店", text(home, R.id.tv_shop_name));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_self_support).getVisibility());
        assertEquals("98.50%", text(home, R.id.tv_praise_rate));
        // Shop 1 starts with 4 products, shown as 4 rows, and 3 coupons.
        assertEquals("4", text(home, R.id.tv_all));
        assertEquals(4, rows((RecyclerView) home.findViewById(R.id.recyclerView)));
        assertEquals(3, rows((RecyclerView) home.findViewById(R.id.recyclerView_coupon)));

        // Shop 1 is already a favourite of the member, so the first tap cancels it, rows 2 to 1,
        // and the second adds it back, 1 to 2.
        click(home.findViewById(R.id.ig_collect));
        assertEquals("取消收藏成功", toast());
        assertEquals(1, standIn.backend.db.where("shop_collect", "MemLoginID", "13800000000").size());
        click(home.findViewById(R.id.ig_collect));
        assertEquals("收藏成功", toast());
        assertEquals(2, standIn.backend.db.where("shop_collect", "MemLoginID", "13800000000").size());

        ((EditText) home.findViewById(R.id.et_search)).setText("机油");
        // Both the typed keyword and the shop's id travel to the search result screen.
        click(home.findViewById(R.id.tv_search));
        Intent search = lastStarted();
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("机油", search.getStringExtra("search"));
        assertEquals("1", search.getStringExtra("shopId"));
    }

    @Test
    public void aShopHomeCouponShowsItsValueAndConditionAndIsClaimed() {
        login();
        standIn.backend.db.table("member_coupons").remove(standIn.backend.db.find("member_coupons", "Guid", "mv-0001")); // v-0102 not held
        StoreHomeActivity home = Robolectric.buildActivity(StoreHomeActivity.class,
                new Intent(app(), StoreHomeActivity.class).putExtra("shopId", "1")).setup().get();
        settle();
        // Coupon row 1 is worth 40 with a 300 minimum; claiming it leaves exactly one
        // member_coupons row for v-0102.
        View row = row((RecyclerView) home.findViewById(R.id.recyclerView_coupon), 1);
        assertEquals("40", text(row, R.id.tv_money));
        assertEquals("满300可用", text(row, R.id.tv_condition));
        click(row.findViewById(R.id.tv_receive));
        assertEquals("领取成功", toast());
        assertEquals(1, standIn.backend.db.where("member_coupons", "VoucherGuid", "v-0102").size());
    }

    @Test
    public void favouritingLoggedOutAsksToLogIn() {
        StoreHomeActivity home = Robolectric.buildActivity(StoreHomeActivity.class,
                new Intent(app(), StoreHomeActivity.class).putExtra("shopId", "2")).setup().get();
        settle();
        click(home.findViewById(R.id.ig_collect));
        assertEquals(UserLogin.class.getName(), lastStarted().getComponent().getClassName());
        // A guest's tap starts the login screen and writes nothing, so shop_collect keeps its seed
        // size of 2.
        assertEquals(2, standIn.backend.db.table("shop_collect").size());
    }

    @Test
    public void favouritingBeforeTheShopHasLoadedFavouritesIt() {
        login();
        StoreHomeActivity home;
        // Unlike the shop profile, the home acts on a favourite tapped before its answers arrive:
        // shop 4 becomes the member's third favourite.
        synchronized (standIn.backend.db) { // the shop's answers come after the tap
            home = Robolectric.buildActivity(StoreHomeActivity.class,
                    new Intent(app(), StoreHomeActivity.class).putExtra("shopId", "4")).setup().get();
            home.findViewById(R.id.ig_collect).performClick();
        }
        settle();
        assertEquals("收藏成功", toast());
        assertEquals(3, standIn.backend.db.where("shop_collect", "MemLoginID", "13800000000").size());
    }

    @Test
    public void shopSearchSortsAndOpensAShop() {
        inWuhan();
        StoreList shops = Robolectric.buildActivity(StoreList.class,
                new Intent(app(), StoreList.class).putExtra("keyKeyword", "武汉")).setup().get();
        settle();
        RecyclerView list = shops.findViewById(R.id.swipe_target);
        // The keyword matches 5 shops; by default shop 1 comes first, at 0.00 km from the stored
        // position.
        assertEquals(5, rows(list));
        assertEquals("武汉一号店", text(row(list, 0), R.id.tv_name));
        assertEquals("0.00km", text(row(list, 0), R.id.tv_distance));

        // Sorting by popularity keeps all 5 and moves shop 4 to the top, as the intent its row
        // starts shows.
        click(shops.findViewById(R.id.ll_popularity));
        assertEquals(5, rows(list));
        assertEquals("武汉汉口店", text(row(list, 0), R.id.tv_name));
        click(row(list, 0).findViewById(R.id.ll_store_list));
        Intent home = lastStarted();
        assertEquals(StoreHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("4", home.getStringExtra("shopId"));
    }

    @Test
    public void aSearchWithoutMatchesShowsTheListAgainOnceAShopMatches() {
        inWuhan();
        StoreList shops = Robolectric.buildActivity(StoreList.class,
                new Intent(app(), StoreList.class).putExtra("keyKeyword", "新店")).setup().get();
        settle();
        // With no match the empty view shows and the swipe layout is hidden.
        assertEquals(View.VISIBLE, shops.findViewById(R.id.ll_no_content).getVisibility());
        assertEquals(View.GONE, shops.findViewById(R.id.swipeToLoadLayout).getVisibility());

        // A deep copy of shop 6 becomes shop 7 with a name that matches the keyword, leaving the
        // seed row as it was.
        JsonObject opened = standIn.backend.db.find("shops", "ShopID", "6").deepCopy();
        opened.addProperty("ShopID", 7);
        opened.addProperty("ShopName", "武汉新店");
        standIn.backend.db.table("shops").add(opened);
        // Tapping a sort header runs the search again; the views swap back and the one new shop is
        // listed.
        click(shops.findViewById(R.id.ll_sales));
        assertEquals(View.VISIBLE, shops.findViewById(R.id.swipeToLoadLayout).getVisibility());
        assertEquals(View.GONE, shops.findViewById(R.id.ll_no_content).getVisibility());
        RecyclerView list = shops.findViewById(R.id.swipe_target);
        assertEquals(1, rows(list));
        assertEquals("武汉新店", text(row(list, 0), R.id.tv_name));
    }
}
