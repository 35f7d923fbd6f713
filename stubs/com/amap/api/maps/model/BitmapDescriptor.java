// Stand-in for an AMap marker icon.
package com.amap.api.maps.model;

public class BitmapDescriptor { }
