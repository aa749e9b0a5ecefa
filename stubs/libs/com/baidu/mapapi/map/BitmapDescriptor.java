// Stand-in for the Baidu Map SDK's BitmapDescriptor: a marker image, from a drawable resource or from a View.
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {

    private final int resourceId;
    private final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }
}
