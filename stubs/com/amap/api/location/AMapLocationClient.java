// Stand-in for the AMap location SDK: reports the Android LocationManager's location.
package com.amap.api.location;

import android.content.Context;
import android.location.*;
import android.os.Looper;
import java.util.Locale;

public class AMapLocationClient {
    private Context context;
    private final LocationManager manager;
    private long interval = 2000;
    private AMapLocationListener listener;
    private final LocationListener updates = l -> {
        String city = null;
        try {
            city = new Geocoder(context, Locale.CHINA).getFromLocation(l.getLatitude(), l.getLongitude(), 1).get(0).getLocality();
        } catch (Exception e) { }
        listener.onLocationChanged(new AMapLocation(l, city == null ? "" : city));
    };

    public AMapLocationClient(Context context) throws Exception {
        this.context = context;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
    public void setLocationOption(AMapLocationClientOption o) { interval = o.interval; }
    public void setLocationListener(AMapLocationListener l) { listener = l; }
    /**
     * Listens to the Android GPS provider only; AMap also locates by network and Wi-Fi.
     */
    public void startLocation() { manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 0, updates, Looper.getMainLooper()); }
    public void stopLocation() { manager.removeUpdates(updates); }
    public void onDestroy() { stopLocation(); }
}
