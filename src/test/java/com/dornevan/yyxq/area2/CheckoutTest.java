/*
 * Drives the order-confirmation screen from both of its entries: a buy-now list of ShoppingCart
 * rows passed as productModel, and the intent the cart screen starts on settlement. Each test
 * seeds the member's address, held coupons and cart rows in the backend db, builds
 * ConfirmOrderActivity and reads postage, coupon and total from its views. Submitting is followed
 * to the started PaymentActivity intent and the stored order row. Two tests hold the db's monitor
 * to close a view before the backend's answers arrive, and one checks a ShoppingCart row's
 * Parcelable round trip.
 */
package com.dornevan.yyxq.area2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dornevan.yyxq.ConfirmOrderActivity;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.ShoppingCartActivity;
import com.dornevan.yyxq.fragment.ChooseCouponFragment;
import com.dornevan.yyxq.model.ShoppingCartBean;
import com.dornevan.yyxq.ui.PaymentActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Confirming a buy-now or cart order: address, postage, coupon, submit, then payment. */
public class CheckoutTest extends Area2Base {

    /**
     * Builds the screen from any intent and settles, so the freight, coupon and total read next
     * already reflect the backend's answers.
     */
    private ConfirmOrderActivity confirm(Intent intent) {
        ConfirmOrderActivity a = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        settle();
        return a;
    }

    private static String text(ConfirmOrderActivity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** One oil of shop 1 bought now, as the product page hands it to the order. */
    private static ArrayList<ShoppingCartBean.ShoppingCart> oilBoughtNow() {
        // Gson fills a ShoppingCartBean from the JSON, and its one row is copied into a new
        // ArrayList for the productModel extra.
        return new ArrayList<>(new Gson().fromJson("{\"shoppingCart\":[{\"Guid\":\"b1\",\"ProductGuid\":\"p-0101\","
                + "\"Name\":\"全合成机油 5W-30 4L\",\"ShopPrice\":258.0,\"BuyPrice\":258.0,\"BuyNumber\":1,\"ShopID\":\"1\",\"ShopName\":\"武汉一号店\","
                + "\"SpecificationName\":\"\",\"SpecificationValue\":\"\",\"RepertoryCount\":50,\"SubstationID\":\"wh01\"}]}",
                ShoppingCartBean.class).getShoppingCart());
    }

    /**
     * Searches the framework fragment manager, not the support one, and keeps the last
     * ChooseCouponFragment found, or null.
     */
    private static ChooseCouponFragment couponChoice(ConfirmOrderActivity a) {
        ChooseCouponFragment choose = null;
        for (Fragment f : a.getFragmentManager().getFragments()) {
            choose = f instanceof ChooseCouponFragment ? (ChooseCouponFragment) f : choose;
        }
        return choose;
    }

    @Test
    public void buyNowWithPostageAndAChosenCouponIsSubmittedAndGoesToPayment() {
        login();
        hasAddress();
        holds("v-0001"); // platform, 20 off from 200
        holds("v-0101"); // shop 1, 10 off from 100
        ConfirmOrderActivity a = confirm(new Intent(app(), ConfirmOrderActivity.class).putExtra("productModel", oilBoughtNow())
                .putExtra("Type", "8").putExtra("Phone", "027-87654321").putExtra("ProductCategoryCode", "001001"));
        // Freight, coupon and total agree: 258 of goods + 20 of EMS − 20 of the platform coupon =
        // 258, since 258 meets its 200 threshold.
        assertEquals("￥20.00", text(a, R.id.tv_freight)); // EMS of shop 1 below its free-postage amount
        assertEquals("￥20.00", text(a, R.id.tv_coupon)); // the first usable coupon is applied
        assertEquals("￥258.00", text(a, R.id.tv_total));
        ListView rows = a.findViewById(R.id.listView);
        // The order's row opens the coupon choice listing both held coupons; picking row 1, shop
        // 1's 10 off, makes the total 258 + 20 − 10 = 268.
        click(rows.getAdapter().getView(0, null, rows).findViewById(R.id.rl_coupon));
        ChooseCouponFragment choose = couponChoice(a);
        RecyclerView coupons = choose.getView().findViewById(R.id.recyclerView);
        assertEquals(2, rows(coupons));
        click(row(coupons, 1));
        assertEquals("￥10.00", text(a, R.id.tv_coupon));
        assertEquals("￥268.00", text(a, R.id.tv_total));
        click(a.findViewById(R.id.tv_commit));
        Intent pay = lastStarted();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("268.00", pay.getStringExtra("payNumber"));
        JsonObject order = standIn.backend.db.find("orders", "OrderNumber", pay.getStringExtra("OrderNumber"));
        // The order records the member_coupons row that holds() made, held-v-0101, not the
        // coupon's own Guid, and is stored unpaid.
        assertEquals("held-v-0101", order.get("VoucherGuid").getAsString());
        assertEquals(0, order.get("PaymentStatus").getAsInt());
    }

    @Test
    public void theCouponChoiceClosedBeforeItsCouponsArriveKeepsTheOrder() {
        login();
        hasAddress();
        holds("v-0001");
        ConfirmOrderActivity a = confirm(new Intent(app(), ConfirmOrderActivity.class).putExtra("productModel", oilBoughtNow())
                .putExtra("Type", "8").putExtra("Phone", "027-87654321").putExtra("ProductCategoryCode", "001001"));
        ListView rows = a.findViewById(R.id.listView);
        // Both idle() calls run only the main thread's queued work; the coupon answer cannot be
        // among it while the monitor is held.
        synchronized (standIn.backend.db) { // the stand-in answers only once the choice is closed
            rows.getAdapter().getView(0, null, rows).findViewById(R.id.rl_coupon).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            couponChoice(a).dismiss();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Once the monitor is released the late answer reaches a closed choice, and the order must
        // keep its first coupon, 20.00.
        settle();
        assertEquals("￥20.00", text(a, R.id.tv_coupon));
    }

    @Test
    public void aBoughtRowKeepsItsVoucherPostageAndMessageThroughAParcel() {
        ShoppingCartBean.ShoppingCart row = oilBoughtNow().get(0);
        row.setOilCard("1000111122223333444");
        row.setProductTag("油卡充值");
        row.setVoucherGuid("v-0101");
        row.setVoucherMoney("10");
        row.setSellerMsg("工作日送货");
        row.setExpress("10.00");
        row.setSurface("15.00");
        row.setEms("20.00");
        row.setPostage("20.00");
        // The parcel is rewound to position 0 before reading; comparing the Gson JSON of both rows
        // checks each field Gson serializes, so any field lost or misread in the parcel fails the
        // test.
        Parcel parcel = Parcel.obtain();
        row.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(new Gson().toJson(row), new Gson().toJson(ShoppingCartBean.ShoppingCart.CREATOR.createFromParcel(parcel)));
        parcel.recycle();
    }

    @Test
    public void aCartOrderTakesADeliveryChoiceAndNeedsAnAddress() {
        login();
        inCart("p-0102", 1);
        inCart("p-0103", 1);
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        settle();
        click(cart.findViewById(R.id.checkBox));
        click(cart.findViewById(R.id.bt_settlement));
        Intent intent = lastStarted();
        // Removing the member's addresses after settlement but before the screen is built leaves
        // it with none, so submitting only shows the add-address toast.
        standIn.backend.db.table("addresses").removeAll(standIn.backend.db.where("addresses", "MemLoginID", MEMBER));
        ConfirmOrderActivity noAddress = confirm(intent);
        click(noAddress.findViewById(R.id.tv_commit));
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());

        hasAddress();
        // The same cart intent is built again now that hasAddress() has stored an address.
        ConfirmOrderActivity a = confirm(intent);
        assertEquals("￥18.00", text(a, R.id.tv_freight)); // express of shop 1 (10) and of shop 2 (8)
        ListView shops = a.findViewById(R.id.listView);
        click(shops.getAdapter().getView(0, null, shops).findViewById(R.id.rl_dispatchType));
        Dialog choice = ShadowDialog.getLatestDialog();
        ListView options = choice.findViewById(R.id.listView);
        ListAdapter list = options.getAdapter();
        // The delivery dialog offers three choices for shop 1; choosing the third, EMS at 20.00,
        // raises freight from 10 + 8 to 20 + 8 = 28 and shows 20.00 on the shop's row.
        assertEquals(3, list.getCount());
        assertEquals("EMS￥20.00", list.getItem(2));
        options.performItemClick(null, 2, 2);
        settle();
        assertEquals("￥28.00", text(a, R.id.tv_freight));
        View row = shops.getAdapter().getView(0, null, shops);
        assertEquals("￥20.00", text(row, R.id.tv_dispatchType));
    }

    @Test
    public void aCartOrderIsStoredDueItsGoodsAndPostageLessItsCoupon() {
        login();
        hasAddress();
        holds("v-0101"); // shop 1, 10 off from 100
        inCart("p-0102", 1);
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        settle();
        click(cart.findViewById(R.id.checkBox));
        lastStarted(); // only the next start counts
        click(cart.findViewById(R.id.bt_settlement));
        // p-0102 at 168 passes shop 1's 100 threshold, so the 10 coupon exactly cancels the 10
        // express and the order stores 168 as due.
        ConfirmOrderActivity a = confirm(lastStarted());
        assertEquals("￥10.00", text(a, R.id.tv_coupon));
        assertEquals("￥168.00", text(a, R.id.tv_total)); // 168 + express 10 - 10
        click(a.findViewById(R.id.tv_commit));
        Intent pay = lastStarted();
        JsonObject order = standIn.backend.db.find("orders", "OrderNumber", pay.getStringExtra("OrderNumber"));
        assertEquals(168.0, order.get("ShouldPayPrice").getAsDouble(), 0.001);
    }

    @Test
    public void aCouponTakenByOneShopOfACartOrderIsNotTakenAgainByAnother() {
        login();
        hasAddress();
        holds("v-0001"); // platform, 20 off from 200
        holds("v-0002"); // platform, 50 off from 400
        inCart("p-0101", 1); // shop 1: 258
        inCart("p-0103", 12); // shop 2: 426, and the seed's 15 off of shop 2
        inCart("p-0302", 6); // shop 3: 414
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        settle();
        click(cart.findViewById(R.id.checkBox));
        lastStarted(); // only the next start counts
        click(cart.findViewById(R.id.bt_settlement));
        ConfirmOrderActivity a = confirm(lastStarted());
        // 85 comes only from the 20, the 50 and shop 2's 15 counted once each; giving one platform
        // coupon to two shops would change the sum.
        assertEquals("￥85.00", text(a, R.id.tv_coupon)); // 20 + 15 + 50, each coupon once
    }
}
