// Stand-in for the AMap geofence listener.
package com.amap.api.fence;

public interface GeoFenceListener {
    void onGeoFenceCreateFinished(java.util.List<GeoFence> geoFenceList, int errorCode, String customId);
}
