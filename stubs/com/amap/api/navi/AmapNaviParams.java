// Stand-in for an AMap navigation request.
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;

public class AmapNaviParams {
    private final Poi end;
    private final AmapNaviType type;
    private final AmapPageType page;
    /**
     * Drops start and ways, which AMap keeps.
     */
    public AmapNaviParams(Poi start, java.util.List<Poi> ways, Poi end, AmapNaviType type, AmapPageType pageType) {
        this.end = end; this.type = type; page = pageType;
    }
    public Poi getEnd() { return end; }
    public AmapNaviType getNaviType() { return type; }
    public AmapPageType getPageType() { return page; }
}
