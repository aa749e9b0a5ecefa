/*
 * Shows a paged product search result list fetched from a remote product-list endpoint, with tabs
 * that change the sort field and direction and a toggle between a single-column list and a
 * two-column grid. onCreate binds the views and calls initLayout, which reads the title, the
 * stored location and city, registers the swipe listeners and loads page 1 through getData. Every
 * reload path (tab tap, pull to refresh, load more, retry) first adjusts the shared pageIndex,
 * sorts and isASC fields and then calls getData. The callback in getData appends the results to
 * data and switches between the empty, failure and list panels. Sort tabs and refresh clear data
 * before the request, while load more and retry keep it so that the new page is appended.
 */
package com.dornevan.yyxq;

import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dornevan.yyxq.adapter.SearchResultAdapter;
import com.dornevan.yyxq.model.GoodsListBean;
import com.dornevan.yyxq.ui.BaseActivity;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.view.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.title)
    TextView title;

    /**
     * 1-based page number sent as pageIndex; every request asks for pageCount=10, so page 3 asks
     * for the third block of ten.
     */
    private int pageIndex;
    /**
     * Sent as sort: the distance tab sets 1, sales sets 3 and price sets 4. It starts at 1, which
     * matches the distance tab.
     */
    private int sorts = 1;
    /**
     * Sent as isasc; it is only ever assigned true or false here, so it prints as "true" or
     * "false" in the URL.
     */
    private Boolean isASC = true;
    private String Longitude, Latitude;
    private String cityName;
    private String search;
    private String code;
    private String shopId;
    private String shopproductcode;
    /**
     * false shows a single-column list; true shows a two-column grid with adapter type 1.
     */
    private boolean listTag = false;

    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    @BindView(R.id.ll_shopList)
    LinearLayout ll_shopList;
    @BindView(R.id.ll_load_failure)
    LinearLayout ll_load_failure;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ig_price)
    ImageView igPrice;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.tv_sales)
    TextView tvSales;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_big_picture)
    TextView tvBigPicture;
    @BindView(R.id.ig_big_picture)
    ImageView igBigPicture;

    /**
     * Holds every page loaded since the last clear; this same list object is handed to the adapter
     * when the adapter is created.
     */
    private List<GoodsListBean.DataBean> data = new ArrayList<>();
    private SearchResultAdapter adapter;
    /**
     * Stays true until the first price-tab tap, so that tap sorts ascending instead of flipping
     * the direction.
     */
    private boolean first = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);
        initLayout();
    }

    private void initLayout() {

        // Falls back to a fixed heading when the "title" extra is missing or blank.
        if (Null.isBlank(getIntent().getStringExtra("title"))) {
            title.setText("商品列表");
        } else {
            title.setText(getIntent().getStringExtra("title"));
        }

        Longitude = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString(
                "Longitude", "");
        Latitude = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString(
                "Latitude", "");
        cityName = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString(
                "cityName", "");
        // An empty stored city name becomes "all".
        if (cityName.equals("")) {
            cityName = "all";
        }
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        pageIndex = 1;
        getData();
    }


    @Override
    protected void showFailDialog() {
        super.showFailDialog();
        ll_load_failure.setVisibility(View.VISIBLE);
        ll_shopList.setVisibility(View.GONE);
    }

    /**
     * Builds the request URL from intent extras and the current sort and paging fields, then
     * fetches one page. Callers that want a fresh list must reset pageIndex and clear data first,
     * because the success path appends.
     */
    private void getData() {
        showLoadDialog();
        search = getIntent().getStringExtra("search");
        code = getIntent().getStringExtra("code");
        shopId = getIntent().getStringExtra("shopId");
        shopproductcode=getIntent().getStringExtra("shopproductcode");
        code = "";
        cityName = "all";
        // Only the search term is URL-encoded; the other values are joined in as they are, so a
        // missing extra appears as the text "null".
        String params = "http://api.shop.example/api/ShopProduct/ProductList?" + "sort=" + sorts + "&code=" + code + "&sub=" + cityName + "&isasc=" +
                isASC + "&pageIndex=" + pageIndex + "&pageCount=10&name=" + Uri.encode(search) + "&Longitude=" + Longitude + "&Latitude=" + Latitude + "&shopid=" + shopId
                +"&shopproductcode=" +shopproductcode;
        HttpClient.get(getApplicationContext(), params, new CallBack<GoodsListBean>() {
            @Override
            public void onSuccess(GoodsListBean result) {
                hideLoadDialog();
                ll_load_failure.setVisibility(View.GONE);
                ll_shopList.setVisibility(View.VISIBLE);
                // A non-blank result is appended. The adapter and layout manager are created only
                // on the first such response, choosing grid or list from listTag at that moment.
                // Later responses only notify the adapter.
                if (!Null.isBlank(result)) {
                    llTab.setVisibility(View.VISIBLE);
                    llNoContent.setVisibility(View.GONE);
                    data.addAll(result.getData());
                    if (adapter == null) {
                        adapter = new SearchResultAdapter(getApplicationContext(), data);
                        if (listTag) {
                            adapter.setType(1);
                            swipeTarget.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
                        } else {
                            swipeTarget.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        }
                        // The divider is added only together with adapter creation, so later
                        // layout toggles do not stack extra decorations.
                        swipeTarget.addItemDecoration(new RecyclerViewDivider(getApplicationContext(), 0, 1, getResources().getColor(R.color.background_gray)));
                        swipeTarget.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else if (Null.isBlank(result) && pageIndex == 1) {
                    llNoContent.setVisibility(View.VISIBLE);
                    llTab.setVisibility(View.GONE);
                }
                // Both indicators are stopped, whichever gesture started the request.
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                llPrice.setEnabled(true);
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                // On page 1 the empty panel is shown. On a later page, the "数据异常" message during
                // load-more steps pageIndex back: a failed page 3 returns it to 2, so the next
                // load-more asks for page 3 again.
                if (pageIndex == 1) {
                    llNoContent.setVisibility(View.VISIBLE);
                } else if ("数据异常".equals(message) && swipeToLoadLayout.isLoadingMore()) {
                    pageIndex--;
                }
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                hideLoadDialog();
                // Any other message swaps the list for the failure panel, whose reload button
                // calls getData again.
                if (!"数据异常".equals(message)) {
                    ll_load_failure.setVisibility(View.VISIBLE);
                    ll_shopList.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.ll_distance, R.id.ll_price, R.id.ll_sales, R.id.ll_big_picture, R.id.tv_reLoad})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Swaps between grid and list. With no adapter yet, only listTag and the label change,
            // and the first successful response then applies the chosen layout.
            case R.id.ll_big_picture:
                if (listTag) {
                    if (adapter != null) {
                        adapter.setType(0);
                        swipeTarget.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        adapter.notifyDataSetChanged();
                    }
                    listTag = false;
                    igBigPicture.setBackgroundResource(R.drawable.list);
                    tvBigPicture.setText("列表");

                } else {
                    if (adapter != null) {
                        adapter.setType(1);
                        swipeTarget.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
                        adapter.notifyDataSetChanged();
                    }
                    listTag = true;
                    igBigPicture.setBackgroundResource(R.drawable.list2);
                    tvBigPicture.setText("大图");
                }
                break;
            // Each sort tab resets all labels, highlights its own, returns to page 1 and clears
            // data before fetching.
            case R.id.ll_distance:
                hide();
                tvTime.setTextColor(getResources().getColor(R.color.yellow));
                sorts = 1;
                pageIndex = 1;
                isASC = true;
                data.clear();
                getData();
                break;
            case R.id.ll_price:
                //第一次对响应逻辑
                data.clear();
                hide();
                tvPrice.setTextColor(getResources().getColor(R.color.yellow));
                sorts = 4;
                // The first tap sorts ascending with the down arrow, the second sorts descending
                // with the pull arrow, and the third sorts ascending again.
                if (first) {
                    isASC = true;
                    igPrice.setBackgroundResource(R.drawable.arrow_down_price);
                    first = false;
                } else {
                    if (isASC) {
                        isASC = false;
                        igPrice.setBackgroundResource(R.drawable.arrow_pull_price);
                    } else {
                        isASC = true;
                        igPrice.setBackgroundResource(R.drawable.arrow_down_price);
                    }
                }
                pageIndex = 1;
                getData();
                break;
            case R.id.ll_sales:
                hide();
                tvSales.setTextColor(getResources().getColor(R.color.yellow));
                sorts = 3;
                pageIndex = 1;
                isASC = false;
                data.clear();
                getData();
                break;
            // Retries with the current pageIndex and without clearing data, so a later page that
            // failed is appended once it succeeds.
            case R.id.tv_reLoad:
                getData();
                break;
        }
    }

    private void hide() {
        tvPrice.setTextColor(getResources().getColor(R.color.nored));
        tvSales.setTextColor(getResources().getColor(R.color.nored));
        tvTime.setTextColor(getResources().getColor(R.color.nored));
    }

    @Override
    public void onLoadMore() {
        pageIndex += 1;
        getData();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        data.clear();
        getData();
    }
}
