/*
 * Tests the search box in its two modes, goods and shops, together with the screens that show the
 * results. Each mode keeps its own history in its own preferences file, as keywords each followed
 * by a comma. A search starts the matching list screen with the keyword as an extra. The enter
 * helper acts out a user submitting from the keyboard. The result screens are then built from the
 * started Intents, or from Intents made by hand, to check rows, sorting and layout.
 */
package com.dornevan.yyxq.area1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dornevan.yyxq.AppTestBase;
import com.dornevan.yyxq.CommodityDetailsActivity;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.SearchResultActivity;
import com.dornevan.yyxq.StoreList;
import com.dornevan.yyxq.ui.ProductListActivity;
import com.dornevan.yyxq.ui.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Search with its history, search results and the product list. */
public class SearchTest extends AppTestBase {

    /** Types the keyword into the focused field and presses Enter. */
    private static void enter(EditText field, String keyword) {
        // Focus is set on the view and also recorded on the activity, so code that reads the
        // current focus finds this field.
        field.requestFocus();
        shadowOf((Activity) field.getContext()).setCurrentFocus(field);
        field.setText(keyword);
        // Only the key-down event is sent; that single Enter press submits the search.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void aKeywordSearchesGoodsAndIsKeptOnceInTheHistory() {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup();
        SearchActivity search = controller.get();
        // With no history yet, the empty-history view is shown.
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_no_search).getVisibility());
        EditText field = search.findViewById(R.id.et_content);
        enter(field, "机油");
        Intent list = nextStarted();
        assertEquals(ProductListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("机油", list.getStringExtra("search"));
        // searchTag set to true marks a keyword search, as opposed to the code extra that a
        // category listing uses.
        assertTrue(list.getBooleanExtra("searchTag", false));
        // The same word is searched again to check that it is not stored twice.
        enter(field, "机油");
        controller.pause().resume();

        // Two searches for 机油 leave one entry, and every entry ends with a comma, so the stored
        // value is 机油,.
        assertEquals("机油,", search.getSharedPreferences("search_service", Context.MODE_PRIVATE).getString("service", ""));
        // The history list is read after the pause and resume above.
        RecyclerView records = search.findViewById(R.id.recyclerView);
        assertEquals(1, rows(records));
        // Clearing the history brings back the empty view.
        click(search.findViewById(R.id.ll_clean_up));
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_no_search).getVisibility());

        ProductListActivity goods = Robolectric.buildActivity(ProductListActivity.class, list).setup().get();
        settle();
        RecyclerView rows = goods.findViewById(R.id.swipe_target);
        assertEquals(3, rows(rows));
        assertTrue(texts(goods).contains("机油滤清器"));
    }

    @Test
    public void theShopsChoiceSearchesShopsWithItsOwnHistory() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        // The mode label opens a popup, and choosing shop there switches both the label and the
        // history file used.
        click(search.findViewById(R.id.tv_name));
        PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.tv_shop).performClick();
        assertEquals("店铺", ((TextView) search.findViewById(R.id.tv_name)).getText().toString());
        enter((EditText) search.findViewById(R.id.et_content), "光谷");
        Intent shops = nextStarted();
        assertEquals(StoreList.class.getName(), shops.getComponent().getClassName());
        assertEquals("光谷", shops.getStringExtra("keyKeyword"));
        // The shop keyword goes to search_store, while the goods history in search_service stays
        // empty.
        assertEquals("光谷,", search.getSharedPreferences("search_store", Context.MODE_PRIVATE).getString("service", ""));
        assertEquals("", search.getSharedPreferences("search_service", Context.MODE_PRIVATE).getString("service", ""));
    }

    @Test
    public void aCategoryListsItsGoodsAndAnUnknownKeywordShowsNoContent() {
        // The code extra lists category 002 with a name and a price in each row; clicking a row
        // opens its details by guid.
        ProductListActivity goods = Robolectric.buildActivity(ProductListActivity.class,
                new Intent(app(), ProductListActivity.class).putExtra("code", "002")).setup().get();
        settle();
        RecyclerView rows = goods.findViewById(R.id.swipe_target);
        assertEquals(2, rows(rows));
        assertEquals("精致洗车", ((TextView) row(rows, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("￥30.00", ((TextView) row(rows, 0).findViewById(R.id.tv_shop_price)).getText().toString());
        click(row(rows, 0));
        Intent detail = nextStarted();
        assertEquals(CommodityDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p-0201", detail.getStringExtra("guid"));

        // A keyword that matches nothing shows the no-content view.
        ProductListActivity none = Robolectric.buildActivity(ProductListActivity.class, new Intent(app(), ProductListActivity.class)
                .putExtra("search", "自行车").putExtra("searchTag", true)).setup().get();
        settle();
        assertEquals(View.VISIBLE, none.findViewById(R.id.ll_no_content).getVisibility());
    }

    @Test
    public void aShopsResultsSortByPriceAndTurnIntoAGrid() {
        // An empty category code and an empty keyword list all of shop 1's goods, four here.
        Intent intent = new Intent(app(), SearchResultActivity.class).putExtra("shopId", "1")
                .putExtra("shopproductcode", "").putExtra("search", "");
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        settle();
        RecyclerView rows = result.findViewById(R.id.swipe_target);
        assertEquals(4, rows(rows));
        // Each press on the price header re-sorts the same four rows, and the first and second
        // presses put different products first.
        click(result.findViewById(R.id.ll_price));
        assertEquals(4, rows(rows));
        assertEquals("精致洗车", ((TextView) row(rows, 0).findViewById(R.id.tv_name)).getText().toString());
        click(result.findViewById(R.id.ll_price));
        assertEquals("静音轮胎 205/55R16", ((TextView) row(rows, 0).findViewById(R.id.tv_name)).getText().toString());
        // The big-picture toggle swaps in a grid layout manager and relabels its button.
        click(result.findViewById(R.id.ll_big_picture));
        assertTrue(rows.getLayoutManager() instanceof GridLayoutManager);
        assertEquals("大图", ((TextView) result.findViewById(R.id.tv_big_picture)).getText().toString());
    }
}
