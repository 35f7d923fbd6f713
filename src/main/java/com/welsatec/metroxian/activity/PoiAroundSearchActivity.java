/*
 * Reuses WebActivity to show an amap around-search page for a station's coordinates.
 */
package com.welsatec.metroxian.activity;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 站点周边：extra "info" 为站点 {name, lnglat}，打开高德周边搜索页
 */
public class PoiAroundSearchActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JSONObject info = JSON.parseObject(getIntent().getStringExtra("info"));
        // The extras must be set before super.onCreate, because WebActivity.onCreate reads "name"
        // and "url" there. A station named X gets the title X周边.
        getIntent().putExtra("name", info.getString("name") + "周边")
                .putExtra("url", "https://m.amap.com/around/?locations=" + info.getString("lnglat")
                        + "&keywords=美食,酒店,景点,公交站&defaultIndex=1&searchRadius=1000");
        super.onCreate(savedInstanceState);
    }
}
