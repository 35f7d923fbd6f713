// Stand-in for the AMap camera update factory.
package com.amap.api.maps;

import com.amap.api.maps.model.*;

public class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) { return new CameraUpdate(new CameraPosition(target, zoom)); }
}
