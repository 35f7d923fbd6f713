// Stand-in for an AMap camera update.
package com.amap.api.maps;

public class CameraUpdate {
    final com.amap.api.maps.model.CameraPosition position;
    CameraUpdate(com.amap.api.maps.model.CameraPosition p) { position = p; }
}
