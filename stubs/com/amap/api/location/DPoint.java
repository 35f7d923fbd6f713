// Stand-in for the AMap location point.
package com.amap.api.location;

public class DPoint {
    private final double lat, lng;
    public DPoint(double latitude, double longitude) { lat = latitude; lng = longitude; }
    public double getLatitude() { return lat; }
    public double getLongitude() { return lng; }
}
