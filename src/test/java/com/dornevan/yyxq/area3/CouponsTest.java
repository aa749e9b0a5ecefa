package com.dornevan.yyxq.area3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dornevan.yyxq.ClassificationActivity;
import com.dornevan.yyxq.CouponActivity;
import com.dornevan.yyxq.CouponCenterActivity;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.fragment.CouponsListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The coupon centre, my coupons by tab and the coupon list of one state. */
public class CouponsTest extends Area3Base {

    @Test
    public void aCouponIsClaimedAndTheOthersShowTheirState() {
        login();
        CouponCenterActivity centre = Robolectric.buildActivity(CouponCenterActivity.class).setup().get();
        settle();
        RecyclerView list = centre.findViewById(R.id.recyclerView);
        // The four seed coupons show four states in order: 100 left, already held, a running
        // countdown and sold out.
        assertEquals(4, rows(list));
        assertEquals("剩余100张", text(row(list, 0), R.id.tv_received_tag));
        assertEquals("已领取", text(row(list, 1), R.id.tv_received_tag));
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.countdownView).getVisibility());
        assertEquals("已抢光", text(row(list, 3), R.id.tv_received_tag));

        // Claiming row 0 adds one member_coupons row, 6 to 7, and the row's remaining count drops
        // by one, 100 to 99.
        click(row(list, 0).findViewById(R.id.tv_receive));
        assertEquals("领取成功,您还可以领取1张", toast());
        assertEquals(7, standIn.backend.db.table("member_coupons").size());
        assertEquals("剩余99张", text(row(list, 0), R.id.tv_received_tag));
    }

    @Test
    public void aGuestCannotClaimACoupon() {
        CouponCenterActivity centre = Robolectric.buildActivity(CouponCenterActivity.class).setup().get();
        settle();
        click(row((RecyclerView) centre.findViewById(R.id.recyclerView), 0).findViewById(R.id.tv_receive));
        assertEquals("领取失败", toast());
        // A guest's claim fails and the table keeps its seed count of 6.
        assertEquals(6, standIn.backend.db.table("member_coupons").size());
    }

    @Test
    public void myCouponsAreListedByTab() {
        login();
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        settle();
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        // Both tab labels carry their counts, 2 unused and 4 used, once the first list has loaded,
        // and the empty view stays hidden.
        assertEquals("未使用(2)", text(coupons, R.id.tv_not_used));
        assertEquals("使用记录(4)", text(coupons, R.id.tv_usage_log));
        assertEquals(View.GONE, coupons.findViewById(R.id.ll_no_coupons).getVisibility());
        assertEquals(2, rows(list));

        // Switching to the usage log fills the same RecyclerView with 4 rows in place of the 2,
        // and the label count does not change.
        click(coupons.findViewById(R.id.tv_usage_log));
        assertEquals("使用记录(4)", text(coupons, R.id.tv_usage_log));
        assertEquals(4, rows(list));
    }

    @Test
    public void aTabTappedWhileTheListLoadsShowsEachCouponOnce() {
        login();
        CouponActivity coupons;
        // The tab switch is made before any list has loaded; after settle() the usage log must
        // hold its 4 coupons, not a mix with the 2 unused ones or a doubled list.
        synchronized (standIn.backend.db) { // the first answer comes after the tap
            coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
            coupons.findViewById(R.id.tv_usage_log).performClick();
        }
        settle();
        assertEquals("使用记录(4)", text(coupons, R.id.tv_usage_log));
        assertEquals(4, rows((RecyclerView) coupons.findViewById(R.id.recyclerView)));
    }

    @Test
    public void myCouponRowsShowTheCouponsNameAndExpiry() {
        login();
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        settle();
        View row = row((RecyclerView) coupons.findViewById(R.id.recyclerView), 0);
        assertEquals("一号店满300减40", text(row, R.id.tv_coupon_name));
        assertEquals("2027.12.31到期", text(row, R.id.tv_coupon_time));
    }

    /** The list of one state in a host that implements the tab-count listener, as its host would. */
    private ActivityController<FragmentActivity> hostOfState(int type, final String[][] counts) {
        // The listener only records the latest array; counts must be a one-slot array owned by the
        // caller.
        CouponsListFragment fragment = new CouponsListFragment(new CouponsListFragment.OnChangeListener() {
            @Override
            public void delete(String[] count) {
                counts[0] = count;
            }
        });
        Bundle args = new Bundle();
        // type picks the state: 1 gives the usable list, whose rows have a use button, 2 the used
        // list, whose rows delete on long press.
        args.putInt("type", type);
        fragment.setArguments(args);
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches the fragment at once, so its view exists before settle() and listIn
        // run.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return host;
    }

    private static RecyclerView listIn(FragmentActivity host) {
        // Inside the fragment the list is swipe_target, not the recyclerView id the activities
        // use.
        return host.getSupportFragmentManager().findFragmentById(android.R.id.content).getView().findViewById(R.id.swipe_target);
    }

    private RecyclerView couponsOfState(int type, String[][] counts) {
        return listIn(hostOfState(type, counts).get());
    }

    @Test
    public void aUsedCouponIsDeletedOnLongPress() {
        login();
        String[][] counts = new String[1][];
        RecyclerView used = couponsOfState(2, counts);
        // Loading the used list reports three counts, all 2; after one used coupon is deleted only
        // the middle one falls to 1.
        assertArrayEquals(new String[] {"2", "2", "2"}, counts[0]);
        assertEquals(2, rows(used));
        row(used, 0).performLongClick();
        // The delete confirmation deletes on its negative button.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals("删除成功", toast());
        assertEquals(1, rows(used));
        assertArrayEquals(new String[] {"2", "1", "2"}, counts[0]);
    }

    @Test
    public void theListOfOneStateIsShownAgainWhenItsScreenIsRecreated() {
        login();
        ActivityController<FragmentActivity> host = hostOfState(1, new String[1][]);
        // recreate() replaces the host activity, so the list is read from host.get() afresh and
        // must have been loaded again by the restored fragment.
        host.recreate();
        settle();
        assertEquals(2, rows(listIn(host.get())));
    }

    @Test
    public void aUsableCouponIsUsedNotDeleted() {
        login();
        // The result is dropped so that the later call returns the intent the use button starts
        // rather than an earlier one.
        lastStarted();
        RecyclerView usable = couponsOfState(1, new String[1][]);
        assertEquals(2, rows(usable));
        row(usable, 0).performLongClick();
        // A long press on a usable coupon opens no dialog at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        click(row(usable, 0).findViewById(R.id.tv_use));
        assertEquals(ClassificationActivity.class.getName(), lastStarted().getComponent().getClassName());
    }
}
