/*
 * Settings screen that shows the version name from ChannelUtils after the "当前版本 " prefix and
 * closes on the back button.
 */
package com.welsatec.metroxian.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.welsatec.metroxian.R;
import com.welsatec.metroxian.base.BaseActivity;

import util.ChannelUtils;

/**
 * 设置
 */
public class SetActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        TextView tvVersion = findViewById(R.id.tvVersion);
        tvVersion.setText("当前版本 " + ChannelUtils.getVersionName(this));
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
    }
}
