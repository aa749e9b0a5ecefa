/*
 * Covers the member's order screens under Robolectric: the tabbed ServiceOrderActivity list,
 * RefundOrderActivity, OrderDetailsActivity, and the review screens CommentActivity and
 * MyEvaluationActivity. orders(type) opens the list on a tab and forces a layout so the pager
 * builds its OrderAllFragment pages. tab(type) then finds the page whose type argument matches and
 * returns its RecyclerView. Row buttons are tapped and confirmed, then the row text is read again
 * and the matching order, comment and member rows in the backend's db are checked. Each test
 * thereby shows both what the screen displays and what it wrote.
 */
package com.dornevan.yyxq.area4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.fragment.OrderAllFragment;
import com.dornevan.yyxq.model.OrderAllBean;
import com.dornevan.yyxq.ui.ApplyRefundActivity;
import com.dornevan.yyxq.ui.CommentActivity;
import com.dornevan.yyxq.ui.InvoiceApplyActivity;
import com.dornevan.yyxq.ui.MyEvaluationActivity;
import com.dornevan.yyxq.ui.OrderDetailsActivity;
import com.dornevan.yyxq.ui.PaymentActivity;
import com.dornevan.yyxq.ui.RefundOrderActivity;
import com.dornevan.yyxq.ui.RemittanceActivity;
import com.dornevan.yyxq.ui.ServiceOrderActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/** The order list by state with its actions, order details, reviews and refunds. */
public class OrdersTest extends Area4Base {

    /**
     * The type extra picks the tab the list opens on: 0 for all orders, 1 for those to pay.
     */
    private ServiceOrderActivity orders(int type) {
        login();
        Intent start = new Intent(app(), ServiceOrderActivity.class).putExtra("type", type);
        ServiceOrderActivity a = Robolectric.buildActivity(ServiceOrderActivity.class, start).setup().get();
        // Measuring and laying out the pager at a fixed 720×1280 makes the ViewPager create its
        // page fragments and their views. tab() looks those fragments up afterwards and needs
        // getView() to be non-null.
        View pager = a.findViewById(R.id.my_viewpager);
        pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 720, 1280);
        settle();
        lastStarted();
        return a;
    }

    /** The list of the tab showing orders of that type (0 all, 1 to pay, ...). */
    private static RecyclerView tab(ServiceOrderActivity a, int type) {
        // Each OrderAllFragment carries its order type in its arguments, and the first one that
        // matches is returned. If none matches, that page was never created, and the test fails
        // with the type in the message.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderAllFragment && f.getArguments().getInt("type") == type) {
                return (RecyclerView) f.getView().findViewById(R.id.swipe_target);
            }
        }
        throw new AssertionError("no tab " + type);
    }

    @Test
    public void listShowsEveryStateWithItsActionsAndCancelsAnUnpaidOrder() {
        RecyclerView list = tab(orders(0), 0);
        // The first page of the all tab holds ten orders in a fixed order, with row i showing
        // order o-(i+1). The indexes below rely on it: 0 unpaid, 2 to ship, 4 and 5 to complete, 6
        // and 7 successful, 9 cancelled.
        assertEquals(10, rows(list));
        List<String> states = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            states.add(text(row(list, i), R.id.tv_state));
        }
        assertEquals(Arrays.asList("待付款", "订单取消中", "待发货", "买家申请退款", "待完成", "待完成", "交易成功", "交易成功",
                "退款成功", "取消订单"), states);
        assertEquals("￥329.00", text(row(list, 0), R.id.tv_all_money));
        // Only successful orders show the invoice button, reading apply on row 6 and view on row
        // 7; the to-ship row 2 hides it. Tapping row 6 starts the invoice screen for o-07.
        assertEquals(View.VISIBLE, row(list, 6).findViewById(R.id.tv_invoice).getVisibility());
        assertEquals("发票申请", text(row(list, 6), R.id.tv_invoice));
        assertEquals("查看发票", text(row(list, 7), R.id.tv_invoice));
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.tv_invoice).getVisibility());
        click(row(list, 6).findViewById(R.id.tv_invoice));
        Intent invoice = lastStarted();
        assertEquals(InvoiceApplyActivity.class.getName(), invoice.getComponent().getClassName());
        assertEquals("o-07", invoice.getStringExtra("OrderInfoGuid"));

        // Cancelling row 0 after confirmation sets o-01's OderStatus to 6 and redraws that row's
        // state in place.
        click(row(list, 0).findViewById(R.id.tv_cancel));
        confirmDialog();
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(6, order("o-01").get("OderStatus").getAsInt());
        assertEquals("取消订单", text(row(list, 0), R.id.tv_state));

        // tv_comment does what the row's state calls for. On the to-complete row 4 it moves o-05
        // to status 3 and the row to a successful state. On the cancelled row 9 it deletes the
        // order, flagging o-10 Deleted.
        click(row(list, 4).findViewById(R.id.tv_comment));
        confirmDialog();
        assertEquals(3, order("o-05").get("OderStatus").getAsInt());
        assertEquals("交易成功", text(row(list, 4), R.id.tv_state));
        click(row(list, 9).findViewById(R.id.tv_comment));
        confirmDialog();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("true", order("o-10").get("Deleted").getAsString());
    }

    @Test
    public void aFailedLoadMoreCanBePulledAgainForTheNextPage() throws Exception {
        RecyclerView list = tab(orders(0), 0);
        assertEquals(10, rows(list));
        // The first load-more attempt runs while the backend is closed and fails. After a restart,
        // the second attempt must fetch the page that failed, adding the two remaining orders for
        // twelve rows, rather than skipping past it.
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) list.getParent();
        standIn.close();
        swipe.setLoadingMore(true);
        settle();
        standIn = StandIn.start();
        swipe.setLoadingMore(true);
        settle();
        assertEquals(12, rows(list));
    }

    @Test
    public void payFollowsTheTappedRowNotTheLastBoundOne() {
        RecyclerView list = tab(orders(1), 1);
        // The to-pay tab lists three orders whose tv_comment buttons are tapped out of order, 1
        // then 0 then 2, so each result must come from the tapped row's own order. Row 1 is being
        // cancelled: it only shows a toast and starts nothing.
        assertEquals(3, rows(list));
        click(row(list, 1).findViewById(R.id.tv_comment));
        assertEquals("订单取消中", ShadowToast.getTextOfLatestToast());
        assertNull(lastStarted());

        click(row(list, 0).findViewById(R.id.tv_comment));
        Intent pay = lastStarted();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        // Row 0 pays 202612010001 for 329.00 through PaymentActivity, while row 2's order
        // 202612010011 goes to RemittanceActivity instead.
        assertEquals("202612010001", pay.getStringExtra("OrderNumber"));
        assertEquals("329.00", pay.getStringExtra("payNumber"));

        click(row(list, 2).findViewById(R.id.tv_comment));
        Intent transfer = lastStarted();
        assertEquals(RemittanceActivity.class.getName(), transfer.getComponent().getClassName());
        assertEquals("202612010011", transfer.getStringExtra("OrderNumber"));
    }

    @Test
    public void refundOfAPaidOrderAsksForAReasonWhileAServiceIsRefundedAtOnce() {
        RecyclerView list = tab(orders(0), 0);
        // The balance is read first so the service refund can be checked as a rise of 30, within
        // 0.001 to allow for double rounding.
        double balance = member().get("AdvancePayment").getAsDouble();
        // Row 2, to ship, opens ApplyRefundActivity, which lists the order's product and refuses
        // to submit without a reason. After submitting, it returns result code 1 and o-03's
        // RefundStatus becomes 0.
        click(row(list, 2).findViewById(R.id.tv_comment));
        Intent apply = lastStarted();
        assertEquals(ApplyRefundActivity.class.getName(), apply.getComponent().getClassName());
        ApplyRefundActivity refund = Robolectric.buildActivity(ApplyRefundActivity.class, apply).setup().get();
        settle();
        assertTrue(texts(refund).contains("静音轮胎 205/55R16"));
        click(refund.findViewById(R.id.tv_submit));
        assertEquals("请输入退款原因!", ShadowToast.getTextOfLatestToast());
        ((EditText) refund.findViewById(R.id.et_cause)).setText("尺寸买错了");
        click(refund.findViewById(R.id.tv_submit));
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(refund).getResultCode());
        assertEquals("0", order("o-03").get("RefundStatus").getAsString());

        // Row 5, a service to complete, is refunded straight after confirmation with no reason
        // form. o-06 goes to status 5 and the 30 is added to AdvancePayment.
        click(row(list, 5).findViewById(R.id.tv_comment));
        confirmDialog();
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals(5, order("o-06").get("OderStatus").getAsInt());
        assertEquals(balance + 30, member().get("AdvancePayment").getAsDouble(), 0.001);
    }

    @Test
    public void refundListDeletesACompletedRefund() {
        login();
        RefundOrderActivity a = Robolectric.buildActivity(RefundOrderActivity.class).setup().get();
        settle();
        RecyclerView list = a.findViewById(R.id.swipe_target);
        // Three refunds are listed. Deleting row 1 after confirmation drops it from the list and
        // flags o-09 Deleted.
        assertEquals(3, rows(list));
        assertEquals("买家申请退款", text(row(list, 0), R.id.tv_state));
        assertEquals("超时退款成功", text(row(list, 2), R.id.tv_state));
        click(withText(row(list, 1), "删除"));
        confirmDialog();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows(list));
        assertEquals("true", order("o-09").get("Deleted").getAsString());
    }

    @Test
    public void detailsLeadToAReviewOfEachProduct() {
        login();
        // The details screen is loaded by order number alone, and its tv_comment button starts
        // CommentActivity for that order.
        Intent start = new Intent(app(), OrderDetailsActivity.class).putExtra("orderNumber", "202612010007");
        OrderDetailsActivity a = Robolectric.buildActivity(OrderDetailsActivity.class, start).setup().get();
        settle();
        assertTrue(texts(a).toString(), texts(a).containsAll(Arrays.asList("交易成功", "全合成机油 5W-30 4L", "机油滤清器", "￥329.00", "去评价")));
        click(a.findViewById(R.id.tv_comment));
        Intent review = lastStarted();
        assertEquals(CommentActivity.class.getName(), review.getComponent().getClassName());

        CommentActivity c = Robolectric.buildActivity(CommentActivity.class, review).setup().get();
        settle();
        RecyclerView goods = c.findViewById(R.id.recyclerView);
        // There is one review row per product. The commit is refused until all three shop ratings
        // are set, and refused again while row 1, switched to the medium rating, has no text.
        assertEquals(2, rows(goods));
        click(c.findViewById(R.id.tv_commit));
        assertEquals("请选择店铺动态评分", ShadowToast.getTextOfLatestToast());
        for (int id : new int[] {R.id.RatingBar1, R.id.RatingBar2, R.id.RatingBar3}) {
            ((RatingBar) c.findViewById(id)).setRating(5);
        }
        click(row(goods, 1).findViewById(R.id.ig_medium_reputation));
        click(c.findViewById(R.id.tv_commit));
        assertEquals("说几句吧", ShadowToast.getTextOfLatestToast());
        ((EditText) row(goods, 1).findViewById(R.id.et_content)).setText("装得有点慢");
        click(c.findViewById(R.id.tv_commit));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(c).getResultCode());
        assertEquals(1, order("o-07").get("IsComment").getAsInt());
        // Each posted comment carries CommentType 3 for p-0103, rated medium, and 5 for the other
        // product, so the types are kept per product.
        for (JsonObject posted : standIn.backend.db.where("comments", "OrderGuid", "o-07")) {
            assertEquals(posted.get("ProductGuid").getAsString().equals("p-0103") ? "3" : "5", posted.get("CommentType").getAsString());
        }
    }

    @Test
    public void reviewFromMyOrdersSendsAllThreeRatings() {
        RecyclerView list = tab(orders(0), 0);
        // Row 6 of the all tab is the successful order o-07, and the intent its tv_comment starts
        // is built straight into CommentActivity.
        click(row(list, 6).findViewById(R.id.tv_comment));
        CommentActivity c = Robolectric.buildActivity(CommentActivity.class, lastStarted()).setup().get();
        settle();
        ((RatingBar) c.findViewById(R.id.RatingBar1)).setRating(5);
        ((RatingBar) c.findViewById(R.id.RatingBar2)).setRating(4);
        ((RatingBar) c.findViewById(R.id.RatingBar3)).setRating(3);
        // The distinct ratings 5, 4 and 3 show which bar feeds which field: every comment of o-07
        // must carry RatingBar3 as Speed and RatingBar2 as Attitude, each as a float string.
        click(c.findViewById(R.id.tv_commit));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        for (JsonObject posted : standIn.backend.db.where("comments", "OrderGuid", "o-07")) {
            assertEquals("3.0", posted.get("Speed").getAsString());
            assertEquals("4.0", posted.get("Attitude").getAsString());
        }
    }

    @Test
    public void oneSharedReviewIsPostedForEveryProductAnonymously() {
        login();
        // The products are parsed from JSON into OrderAllBean.ProductList, the parcelable type the
        // screen takes as productList. This gives two products, the second with BuyNumber 2.
        List<OrderAllBean.ProductList> goods = new Gson().fromJson("[{\"ProductGuid\":\"p-0101\",\"ProductName\":\"全合成机油 5W-30 4L\","
                + "\"ShopPrice\":\"258.00\",\"BuyNumber\":1},{\"ProductGuid\":\"p-0103\",\"ProductName\":\"机油滤清器\",\"ShopPrice\":\"35.50\","
                + "\"BuyNumber\":2}]", new TypeToken<List<OrderAllBean.ProductList>>() { }.getType());
        Intent start = new Intent(app(), MyEvaluationActivity.class).putExtra("ProductImg", "http://www.shop.example/img/p-0101.png")
                .putExtra("tag", "1").putParcelableArrayListExtra("productList", new ArrayList<>(goods)).putExtra("ShopID", "1")
                .putExtra("ShopLoginid", "1").putExtra("ShopName", "武汉一号店").putExtra("OrderGuid", "o-07");
        MyEvaluationActivity a = Robolectric.buildActivity(MyEvaluationActivity.class, start).setup().get();
        settle();
        // Choosing the good rating alone is not enough: text is required before the submit goes
        // through, together with ratings of 4 on all three bars.
        click(a.findViewById(R.id.ll_good_reputation));
        click(a.findViewById(R.id.tv_submit));
        assertEquals("说几句吧", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_content)).setText("服务很好");
        for (int id : new int[] {R.id.RatingBar1, R.id.RatingBar2, R.id.RatingBar3}) {
            ((RatingBar) a.findViewById(id)).setRating(4);
        }
        click(a.findViewById(R.id.tv_submit));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // One shared review yields one comment per product, two here, posted under the anonymous
        // login id, and the order is marked as commented.
        List<JsonObject> posted = standIn.backend.db.where("comments", "OrderGuid", "o-07");
        assertEquals(2, posted.size());
        assertEquals("匿名", posted.get(0).get("MemLoginID").getAsString());
        assertEquals(1, order("o-07").get("IsComment").getAsInt());
    }
}
