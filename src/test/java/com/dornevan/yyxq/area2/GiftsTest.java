/*
 * Checks the consumption-gift screen, whose list fragments are counted row by row after the
 * backend answers, and the gift dialog's ad pager shown over a product info page. One test
 * destroys the screen while the db's monitor is held, so it passes only if the late answer is
 * dropped without an exception.
 */
package com.dornevan.yyxq.area2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.dornevan.yyxq.ProductInfoActivity;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.fragment.ConsumptionGiftFragment;
import com.dornevan.yyxq.fragment.GiftDialogFragment;
import com.dornevan.yyxq.ui.ConsumptionGiftActivity;
import com.dornevan.yyxq.ui.ProductListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Consumption gift coupons by state and the popup ad carousel. */
public class GiftsTest extends Area2Base {

    @Test
    public void giftCouponsAreListedByState() {
        login();
        ConsumptionGiftActivity a = Robolectric.buildActivity(ConsumptionGiftActivity.class).setup().get();
        settle();
        // Indexed by each fragment's type argument, 1 to 3, so slot 0 stays unused; a type above 3
        // would throw an index error.
        int[] counts = new int[4];
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            RecyclerView list = f.getView().findViewById(R.id.recyclerView);
            counts[f.getArguments().getInt("type")] = rows(list);
        }
        assertEquals(2, counts[1]);
        assertEquals(1, counts[2]);
        assertEquals(1, counts[3]);
        // There are three fragments in all, and the first is exactly ConsumptionGiftFragment, not
        // a subclass.
        assertEquals(3, a.getSupportFragmentManager().getFragments().size());
        assertEquals(ConsumptionGiftFragment.class, a.getSupportFragmentManager().getFragments().get(0).getClass());
    }

    @Test
    public void leavingBeforeTheGiftCouponsArriveClosesQuietly() {
        login();
        synchronized (standIn.backend.db) { // the stand-in answers only once the screen is gone
            Robolectric.buildActivity(ConsumptionGiftActivity.class).setup().pause().stop().destroy();
        }
        settle();
    }

    @Test
    public void theAdCarouselShowsEveryAdAndItsFirstLinkOpensTheProductList() {
        Activity host = Robolectric.buildActivity(ProductInfoActivity.class).setup().get();
        GiftDialogFragment dialog = new GiftDialogFragment();
        // The dialog goes on the framework fragment manager, and settle() lets its ads load before
        // the pager is read.
        dialog.show(host.getFragmentManager(), "gift");
        settle();
        ViewPager pager = dialog.getView().findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        for (int i = 0; i < pager.getChildCount(); i++) { // only the first ad is tappable before the pages turn
            if (pager.getChildAt(i).hasOnClickListeners()) {
                click(pager.getChildAt(i));
            }
        }
        // The last started intent comes from the clicked first ad, opening the product list with
        // category code 001.
        Intent list = lastStarted();
        assertEquals(ProductListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("001", list.getStringExtra("code"));
    }
}
