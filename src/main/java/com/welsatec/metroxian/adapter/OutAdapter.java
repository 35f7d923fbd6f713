/*
 * Fills a station exit row with "name" as the title and "desc" as the description. A missing key
 * gives null from getString, which leaves the TextView empty.
 */
package com.welsatec.metroxian.adapter;

import android.content.Context;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 站点出口
 */
public class OutAdapter extends JsonListAdapter {

    public OutAdapter(Context context, List<JSONObject> list) {
        super(context, list);
    }

    @Override
    void bind(TextView tvName, TextView tvDesc, JSONObject item) {
        tvName.setText(item.getString("name"));
        tvDesc.setText(item.getString("desc"));
    }
}
