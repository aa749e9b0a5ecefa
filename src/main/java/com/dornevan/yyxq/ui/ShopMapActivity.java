/*
 * Shows a map of stores passed in through the launching intent, above a horizontal strip of
 * recommended products loaded from the server. The strip starts with a synthetic entry: choosing
 * it redraws the store markers, and choosing any other entry fetches that product's nearby
 * listings and draws price markers instead. init reads the saved position and city from shared
 * preferences, then starts two requests. The nearby-city lookup centers the map and draws the
 * stores, and the recommendation request fills the strip. Tapping a marker opens a bottom popup
 * with details, whose distance label opens a chooser that hands a route to an installed navigation
 * app. currentIndex is shared by the strip highlight, the marker mode and the check that drops
 * late product responses.
 */
package com.dornevan.yyxq.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornevan.yyxq.ClassificationActivity;
import com.dornevan.yyxq.CommodityDetailsActivity;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.StoreHomeActivity;
import com.dornevan.yyxq.model.HotRecommendGoodsBean;
import com.dornevan.yyxq.model.ProductMapModel;
import com.dornevan.yyxq.model.StatusAddressBean;
import com.dornevan.yyxq.model.StoreListBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.DipPxUtil;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.util.StringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopMapActivity extends BaseActivity {

    @BindView(R.id.tv_detailed)
    TextView tvDetailed;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.rv_classify)
    RecyclerView rvClassify;
    /**
     * Store entries to mark on the map; init replaces this list with the serializable "data" extra
     * from the launching intent.
     */
    private List<StoreListBean.Data> data = new ArrayList<>();
    /**
     * Holds the most recent store or product info popup so its distance click handler can dismiss
     * it before opening the navigation chooser.
     */
    private PopupWindow popupWindow;
    private String mLongitude, mLatitude;
    private String mCity;
    /**
     * Position of the selected strip entry in list; -1 means nothing is selected yet, so no entry
     * is highlighted until the first tap.
     */
    private int currentIndex = -1;
    private BaiduMap mBaiduMap = null;
    /**
     * Strip entries: index 0 is a locally built entry with only a name, and index i holds the
     * server item i - 1.
     */
    private List<HotRecommendGoodsBean.Data>list=new ArrayList<>();
    /**
     * Product listings for the selected strip entry, drawn as price markers when addOverlay is
     * called with a nonzero tag.
     */
    private  List<ProductMapModel.DataBean> productList=new ArrayList<>();
    /**
     * Sent as the CityDomainName query parameter for recommendations, while mCity is compared
     * against the nearby-city response.
     */
    private String cityName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialized before setContentView because the inflated layout contains
        // the MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_shop_map);

        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView is forwarded each lifecycle callback so it can pause, resume and release its
        // rendering with the activity.
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onDestroy() {
        map.onDestroy();
        super.onDestroy();
    }

    private void init() {
        // mBaiduMap must be assigned before checkLocation, whose asynchronous callback calls
        // initMapView and addOverlay on it.
        mBaiduMap = map.getMap();
        data = (List<StoreListBean.Data>) this.getIntent().getSerializableExtra("data");
        // The coordinates are kept as strings because they are also concatenated into request URLs
        // and JSON, and they are parsed to double only when the map is centered.
        mLongitude = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("Longitude", "");
        mLatitude = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("Latitude", "");
        mCity = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("city", "");
        cityName = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("cityName", "");
        checkLocation();
        title.setText("云库列表");
        tvDetailed.setText("切换城市");
        tvDetailed.setVisibility(View.VISIBLE);
        tvDetailed.setTextColor(getResources().getColor(R.color.nored));
        // The strip wraps its content horizontally and fills the parent's height; the 12 passed to
        // SpaceItemDecoration is in pixels.
        rvClassify.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rvClassify.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        rvClassify.addItemDecoration(new SpaceItemDecoration(12));
        getRecommend();
    }
    private void getRecommend() {
        String url = "http://api.app.example//api/SalesSortingProduct/?pageIndex=1&pageCount=6&CityDomainName="+cityName;
        HttpClient.get(getApplicationContext(), url, new CallBack<HotRecommendGoodsBean>() {

            @Override
            public void onSuccess(final HotRecommendGoodsBean result) {
                if (list.size() > 0) {
                    list.clear();
                }
                for (int i = 0; i < result.getData().size()+1; i++) {
                    if (i == 0) {
                        HotRecommendGoodsBean.Data data=new HotRecommendGoodsBean.Data();
                        data.setName("全部云库");
                        list.add(data);
                    } else {
                        list.add(result.getData().get(i - 1));
                    }
                }
                // A new adapter is set for each response, and every row gets its own click
                // listener bound to its entry.
                rvClassify.setAdapter(new BaseQuickAdapter<HotRecommendGoodsBean.Data>(R.layout.item_shop_classify, list) {
                    @Override
                    protected void convert(BaseViewHolder baseViewHolder ,final HotRecommendGoodsBean.Data res) {
                        TextView textView = baseViewHolder.getView(R.id.text);
                        textView.setText(res.getName());
                        // The highlight is derived by looking the entry up in list with indexOf,
                        // so it follows currentIndex rather than a stored flag.
                        if (currentIndex == list.indexOf(res)) {
                            textView.setTextColor(0xff3385ff);
                        } else {
                            textView.setTextColor(0xff333333);
                        }
                        baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping sets the selection, repaints every row so the old
                                // highlight clears, then picks the marker mode. For example, index
                                // 3 calls getPrice with the product sign of server item 2, while
                                // index 0 redraws the stores without a request.
                                currentIndex = list.indexOf(res);
                                rvClassify.getAdapter().notifyDataSetChanged();
                                if(currentIndex==0){
                                    addOverlay(0);
                                }else {
                                   getPrice(list.get(currentIndex).getProductSign());
                                }
                            }
                        });

                    }
                });

            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);

            }
        });
    }
    /**
     * The product sign and saved device coordinates are serialized to JSON, passed through
     * StringUtils.encode and posted as the single form field "data".
     */
    private void getPrice(String ProductSign) {
        String url = "http://api.c.app.example/api/ShopProduct/MapProduct";
        HashMap<String, String> map = new HashMap<>();
        map.put("ProductSign" ,ProductSign);
        map.put("Longitude", mLongitude);
        map.put("Latitude", mLatitude);
        HashMap<String, String> map2 = new HashMap<>();
        map2.put("data", StringUtils.encode(new Gson().toJson(map)));
        // The selection at request time is captured so the response can be matched against the
        // current one when it arrives.
        final int requestIndex = currentIndex;
        HttpClient.post(getApplicationContext(), url, map2, new CallBack<ProductMapModel>() {


            @Override
            public void onSuccess(ProductMapModel result) {
                // Late responses are dropped. If entry 2 is tapped and then entry 4 before 2's
                // reply, requestIndex 2 differs from currentIndex 4 and nothing is drawn. Tapping
                // index 0 in between likewise keeps a product reply from replacing the store
                // markers.
                if (requestIndex != currentIndex) {
                    return;
                }
                productList.clear();
                productList=result.getData();
                addOverlay(1);
            }
        });
    }


    private void checkLocation() {
        // Asks the server for cities near the saved device position; only the first entry's city
        // is used by the callback.
        String url = "http://api.app.example//api/city/near?Longitude=" + mLongitude + "&Latitude=" + mLatitude;
        HttpClient.get(this, url, new CallBack<StatusAddressBean>() {
            @Override
            public void onSuccess(StatusAddressBean result) {
                // The saved city is compared with the first entry of the nearby-city response. On
                // a match the map is centered on the saved device position. Otherwise it uses the
                // saved ShopLatitude/ShopLongitude, or the device position when no city was picked.
                // Either path then draws the store markers.
                if (mCity != null && mCity.equals(result.getData().get(0).getCity())) {
                    // Both coordinates must parse as numbers when the reply arrives, since
                    // Double.parseDouble throws on anything else.
                    initMapView(Double.parseDouble(mLatitude), Double.parseDouble(mLongitude));
                } else {
                    String lon = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("ShopLongitude", mLongitude);
                    String lat = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("ShopLatitude", mLatitude);
                    initMapView(Double.parseDouble(lat), Double.parseDouble(lon));
                }
            }
        });
    }

    private void initMapView(double lat, double lon) {
        // The camera is centered on the given point at zoom level 12 and applied in one status
        // update before the store markers are drawn.
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(new LatLng(lat, lon))
                .zoom(12)
                .build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);

        addOverlay(0);
    }

    private void addOverlay(int tag) {
        // Clearing first makes each call replace all markers, so switching between store and
        // product mode never stacks the two sets.
        mBaiduMap.clear();
        if (tag==0) {
            // Each store marker carries its entry under the key "shop" and uses z-index 1, which
            // the click listener below relies on to tell stores apart.
            for (int i = 0; i < data.size(); i++) {
                LatLng llText = new LatLng(Double.parseDouble(data.get(i).getLatitude()), Double.parseDouble(data.get(i).getLongitude()));
                Bundle bundle = new Bundle();
                bundle.putSerializable("shop", data.get(i));
                OverlayOptions options = new MarkerOptions()
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.logo_yunku))
                        .zIndex(1)
                        .position(llText)
                        .extraInfo(bundle)
                        .draggable(true);
                mBaiduMap.addOverlay(options);
            }

        }else {
            // Product markers use z-index 2 and carry their listing under "product", with a price
            // bitmap built per listing as the icon.
            for (int i = 0; i < productList.size(); i++) {
                LatLng llText = new LatLng(Double.parseDouble(productList.get(i).getLatitude()), Double.parseDouble(productList.get(i).getLongitude()));
                Bundle bundle = new Bundle();
                bundle.putSerializable("product", productList.get(i));
                OverlayOptions options = new MarkerOptions()
                        .icon(createBitMap(productList.get(i).getShopPrice()))
                        .zIndex(2)
                        .position(llText)
                        .extraInfo(bundle)
                        .draggable(true);
                mBaiduMap.addOverlay(options);
            }
        }

        //  地图marker的点击事件监听
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                //判断点击的是哪个图标
                if (marker.getZIndex() == 1) {
                    // A z-index of 1 opens the store window, and any other value is treated as a
                    // product marker.
                    showShopInfoWindow(marker.getExtraInfo());
                }else {
                    showProductInfoWindow(marker.getExtraInfo());
                }
                return false;
            }
        });
    }

    private BitmapDescriptor createBitMap(double price) {
        // The marker layout is inflated without a parent, filled with the formatted price and
        // turned into a map bitmap with fromView, so every product marker gets its own image.
        View view= LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_product_marker,null);
        TextView textView=view.findViewById(R.id.tv_count1);
        textView.setText("￥"+ StringUtils.fomartPrice(price));
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
        return bitmap;
    }

    private void showShopInfoWindow(Bundle bundle) {
        final StoreListBean.Data ShopInfo = (StoreListBean.Data) bundle.getSerializable("shop");
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.window_shop_info, null);
        // The popup width is the screen x value from getScreenMetrics minus dip2px(20). With an x
        // of 1080 and a dip2px result of 60, the popup is 1020 wide.
        popupWindow = new PopupWindow();
        popupWindow.setWidth(DipPxUtil.getScreenMetrics(getApplicationContext()).x - DipPxUtil.dip2px(getApplicationContext(), 20));
        popupWindow.setHeight(DipPxUtil.dip2px(getApplicationContext(), 149));
        // A background drawable together with focusable and outside-touchable lets a touch outside
        // the popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);
        // With Gravity.BOTTOM, the y offset places the popup 10dp above the bottom of the window
        // the map view belongs to.
        popupWindow.showAtLocation((View) findViewById(R.id.map), Gravity.BOTTOM, 0, DipPxUtil.dip2px(getApplicationContext(), 10));

        ImageView iv_shopImg = view.findViewById(R.id.iv_shopImg);
        ImageView iv_ziying = view.findViewById(R.id.iv_ziying);
        TextView tv_shopName = view.findViewById(R.id.tv_shopName);
        TextView tv_in = view.findViewById(R.id.tv_in);
        TextView tv_shopAddress = view.findViewById(R.id.tv_shopAddress);
        TextView tv_distance = view.findViewById(R.id.tv_distance);

        Glide.with(getApplicationContext())
                .load("http://www.app.example/" + ShopInfo.getBanner().replace("~", ""))
                .error(R.drawable.pic1)
                .into(iv_shopImg);
        // The store distance is shown as received with "km" appended, while the product window
        // converts its distance first.
        tv_distance.setText(ShopInfo.getDistance() + "km");
        tv_shopAddress.setText(ShopInfo.getAddress());
        tv_shopName.setText(ShopInfo.getShopName());
        // The badge is shown only for one exact shop sign name; calling equals on the literal also
        // handles a null name.
        if ("自营店铺".equals(ShopInfo.getShopSignName())) {
            iv_ziying.setVisibility(View.VISIBLE);
        } else {
            iv_ziying.setVisibility(View.GONE);
        }
        tv_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), StoreHomeActivity.class);
                // The store home screen is opened with the store's ID under "shopId".
                intent.putExtra("shopId", ShopInfo.getShopID());
                startActivity(intent);
            }
        });
        tv_distance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The info popup is closed before the navigation chooser opens, so the two never
                // stack at the bottom of the map.
                popupWindow.dismiss();
                mpopupwindow(ShopInfo.getLatitude() ,ShopInfo.getLongitude());
            }
        });
    }
    private void showProductInfoWindow(Bundle bundle) {
        // The bundle holds the listing stored by addOverlay under "product"; it is final so the
        // click handlers below can reach it.
        final ProductMapModel.DataBean data = (ProductMapModel.DataBean) bundle.getSerializable("product");
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.window_product_info, null);
        popupWindow = new PopupWindow();
        popupWindow.setWidth(DipPxUtil.getScreenMetrics(getApplicationContext()).x - DipPxUtil.dip2px(getApplicationContext(), 20));
        popupWindow.setHeight(DipPxUtil.dip2px(getApplicationContext(), 149));
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);
        popupWindow.showAtLocation((View) findViewById(R.id.map), Gravity.BOTTOM, 0, DipPxUtil.dip2px(getApplicationContext(), 10));

        ImageView iv_productImg = view.findViewById(R.id.iv_productImg);
        TextView tv_productName = view.findViewById(R.id.tv_productName);
        TextView tv_shopPrice = view.findViewById(R.id.tv_shopPrice);
        TextView tv_marketPrice = view.findViewById(R.id.tv_marketPrice);
        TextView tv_shopAddress = view.findViewById(R.id.tv_shopAddress);
        TextView tv_distance = view.findViewById(R.id.tv_distance);

        Glide.with(getApplicationContext())
                .load("http://www.app.example/" + data.getOriginalImage())
                .into(iv_productImg);

        tv_productName.setText(data.getName());
        tv_marketPrice.setText("￥" + StringUtils.fomartPrice(data.getMarketPrice()));
        tv_shopPrice.setText("￥" + StringUtils.fomartPrice(data.getShopPrice()));
        tv_shopAddress.setText(data.getShopAddress());
        // The distance string is parsed and divided by 1000 before formatting. For example, "2500"
        // becomes 2.5, which is passed to fomartPrice and suffixed with "km".
        tv_distance.setText(StringUtils.fomartPrice(Double.parseDouble(data.getDistance()) / 1000) + "km");

        // A tap anywhere on the popup opens the product detail screen for the listing's guid.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getApplicationContext(), CommodityDetailsActivity.class);
                it.putExtra("guid", data.getGuid());
                startActivity(it);
            }
        });

        tv_distance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                mpopupwindow(data.getLatitude(),data.getLongitude() );
            }
        });
    }
    /**
     * ButterKnife routes clicks on the back button, the city switch label and the more label here:
     * back finishes the activity, and the other two start their screens.
     */
    @OnClick({R.id.back, R.id.tv_detailed, R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_detailed:
                Intent intent = new Intent(getApplicationContext(), CityMapActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_more:
                Intent intent1 = new Intent(getApplicationContext(), ClassificationActivity.class);
                startActivity(intent1);
                break;

        }
    }
    /**
     * Shows a bottom chooser for routing to the given destination. mpopup is a local final rather
     * than the popupWindow field so the cancel handler dismisses this chooser only.
     */
    public void mpopupwindow(final String lat ,final String lon) {
        final PopupWindow mpopup ;
        mpopup = new PopupWindow();
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popuwindow_maptype, null);
        mpopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mpopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mpopup.setBackgroundDrawable(new BitmapDrawable());
        mpopup.setFocusable(true);
        mpopup.setOutsideTouchable(true);
        mpopup.setContentView(view);
        mpopup.showAtLocation((View) findViewById(R.id.map), Gravity.BOTTOM, 0, 0);
        TextView tv_baidu =  view.findViewById(R.id.tv_baidu);
        TextView tv_gaode =  view.findViewById(R.id.tv_gaode);
        TextView tv_cancel =  view.findViewById(R.id.tv_cancel);
        // Each navigation option is only made visible here when its package is installed, and it
        // is never hidden by this method.
        if(isAppInstalled("com.baidu.BaiduMap")){
            tv_baidu.setVisibility(View.VISIBLE);
        }

        if(isAppInstalled("com.autonavi.minimap")){
            tv_gaode.setVisibility(View.VISIBLE);
        }
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("NowAddress","");
        tv_gaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route is planned to the destination coordinates with an empty destination
                // name, and setPackage restricts the intent to that one app.
                String uri= "amapuri://route/plan/?dlat="+lat+"&dlon="+lon+"&dname="+"" +
                        "&dev=1&t=0";
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse(uri));
                intent.setPackage("com.autonavi.minimap");
                startActivity(intent);
            }
        });
        tv_baidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The direction URI leaves the origin empty and sets the destination as "lat,lon"
                // with driving mode.
                intent.setData(Uri.parse("baidumap://map/direction?origin="+""+"&destination="+lat +","+ lon +"&mode=driving&src=andr.baidu.openAPIdemo"));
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
    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed; that case
     * leaves packageInfo null and returns false.
     */
    public boolean isAppInstalled(String packageName) {
        PackageInfo packageInfo;
        try {
            packageInfo = getPackageManager().getPackageInfo(
                    packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }



    /**
     * Adds the same pixel spacing around each strip item. Adjacent items get 12 on each facing
     * side, so there are 24 pixels between neighbors in the horizontal list.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        int mSpace;

        public SpaceItemDecoration(int space) {
            this.mSpace = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = mSpace;
            outRect.right = mSpace;
            outRect.bottom = mSpace;

            // only the first item gets a top margin
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = mSpace;
            }
        }
    }
}
