/*
 * Tests the product page, CommodityDetailsActivity, opened through detail() by guid or directly by
 * ProductSign, with the backend db serving product, shop, comment and related-goods answers. Page
 * actions are followed into the db rows they change, the intents they start and the popup, share
 * and comment fragment they show. One test holds the db's monitor around setup and teardown to
 * destroy the page between the product's answer and its tabs' answers.
 */
package com.dornevan.yyxq.area2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dornevan.yyxq.CommodityDetailsActivity;
import com.dornevan.yyxq.ConfirmOrderActivity;
import com.dornevan.yyxq.ProductInfoActivity;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.fragment.ServiceCommentFragment;
import com.dornevan.yyxq.model.ShoppingCartBean;

import java.util.List;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The product page, favourites and sharing, spec choice, comments. */
public class ProductDetailTest extends Area2Base {

    @Test
    public void productPageShowsTheProductItsShopCommentsAndRelatedGoodsAndItsDetail() {
        CommodityDetailsActivity a = detail("p-0101");
        List<String> texts = texts(a);
        assertTrue(texts.toString(), texts.contains("全合成机油 5W-30 4L"));
        assertTrue(texts.contains("商品评论(12)"));
        assertTrue(texts.contains("已售：120"));
        // Three related goods are listed; the graphic-details link starts ProductInfoActivity,
        // which is then built from that very intent.
        assertEquals(3, rows((RecyclerView) a.findViewById(R.id.recyclerView_relevant)));
        click(a.findViewById(R.id.rl_graphic_details));
        Intent info = lastStarted();
        assertEquals(ProductInfoActivity.class.getName(), info.getComponent().getClassName());
        ProductInfoActivity page = Robolectric.buildActivity(ProductInfoActivity.class, info).setup().get();
        // The detail HTML reaches the WebView through loadDataWithBaseURL and is read back from
        // its shadow.
        String html = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("全合成机油，长效保护发动机。"));
    }

    @Test
    public void leavingAProductBeforeItsShopCommentsAndRelatedGoodsArriveClosesQuietly() throws Exception {
        ActivityController<CommodityDetailsActivity> page;
        synchronized (standIn.backend.db) { // the product's own answer waits until the page is up
            page = Robolectric.buildActivity(CommodityDetailsActivity.class,
                    new Intent(app(), CommodityDetailsActivity.class).putExtra("guid", "p-0101")).setup();
        }
        // Once the monitor is released the product's answer is posted to the main looper; the loop
        // sleeps until that post makes the looper busy.
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            Thread.sleep(20);
        }
        synchronized (standIn.backend.db) { // the tabs' answers wait until the page is gone
            // idle() now runs that answer, which adds the tab fragments, and the page is destroyed
            // while their own requests still wait on the monitor; settle() then delivers them to
            // the gone page.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(page.get().getSupportFragmentManager().getFragments().size() > 0);
            page.pause().stop().destroy();
        }
        settle();
    }

    @Test
    public void aProductOpenedByItsSignShowsItsRunningFlashSale() {
        // ProductSign replaces guid as the key, and the page opens on its first tab with the
        // flash-sale strip and its countdown text shown.
        CommodityDetailsActivity a = Robolectric.buildActivity(CommodityDetailsActivity.class,
                new Intent(app(), CommodityDetailsActivity.class).putExtra("ProductSign", "ps-0103")).setup().get();
        settle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_rob).getVisibility());
        assertTrue(texts(a).contains("距离活动结束"));
        assertEquals(0, a.viewPager.getCurrentItem());
    }

    @Test
    public void favouriteThenUnfavouriteAndShare() {
        login();
        CommodityDetailsActivity a = detail("p-0102");
        // The first tap stores a product_collect row for the member and the second removes it;
        // sharing passes the app name as title.
        click(a.findViewById(R.id.ll_collect));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MEMBER, standIn.backend.db.find("product_collect", "ProductGuid", "p-0102").get("MemLoginID").getAsString());
        click(a.findViewById(R.id.ll_collect));
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertNull(standIn.backend.db.find("product_collect", "ProductGuid", "p-0102"));
        click(a.findViewById(R.id.ig_share));
        assertEquals(a.getString(R.string.app_name), OnekeyShare.lastShare().get("title"));
    }

    @Test
    public void theChosenSpecQuantityAndPriceAreWhatBuyNowSends() {
        login();
        CommodityDetailsActivity a = detail("p-0101");
        click(a.findViewById(R.id.bt_buy));
        // Buy now opens the spec popup; confirming with no value chosen gives only the choose-spec
        // toast.
        PopupWindow spec = shadowOf(app()).getLatestPopupWindow();
        View window = spec.getContentView();
        click(window.findViewById(R.id.tv_sure));
        assertEquals("请选择服务规格", ShadowToast.getTextOfLatestToast());
        ListView specs = window.findViewById(R.id.lv_spec);
        // Each spec row is built fresh from the adapter and its grid's position 1 clicked; the
        // popup keeps both picks, as the stock shown next depends on both.
        for (int row = 0; row < 2; row++) { // 粘度 5W-40, 容量 1L
            GridView values = specs.getAdapter().getView(row, null, specs).findViewById(R.id.gridView);
            values.performItemClick(null, 1, 1);
        }
        settle();
        assertEquals("库存：5件", text(window, R.id.tv_storeCount));
        // The count goes from 1 to 2; buy now sends that count, the chosen values joined by |, and
        // the chosen spec's shop price of 98.
        click(window.findViewById(R.id.iv_countAdd));
        click(window.findViewById(R.id.tv_sure));
        Intent confirm = lastStarted();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        List<ShoppingCartBean.ShoppingCart> bought = confirm.getParcelableArrayListExtra("productModel");
        assertEquals("5W-40,12|1L,22", bought.get(0).getSpecificationValue());
        assertEquals(2, bought.get(0).getBuyNumber());
        assertEquals(98.0, bought.get(0).getShopPrice(), 0.001);
    }

    @Test
    public void addToCartPutsOneIntoTheCart() {
        login();
        CommodityDetailsActivity a = detail("p-0102");
        click(a.findViewById(R.id.bt_add));
        // One tap stores BuyNumber 1 on a new cart row and updates the cart badge.
        assertEquals("1", standIn.backend.db.find("cart", "ProductGuid", "p-0102").get("BuyNumber").getAsString());
        assertEquals("1", text(a.getWindow().getDecorView(), R.id.tv_cart_number));
    }

    /**
     * Moves the pager to page 2 so the comment tab is created, then returns the last
     * ServiceCommentFragment found, or null.
     */
    private ServiceCommentFragment comments(CommodityDetailsActivity a) {
        a.viewPager.setCurrentItem(2);
        settle();
        ServiceCommentFragment comments = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            comments = f instanceof ServiceCommentFragment ? (ServiceCommentFragment) f : comments;
        }
        return comments;
    }

    @Test
    public void commentsAreFilteredAndPaged() {
        ServiceCommentFragment comments = comments(detail("p-0101"));
        assertNotNull(comments);
        View v = comments.getView();
        assertEquals("全部(12)", text(v, R.id.rbt_all));
        assertEquals("好评(8)", text(v, R.id.rtn_praise));
        RecyclerView list = v.findViewById(R.id.swipe_target);
        // The first page holds 10 of the 12 comments; onLoadMore adds the last 2, and the bad
        // filter then lists its 2.
        assertEquals(10, rows(list));
        comments.onLoadMore();
        settle();
        assertEquals(12, rows(list));
        click(v.findViewById(R.id.rtn_bad));
        assertEquals(2, rows(list));
    }

    @Test
    public void aRatingChosenWhileTheCommentsReloadShowsOnlyItsComments() {
        ServiceCommentFragment comments = comments(detail("p-0101"));
        View v = comments.getView();
        // Whichever answer lands last, the list must hold only the 2 bad comments, not the
        // refreshed full list.
        comments.onRefresh(); // its answer is still on its way when the tab is tapped
        click(v.findViewById(R.id.rtn_bad));
        assertEquals(2, rows((RecyclerView) v.findViewById(R.id.swipe_target)));
    }
}
