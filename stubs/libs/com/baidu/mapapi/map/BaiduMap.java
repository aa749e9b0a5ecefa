// Stand-in for the Baidu Map SDK's BaiduMap: keeps the overlays put on the map and the marker-click listener, so a
// marker tap can be made; where the map looks is not drawn.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Overlay> overlays = new ArrayList<>();
    private OnMarkerClickListener markerClickListener;

    BaiduMap() {
    }

    /** Moves the view of the map: nothing is drawn, so nothing changes. */
    public void setMapStatus(MapStatusUpdate update) {
    }

    /** Removes every overlay. */
    public void clear() {
        overlays.clear();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlays.add(overlay);
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        for (OverlayOptions option : options) {
            added.add(addOverlay(option));
        }
        return added;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Test hook of this stand-in: the markers now on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }

    /**
     * Test hook of this stand-in: taps a marker as a user would. Returns the listener's answer, or false when no
     * listener is set or the marker is not on the map.
     */
    public boolean performMarkerClick(Marker marker) {
        return markerClickListener != null && overlays.contains(marker) && markerClickListener.onMarkerClick(marker);
    }
}
