/*
 * Shows a two-column grid of products, either for a theme or for one floor of the black-market
 * listing, and opens CommodityDetailsActivity with a product's guid when its cell is tapped.
 * initLayout shows a progress dialog, then picks the branch: a non-blank "ThemeTitle" extra loads
 * the theme's products and banner through getData, otherwise getFloor loads the floor chosen by
 * the "position" extra. The city name is read from the default shared preferences and passed as
 * the sub parameter. Whichever request runs dismisses the dialog in its success or failure
 * callback.
 */
package com.dornevan.yyxq;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornevan.yyxq.model.FlowPathBean;
import com.dornevan.yyxq.model.ZoneActivityBean;
import com.dornevan.yyxq.ui.BaseActivity;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.Null;
import com.dornevan.yyxq.util.StringUtils;
import com.dornevan.yyxq.view.DividerItemDecoration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专区列表里面的详情页面和黑市里面的详情页面
 */

public class ZoneDetailsActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Loaded from the "ThemeImage" extra only in the theme branch of initLayout.
     */
    @BindView(R.id.ig_banner)
    ImageView igBanner;

    private String myTitle;//基本信息里面的标题
    /**
     * Used as the sub parameter of getFloor; an empty stored value is replaced by "all".
     */
    private String cityName;//城市名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zone_details);
        // Binding must come before initLayout, which writes to title and igBanner straight away.
        ButterKnife.bind(this);
        initLayout();
    }


    /**
     * Loads up to 10 products (showcount=10) for the theme whose guid is in the "Guid" extra. The
     * progress dialog is closed when this request succeeds or fails.
     */
    private void getData() {
        // The guid is appended unencoded, and a missing "Guid" extra is concatenated as the text
        // "null".
        String Url = "http://api.mall.example/api/getThemeActivityProduct/?showcount=10&themeguid=" +
                getIntent().getStringExtra("Guid");
        HttpClient.get(this, Url, new CallBack<ZoneActivityBean>() {
            @Override
            public void onSuccess(final ZoneActivityBean Bean) {
                // The dialog is closed before the grid is built, so it goes away even if binding
                // the list throws.
                pBar.dismiss();
                // The layout manager and divider are set inside the callback, and getData runs
                // once per onCreate, so the decoration is added only once.
                recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
                recyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), R.drawable.divider_bg));
                // Every item of the response's data list becomes one grid cell; there is no
                // six-item limit here.
                recyclerView.setAdapter(new BaseQuickAdapter<ZoneActivityBean.Data>(R.layout.item_zone_details_goods, Bean.getData()) {
                    @Override
                    protected void convert(BaseViewHolder baseViewHolder, final ZoneActivityBean.Data result) {
                        baseViewHolder.setText(R.id.tv_shop_price, StringUtils.ObtainCase(result.getProductPrice()));
                        baseViewHolder.setText(R.id.tv_name, result.getProductName());
                        ImageView ig_icon = baseViewHolder.getView(R.id.ig_icon);
                        // Image paths in the response are relative to the site root, and pic1 is
                        // shown both while loading and on error.
                        Glide.with(getApplicationContext())
                                .load("http://www.mall.example/" + result.getProductImage())
                                .placeholder(R.drawable.pic1)
                                .error(R.drawable.pic1)
                                .into(ig_icon);
                        baseViewHolder.setOnClickListener(R.id.ll_item_details_goods, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getApplicationContext(), CommodityDetailsActivity.class);
                                // The outgoing key is lowercase "guid", unlike the "Guid" extra
                                // this screen reads.
                                intent.putExtra("guid", result.getProductGuid());
                                startActivity(intent);
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                // The base callback handles the message first, and then the dialog is closed so
                // the screen does not stay blocked.
                super.onFailure(message);
                pBar.dismiss();
            }

        });
    }


    /**
     * Shown in initLayout and dismissed from whichever request's onSuccess or onFailure runs.
     */
    private Dialog pBar;

    /**
     * Creates and shows the dialog before any request starts, because both request callbacks
     * dismiss pBar and would fail if it were still null.
     */
    private void initLayout() {
        pBar = new Dialog(this, R.style.dialog);
        pBar.setContentView(R.layout.progress);
        pBar.show();
        cityName = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("cityName", "");
        // For example, with no city saved the black-market request is sent with sub=all.
        if (cityName.equals("")) cityName = "all";
        myTitle = getIntent().getStringExtra("ThemeTitle");
        // Callers from the black-market list send "title" and "position" but no "ThemeTitle", so a
        // blank ThemeTitle selects the floor branch.
        if (Null.isBlank(myTitle)) {
            title.setText(getIntent().getStringExtra("title"));
            //得到黑市商品
            getFloor(getIntent().getIntExtra("position", 0));
        } else {
            //专区列表里面过来的
            title.setText(myTitle);
            getData();
            Glide.with(getApplicationContext())
                    .load("http://www.mall.example/" + getIntent().getStringExtra("ThemeImage"))
                    .placeholder(R.drawable.pic1)
                    .error(R.drawable.pic1)
                    .into(igBanner);
        }
    }


    //得到黑市商品
    private void getFloor(final int position) {
        // The response holds every floor for the city, and the floor is picked locally by
        // position.
        String url = "http://www.mall.example/Api/Main/App/GetBlackMarketFoor.ashx?sub=" + cityName;
        HttpClient.get(this, url, new CallBack<FlowPathBean>() {
            @Override
            public void onSuccess(final FlowPathBean result) {
                pBar.dismiss();
                recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(),2));
                recyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), R.drawable.divider_bg));
                // The position is an index into the response's DataTable list, 0 by default; for
                // example, position 2 shows the third floor's products. It matches the row index
                // BlackMarketAdapter sends, assuming the same city list.
                recyclerView.setAdapter(new BaseQuickAdapter<FlowPathBean.DataTable.Data>(R.layout.item_zone_details_goods, result.getDataTable().get(position).getData()) {
                    @Override
                    protected void convert(BaseViewHolder baseViewHolder, final FlowPathBean.DataTable.Data data) {
                        baseViewHolder.setText(R.id.tv_name, data.getName());
                        // Floor items use ShopPrice, OriginalImage and ProductGuid, while theme
                        // items use ProductPrice, ProductImage and ProductGuid.
                        baseViewHolder.setText(R.id.tv_shop_price, StringUtils.ObtainCase(data.getShopPrice()));
                        ImageView ig_goods_icon = baseViewHolder.getView(R.id.ig_icon);
                        Glide.with(getApplicationContext())
                                .load("http://www.mall.example/" + data.getOriginalImage())
                                .placeholder(R.drawable.pic1)
                                .error(R.drawable.pic1)
                                .into(ig_goods_icon);
                        baseViewHolder.setOnClickListener(R.id.ll_item_details_goods, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getApplicationContext(), CommodityDetailsActivity.class);
                                intent.putExtra("guid", data.getProductGuid());
                                startActivity(intent);
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                pBar.dismiss();
            }
        });
    }

    /**
     * Fetches the ad response as raw text, parses it as a JSON array and loads the first element's
     * imgSrc into the banner.
     */
    private void requestBanner() {
        String url = "http://www.mall.example/Api/Main/App/GetAppAD.ashx?adid=1013&sub=all";
        HttpClient.getStr(this, url, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // A null body is skipped. An empty array makes getJSONObject(0) throw
                // JSONException, which is only printed, so the banner is left unchanged.
                if (result == null) return;
                try {
                    JSONArray data = new JSONArray(result.toString());
                    JSONObject object = data.getJSONObject(0);
                    String imgSrc = object.getString("imgSrc");
                    Glide.with(getApplicationContext())
                            .load("http://www.mall.example/" + imgSrc)
                            .placeholder(R.drawable.pic1)
                            .error(R.drawable.pic1)
                            .into(igBanner);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
            }
        });
    }

    /**
     * ButterKnife routes only the back view here, so the id check always matches and the activity
     * finishes.
     */
    @OnClick(R.id.back)
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        }
    }


}
