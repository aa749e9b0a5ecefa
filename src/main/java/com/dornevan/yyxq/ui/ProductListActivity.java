/*
 * Shows a paged, sortable list of shop products from a search request, with pull-to-refresh and
 * load-more. onCreate binds the views and calls initLayout, which reads the title extra and the
 * saved location and city, then asks for page 1 through getData. getData rebuilds the query each
 * time from the intent extras and the shared fields pageIndex, sorts and isASC, then appends each
 * returned page to the data list that the adapter holds. The sort buttons, refresh and load-more
 * change those fields and call getData again; sorts and refresh first clear data so a new first
 * page is shown. The layout toggle only switches the adapter type and the layout manager.
 */
package com.dornevan.yyxq.ui;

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
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.adapter.ProductListAdapter;
import com.dornevan.yyxq.model.TemplateShopBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.view.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

public class ProductListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_sales)
    TextView tvSales;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.ig_price)
    ImageView igPrice;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.tv_big_picture)
    TextView tvBigPicture;
    @BindView(R.id.ig_big_picture)
    ImageView igBigPicture;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    @BindView(R.id.ll_load_failure)
    LinearLayout ll_load_failure;
    @BindView(R.id.ll_shopList)
    LinearLayout ll_shopList;

    /**
     * Counts from 1. Refresh and each sort button reset it to 1, load-more raises it by one, and
     * getData sends it as the pageIndex parameter.
     */
    private int pageIndex;          //当前要查询的页数
    private String Longitude;   //位置，经纬度
    private String Latitude;
    private String cityName;    //当前城市名
    private boolean searchTag;//  是否查询全部商品
    private String search;      //  搜索时的输入值
    private String code;
    private String shopId;
    private String shopproductcode;
    /**
     * Sent as the sort parameter: ll_distance sets 1, ll_sales sets 3 and ll_price sets 4. It
     * starts at 1, so the first load uses the same sort as the distance button.
     */
    private int sorts = 1;      //排序类型
    private Boolean isASC = true;     //升序还是降序
    private ProductListAdapter adapter;
    /**
     * The adapter is built over this same list instance, so appending or clearing here and then
     * calling notifyDataSetChanged is how the shown rows change.
     */
    private List<TemplateShopBean.DataBean> data = new ArrayList<>();
    /**
     * True while the two-column grid (adapter type 1) is shown. ll_big_picture flips it, and the
     * adapter reads it when it is first built.
     */
    private boolean listTag = false;
    /**
     * Stays true until the price button is first pressed, so that first press always gives
     * ascending, whatever isASC another sort left behind.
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
        if (Null.isBlank(getIntent().getStringExtra("title"))) {
            title.setText("商品列表");
        } else {
            title.setText(getIntent().getStringExtra("title"));
        }
        // Each preference falls back to an empty string. An empty city becomes the literal all, so
        // the sub parameter is never sent empty.
        Longitude = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("Longitude", "");
        Latitude = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("Latitude", "");
        cityName = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("cityName", "");
        if (cityName.equals("")) {
            cityName = "all";
        }
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        pageIndex = 1;
        getData();
    }

    /**
     * Besides the base dialog, this hides the list container and shows the load-failure panel,
     * whose tv_reLoad button calls getData again.
     */
    @Override
    protected void showFailDialog() {
        super.showFailDialog();
        ll_load_failure.setVisibility(View.VISIBLE);
        ll_shopList.setVisibility(View.GONE);
    }

    private void getData() {
        showLoadDialog();
        // Extras are read again on every request, so reload, refresh, load-more and sorting all
        // keep the same filters; only the clearing below changes them.
        searchTag = getIntent().getBooleanExtra("searchTag", false);
        search = getIntent().getStringExtra("search");
        code = getIntent().getStringExtra("code");
        shopId = getIntent().getStringExtra("shopId");
        shopproductcode = getIntent().getStringExtra("shopproductcode");
        // A full search drops code and the shop filters and keeps the search text. Otherwise, when
        // code is set but shopId is blank, search and the shop fields are emptied so the query
        // filters by code alone.
        if (searchTag) {
            code = "";
            shopId = "";
            shopproductcode = "";
        } else {
            if (!Null.isBlank(code) && Null.isBlank(shopId)) {
                shopId = "";
                search = "";
                shopId = "";
                shopproductcode = "";
            }
        }
        // Each string goes through encode, so a missing extra is sent as an empty value, and the
        // page size is fixed at 10. Example: after a second price press on page 1, the query
        // carries sort=4, isasc=false and pageIndex=1.
        String url = "http://api.shop.example/api/ShopProduct/ProductListBySearch?sort=" + sorts + "&code=" + encode(code) + "&sub=" + encode(cityName)
                + "&isasc=" + isASC + "&pageIndex=" + pageIndex + "&pageCount=10&name=" + encode(search) + "&Longitude=" + encode(Longitude)
                + "&Latitude=" + encode(Latitude) + "&shopid=" + encode(shopId) + "&shopproductcode=" + encode(shopproductcode);
        HttpClient.get(getApplicationContext(), url, new CallBack<TemplateShopBean>() {
            @Override
            public void onSuccess(TemplateShopBean result) {
                hideLoadDialog();
                ll_load_failure.setVisibility(View.GONE);
                ll_shopList.setVisibility(View.VISIBLE);

                // Results are appended, not replaced. The adapter is built on the first non-empty
                // page and starts in the layout chosen by listTag, with a one-pixel divider.
                if (result.getData().size() != 0) {
                    llNoContent.setVisibility(View.GONE);
                    data.addAll(result.getData());
                    if (adapter == null) {
                        adapter = new ProductListAdapter(getApplicationContext(), data);
                        if (listTag) {
                            adapter.setType(1);
                            swipeTarget.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
                        } else {
                            swipeTarget.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        }
                        // The divider is added only here, when the adapter is built, so later
                        // layout switches keep that single decoration.
                        swipeTarget.addItemDecoration(new RecyclerViewDivider(getApplicationContext(), LinearLayoutManager.HORIZONTAL,
                                1, getResources().getColor(R.color.background_gray)));
                        swipeTarget.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else if (result.getData().size() == 0 && pageIndex == 1) {
                    llNoContent.setVisibility(View.VISIBLE);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                // Both spinners are stopped whichever gesture started the request; this is
                // harmless when only one of them was active.
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                llPrice.setEnabled(true);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                hideLoadDialog();
                // Only a message other than this literal replaces the list with the failure panel;
                // with this literal the list stays visible.
                if (!"数据异常".equals(msg)) {
                    ll_load_failure.setVisibility(View.VISIBLE);
                    ll_shopList.setVisibility(View.GONE);
                }
                // A failed first page shows the no-content panel. A later page that fails with the
                // literal during load-more steps pageIndex back, so the next load-more asks for
                // the same page again.
                if (pageIndex == 1) {
                    llNoContent.setVisibility(View.VISIBLE);
                } else if ("数据异常".equals(msg) && swipeToLoadLayout.isLoadingMore()) {
                    pageIndex--;
                }
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
            }
        });
    }

    /**
     * Each sort button calls hide to reset the highlights, sets sorts and isASC, returns to page 1
     * and clears data before fetching. back finishes the screen, and tv_reLoad fetches the current
     * pageIndex again without clearing.
     */
    @OnClick({R.id.tv_reLoad, R.id.ll_sales, R.id.ll_price, R.id.ll_distance, R.id.ll_big_picture, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_reLoad:
                getData();
                break;
            case R.id.ll_sales:
                hide();
                tvSales.setTextColor(getResources().getColor(R.color.yellow));
                sorts = 3;      //销量排序
                pageIndex = 1;
                isASC = false;
                data.clear();
                getData();
                break;
            case R.id.ll_price:
                data.clear();
                hide();
                tvPrice.setTextColor(getResources().getColor(R.color.yellow));
                sorts = 4;      //价格
                //当isASC=false按降序排序，true时按升序排序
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
            case R.id.ll_distance:
                hide();
                tvTime.setTextColor(getResources().getColor(R.color.yellow));
                sorts = 1;    //距离
                pageIndex = 1;
                isASC = true;
                data.clear();
                getData();
                break;
            case R.id.ll_big_picture:
                // Switching keeps data and only changes the adapter type and the layout manager.
                // With no adapter yet, only listTag, the icon and the label change, and the first
                // adapter build picks up listTag.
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
        }
    }

    /**
     * Sets all three sort labels to the nored colour so the caller can highlight the active one.
     */
    private void hide() {
        tvPrice.setTextColor(getResources().getColor(R.color.nored));
        tvSales.setTextColor(getResources().getColor(R.color.nored));
        tvTime.setTextColor(getResources().getColor(R.color.nored));
    }

    /**
     * Null becomes an empty string. Anything else goes through Uri.encode, which escapes reserved
     * and non-ASCII characters, e.g. "a b" becomes "a%20b".
     */
    private static String encode(String value) {
        return value == null ? "" : Uri.encode(value);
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
