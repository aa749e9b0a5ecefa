package com.dornevan.yyxq.area2;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

    /** Lays a list out tall enough for its rows and returns its row count. */
    static int rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 8000);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static View row(RecyclerView list, int i) {
        rows(list);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The last activity started since the previous call (earlier ones, e.g. from logging in, are skipped). */
    Intent lastStarted() {
        Intent last = null;
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            last = i;
        }
        return last;
    }

    JsonObject member() {
        return standIn.backend.db.find("members", "MemLoginID", MEMBER);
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
