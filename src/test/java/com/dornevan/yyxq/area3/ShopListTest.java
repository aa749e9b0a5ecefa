/*
 * Checks the service shop list for a device placed in Wuhan: filters picked from header popups
 * narrow the list, a sort reorders it, and the map button hands exactly the filtered shops to
 * ShopMapActivity. choose() opens a header's popup and taps the entry whose visible name matches,
 * failing the test if none does.
 */
package com.dornevan.yyxq.area3;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.UserLogin;
import com.dornevan.yyxq.ui.ShopListActivity;
import com.dornevan.yyxq.ui.ShopMapActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Service shops filtered by tag, district and sort, with the bottom tabs. */
public class ShopListTest extends Area3Base {

    /** Opens a filter popup with its header and taps the entry with that name. */
    private void choose(ShopListActivity shops, int header, String entry) {
        click(shops.findViewById(header));
        RecyclerView entries = popup().findViewById(R.id.recyclerView);
        // Entries are matched by their shown name, so the first entry with that name is the one
        // tapped.
        for (int i = 0; i < rows(entries); i++) {
            if (entry.equals(text(row(entries, i), R.id.tv_name))) {
                click(row(entries, i).findViewById(R.id.tv_name));
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    @Test
    public void shopsAreFilteredByTagAndDistrictSortedAndShownOnTheMap() {
        inWuhan();
        ShopListActivity shops = Robolectric.buildActivity(ShopListActivity.class).setup().get();
        settle();
        RecyclerView list = shops.findViewById(R.id.swipe_target);
        // Unfiltered there are 4 shops; the tag leaves 3 and the district, applied on top of the
        // tag, leaves 2.
        assertEquals(4, rows(list));

        choose(shops, R.id.ll_classification, "洗车");
        assertEquals("洗车", text(shops, R.id.tv_classification));
        assertEquals(3, rows(list));
        choose(shops, R.id.ll_region, "洪山区");
        assertEquals(2, rows(list));
        click(shops.findViewById(R.id.tv_evaluate));
        // Sorting by evaluation puts the two remaining shops in this order.
        assertEquals("武汉光谷店", text(row(list, 0), R.id.tv_name));
        assertEquals("武汉洪山养护中心", text(row(list, 1), R.id.tv_name));

        click(shops.findViewById(R.id.fl_ditu));
        Intent map = lastStarted();
        assertEquals(ShopMapActivity.class.getName(), map.getComponent().getClassName());
        // The map intent carries the list as a Serializable extra: 2 shops after filtering, not
        // the 4 of the whole list.
        assertEquals(2, ((List<?>) map.getSerializableExtra("data")).size());
    }

    @Test
    public void theMeTabAsksAGuestToLogIn() {
        inWuhan();
        ShopListActivity shops = Robolectric.buildActivity(ShopListActivity.class).setup().get();
        settle();
        click(shops.findViewById(R.id.ll_user));
        // A guest tapping the me tab is sent to the login screen.
        assertEquals(UserLogin.class.getName(), lastStarted().getComponent().getClassName());
    }
}
