// Stand-in for AMap marker options; keeps position and title.
package com.amap.api.maps.model;

public class MarkerOptions {
    LatLng position;
    String title;
    public MarkerOptions icon(BitmapDescriptor icon) { return this; }
    public MarkerOptions position(LatLng p) { position = p; return this; }
    public MarkerOptions title(String t) { title = t; return this; }
    public MarkerOptions snippet(String s) { return this; }
    public MarkerOptions draggable(boolean b) { return this; }
}
