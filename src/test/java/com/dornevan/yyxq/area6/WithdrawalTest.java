/*
 * Checks withdrawing from the prepaid balance, the withdrawal history tabs, and adding, choosing
 * and deleting bank cards. Withdrawals start with the money extra a balance screen would pass, and
 * outcomes are read from toasts, result codes, the member's AdvancePayment and the withdrawals and
 * bankcards tables. Double taps are sent as raw touch events, because performClick fires even on a
 * disabled view while a real touch on a disabled view gives no click.
 */
package com.dornevan.yyxq.area6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornevan.yyxq.AppTestBase;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.ui.AddBankCardActivity;
import com.dornevan.yyxq.ui.ChooseBankCardActivity;
import com.dornevan.yyxq.ui.WithdrawalsActivity;
import com.dornevan.yyxq.ui.WithdrawalsRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** Withdrawals and their history, bank cards. */
public class WithdrawalTest extends AppTestBase {

    @Test
    public void withdrawalWithinThePrepaidBalanceLowersIt() {
        login();
        Intent start = new Intent(app(), WithdrawalsActivity.class).putExtra("money", "500.00");
        WithdrawalsActivity a = Robolectric.buildActivity(WithdrawalsActivity.class, start).setup().get();
        settle();
        // The chosen card and the available 500.00 are shown; 600 is refused with a toast as more
        // than the balance.
        assertTrue(texts(a).toString(), texts(a).containsAll(java.util.Arrays.asList("招商银行", "尾号1234", "500.00元")));
        EditText money = a.findViewById(R.id.et_money);
        money.setText("600");
        click(a.findViewById(R.id.tv_sure));
        assertEquals("输入的金额大于当前余额", ShadowToast.getTextOfLatestToast());

        // 100 is accepted: the activity finishes with result 1, AdvancePayment drops to 500 − 100
        // = 400, and the new withdrawals row has operatestatus 0.
        money.setText("100");
        click(a.findViewById(R.id.tv_sure));
        assertEquals("申请成功！预计1~3天内到账！", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals(400.0, member().get("AdvancePayment").getAsDouble(), 0);
        assertEquals("0", standIn.backend.db.table("withdrawals").get(0).get("operatestatus").getAsString());
    }

    @Test
    public void aDoubleTapOnConfirmSendsOneWithdrawal() {
        login();
        Intent start = new Intent(app(), WithdrawalsActivity.class).putExtra("money", "500.00");
        WithdrawalsActivity a = Robolectric.buildActivity(WithdrawalsActivity.class, start).setup().get();
        settle();
        ((EditText) a.findViewById(R.id.et_money)).setText("100");
        // Both taps arrive before settling; only one withdrawal may go through, so AdvancePayment
        // is 400 and not 300.
        tap(a.findViewById(R.id.tv_sure));
        tap(a.findViewById(R.id.tv_sure));
        settle();
        assertEquals("申请成功！预计1~3天内到账！", ShadowToast.getTextOfLatestToast());
        assertEquals(400.0, member().get("AdvancePayment").getAsDouble(), 0);
    }

    /** A finger's tap: a disabled view takes it without a click. */
    private static void tap(View v) {
        // DOWN then UP 50 ms later at (5, 5) inside the view, dispatched as real touches so the
        // view's enabled state applies; a view posts its click on UP, so the main looper is idled
        // to run it.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchingToAnEmptyTabClearsTheRows() {
        login();
        WithdrawalsRecordActivity a = Robolectric.buildActivity(WithdrawalsRecordActivity.class).setup().get();
        settle();
        RecyclerView list = a.findViewById(R.id.swipe_target);
        assertEquals(3, rows(list));
        assertEquals("[提现, -100.00, 2026-12-05 09:30:00, 600.00]", texts(row(list, 0)).toString());
        // The untreated tab has no records, so the list must empty and the prompt show.
        click(a.findViewById(R.id.tv_Untreated));
        // the old rows go once the list is told its data changed
        assertNull(list.findViewHolderForAdapterPosition(0));
        assertEquals(0, rows(list));
        assertEquals("您当前无未处理记录", ((TextView) a.findViewById(R.id.tv_prompt)).getText().toString());
    }

    @Test
    public void aTabTappedTwiceQuicklyShowsEachRecordOnce() {
        login();
        WithdrawalsRecordActivity a = Robolectric.buildActivity(WithdrawalsRecordActivity.class).setup().get();
        settle();
        // The first switch is a plain click run through the looper and the second goes through
        // click(); together they must not load the completed records twice, so the list stays at 3
        // rows.
        a.findViewById(R.id.tv_completed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(a.findViewById(R.id.tv_completed));
        assertEquals(3, rows((RecyclerView) a.findViewById(R.id.swipe_target)));
    }

    @Test
    public void aCardNeedsAFullNumberBeforeItIsAdded() {
        login();
        Intent start = new Intent(app(), AddBankCardActivity.class).putExtra("tag", true);
        AddBankCardActivity a = Robolectric.buildActivity(AddBankCardActivity.class, start).setup().get();
        ((EditText) a.findViewById(R.id.et_name)).setText("张三");
        ((EditText) a.findViewById(R.id.et_bank)).setText("工商银行");
        EditText number = a.findViewById(R.id.et_bank_number);
        // A 10-digit number keeps confirm disabled; the 16-digit one enables it, and adding
        // returns result 2 and stores the card under that number.
        number.setText("6222021234");
        assertFalse(a.findViewById(R.id.tv_sure).isEnabled());
        number.setText("6222021234567890");
        click(a.findViewById(R.id.tv_sure));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, shadowOf(a).getResultCode());
        assertEquals("工商银行", standIn.backend.db.find("bankcards", "bankcardid", "6222021234567890").get("bankname").getAsString());
    }

    @Test
    public void cardsArePickedByTapAndDeletedByLongPress() {
        login();
        // bankId 1 is expected to check the first row's card only.
        Intent start = new Intent(app(), ChooseBankCardActivity.class).putExtra("bankId", "1");
        ChooseBankCardActivity a = Robolectric.buildActivity(ChooseBankCardActivity.class, start).setup().get();
        settle();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertEquals(2, rows(list));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ig_check).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.ig_check).getVisibility());

        // Long-press registers the context menu; onContextItemSelected is then called with item id
        // 0, which deletes the second card from the list and the bankcards table.
        row(list, 1).findViewById(R.id.rl_bank_card).performLongClick();
        a.onContextItemSelected(new RoboMenuItem(0));
        settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(list));
        assertEquals(1, standIn.backend.db.table("bankcards").size());

        // Tapping the remaining card returns it with result code 1, its bank name and its id.
        row(list, 0).findViewById(R.id.rl_bank_card).performClick();
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals("招商银行", shadowOf(a).getResultIntent().getStringExtra("bankname"));
        assertEquals("1", shadowOf(a).getResultIntent().getStringExtra("id"));
    }
}
