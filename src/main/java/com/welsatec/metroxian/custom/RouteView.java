/*
 * Vertical panel that inflates view_route into itself and exposes its child views as public fields
 * for the owning screen to fill.
 */
package com.welsatec.metroxian.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welsatec.metroxian.R;

/**
 * 路线详情面板
 */
public class RouteView extends LinearLayout {

    public ImageView ivArrow;
    public LinearLayout layoutTip;
    public ImageView ivTip;
    public TextView tvTip;
    public TextView tvTipDesc;
    public TextView tvRouteName;
    public TextView tvRouteInfo;
    public TextView tvTaxiInfo;
    public ListView routeList;

    public RouteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_route, this, true);
        ivArrow = findViewById(R.id.ivArrow);
        // The ids layoutTip and tvTaxiInfo are also looked up across the window by
        // MainActivity_ViewBinding to attach click listeners.
        layoutTip = findViewById(R.id.layoutTip);
        ivTip = findViewById(R.id.ivTip);
        tvTip = findViewById(R.id.tvTip);
        tvTipDesc = findViewById(R.id.tvTipDesc);
        tvRouteName = findViewById(R.id.tvRouteName);
        tvRouteInfo = findViewById(R.id.tvRouteInfo);
        tvTaxiInfo = findViewById(R.id.tvTaxiInfo);
        routeList = findViewById(R.id.routeList);
    }
}
