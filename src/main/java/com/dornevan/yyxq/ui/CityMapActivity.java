/*
 * Loads a list of stations by POST and, once it arrives, shows each one as a counted marker on a
 * Baidu map, centred on the stored shop coordinates or on the entry whose name matches the stored
 * city. The marker for the stored city starts highlighted with its popup open. Tapping a marker
 * moves the highlight and popup to it. The popup's button writes that station back to the default
 * SharedPreferences and finishes with result 1. Field state is shared across these steps: data,
 * lastMarker, overlayList and popupWindow.
 */
package com.dornevan.yyxq.ui;

import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.model.CityMapModel;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.DipPxUtil;
import com.dornevan.yyxq.util.HttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The MapView's lifecycle is forwarded from onResume, onPause and onDestroy; the map itself is
 * only read in init, after the request succeeds.
 */
public class CityMapActivity extends BaseActivity {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.map)
    MapView map;
    /**
     * Replaced wholesale by the response in getData; addOverlay and the click listener read
     * entries from it by index and by name.
     */
    private List<CityMapModel.DataBean> data = new ArrayList<>();
    private BaiduMap mBaiduMap = null;

    private String city = "";
    private String Longitude;//经度
    private String Latitude;//纬度
    /**
     * Holds the marker currently drawn with the blue tag-1 icon, so the next tap can turn it back
     * to red.
     */
    private Marker lastMarker;
    private List<OverlayOptions> overlayList = new ArrayList<>();
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baidu SDK is initialised before setContentView inflates the layout holding the
        // MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_city_map);
        ButterKnife.bind(this);
        // Map setup waits for the network result; init runs only from onSuccess, so nothing is
        // drawn if the request fails.
        getData();
    }

    private void getData() {
        String url = "http://api.c.appservice.example/api/Substation/ShopGroupCount";
        HttpClient.post(getApplicationContext(), url, null, new CallBack<CityMapModel>() {
            @Override
            public void onSuccess(CityMapModel result) {
                data = result.getData();
                init();
            }
        });
    }

    private void init() {
        // An empty string is the "not stored" value and is checked right below.
        Longitude = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("ShopLongitude", "");
        Latitude = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("ShopLatitude", "");
        city = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("city", "");
        if ("".equals(Longitude) || "".equals(Latitude)) {
            // The loop has no break, so if several entries share the city name, the last one's
            // coordinates win.
            for (int i = 0; i < data.size(); i++) {
                if (city.equals(data.get(i).getName())) {
                    Longitude = data.get(i).getLongitude();
                    Latitude = data.get(i).getLatitude();
                }
            }
        }
        title.setText("分站列表");
        // mBaiduMap is first assigned here, so initMapView and addOverlay must not run before
        // init.
        mBaiduMap = map.getMap();
        // Double.parseDouble throws on an empty string, so without coordinates the map is left
        // uncentred and only the markers are drawn.
        if ("".equals(Longitude) || "".equals(Latitude)) {
            addOverlay();
        } else {
            initMapView(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    protected void onPause() {
        map.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        map.onDestroy();
        super.onDestroy();
    }

    /**
     * The parameters shadow the String fields of the same names. The map jumps straight to zoom
     * level 6 on this point and then gets its markers.
     */
    private void initMapView(double Latitude, double Longitude) {
        //地图缩放级别更改
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(new LatLng(Latitude, Longitude))
                .zoom(6)
                .build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        //在地图上面添加定位点图层
        addOverlay();
    }

    /**
     * 在地图上面添加定位点图层
     */
    private void addOverlay() {
        LatLng llText;
        Boolean b = false;
        // Each entry's coordinate strings are parsed as doubles, so any entry with an unparsable
        // latitude or longitude throws here. The entry is also bundled into the marker's extraInfo
        // so the click listener can read its count and name back.
        for (int i = 0; i < data.size(); i++) {
            llText = new LatLng(Double.parseDouble(data.get(i).getLatitude()), Double.parseDouble(data.get(i).getLongitude()));
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", data.get(i));
            // The stored city's entry gets the tag-1 icon and opens its popup at once, before the
            // markers are added to the map. Every other entry gets the tag-0 icon.
            if (city.equals(data.get(i).getName())) {
                OverlayOptions option = new MarkerOptions()
                        .icon(createBitMap(1, data.get(i).getCount()))
                        .zIndex(12).position(llText)
                        .extraInfo(bundle)
                        .draggable(true);
                overlayList.add(option);
                showInfoWindow(bundle);
            } else {
                OverlayOptions option = new MarkerOptions().icon(createBitMap(0, data.get(i).getCount()))
                        .zIndex(12)
                        .position(llText)
                        .extraInfo(bundle)
                        .draggable(true);
                overlayList.add(option);
            }
        }
        // The added overlays are searched for the marker whose bundled name equals the stored
        // city, so the first tap elsewhere can reset its icon.
        List<Overlay> overlays = mBaiduMap.addOverlays(overlayList);
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker && city.equals(((CityMapModel.DataBean) ((Marker) overlay)
                    .getExtraInfo().getSerializable("data")).getName())) {
                lastMarker = (Marker) overlay;
            }
        }
        //设置点击事件
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The previous marker is repainted with tag 0 and this one with tag 1. Tapping the
                // highlighted marker again resets it and then re-highlights it, so it ends blue.
                int count = ((CityMapModel.DataBean) marker
                        .getExtraInfo().getSerializable("data")).getCount();
                if (lastMarker != null) {
                    int lastCount = ((CityMapModel.DataBean) lastMarker
                            .getExtraInfo().getSerializable("data")).getCount();
                    lastMarker.setIcon(createBitMap(0, lastCount));
                }
                marker.setIcon(createBitMap(1, count));
                lastMarker = marker;
                showInfoWindow(marker.getExtraInfo());
                return false;
            }
        });
    }

    /**
     * Only one popup is kept: any open one is dismissed before a new one is built. It is sized to
     * the screen width minus 20dp and 104dp high, and shown at the bottom of the map 10dp up.
     */
    private void showInfoWindow(Bundle bundle) {
        CityMapModel.DataBean data = (CityMapModel.DataBean) bundle.getSerializable("data");
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.window_city_info, null);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        popupWindow = new PopupWindow();
        popupWindow.setWidth(DipPxUtil.getScreenMetrics(getApplicationContext()).x - DipPxUtil.dip2px(getApplicationContext(), 20));
        popupWindow.setHeight(DipPxUtil.dip2px(getApplicationContext(), 104));
        // The background drawable is set together with focusable and outside-touchable so that a
        // touch outside the popup dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);
        popupWindow.showAtLocation(
                (View) findViewById(R.id.map), Gravity.BOTTOM, 0, DipPxUtil.dip2px(getApplicationContext(), 10));
        ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        TextView tv_cityName = (TextView) view.findViewById(R.id.tv_cityName);
        TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
        TextView tv_in = (TextView) view.findViewById(R.id.tv_in);
        // The image path from the entry is appended to a fixed host. icon_round is shown if
        // loading fails.
        Glide.with(getApplicationContext()).load("http://erp.appservice.example/" + data.getImg())
                .error(R.drawable.icon_round).into(iv_icon);
        tv_cityName.setText(data.getName() + "站");
        tv_count.setText(data.getCount() + "台云库");
        tv_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are the same keys init reads, so reopening this screen centres on and
                // highlights the chosen station. commit writes synchronously before finish.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                editor.putString("city", data.getName());
                editor.putString("cityName", data.getSubstationID());
                editor.putString("ShopLongitude", data.getLongitude());
                editor.putString("ShopLatitude", data.getLatitude());
                editor.commit();
                // Result code 1 tells the caller that a station was chosen. The back button
                // finishes without setting a result.
                setResult(1);
                finish();
            }
        });
    }

    /**
     * Inflates a fresh marker view on each call and renders it to a bitmap. Tag 0 gives the red
     * background with 14sp text; any other tag gives blue with 15sp.
     */
    private BitmapDescriptor createBitMap(int tag, int count) {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_city_marker, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_count1);
        textView.setText("" + count);
        if (tag == 0) {
            view.setBackground(getResources().getDrawable(R.drawable.icon_marker_red));
            textView.setTextSize(14);
        } else {
            view.setBackground(getResources().getDrawable(R.drawable.icon_marker_blue));
            textView.setTextSize(15);
        }
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
        return bitmap;
    }

    @OnClick({R.id.back})
    public void onViewClicked() {
        finish();
    }
}
