// Stand-in for the AMap map: keeps markers and camera, draws nothing.
package com.amap.api.maps;

import com.amap.api.maps.model.*;
import java.util.*;

public class AMap {
    private final UiSettings ui = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10);
    public UiSettings getUiSettings() { return ui; }
    public Marker addMarker(MarkerOptions o) { Marker m = new Marker(o); markers.add(m); return m; }
    /**
     * Gives every added marker; AMap gives only those on screen.
     */
    public List<Marker> getMapScreenMarkers() { return markers; }
    public void moveCamera(CameraUpdate u) { camera = u.position; }
    public CameraPosition getCameraPosition() { return camera; }
}
