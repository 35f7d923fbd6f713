// Stand-in for the AMap map view: an empty layout with one AMap.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;

public class MapView extends android.widget.FrameLayout {
    private final AMap map = new AMap();
    public MapView(Context c) { super(c); }
    public MapView(Context c, android.util.AttributeSet a) { super(c, a); }
    public AMap getMap() { return map; }
    public void onCreate(Bundle b) { }
    public void onSaveInstanceState(Bundle b) { }
    public void onResume() { }
    public void onPause() { }
    public void onDestroy() { }
}
