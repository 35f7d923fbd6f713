/*
 * Loads the page from the "url" extra into a WebView, shows the "name" extra as the title, and
 * closes on back. Subclasses such as PoiAroundSearchActivity fill these extras before calling
 * super.onCreate.
 */
package com.welsatec.metroxian.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.welsatec.metroxian.R;
import com.welsatec.metroxian.base.BaseActivity;

/**
 * 网页：extra "url" 为地址，"name" 为标题
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getIntent().getStringExtra("name"));
        WebView webView = findViewById(R.id.webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
    }
}
