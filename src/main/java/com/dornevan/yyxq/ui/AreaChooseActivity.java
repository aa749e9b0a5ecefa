/*
 * Lets the user confirm a map position. When the caller passes both Longitude and Latitude extras,
 * the marker is shown at once; otherwise a Baidu LocationClient is started, and its fix fills
 * longitude, latitude and address before show() draws them. These three fields are shared by the
 * listener, show() and the confirm button, which returns them with result code 2 and an empty code
 * extra. The map view follows the activity through onResume, onPause and onDestroy, and the
 * location client is stopped on destroy only if it was created.
 */
package com.dornevan.yyxq.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.util.Null;

/**
 * 选择位置: 已有经纬度时显示该位置, 否则定位当前位置; 确定后 resultCode 2 回传
 * selectAddress (定位到的地址), code (地区编码, 由地区选择补全), Longitude, Latitude
 */
public class AreaChooseActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    /**
     * Created only when no coordinates were passed in, so it stays null otherwise; onDestroy
     * checks this before stopping it.
     */
    private LocationClient locationClient;
    /**
     * Starts empty, so show() prints the coordinates, for example "116.4,39.9", until a fix
     * supplies an address. Passed-in coordinates never set it.
     */
    private String address = "";
    private String longitude;
    private String latitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_choose);
        ButterKnife.bind(this);
        title.setText("选择位置");
        longitude = getIntent().getStringExtra("Longitude");
        latitude = getIntent().getStringExtra("Latitude");
        // Both extras must be non-blank; with only one of them present the screen still locates
        // the device.
        if (!Null.isBlank(longitude) && !Null.isBlank(latitude)) {
            show();
            return;
        }
        tvLocation.setText("正在定位…");
        locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        // Each fix overwrites the coordinates and redraws the map. A null address string becomes
        // empty, so the coordinate text is shown instead.
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                longitude = String.valueOf(location.getLongitude());
                latitude = String.valueOf(location.getLatitude());
                address = location.getAddrStr() == null ? "" : location.getAddrStr();
                show();
            }
        });
        locationClient.start();
    }

    private void show() {
        // LatLng takes latitude first; a non-numeric coordinate string throws
        // NumberFormatException here.
        LatLng point = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        // Clearing first keeps a single marker when a later fix redraws the map.
        mapView.getMap().clear();
        mapView.getMap().addOverlay(new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marker_red)));
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point).zoom(16).build()));
        tvLocation.setText(Null.isBlank(address) ? longitude + "," + latitude : address);
    }

    @OnClick({R.id.back, R.id.bt_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bt_sure:
                // Confirming before any coordinates are known does nothing and keeps the screen
                // open.
                if (Null.isBlank(longitude) || Null.isBlank(latitude)) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("selectAddress", address);
                intent.putExtra("code", "");
                intent.putExtra("Longitude", longitude);
                intent.putExtra("Latitude", latitude);
                setResult(2, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map view is paused before the activity, the reverse of the resume order.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (locationClient != null) {
            locationClient.stop();
        }
        mapView.onDestroy();
        super.onDestroy();
    }
}
