/*
 * Lists the shops that match a product and lets the user open one. onCreate binds the views and
 * calls initLayout, which reads the product sign from the intent and the location and city from
 * default shared preferences. It then attaches the adapter over the shared data list and calls
 * getData, which fetches shops over HTTP and appends them to that list. The back button finishes
 * the screen and the reload button calls getData again. Tapping a row opens the shop home when no
 * product sign was passed; otherwise it replaces any open commodity details screen with a new one
 * for that shop and closes this list.
 */
package com.dornevan.yyxq.ui;

import android.app.Activity;
import android.content.Intent;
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

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornevan.yyxq.CommodityDetailsActivity;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.StoreHomeActivity;
import com.dornevan.yyxq.model.TemplateShopBean;
import com.dornevan.yyxq.util.ActivityCollector;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.view.RecyclerViewDivider;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TemplateShopActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    @BindView(R.id.ll_load_failure)
    LinearLayout ll_load_failure;
    @BindView(R.id.ll_shopList)
    LinearLayout ll_shopList;

    /**
     * Backing list shared by the adapter and getData; the adapter holds this same reference, so
     * results are added in place and announced with notifyDataSetChanged instead of swapping in a
     * new list.
     */
    private List<TemplateShopBean.DataBean> data =new ArrayList<>();
    /**
     * Query values for getData; the preference-backed ones fall back to an empty string when
     * absent, and ProductSign also decides what a row tap opens.
     */
    private String ProductSign,Longitude,Latitude,cityName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zone);
        ButterKnife.bind(this);
        initLayout();
    }

    /**
     * Besides the base dialog, swaps the list container for the load-failure panel, whose reload
     * button calls getData.
     */
    @Override
    protected void showFailDialog() {
        super.showFailDialog();
        ll_load_failure.setVisibility(View.VISIBLE);
        ll_shopList.setVisibility(View.GONE);
    }


    private void initLayout() {

        // These fields are read before showResult and getData because both the row click handler
        // and the request URL use them.
        ProductSign=getIntent().getStringExtra("ProductSign");
        Longitude= PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("Longitude","");
        Latitude= PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("Latitude","");
        cityName= PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("cityName","");
        title.setText("列表");
        // The adapter is attached before the request starts, so the list it is bound to is already
        // in place when onSuccess fills it.
        showResult();
        getData();
    }



    private void showResult() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new RecyclerViewDivider(getApplicationContext(), 0, 1, getResources().getColor(R.color.background_gray)));
        recyclerView.setAdapter(new BaseQuickAdapter<TemplateShopBean.DataBean>(R.layout.item_store_list,data) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, final TemplateShopBean.DataBean data) {
                ImageView ig_icon = baseViewHolder.getView(R.id.ig_icon);
                RatingBar ratingBar = baseViewHolder.getView(R.id.RatingBar);
                ratingBar.setRating(5);
                // Every '~' is stripped from the banner path before it is appended to the image
                // host; pic1 shows while loading and on error.
                Glide.with(getApplicationContext()).load("http://www.shop.example/" + data.getBanner().replace("~", "")).placeholder(R.drawable.pic1).error(R.drawable.pic1).into(ig_icon);
                baseViewHolder.setText(R.id.tv_name, data.getShopName());
                baseViewHolder.setText(R.id.tv_address, data.getAddress());
                // Distance is formatted to two decimals, e.g. 1.5 becomes "1.50km".
                baseViewHolder.setText(R.id.tv_distance, new DecimalFormat("0.00").format(data.getDistance()) + "km");
                LinearLayout ll_ShopTags = baseViewHolder.getView(R.id.ll_ShopTags);
                // Rows are recycled, so tag views from the shop previously shown in this row must
                // be cleared before adding new ones.
                ll_ShopTags.removeAllViews();
                final String str[] = data.getShopTags().split(",");
                // An empty tag string splits into one empty element, so the row is hidden with
                // INVISIBLE (keeping its space), though the loop below still adds one empty tag
                // view inside it.
                if ("".equals(str[0])) {
                   ll_ShopTags.setVisibility(View.INVISIBLE);
                }else {
                    ll_ShopTags.setVisibility(View.VISIBLE);
                }
                // show at most four tags
                for (int i = 0; i < (str.length > 4 ? 4 : str.length); i++) {
                    TextView tv_tag = new TextView(getApplicationContext());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    params.setMargins(0, 0, 10, 0);
                    tv_tag.setText(str[i]);
                    tv_tag.setTextColor(0xffbbbbbb);
                    tv_tag.setTextSize(12);
                    tv_tag.setPadding(5, 2, 5, 2);
                    tv_tag.setBackgroundResource(R.drawable.shape);
                    ll_ShopTags.addView(tv_tag, params);
                }

                baseViewHolder.setOnClickListener(R.id.ll_store_list, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a product sign the tap just opens the shop home, passing the
                        // numeric shop ID as a string.
                        if (Null.isBlank(ProductSign)) {
                            Intent intent =new Intent(getApplicationContext(), StoreHomeActivity.class);
                            intent.putExtra("shopId",String.valueOf(data.getShopID()));
                            startActivity(intent);
                        } else {

                            // Finishes every open CommodityDetailsActivity tracked in
                            // ActivityCollector, so only the one started below remains.
                            for (Activity activity : ActivityCollector.activities){
                                if (activity.getClass() == CommodityDetailsActivity.class){
                                    activity.finish();
                                }
                            }
                            Intent i = new Intent(getApplicationContext(), CommodityDetailsActivity.class);
                            i.putExtra("shopMemLoginID", data.getMemLoginID());
                            i.putExtra("ProductSign", ProductSign);
                            // guid is passed through unchanged from the intent that opened this
                            // list.
                            i.putExtra("guid", getIntent().getStringExtra("guid"));
                            startActivity(i);
                            // Closing the list means going back from the new details screen skips
                            // over it.
                            finish();
                        }
                    }
                });
            }
        });
    }

    private void getData() {
        // Both callbacks hide this dialog.
        showLoadDialog();
        // The product sign is a path segment, while the coordinates and city name go in as query
        // parameters.
        String url="http://api.shop.example//api/ShopProduct/CloudLibraryListByProduct/"+ProductSign+"?longitude="+Longitude+"&latitude="+Latitude+"&substationID="+cityName;
        HttpClient.get(this, url, new CallBack<TemplateShopBean>() {
            @Override
            public void onSuccess(TemplateShopBean result) {
                hideLoadDialog();
                ll_load_failure.setVisibility(View.GONE);
                ll_shopList.setVisibility(View.VISIBLE);
                // A non-empty result is appended to data and shows the list; an empty one hides
                // the list and shows the no-content panel.
                if(result.getData().size()!=0) {
                    data.addAll(result.getData());
                    recyclerView.getAdapter().notifyDataSetChanged();
                    recyclerView.setVisibility(View.VISIBLE);
                    llNoContent.setVisibility(View.GONE);
                }else if(result.getData().size()==0) {
                    recyclerView.setVisibility(View.GONE);
                    llNoContent.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                hideLoadDialog();
                // For the "数据异常" message the failure panel is not shown; in every failure case the
                // list is hidden and the no-content panel shown.
                if (!"数据异常".equals(message)) {
                    ll_load_failure.setVisibility(View.VISIBLE);
                    ll_shopList.setVisibility(View.GONE);
                }
                recyclerView.setVisibility(View.GONE);
                llNoContent.setVisibility(View.VISIBLE);
            }
        });
    }





    /**
     * Reload runs getData again, which appends its results to the same data list.
     */
    @OnClick({R.id.back, R.id.tv_reLoad})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_reLoad:
                getData();
                break;
        }
    }
}
