// Stand-in for an AMap geofence: a circle around a point.
package com.amap.api.fence;

import com.amap.api.location.DPoint;

public class GeoFence {
    public static final int ADDGEOFENCE_SUCCESS = 0;
    final String customId, fenceId;
    final DPoint center;
    final float radius;
    boolean inside;
    GeoFence(String customId, String fenceId, DPoint center, float radius) {
        this.customId = customId; this.fenceId = fenceId; this.center = center; this.radius = radius;
    }
}
