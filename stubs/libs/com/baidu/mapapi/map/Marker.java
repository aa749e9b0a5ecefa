// Stand-in for the Baidu Map SDK's Marker: a marker on the map with its icon, stacking order and attached data.
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Marker extends Overlay {

    private BitmapDescriptor icon;
    private final int zIndex;
    private final Bundle extraInfo;

    Marker(BitmapDescriptor icon, int zIndex, Bundle extraInfo) {
        this.icon = icon;
        this.zIndex = zIndex;
        this.extraInfo = extraInfo;
    }

    public int getZIndex() {
        return zIndex;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }
}
