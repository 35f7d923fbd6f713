// Stand-in for the AMap navigation page type.
package com.amap.api.navi;

public enum AmapPageType { NAVI, ROUTE }
