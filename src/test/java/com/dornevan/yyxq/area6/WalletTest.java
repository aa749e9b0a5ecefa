/*
 * Checks the wallet screens: the balance and its split, the paged bill list and its detail
 * screens, recharge through two payment paths, the one-time gift pack and the recharge history.
 * Each test logs in unless it checks the logged-out case, builds one activity, settles and then
 * reads views or the last started intent. State changes are checked on the recharges table and on
 * the member row.
 */
package com.dornevan.yyxq.area6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dornevan.yyxq.AppTestBase;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.UserLogin;
import com.dornevan.yyxq.WebActivity;
import com.dornevan.yyxq.ui.BalanceDetailsActivity;
import com.dornevan.yyxq.ui.BalanceOrderDetailsActivity;
import com.dornevan.yyxq.ui.BillDetailedActivity;
import com.dornevan.yyxq.ui.MyBalanceActivity;
import com.dornevan.yyxq.ui.PaymentActivity;
import com.dornevan.yyxq.ui.RechargeDepositActivity;
import com.dornevan.yyxq.ui.RechargeGiveActivity;
import com.dornevan.yyxq.ui.RechargeRecordActivity;
import com.dornevan.yyxq.ui.WithdrawalsActivity;
import com.dornevan.yyxq.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Balance, bills, recharge, gift pack and recharge history. */
public class WalletTest extends AppTestBase {

    @Test
    public void balanceShowsItsPartsAndOpensWithdrawal() {
        login();
        MyBalanceActivity a = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        settle();
        // The total is the sum of its parts, 500.00 + 50.00 = 550.00, and withdrawal is offered
        // only the recharged part, passed as the money extra.
        assertEquals("550.00", ((TextView) a.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("500.00", ((TextView) a.findViewById(R.id.tv_recharge_money)).getText().toString());
        assertEquals("50.00", ((TextView) a.findViewById(R.id.tv_give_money)).getText().toString());
        click(a.findViewById(R.id.tv_withdrawals));
        Intent next = lastStarted();
        assertEquals(WithdrawalsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("500.00", next.getStringExtra("money"));
    }

    @Test
    public void billsByTypePageAndOpenTheirDetails() {
        login();
        BalanceDetailsActivity a = Robolectric.buildActivity(BalanceDetailsActivity.class).setup().get();
        settle();
        List<Fragment> tabs = a.getSupportFragmentManager().getFragments();
        // The first tab's list shows one page of 10 bills; loading more adds 2 for 12 in all.
        RecyclerView all = tabs.get(0).getView().findViewById(R.id.swipe_target);
        assertEquals(10, rows(all));
        ((SwipeToLoadLayout) tabs.get(0).getView().findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
        settle();
        assertEquals(12, rows(all));
        click(row(all, 0));
        Intent order = lastStarted();
        assertEquals(BalanceOrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        List<String> shown = texts(Robolectric.buildActivity(BalanceOrderDetailsActivity.class, order).setup().get());
        // The assert message carries every shown text, so a failure shows what the screen held.
        assertTrue(shown.toString(), shown.contains("购买商品") && shown.contains("￥88.00") && shown.contains("2026-12-10 15:20:11"));

        // The second tab lists recharges, whose rows open a different detail screen.
        RecyclerView recharges = tabs.get(1).getView().findViewById(R.id.swipe_target);
        assertEquals(4, rows(recharges));
        click(row(recharges, 0));
        assertEquals(BillDetailedActivity.class.getName(), lastStarted().getComponent().getClassName());
    }

    @Test
    public void billsShowPageOneAgainAfterABillIsOpened() {
        login();
        ActivityController<BalanceDetailsActivity> c = Robolectric.buildActivity(BalanceDetailsActivity.class).setup();
        settle();
        Fragment tab = c.get().getSupportFragmentManager().getFragments().get(0);
        RecyclerView all = tab.getView().findViewById(R.id.swipe_target);
        ((SwipeToLoadLayout) tab.getView().findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
        settle();
        assertEquals(12, rows(all));
        // Opening a bill and coming back through pause().resume() must load from page one again,
        // back to 10 rows rather than keeping 12.
        click(row(all, 0));
        c.pause().resume();
        settle();
        assertEquals(10, rows(all));
    }

    @Test
    public void billsScrollWhilePageOneIsFetchedAgain() {
        login();
        ActivityController<BalanceDetailsActivity> c = Robolectric.buildActivity(BalanceDetailsActivity.class).setup();
        settle();
        RecyclerView all = c.get().getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.swipe_target);
        // The list is measured and laid out at 720x300 so scrollBy really scrolls; that scroll
        // happens while page one is fetched again after resume, and the list must still end at 10
        // rows.
        all.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        all.layout(0, 0, 720, 300);
        c.pause().resume();
        all.scrollBy(0, 2000);
        settle();
        assertEquals(10, rows(all));
    }

    @Test
    public void rechargeGoesToTheBillingStandInsAndStaysUnpaid() {
        login();
        // checkPosition 1 preselects the offer whose amount is 500, as the stored recharge shows.
        Intent start = new Intent(app(), RechargeDepositActivity.class).putExtra("checkPosition", 1);
        ActivityController<RechargeDepositActivity> c = Robolectric.buildActivity(RechargeDepositActivity.class, start).setup();
        settle();
        RechargeDepositActivity a = c.get();
        assertEquals(4, rows((RecyclerView) a.findViewById(R.id.recyclerView)));
        click(a.findViewById(R.id.tv_sure));
        assertEquals(WXPayEntryActivity.class.getName(), lastStarted().getComponent().getClassName());
        // Confirming stores an unpaid recharge row of 500 before the pay activity starts.
        JsonObject recharge = standIn.backend.db.table("recharges").get(0);
        assertEquals(500.0, recharge.get("Amount").getAsDouble(), 0);
        assertFalse(recharge.get("Paid").getAsBoolean());

        // Coming back without paying must show the unpaid state and leave the balance at 550.00.
        c.pause().resume();
        settle();
        assertEquals("充值未完成：订单未支付，余额未变动", ((TextView) a.findViewById(R.id.tv_state)).getText().toString());
        assertEquals("当前余额：￥550.00", ((TextView) a.findViewById(R.id.tv_balance)).getText().toString());

        // Switching to the rb_alipay option opens the web page with total 500, while
        // AdvancePayment still reads 500, so starting a payment does not credit it.
        a.findViewById(R.id.rb_alipay).performClick();
        click(a.findViewById(R.id.tv_sure));
        Intent alipay = lastStarted();
        assertEquals(WebActivity.class.getName(), alipay.getComponent().getClassName());
        assertEquals("500", alipay.getStringExtra("total"));
        assertEquals(500.0, member().get("AdvancePayment").getAsDouble(), 0);
    }

    @Test
    public void rechargeOpensLoggedOutAndAsksToLogIn() {
        // No login() here, so confirming must send the user to the login screen.
        RechargeDepositActivity a = Robolectric.buildActivity(RechargeDepositActivity.class).setup().get();
        settle();
        click(a.findViewById(R.id.tv_sure));
        assertEquals(UserLogin.class.getName(), lastStarted().getComponent().getClassName());
    }

    @Test
    public void giftPackIsBoughtOnceThenPaid() {
        login();
        ActivityController<RechargeGiveActivity> c = Robolectric.buildActivity(RechargeGiveActivity.class).setup();
        settle();
        // Buying starts payment with the pack price, give set to 1 and an order number starting
        // with C.
        click(c.get().findViewById(R.id.tv_bug));
        Intent pay = lastStarted();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("99.00", pay.getStringExtra("payNumber"));
        assertEquals("1", pay.getStringExtra("give"));
        assertTrue(pay.getStringExtra("OrderNumber").startsWith("C"));

        c.pause().resume();
        settle();
        // The return value is discarded; the null check below must then find no new start after
        // the second tap.
        lastStarted();
        click(c.get().findViewById(R.id.tv_bug));
        assertEquals("您已参加本活动,请勿重复参加！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, lastStarted());
    }

    @Test
    public void rechargeHistoryListsPaidRecharges() {
        login();
        RechargeRecordActivity a = Robolectric.buildActivity(RechargeRecordActivity.class).setup().get();
        settle();
        RecyclerView list = a.findViewById(R.id.swipe_target);
        // Only the paid recharges are expected, three rows; the first row's texts are its title,
        // signed amount and time, in that order.
        assertEquals(3, rows(list));
        List<String> first = texts(row(list, 0));
        assertEquals("[充值500元送50元, +500.00, 2026-12-08 10:02:40]", first.toString());
    }
}
