// Stand-in for AMap location options; only the interval is used.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }
    public enum AMapLocationProtocol { HTTP, HTTPS }
    long interval = 2000;
    public AMapLocationClientOption setLocationMode(AMapLocationMode m) { return this; }
    public AMapLocationClientOption setGpsFirst(boolean b) { return this; }
    public AMapLocationClientOption setHttpTimeOut(long ms) { return this; }
    public AMapLocationClientOption setInterval(long ms) { interval = ms; return this; }
    public AMapLocationClientOption setNeedAddress(boolean b) { return this; }
    /**
     * Ignored, like all setters but setInterval; AMap stops after one fix when this is true.
     */
    public AMapLocationClientOption setOnceLocation(boolean b) { return this; }
    public AMapLocationClientOption setOnceLocationLatest(boolean b) { return this; }
    public static void setLocationProtocol(AMapLocationProtocol p) { }
    public AMapLocationClientOption setSensorEnable(boolean b) { return this; }
    public AMapLocationClientOption setWifiScan(boolean b) { return this; }
    public AMapLocationClientOption setLocationCacheEnable(boolean b) { return this; }
}
