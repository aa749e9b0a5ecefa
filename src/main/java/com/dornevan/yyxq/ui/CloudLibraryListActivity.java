/*
 * Shows a paged, pull-to-refresh list of shops near the coordinates passed in the intent, fetching
 * 10 per page. Tapping a shop compares its distance with the intent's DistributionRange. Beyond
 * that range, a dialog offers a choice; within it, open order-flow screens are closed and
 * CommodityDetailsActivity is started with this intent's extras forwarded. pageIndex and the data
 * list are shared between the swipe callbacks, the request callbacks and the adapter.
 */
package com.dornevan.yyxq.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.dornevan.yyxq.CommodityDetailsActivity;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.ServiceOrder;
import com.dornevan.yyxq.model.StoreListBean;
import com.dornevan.yyxq.util.ActivityCollector;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.StringUtils;
import com.dornevan.yyxq.view.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

public class CloudLibraryListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.ll_shopList)
    LinearLayout ll_shopList;
    @BindView(R.id.ll_load_failure)
    LinearLayout ll_load_failure;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * One-based page number: onLoadMore increments it before requesting, onRefresh resets it to 1,
     * and a "数据异常" failure during load-more steps it back.
     */
    private int pageIndex = 1;
    /**
     * The adapter holds this same list instance, so it must only be changed in place with addAll
     * and clear; reassigning it would leave the adapter showing the old list.
     */
    private List<StoreListBean.Data> data = new ArrayList<>();
    private String Longitude;//经度
    private String Latitude;//纬度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_library_list);
        ButterKnife.bind(this);
        initLayout();
    }

    @Override
    protected void showFailDialog() {
        super.showFailDialog();
        ll_load_failure.setVisibility(View.VISIBLE);
        ll_shopList.setVisibility(View.GONE);
    }

    private void initLayout() {
        title.setText("店铺列表");
        Longitude = getIntent().getStringExtra("Longitude");
        Latitude = getIntent().getStringExtra("Latitude");
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        getData();
        swipeTarget.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        swipeTarget.addItemDecoration(new RecyclerViewDivider(
                getApplicationContext(),
                LinearLayoutManager.HORIZONTAL,
                1,
                getResources().getColor(R.color.background_gray)));
        swipeTarget.setAdapter(new BaseQuickAdapter<StoreListBean.Data>(R.layout.item_store_list, data) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, final StoreListBean.Data data) {
                ImageView ig_icon = baseViewHolder.getView(R.id.ig_icon);
                ImageView ig_credit = baseViewHolder.getView(R.id.ig_credit);
                RatingBar ratingBar = baseViewHolder.getView(R.id.RatingBar);
                // Every row shows a fixed five-star rating with the credit icon hidden.
                ratingBar.setRating(5);
                ig_credit.setVisibility(View.GONE);
                // Every "~" is stripped from the banner path before it is appended to the host.
                // pic1 is shown on failure.
                Glide.with(getApplicationContext()).load("http://www.appservice.example/" + data.getBanner().replace("~", ""))
                        .error(R.drawable.pic1).into(ig_icon);
                baseViewHolder.setText(R.id.tv_name, data.getShopName());
                baseViewHolder.setText(R.id.tv_address, data.getAddress());
                // The distance string is parsed to a double and formatted by
                // StringUtils.fomartPrice before "km" is added.
                baseViewHolder.setText(R.id.tv_distance, StringUtils.fomartPrice(Double.parseDouble(data.getDistance())) + "km");
                baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The comparison is strict, so a shop exactly at the range counts as
                        // deliverable. For example, distance 3.5 against a range of 3 opens the
                        // dialog, while 3 against 3 goes straight to details.
                        if (Double.parseDouble(data.getDistance()) > Double.parseDouble(getIntent().getStringExtra("DistributionRange"))) {
                            final Dialog dialog = new Dialog(CloudLibraryListActivity.this, R.style.dialog_delete);
                            dialog.setContentView(R.layout.dialog_no_distribution_cloud_library);
                            dialog.show();
                            ImageView ig_close = (ImageView) dialog.findViewById(R.id.ig_close);
                            TextView tv_self_lifting = (TextView) dialog.findViewById(R.id.tv_self_lifting);
                            TextView tv_reelection = (TextView) dialog.findViewById(R.id.tv_reelection);
                            ig_close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            tv_self_lifting.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Returns result code 1 to the caller. The other button
                                    // finishes without calling setResult.
                                    setResult(1);
                                    finish();
                                }
                            });
                            tv_reelection.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                        } else {
                            // Finishes any open instances of these three screens so that the
                            // details screen started below replaces them.
                            List<Activity> activities = ActivityCollector.activities;
                            for (Activity activity : activities) {
                                if (activity.getClass() == ServiceAddressActivity.class) {
                                    activity.finish();
                                }
                                if (activity.getClass() == ServiceOrder.class) {
                                    activity.finish();
                                }
                                if (activity.getClass() == CommodityDetailsActivity.class) {
                                    activity.finish();
                                }
                            }
                            // putExtras runs after the explicit extras, so any incoming extra with
                            // the same key, such as "tag", overwrites the value set here.
                            Intent intent = new Intent(getApplicationContext(), CommodityDetailsActivity.class);
                            intent.putExtra("shopMemLoginID", data.getMemLoginID());
                            intent.putExtra("ProductSign", getIntent().getStringExtra("ProductSign"));
                            intent.putExtra("guid", getIntent().getStringExtra("guid"));
                            intent.putExtra("tag", "1");
                            intent.putExtras(getIntent().getExtras());
                            startActivity(intent);
                            finish();
                        }
                    }
                });
            }
        });
    }

    private void getData() {
        // The loading dialog is hidden on both success and failure. Longitude and Latitude are
        // concatenated as they came from the intent.
        showLoadDialog();
        String url = "http://api.appservice.example/api/GetShopList/Distance?pageIndex=" + pageIndex +
                "&pageCount=10&longitude=" + Longitude + "&Latitude=" + Latitude +
                "&ProductSign=" + getIntent().getStringExtra("ProductSign");
        HttpClient.get(CloudLibraryListActivity.this, url, new CallBack<StoreListBean>() {
            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                hideLoadDialog();
                // A failure whose message is "数据异常" leaves the current list on screen, so the next
                // load-more asks for the failed page again. Any other failure swaps to the reload
                // panel, whose reload asks for it.
                if (!"数据异常".equals(message)) {
                    ll_load_failure.setVisibility(View.VISIBLE);
                    ll_shopList.setVisibility(View.GONE);
                } else if (swipeToLoadLayout.isLoadingMore()) {
                    pageIndex--;
                }
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
            }

            @Override
            public void onSuccess(StoreListBean result) {
                hideLoadDialog();
                // Any success shows the list and hides the reload panel, even after an earlier
                // failure.
                ll_load_failure.setVisibility(View.GONE);
                ll_shopList.setVisibility(View.VISIBLE);
                // Each success appends the returned page (a refresh clears the list first), then
                // stops both swipe indicators.
                if (result.getData().size() != 0) {
                    data.addAll(result.getData());
                }
                swipeTarget.getAdapter().notifyDataSetChanged();
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // After the first page (pageIndex 1), a load-more asks for page 2, and so on.
        pageIndex++;
        getData();
    }

    @Override
    public void onRefresh() {
        // The list is cleared before the request, so a failed refresh leaves it empty.
        pageIndex = 1;
        data.clear();
        getData();
    }

    @OnClick({R.id.back, R.id.tv_reLoad})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_reLoad:
                // Reloads the current pageIndex without clearing data, so the result is appended
                // to whatever is already listed.
                getData();
                break;
        }
    }
}
