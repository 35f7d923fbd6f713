// Stand-in for the AMap navigation callback.
package com.amap.api.navi;

public interface INaviInfoCallback { }
