/*
 * Shows a paged, pull-to-refresh list of stations fetched from a remote endpoint, using the
 * location saved in default shared preferences. onCreate binds views, then init reads the
 * coordinates and wires the swipe layout and adapter, and then getData loads page 1. Refresh
 * resets pageIndex to 1 and load-more increments it before calling getData. getData's callback
 * replaces or appends to the shared data list behind the adapter and stops both swipe indicators.
 * Each row's navigation icon opens a bottom popup built by mpopupwindow, whose entries start an
 * external map app with that row's coordinates.
 */
package com.dornevan.yyxq.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.OilDepotModel;
import com.dornevan.yyxq.util.AppInstalled;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.view.RecyclerViewDivider;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OilDepotActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.ivSuccess)
    ImageView ivSuccess;
    @BindView(R.id.tvRefresh)
    TextView tvRefresh;
    @BindView(R.id.ivArrow)
    ImageView ivArrow;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.tvLoadMore)
    TextView tvLoadMore;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Backing list handed to the adapter in init; getData changes it in place and then notifies
     * the adapter, so it must stay the same instance.
     */
    private List<OilDepotModel.DataBean> data = new ArrayList<>();
    /**
     * One-based page sent by the next getData call; a failed load-more steps it back so the same
     * page is asked for again.
     */
    private int pageIndex = 1;
    /**
     * User coordinates read once in init and sent with every request; they are not re-read while
     * the activity lives.
     */
    private String Longitude;
    private String Latitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oil_depot);
        // Views must be bound before init, which uses title, swipeToLoadLayout and swipeTarget
        // straight away.
        ButterKnife.bind(this);
        init();
        getData();

    }


    /**
     * Requests page pageIndex and merges it into data: page 1 clears the list first so a refresh
     * replaces it, and later pages append. If the response has null data, nothing changes, and the
     * refresh and load indicators are left as they are.
     */
    private void getData() {
        String url = "http://api.oilstation.example//api/Shops/Gasoline?pageIndex=" + pageIndex + "&pageCount=1010&longitude=" + Longitude + "&Latitude=" + Latitude;
        HttpClient.get(getApplicationContext(), url, new CallBack<OilDepotModel>() {
            @Override
            public void onSuccess(OilDepotModel Bean) {
                if (Bean.getData() != null) {
                    if (pageIndex == 1) {
                        data.clear();
                    }
                    data.addAll(Bean.getData());
                    // getAdapter is set in init before the first getData, so it is present here.
                    swipeTarget.getAdapter().notifyDataSetChanged();
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                }

            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                // Undo the increment from onLoadMore so the next swipe retries the same page; e.g.
                // a failure on page 3 leaves pageIndex at 2, and the next load-more asks for 3
                // again. Page 1 is never stepped below 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }

            }
        });

    }

    private void init() {
        Longitude = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("Longitude", "");
        Latitude = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("Latitude", "");
        title.setText("加油服务站");
        swipeToLoadLayout.setOnRefreshListener(this);

        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeTarget.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // One-unit divider in the background colour between rows.
        swipeTarget.addItemDecoration(new RecyclerViewDivider(getApplicationContext(), LinearLayoutManager.HORIZONTAL,
                1, getResources().getColor(R.color.background)));
        // The adapter holds the data list itself, so additions made in getData appear after
        // notifyDataSetChanged.
        swipeTarget.setAdapter(new BaseQuickAdapter<OilDepotModel.DataBean>(R.layout.item_oil_depot, data) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder,final OilDepotModel.DataBean res) {
                ((RatingBar) baseViewHolder.getView(R.id.RatingBar)).setRating(5.0f);
                ImageView iv_shopImg = (ImageView) baseViewHolder.getView(R.id.ig_icon);
                ImageView iv_daohang=(ImageView) baseViewHolder.getView(R.id.iv_daohang);
                TextView tv_shopName=(TextView) baseViewHolder.getView(R.id.tv_name);
                TextView tv_address=(TextView) baseViewHolder.getView(R.id.tv_address);
                TextView tv_distance=(TextView) baseViewHolder.getView(R.id.tv_distance);

                //导航
                iv_daohang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The popup is offered if any one of three map packages is installed;
                        // otherwise a short toast is shown instead.
                        if (AppInstalled.isAppInstalled(OilDepotActivity.this, "com.baidu.BaiduMap")
                             || AppInstalled.isAppInstalled(OilDepotActivity.this, "com.autonavi.minimap")
                            || AppInstalled.isAppInstalled(OilDepotActivity.this, "com.tencent.map")) {

                            PopupWindow pop = new PopupWindow();
                            View view_map
                                    = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popuwindow_maptype, null);
                            // res is the row bound in this convert call, so the popup navigates to
                            // that row's station.
                            mpopupwindow(pop, view_map,res);

                            // Shown at the bottom of the screen, anchored to the activity's root
                            // layout.
                            pop.showAtLocation((View) findViewById(R.id.rl_oil_depot), Gravity.BOTTOM, 0, 0);

                        } else {
                            Toast.makeText(getApplicationContext(), "请去下载地图", Toast.LENGTH_SHORT).show();
                        }

                    }
                });


                // The banner value is a path under the site root; pic1 shows until the image
                // loads.
                Glide.with(getApplicationContext())
                        .load("http://www.oilstation.example/" + res.getBanner())
                        .dontAnimate()
                        .placeholder(R.drawable.pic1)
                        .into(iv_shopImg);
                tv_shopName.setText(res.getShopName());
                tv_address.setText(res.getAddress());
                // Distance arrives as a string and must parse as a double; "3.14159" is shown as
                // "3.14km", and a non-numeric value throws NumberFormatException.
                tv_distance.setText(new DecimalFormat("0.00").format(Double.parseDouble(res.getDistance())) +"km");

            }
        });
    }

    /**
     * Sets the popup to full width and wrapped height, focusable and closable by outside touch,
     * then wires its entries to the given station's coordinates. Each map entry is made visible
     * only when its package is installed; otherwise its visibility is left as inflated. The cancel
     * entry dismisses the popup.
     */
    public void mpopupwindow(PopupWindow mpopup, View view,OilDepotModel.DataBean dataBean){
        mpopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mpopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mpopup.setBackgroundDrawable(new BitmapDrawable());
        mpopup.setFocusable(true);
        mpopup.setOutsideTouchable(true);
        mpopup.setContentView(view);

        final TextView tv_baidu = (TextView) view
                .findViewById(R.id.tv_baidu);
        final TextView tv_gaode = (TextView) view
                .findViewById(R.id.tv_gaode);
        final TextView tv_cancel = (TextView) view
                .findViewById(R.id.tv_cancel);


        if (AppInstalled.isAppInstalled(OilDepotActivity.this, "com.baidu.BaiduMap")) {

            tv_baidu.setVisibility(View.VISIBLE);


        }

        if (AppInstalled.isAppInstalled(OilDepotActivity.this, "com.autonavi.minimap")) {

            tv_gaode.setVisibility(View.VISIBLE);


        }



        // Captured as finals so the click listeners below use this station's coordinates.
        final String nowLatitude=dataBean.getLatitude();
        final String nowLongitude=dataBean.getLongitude();




        if (AppInstalled.isAppInstalled(OilDepotActivity.this, "com.baidu.BaiduMap")) {

            tv_baidu.setVisibility(View.VISIBLE);


        }

        if (AppInstalled.isAppInstalled(OilDepotActivity.this, "com.autonavi.minimap")) {

            tv_gaode.setVisibility(View.VISIBLE);


        }


        tv_gaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Route request with destination latitude then longitude, sent only to the package
                // set on the intent.
                String uri = "amapuri://route/plan/?dlat=" + nowLatitude + "&dlon=" + nowLongitude + "&dname=&dev=1&t=0";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                intent.setPackage("com.autonavi.minimap");
                startActivity(intent);
            }
        });

        tv_baidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Destination is given as "lat,lng" with an empty origin; no package is set, so
                // any app handling the scheme may receive it.
                Intent intent = new Intent();
                intent.setData(Uri.parse("baidumap://map/direction?origin=" + "&destination=" + nowLatitude + "," + nowLongitude +
                        "&mode=driving&src=andr.baidu.openAPIdemo"));
                startActivity(intent);

            }
        });


        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mpopup.dismiss();
            }
        });
    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 1 so getData clears the list before adding.
        pageIndex = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Advance before fetching; getData's onFailure steps it back if the request fails.
        pageIndex++;
        getData();
    }


}
