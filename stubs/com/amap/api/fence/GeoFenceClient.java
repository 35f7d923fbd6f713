// Stand-in for the AMap geofence SDK: broadcasts when the Android location enters a fence.
package com.amap.api.fence;

import android.content.*;
import android.location.*;
import android.os.*;
import com.amap.api.location.DPoint;
import java.util.*;

public class GeoFenceClient {
    public static final int GEOFENCE_IN = 1, GEOFENCE_OUT = 2, GEOFENCE_STAYED = 4;
    private Context context;
    private final LocationManager manager;
    private final List<GeoFence> fences = new ArrayList<>();
    private String action;
    private GeoFenceListener listener;
    private int activate = GEOFENCE_IN;
    private final LocationListener updates = l -> {
        float[] d = new float[1];
        for (GeoFence f : fences) {
            Location.distanceBetween(l.getLatitude(), l.getLongitude(), f.center.getLatitude(), f.center.getLongitude(), d);
            // Only GEOFENCE_IN is ever broadcast here, even when OUT or STAYED is activated.
            if (d[0] <= f.radius && !f.inside && (activate & GEOFENCE_IN) != 0) context.sendBroadcast(new Intent(action)
                    .putExtra("event", GEOFENCE_IN).putExtra("fenceid", f.fenceId).putExtra("customId", f.customId));
            f.inside = d[0] <= f.radius;
        }
    };

    public GeoFenceClient(Context context) {
        this.context = context;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
    public void createPendingIntent(String action) { this.action = action; }
    public void setGeoFenceListener(GeoFenceListener l) { listener = l; }
    public void setActivateAction(int action) { activate = action; }
    /**
     * keyword, poiType and size are ignored, and one fence sits on the point; AMap fences the
     * matching POIs near it.
     */
    public void addGeoFence(String keyword, String poiType, DPoint point, float aroundRadius, int size, String customId) {
        GeoFence f = new GeoFence(customId, "" + (fences.size() + 1), point, aroundRadius);
        fences.add(f);
        new Handler(Looper.getMainLooper()).post(() -> listener.onGeoFenceCreateFinished(Arrays.asList(f), GeoFence.ADDGEOFENCE_SUCCESS, customId));
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, updates, Looper.getMainLooper());
    }
    public void removeGeoFence() { fences.clear(); manager.removeUpdates(updates); }
}
