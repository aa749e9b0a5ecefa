/*
 * Shows a paged, sortable list of shops, ten per request, fetched from the shops API. The location
 * and city come from default shared preferences, and an optional search keyword comes from the
 * launching intent. All three are read once in initLayout and reused by every request. The data
 * list feeds the RecyclerView adapter. getData appends each page to it, while refresh and the
 * three sort tabs clear it and restart at page 1. The pageIndex and OderStatus fields hold the
 * current page and sort mode, and the swipe layout's refresh and load-more callbacks drive them.
 */
package com.dornevan.yyxq;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornevan.yyxq.model.StoreListBean;
import com.dornevan.yyxq.ui.BaseActivity;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.view.RecyclerViewDivider;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StoreList extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.tv_sales)
    TextView tvSales;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.tv_popularity)
    TextView tvPopularity;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.tv_default)
    TextView tvDefault;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.ll_shopList)
    LinearLayout ll_shopList;
    @BindView(R.id.ll_load_failure)
    LinearLayout ll_load_failure;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    /**
     * Passed to the adapter in showResult; every change to it here is followed by
     * notifyDataSetChanged on the adapter.
     */
    private List<StoreListBean.Data> data = new ArrayList<>();
    /**
     * Page last requested, starting at 1; onLoadMore raises it before fetching, and refresh or a
     * tab change resets it to 1.
     */
    private int pageIndex;
    /**
     * Sort mode sent as OderStatus: 0 for the default tab, 1 for popularity, 2 for sales, as set
     * in onClick.
     */
    private int OderStatus;
    /**
     * Longitude and Latitude are kept as strings and joined with a comma into the Location query
     * parameter.
     */
    private String Longitude;
    private String Latitude;
    private String cityName;
    /**
     * Optional search keyword from the intent; null is sent as an empty keyword.
     */
    private String keyKeyword;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    @BindView(R.id.ll_popularity)
    LinearLayout llPopularity;
    @BindView(R.id.ll_default)
    LinearLayout llDefault;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_list);
        ButterKnife.bind(this);

        initLayout();
    }

    @Override
    protected void showFailDialog() {
        super.showFailDialog();
        // The failure panel replaces the list area, and its tv_reLoad button re-sends the current
        // page request.
        ll_load_failure.setVisibility(View.VISIBLE);
        ll_shopList.setVisibility(View.GONE);
    }

    private void initLayout() {
        // Unset preferences read as empty strings.
        Longitude = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("Longitude", "");
        Latitude = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("Latitude", "");
        cityName = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("cityName", "");
        keyKeyword = getIntent().getStringExtra("keyKeyword");
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        pageIndex = 1;
        OderStatus = 0;
        title.setText("店铺列表");
        // The adapter must be installed before the first request, because getData's success
        // callback notifies it.
        showResult();
        getData(pageIndex, OderStatus);
    }

    private void showResult() {
        swipeTarget.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        swipeTarget.addItemDecoration(new RecyclerViewDivider(getApplicationContext(),
                LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.background_gray)));
        // Rows are bound from item_store_list, one per entry in the data field.
        swipeTarget.setAdapter(new BaseQuickAdapter<StoreListBean.Data>(R.layout.item_store_list, data) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, final StoreListBean.Data data) {

                // Inside convert, data is the row's shop and shadows the list field of the same
                // name.
                ImageView ig_icon = baseViewHolder.getView(R.id.ig_icon);
                RatingBar ratingBar = baseViewHolder.getView(R.id.RatingBar);
                // Every row shows a full five-star rating whatever the shop.
                ratingBar.setRating(5);
                // Banner is a relative path appended to the site base; pic1 is shown while loading
                // and if loading fails.
                Glide.with(getApplicationContext())
                        .load("http://www.app.example/" + data.getBanner())
                        .placeholder(R.drawable.pic1)
                        .error(R.drawable.pic1)
                        .into(ig_icon);
                baseViewHolder.setText(R.id.tv_name, data.getShopName());
                baseViewHolder.setText(R.id.tv_address, data.getAddress());
                // Distance arrives as a numeric string and is shown with two decimals, e.g.
                // "3.456" becomes "3.46km"; a non-numeric string throws NumberFormatException.
                baseViewHolder.setText(R.id.tv_distance, new DecimalFormat("0.00").format(Double.parseDouble(data.getDistance())) + "km");
                LinearLayout ll_ShopTags = baseViewHolder.getView(R.id.ll_ShopTags);
                // Row views are recycled, so tags added for an earlier shop are removed before
                // this shop's are added.
                ll_ShopTags.removeAllViews();
                // Splitting an empty string yields one empty element, which is how the no-tags
                // case is found; the tag row is then INVISIBLE, so it keeps its space.
                String[] tags = data.getShopTags().split(",");
                if ("".equals(tags[0])) {
                    ll_ShopTags.setVisibility(View.INVISIBLE);
                }else{
                    ll_ShopTags.setVisibility(View.VISIBLE);
                }
                // At most four tag chips: "a,b,c,d,e,f" splits into six pieces, but only a to d
                // are shown.
                for (int i = 0; i < (tags.length > 4 ? 4 : tags.length); i++) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    params.setMargins(0, 0, 10, 0);
                    TextView textView = new TextView(getApplicationContext());
                    textView.setText(tags[i]);                         //为tv设置内容,tv1,tv2,tv3等
                    textView.setTextColor(0xffbbbbbb);             //设置字体颜色编号#bbb
                    textView.setTextSize(12);                             //设置字体大小
                    textView.setPadding(5, 2, 5, 2);                          //设置内边距，对应布局里的android:padding=''
                    textView.setBackgroundResource(R.drawable.shape);     //此处为textView设置背景
                    ll_ShopTags.addView(textView, params);                        //将所建的tv加至ll布局中，
                }

                // Tapping a row opens the shop's home screen with its shop ID as the shopId extra.
                baseViewHolder.setOnClickListener(R.id.ll_store_list, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplicationContext(), StoreHomeActivity.class);
                        intent.putExtra("shopId", data.getShopID());
                        startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * The parameters shadow the fields, so the callbacks see this request's page and sort mode,
     * not later field values.
     */
    private void getData(int pageIndex, int OderStatus) {
        showLoadDialog();
        // Only the keyword is URI-encoded; city and coordinates go in as they are, and pageCount
        // is fixed at 10.
        String url = "http://api.app.example//api/shops?pageIndex=" + pageIndex + "&pageCount=10&OderStatus=" + OderStatus + "&keyKeyword=" + (keyKeyword == null ? "" : Uri.encode(keyKeyword)) + "&CityDomainName="  + cityName + "&Location=" + Longitude + "," + Latitude;
        HttpClient.get(this, url, new CallBack<StoreListBean>() {
            @Override
            public void onSuccess(StoreListBean result) {
                hideLoadDialog();
                ll_load_failure.setVisibility(View.GONE);
                ll_shopList.setVisibility(View.VISIBLE);
                if (result.getData().size() != 0) {
                    swipeToLoadLayout.setVisibility(View.VISIBLE);
                    llNoContent.setVisibility(View.GONE);
                    // A non-empty page is appended after any pages already loaded.
                    data.addAll(result.getData());
                    swipeTarget.getAdapter().notifyDataSetChanged();
                    llTab.setVisibility(View.VISIBLE);
                } else if (result.getData().size() == 0 && pageIndex == 1) {
                    swipeToLoadLayout.setVisibility(View.GONE);
                    llNoContent.setVisibility(View.VISIBLE);
                }
                // Both spinners are stopped, since this request may have come from either gesture.
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                hideLoadDialog();
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                // Any other message swaps in the failure panel. For this message on a later page,
                // the field steps back one page so the next load-more asks again: a failed page 3
                // leaves pageIndex at 2, and load-more raises it to 3.
                if (!"数据异常".equals(message)) {
                    ll_load_failure.setVisibility(View.VISIBLE);
                    ll_shopList.setVisibility(View.GONE);
                } else if (pageIndex > 1) {
                    StoreList.this.pageIndex = pageIndex - 1;
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.ll_sales, R.id.ll_popularity, R.id.ll_default, R.id.tv_reLoad})
    public void onClick(View view) {
        // Each sort tab colours its label yellow, shows its own marker (img1 default, img2
        // popularity, img3 sales), clears the list and reloads page 1 in its mode.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_default:
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.INVISIBLE);
                img3.setVisibility(View.INVISIBLE);
                tvDefault.setTextColor(getResources().getColor(R.color.yellow));
                tvSales.setTextColor(getResources().getColor(R.color.usual));
                tvPopularity.setTextColor(getResources().getColor(R.color.usual));
                data.clear();
                swipeTarget.getAdapter().notifyDataSetChanged();
                pageIndex = 1;
                OderStatus = 0;
                getData(pageIndex, OderStatus);
                break;
            case R.id.ll_sales:
                img1.setVisibility(View.INVISIBLE);
                img2.setVisibility(View.INVISIBLE);
                img3.setVisibility(View.VISIBLE);
                tvDefault.setTextColor(getResources().getColor(R.color.usual));
                tvSales.setTextColor(getResources().getColor(R.color.yellow));
                tvPopularity.setTextColor(getResources().getColor(R.color.usual));
                data.clear();
                swipeTarget.getAdapter().notifyDataSetChanged();
                pageIndex = 1;
                OderStatus = 2;
                getData(pageIndex, OderStatus);
                break;
            case R.id.ll_popularity:
                img1.setVisibility(View.INVISIBLE);
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.INVISIBLE);
                tvDefault.setTextColor(getResources().getColor(R.color.usual));
                tvSales.setTextColor(getResources().getColor(R.color.usual));
                tvPopularity.setTextColor(getResources().getColor(R.color.yellow));
                data.clear();
                swipeTarget.getAdapter().notifyDataSetChanged();
                pageIndex = 1;
                OderStatus = 1;
                getData(pageIndex, OderStatus);
                break;
            case R.id.tv_reLoad:
                // Retry keeps the loaded rows and re-sends the current page and sort.
                getData(pageIndex, OderStatus);
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // The next page is appended by getData's success callback.
        pageIndex++;
        getData(pageIndex, OderStatus);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        // The list is cleared first so the reloaded page 1 doesn't duplicate rows.
        data.clear();
        swipeTarget.getAdapter().notifyDataSetChanged();
        getData(pageIndex, OderStatus);

    }
}
