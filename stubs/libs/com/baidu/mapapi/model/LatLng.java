// Stand-in for the Baidu Map SDK's LatLng: a point given by latitude and longitude in degrees.
package com.baidu.mapapi.model;

public class LatLng {

    private final double latitude;
    private final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
