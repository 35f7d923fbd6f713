/*
 * Fills a route segment row with the line name in its colour, plus the start station, end station
 * and stop count.
 */
package com.welsatec.metroxian.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 路线分段：乘坐线路、起止站、站数
 */
public class RouteAdapter extends JsonListAdapter {

    public RouteAdapter(Context context, List<JSONObject> list) {
        super(context, list);
    }

    @Override
    void bind(TextView tvName, TextView tvDesc, JSONObject item) {
        tvName.setText(item.getString("line"));
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse.
        tvName.setTextColor(Color.parseColor(item.getString("color")));
        // Example: start A, end B and count 5 give "A → B · 5站".
        tvDesc.setText(item.getString("start") + " → " + item.getString("end") + " · " + item.getString("count") + "站");
    }
}
