/*
 * Drives the catalogue screens one after another under Robolectric. Each test builds an activity
 * from an Intent and lets its loading finish through the settle helpers of AppTestBase. It then
 * checks the lists the activity filled, clicks a row and takes the Intent that click starts. That
 * Intent becomes the input of the next screen: the category tree leads to a product list, a shop's
 * category list to search results, and the recommended and related goods lists to product details.
 * The extras of each Intent are checked before the Intent is passed on.
 */
package com.dornevan.yyxq.area1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornevan.yyxq.AppTestBase;
import com.dornevan.yyxq.ClassificationActivity;
import com.dornevan.yyxq.CommodityDetailsActivity;
import com.dornevan.yyxq.NewGoodsActivity2;
import com.dornevan.yyxq.NewGoodsMoreActivity;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.SearchResultActivity;
import com.dornevan.yyxq.ShopClassify;
import com.dornevan.yyxq.UserLogin;
import com.dornevan.yyxq.ui.ProductListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The category tree, a shop's categories, its new or recommended goods and related goods. */
public class CatalogueTest extends AppTestBase {

    @Test
    public void aHomeLinkOpensItsCategoryAndASubCategoryListsItsGoods() {
        // With homeTag set, the tree opens straight at the category whose code is passed, here
        // 002, and hides the bottom tabs, as checked next.
        Intent link = new Intent(app(), ClassificationActivity.class).putExtra("code", "002").putExtra("homeTag", true);
        ClassificationActivity tree = Robolectric.buildActivity(ClassificationActivity.class, link).setup().get();
        settle();
        assertEquals(View.GONE, tree.findViewById(R.id.ll_tabs).getVisibility());
        // The left list holds three top-level categories, and the right side shows the chosen
        // category's name and its two subcategories.
        assertEquals(3, ((ListView) tree.findViewById(R.id.lv_classify)).getAdapter().getCount());
        assertEquals("汽车美容", ((TextView) tree.findViewById(R.id.tv_category_name)).getText().toString());
        GridView subs = tree.findViewById(R.id.gv_sub);
        assertEquals(2, subs.getAdapter().getCount());
        shadowOf(subs).performItemClick(0);
        // A subcategory's code extends its parent's code, so the first child of 002 is passed on
        // as 002001.
        Intent list = nextStarted();
        assertEquals(ProductListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("002001", list.getStringExtra("code"));

        // The started Intent is reused as it is, so the product list sees exactly the extras the
        // tree sent.
        ProductListActivity goods = Robolectric.buildActivity(ProductListActivity.class, list).setup().get();
        settle();
        assertEquals(1, rows((RecyclerView) goods.findViewById(R.id.swipe_target)));
        assertTrue(texts(goods).contains("精致洗车"));
    }

    @Test
    public void theClassifyTabShowsTheFirstCategoryAndTheTabs() {
        // With an empty Intent there is no code and no homeTag, so the first category is shown and
        // the tabs stay visible.
        ClassificationActivity tree = Robolectric.buildActivity(ClassificationActivity.class, new Intent()).setup().get();
        settle();
        assertEquals(View.VISIBLE, tree.findViewById(R.id.ll_tabs).getVisibility());
        assertEquals("润滑油", ((TextView) tree.findViewById(R.id.tv_category_name)).getText().toString());
        // Picking the third category reloads the right-hand grid, which then holds two
        // subcategories.
        shadowOf((ListView) tree.findViewById(R.id.lv_classify)).performItemClick(2);
        assertEquals(2, ((GridView) tree.findViewById(R.id.gv_sub)).getAdapter().getCount());
        // With nobody logged in, the user tab leads to the login screen.
        click(tree.findViewById(R.id.ll_user));
        assertEquals(UserLogin.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aShopsCategoryOpensItsGoods() {
        ShopClassify classify = Robolectric.buildActivity(ShopClassify.class,
                new Intent(app(), ShopClassify.class).putExtra("shopId", "1")).setup().get();
        ListView list = classify.findViewById(R.id.listView);
        // The adapter may still be null right after setup, so the test waits for it instead of
        // settling a fixed number of times.
        settleUntil(() -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("全部", ((TextView) row(list, 0)).getText().toString());
        // Clicking row 1 passes the shop id on together with the chosen category's code, here 001;
        // row 0 is the all entry.
        shadowOf(list).performItemClick(1);
        Intent result = nextStarted();
        assertEquals("1", result.getStringExtra("shopId"));
        assertEquals("001", result.getStringExtra("shopproductcode"));

        SearchResultActivity goods = Robolectric.buildActivity(SearchResultActivity.class, result).setup().get();
        settle();
        assertEquals(2, rows((RecyclerView) goods.findViewById(R.id.swipe_target)));
    }

    @Test
    public void aShopsRecommendedGoodsComeBestSellerFirst() {
        // Type 4 with a shop id asks for that shop's recommended goods, best seller first, so row
        // 0 carries the highest sales count, here 860.
        Intent intent = new Intent(app(), NewGoodsActivity2.class).putExtra("type", "4").putExtra("shopId", "1").putExtra("title", "推荐商品");
        NewGoodsActivity2 goods = Robolectric.buildActivity(NewGoodsActivity2.class, intent).setup().get();
        ListView list = goods.findViewById(R.id.listView);
        settleUntil(() -> list.getAdapter().getCount() > 0);
        assertEquals(4, rows(list));
        assertEquals("精致洗车", ((TextView) row(list, 0).findViewById(R.id.textView1)).getText().toString());
        assertEquals("销量860", ((TextView) row(list, 0).findViewById(R.id.sellCount)).getText().toString());
        // A row click passes the product's guid on to the detail screen.
        shadowOf(list).performItemClick(0);
        assertEquals("p-0201", nextStarted().getStringExtra("guid"));

        // A copy of the same Intent with the unknown shop id 99 gets no goods, so the no-content
        // view is shown.
        NewGoodsActivity2 none = Robolectric.buildActivity(NewGoodsActivity2.class,
                new Intent(intent).putExtra("shopId", "99")).setup().get();
        settleUntil(() -> none.findViewById(R.id.ll_no_content).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, none.findViewById(R.id.ll_no_content).getVisibility());
    }

    @Test
    public void relatedGoodsShowAndOpen() {
        // This screen takes the shop id under the lower-case key shopid, not the shopId used by
        // the other screens, and lists the goods related to product p-0101.
        Intent intent = new Intent(app(), NewGoodsMoreActivity.class).putExtra("shopid", "1").putExtra("guid", "p-0101");
        NewGoodsMoreActivity more = Robolectric.buildActivity(NewGoodsMoreActivity.class, intent).setup().get();
        ListView list = more.findViewById(R.id.listView);
        settleUntil(() -> list.getAdapter().getCount() > 0);
        assertEquals(2, rows(list));
        assertEquals("￥168.00", ((TextView) row(list, 0).findViewById(R.id.textView2)).getText().toString());
        // Clicking the second related product opens its detail page under that product's own guid,
        // p-0103.
        shadowOf(list).performItemClick(1);
        Intent detail = nextStarted();
        assertEquals(CommodityDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p-0103", detail.getStringExtra("guid"));
    }
}
