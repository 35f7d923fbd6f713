/*
 * Fills a timetable row with the direction as the title and the first and last train times as the
 * description.
 */
package com.welsatec.metroxian.adapter;

import android.content.Context;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 首末班车时间
 */
public class TimeAdapter extends JsonListAdapter {

    public TimeAdapter(Context context, List<JSONObject> list) {
        super(context, list);
    }

    @Override
    void bind(TextView tvName, TextView tvDesc, JSONObject item) {
        tvName.setText(item.getString("direction"));
        // Example: first 06:00 and last 23:00 show "首班 06:00    末班 23:00".
        tvDesc.setText("首班 " + item.getString("first") + "    末班 " + item.getString("last"));
    }
}
