// Stand-in for the AMap navigation page: records the request, opens nothing.
package com.amap.api.navi;

public class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();
    private AmapNaviParams last;
    public static AmapNaviPage getInstance() { return INSTANCE; }
    public void showRouteActivity(android.content.Context c, AmapNaviParams p, INaviInfoCallback cb) { last = p; }
    public AmapNaviParams getLastParams() { return last; }
}
