// Stand-in for the Baidu Map SDK's MapView: a plain View that owns the map's state (markers, listeners); it draws no map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    // The lifecycle calls that the real view needs; the stand-in draws nothing, so they change nothing.
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
