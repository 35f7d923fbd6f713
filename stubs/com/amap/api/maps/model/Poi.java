// Stand-in for an AMap point of interest.
package com.amap.api.maps.model;

public class Poi {
    private final String name, id;
    private final LatLng coordinate;
    public Poi(String name, LatLng coordinate, String poiid) { this.name = name; this.coordinate = coordinate; id = poiid; }
    public String getName() { return name; }
    public LatLng getCoordinate() { return coordinate; }
    public String getPoiId() { return id; }
}
