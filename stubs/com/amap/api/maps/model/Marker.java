// Stand-in for an AMap marker.
package com.amap.api.maps.model;

public class Marker {
    private final MarkerOptions o;
    private boolean shown;
    public Marker(MarkerOptions o) { this.o = o; }
    public LatLng getPosition() { return o.position; }
    public String getTitle() { return o.title; }
    /**
     * Sets a flag; draws no window.
     */
    public void showInfoWindow() { shown = true; }
    public boolean isInfoWindowShown() { return shown; }
}
