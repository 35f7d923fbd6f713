// Stand-in for AMap UI settings; nothing is drawn.
package com.amap.api.maps;

public class UiSettings {
    public void setZoomControlsEnabled(boolean b) { }
}
