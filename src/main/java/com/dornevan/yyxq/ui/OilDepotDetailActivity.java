/*
 * Shows the nearest station and three advertisement-driven images, using the location saved in
 * default shared preferences. init reads the coordinates and starts three independent string
 * requests: one stores a link in guid, two load images into ivBanner and ivRule. getShop then asks
 * for page 1 of stations and either fills the address panel from the first entry and sets
 * haveAddress, or shows the no-station panel with the stored city name. Clicks depend on that
 * state: commit passes guid to the details screen, more opens the full list only when haveAddress
 * is true, and navigation uses the first station's coordinates.
 */
package com.dornevan.yyxq.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dornevan.yyxq.CommodityDetailsActivity;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.OilDepotModel;
import com.dornevan.yyxq.model.OilModel;
import com.dornevan.yyxq.util.AppInstalled;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.List;

public class OilDepotDetailActivity extends BaseActivity {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.tv_shopName)
    TextView tvShopName;
    @BindView(R.id.tv_shopAddress)
    TextView tvShopAddress;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.iv_rule)
    ImageView ivRule;
    @BindView(R.id.iv_commit)
    TextView ivCommit;
    @BindView(R.id.iv_daohang)
    ImageView ivDaohang;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_cityName)
    TextView tv_cityName;
    @BindView(R.id.rl_address)
    RelativeLayout rl_address;
    @BindView(R.id.rl_noAddress)
    RelativeLayout rl_noAddress;
    private String Longitude;
    private String Latitude;
    /**
     * Link from the first advertisement entry; null until that request succeeds, and the commit
     * click passes whatever it holds at that moment.
     */
    private String guid;
    /**
     * First station from the last successful getShop; only its name, address and distance are
     * shown.
     */
    private OilDepotModel.DataBean dataBean;
    /**
     * Navigation destination, copied from the first station in getShop and read by the popup when
     * an entry is tapped.
     */
    String nowLongitude;
    String nowLatitude;
    /**
     * True only after getShop found at least one station; decides whether tv_more opens the list
     * or shows a dialog.
     */
    private Boolean haveAddress=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oil_depot_detail);
        ButterKnife.bind(this);
        // init runs first so Longitude and Latitude are read before getShop builds its URL.
        init();
        getShop();

    }

    /**
     * Asks for page 1 of the same station endpoint the list screen uses and treats the first entry
     * as the station to show. A null or empty list and a failed request both end in the same
     * state: haveAddress false and the no-station panel showing the stored city name with a
     * suffix.
     */
    private void getShop() {
        String url = "http://api.oilstation.example//api/Shops/Gasoline?pageIndex=" + 1 + "&pageCount=1010&longitude=" + Longitude + "&Latitude=" + Latitude;
        HttpClient.get(getApplicationContext(), url, new CallBack<OilDepotModel>() {
            @Override
            public void onSuccess(OilDepotModel Bean) {

                // Both the null and the size check are needed before get(0).
                if (Bean.getData()!=null&& Bean.getData().size()>0){
                    nowLatitude=Bean.getData().get(0).getLatitude();
                    nowLongitude =Bean.getData().get(0).getLongitude();
                    haveAddress=true;
                    rl_address.setVisibility(View.VISIBLE);
                    rl_noAddress.setVisibility(View.GONE);
                    dataBean=Bean.getData().get(0);
                    tvShopName.setText(dataBean.getShopName());
                    tvShopAddress.setText(dataBean.getAddress());
                    // Distance must parse as a double and is shown to two decimals, e.g. 0.5
                    // becomes 0.50km.
                    tvDistance.setText(new DecimalFormat("0.00").format(Double.parseDouble(dataBean.getDistance())) +"km");
                }else {
                    haveAddress=false;
                    // City name comes from the same default preferences as the coordinates.
                    tv_cityName.setText(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("city","")+"站");
                    rl_address.setVisibility(View.GONE);
                    rl_noAddress.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                haveAddress=false;
                tv_cityName.setText(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("city","")+"站");
                rl_address.setVisibility(View.GONE);
                rl_noAddress.setVisibility(View.VISIBLE);
            }
        });

    }

    private void init() {
        title.setText("加油服务");
        Longitude = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("Longitude", "");
        Latitude = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("Latitude", "");
        //轮播图获取指向的guid地址
        String url1 = "http://www.oilstation.example//Api/Mobile/AppAdvertisment.ashx?Handle=getsingleimage&sub=all&adid=1068";
        // The three advertisement requests run independently; their callbacks may finish in any
        // order, and none depends on the others or on getShop.
        HttpClient.getStr(getApplicationContext(), url1, new CallBack<String>() {
            @Override
            public void onSuccess(String str) {
                Type type = new TypeToken<List<OilModel>>() {
                }.getType();
                // The body is parsed as a JSON array of OilModel; only the first element is used.
                List<OilModel> model = new Gson().fromJson(str.toString(), type);
                if (model!=null && !model.isEmpty()){
                    // Set only on success with a non-empty list; otherwise guid keeps its previous
                    // value.
                    guid = model.get(0).getHref();
                }
            }
        });

        // Result feeds the middle image; a missing or empty list leaves ivBanner unchanged.
        String url2 = "http://www.oilstation.example//Api/Mobile/AppAdvertisment.ashx?Handle=getsingleimage&sub=all&adid=1069";
        HttpClient.getStr(getApplicationContext(), url2, new CallBack<String>() {
            @Override
            public void onSuccess(String str) {
                Type type = new TypeToken<List<OilModel>>() {
                }.getType();
                List<OilModel> model = new Gson().fromJson(str.toString(), type);
                if (model!=null && !model.isEmpty()){
                    //中间图
                    Glide.with(getApplicationContext())
                            .load("http://www.oilstation.example/" + model.get(0).getImgsrc())
                            .dontAnimate()
                            .placeholder(R.drawable.pic1)
                            .into(ivBanner);
                }

            }
        });


        // Result feeds the bottom image; a missing or empty list leaves ivRule unchanged.
        String url3 = "http://www.oilstation.example//Api/Mobile/AppAdvertisment.ashx?Handle=getsingleimage&sub=all&adid=1070";
        HttpClient.getStr(getApplicationContext(), url3, new CallBack<String>() {
            @Override
            public void onSuccess(String str) {
                Type type = new TypeToken<List<OilModel>>() {
                }.getType();
                List<OilModel> model = new Gson().fromJson(str.toString(), type);
                if (model!=null && !model.isEmpty()){
                    //底部图
                    Glide.with(getApplicationContext())
                            .load("http://www.oilstation.example/" + model.get(0).getImgsrc())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .dontAnimate()
                            .placeholder(R.drawable.pic1)
                            .into(ivRule);
                }

            }
        });


    }


    /**
     * One handler for four bound views, dispatched on the view id.
     */
    @OnClick({R.id.back, R.id.iv_commit, R.id.iv_daohang, R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_daohang:
                // The popup is offered if any one of three map packages is installed; otherwise a
                // short toast is shown instead.
                if (AppInstalled.isAppInstalled(OilDepotDetailActivity.this, "com.baidu.BaiduMap")
                       || AppInstalled.isAppInstalled(OilDepotDetailActivity.this, "com.autonavi.minimap")
                        || AppInstalled.isAppInstalled(OilDepotDetailActivity.this, "com.tencent.map")) {

                    PopupWindow pop = new PopupWindow();
                    View view_map
                            = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popuwindow_maptype, null);
                    // No station is passed here; the popup reads the nowLatitude and nowLongitude
                    // fields instead.
                    mpopupwindow(pop, view_map);

                    pop.showAtLocation((View) findViewById(R.id.rl_oil_detail), Gravity.BOTTOM, 0, 0);

                } else {
                    Toast.makeText(getApplicationContext(), "请去下载地图", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_commit:
                // guid may still be null if its request has not returned or did not succeed.
                Intent it = new Intent(OilDepotDetailActivity.this, CommodityDetailsActivity.class);
                it.putExtra("guid", guid);
                startActivity(it);
                break;
            case R.id.tv_more:

                // Only open the list when getShop found a station; otherwise a non-cancelable
                // dialog is shown whose single button just closes it.
                if (haveAddress){
                    Intent it1 = new Intent(OilDepotDetailActivity.this, OilDepotActivity.class);
                    startActivity(it1);
                }else {
                    Dialog dialog = new AlertDialog.Builder(OilDepotDetailActivity.this,5)
                            .setTitle("暂无服务站")
                            .setMessage("该地区加油服务站飞速建设中，敬请期待!")
                            .setCancelable(false)
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    dialog.show();

                }



                break;
        }
    }

    /**
     * Same popup setup as on the list screen, but the destination is read from the nowLatitude and
     * nowLongitude fields at tap time rather than captured, so it reflects the latest getShop
     * result. Each map entry is made visible only when its package is installed.
     */
    public void mpopupwindow(PopupWindow mpopup, View view){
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


        if (AppInstalled.isAppInstalled(OilDepotDetailActivity.this, "com.baidu.BaiduMap")) {

            tv_baidu.setVisibility(View.VISIBLE);


        }

        if (AppInstalled.isAppInstalled(OilDepotDetailActivity.this, "com.autonavi.minimap")) {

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
                // Only cancel dismisses; the map entries start the other app without closing the
                // popup.
                mpopup.dismiss();
            }
        });
    }
}
