// Stand-in for the AMap navigation travel mode.
package com.amap.api.navi;

public enum AmapNaviType { DRIVER, WALK, RIDE }
