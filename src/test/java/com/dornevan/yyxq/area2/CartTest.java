/*
 * Drives the cart screen against the backend db that Area2Base's helpers seed: each test logs in,
 * puts cart rows in place, builds the activity and calls settle() before reading views. Results
 * are checked three ways: on screen text, on the intent the screen starts, and on the db rows left
 * afterwards.
 */
package com.dornevan.yyxq.area2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;

import com.dornevan.yyxq.ConfirmOrderActivity;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.ShoppingCartActivity;
import com.dornevan.yyxq.adapter.ShoppingCartAdapter;
import com.dornevan.yyxq.fragment.CartCouponDialogFragment;
import com.dornevan.yyxq.model.ShopCartBean;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The cart by shop (check, quantities, totals, delete, settle) and a shop's coupons. */
public class CartTest extends Area2Base {

    /**
     * The rows go in before setup so the first load lists them; they form two shop groups, the
     * first holding p-0101 and one other row.
     */
    private ShoppingCartActivity cart() {
        inCart("p-0101", 1);
        inCart("p-0102", 2);
        inCart("p-0103", 1);
        ShoppingCartActivity a = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        settle();
        return a;
    }

    /** The row view of an item, its buttons bound as the list binds them. */
    private static View item(ExpandableListView list, int shop, int i) {
        // A null recycled view makes the adapter inflate a fresh row bound to the current data on
        // every call.
        return list.getExpandableListAdapter().getChildView(shop, i, false, null, list);
    }

    @Test
    public void quantitiesAndTotalsFollowTheChecksAndSettleSendsTheCheckedGoods() {
        login();
        ShoppingCartActivity a = cart();
        ExpandableListView list = a.findViewById(R.id.expandableListView);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        click(a.findViewById(R.id.bt_settlement));
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        // Checking everything totals 629.50: p-0101 at 258, the 336 that unchecking item (0, 1)
        // later removes, and 35.50 for the rest.
        click(a.findViewById(R.id.checkBox));
        assertEquals("￥629.50", text(a.getWindow().getDecorView(), R.id.tv_all_price));
        // Two taps raise p-0101 from 1 to 3, adding 2 × 258 = 516 for 1145.50, and each tap is
        // saved to its cart row.
        click(item(list, 0, 0).findViewById(R.id.ig_add));
        click(item(list, 0, 0).findViewById(R.id.ig_add));
        assertEquals("￥1145.50", text(a.getWindow().getDecorView(), R.id.tv_all_price));
        JsonObject row = standIn.backend.db.find("cart", "ProductGuid", "p-0101");
        assertEquals(3, row.get("BuyNumber").getAsInt());
        assertEquals(258.0, row.get("BuyPrice").getAsDouble(), 0.001);
        click(item(list, 0, 1).findViewById(R.id.ll_check)); // leaves p-0101 alone checked in its shop
        assertEquals("￥809.50", text(a.getWindow().getDecorView(), R.id.tv_all_price));
        click(a.findViewById(R.id.bt_settlement));
        Intent confirm = lastStarted();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        List<ShopCartBean.DATABean> shops = confirm.getParcelableArrayListExtra("cartModel");
        // The first shop carries only its checked goods, 3 × 258 = 774, with postage as a string.
        assertEquals(774.0, shops.get(0).getPrice(), 0.001);
        assertEquals("10.00", shops.get(0).getExpress());

        click(a.findViewById(R.id.tv_edit));
        click(a.findViewById(R.id.tv_delete));
        // Deleting in edit mode waits on the confirm dialog's positive button; afterwards p-0101
        // is gone and one of the three rows remains.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertNull(standIn.backend.db.find("cart", "ProductGuid", "p-0101"));
        assertEquals(1, standIn.backend.db.where("cart", "MemLoginID", MEMBER).size());
    }

    @Test
    public void goodsAddedWhileTheCartWasEmptyAreListedOnReturn() {
        login();
        ActivityController<ShoppingCartActivity> screen = Robolectric.buildActivity(ShoppingCartActivity.class).setup();
        settle();
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.rt_content).getVisibility());
        inCart("p-0102", 1);
        // Rows added while the screen shows the empty view appear only once it resumes and
        // reloads.
        screen.pause().resume();
        settle();
        ExpandableListView list = screen.get().findViewById(R.id.expandableListView);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, screen.get().findViewById(R.id.rt_content).getVisibility());
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void aShopsCouponIsReceivedFromTheCart() {
        login();
        // deepCopy leaves the seed coupon v-0101 untouched; the copy, added last to coupons, is
        // expected as the dialog's last row.
        JsonObject coupon = standIn.backend.db.find("coupons", "Guid", "v-0101").deepCopy();
        coupon.addProperty("Guid", "v-area2");
        coupon.addProperty("Name", "一号店新券");
        standIn.backend.db.table("coupons").add(coupon);
        ShoppingCartActivity a = cart();
        ExpandableListView list = a.findViewById(R.id.expandableListView);
        // The group's coupon link opens the dialog; the loop keeps the last
        // CartCouponDialogFragment, so dialog is null and the next line throws if none was added.
        click(list.getExpandableListAdapter().getGroupView(0, true, null, list).findViewById(R.id.tv_coupon));
        CartCouponDialogFragment dialog = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            dialog = f instanceof CartCouponDialogFragment ? (CartCouponDialogFragment) f : dialog;
        }
        RecyclerView coupons = dialog.getView().findViewById(R.id.recyclerView);
        assertTrue(rows(coupons) > 1);
        int last = rows(coupons) - 1;
        assertTrue(text(row(coupons, last), R.id.tv_coupon_name).contains("一号店新券"));
        click(row(coupons, last).findViewById(R.id.tv_receive));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, standIn.backend.db.where("member_coupons", "VoucherGuid", "v-area2").size());
        // A coupon already received cannot be received again: the second tap only brings the
        // failure toast.
        click(row(coupons, last).findViewById(R.id.tv_receive));
        assertEquals("领取失败", ShadowToast.getTextOfLatestToast());
    }
}
