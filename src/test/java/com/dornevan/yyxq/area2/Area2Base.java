package com.dornevan.yyxq.area2;

import android.content.Intent;

import com.dornevan.yyxq.AppTestBase;
import com.dornevan.yyxq.CommodityDetailsActivity;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

/** Helpers of the product, cart, checkout and payment tests: screens opened as the app does, lists laid out, stand-in rows. */
abstract class Area2Base extends AppTestBase {
    static final String MEMBER = "13800000000";

    CommodityDetailsActivity detail(String guid) {
        CommodityDetailsActivity a = Robolectric.buildActivity(CommodityDetailsActivity.class,
                new Intent(app(), CommodityDetailsActivity.class).putExtra("guid", guid)).setup().get();
        settle();
        return a;
    }

    /** A cart row of the member, as adding the product to the cart leaves it. */
    void inCart(String product, int number) {
        JsonObject p = standIn.backend.db.find("products", "Guid", product);
        JsonObject row = new JsonObject();
        for (String k : new String[] {"Name", "ShopPrice", "MarketPrice", "ShopID", "ShopName", "IsReal"}) {
            row.add(k, p.get(k));
        }
        row.addProperty("Guid", "cart-" + product);
        row.addProperty("MemLoginID", MEMBER);
        row.addProperty("ProductGuid", product);
        row.add("OriginalImge", p.get("OriginalImage"));
        row.add("BuyPrice", p.get("ShopPrice"));
        row.addProperty("BuyNumber", number);
        row.addProperty("SpecificationName", "");
        row.addProperty("SpecificationValue", "");
        standIn.backend.db.table("cart").add(row);
    }

    /** A coupon the member holds unused. */
    void holds(String coupon) {
        JsonObject held = new JsonObject();
        held.addProperty("Guid", "held-" + coupon);
        held.addProperty("MemLoginID", MEMBER);
        held.addProperty("VoucherGuid", coupon);
        held.addProperty("State", 1);
        standIn.backend.db.table("member_coupons").add(held);
    }

    /** The member's delivery address, unless the account seed already has one. */
    void hasAddress() {
        if (standIn.backend.db.where("addresses", "MemLoginID", MEMBER).isEmpty()) {
            JsonObject a = new JsonObject();
            for (String[] kv : new String[][] {{"Guid", "a-area2"}, {"MemLoginID", MEMBER}, {"Name", "测试会员"}, {"Mobile", MEMBER},
                    {"Area", "湖北省,武汉市,洪山区"}, {"Address", "珞喻路1号"}, {"Postalcode", "430070"}, {"Longitude", "114.36"},
                    {"Latitude", "30.52"}, {"AddressValue", "湖北省,武汉市,洪山区"}, {"AddressCode", "420111"}}) {
                a.addProperty(kv[0], kv[1]);
            }
            a.addProperty("IsDefault", 1);
            standIn.backend.db.table("addresses").add(a);
        }
    }
}
