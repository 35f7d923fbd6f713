// Stand-in for an AMap location: an Android Location plus its city.
package com.amap.api.location;

public class AMapLocation extends android.location.Location {
    private final String city;
    public AMapLocation(android.location.Location l, String city) { super(l); this.city = city; }
    public String getCity() { return city; }
}
