/*
 * Base adapter for lists of JSONObject rows, each with a name line and a description line.
 * Subclasses only map an item's fields onto the two TextViews.
 */
package com.welsatec.metroxian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welsatec.metroxian.R;

import java.util.List;

/**
 * JSONObject 列表适配器，每项为标题和说明两行
 */
public abstract class JsonListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held by reference, so changes to the caller's list show after notifyDataSetChanged.
     */
    private final List<JSONObject> list;

    JsonListAdapter(Context context, List<JSONObject> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public JSONObject getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so bind must set every field it shows or the old text
        // stays.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_json, parent, false);
        bind((TextView) view.findViewById(R.id.tvName), (TextView) view.findViewById(R.id.tvDesc), getItem(position));
        return view;
    }

    /**
     * Package-private, so only adapters in this package can implement it.
     */
    abstract void bind(TextView tvName, TextView tvDesc, JSONObject item);
}
