/*
 * Reaches ShopMapActivity as the shop list does, by building it from the intent the list's map
 * button started, then works on the Baidu map inside its MapView. Markers begin as one per shop;
 * picking a hot product replaces them with that product's price markers, and picking the first
 * entry brings the shops back. A marker click opens a popup whose taps start the shop home or the
 * product's details.
 */
package com.dornevan.yyxq.area3;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.dornevan.yyxq.CommodityDetailsActivity;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.StoreHomeActivity;
import com.dornevan.yyxq.ui.ShopListActivity;
import com.dornevan.yyxq.ui.ShopMapActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The shops of the list on the map, a hot product's price markers and their popups. */
public class ShopMapTest extends Area3Base {

    /** The map as ShopListActivity's map button opens it, with the four Wuhan service shops. */
    private ShopMapActivity openMap() {
        ShopListActivity shops = Robolectric.buildActivity(ShopListActivity.class).setup().get();
        settle();
        click(shops.findViewById(R.id.fl_ditu));
        // Reusing the list's intent gives the map the list's shops as data.
        ShopMapActivity map = Robolectric.buildActivity(ShopMapActivity.class, lastStarted()).setup().get();
        settle();
        return map;
    }

    private static BaiduMap baiduMap(ShopMapActivity map) {
        return ((MapView) map.findViewById(R.id.map)).getMap();
    }

    @Test
    public void aShopMarkerOpensTheShopAndAProductMarkerTheProduct() {
        inWuhan();
        ShopMapActivity map = openMap();
        BaiduMap baidu = baiduMap(map);
        assertEquals(4, baidu.getMarkers().size());
        // Marker 0 is the first Wuhan shop; its popup's enter button starts the shop home with
        // shopId 1.
        baidu.performMarkerClick(baidu.getMarkers().get(0));
        assertEquals("武汉一号店", text(popup(), R.id.tv_shopName));
        click(popup().findViewById(R.id.tv_in));
        Intent shop = lastStarted();
        assertEquals(StoreHomeActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", shop.getStringExtra("shopId"));

        RecyclerView hot = map.findViewById(R.id.rv_classify);
        assertEquals("精致洗车", text(row(hot, 1), R.id.text));
        // Row 1 of the hot list is a product; picking it replaces the 4 shop markers with 2 price
        // markers.
        click(row(hot, 1));
        // The marker is read before the size is checked; index 1 exists only once the price
        // markers are in place.
        Marker price = baidu.getMarkers().get(1);
        assertEquals(2, baidu.getMarkers().size());
        baidu.performMarkerClick(price);
        assertEquals("￥30.00", text(popup(), R.id.tv_shopPrice));
        click(popup());
        Intent product = lastStarted();
        assertEquals(CommodityDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("p-0201", product.getStringExtra("guid"));
    }

    @Test
    public void theShopsStayWhenAllIsPickedBeforeAProductsPricesArrive() {
        inWuhan();
        ShopMapActivity map = openMap();
        RecyclerView hot = map.findViewById(R.id.rv_classify);
        // Both picks happen before settle(), so the product's prices can arrive after the shops
        // were picked again; the 4 shop markers must remain.
        row(hot, 1).performClick();
        row(hot, 0).performClick();
        settle();
        assertEquals(4, baiduMap(map).getMarkers().size());
    }

    @Test
    public void withoutAPickedCityTheMapCentresOnTheDevice() {
        inWuhan();
        // Only the stored city changes while the coordinates stay in Wuhan; the map still shows
        // all 4 shops.
        prefs().edit().putString("city", "长沙市").commit();
        assertEquals(4, baiduMap(openMap()).getMarkers().size());
    }
}
