/*
 * Covers theme zones, the black-market floors and the flash sale. The zone tests follow Intents
 * from a list to its details. The floor test fetches the floor data itself through HttpClient and
 * hands it to BlackMarketAdapter inside a bare activity that only hosts a ListView. The flash-sale
 * tests check the countdown text and the state of each row's button, first while logged out, then
 * while logged in, across repeated openings.
 */
package com.dornevan.yyxq.area1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dornevan.yyxq.AppTestBase;
import com.dornevan.yyxq.CommodityDetailsActivity;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.SpikeActivity;
import com.dornevan.yyxq.ZoneActivity;
import com.dornevan.yyxq.ZoneDetailsActivity;
import com.dornevan.yyxq.adapter.BlackMarketAdapter;
import com.dornevan.yyxq.model.FlowPathBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Theme zones and black-market floors and the flash sale. */
public class ZoneTest extends AppTestBase {

    @Test
    public void aZoneOpensItsGoodsWithItsPictureAndOnePriceSign() {
        ZoneActivity zones = Robolectric.buildActivity(ZoneActivity.class, new Intent()).setup().get();
        settle();
        RecyclerView list = zones.findViewById(R.id.recyclerView);
        assertEquals(3, rows(list));
        click(row(list, 0));
        // The zone's title and image path travel as extras, so the details screen can show its
        // picture.
        Intent theme = nextStarted();
        assertEquals("保养季", theme.getStringExtra("ThemeTitle"));
        assertEquals("img/theme-1.png", theme.getStringExtra("ThemeImage"));

        ZoneDetailsActivity details = Robolectric.buildActivity(ZoneDetailsActivity.class, theme).setup().get();
        settle();
        RecyclerView goods = details.findViewById(R.id.recyclerView);
        assertEquals(3, rows(goods));
        // Each product row shows a single price sign before the price, as in ￥258.00.
        assertEquals("￥258.00", ((TextView) row(goods, 0).findViewById(R.id.tv_shop_price)).getText().toString());
        click(row(goods, 1));
        assertEquals("p-0102", nextStarted().getStringExtra("guid"));
    }

    @Test
    public void aFloorShowsSixGoodsAndItsMoreButtonOpensTheWholeFloor() {
        // The list is filled by the callback below; it is declared final so the anonymous class
        // can add to it.
        final List<FlowPathBean.DataTable> floors = new ArrayList<>();
        HttpClient.get(this, "http://www.mall.example/Api/Main/App/GetBlackMarketFoor.ashx?sub=all", new CallBack<FlowPathBean>() {
            @Override
            public void onSuccess(FlowPathBean result) {
                floors.addAll(result.getDataTable());
            }
        });
        // Settling lets onSuccess fill floors before the adapter is given the list.
        settle();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(host);
        host.setContentView(list);
        list.setAdapter(new BlackMarketAdapter(host, floors, true));
        assertEquals(2, rows(list));
        View floor = row(list, 0);
        assertEquals("养护精选", ((TextView) floor.findViewById(R.id.tv_name)).getText().toString());
        // The first floor shows six goods, while the whole floor holds seven, as checked below;
        // the second floor's more button is hidden.
        assertEquals(6, rows((RecyclerView) floor.findViewById(R.id.recyclerView_classification)));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.ig_more).getVisibility());
        floor.findViewById(R.id.ig_more).performClick();
        // The more button passes the floor's name on as the title of the whole-floor screen.
        Intent all = nextStarted();
        assertEquals("养护精选", all.getStringExtra("title"));

        ZoneDetailsActivity details = Robolectric.buildActivity(ZoneDetailsActivity.class, all).setup().get();
        settle();
        RecyclerView goods = details.findViewById(R.id.recyclerView);
        assertEquals(7, rows(goods));
        // Row 5, the sixth of the seven goods, shows ￥459.00.
        assertEquals("￥459.00", ((TextView) row(goods, 5).findViewById(R.id.tv_shop_price)).getText().toString());
    }

    @Test
    public void theFlashSaleCountsDownAndOffersItsRunningGoods() {
        SpikeActivity spike = Robolectric.buildActivity(SpikeActivity.class, new Intent()).setup().get();
        settle();
        assertEquals("距离活动结束", ((TextView) spike.findViewById(R.id.tv_time)).getText().toString());
        // The countdown reads hours, minutes and seconds with two-digit hours of 02 or 03, so for
        // example 02:45:10 passes, while anything under two hours or from four hours on fails.
        assertTrue(((TextView) spike.findViewById(R.id.cv_countdownViewTest)).getText().toString().matches("0[23]:\\d\\d:\\d\\d"));
        RecyclerView goods = spike.findViewById(R.id.recyclerView);
        assertEquals(3, rows(goods));
        // Goods not yet started show a different label, and the buy button of the running first
        // row opens that product's details.
        assertEquals("未开始", ((TextView) row(goods, 2).findViewById(R.id.tv_bug)).getText().toString());
        TextView buy = row(goods, 0).findViewById(R.id.tv_bug);
        assertEquals("去抢购", buy.getText().toString());
        click(buy);
        Intent detail = nextStarted();
        assertEquals(CommodityDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p-0101", detail.getStringExtra("guid"));
    }

    @Test
    public void theFlashSaleMarksTheMembersBoughtGoodsOnEveryOpening() {
        login(); // the seed member's orders name p-0101 and p-0301, both running
        // Each of the eight separate openings must show both bought goods marked.
        for (int opening = 0; opening < 8; opening++) {
            SpikeActivity spike = Robolectric.buildActivity(SpikeActivity.class, new Intent()).setup().get();
            RecyclerView goods = spike.findViewById(R.id.recyclerView);
            // Each opening waits at most 15 seconds of wall-clock time for the adapter, idling the
            // main looper in between.
            long end = System.currentTimeMillis() + 15000;
            while (goods.getAdapter() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle(); // each answer handled as it arrives, as on a device
            }
            // Once the adapter exists, settling lets the remaining answers be handled before the
            // rows are read.
            settle();
            assertEquals(3, rows(goods));
            // Rows 0 and 1 are the member's two bought goods, so both show the bought label.
            assertEquals("已抢购", ((TextView) row(goods, 0).findViewById(R.id.tv_bug)).getText().toString());
            assertEquals("已抢购", ((TextView) row(goods, 1).findViewById(R.id.tv_bug)).getText().toString());
        }
    }
}
